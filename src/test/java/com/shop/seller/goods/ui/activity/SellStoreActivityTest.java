/*
 * Opens a distributor's store by its id extra and waits until the store name and two goods items
 * are shown.
 */
package com.shop.seller.goods.ui.activity;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.shop.seller.ServerSupport;
import com.shop.seller365.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SellStoreActivityTest {

    /** A distributor's store (opened by id, as ImSupplierActivity does) shows the distributor and the goods of this shop it sells. */
    @Test
    public void showsTheDistributorAndTheGoodsItSells() {
        ServerSupport.loginSeller();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SellStoreActivity.class).putExtra("id", "10201");
        SellStoreActivity store = Robolectric.buildActivity(SellStoreActivity.class, intent).setup().get();
        TextView name = store.findViewById(R.id.tv_name);
        GridView goods = store.findViewById(R.id.grid_sellStore_goods);
        // Name and goods count sit in one condition, so the wait lasts until both are filled.
        ServerSupport.awaitUntil(() -> "社区优选便利店".equals(name.getText().toString()) && goods.getCount() == 2);
    }
}
