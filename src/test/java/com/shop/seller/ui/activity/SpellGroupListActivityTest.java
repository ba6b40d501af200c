/*
 * Tests the spell-group list and its form, CreatSpellGroupActivity. The steps covered are opening
 * the form, choosing goods from AllGoodsActivity, the form's refusals, sending a group for review,
 * withdrawing it and terminating a running group. Every next screen is built from the intent the
 * previous screen recorded, and picker results are handed back with receiveResult.
 * MarketTestSupport reads the server's rows and the shown dialogs' texts. The last test keeps a
 * row object from the store and asserts on that same object after the screen acts, so it relies on
 * the server changing the row in place.
 */
package com.shop.seller.ui.activity;

import static com.shop.seller.ServerSupport.awaitUntil;
import static com.shop.seller.ServerSupport.loginSeller;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.shop.seller.server.Db;
import com.shop.seller365.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SpellGroupListActivityTest {

    @Before
    public void login() throws Exception {
        // Runs before each test, so every test starts with the seeded seller logged in.
        loginSeller();
    }

    /**
     * The list shows the spell groups; "+" opens the form, the goods comes from AllGoodsActivity with its specs; a group
     * size out of range and a group price above the original are refused, then the group is sent for review.
     */
    @Test
    public void listShowsGroupsAndTheFormSendsOneForReview() {
        SpellGroupListActivity list = Robolectric.buildActivity(SpellGroupListActivity.class).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recycler);
        // The list must hold at least one group before "+" or a row is used.
        awaitUntil(() -> recycler.getAdapter().getItemCount() > 0);

        list.findViewById(R.id.tv_creat_spellgroup).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(CreatSpellGroupActivity.class.getName(), next.getComponent().getClassName());
        CreatSpellGroupActivity form = Robolectric.buildActivity(CreatSpellGroupActivity.class, next).setup().get();

        form.findViewById(R.id.img_addGoods_item).performClick();
        ShadowActivity.IntentForResult toPicker = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(AllGoodsActivity.class.getName(), toPicker.intent.getComponent().getClassName());
        AllGoodsActivity picker = Robolectric.buildActivity(AllGoodsActivity.class, toPicker.intent).setup().get();
        ListView goods = picker.findViewById(R.id.list_all_goods);
        // Goods load after setup, so the adapter can still be null here; both conditions are
        // checked.
        awaitUntil(() -> goods.getAdapter() != null && goods.getAdapter().getCount() > 0);
        // A real row view from the adapter is passed as the clicked view. Picking a row finishes
        // the picker at once, as the next assertion shows.
        goods.performItemClick(goods.getAdapter().getView(0, null, goods), 0, 0);
        assertTrue(picker.isFinishing());
        shadowOf(form).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ViewGroup specs = form.findViewById(R.id.item_addgoods);
        // The loops below fill each spec row of the picked goods, so they wait until at least one
        // row has been added.
        awaitUntil(() -> specs.getChildCount() > 0);

        ((EditText) form.findViewById(R.id.edit_activity_name)).setText("三人团");
        // Reuses the coupon tests' date helper to fill the start and end fields.
        CouponsActivityTest.pickDate(form, R.id.edit_startime, 0);
        CouponsActivityTest.pickDate(form, R.id.tv_empty_endtime, 1);
        ((EditText) form.findViewById(R.id.edit_number)).setText("4");
        form.findViewById(R.id.cb_self).performClick();
        for (int i = 0; i < specs.getChildCount(); i++) {
            ViewGroup spec = (ViewGroup) specs.getChildAt(i);
            String original = ((android.widget.TextView) spec.findViewById(R.id.goods_num)).getText().toString();
            ((EditText) spec.findViewById(R.id.edit_num)).setText("10");
            ((EditText) spec.findViewById(R.id.edit_money)).setText(String.valueOf((int) Double.parseDouble(original) + 1));
        }
        // The row count before sending lets the one new group be told apart from the seeded ones.
        int before = MarketTestSupport.db().list("spellGroups").size();

        form.findViewById(R.id.btn_submit).performClick();
        // The shown texts are the failure message, so a mismatch reports what appeared instead.
        // There is no wait, so this check runs during the click.
        assertTrue(MarketTestSupport.dialogTexts().toString(), MarketTestSupport.dialogTexts().contains("拼团人数请输入正确数字"));
        ((EditText) form.findViewById(R.id.edit_number)).setText("5");
        form.findViewById(R.id.btn_submit).performClick();
        // With the size fixed, the next refusal is the price rule: the group price may not exceed
        // the goods' original price.
        assertTrue(MarketTestSupport.dialogTexts().toString(), MarketTestSupport.dialogTexts().contains("拼团价不能大于商品原价"));
        for (int i = 0; i < specs.getChildCount(); i++) {
            ((EditText) specs.getChildAt(i).findViewById(R.id.edit_money)).setText("0.5");
        }
        form.findViewById(R.id.btn_submit).performClick();
        // If the review notice never shows, the rethrown error carries the dialog texts and the
        // latest toast, showing what the form answered instead.
        try {
            awaitUntil(() -> MarketTestSupport.dialogTexts().contains("预计审核时间为2-24小时，请您耐心等待"));
        } catch (AssertionError e) {
            throw new AssertionError("dialog " + MarketTestSupport.dialogTexts() + " toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), e);
        }
        // Exactly one new row means the form sent the group once.
        assertEquals(before + 1, MarketTestSupport.db().list("spellGroups").size());
        JsonObject saved = MarketTestSupport.row("spellGroups", "activityName", "三人团");
        assertNotNull(saved);
        assertEquals("2500", Db.str(saved, "joinStatus"));
        // currentCount "10" is the edit_num value typed into every spec row above.
        assertEquals("10", Db.str(saved.getAsJsonArray("specList").get(0).getAsJsonObject(), "currentCount"));
        // Sending for review leaves the form open.
        assertFalse(form.isFinishing());
    }

    /** A group withdrawn from review and sent again with shop delivery but no delivery fee chosen is refused. */
    @Test
    public void withdrawnGroupWithoutDeliveryFeeIsRefused() {
        SpellGroupListActivity list = Robolectric.buildActivity(SpellGroupListActivity.class).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recycler);
        awaitUntil(() -> recycler.getAdapter().getItemCount() > 0);
        // Opens the form for the seeded group by its shown name; the next started intent is that
        // form.
        MarketTestSupport.clickRow(recycler, "草莓尝鲜团");
        CreatSpellGroupActivity form = Robolectric.buildActivity(CreatSpellGroupActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        TextView button = form.findViewById(R.id.btn_submit);
        // Once the group has loaded, the submit button reads "撤回" (withdraw). After the confirm it
        // changes to "提交审核" (submit for review), which marks the withdrawal as done.
        awaitUntil(() -> "撤回".equals(button.getText().toString()));
        button.performClick();
        MarketTestSupport.clickInDialog("确认");
        awaitUntil(() -> "提交审核".equals(button.getText().toString()));
        // cb_them stays checked after the withdrawal while no delivery fee is chosen, which is the
        // case under test.
        assertTrue(((CheckBox) form.findViewById(R.id.cb_them)).isChecked());
        ((EditText) form.findViewById(R.id.edit_number)).setText("5");
        ViewGroup specs = form.findViewById(R.id.item_addgoods);
        for (int i = 0; i < specs.getChildCount(); i++) {
            ((EditText) specs.getChildAt(i).findViewById(R.id.edit_num)).setText("10");
            ((EditText) specs.getChildAt(i).findViewById(R.id.edit_money)).setText("39.9");
        }
        int before = MarketTestSupport.db().list("spellGroups").size();

        button.performClick();
        // The refusal ("choose at least one delivery fee") comes with an unchanged row count, so
        // nothing was sent.
        assertTrue(MarketTestSupport.dialogTexts().toString(), MarketTestSupport.dialogTexts().contains("至少选择一种配送费"));
        assertEquals(before, MarketTestSupport.db().list("spellGroups").size());
    }

    /** A running group opened from its row is terminated after the server's check is shown and confirmed. */
    @Test
    public void runningGroupIsTerminatedAfterItsCheck() {
        // The row is taken from the store before the screen acts, and passStatus is read from this
        // same object at the end.
        JsonObject running = MarketTestSupport.row("spellGroups", "activityName", "脐橙2人团");
        SpellGroupListActivity list = Robolectric.buildActivity(SpellGroupListActivity.class).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recycler);
        awaitUntil(() -> recycler.getAdapter().getItemCount() > 0);
        MarketTestSupport.clickRow(recycler, "脐橙2人团");
        CreatSpellGroupActivity view = Robolectric.buildActivity(CreatSpellGroupActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        awaitUntil(() -> "脐橙2人团".equals(((EditText) view.findViewById(R.id.edit_activity_name)).getText().toString()));
        // A running group opens read-only: its name field is disabled.
        assertFalse(view.findViewById(R.id.edit_activity_name).isEnabled());

        view.findViewById(R.id.btn_submit).performClick();
        // The confirm text is awaited rather than asserted at once, because it shows only after
        // the click's check returns.
        awaitUntil(() -> MarketTestSupport.dialogTexts().contains("终止后未成团的订单将自动退款，确认终止拼团？"));
        MarketTestSupport.clickInDialog("确认");
        awaitUntil(view::isFinishing);
        assertEquals("2", Db.str(running, "passStatus"));
    }
}
