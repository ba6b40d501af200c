package com.shop.seller.ui.activity;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.shop.seller.ServerSupport;
import com.shop.seller.server.Db;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Shared steps of the marketing tests: the server's rows, the texts a dialog shows. */
final class MarketTestSupport {
    /**
     * Holds only static helpers, so it is never built.
     */
    private MarketTestSupport() {
    }

    static Db db() {
        return ServerSupport.start().db();
    }

    /** The row of the server list whose field has that value, or null. */
    static JsonObject row(String list, String field, String value) {
        for (JsonElement e : db().list(list)) {
            // value is the receiver, so a row whose field reads null just doesn't match, but a
            // null value throws. The first matching row wins.
            if (value.equals(Db.str(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Every text of the dialog shown last. */
    static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> out = new ArrayList<>();
        // A dialog that was shown and then dismissed gives an empty list, not the texts of a
        // closed dialog.
        if (dialog != null && dialog.isShowing()) {
            texts(dialog.getWindow().getDecorView(), out);
        }
        return out;
    }

    /**
     * Depth-first, with the parent before its children, so texts come out in view order. Buttons
     * and edit texts are TextViews and count too.
     */
    static void texts(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Binds the list's rows one by one and clicks the first that shows this text, as a tap on that row does. */
    @SuppressWarnings("unchecked")
    static void clickRow(android.support.v7.widget.RecyclerView recycler, String text) {
        android.support.v7.widget.RecyclerView.Adapter adapter = recycler.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each row gets a fresh holder that is bound on its own, so the click reaches whatever
            // listener the adapter set while binding row i.
            android.support.v7.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (ServerSupport.withText(holder.itemView, text) != null) {
                holder.itemView.performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Runs the goods pickers the caller started for a result: checks the first n rows of AllGoodsTypeActivity,
     * confirms them on ChoiceGoodsListActivity and hands the relayed result back to the caller, as the app does.
     */
    static void pickGoods(android.app.Activity caller, int n) {
        // The caller must already have started the picker for a result. Otherwise toPicker is null
        // and the next line throws.
        org.robolectric.shadows.ShadowActivity.IntentForResult toPicker = org.robolectric.Shadows.shadowOf(caller).getNextStartedActivityForResult();
        AllGoodsTypeActivity picker = org.robolectric.Robolectric.buildActivity(AllGoodsTypeActivity.class, toPicker.intent).setup().get();
        android.widget.ListView list = picker.findViewById(com.shop.seller365.R.id.list_all_goods);
        // Waits for at least n rows. Hidden check boxes can still leave fewer than n to pick.
        ServerSupport.awaitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= n);
        // only rows that show their check box can be chosen (no stock or another activity in the period hides it)
        int picked = 0;
        // Each getView with a null convertView inflates a fresh row. The loop stops as soon as n
        // are picked.
        for (int i = 0; i < list.getAdapter().getCount() && picked < n; i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row.findViewById(com.shop.seller365.R.id.imagechoice).getVisibility() == View.VISIBLE) {
                row.findViewById(com.shop.seller365.R.id.img_goods_check).performClick();
                picked++;
            }
        }
        // Fails here rather than submitting fewer goods than asked.
        if (picked < n) {
            throw new AssertionError("only " + picked + " goods can be chosen");
        }
        picker.findViewById(com.shop.seller365.R.id.btnSubmit).performClick();
        android.content.Intent toReview = org.robolectric.Shadows.shadowOf(picker).getNextStartedActivityForResult().intent;
        ChoiceGoodsListActivity review = org.robolectric.Robolectric.buildActivity(ChoiceGoodsListActivity.class, toReview).setup().get();
        review.findViewById(com.shop.seller365.R.id.btnSubmit).performClick();
        // Results are relayed from the inside out. The review's result reaches the picker first,
        // then the picker's result reaches the caller. In the other order the caller would get the
        // picker's result before it is set.
        org.robolectric.Shadows.shadowOf(picker).receiveResult(toReview, org.robolectric.Shadows.shadowOf(review).getResultCode(),
                org.robolectric.Shadows.shadowOf(review).getResultIntent());
        org.robolectric.Shadows.shadowOf(caller).receiveResult(toPicker.intent, org.robolectric.Shadows.shadowOf(picker).getResultCode(),
                org.robolectric.Shadows.shadowOf(picker).getResultIntent());
    }

    /** A tap: the view is pressed while it is clicked (some listeners only follow pressed buttons). */
    static void tap(View v) {
        // Cleared afterwards so the view is not left pressed for a later tap.
        v.setPressed(true);
        v.performClick();
        v.setPressed(false);
    }

    /** Clicks the view of the dialog shown last that shows this text. */
    static void clickInDialog(String text) {
        View found = ServerSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (found == null) {
            throw new AssertionError("no \"" + text + "\" in " + dialogTexts());
        }
        // The text may sit in a child of the clickable view, so this climbs to the nearest
        // ancestor with a listener. If none has one, the root gets the click.
        while (!found.hasOnClickListeners() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        found.performClick();
    }
}
