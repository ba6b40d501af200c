/*
 * Tests the system message screen against the test server. Messages are loaded into the local
 * greenDAO table and listed newest first, with 10 per page. Paging up loads older pages, and
 * pull-to-refresh fetches newer messages. Tapping a row marks it read and opens
 * SystemMessageDetailActivity with its fields. Every test waits on the list adapter's count,
 * because each load returns asynchronously. Tests that change the server's pushMessages list
 * either only add rows or reload the data afterwards.
 */
package com.shop.seller.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.shop.seller.ServerSupport;
import com.shop.seller.server.Db;
import com.shop.seller.dao.SystemMessageEntity;
import com.shop.seller.wrapper.MerchantClientApplication;
import com.shop.seller365.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The server's system messages are kept in the local table, listed, and one opens in the detail screen. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Before
    public void login() throws Exception {
        // Each test runs as the logged-in test seller, since the message requests belong to a
        // seller.
        ServerSupport.loginSeller();
    }

    @Test
    public void messagesAreStoredListedAndOpen() {
        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
        final ListView list = screen.findViewById(R.id.list_systemMessage);
        // The server's seed data holds four messages, and both the list and the local table must
        // hold all four, which shows they were stored as well as shown.
        ServerSupport.awaitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        assertEquals(4, MerchantClientApplication.getDaoSession().getSystemMessageEntityDao().count());
        TextView title = list.getAdapter().getView(0, null, list).findViewById(R.id.txt_systemMessage_title);
        assertEquals("新订单提醒", title.getText().toString());
        // The fourth message arrives already read, while the first starts unread until it is
        // tapped below.
        assertTrue(((SystemMessageEntity) list.getAdapter().getItem(3)).hasRead);

        // The click marks the row's entity read in place and starts the detail screen, whose
        // intent is checked next.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(((SystemMessageEntity) list.getAdapter().getItem(0)).hasRead);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(SystemMessageDetailActivity.class.getName(), opened.getComponent().getClassName());

        SystemMessageDetailActivity detail = Robolectric.buildActivity(SystemMessageDetailActivity.class, opened).setup().get();
        assertEquals("新订单提醒", ((TextView) detail.findViewById(R.id.tv_messageDetail_title)).getText().toString());
        assertEquals("2026-12-14 09:05:10", ((TextView) detail.findViewById(R.id.tv_messageDetail_date)).getText().toString());
        assertEquals("您有新的订单 #0003，请及时处理。", ((TextView) detail.findViewById(R.id.tv_messageDetail_content)).getText().toString());
    }

    /** Rule: paging past the oldest message marks it the earliest, so no more is asked; a message sent later shows on pull-to-refresh. */
    @Test
    public void pagingStopsAtTheOldestAndALaterMessageShowsOnRefresh() {
        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
        final ListView list = screen.findViewById(R.id.list_systemMessage);
        ServerSupport.awaitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        SmartRefreshLayout pull = screen.findViewById(R.id.refreshLayout_systemMessage);
        // All four messages are already shown, so this load-more finds nothing older and flags the
        // last one, index 3, as the earliest.
        ServerSupport.pullUp(pull, list);
        ServerSupport.awaitUntil(() -> ((SystemMessageEntity) list.getAdapter().getItem(3)).isEarliest);

        // The copy gets a new id and a createDate later than every seeded message, so the refresh
        // must put it at index 0. The field name "titile" is used as the server stores it.
        JsonObject later = ServerSupport.start().db().list("pushMessages").get(0).getAsJsonObject().deepCopy();
        later.addProperty("id", "81009");
        later.addProperty("titile", "活动通知");
        later.addProperty("createDate", "2026-12-14 10:00:00");
        ServerSupport.start().db().list("pushMessages").add(later);
        pull.autoRefresh();
        ServerSupport.awaitUntil(() -> list.getAdapter().getCount() == 5);
        assertEquals("活动通知", ((SystemMessageEntity) list.getAdapter().getItem(0)).titile);
    }

    /** With 35 messages on the server, pulling up shows every older one once, newest first; a pull at the end adds nothing. */
    @Test
    public void pullingUpShowsEveryOlderMessageOnce() {
        // Adds 31 copies dated 2026-10-01 through 2026-10-31, older than the seeded four, for 35
        // messages in all.
        com.google.gson.JsonArray messages = ServerSupport.start().db().list("pushMessages");
        for (int day = 1; day <= 31; day++) {
            JsonObject older = messages.get(0).getAsJsonObject().deepCopy();
            older.addProperty("id", String.valueOf(82000 + day));
            older.addProperty("createDate", String.format("2026-10-%02d 08:00:00", day));
            messages.add(older);
        }
        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
        final ListView list = screen.findViewById(R.id.list_systemMessage);
        // The first load shows a single page of 10.
        ServerSupport.awaitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        SmartRefreshLayout pull = screen.findViewById(R.id.refreshLayout_systemMessage);
        // Each pull adds one page of up to 10: 10→20→30, then only the 5 left give 35, and a
        // fourth pull at the end must leave 35.
        for (int shown : new int[] {20, 30, 35, 35}) {
            ServerSupport.pullUp(pull, list);
            ServerSupport.awaitUntil(() -> list.getAdapter().getCount() == shown);
        }
        // Strictly falling dates at each pair of neighbours prove there is no duplicate and the
        // order is newest first. Comparing the strings works because every date has the fixed
        // "yyyy-MM-dd HH:mm:ss" width.
        for (int i = 1; i < 35; i++) {
            String newer = ((SystemMessageEntity) list.getAdapter().getItem(i - 1)).createDate;
            assertTrue(newer.compareTo(((SystemMessageEntity) list.getAdapter().getItem(i)).createDate) > 0);
        }
    }

    /** With no messages at all, pulling up ends the load and the list stays empty. */
    @Test
    public void pullingUpWithNoMessagesShowsNone() throws Exception {
        // All messages are removed from the shared server data, and the finally block reloads it
        // so later tests see the seed again.
        Db db = ServerSupport.start().db();
        try {
            while (db.list("pushMessages").size() > 0) {
                db.list("pushMessages").remove(0);
            }
            MessageActivity screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
            final ListView list = screen.findViewById(R.id.list_systemMessage);
            ServerSupport.awaitUntil(() -> list.getAdapter() != null);
            SmartRefreshLayout pull = screen.findViewById(R.id.refreshLayout_systemMessage);
            ServerSupport.pullUp(pull, list);
            // RefreshState.None means the footer's load has ended even though nothing came back.
            ServerSupport.awaitUntil(() -> pull.getState() == RefreshState.None);
            assertEquals(0, list.getAdapter().getCount());
        } finally {
            db.reload();
        }
    }
}
