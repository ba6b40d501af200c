/*
 * Logs the README seller in against the local server and opens the screen for adding other
 * suppliers' goods. It waits for the grid to fill from the server, then checks that a name search
 * narrows the grid. The expected counts come from the server data that loginSeller reloads.
 */
package com.shop.seller.goods.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.GridView;

import com.shop.seller.ServerSupport;
import com.shop.seller.http.bean.SellStoreBean;
import com.shop.seller365.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddDistributionGoodsActivityTest {

    /** 其他商品: lists the other suppliers' goods and searches them by name. */
    @Test
    public void listsSupplyGoodsAndSearchesByName() {
        ServerSupport.loginSeller();
        AddDistributionGoodsActivity add = Robolectric.buildActivity(AddDistributionGoodsActivity.class).setup().get();
        GridView goods = add.findViewById(R.id.grid_addDistribution_goods);
        // The grid fills asynchronously; five rows is what the reloaded server data gives this
        // seller.
        ServerSupport.awaitUntil(() -> goods.getCount() == 5);

        ((EditText) add.findViewById(R.id.edit_addDistribution_search)).setText("大米");
        add.findViewById(R.id.btn_addDistribution_search).performClick();
        // The search for "大米" leaves one row, and its bean is read straight from the grid's
        // adapter.
        ServerSupport.awaitUntil(() -> goods.getCount() == 1);
        assertEquals("长粒香大米", ((SellStoreBean.ListBean) goods.getItemAtPosition(0)).getGoodsName());
    }
}
