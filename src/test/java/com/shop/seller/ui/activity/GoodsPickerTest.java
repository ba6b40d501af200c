/*
 * Exercises the goods pickers the way the coupon and spell-group forms use them, and passes every
 * result back by hand. Each screen is built from the intent its caller started for a result.
 * receiveResult then hands the callee's result code and intent back to the caller, from the review
 * page to the list or search page and from there to the form. The tests check the chosen count in
 * button labels, the ids that reach a saved coupon, the search filter, the single-pick result, and
 * that a row's checked state survives pull-to-refresh. check() and box() render a row through the
 * adapter to reach its img_goods_check view.
 */
package com.shop.seller.ui.activity;

import static com.shop.seller.ServerSupport.awaitUntil;
import static com.shop.seller.ServerSupport.loginSeller;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.shop.seller.http.bean.ChooseGoodsBean;
import com.shop.seller.server.Db;
import com.shop.seller365.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The goods pickers (AllGoodsTypeActivity, then ChoiceGoodsListActivity to review) as the coupon form uses them. */
@RunWith(RobolectricTestRunner.class)
public class GoodsPickerTest {

    @Before
    public void login() throws Exception {
        // Logs a seller in before each test, so the pickers load that seller's goods.
        loginSeller();
    }

    /** Two goods checked in the list and confirmed on the review page come back to the form, which saves a coupon for them. */
    @Test
    public void chosenGoodsReturnToTheCouponForm() {
        CreatCouponsActivity form = Robolectric.buildActivity(CreatCouponsActivity.class).setup().get();
        // The chosen-goods radio is tapped before choice_goods is clicked, the same order a user
        // would take.
        MarketTestSupport.tap(form.findViewById(R.id.radio_choicegoods));
        form.findViewById(R.id.choice_goods).performClick();
        // The form starts the picker for a result. This IntentForResult is kept so that
        // receiveResult can later match the picker's answer to it.
        ShadowActivity.IntentForResult toPicker = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(AllGoodsTypeActivity.class.getName(), toPicker.intent.getComponent().getClassName());

        AllGoodsTypeActivity picker = Robolectric.buildActivity(AllGoodsTypeActivity.class, toPicker.intent).setup().get();
        ListView list = picker.findViewById(R.id.list_all_goods);
        // Goods arrive asynchronously, and at least two rows are needed for the two check() calls
        // below.
        awaitUntil(() -> list.getAdapter().getCount() >= 2);
        String first = check(list, 0);
        String second = check(list, 1);
        // The submit label counts the checked rows, here 2.
        assertEquals("添加选择商品(2)", ((TextView) picker.findViewById(R.id.btnSubmit)).getText().toString());
        picker.findViewById(R.id.btnSubmit).performClick();
        // The review page is built from this intent alone, and its button reads the same count of
        // 2.
        Intent toReview = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(ChoiceGoodsListActivity.class.getName(), toReview.getComponent().getClassName());

        ChoiceGoodsListActivity review = Robolectric.buildActivity(ChoiceGoodsListActivity.class, toReview).setup().get();
        assertEquals("确定(2)", ((TextView) review.findViewById(R.id.btnSubmit)).getText().toString());
        review.findViewById(R.id.btnSubmit).performClick();
        // Confirming finishes the review page. Its result is then relayed by hand to the picker,
        // which finishes in turn, and the picker's result is relayed to the form.
        assertTrue(review.isFinishing());
        shadowOf(picker).receiveResult(toReview, shadowOf(review).getResultCode(), shadowOf(review).getResultIntent());
        assertTrue(picker.isFinishing());
        shadowOf(form).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The form's radio label now shows how many goods came back, 2.
        assertEquals("指定商品(已选择商品2个)", ((RadioButton) form.findViewById(R.id.radio_choicegoods)).getText().toString());

        ((EditText) form.findViewById(R.id.edit_activity_name)).setText("两样商品券");
        ((EditText) form.findViewById(R.id.edit_cost)).setText("3");
        form.findViewById(R.id.cb_nocondition).performClick();
        ((EditText) form.findViewById(R.id.edit_send_no)).setText("20");
        CouponsActivityTest.pickDate(form, R.id.starttime, 0);
        CouponsActivityTest.pickDate(form, R.id.endtime, 1);
        form.findViewById(R.id.btn_submit).performClick();
        awaitUntil(form::isFinishing);
        JsonObject saved = MarketTestSupport.row("coupons", "couponName", "两样商品券");
        // goodsIds is read as its JSON text, so both ids can be searched for in one string
        // whatever shape the value has.
        String goods = saved.get("goodsIds").toString();
        assertTrue(goods, goods.contains(first) && goods.contains(second));
        assertEquals("3101", Db.str(saved, "goodsUseRang"));
    }

