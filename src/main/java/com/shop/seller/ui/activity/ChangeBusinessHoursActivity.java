/*
 * Lets a seller view and edit the shop's opening weekdays, its daily time ranges and a free-text
 * note. onCreate wires the weekday dialog and the add button, then loadShopHours fetches the
 * current settings and fills the week label, the note, and one row per saved range, or a single
 * default 00:00–24:00 row. Each row is an inflated item whose start and end labels open a
 * ShopPickerView, and each row's TimeRowHolder registers itself in timeRows. onRightBtnClick reads
 * those holders in order and posts the ranges with the chosen weekday value and the note.
 * animateRow expands or collapses rows and shows or hides the add button by row count.
 */
package com.shop.seller.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONArray;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.common.ui.view.IconText;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.http.bean.TimeBean;
import com.shop.seller.ui.evaluate.CancelOrderDialog;
import com.shop.seller.ui.view.ShopPickerView;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.wrapper.MerchantDialog;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

public class ChangeBusinessHoursActivity extends BaseActivity {
    /**
     * Raw openingDate string from the server, set only in loadShopHours and handed to the weekday
     * dialog as its starting selection; choosing days in the dialog does not update it.
     */
    private String selectedOpeningDate;
    private TextView weekText;
    /**
     * Weekday codes sent as the first argument of saveShopOpenTime; filled from the server on load
     * or from the dialog's "content" result.
     */
    private String selectedWeekValue = "";
    private String selectedWeekText = "";
    private LinearLayout timeContainer;
    private IconText addTimeButton;
    // Never assigned; a holder built from it looks its views up in the activity layout
    private View placeholderView;
    private EditText explainEdit;
    /**
     * The shopOpenTimeList array from the last load; addTimeRows builds one row per entry.
     */
    private JSONArray openTimeList;
    /**
     * One holder per time row in creation order; this list, not the container's children, is what
     * gets saved, so a row counts only while its holder is here.
     */
    private List<TimeRowHolder> timeRows = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_businesshours);
        int white_ = getColorFromId(R.color.white);
        StatusBarUtil.setStatusBarColor(ChangeBusinessHoursActivity.this, white_, 0F);
        StatusBarUtil.setStatusBarDarkFont(ChangeBusinessHoursActivity.this);
        weekText = findViewById(R.id.tv_week);
        RelativeLayout weekLayout = findViewById(R.id.layout_week);
        weekLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the server's openingDate as its initial value. Its result bundle
                // supplies the code string to save ("content") and the label to display
                // ("contentshow").
                CancelOrderDialog dg = new CancelOrderDialog(ChangeBusinessHoursActivity.this,
                        selectedOpeningDate, new MerchantDialog.DialogListener() {
                    @Override
                    public void onResult(Bundle data) {
                        selectedWeekValue = data.getString("content");
                        selectedWeekText = data.getString("contentshow");
                        weekText.setText(selectedWeekText);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dg.show();
            }
        });
        timeContainer = findViewById(R.id.ly_addview);
        addTimeButton = findViewById(R.id.btn_addtime);
        addTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTimeRow();
            }
        });
        explainEdit = findViewById(R.id.edit_explain);
        // Runs after every view field is assigned, because the async callback writes to weekText,
        // explainEdit and timeContainer.
        loadShopHours();
    }

    @Override
    public void onRightBtnClick() {
        super.onRightBtnClick();
        // Builds one {startTime, endTime} object per registered row, in row order. The values are
        // the labels' current text, so an untouched new row is sent as 00:00–00:00.
        JSONArray params = new JSONArray();
        for (TimeRowHolder holder : this.timeRows) {
            String start = holder.startTimeView.getText().toString();
            String end = holder.endTimeView.getText().toString();
            JSONObject object = new JSONObject();
            object.put("startTime", start);
            object.put("endTime", end);
            params.add(object);
        }
        // Sends the weekday codes, the ranges as a JSON string and the note. On success it toasts
        // the server's instruction text and closes the screen; the failure callback here does
        // nothing.
        ApiConfig.getService().saveShopOpenTime(selectedWeekValue,
                params.toJSONString(),
                explainEdit.getText().toString()).enqueue(new HttpResponseCallback(ChangeBusinessHoursActivity.this) {
            @Override
            public void onDataSuccess(Object data, String msg, String instruction) {
                // The result is cast to String, so a non-string data payload would throw
                // ClassCastException before the toast.
                onSaveSuccess((String) data, msg, instruction);
            }

            public void onSaveSuccess(String data, String msg, String instruction) {
                ToastUtil.showToast(ChangeBusinessHoursActivity.this, instruction);
                finish();
            }

            @Override
            public void onDataFailed(HttpFailedData failedData) {

            }
        });
    }

    /**
     * Pairs a row's start and end labels and, as a side effect of construction, adds itself to
     * timeRows. Building a holder is what enrolls a row in the save, and the delete handlers must
     * remove that same holder to drop it.
     */
    private class TimeRowHolder {
        private TextView startTimeView;
        private TextView endTimeView;

        /**
         * A non-null parent scopes the lookup to that inflated row, so every row gets its own pair
         * of labels even though all rows share the same ids.
         */
        TimeRowHolder(View parent) {
            this.startTimeView = parent == null ?
                    findViewById(R.id.starttime) :
                    parent.findViewById(R.id.starttime);
            this.endTimeView = parent == null ?
                    findViewById(R.id.endtime) :
                    parent.findViewById(R.id.endtime);
            ChangeBusinessHoursActivity.this.timeRows.add(this);
        }
    }

    private void loadShopHours() {
        ApiConfig.getService().getShopOpenTime().enqueue(new HttpResponseCallback<JSONObject>(ChangeBusinessHoursActivity.this) {
            @Override
            public void onDataSuccess(JSONObject data, String msg, String instruction) {
                // An empty or missing openingDate shows the placeholder label and clears the saved
                // value, so a save without choosing days sends an empty string.
                if (CommonUtil.isEmpty(data.getString("openingDate"))) {
                    weekText.setText("请选择");
                    selectedWeekValue = "";
                } else {
                    selectedWeekValue = data.getString("openingDate");
                    // Each code "1" through "7" appends a weekday label, starting from Monday for
                    // "1". Only Monday's label carries no leading comma. If the split yields
                    // ["3","5"], the text builds as ",周三,周五" and the check below strips the first
                    // comma. ["1","3"] gives "周一,周三" directly. Unknown codes add nothing.
                    List<String> strs = CommonUtil.splitByComma(selectedWeekValue);
                    String contentshow = "";
                    for (int x = 0; x < strs.size(); x++) {
                        if ("1".equals(strs.get(x))) {
                            contentshow += "周一";
                        }
                        if ("2".equals(strs.get(x))) {
                            contentshow += ",周二";
                        }
                        if ("3".equals(strs.get(x))) {
                            contentshow += ",周三";
                        }
                        if ("4".equals(strs.get(x))) {
                            contentshow += ",周四";
                        }
                        if ("5".equals(strs.get(x))) {
                            contentshow += ",周五";
                        }
                        if ("6".equals(strs.get(x))) {
                            contentshow += ",周六";
                        }
                        if ("7".equals(strs.get(x))) {
                            contentshow += ",周日";
                        }
                    }
                    if (contentshow.startsWith(",")) {
                        contentshow = contentshow.substring(1);
                    }
                    weekText.setText(contentshow);
                }
                explainEdit.setText(data.getString("specialDescription"));
                // Places the cursor after the loaded note, so typing continues at its end.
                explainEdit.setSelection(explainEdit.getText().length());
                openTimeList = data.getJSONArray("shopOpenTimeList");
                selectedOpeningDate = data.getString("openingDate");
                // Saved ranges become one row each. With none, a default row is added only if the
                // container is still empty, so a second response cannot add a duplicate default
                // row.
                if (openTimeList.size() != 0) {
                    addTimeRows(openTimeList);
                } else {
                    if (timeContainer.getChildCount() < 1) {
                        final View itemView = LayoutInflater.from(ChangeBusinessHoursActivity.this)
                                .inflate(R.layout.item_businesshours, timeContainer, false);
                        // MeasureSpec value 0 is UNSPECIFIED, so the row reports its natural
                        // height. No animateRow call follows in this branch, so the row appears at
                        // once and the add button's visibility is left unchanged.
                        itemView.measure(0, 0);
                        timeContainer.addView(itemView);
                        // The default row's delete button is hidden, so it cannot be removed.
                        itemView.findViewById(R.id.btn_specificationItem_del).setVisibility(View.GONE);
                        // The holder is created after addView, so its lookup can find labels in
                        // the row that has just been attached.
                        final TimeRowHolder holder = new TimeRowHolder(placeholderView);
                        // Defaults to a full-day range, 00:00 to 24:00.
                        holder.endTimeView.setText("24:00");
                        holder.startTimeView.setText("00:00");
                        holder.startTimeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ShopPickerView picker = new ShopPickerView(ChangeBusinessHoursActivity.this);
                                picker.setOnoptionsSelectListener(new ShopPickerView.OnoptionsSelectListener() {
                                    @Override
                                    public void onOptionsSelect(int options1, ArrayList<TimeBean> options2s, int options2, ArrayList<ArrayList<ArrayList<com.bigkoo.pickerview.model.IPickerViewData>>> options3s) {
                                        // The hour comes from options2s at index options1. The
                                        // minute comes from the first list of options3s, at
                                        // options1 and then options2, and the two are joined as
                                        // "HH:MM".
                                        String hour = options2s.get(options1).getPickerViewText();
                                        String minute = options3s.get(0).get(options1).get(options2).getPickerViewText();
                                        holder.startTimeView.setText(hour + ":" + minute);
                                    }
                                });
                                // Opens at position (0, 0) rather than at the row's current time.
                                picker.show(0, 0);
                            }
                        });
                        holder.endTimeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ShopPickerView picker = new ShopPickerView(ChangeBusinessHoursActivity.this);
                                picker.setOnoptionsSelectListener(new ShopPickerView.OnoptionsSelectListener() {
                                    @Override
                                    public void onOptionsSelect(int options1, ArrayList<TimeBean> options2s, int options2, ArrayList<ArrayList<ArrayList<com.bigkoo.pickerview.model.IPickerViewData>>> options3s) {
                                        String hour = options2s.get(options1).getPickerViewText();
                                        String minute = options3s.get(0).get(options1).get(options2).getPickerViewText();
                                        holder.endTimeView.setText(hour + ":" + minute);
                                    }
                                });
                                picker.show(0, 0);
                            }
                        });
                    }
                }
            }

            @Override
            public void onDataFailed(HttpFailedData failedData) {

            }
        });
    }

    private void addTimeRows(JSONArray timePeriods) {
        for (int i = 0; i < timePeriods.size(); i++) {
            JSONObject object = timePeriods.getJSONObject(i);
            final View itemView = LayoutInflater.from(ChangeBusinessHoursActivity.this)
                    .inflate(R.layout.item_businesshours, timeContainer, false);
            // The holder is created before addView and scoped to itemView, so this row is enrolled
            // in timeRows.
            final TimeRowHolder holder = new TimeRowHolder(itemView);
            // Fixes the natural height that animateRow expands to, and that the delete handler
            // later collapses from.
            itemView.measure(0, 0);
            timeContainer.addView(itemView);
            // Only the first saved row hides its delete button, so a loaded list always keeps at
            // least one row on screen. Every later row can be removed.
            if (i == 0) {
                itemView.findViewById(R.id.btn_specificationItem_del).setVisibility(View.GONE);
            } else {
                itemView.findViewById(R.id.btn_specificationItem_del).setVisibility(View.VISIBLE);
            }
            itemView.findViewById(R.id.btn_specificationItem_del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row leaves the container before animateRow runs, so the row-count check
                    // inside it already sees the smaller count and can show the add button again.
                    timeContainer.removeView(itemView);
                    animateRow(false, itemView.getMeasuredHeight(), itemView);
                    timeRows.remove(holder);
                }
            });
            final TextView startView = itemView.findViewById(R.id.starttime);
            startView.setText(object.getString("startTime"));
            final TextView endView = itemView.findViewById(R.id.endtime);
            endView.setText(object.getString("endTime"));
            // Starts the expand from height 0. It is called while the labels get their listeners,
            // which is fine because the animation runs on later frames.
            animateRow(true, itemView.getMeasuredHeight(), itemView);
            startView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String time = startView.getText().toString();
                    // The label must hold "H:MM" digits, or parseInt throws. For "09:30", the
                    // picker opens at (9, 3), because 30 / 10 gives 3.
                    String[] times = time.split(":");
                    ShopPickerView picker = new ShopPickerView(ChangeBusinessHoursActivity.this);
                    picker.setOnoptionsSelectListener(new ShopPickerView.OnoptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, ArrayList<TimeBean> options2s, int options2, ArrayList<ArrayList<ArrayList<com.bigkoo.pickerview.model.IPickerViewData>>> options3s) {
                            String hour = options2s.get(options1).getPickerViewText();
                            String minute = options3s.get(0).get(options1).get(options2).getPickerViewText();
                            startView.setText(hour + ":" + minute);
                        }
                    });
                    picker.show(Integer.parseInt(times[0]), Integer.parseInt(times[1]) / 10);
                }
            });
            endView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String time = endView.getText().toString();
                    String[] times = time.split(":");
                    ShopPickerView picker = new ShopPickerView(ChangeBusinessHoursActivity.this);
                    picker.setOnoptionsSelectListener(new ShopPickerView.OnoptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, ArrayList<TimeBean> options2s, int options2, ArrayList<ArrayList<ArrayList<com.bigkoo.pickerview.model.IPickerViewData>>> options3s) {
                            String hour = options2s.get(options1).getPickerViewText();
                            String minute = options3s.get(0).get(options1).get(options2).getPickerViewText();
                            endView.setText(hour + ":" + minute);
                        }
                    });
                    picker.show(Integer.parseInt(times[0]), Integer.parseInt(times[1]) / 10);
                }
            });
        }
    }

    private void addTimeRow() {
        final View itemView = LayoutInflater.from(ChangeBusinessHoursActivity.this)
                .inflate(R.layout.item_businesshours, timeContainer, false);
        // A new row is registered before it is attached. Its delete button is always visible,
        // unlike the first loaded row.
        final TimeRowHolder holder = new TimeRowHolder(itemView);
        itemView.measure(0, 0);
        timeContainer.addView(itemView);
        itemView.findViewById(R.id.btn_specificationItem_del).setVisibility(View.VISIBLE);
        itemView.findViewById(R.id.btn_specificationItem_del).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timeContainer.removeView(itemView);
                        // Drops the holder before the collapse starts, so a later save leaves this
                        // row out.
                        timeRows.remove(holder);
                        animateRow(false, itemView.getMeasuredHeight(), itemView);
                    }
                });
        final TextView startView = itemView.findViewById(R.id.starttime);
        // New rows start at 00:00–00:00, and their pickers open at (0, 0) whatever the labels
        // hold.
        startView.setText("00:00");
        final TextView endView = itemView.findViewById(R.id.endtime);
        endView.setText("00:00");
        animateRow(true, itemView.getMeasuredHeight(), itemView);
        startView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopPickerView picker = new ShopPickerView(ChangeBusinessHoursActivity.this);
                picker.setOnoptionsSelectListener(new ShopPickerView.OnoptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, ArrayList<TimeBean> options2s, int options2, ArrayList<ArrayList<ArrayList<com.bigkoo.pickerview.model.IPickerViewData>>> options3s) {
                        String hour = options2s.get(options1).getPickerViewText();
                        String minute = options3s.get(0).get(options1).get(options2).getPickerViewText();
                        startView.setText(hour + ":" + minute);
                    }
                });
                picker.show(0, 0);
            }
        });
        endView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopPickerView picker = new ShopPickerView(ChangeBusinessHoursActivity.this);
                picker.setOnoptionsSelectListener(new ShopPickerView.OnoptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, ArrayList<TimeBean> options2s, int options2, ArrayList<ArrayList<ArrayList<com.bigkoo.pickerview.model.IPickerViewData>>> options3s) {
                        String hour = options2s.get(options1).getPickerViewText();
                        String minute = options3s.get(0).get(options1).get(options2).getPickerViewText();
                        endView.setText(hour + ":" + minute);
                    }
                });
                picker.show(0, 0);
            }
        });
    }

    // Expands (down == true) or collapses the row's height, fading it in or out,
    // then hides the add button once three rows are shown
    private void animateRow(final boolean down, final int height, final View itemView) {
        if (down) {
            itemView.setAlpha(0f);
            // Grows the row's height from 0 to the measured height over 300 ms, and fades it in
            // over 100 ms only after the growth ends. The cast works because the row was inflated
            // with timeContainer as its parent and added to that LinearLayout.
            ValueAnimator animator = ValueAnimator.ofInt(0, height);
            animator.setDuration(300L);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animatedValue = (int) animation.getAnimatedValue();
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                    layoutParams.height = animatedValue;
                    itemView.setLayoutParams(layoutParams);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ObjectAnimator.ofFloat(itemView, "alpha", 0f, 1f).setDuration(100L).start();
                }
            });
            animator.start();
        } else {
            // Shrinks the height to 0 over 300 ms while a 100 ms fade-out runs at the same time,
            // so the row turns transparent before it finishes shrinking.
            ValueAnimator animator = ValueAnimator.ofInt(height, 0);
            animator.setDuration(300L);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animatedValue = (int) animation.getAnimatedValue();
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                    layoutParams.height = animatedValue;
                    itemView.setLayoutParams(layoutParams);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {

                }
            });
            ObjectAnimator.ofFloat(itemView, "alpha", 1f, 0f).setDuration(100L).start();
            animator.start();
        }
        // Runs as soon as the animators start, not when they end. On expand the row is already
        // added, and on delete it is already removed, so the count is current.
        if (timeContainer.getChildCount() >= 3) {
            addTimeButton.setVisibility(View.GONE);
        } else {
            addTimeButton.setVisibility(View.VISIBLE);
        }
    }
}
