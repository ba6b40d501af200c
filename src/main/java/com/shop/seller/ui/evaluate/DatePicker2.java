/*
 * Shows a bottom date-time dialog with five NumberPicker wheels. The constructor parses the
 * allowed range. setSelectedDate clamps the requested time into that range and calls show(), so
 * onCreate builds the wheels, then refreshPickers loads their ranges and values. showTime, isLoop
 * and canScroll are only read when ranges are set, so they take effect at the next refresh.
 * Changing the year or month recomputes the day range, and confirm rebuilds a Calendar from the
 * wheels, clamps it to the range again and reports it formatted with resultPattern.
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
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.shop.seller.util.CommonUtil;
import com.shop.seller.wrapper.MerchantDialog;
import com.shop.seller365.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期时间选择弹窗：底部弹出年、月、日滚轮（打开时间选择后再加时、分），
 * 可选范围为 beginTime 到 endTime（yyyy-MM-dd HH:mm），确定后按 yyyy-MM-dd HH:mm 回传
 */
public class DatePicker2 extends MerchantDialog {

    /**
     * Shared by parse and by the default result format, so input and output use the same layout.
     */
    private static final String PATTERN = "yyyy-MM-dd HH:mm";

    private DateSelectListener dateSelectListener;
    /**
     * Falls back to the current time when beginTime cannot be parsed.
     */
    private Calendar beginDate;
    private Calendar endDate;
    /**
     * Starts as the current time and is replaced by setSelectedDate.
     */
    private Calendar selectedDate;
    // "0" 选开始时间，"1" 选结束时间
    private String type;
    // 回传的格式
    protected String resultPattern = PATTERN;
    /**
     * Only refreshPickers reads this; the default false keeps the hour and minute wheels hidden.
     */
    private boolean showTime;
    /**
     * Applied to every wheel through setWrapSelectorWheel in setRange; the default false stops
     * each wheel at its ends.
     */
    private boolean isLoop;
    /**
     * Passed to setEnabled on every wheel; false shows the values but blocks changes.
     */
    private boolean canScroll = true;

    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;

    public DatePicker2(Context context, DateSelectListener dateSelectListener, String beginTime, String endTime, String type) {
        super(context);
        this.dateSelectListener = dateSelectListener;
        this.type = type;
        beginDate = parse(beginTime);
        endDate = parse(endTime);
        selectedDate = Calendar.getInstance();
    }

    private static Calendar parse(String time) {
        // The calendar starts at the current time, so a failed parse returns that time unchanged.
        Calendar calendar = Calendar.getInstance();
        try {
            // 只按前面的 yyyy-MM-dd HH:mm 解析，后面多出的秒数不管
            calendar.setTime(new SimpleDateFormat(PATTERN, Locale.CHINA).parse(time));
        } catch (ParseException e) {
            // 解析不了时用当前时间
        }
        // After a successful parse, seconds and milliseconds are zero because the pattern has no
        // fields for them.
        return calendar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        //顶部：取消、标题、确定
        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) CommonUtil.dpToPx(context, 15);
        TextView cancelView = makeText(context, "取消", R.color.gray_font);
        cancelView.setPadding(padding, padding, padding, padding);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // "1" gives the end-time title; any other type, including null, gives the start-time
        // title.
        TextView titleView = makeText(context, "1".equals(type) ? "结束时间" : "开始时间", R.color.main_font);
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
        titleBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(confirmView);
        root.addView(titleBar);

        //滚轮
        LinearLayout wheels = new LinearLayout(context);
        // The wheels are laid out left to right in the order they are added.
        yearPicker = addPicker(wheels, "年");
        monthPicker = addPicker(wheels, "月");
        dayPicker = addPicker(wheels, "日");
        hourPicker = addPicker(wheels, "时");
        minutePicker = addPicker(wheels, "分");
        // Only year and month change how many days a month has; the hour and minute ranges are
        // fixed, so they need no listener.
        NumberPicker.OnValueChangeListener dayRangeListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        yearPicker.setOnValueChangedListener(dayRangeListener);
        monthPicker.setOnValueChangedListener(dayRangeListener);
        root.addView(wheels);
        setContentView(root);

        Window window = getWindow();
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

