/*
 * Shows a bottom dialog, half the screen tall, where the user picks exactly one reason from a list
 * fetched from the server. onCreate builds the title, the list and a two-button bar in code, then
 * calls loadReasons. loadReasons refills three parallel lists (reasons, reasonIds,
 * selectedStates), keeping them index-aligned so a list position names the same entry in each.
 * Item clicks rewrite selectedStates so at most one entry is true. confirm reads the first true
 * index and passes this dialog's type, the reason text and its id to whichever listener the
 * constructor received, and leaves the dialog open.
 */
package com.shop.seller.ui.evaluate;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.CancleDialogItemBaen;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.ui.adapter.CancelReasonAdapter;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.wrapper.MerchantDialog;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选原因弹窗：拒单（type "1"）、取消订单（type ""）、取消365配送（type "2"）。
 * 原因列表取自服务器（query365CancelOrderMessage），只留 type 相同的条目；
 * 单选一条后点确定，回调 (type, 原因文字, 原因编号)，关闭由调用方决定
 */
public class ReasonDialog extends MerchantDialog {

    /**
     * Set only by the first constructor; when non-null, confirm calls it in preference to
     * reasonListener.
     */
    private SubmitListener submitListener;
    private ReasonListener reasonListener;
    /**
     * Chooses the title text and filters the server items by their "type" field; it is passed back
     * unchanged in both callbacks.
     */
    private String type;

    /**
     * This list and the two below it are cleared and appended together in loadReasons, so index i
     * in each describes the same reason; confirm relies on this to find the id for the selected
     * text.
     */
    private List<CancleDialogItemBaen> reasons = new ArrayList<>();
    private List<String> reasonIds = new ArrayList<>();
    /**
     * Given to the adapter at construction and again after every click; holds one flag per row,
     * all false after a load.
     */
    private List<Boolean> selectedStates = new ArrayList<>();
    private CancelReasonAdapter adapter;

    public ReasonDialog(Context context, SubmitListener submitListener, String type) {
        super(context);
        this.submitListener = submitListener;
        this.type = type;
    }

    /**
     * Java picks this overload by the static type of the second argument; here submitListener
     * stays null, so confirm falls through to onSelect.
     */
    public ReasonDialog(Context context, ReasonListener reasonListener, String type) {
        super(context);
        this.reasonListener = reasonListener;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int padding = (int) CommonUtil.dpToPx(context, 15);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        // "1" and "2" get their own titles, and any other value, including "" or null, gets the
        // generic cancel title; "1".equals(type) does not throw on a null type.
        TextView titleView = makeText(context, "1".equals(type) ? "拒单原因" : "2".equals(type) ? "取消配送原因" : "取消原因", R.color.main_font);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(padding, padding, padding, padding);
        root.addView(titleView);

        ListView listView = new ListView(context);
        // Built over the still-empty lists; rows appear once loadReasons' response calls setData.
        adapter = new CancelReasonAdapter(context, reasons, selectedStates);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 单选
                for (int i = 0; i < selectedStates.size(); i++) {
                    // Every position becomes false except the tapped one, e.g. tapping row 2 of 4
                    // gives [false, false, true, false]; tapping the selected row again keeps it
                    // selected rather than clearing it.
                    selectedStates.set(i, i == position);
                }
                adapter.setSelectedStates(selectedStates);
            }
        });
        // Height 0 with weight 1 gives the list whatever space the title and buttons leave in the
        // half-screen window, so long reason lists scroll inside it.
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        //底部：取消、确定
        LinearLayout buttons = new LinearLayout(context);
        TextView cancelView = makeText(context, "取消", R.color.gray_font);
        cancelView.setGravity(Gravity.CENTER);
        cancelView.setPadding(padding, padding, padding, padding);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without calling either listener.
                dismiss();
            }
        });
        TextView confirmView = makeText(context, "确定", R.color.theme_blue);
        confirmView.setGravity(Gravity.CENTER);
        confirmView.setPadding(padding, padding, padding, padding);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // confirm never dismisses, so the listener decides whether the dialog closes.
                confirm();
            }
        });
        buttons.addView(cancelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirmView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Half the screen height in pixels, using integer division.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.getScreenHeight(context) / 2);
        // Runs after the adapter is created, so the response callback always has an adapter to
        // update.
        loadReasons();
    }

    /**
     * Used by the title and both buttons: 16sp text in the given color resource.
     */
    private TextView makeText(Context context, String text, int colorId) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(ContextCompat.getColor(context, colorId));
        return textView;
    }

    private void loadReasons() {
        ApiConfig.getService().query365CancelOrderMessage().enqueue(new HttpResponseCallback<JSONArray>(getContext(), false) {
            @Override
            public void onDataSuccess(JSONArray data, String errorCode, String message) {
                // Clearing first stops a repeated load from duplicating rows, and it drops any
                // earlier selection along with the old rows.
                reasons.clear();
                reasonIds.clear();
                selectedStates.clear();
                for (int i = 0; i < data.size(); i++) {
                    JSONObject item = data.getJSONObject(i);
                    // 不带 type 的条目各类弹窗都列出
                    if (item.getString("type") != null && !item.getString("type").equals(type)) {
                        continue;
                    }
                    CancleDialogItemBaen reason = new CancleDialogItemBaen();
                    reason.setText(item.getString("text"));
                    reasons.add(reason);
                    reasonIds.add(item.getString("id"));
                    selectedStates.add(false);
                }
                // The adapter is refreshed only on success; a failed request leaves the list as it
                // was.
                adapter.setData(reasons);
            }

            @Override
            public void onDataFailed(HttpFailedData failedData) {
            }
        });
    }

    private void confirm() {
        // indexOf(true) gives the first selected position, or -1 when nothing has been tapped or
        // the list is empty.
        int selected = selectedStates.indexOf(true);
        if (selected < 0) {
            ToastUtil.showToast(getContext(), "请选择原因");
            return;
        }
        String text = reasons.get(selected).getText();
        // Only one listener is called, and submitListener is preferred when both are set.
        if (submitListener != null) {
            submitListener.submit(type, text, reasonIds.get(selected));
        } else {
            reasonListener.onSelect(type, text, reasonIds.get(selected));
        }
    }

    /**
     * 确定后的回调：弹窗的 type、原因文字、原因编号
     */
    public interface SubmitListener {
        void submit(String type, String desc, String reasonId);
    }

    public interface ReasonListener {
        void onSelect(String type, String reasonText, String reasonId);
    }
}
