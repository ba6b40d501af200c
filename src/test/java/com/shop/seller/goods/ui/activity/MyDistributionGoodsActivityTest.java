/*
 * Opens the collected supply goods screen for the logged-in seller and waits for its grid to list
 * exactly one goods item.
 */
package com.shop.seller.goods.ui.activity;

import android.widget.GridView;

import com.shop.seller.ServerSupport;
import com.shop.seller365.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyDistributionGoodsActivityTest {

    /** Mine 收藏的供应商品: lists the supply goods this seller collected. */
    @Test
    public void listsTheCollectedSupplyGoods() {
        ServerSupport.loginSeller();
        MyDistributionGoodsActivity mine = Robolectric.buildActivity(MyDistributionGoodsActivity.class).setup().get();
        GridView goods = mine.findViewById(R.id.grid_myDistribution_goods);
        // No assert follows, so the count of 1 in this condition is the test's only check on the
        // grid.
        ServerSupport.awaitUntil(() -> goods.getCount() == 1);
    }
}