    // 一个滚轮，数字后带单位
    private NumberPicker addPicker(LinearLayout parent, final String unit) {
        NumberPicker picker = new NumberPicker(getContext());
        // Blocks focus on the picker's inner text field, so the wheel is scrolled rather than
        // typed into.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Pads single digits and appends the unit: 5 with "月" shows "05月", and 12 with "时"
                // shows "12时".
                return (value < 10 ? "0" + value : String.valueOf(value)) + unit;
            }
        });
        // Equal weights give every visible wheel the same width.
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * 打开时间（时、分）选择
     */
    public void setCanShowPreciseTime(boolean showTime) {
        // Sets the same field as setShowTimeEnabled; either call takes effect at the next
        // refreshPickers.
        this.showTime = showTime;
    }

    public void setShowTimeEnabled(boolean showTime) {
        this.showTime = showTime;
    }

    /**
     * 滚轮是否循环滚动
     */
    public void setIsLoop(boolean isLoop) {
        // Takes effect when setRange next runs.
        this.isLoop = isLoop;
    }

    /**
     * 滚轮是否可以滚动
     */
    public void setCanScroll(boolean canScroll) {
        // Takes effect when setRange next runs.
        this.canScroll = canScroll;
    }

    /**
     * 选中给定时间（yyyy-MM-dd HH:mm，超出范围时取边界）并弹出选择器
     */
    public void setSelectedDate(String date) {
        // A time that cannot be parsed becomes the current time and is then clamped like any other
        // value.
        selectedDate = parse(date);
        if (selectedDate.before(beginDate)) {
            // A clone keeps selectedDate and beginDate as separate objects.
            selectedDate = (Calendar) beginDate.clone();
        } else if (selectedDate.after(endDate)) {
            selectedDate = (Calendar) endDate.clone();
        }
        // 首次 show 时 onCreate 才建好滚轮
        show();
        // Ranges and values are reset on every call, so reopening the same dialog with a new date
        // shows that date.
        refreshPickers();
    }

    public void show(String date) {
        setSelectedDate(date);
    }

    private void refreshPickers() {
        // The year wheel covers only the years from begin to end. Month and day are not limited to
        // the range, so confirm clamps again.
        setRange(yearPicker, beginDate.get(Calendar.YEAR), endDate.get(Calendar.YEAR), selectedDate.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, so it is shifted by one for display and shifted back in
        // updateDayRange and confirm.
        setRange(monthPicker, 1, 12, selectedDate.get(Calendar.MONTH) + 1);
        // The day wheel's upper limit is the length of the selected month, for example 30 or 31.
        setRange(dayPicker, 1, selectedDate.getActualMaximum(Calendar.DAY_OF_MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        setRange(hourPicker, 0, 23, selectedDate.get(Calendar.HOUR_OF_DAY));
        setRange(minutePicker, 0, 59, selectedDate.get(Calendar.MINUTE));
        hourPicker.setVisibility(showTime ? View.VISIBLE : View.GONE);
        minutePicker.setVisibility(showTime ? View.VISIBLE : View.GONE);
    }

    private void setRange(NumberPicker picker, int min, int max, int value) {
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        // Wrapping and enabling are reapplied on every range change, including the day range
        // rebuilt by updateDayRange.
        picker.setWrapSelectorWheel(isLoop);
        picker.setEnabled(canScroll);
    }

    // 年、月变了，日的上限跟着变
    private void updateDayRange() {
        Calendar calendar = Calendar.getInstance();
        // clear zeroes the unused fields, and day 1 is used so that setting a short month cannot
        // roll a large current day over into the next month.
        calendar.clear();
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        // Keeps the chosen day when it still fits; day 31 becomes 30 after switching to a 30-day
        // month.
        int day = Math.min(dayPicker.getValue(), calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        setRange(dayPicker, 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), day);
    }

    private void confirm() {
        Calendar calendar = Calendar.getInstance();
        // Clearing first leaves seconds and milliseconds at zero, so the picked minute compares
        // exactly against the parsed bounds, which also have zero seconds.
        calendar.clear();
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue(),
                hourPicker.getValue(), minutePicker.getValue());
        // Needed because the month and day wheels can go past begin or end within the boundary
        // years; an out-of-range pick is replaced by the nearer bound.
        if (calendar.before(beginDate)) {
            calendar = beginDate;
        } else if (calendar.after(endDate)) {
            calendar = endDate;
        }
        dismiss();
        // resultPattern is protected, so a subclass can change the output layout; by default it
        // matches the input pattern.
        dateSelectListener.onDateSelected(new SimpleDateFormat(resultPattern, Locale.CHINA).format(calendar.getTime()));
    }

    /**
     * 选定时间后的回调
     */
    public interface DateSelectListener {
        /**
         * Receives the chosen time already formatted with resultPattern.
         */
        void onDateSelected(String date);
    }
}
