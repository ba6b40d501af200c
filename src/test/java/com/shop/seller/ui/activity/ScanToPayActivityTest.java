/*
 * Tests the scan-to-pay offers list and its create/view form against the test server's "scanToPay"
 * rows, read through MarketTestSupport. The list is built directly; its "+" button and row clicks
 * start CreatScanToPayActivity, whose Intent is taken from the list's shadow to build the form.
 * The form saves, ends or deletes offers through the server, so checks read the stored rows back.
 * open() finds an offer's row by binding each position and comparing the payByCodeId of the Intent
 * that the click starts.
 */
package com.shop.seller.ui.activity;

import static com.shop.seller.ServerSupport.awaitUntil;
import static com.shop.seller.ServerSupport.loginSeller;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.shop.seller.server.Db;
import com.shop.seller365.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/** ScanToPayActivity: nothing in the app opens it, so it is started by Intent (its manifest entry joins it). */
@RunWith(RobolectricTestRunner.class)
public class ScanToPayActivityTest {

    @Before
    public void login() throws Exception {
        // Runs before each test, so the list's requests go out as the logged-in seller.
        loginSeller();
    }

    /** The list shows the offers; "+" opens the form, which saves a tier for new customers. */
    @Test
    public void listShowsOffersAndTheFormCreatesOne() {
        ScanToPayActivity list = Robolectric.buildActivity(ScanToPayActivity.class).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recycler);
        // The list must show exactly as many rows as the server has stored.
        awaitUntil(() -> recycler.getAdapter().getItemCount() == MarketTestSupport.db().list("scanToPay").size());

        list.findViewById(R.id.tv_creat_spellgroup).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(CreatScanToPayActivity.class.getName(), next.getComponent().getClassName());
        CreatScanToPayActivity form = Robolectric.buildActivity(CreatScanToPayActivity.class, next).setup().get();
        CouponsActivityTest.pickDate(form, R.id.starttime, 0);
        CouponsActivityTest.pickDate(form, R.id.endtime, 1);
        form.findViewById(R.id.choice_people).performClick();
        // Picks "新用户" from the audience dialog, which the next line checks on the form.
        MarketTestSupport.clickInDialog("新用户");
        assertEquals("新用户", ((TextView) form.findViewById(R.id.tv_right_people)).getText().toString());
        // The form starts with one tier row, which gets the threshold and the deduction.
        ViewGroup row = (ViewGroup) ((ViewGroup) form.findViewById(R.id.ly_addfullreduction)).getChildAt(0);
        ((EditText) row.findViewById(R.id.edit_full)).setText("50");
        ((EditText) row.findViewById(R.id.edit_subtract)).setText("8");
        ((EditText) form.findViewById(R.id.edit_message)).setText("到店扫码立减");
        form.findViewById(R.id.btn_submit).performClick();

