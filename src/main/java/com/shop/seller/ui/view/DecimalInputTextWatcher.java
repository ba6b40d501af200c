/*
 * Trims an amount field after each edit: a leading dot gets a 0, a redundant leading zero is
 * dropped, and extra decimal or integer digits are cut. Each rule makes at most one edit and
 * returns, since editing the Editable runs afterTextChanged again and the next rule then sees the
 * new text, so "007" becomes "07" and then "7".
 */
package com.shop.seller.ui.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 金额输入限制：整数位数、小数位数
 */
public class DecimalInputTextWatcher implements TextWatcher {

    private EditText editText;
    private int integerDigits;  //整数最多位数，0 为不限
    private int decimalDigits;  //小数最多位数

    /**
     * 不限整数位，两位小数
     */
    public DecimalInputTextWatcher(EditText editText) {
        this(editText, 0, 2);
    }

    /**
     * This and the one-argument form do not attach the watcher, so the caller adds it with
     * addTextChangedListener; only the two-argument form attaches itself.
     */
    public DecimalInputTextWatcher(EditText editText, int integerDigits, int decimalDigits) {
        this.editText = editText;
        this.integerDigits = integerDigits;
        this.decimalDigits = decimalDigits;
    }

    /**
     * 不限整数位，decimalDigits 位小数；自己挂到 editText 上
     */
    public DecimalInputTextWatcher(EditText editText, int decimalDigits) {
        this(editText, 0, decimalDigits);
        editText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (text.startsWith(".")) {
            s.insert(0, "0");
            return;
        }
        //整数部分不以多个 0 开头
        if (text.length() > 1 && text.startsWith("0") && text.charAt(1) != '.') {
            s.delete(0, 1);
            return;
        }
        int dot = text.indexOf('.');
        if (dot >= 0) {
            if (decimalDigits <= 0) {
                s.delete(dot, text.length());
                return;
            }
            // With 2 decimals, "12.345" has 6 - 2 - 1 = 3 fraction digits, so everything from
            // index 5 goes, leaving "12.34".
            if (text.length() - dot - 1 > decimalDigits) {
                s.delete(dot + decimalDigits + 1, text.length());
                return;
            }
        }
        int intLength = dot >= 0 ? dot : text.length();
        // With integerDigits 5, "123456.7" deletes from index 5 up to the dot, giving "12345.7"; a
        // value of 0 skips this limit.
        if (integerDigits > 0 && intLength > integerDigits) {
            s.delete(integerDigits, intLength);
        }
    }
}
