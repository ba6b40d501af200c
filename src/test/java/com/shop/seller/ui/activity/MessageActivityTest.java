package com.shop.seller.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.shop.seller.ServerSupport;
import com.shop.seller.dao.SystemMessageEntity;
import com.shop.seller.wrapper.MerchantClientApplication;
import com.shop.seller365.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 31: the server's system messages are kept in the local table, listed, and one opens in the detail screen. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Before
    public void login() throws Exception {
        ServerSupport.loginSeller();
    }

    @Test
    public void messagesAreStoredListedAndOpen() {
        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
        final ListView list = screen.findViewById(R.id.list_systemMessage);
        ServerSupport.awaitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        assertEquals(4, MerchantClientApplication.getDaoSession().getSystemMessageEntityDao().count());
        TextView title = list.getAdapter().getView(0, null, list).findViewById(R.id.txt_systemMessage_title);
        assertEquals("新订单提醒", title.getText().toString());

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(((SystemMessageEntity) list.getAdapter().getItem(0)).hasRead);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(SystemMessageDetailActivity.class.getName(), opened.getComponent().getClassName());

        SystemMessageDetailActivity detail = Robolectric.buildActivity(SystemMessageDetailActivity.class, opened).setup().get();
        assertEquals("新订单提醒", ((TextView) detail.findViewById(R.id.tv_messageDetail_title)).getText().toString());
        assertEquals("2026-12-14 09:05:10", ((TextView) detail.findViewById(R.id.tv_messageDetail_date)).getText().toString());
        assertEquals("您有新的订单 #0003，请及时处理。", ((TextView) detail.findViewById(R.id.tv_messageDetail_content)).getText().toString());
    }
}