        awaitUntil(form::isFinishing);
        JsonObject saved = MarketTestSupport.row("scanToPay", "note", "到店扫码立减");
        assertNotNull(saved);
        // The tier is stored as threshold and deduction joined by a comma: 50 and 8 give "50,8".
        assertEquals("50,8", Db.str(saved, "fullSub1"));
        // The "新用户" audience is stored as "6401".
        assertEquals("6401", Db.str(saved, "forPeople"));
    }

    /** A running offer opened from its list row is ended early after confirming; an ended one is then deleted. */
    @Test
    public void runningOfferIsEndedThenDeleted() {
        // The test takes the row with status "6301" as the running offer.
        JsonObject running = MarketTestSupport.row("scanToPay", "payByCodeStatus", "6301");
        assertNotNull(running);
        CreatScanToPayActivity view = open(running);
        // An opened offer shows its fields read-only.
        assertFalse(view.findViewById(R.id.edit_message).isEnabled());
        view.findViewById(R.id.btn_submit).performClick();
        MarketTestSupport.clickInDialog("确定");
        awaitUntil(view::isFinishing);
        // After the confirmation the stored status changes to "6302" in the same row object.
        assertEquals("6302", Db.str(running, "payByCodeStatus"));

        // The same row, now ended, is opened again; submitting it deletes the offer without a
        // confirmation dialog.
        CreatScanToPayActivity ended = open(running);
        ended.findViewById(R.id.btn_submit).performClick();
        awaitUntil(ended::isFinishing);
        org.junit.Assert.assertNull(MarketTestSupport.row("scanToPay", "payByCodeId", Db.str(running, "payByCodeId")));
    }

    /** A row that showed a running offer's countdown and is bound to an offer days away keeps that offer's days. */
    @Test
    public void recycledRowStopsTheCountdownOfItsFormerOffer() {
        // Makes offer 69001 end an hour from now, so its row shows a running countdown.
        MarketTestSupport.row("scanToPay", "payByCodeId", "69001").addProperty("endTime",
                LocalDateTime.now().plusHours(1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        ScanToPayActivity list = Robolectric.buildActivity(ScanToPayActivity.class).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recycler);
        awaitUntil(() -> recycler.getAdapter().getItemCount() == 3);
        RecyclerView.Adapter adapter = recycler.getAdapter();
        // A single holder is bound twice by hand, as when a recycled row is bound to another
        // offer.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, adapter.getItemViewType(1));
        adapter.bindViewHolder(holder, 1);   // 69001, running: a countdown
        adapter.bindViewHolder(holder, 0);   // 69002, starts in days
        TextView time = holder.itemView.findViewById(R.id.tv_time);
        String days = time.getText().toString();
        // Runs three seconds of main-thread time; a countdown still tied to the holder would have
        // rewritten the text by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(days, time.getText().toString());
    }

    private static CreatScanToPayActivity open(JsonObject offer) {
        ScanToPayActivity list = Robolectric.buildActivity(ScanToPayActivity.class).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recycler);
        // Waits until the list reply has filled the adapter.
        awaitUntil(() -> recycler.getAdapter().getItemCount() > 0);
        String id = Db.str(offer, "payByCodeId");
        RecyclerView.Adapter adapter = recycler.getAdapter();
        // Each position is bound into a new holder and clicked, and getNextStartedActivity takes
        // that click's Intent, so each pass reads only its own.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            holder.itemView.performClick();
            Intent next = shadowOf(list).getNextStartedActivity();
            if (id.equals(next.getStringExtra("payByCodeId"))) {
                CreatScanToPayActivity view = Robolectric.buildActivity(CreatScanToPayActivity.class, next).setup().get();
                // The form loads the offer from the server, and a filled start time shows that the
                // reply was applied.
                awaitUntil(() -> ((TextView) view.findViewById(R.id.starttime)).getText().length() > 0);
                return view;
            }
        }
        // Reached only when no row's click carried the offer's id.
        throw new AssertionError("no row for offer " + id);
    }

    /** Deleting a tier renumbers the rows that stay. */
    @Test
    public void deletedTierRenumbersTheOthers() {
        // Built without an Intent, so the form opens empty to create a new offer.
        CreatScanToPayActivity form = Robolectric.buildActivity(CreatScanToPayActivity.class).setup().get();
        ViewGroup tiers = form.findViewById(R.id.ly_addfullreduction);
        // Two clicks add two tiers to the default one, making three.
        form.findViewById(R.id.btn_addtype).performClick();
        form.findViewById(R.id.btn_addtype).performClick();
        tiers.getChildAt(1).findViewById(R.id.img_delete).performClick();
        assertEquals(2, tiers.getChildCount());
        // After the middle row is deleted, the former third row becomes the second and its title
        // is renumbered "2.消费金额".
        assertEquals("2.消费金额", ((TextView) tiers.getChildAt(1).findViewById(R.id.title)).getText().toString());
    }
}
