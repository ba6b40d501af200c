/*
 * A Robolectric test of EditInventoryActivity for goods 50002. It waits for the single spec row,
 * checks the loaded count of 200, enters 150 and saves. It then checks that the first spec's
 * currentCount on the server db is 150.
 */
package com.shop.seller.goods.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.shop.seller.ServerSupport;
import com.shop.seller.server.SellerServer;
import com.shop.seller365.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EditInventoryActivityTest {

    /** The stock editor loads the goods' spec, and the new count is saved on the server. */
    @Test
    public void savesNewStock() {
        SellerServer server = ServerSupport.loginSeller();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditInventoryActivity.class)
                .putExtra("id", "50002").putExtra("goodsId", "50002").putExtra("goodsSellType", "2800").putExtra("operationFlag", "0");
        EditInventoryActivity edit = Robolectric.buildActivity(EditInventoryActivity.class, intent).setup().get();
        LinearLayout specs = edit.findViewById(R.id.container_editInventory_specification);
        // Spec rows are added after the server reply, one per spec, and goods 50002 has one.
        ServerSupport.awaitUntil(() -> specs.getChildCount() == 1);
        EditText count = specs.getChildAt(0).findViewById(R.id.edt_goodsSpec_goodsCount);
        assertEquals("200", count.getText().toString());
        count.setText("150");
        edit.findViewById(R.id.btn_editInventory_submit).performClick();
        // The activity finishes only after the submit has returned, so the db can be read next.
        ServerSupport.awaitUntil(edit::isFinishing);
        assertEquals("150", server.db().find("goods", "id", "50002").getAsJsonArray("goodsSpecList").get(0).getAsJsonObject().get("currentCount").getAsString());
    }
}
