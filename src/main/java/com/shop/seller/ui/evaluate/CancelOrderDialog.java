/*
 * Builds the whole dialog in code inside onCreate: a title bar, then one CheckBox per weekday kept
 * in dayChecks. The array index links each checkbox to its label in WEEK_TEXTS and to its code i +
 * 1. That link is used both when pre-checking from selectedDays and when confirm collects the
 * result. Cancel and confirm both dismiss before calling the listener.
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
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.seller.util.CommonUtil;
import com.shop.seller.wrapper.MerchantDialog;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 营业日选择弹窗：周一到周日多选，打开时勾上 selectedDays（如 "1,3,5"）里的日子；
 * 确定后 listener.onResult 的 Bundle 里 "content" 为选中的编号（如 "1,3,5"），"contentshow" 为显示文字（如 "周一,周三,周五"）
 */
public class CancelOrderDialog extends MerchantDialog {

    /**
     * The order fixes the codes: index 0 is "1" and index 6 is "7".
     */
    private static final String[] WEEK_TEXTS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private String selectedDays;
    /**
     * Filled in onCreate and read by confirm, which can only run from the confirm button created
     * there.
     */
    private CheckBox[] dayChecks = new CheckBox[WEEK_TEXTS.length];

    public CancelOrderDialog(Context context, String selectedDays, DialogListener listener) {
        super(context);
        this.selectedDays = selectedDays;
        // listener is not declared here; it belongs to MerchantDialog and is used by both buttons.
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int padding = (int) CommonUtil.dpToPx(context, 15);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        //顶部：取消、标题、确定
        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancelView = makeText(context, "取消", R.color.gray_font);
        cancelView.setPadding(padding, padding, padding, padding);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onCancel();
            }
        });
        TextView titleView = makeText(context, "营业日", R.color.main_font);
        titleView.setGravity(Gravity.CENTER);
        TextView confirmView = makeText(context, "确定", R.color.theme_blue);
        confirmView.setPadding(padding, padding, padding, padding);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        titleBar.addView(cancelView);
        // Zero width with weight 1 lets the title take all the space between the two buttons, so
        // it is centred.
        titleBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(confirmView);
        root.addView(titleBar);

        //周一到周日，编号 1 到 7
        List<String> selected = CommonUtil.splitByComma(selectedDays);
        for (int i = 0; i < WEEK_TEXTS.length; i++) {
            CheckBox check = new CheckBox(context);
            check.setText(WEEK_TEXTS[i]);
            check.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            check.setTextColor(ContextCompat.getColor(context, R.color.main_font));
            check.setPadding(padding, padding / 2, padding, padding / 2);
            // A day is checked when its code appears among the split values; for "1,3,5" the loop
            // checks indices 0, 2 and 4.
            check.setChecked(selected.contains(String.valueOf(i + 1)));
            dayChecks[i] = check;
            root.addView(check);
        }
        setContentView(root);

        Window window = getWindow();
        // Together with MATCH_PARENT width, this pins the dialog as a full-width sheet at the
        // bottom of the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView makeText(Context context, String text, int colorId) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(ContextCompat.getColor(context, colorId));
        return textView;
    }

    private void confirm() {
        List<String> codes = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        // Results always come out in weekday order, whatever the click order: checking Friday and
        // then Monday gives codes "1,5".
        for (int i = 0; i < dayChecks.length; i++) {
            if (dayChecks[i].isChecked()) {
                codes.add(String.valueOf(i + 1));
                texts.add(WEEK_TEXTS[i]);
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("content", CommonUtil.joinWithComma(codes));
        bundle.putString("contentshow", CommonUtil.joinWithComma(texts));
        // Dismisses before the callback, so the listener sees a closed dialog.
        dismiss();
        listener.onResult(bundle);
    }
}
