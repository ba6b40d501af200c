/*
 * Builds a six-cell PIN entry: a row of bordered TextViews under a transparent numeric EditText of
 * the same height, both stacked in this FrameLayout. The EditText receives the touches and
 * keystrokes; its watcher mirrors the current length as dots in the cells and calls the listener
 * when six digits are present. getStrPassword reads the digits straight from the hidden field.
 */
package com.shop.seller.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.seller.util.CommonUtil;
import com.shop.seller365.R;

/**
 * 6 位数字密码输入框：一排 6 个格子显示圆点，上面盖一个透明输入框接收键盘输入，
 * 输满 6 位时回调 inputComplete
 */
public class ItemPasswordLayout extends FrameLayout {

    private static final int PASSWORD_LENGTH = 6;

    private EditText passwordEdit;
    private TextView[] cells = new TextView[PASSWORD_LENGTH];
    private InputCompleteListener inputCompleteListener;

    public ItemPasswordLayout(Context context) {
        this(context, null);
    }

    public ItemPasswordLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemPasswordLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Cell row and input field share this height so the invisible field covers the cells
        // exactly.
        int cellHeight = (int) CommonUtil.dpToPx(context, 45);
        //格子
        LinearLayout cellRow = new LinearLayout(context);
        cellRow.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(ContextCompat.getColor(context, R.color.main_font));
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setStroke((int) CommonUtil.dpToPx(context, 1), ContextCompat.getColor(context, R.color.gray_d));
            cell.setBackground(border);
            // Zero width with weight 1 splits the row evenly across the six cells.
            cellRow.addView(cell, new LinearLayout.LayoutParams(0, cellHeight, 1));
            cells[i] = cell;
        }
        addView(cellRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight));

        //透明输入框，盖在格子上面
        passwordEdit = new EditText(context);
        passwordEdit.setBackground(null);
        // Transparent text, no background and no cursor keep the typed digits hidden, so only the
        // cells' dots show.
        passwordEdit.setTextColor(Color.TRANSPARENT);
        passwordEdit.setCursorVisible(false);
        passwordEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter stops input at six characters, so the cells never need more than six
        // dots.
        passwordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < PASSWORD_LENGTH; i++) {
                    // Cells are filled left to right by length alone and never show the digits;
                    // three digits typed fill cells 0 to 2.
                    cells[i].setText(i < s.length() ? "●" : "");
                }
                // Fires each time the text reaches six characters, so deleting one digit and
                // typing it again calls inputComplete again; with no listener set nothing happens.
                if (s.length() == PASSWORD_LENGTH && inputCompleteListener != null) {
                    inputCompleteListener.inputComplete();
                }
            }
        });
        // Added after the cell row, so it is drawn on top and gets touches first.
        addView(passwordEdit, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight));
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    /**
     * 已输入的密码
     */
    public String getStrPassword() {
        return passwordEdit.getText().toString();
    }

    /**
     * 输满 6 位的回调
     */
    public interface InputCompleteListener {
        void inputComplete();
    }
}
