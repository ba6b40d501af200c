package com.shop.seller.goods.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.shop.seller.ServerSupport;
import com.shop.seller.http.bean.AllGoodsBean;
import com.shop.seller365.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchGoodsActivityTest {

    /** Job 33: the search opened from the manage screen's on-sale page lists the goods whose name holds the keyword. */
    @Test
    public void keywordListsMatchingGoods() {
        ServerSupport.loginSeller();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchGoodsActivity.class).putExtra("pageType", 1);
        SearchGoodsActivity search = Robolectric.buildActivity(SearchGoodsActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.edt_searchGoods_input)).setText("苹果");
        ListView list = search.findViewById(R.id.list_searchGoods_goods);
        ServerSupport.awaitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("红富士苹果", ((AllGoodsBean.GoodsInfoBean) list.getAdapter().getItem(0)).goodsName);
    }
}