    /** Confirming the review page with nothing chosen says so, and the form then refuses the empty choice. */
    @Test
    public void emptyChoiceIsRefused() {
        CreatCouponsActivity form = Robolectric.buildActivity(CreatCouponsActivity.class).setup().get();
        MarketTestSupport.tap(form.findViewById(R.id.radio_choicegoods));
        form.findViewById(R.id.choice_goods).performClick();
        ShadowActivity.IntentForResult toPicker = shadowOf(form).getNextStartedActivityForResult();
        AllGoodsTypeActivity picker = Robolectric.buildActivity(AllGoodsTypeActivity.class, toPicker.intent).setup().get();
        // With nothing checked, the submit shows a toast but still starts the review page, because
        // the next line takes that page's intent.
        picker.findViewById(R.id.btnSubmit).performClick();
        assertEquals("未选择商品", ShadowToast.getTextOfLatestToast());
        Intent toReview = shadowOf(picker).getNextStartedActivityForResult().intent;
        ChoiceGoodsListActivity review = Robolectric.buildActivity(ChoiceGoodsListActivity.class, toReview).setup().get();
        // The empty confirmation is relayed through the picker to the form exactly like a real
        // choice.
        review.findViewById(R.id.btnSubmit).performClick();
        shadowOf(picker).receiveResult(toReview, shadowOf(review).getResultCode(), shadowOf(review).getResultIntent());
        shadowOf(form).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        ((EditText) form.findViewById(R.id.edit_activity_name)).setText("空选择");
        CouponsActivityTest.pickDate(form, R.id.starttime, 0);
        CouponsActivityTest.pickDate(form, R.id.endtime, 1);
        form.findViewById(R.id.btn_submit).performClick();
        // Having received an empty choice, the form refuses the submit with a toast.
        assertEquals("请选择一个商品", ShadowToast.getTextOfLatestToast());
    }

    /** The search page lists the goods whose name holds the keyword; the one checked there comes back through the list page. */
    @Test
    public void searchFindsGoodsAndReturnsTheChoice() {
        CreatCouponsActivity form = Robolectric.buildActivity(CreatCouponsActivity.class).setup().get();
        MarketTestSupport.tap(form.findViewById(R.id.radio_choicegoods));
        form.findViewById(R.id.choice_goods).performClick();
        ShadowActivity.IntentForResult toPicker = shadowOf(form).getNextStartedActivityForResult();
        AllGoodsTypeActivity picker = Robolectric.buildActivity(AllGoodsTypeActivity.class, toPicker.intent).setup().get();
        // The search button starts SearchListActivity for a result. The picker later receives the
        // search page's result, not the review page's.
        picker.findViewById(R.id.btn_manageGoods_search).performClick();
        Intent toSearch = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(SearchListActivity.class.getName(), toSearch.getComponent().getClassName());

        SearchListActivity search = Robolectric.buildActivity(SearchListActivity.class, toSearch).setup().get();
        ((EditText) search.findViewById(R.id.edt_searchGoods_input)).setText("苹果");
        ListView found = search.findViewById(R.id.list_searchGoods_goods);
        awaitUntil(() -> found.getAdapter() != null && found.getAdapter().getCount() > 0);
        // Every row found must hold the keyword in its name.
        for (int i = 0; i < found.getAdapter().getCount(); i++) {
            String name = ((com.shop.seller.http.bean.ChooseGoodsBean.GoodsListBean) found.getAdapter().getItem(i)).goodsName;
            assertTrue(name, name.contains("苹果"));
        }
        String chosen = check(found, 0);
        search.findViewById(R.id.btnSubmit).performClick();
        Intent toReview = shadowOf(search).getNextStartedActivityForResult().intent;
        ChoiceGoodsListActivity review = Robolectric.buildActivity(ChoiceGoodsListActivity.class, toReview).setup().get();
        review.findViewById(R.id.btnSubmit).performClick();
        shadowOf(search).receiveResult(toReview, shadowOf(review).getResultCode(), shadowOf(review).getResultIntent());
        assertTrue(search.isFinishing());
        // The search page's result goes to the picker, which finishes at once with result code
        // -111. Its idString is the chosen ids each followed by a comma, so one chosen id X gives
        // "X,".
        shadowOf(picker).receiveResult(toSearch, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertTrue(picker.isFinishing());
        assertEquals(-111, shadowOf(picker).getResultCode());
        assertEquals(chosen + ",", shadowOf(picker).getResultIntent().getStringExtra("idString"));
    }

    /** The single pick (AllGoodsActivity, as the spell-group form opens it): a row's box can be ticked, and after its search is cleared the tapped row comes back. */
    @Test
    public void singlePickSearchReturnsTheTappedRow() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllGoodsActivity.class).putExtra("serviceType", "1");
        AllGoodsActivity picker = Robolectric.buildActivity(AllGoodsActivity.class, intent).setup().get();
        ListView list = picker.findViewById(R.id.list_all_goods);
        awaitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // getView with a null convertView renders a new row view, and clicking its box toggles the
        // selection that isSelected reports.
        View box = list.getAdapter().getView(0, null, list).findViewById(R.id.img_goods_check);
        box.performClick();
        assertTrue(box.isSelected());

