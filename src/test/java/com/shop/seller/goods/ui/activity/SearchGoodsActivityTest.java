/*
 * Robolectric tests of the goods search opened on the on-sale goods. A keyword alone fills the
 * list. Each row's more menu is a popup whose buttons open the editor or the price dialog, or ask
 * before unshelving. The last test pauses the activity while the unshelve request is held, then
 * lets it finish. clickMore always works on row 0, so every test first waits until exactly one
 * goods item matches.
 */
package com.shop.seller.goods.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.shop.seller.ServerSupport;
import com.shop.seller.goods.ui.popup.EditSupplyPriceDialog2;
import com.shop.seller.http.bean.AllGoodsBean;
import com.shop.seller.server.SellerServer;
import com.shop.seller365.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchGoodsActivityTest {

    /** The search opened from the manage screen's on-sale page lists the goods whose name holds the keyword. */
    @Test
    public void keywordListsMatchingGoods() {
        ServerSupport.loginSeller();
        // pageType 1 is the on-sale value; the manage screen's second page sends 2, as its test
        // asserts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchGoodsActivity.class).putExtra("pageType", 1);
        SearchGoodsActivity search = Robolectric.buildActivity(SearchGoodsActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.edt_searchGoods_input)).setText("苹果");
        ListView list = search.findViewById(R.id.list_searchGoods_goods);
        // No search button is pressed: entering the keyword is enough to fill the list, and only
        // one goods name holds it.
        ServerSupport.awaitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("红富士苹果", ((AllGoodsBean.GoodsInfoBean) list.getAdapter().getItem(0)).goodsName);
    }

    /** The found goods' more menu: 编辑 opens its editor, 推广 its price dialog, and 下架 asks first, then takes it to the warehouse. */
    @Test
    public void moreMenuEditsPromotesAndUnshelves() {
        SellerServer server = ServerSupport.loginSeller();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchGoodsActivity.class).putExtra("pageType", 1);
        SearchGoodsActivity search = Robolectric.buildActivity(SearchGoodsActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.edt_searchGoods_input)).setText("苹果");
        ListView list = search.findViewById(R.id.list_searchGoods_goods);
        ServerSupport.awaitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        clickMore(list, R.id.btn_morePop_edit);
        // The editor is started without a result, so it is peeked for and then taken off the queue
        // with getNextStartedActivity.
        ServerSupport.awaitUntil(() -> shadowOf(search).peekNextStartedActivity() != null);
        assertEquals(AddOwnGoodsActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        clickMore(list, R.id.btn_morePop_promotion);
        // The promotion entry shows an EditSupplyPriceDialog2, and at this point the goods' status
        // reads 1500, the value the unshelve below changes.
        ServerSupport.awaitUntil(() -> ShadowDialog.getLatestDialog() instanceof EditSupplyPriceDialog2);
        assertEquals("1500", server.db().find("goods", "id", "50001").get("goodsStatus").getAsString());

        clickMore(list, R.id.btn_morePop_sell);
        // Both the confirm button and the question text must be in the latest dialog, so the
        // earlier price dialog does not end the wait.
        ServerSupport.awaitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_askDialog_confirm) != null
                && ServerSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认下架此商品?") != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_askDialog_confirm).performClick();
        // The change to 1503 comes from the server after the confirm, so it is waited for rather
        // than asserted at once.
        ServerSupport.awaitUntil(() -> "1503".equals(server.db().find("goods", "id", "50001").get("goodsStatus").getAsString()));
    }

    /** Opens the first row's more menu and presses one of its buttons. */
    private static void clickMore(ListView list, int button) {
        // getView with a null convertView builds a fresh row for position 0, and the adapter's
        // binding sets the more button's listener. The ListView is never laid out, so no child
        // view is taken from it.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_manageGoods_more).performClick();
        // The more menu is a PopupWindow, which Robolectric records on the application's shadow.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
    }

    /** Leaving the search while its 下架 is being sent does not break the app when the answer comes. */
    @Test
    public void leavingWhileUnshelvingIsSafe() {
        SellerServer server = ServerSupport.loginSeller();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchGoodsActivity.class).putExtra("pageType", 1);
        // The controller is kept so the activity can be paused while the request is pending.
        ActivityController<SearchGoodsActivity> controller = Robolectric.buildActivity(SearchGoodsActivity.class, intent).setup();
        SearchGoodsActivity search = controller.get();
        ((EditText) search.findViewById(R.id.edt_searchGoods_input)).setText("苹果");
        ListView list = search.findViewById(R.id.list_searchGoods_goods);
        ServerSupport.awaitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        clickMore(list, R.id.btn_morePop_sell);
        ServerSupport.awaitUntil(() -> ServerSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认下架此商品?") != null);
        Dialog loading;
        // The confirm click, the check that a loading dialog shows and the pause all run while
        // this thread holds server.db()'s monitor. Any server work synchronized on that object
        // waits until the activity is paused.
        synchronized (server.db()) {
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_askDialog_confirm).performClick();
            loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            controller.pause();
        }
        // After the lock is released, the answer reaches a paused activity. The loading dialog
        // must still close, and the status must still reach 1503.
        ServerSupport.awaitUntil(() -> !loading.isShowing());
        assertEquals("1503", server.db().find("goods", "id", "50001").get("goodsStatus").getAsString());
    }
}
