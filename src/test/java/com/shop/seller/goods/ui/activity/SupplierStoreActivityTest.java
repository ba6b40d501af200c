/*
 * Robolectric test of a supplier's store opened by its id extra. It waits for the store name, the
 * goods grid and the collected label. It then un-collects the shop and checks the server's list,
 * and taps the first goods item to check the detail intent it starts. The steps depend on each
 * other in that order: the un-collect needs the label to read 已收藏 first.
 */
package com.shop.seller.goods.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.shop.seller.ServerSupport;
import com.shop.seller.server.SellerServer;
import com.shop.seller365.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SupplierStoreActivityTest {

    /** A supplier's store (opened by id, as the goods detail does) shows the supplier and its goods, un-collects the shop and opens a goods item's detail. */
    @Test
    public void showsTheSupplierUncollectsItAndOpensAGoodsItem() {
        SellerServer server = ServerSupport.loginSeller();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SupplierStoreActivity.class).putExtra("id", "10101");
        SupplierStoreActivity store = Robolectric.buildActivity(SupplierStoreActivity.class, intent).setup().get();
        TextView name = store.findViewById(R.id.tv_name);
        TextView collect = store.findViewById(R.id.btn_supplierStore_collect);
        GridView goods = store.findViewById(R.id.grid_supplierStore_goods);
        // All three must hold at once: the store name, two goods and the collect button reading
        // 已收藏, so the next click removes the collection.
        ServerSupport.awaitUntil(() -> "山东果园直供".equals(name.getText().toString()) && goods.getCount() == 2
                && "已收藏".equals(collect.getText().toString()));

        collect.performClick();
        ServerSupport.awaitUntil(() -> "收藏店铺".equals(collect.getText().toString()));
        // Once the label turns back to 收藏店铺, the server's collectedSuppliers list must be empty.
        assertEquals(0, server.db().list("collectedSuppliers").size());

        // performItemClick with a null view at position 0 runs the grid's item listener for the
        // first goods item.
        goods.performItemClick(null, 0, 0);
        ShadowActivity shadow = shadowOf(store);
        // The detail is started for a result, so the for-result queue is polled.
        ServerSupport.awaitUntil(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent detail = shadow.getNextStartedActivityForResult().intent;
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getBooleanExtra("showCollection", false));
        // sellerId carries the same id the store was opened with, and showCollection is set to
        // true.
        assertEquals("10101", detail.getStringExtra("sellerId"));
    }
}
