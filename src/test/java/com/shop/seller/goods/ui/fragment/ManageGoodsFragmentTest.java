/*
 * Robolectric tests of the manage screen's goods pages, one deleting a warehouse goods item and
 * one unshelving an on-sale one through the row's more menu. openPage selects a pager page and
 * searches the fragment manager for the matching page's list. row finds a goods item by name, and
 * clickMore builds that row from the adapter and presses a popup button. awaitDialog waits for the
 * confirm dialog by walking its view tree with shows.
 */
package com.shop.seller.goods.ui.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.shop.seller.ServerSupport;
import com.shop.seller.goods.ui.activity.ManageGoodsActivity;
import com.shop.seller.http.bean.AllGoodsBean;
import com.shop.seller.server.SellerServer;
import com.shop.seller365.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ManageGoodsFragmentTest {

    /** The row's more menu deletes a warehouse goods after the confirm dialog; the list and the server drop it. */
    @Test
    public void moreMenuDeletesWarehouseGoods() {
        SellerServer server = ServerSupport.loginSeller();
        // Page 1 is the warehouse page, where 海南香蕉 is listed.
        ListView list = openPage(1);
        clickMore(list, "海南香蕉", R.id.btn_morePop_del);
        // This question ends in a full-width question mark, unlike the unshelve one, and shows
        // compares text exactly, so every character must match.
        Dialog confirm = awaitDialog("确认删除此商品？");
        confirm.findViewById(R.id.btn_askDialog_confirm).performClick();
        // Both the server row for 50004 and the list row must be gone; row returns -1 once the
        // name is absent.
        ServerSupport.awaitUntil(() -> server.db().find("goods", "id", "50004") == null && row(list, "海南香蕉") < 0);
    }

    /** Unshelving asks first ("确认下架此商品?"); its confirm button takes the goods to the warehouse and says so. */
    @Test
    public void moreMenuUnshelvesAfterConfirm() {
        SellerServer server = ServerSupport.loginSeller();
        ListView list = openPage(0);
        clickMore(list, "红富士苹果", R.id.btn_morePop_sell);
        awaitDialog("确认下架此商品?").findViewById(R.id.btn_askDialog_confirm).performClick();
        ServerSupport.awaitUntil(() -> "1503".equals(server.db().find("goods", "id", "50001").get("goodsStatus").getAsString()));
        // The toast is waited for separately, as it follows the server's answer.
        ServerSupport.awaitUntil(() -> "下架成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the manage screen on a page (0 on sale, 1 warehouse) and waits for its goods. */
    private static ListView openPage(int page) {
        ManageGoodsActivity manage = Robolectric.buildActivity(ManageGoodsActivity.class).setup().get();
        ((ViewPager) manage.findViewById(R.id.pager_manageGoods)).setCurrentItem(page);
        // A one-slot array holds the found list because the lambda can only capture effectively
        // final locals.
        ListView[] list = new ListView[1];
        ServerSupport.awaitUntil(() -> {
            // The fragments are searched again on every check, since the chosen page's fragment
            // and its view may not exist yet right after setCurrentItem.
            for (Fragment f : manage.getSupportFragmentManager().getFragments()) {
                if (f instanceof ManageGoodsFragment && ((ManageGoodsFragment) f).getPageType() == page + 1 && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.list_manageGoods_goods);
                }
            }
            // True only once the list has an adapter holding at least one goods item.
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() > 0;
        });
        return list[0];
    }

    /**
     * Linear search over the adapter's items by goodsName; returns the first match's index, or -1
     * if no item has that name.
     */
    private static int row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((AllGoodsBean.GoodsInfoBean) list.getAdapter().getItem(i)).goodsName)) {
                return i;
            }
        }
        return -1;
    }

    /** Opens the row's more menu and presses one of its buttons. */
    private static void clickMore(ListView list, String name, int button) {
        int i = row(list, name);
        // A fresh row is built from the adapter at that index, because the ListView is never laid
        // out and has no child rows to click.
        View item = list.getAdapter().getView(i, null, list);
        item.findViewById(R.id.btn_manageGoods_more).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(button).performClick();
    }

    private static Dialog awaitDialog(String text) {
        // A dialog must exist before its decor view is walked for the text.
        ServerSupport.awaitUntil(() -> ShadowDialog.getLatestDialog() != null && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Depth-first walk that returns true as soon as any TextView in the tree shows exactly the
     * text, and false once every child has been checked.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
