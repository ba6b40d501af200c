/*
 * Covers the full-reduction list and its create, view and end form against the test server. The
 * tests create reductions with one or two tiers, save the supplier-goods flag, delete and renumber
 * tiers, refuse an empty tier or an empty goods choice with toasts, and end and then delete a
 * running reduction. Results are checked in the server's fullReductions rows through
 * MarketTestSupport, after awaitUntil has polled for the asynchronous answer. Forms are built
 * either directly or from the intent the list started. tier() fills a row by index inside
 * ly_addfullreduction, so that row must exist before it is filled.
 */
package com.shop.seller.ui.activity;

import static com.shop.seller.ServerSupport.awaitUntil;
import static com.shop.seller.ServerSupport.loginSeller;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.shop.seller.server.Db;
import com.shop.seller365.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FullReductionActivityTest {

    @Before
    public void login() throws Exception {
        // Logs a seller in before every test, so the list and forms below load and save as that
        // seller.
        loginSeller();
    }

    /** The list shows the shop's full reductions; "+" opens the form, which saves two tiers for all goods. */
    @Test
    public void listShowsFullReductionsAndTheFormCreatesOne() {
        FullReductionActivity list = Robolectric.buildActivity(FullReductionActivity.class).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recycler);
        // The list loads asynchronously, and it counts as complete once the adapter holds as many
        // items as the fullReductions table.
        awaitUntil(() -> recycler.getAdapter().getItemCount() == MarketTestSupport.db().list("fullReductions").size());

        list.findViewById(R.id.tv_creat_spellgroup).performClick();
        // The form is built from the intent the list started, so it receives whatever extras the
        // list put on it.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(CreatFullReductionActivity.class.getName(), next.getComponent().getClassName());
        CreatFullReductionActivity form = Robolectric.buildActivity(CreatFullReductionActivity.class, next).setup().get();
        ((EditText) form.findViewById(R.id.edit_activity_name)).setText("满100减10");
        // Start and end dates go through the coupon test's date helper, with 0 for the start
        // picker and 1 for the end picker.
        CouponsActivityTest.pickDate(form, R.id.starttime, 0);
        CouponsActivityTest.pickDate(form, R.id.endtime, 1);
        // The form opens with one tier row, as the deletion test below shows. This click adds the
        // second row, and tier(form, 1, …) needs it because getChildAt(1) would be null without
        // it.
        form.findViewById(R.id.btn_addtype).performClick();
        tier(form, 0, "100", "10");
        tier(form, 1, "200", "30");
        form.findViewById(R.id.btn_submit).performClick();

        awaitUntil(form::isFinishing);
        JsonObject saved = MarketTestSupport.row("fullReductions", "fullSubName", "满100减10");
        assertNotNull(saved);
        // Each tier is stored as "full,subtract" in its own numbered column: 100 and 10 become
        // "100,10" in fullSub1, and 200 and 30 become "200,30" in fullSub2.
        assertEquals("100,10", Db.str(saved, "fullSub1"));
        assertEquals("200,30", Db.str(saved, "fullSub2"));
    }

    /** "仅本店商品参加满减" checked and then unchecked again saves the full reduction for the suppliers' goods too. */
    @Test
    public void uncheckedOwnGoodsOnlyBoxIsSaved() {
        CreatFullReductionActivity form = Robolectric.buildActivity(CreatFullReductionActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.edit_activity_name)).setText("满50减5");
        CouponsActivityTest.pickDate(form, R.id.starttime, 0);
        CouponsActivityTest.pickDate(form, R.id.endtime, 1);
        tier(form, 0, "50", "5");
        // Two taps leave the box unchecked again, so the saved distributionGoodsFlag must follow
        // the final state of the box and not the fact that it was touched.
        MarketTestSupport.tap(form.findViewById(R.id.cb_tips_2));
        MarketTestSupport.tap(form.findViewById(R.id.cb_tips_2));
        form.findViewById(R.id.btn_submit).performClick();

        awaitUntil(form::isFinishing);
        assertEquals("1", Db.str(MarketTestSupport.row("fullReductions", "fullSubName", "满50减5"), "distributionGoodsFlag"));
    }

    /** Deleting a tier renumbers the rows that stay. */
    @Test
    public void deletedTierRenumbersTheOthers() {
        CreatFullReductionActivity form = Robolectric.buildActivity(CreatFullReductionActivity.class).setup().get();
        ViewGroup tiers = form.findViewById(R.id.ly_addfullreduction);
        form.findViewById(R.id.btn_addtype).performClick();
        form.findViewById(R.id.btn_addtype).performClick();
        // One starting row plus two added ones gives three rows. Deleting the middle one (index 1)
        // leaves two, and the former third row must now be titled 2.
        tiers.getChildAt(1).findViewById(R.id.img_delete).performClick();
        assertEquals(2, tiers.getChildCount());
        assertEquals("2.消费金额", ((TextView) tiers.getChildAt(1).findViewById(R.id.title)).getText().toString());
    }

    /** A tier left empty is refused with its message and nothing is sent. */
    @Test
    public void emptyTierIsRefused() {
        CreatFullReductionActivity form = Robolectric.buildActivity(CreatFullReductionActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.edit_activity_name)).setText("空档");
        CouponsActivityTest.pickDate(form, R.id.starttime, 0);
        CouponsActivityTest.pickDate(form, R.id.endtime, 1);
        // No tier amount was typed, so the empty first row is refused with a toast and the form
        // does not finish.
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("满减金额不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    /** Part of the goods with no goods chosen is refused. */
    @Test
    public void partGoodsWithoutGoodsIsRefused() {
        CreatFullReductionActivity form = Robolectric.buildActivity(CreatFullReductionActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.edit_activity_name)).setText("部分商品");
        CouponsActivityTest.pickDate(form, R.id.starttime, 0);
        CouponsActivityTest.pickDate(form, R.id.endtime, 1);
        tier(form, 0, "100", "10");
        // Tapping cb_activity switches the form to chosen goods. With no goods picked, the submit
        // is refused.
        MarketTestSupport.tap(form.findViewById(R.id.cb_activity));
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("至少选择一个商品", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    /**
     * A running full reduction opened from its list row shows how many goods it holds and is ended early after
     * confirming; back on the list, its row opens it as ended, and its button deletes it.
     */
    @Test
    public void runningFullReductionIsEndedAfterConfirmingThenDeleted() {
        // Picks a seeded reduction whose status is 2601. Later the same row must read 2602 once it
        // has been ended.
        JsonObject running = MarketTestSupport.row("fullReductions", "fullSubStatus", "2601");
        assertNotNull(running);
        ActivityController<FullReductionActivity> screen = Robolectric.buildActivity(FullReductionActivity.class).setup();
        FullReductionActivity list = screen.get();
        RecyclerView recycler = list.findViewById(R.id.recycler);
        awaitUntil(() -> recycler.getAdapter().getItemCount() > 0);
        MarketTestSupport.clickRow(recycler, Db.str(running, "fullSubName"));
        // Pausing and stopping the list here lets restart().resume() below bring it back the way a
        // return from the form would.
        screen.pause().stop();
        CreatFullReductionActivity view = Robolectric.buildActivity(CreatFullReductionActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // The viewed form fills its fields asynchronously, so the test waits for the name before
        // it checks the goods count label and the disabled name field.
        awaitUntil(() -> Db.str(running, "fullSubName").equals(((EditText) view.findViewById(R.id.edit_activity_name)).getText().toString()));
        assertEquals("指定商品(已生效商品3个)", ((TextView) view.findViewById(R.id.cb_activity)).getText().toString());
        assertFalse(view.findViewById(R.id.edit_activity_name).isEnabled());

        view.findViewById(R.id.btn_submit).performClick();
        // For this running reduction, the submit button first asks for confirmation, and the end
        // request only goes out after 确定 is clicked in the dialog.
        org.junit.Assert.assertTrue(MarketTestSupport.dialogTexts().contains("是否提前结束满减活动"));
        MarketTestSupport.clickInDialog("确定");
        awaitUntil(view::isFinishing);
        assertEquals("2602", Db.str(running, "fullSubStatus"));

        screen.restart().resume();
        SmartRefreshLayout pull = list.findViewById(R.id.smart_refresh);
        // Waits until the resumed list is no longer refreshing before it clicks the row again, so
        // the click lands on the reloaded rows.
        awaitUntil(() -> pull.getState() != RefreshState.Refreshing);
        MarketTestSupport.clickRow(recycler, Db.str(running, "fullSubName"));
        CreatFullReductionActivity ended = Robolectric.buildActivity(CreatFullReductionActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // The ended reduction opens with its submit button relabelled 删除, and the test waits for
        // that label before it uses the button.
        awaitUntil(() -> "删除".equals(((TextView) ended.findViewById(R.id.btn_submit)).getText().toString()));
        ended.findViewById(R.id.btn_submit).performClick();
        awaitUntil(ended::isFinishing);
        // No row with the same fullSubId is left, so this second submit deleted the reduction.
        assertNull(MarketTestSupport.row("fullReductions", "fullSubId", Db.str(running, "fullSubId")));
    }

    /**
     * Types the full and subtract amounts into the tier row at index. getChildAt returns null past
     * the last child, so the row must already have been added.
     */
    private static void tier(CreatFullReductionActivity form, int index, String full, String subtract) {
        ViewGroup row = (ViewGroup) ((ViewGroup) form.findViewById(R.id.ly_addfullreduction)).getChildAt(index);
        ((EditText) row.findViewById(R.id.edit_full)).setText(full);
        ((EditText) row.findViewById(R.id.edit_subtract)).setText(subtract);
    }
}