        picker.findViewById(R.id.btn_manageGoods_search).performClick();
        SearchListActivity search = Robolectric.buildActivity(SearchListActivity.class, shadowOf(picker).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) search.findViewById(R.id.edt_searchGoods_input)).setText("苹果");
        ((EditText) search.findViewById(R.id.edt_searchGoods_input)).setText("");
        ListView found = search.findViewById(R.id.list_searchGoods_goods);
        awaitUntil(() -> found.getAdapter() != null && found.getAdapter().getCount() > 1);
        // Scans for the row named 烟台大樱桃. The loop stops only at that name.
        int cherry = 0;
        while (!"烟台大樱桃".equals(((ChooseGoodsBean.GoodsListBean) found.getAdapter().getItem(cherry)).goodsName)) {
            cherry++;
        }
        // Clicking a row, unlike clicking its box, picks that goods at once: the search page's
        // result intent carries it as the serializable extra chooseGoodsData.
        found.performItemClick(found.getAdapter().getView(cherry, null, found), cherry, cherry);
        assertEquals("烟台大樱桃", ((ChooseGoodsBean.GoodsListBean) shadowOf(search).getResultIntent().getSerializableExtra("chooseGoodsData")).goodsName);
    }

    /** Checks the row's box the way a tap does and returns the goods id of that row. */
    private static String check(ListView list, int position) {
        // The rendered row is thrown away after the click. Later getView calls still show the
        // checked state, as box() reads it, so the state is kept with the adapter and not only in
        // the view.
        list.getAdapter().getView(position, null, list).findViewById(R.id.img_goods_check).performClick();
        return ((com.shop.seller.http.bean.ChooseGoodsBean.GoodsListBean) list.getAdapter().getItem(position)).goodsId;
    }

    /** A row checked and then unchecked stays unchecked when the list is pulled to refresh. */
    @Test
    public void uncheckedRowStaysUncheckedAfterRefresh() {
        CreatCouponsActivity form = Robolectric.buildActivity(CreatCouponsActivity.class).setup().get();
        MarketTestSupport.tap(form.findViewById(R.id.radio_choicegoods));
        form.findViewById(R.id.choice_goods).performClick();
        AllGoodsTypeActivity picker = Robolectric.buildActivity(AllGoodsTypeActivity.class, shadowOf(form).getNextStartedActivityForResult().intent).setup().get();
        ListView list = picker.findViewById(R.id.list_all_goods);
        SmartRefreshLayout pull = picker.findViewById(R.id.refreshLayout_allGoods);
        awaitRefreshed(pull);
        check(list, 0);
        // autoRefresh returns true when it starts a refresh. Once that refresh has ended, the
        // re-rendered row must still be checked.
        assertTrue(pull.autoRefresh());
        awaitRefreshed(pull);
        assertTrue(box(list, 0).isSelected());
        // The second check unchecks the same row, and after another refresh the row must stay
        // unchecked.
        check(list, 0);
        assertTrue(pull.autoRefresh());
        awaitRefreshed(pull);
        assertFalse(box(list, 0).isSelected());
    }

    /** Waits until the list's refresh has answered and its header has closed again. */
    private static void awaitRefreshed(SmartRefreshLayout pull) {
        awaitUntil(() -> {
            // Each poll advances the main looper's clock by two seconds, so the delayed work that
            // answers the refresh and closes the header can run before the state is read.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            return pull.getState() == RefreshState.None;
        });
    }

    private static View box(ListView list, int position) {
        // Renders the row afresh, so the returned box shows the selection held for that position
        // at the moment of the call.
        return list.getAdapter().getView(position, null, list).findViewById(R.id.img_goods_check);
    }
}
