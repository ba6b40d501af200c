/*
 * Exercises ChooseShopTypeActivity against the local server in three tests. One adds a first-level
 * shop category, reached from EditGoodsInfoActivity, then picks it and returns it. One has a
 * duplicate second-level name refused, with the server's message shown inside the still open
 * dialog. One presses the second-level button before the categories have loaded; it builds the
 * activity and presses the button while holding the lock on server.db().
 */
package com.shop.seller.goods.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.shop.seller.ServerSupport;
import com.shop.seller.server.SellerServer;
import com.shop.seller365.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ChooseShopTypeActivityTest {

    /** From the info editor's shop-category button, a new first-level category is added on the server, chosen, and returned. */
    @Test
    public void addsAndReturnsShopCategory() {
        SellerServer server = ServerSupport.loginSeller();
        // The editor is opened on goods 50002 from the reloaded server data, with sell type 2800
        // and operation flag 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditGoodsInfoActivity.class)
                .putExtra("id", "50002").putExtra("goodsId", "50002").putExtra("goodsSellType", "2800").putExtra("operationFlag", "0");
        EditGoodsInfoActivity info = Robolectric.buildActivity(EditGoodsInfoActivity.class, intent).setup().get();
        // The goods name fills only after the goods has loaded, so the wait makes sure the editor
        // has its data before its category button is pressed.
        ServerSupport.awaitUntil(() -> ((EditText) info.findViewById(R.id.edt_editGoodsInfo_goodsName)).getText().length() > 0);
        info.findViewById(R.id.btn_editGoodsInfo_chooseShopClassification).performClick();
        // The picker is built from the intent the editor actually started, so it gets whatever
        // extras the editor passes.
        Intent next = shadowOf(info).getNextStartedActivity();
        ChooseShopTypeActivity choose = Robolectric.buildActivity(ChooseShopTypeActivity.class, next).setup().get();
        RecyclerView list = choose.findViewById(R.id.list_shopType);
        ServerSupport.awaitUntil(() -> list.getAdapter() != null);
        // The count before adding is kept; the new category is expected at that index, which is
        // the end of the list.
        int before = list.getAdapter().getItemCount();

        choose.findViewById(R.id.btn_shopType_addPrimaryClassification).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_addPrimaryClassification_content)).setText("礼盒装");
        dialog.findViewById(R.id.btn_addPrimaryClassification_confirm).performClick();
        ServerSupport.awaitUntil(() -> list.getAdapter().getItemCount() == before + 1);

        // The list is scrolled, then measured with unspecified specs and laid out 2000 pixels tall
        // by hand. This gives the row at index before a view holder.
        list.scrollToPosition(before);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(before);
        assertEquals("礼盒装", ((TextView) row.itemView.findViewById(R.id.txt_shopClassification_name)).getText().toString());
        row.itemView.findViewById(R.id.btn_item_primaryClassification).performClick();
        ArrayList<View> confirm = new ArrayList<>();
        // The confirm button is found by its text 确定 anywhere in the window, and the first match
        // is pressed.
        choose.getWindow().getDecorView().findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
        confirm.get(0).performClick();
        // The result code is the same -111 the picker answers carry in AddOwnGoodsActivityTest.
        assertEquals(-111, shadowOf(choose).getResultCode());
        Intent result = shadowOf(choose).getResultIntent();
        assertEquals("礼盒装", result.getStringExtra("chooseClassificationName"));
        // The returned id has to equal the id the server stored for the new category, so the app
        // took the id from the server rather than making one up.
        assertEquals(result.getStringExtra("chooseClassificationId"), server.db().find("shopClassifications", "classifyName", "礼盒装").get("id").getAsString());
    }

    /** A second-level name the chosen first-level category already holds is refused by the server; its message shows in the still open dialog. */
    @Test
    public void refusesDuplicateSecondLevelName() {
        ServerSupport.loginSeller();
        // With id 61011 passed in, the dialog names 新鲜水果 as the parent the new second-level
        // category would go under.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseShopTypeActivity.class).putExtra("chooseClassificationId", "61011");
        ChooseShopTypeActivity choose = Robolectric.buildActivity(ChooseShopTypeActivity.class, intent).setup().get();
        RecyclerView list = choose.findViewById(R.id.list_shopType);
        ServerSupport.awaitUntil(() -> list.getAdapter() != null);
        choose.findViewById(R.id.btn_shopType_addSecondClassification).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("新鲜水果", ((TextView) dialog.findViewById(R.id.txt_inputSecondClassification_selectParent)).getText().toString());
        ((EditText) dialog.findViewById(R.id.edt_inputSecondClassification_content)).setText("苹果梨");
        dialog.findViewById(R.id.btn_inputSecondClassification_confirm).performClick();
        TextView error = dialog.findViewById(R.id.txt_inputSecondClassification_errorTips);
        // The error text is set only after the server's answer reaches the main looper, so the
        // test waits for it to become non-empty.
        ServerSupport.awaitUntil(() -> error.getText().length() > 0);
        assertEquals("分类名称已存在", error.getText().toString());
        // The refusal leaves the dialog showing so the name can be corrected.
        assertTrue(dialog.isShowing());
    }

    /** Adding a second-level category before the categories have loaded asks for a first-level one instead of crashing. */
    @Test
    public void addSecondLevelBeforeLoadAsksForFirstLevel() {
        SellerServer server = ServerSupport.loginSeller();
        // The activity is built and the button pressed while the lock on the server's data is
        // held, so the press comes before the categories can load.
        synchronized (server.db()) {
            ChooseShopTypeActivity choose = Robolectric.buildActivity(ChooseShopTypeActivity.class).setup().get();
            choose.findViewById(R.id.btn_shopType_addSecondClassification).performClick();
        }
        // The toast text shows that the press was handled, and reaching this line means the
        // activity did not crash.
        assertEquals("请先添加一级分类", ShadowToast.getTextOfLatestToast());
    }
}
