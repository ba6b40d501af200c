/*
 * Shows a bottom sheet with three fixed audience options, each a row with a name and a short
 * description, followed by a cancel row. The three static arrays are parallel: index i of codes,
 * texts and descriptions describes one option, and the row built from index i passes all three
 * back when tapped. The option whose code equals selectedCode is drawn in the theme color. The
 * dialog keeps no selection state after it is built, so a tap only reports the choice.
 */
package com.shop.seller.ui.expressdialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.seller.util.CommonUtil;
import com.shop.seller.wrapper.MerchantDialog;
import com.shop.seller365.R;

/**
 * 适用人群选择弹窗：全部用户（6400）、新用户（6401）、老用户（6402），当前选中的一项为主题色；
 * 点一项回调 onPeopleSelected，关闭由调用方决定
 */
public class PeopleSelectDialog extends MerchantDialog {

    /**
     * The three arrays must keep the same length and order, because onCreate loops to
     * PEOPLE_CODES.length and reads the other two arrays at the same index.
     */
    private static final String[] PEOPLE_CODES = {"6400", "6401", "6402"};
    private static final String[] PEOPLE_TEXTS = {"全部用户", "新用户", "老用户"};
    private static final String[] PEOPLE_DESCS = {"所有顾客均可享受", "仅限首次在本店消费的顾客", "仅限在本店消费过的顾客"};

    private OnPeopleSelectListener onPeopleSelectListener;
    /**
     * Read only while building the rows; a null or unknown code leaves every row in the default
     * color, since equals(null) is false.
     */
    private String selectedCode;

    public PeopleSelectDialog(Context context, OnPeopleSelectListener onPeopleSelectListener, String selectedCode) {
        super(context);
        this.onPeopleSelectListener = onPeopleSelectListener;
        this.selectedCode = selectedCode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int padding = (int) CommonUtil.dpToPx(context, 15);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView titleView = new TextView(context);
        titleView.setText("适用人群");
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.main_font));
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(padding, padding, padding, padding);
        root.addView(titleView);

        for (int i = 0; i < PEOPLE_CODES.length; i++) {
            // Copied into a final local so each anonymous listener captures its own row's index,
            // not the loop variable.
            final int index = i;
            boolean selected = PEOPLE_CODES[i].equals(selectedCode);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(padding, padding / 2, padding, padding / 2);
            TextView textView = new TextView(context);
            textView.setText(PEOPLE_TEXTS[i]);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setTextColor(ContextCompat.getColor(context, selected ? R.color.theme_blue : R.color.main_font));
            TextView descView = new TextView(context);
            descView.setText(PEOPLE_DESCS[i]);
            descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            descView.setTextColor(ContextCompat.getColor(context, R.color.grayFontColor));
            row.addView(textView);
            row.addView(descView);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the option without dismissing; the listener is dereferenced
                    // directly, so the constructor must receive a non-null one.
                    onPeopleSelectListener.onPeopleSelected(PEOPLE_TEXTS[index], PEOPLE_CODES[index], PEOPLE_DESCS[index]);
                }
            });
            root.addView(row);
        }

        TextView cancelView = new TextView(context);
        cancelView.setText("取消");
        cancelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        cancelView.setTextColor(ContextCompat.getColor(context, R.color.gray_font));
        cancelView.setGravity(Gravity.CENTER);
        cancelView.setPadding(padding, padding, padding, padding);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without calling the listener.
                dismiss();
            }
        });
        root.addView(cancelView);
        setContentView(root);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Full width with height wrapped to the content, so the sheet is only as tall as the
        // title, the three rows and the cancel row.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 选定人群的回调：名称、编码、说明
     */
    public interface OnPeopleSelectListener {
        void onPeopleSelected(String peopleText, String peopleCode, String peopleDesc);
    }
}
