/*
 * Turns DatePicker2 into a day-only picker. The constructor wraps the caller's
 * OnTimeSelectListener in a DateSelectListener that forwards the date string. After super returns,
 * it sets resultPattern to "yyyy-MM-dd" so results carry no time part.
 */
package com.shop.seller.ui.expressdialog;

import android.content.Context;

import com.shop.seller.ui.evaluate.DatePicker2;

/**
 * 日期选择弹窗：年、月、日滚轮，范围 beginTime 到 endTime（yyyy-MM-dd HH:mm），确定后按 yyyy-MM-dd 回传
 */
public class TimePickerView extends DatePicker2 {

    public TimePickerView(Context context, final OnTimeSelectListener listener, String beginTime, String endTime, String type) {
        super(context, new DateSelectListener() {
            @Override
            public void onDateSelected(String date) {
                // The date is forwarded unchanged, so the listener must be non-null.
                listener.onTimeSelected(date);
            }
        }, beginTime, endTime, type);
        resultPattern = "yyyy-MM-dd";
    }

    /**
     * 滚轮是否循环滚动，同 setIsLoop
     */
    public void setCyclic(boolean cyclic) {
        setIsLoop(cyclic);
    }

    /**
     * 选中给定时间（yyyy-MM-dd HH:mm）并弹出选择器
     */
    public void setDate(String date) {
        setSelectedDate(date);
    }

    /**
     * 选定日期后的回调
     */
    public interface OnTimeSelectListener {
        void onTimeSelected(String date);
    }
}
