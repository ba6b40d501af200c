/*
 * Runs a screen for creating a scan-to-pay discount or, when the launching intent's "from" extra
 * is "1", loading an existing one by payByCodeId and showing it read-only with an action chosen by
 * its status. The form holds an overall date range, a daily time window, up to five
 * threshold/discount rows stored as "full,sub" strings, a target-people code and a note. On submit
 * the dates are checked, collectAmounts reads every row into amountList, and submitByStatus then
 * picks a create, update, end or delete request from editState and payByCodeStatus. An editState
 * of "200" marks edit mode, and both submit and back navigation check it; leaving edit mode
 * re-applies showStatus instead of closing the screen. Amount rows grow and fade in when added,
 * shrink when deleted, and are renumbered after each deletion.
 */
package com.shop.seller.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.model.IPickerViewData;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.common.ui.view.IconText;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.common.http.HttpCallback;
import com.shop.seller.common.http.ApiHolder;
import com.shop.seller.http.bean.ScanToPayViewBean;
import com.shop.seller.http.bean.TimeBean;
import com.shop.seller.ui.evaluate.AskDialog;
import com.shop.seller.ui.expressdialog.PeopleSelectDialog;
import com.shop.seller.ui.evaluate.MessageDialog;
import com.shop.seller.ui.expressdialog.TimePickerView;
import com.shop.seller.ui.view.DecimalInputTextWatcher;
import com.shop.seller.ui.view.ShopPickerView;
import com.shop.seller.wrapper.MerchantDialog;
import com.shop.seller365.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the shared click listener for the add-row button, the submit button, the people
 * chooser row and the two date fields, all registered in initView.
 */
public class CreatScanToPayActivity extends BaseActivity implements View.OnClickListener{
    private TextView statusText,startTimeText,endTimeText,dailyStartTimeText,dailyEndTimeText;
    /**
     * Rebuilt by collectAmounts on each submit with one "full,sub" entry per row. It stays null
     * until the first submit, so submitNew and submitEdit check it before reading.
     */
    List<String> amountList ;
    private ImageView statusIcon;//状态icon
    private LinearLayout fullReductionLayout,addFullReductionLayout,goodLayout;//添加金额
    private IconText addTypeButton;
    private TextView submitButton;
    /**
     * Overwritten in onCreate by the intent extra, which may be null. Every check uses
     * "1".equals(from), so a missing extra is treated as create mode.
     */
    private String from = "0";//0，创建，1查看
    /**
     * payByCodeStatus is set only from the launching intent. The loaded result is passed to
     * showStatus but never stored here, and submitByStatus and handleBack branch on this field.
     */
    private String payByCodeStatus="",editState="",payByCodeId="";//活动状态、编辑状态和id
    private TimePickerView startTimePicker;
    private TimePickerView endTimePicker;
    /**
     * Current time as "yyyy-MM-dd HH:mm". It is set in initPickers and used as the starting date
     * when a date field is still empty.
     */
    private String currentTimeText;
    private Intent intent;
    private RelativeLayout choicePeopleLayout;
    private TextView peopleText;
    private EditText noteEdit;
    /**
     * forPeopleCode is the value sent to the server. It is filled either from the loaded data or
     * by the people chooser; peopleName only holds the chooser's label.
     */
    private String peopleName = "",forPeopleCode="";
    private PeopleSelectDialog peoplePicker;

    /**
     * Non-empty amount strings loaded from the server. enterEditMode uses them to rebuild the rows
     * with delete icons.
     */
    List<String> list = new ArrayList<>();
    /**
     * Request slots for up to five amount rows. They are fields, so they keep their values between
     * submits: submitNew clears them first, while submitEdit only overwrites a slot when the
     * matching row has text.
     */
    String fullSub1 = "",fullSub2 = "",fullSub3 = "",fullSub4 = "",fullSub5 = "";

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.activity_creat_scan_to_pay);

        StatusBarUtil.setColor(this, getColorFromId(R.color.white), 0.0F);
        StatusBarUtil.setTransparent(this);

        // Extras are read before initView because initView decides from "from" whether to add the
        // first blank amount row.
        intent = getIntent();
        from = intent.getStringExtra("from");
        payByCodeStatus = intent.getStringExtra("payByCodeStatus");
        payByCodeId = intent.getStringExtra("payByCodeId");

        initView();
        // The load is asynchronous. Its callback writes into views, so it only needs initView to
        // have run first, not the pickers or the listeners.
        if("1".equals(from)){
            loadScanToPayData();
        }
        initPickers();
        bindTimePickers();
        bindListener();
    }

    /**
     * Each click on a daily time field builds a fresh picker, preselected from the field's current
     * "HH:mm" text. The minute index is the minutes divided by ten, so "09:30" gives show(9, 3),
     * and an empty field opens at (0, 0).
     */
    private void bindTimePickers()
    {
        //每日开始时间
        dailyStartTimeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String timeStr = dailyStartTimeText.getText().toString();
                // The split runs even when the text is empty, but its parts are only parsed in the
                // non-empty branch.
                String[] time = timeStr.split(":");
                ShopPickerView startPicker = new ShopPickerView(CreatScanToPayActivity.this);//每天
                startPicker
                        .setOnoptionsSelectListener(new ShopPickerView.OnoptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, ArrayList<TimeBean> item1,
                                                        int options2, ArrayList<ArrayList<ArrayList<IPickerViewData>>> item2) {
                                // The hour comes from the first column and the minute from the
                                // nested list indexed by hour option, then minute option. They are
                                // joined as "hour:min".
                                String hour = item1.get(options1).getPickerViewText();
                                String min = item2.get(0).get(options1).get(options2)
                                        .getPickerViewText();
                                dailyStartTimeText.setText(hour + ":" + min);
                            }
                        });
                if (CommonUtil.isEmpty(dailyStartTimeText.getText()
                        .toString())) {
                    startPicker.show(0, 0);
                } else {
                    startPicker.show(Integer.parseInt(time[0]),
                            Integer.parseInt(time[1]) / 10);
                }
            }
        });
        // Works the same way as the daily start field, but writes to the daily end field.
        dailyEndTimeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String timeStr = dailyEndTimeText.getText().toString();
                String[] time = timeStr.split(":");
                ShopPickerView timePicker = new ShopPickerView(CreatScanToPayActivity.this); // 每天
                timePicker.setOnoptionsSelectListener(new ShopPickerView.OnoptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(int options1, ArrayList<TimeBean> item1, int options2,
                                                ArrayList<ArrayList<ArrayList<IPickerViewData>>> item2) {
                        String hour = item1.get(options1).getPickerViewText();
                        String min = item2.get(0).get(options1).get(options2).getPickerViewText();
                        dailyEndTimeText.setText(hour + ":" + min);

                    }
                });
                if (CommonUtil.isEmpty(dailyEndTimeText.getText().toString())) {
                    timePicker.show(0, 0);
                } else {
                    timePicker.show(Integer.parseInt(time[0]), Integer.parseInt(time[1]) / 10);
                }
            }
        });
    }

    /**
     * Sends the title bar's back button through the same handleBack logic as the system back key,
     * so edit or create mode still asks for confirmation.
     */
    private void  bindListener(){
        ((MerchantTitleBar) findViewById(R.id.merchantTitleBar)).getBtn_titleBar_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
    }

    private void loadScanToPayData(){
        // Fetches the saved discount by id and fills every form field. On failure nothing is done,
        // so the fields stay as initView left them.
        ApiHolder.getApi().loadScanToPay(payByCodeId).enqueue(new HttpCallback<ScanToPayViewBean>(this) {
            @Override
            public void onSuccess(ScanToPayViewBean result, String code, String message) {
                showStatus(result.payByCodeStatus);
                startTimeText.setText(result.startTime);
                endTimeText.setText(result.endTime);
                dailyStartTimeText.setText(result.dailyStartTime);
                dailyEndTimeText.setText(result.dailyEndTime);
                // The people code is mapped to a display label: all users, new users or old users.
                // Any other value shows the "please choose" prompt.
                forPeopleCode = result.forPeople;
                if("6400".equals(forPeopleCode)){
                    peopleText.setText("全部用户");
                }else  if("6401".equals(forPeopleCode)){
                    peopleText.setText("新用户");
                }else  if("6402".equals(forPeopleCode)){
                    peopleText.setText("老用户");
                }else {
                    peopleText.setText("请选择适应人群");
                }
                // Only slots with text are appended, so gaps close up. With just fullSub1 and
                // fullSub3 set, two rows are built, numbered 1 and 2.
                if(CommonUtil.hasText(result.fullSub1))
                    list.add(result.fullSub1);
                if(CommonUtil.hasText(result.fullSub2))
                    list.add(result.fullSub2);
                if(CommonUtil.hasText(result.fullSub3))
                    list.add(result.fullSub3);
                if(CommonUtil.hasText(result.fullSub4))
                    list.add(result.fullSub4);
                if(CommonUtil.hasText(result.fullSub5))
                    list.add(result.fullSub5);
                // In view mode the rows are built without delete icons. The loaded strings stay in
                // list so edit mode can rebuild the rows later.
                rebuildAmountRows(list,false);
                // Five loaded rows fill the limit, so the add button is drawn in its disabled
                // style.
                if(list.size()>=5){
                    addTypeButton.setTextColor(getResources().getColor(R.color.gray_d));
                    addTypeButton.setIconResource(R.drawable.icon_addto_unsel);
                }
                noteEdit.setText(result.note);
            }
            @Override
            public void onFailure(HttpFailedData failed) {
            }
        });
    }

    /**
     * Switches the screen to view mode for a status code. "6300" (not started) and "6301" (in
     * progress) get an edit button in the title bar and a submit label meaning "invalidate".
     * "6302" (ended) gets no edit button and a "delete" label. For every status the amount inputs
     * are disabled. An unknown status leaves the status text and icon untouched. handleBack also
     * calls this method to leave edit mode.
     */
    private void showStatus(String status){
        ((MerchantTitleBar) findViewById(R.id.merchantTitleBar)).setTitleText("查看扫码买单优惠");
        if ("6300".equals(status)) {
            statusText.setText("未开始");
            ((MerchantTitleBar) findViewById(R.id.merchantTitleBar)).setRightBtnText("修改", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    enterEditMode();
                }
            });
            statusIcon.setBackgroundResource(R.drawable.icon_not);
            goodLayout.setVisibility(View.VISIBLE);
            setChildrenEnabled(fullReductionLayout,false);
            submitButton.setText("使失效");
            submitButton.setEnabled(true);
        } else if ("6301".equals(status)) {
            statusText.setText("进行中");
            ((MerchantTitleBar) findViewById(R.id.merchantTitleBar)).setRightBtnText("修改", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    enterEditMode();
                }
            });
            statusIcon.setBackgroundResource(R.drawable.icon_during);
            goodLayout.setVisibility(View.VISIBLE);
            setChildrenEnabled(fullReductionLayout,false);
            submitButton.setText("使失效");
            submitButton.setEnabled(true);
        } else if ("6302".equals(status)) {
            statusText.setText("已结束");
            statusIcon.setBackgroundResource(R.drawable.icon_end);
            goodLayout.setVisibility(View.VISIBLE);
            setChildrenEnabled(fullReductionLayout,false);
            submitButton.setText("删除");
            submitButton.setEnabled(true);
        }
        // The add button gets its disabled look for every status, whatever the row count.
        addTypeButton.setTextColor(getResources().getColor(R.color.gray_d));
        addTypeButton.setIconResource(R.drawable.icon_addto_unsel);
    }
    //进入修改模式
    private void enterEditMode(){
        ((MerchantTitleBar) findViewById(R.id.merchantTitleBar)).setTitleText("修改扫码买单优惠");
        goodLayout.setVisibility(View.VISIBLE);
        setChildrenEnabled(fullReductionLayout,true);
        editState="200";
        submitButton.setText("确认");
        submitButton.setEnabled(true);
        ((MerchantTitleBar) findViewById(R.id.merchantTitleBar)).setRightBtnText("", null);
        addTypeButton.setTextColor(getResources().getColor(R.color.theme_blue_70));
        addTypeButton.setIconResource(R.drawable.icon_addto);
        // The rows are rebuilt from the loaded list, so values typed in an earlier edit session
        // are replaced by the server values. The first row gets no delete icon.
        rebuildAmountRows(list,true);
        if(addFullReductionLayout.getChildCount()  == 5) {
            addTypeButton.setTextColor(getResources().getColor(R.color.gray_d));
            addTypeButton.setIconResource(R.drawable.icon_addto_unsel);
        }
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's handler runs first for every click before this switch handles the
        // screen's own ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_addtype:
                // Four existing rows means this click adds the fifth, so the button is greyed
                // before the row is added. With five or more rows the click does nothing. For
                // example, 4 rows are greyed and a fifth is added; the next click returns at once.
                if(addFullReductionLayout.getChildCount() == 4) {
                    addTypeButton.setTextColor(getResources().getColor(R.color.gray_d));
                    addTypeButton.setIconResource(R.drawable.icon_addto_unsel);
                }
                if(addFullReductionLayout.getChildCount() >= 5){
                    return;
                }
                addAmountRow(true);
                break;
            // Both dates must be set before collectAmounts runs. collectAmounts itself only
            // submits when every row has both amounts.
            case R.id.btn_submit:
                if(CommonUtil.isEmpty(startTimeText.getText().toString())){
                    new MessageDialog(this,"开始时间不能为空","知道了").show();
                    return;
                }
                if(CommonUtil.isEmpty(endTimeText.getText().toString())){
                    new MessageDialog(this,"结束时间不能为空","知道了").show();
                    return;
                }
                collectAmounts(addFullReductionLayout);

                break;
            case R.id.choice_people:
                //适应人群
                peoplePicker = new PeopleSelectDialog(this, new PeopleSelectDialog.OnPeopleSelectListener() {
                    @Override
                    public void onPeopleSelected(String peopleText, String peopleCode, String peopleDesc) {
                        peopleName = peopleText;
                        // The field is qualified with the class name because the callback's
                        // peopleText parameter shadows it.
                        CreatScanToPayActivity.this.peopleText.setText(peopleName);
                        forPeopleCode = peopleCode;
                        peoplePicker.dismiss();
                    }
                },forPeopleCode);
                peoplePicker.show();
                break;
            case R.id.endtime:
                // The picker gets the field's date with " 00:00" appended, matching
                // currentTimeText's date-plus-time form. It falls back to the current time when
                // the field is empty.
                if (CommonUtil.hasText(endTimeText.getText().toString())) {
                    endTimePicker.setDate(endTimeText.getText().toString() + " 00:00");
                } else {
                    endTimePicker.setDate(currentTimeText);
                }
                break;
            case R.id.starttime:
                if (CommonUtil.hasText(startTimeText.getText().toString())) {
                    startTimePicker.setDate(startTimeText.getText().toString() + " 00:00");
                } else {
                    startTimePicker.setDate(currentTimeText);
                }
                break;
            default:
        }
    }
    @Override
    public void onBackPressed() {
        // System back uses the same confirmation flow as the title bar's back button.
        handleBack();
    }
    // 统一的返回处理逻辑
    private void handleBack() {
        if (!"1".equals(from) || "200".equals(editState)) {
            AskDialog confirmDialog = new AskDialog(CreatScanToPayActivity.this, "是否取消编辑返回上级界面？", "", "取消", "确认");
            confirmDialog.show();
            confirmDialog.setListener(new MerchantDialog.DialogListener() {
                @Override
                public void onResult(Bundle data) {
                    // 点击确认
                    if ("200".equals(editState)) {
                        // editState is cleared before showStatus, so the next back press in view
                        // mode closes the screen without asking.
                        editState = "";
                        showStatus(payByCodeStatus);
                    }else{
                        finish();
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            finish();
        }
    }

    /**
     * Sends the edited values for the existing payByCodeId. It copies up to five collected rows
     * into the fullSub slots in order, then formats the date range the same way submitNew does.
     */
    private void submitEdit() {
        if (amountList != null) {
            // Reads the first entry without a size check, so it depends on collectAmounts having
            // added at least one row.
            if(CommonUtil.hasText(amountList.get(0))){
                fullSub1 = amountList.get(0);
            }
            if(amountList.size()>1&&CommonUtil.hasText(amountList.get(1))){
                fullSub2 = amountList.get(1);
            }
            if(amountList.size()>2&&CommonUtil.hasText(amountList.get(2))){
                fullSub3 = amountList.get(2);
            }
            if(amountList.size()>3&&CommonUtil.hasText(amountList.get(3))){
                fullSub4 = amountList.get(3);
            }
            if(amountList.size()>4&&CommonUtil.hasText(amountList.get(4))){
                fullSub5 = amountList.get(4);
            }
        }
        // A "/" in the date text is turned into "-". The start gets the beginning of its day and
        // the end gets 23:59:59, so the whole last day is included.
        String beginTime = startTimeText.getText().toString().replace("/", "-")+" 00:00:00";
        String endTime = endTimeText.getText().toString().replace("/", "-")+" 23:59:59";

        ApiHolder.getApi().updateScanToPay(payByCodeId,beginTime, endTime, dailyStartTimeText.getText().toString(), dailyEndTimeText.getText().toString()
                , fullSub1, fullSub2, fullSub3, fullSub4,  fullSub5,  forPeopleCode,  noteEdit.getText().toString())
                .enqueue(new HttpCallback<JSONObject>(this) {
                    @Override
                    public void onSuccess(JSONObject result, String code, String message) {
                        ToastUtil.showToast(CreatScanToPayActivity.this, message);
                        // After a successful update the server message is shown and the screen
                        // closes. On failure the screen stays open with the failure message.
                        finish();
                    }

                    @Override
                    public void onFailure(HttpFailedData failed) {
                        ToastUtil.showToast(CreatScanToPayActivity.this, failed.message);
                    }
                });
    }
    /**
     * Chooses the request the submit button sends. In edit mode, status "6302" sends a create
     * request and any other status updates the existing id.
     */
    private void submitByStatus()
    {
        if ("200".equals(editState)) {
            if("6302".equals(payByCodeStatus)){
                submitNew();
            }else{
                submitEdit();
            }
        }else{
            // Outside edit mode the button's action depends on status: not started goes straight
            // to endScanToPay, in progress asks for confirmation first, ended calls
            // deleteScanToPay, and no status (create mode) creates a new activity.
            if ("6300".equals(payByCodeStatus)) {//未开始使失效
                endScanToPay();
            } else if ("6301".equals(payByCodeStatus)) {//进行中保存改为已结束
                // Ending an in-progress discount early first asks for confirmation. Only the
                // confirm button calls endScanToPay.
                final AskDialog confirmDialog = new AskDialog(CreatScanToPayActivity.this, "是否提前结束扫码买单优惠活动", "","返回","确定");
                confirmDialog.show();
                confirmDialog.setListener(new MerchantDialog.DialogListener() {
                    @Override
                    public void onResult(Bundle data) {
                        endScanToPay();
                    }
                    @Override
                    public void onCancel() {
                    }
                });

            } else if ("6302".equals(payByCodeStatus)) {//已结束删除
                deleteScanToPay();
            }else
                submitNew();
        }
    }

    private void deleteScanToPay() {
        // On success the server message is shown and the screen closes. On failure the message is
        // shown and the screen stays open.
        ApiHolder.getApi().deleteScanToPay(payByCodeId).enqueue(new HttpCallback<ScanToPayViewBean>(this) {
            @Override
            public void onSuccess(ScanToPayViewBean  result, String code, String message)
            {
                ToastUtil.showToast(CreatScanToPayActivity.this,message);
                finish();
            }
            @Override
            public void onFailure(HttpFailedData failed) {
                ToastUtil.showToast(CreatScanToPayActivity.this, failed.message);
            }
        });
    }
    private void endScanToPay() {
        // Same result handling as deleteScanToPay, but it asks the server to end the discount
        // instead of deleting it.
        ApiHolder.getApi().endScanToPay(payByCodeId).enqueue(new HttpCallback<ScanToPayViewBean>(this) {
            @Override
            public void onSuccess(ScanToPayViewBean result, String code, String message) {
                ToastUtil.showToast(CreatScanToPayActivity.this, message);
                finish();
            }
            @Override
            public void onFailure(HttpFailedData failed) {
                ToastUtil.showToast(CreatScanToPayActivity.this, failed.message);
            }
        });
    }
    private void submitNew() {
        List<String> list = new ArrayList<String>();
        // All five slots are cleared first, so amounts from an earlier submit in this screen
        // cannot carry over into slots that now have no row.
        fullSub1 = "";
        fullSub2 = "";
        fullSub3 = "";
        fullSub4 = "";
        fullSub5 = "";

        list.add(fullSub1);list.add(fullSub2);list.add(fullSub3);list.add(fullSub4);list.add(fullSub5);
        if (amountList != null) {
            if(CommonUtil.hasText(amountList.get(0))){
                fullSub1 = amountList.get(0);
            }
            if(amountList.size()>1&&CommonUtil.hasText(amountList.get(1))){
                fullSub2 = amountList.get(1);
            }
            if(amountList.size()>2&&CommonUtil.hasText(amountList.get(2))){
                fullSub3 = amountList.get(2);
            }
            if(amountList.size()>3&&CommonUtil.hasText(amountList.get(3))){
                fullSub4 = amountList.get(3);
            }
            if(amountList.size()>4&&CommonUtil.hasText(amountList.get(4))){
                fullSub5 = amountList.get(4);
            }
        }
        // The date range gets the same "/" to "-" change and the same start-of-day and end-of-day
        // times as submitEdit.
        String beginTime = startTimeText.getText().toString().replace("/", "-")+" 00:00:00";
        String endTime = endTimeText.getText().toString().replace("/", "-")+" 23:59:59";

        ApiHolder.getApi().createScanToPay(beginTime, endTime
                , dailyStartTimeText.getText().toString(), dailyEndTimeText.getText().toString()
                , fullSub1, fullSub2, fullSub3,fullSub4, fullSub5
                ,forPeopleCode , noteEdit.getText().toString()).enqueue(new HttpCallback<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject result, String code, String message)
            {
                // The screen closes only when the response code is "100". The server message is
                // shown in either case.
                if("100".equals(code)){
                    finish();
                }
                ToastUtil.showToast(CreatScanToPayActivity.this, message);
            }

            @Override
            public void onFailure(HttpFailedData failed) {
                ToastUtil.showToast(CreatScanToPayActivity.this, failed.message);
            }
        });
    }


    //初始化日期选择器
    private void initPickers() {
        // currentTimeText is captured once, when the pickers are built.
        currentTimeText = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        // Both date pickers span the same range and differ only in their last argument. Each
        // writes the selected date string straight into its field.
        startTimePicker = new TimePickerView(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelected(String date) {
                startTimeText.setText(date);
            }
        }, "2010-01-01 " + "00:00", "2200-01-01 " + "00:00", "0");
        startTimePicker.setCyclic(false);
        startTimePicker.setIsLoop(true);
        endTimePicker = new TimePickerView(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelected(String date) {
                endTimeText.setText(date);
            }
        }, "2010-01-01 " + "00:00", "2200-01-01 " + "00:00", "1");
        endTimePicker.setCyclic(false);
        endTimePicker.setIsLoop(true);
    }

    private void initView() {
        // Looks up every view and registers this activity as the click listener for the add,
        // submit, date and people views. The daily time fields get their own listeners in
        // bindTimePickers.
        statusText = (TextView) findViewById(R.id.tv_icon);
        statusIcon = (ImageView) findViewById(R.id.img_icon);
        fullReductionLayout = (LinearLayout)findViewById(R.id.ly_fullreduction);
        addTypeButton = (IconText) findViewById(R.id.btn_addtype);
        addTypeButton.setOnClickListener(this);
        addFullReductionLayout = (LinearLayout) findViewById(R.id.ly_addfullreduction);

        startTimeText = (TextView) findViewById(R.id.starttime);
        startTimeText.setOnClickListener(this);
        endTimeText = (TextView) findViewById(R.id.endtime);
        endTimeText.setOnClickListener(this);
        dailyStartTimeText = (TextView) findViewById(R.id.start_time_day);
        dailyEndTimeText = (TextView) findViewById(R.id.end_time_day);
        goodLayout = (LinearLayout) findViewById(R.id.ly_good);
        submitButton = (TextView) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        // A new discount starts with one row that cannot be deleted. View mode gets its rows from
        // loadScanToPayData instead.
        if (!"1".equals(from)) {
            addAmountRow(false);
        }
        //适应人群
        choicePeopleLayout = (RelativeLayout) findViewById(R.id.choice_people);
        choicePeopleLayout.setOnClickListener(this);
        peopleText = (TextView) findViewById(R.id.tv_right_people);
        //备注
        noteEdit = (EditText) findViewById(R.id.edit_message);
    }
    private void addAmountRow(Boolean canDele) {
        // The row is inflated against the rows container so it gets LinearLayout params, which
        // animateRow casts and resizes, but it is not attached yet. Measuring with a zero spec
        // (unspecified) gives the row's natural height for the grow animation.
        final View childView = LayoutInflater.from(this).inflate(R.layout.item_set_amount, addFullReductionLayout, false);
        childView.measure(0, 0);
        addFullReductionLayout.addView(childView);
        if(canDele) {
            ((View) childView.findViewById(R.id.img_delete)).setVisibility(View.VISIBLE);// 可删
        }else{
            ((View) childView.findViewById(R.id.img_delete)).setVisibility(View.GONE);// 不可删
        }
        TextView title = (TextView) childView.findViewById(R.id.title);
        // The title number is the child count after the add, so a third row reads "3." followed by
        // the amount label.
        title.setText(addFullReductionLayout.getChildCount()+".消费金额");
        EditText editFull = (EditText) childView.findViewById(R.id.edit_full);
        editFull.addTextChangedListener(new DecimalInputTextWatcher(editFull, 7, 2));
        EditText editSub = (EditText) childView.findViewById(R.id.edit_subtract);
        editSub.addTextChangedListener(new DecimalInputTextWatcher(editSub, 7, 2));

        // The row starts at its measured height and is then grown from 0 to that height.
        final int height = childView.getMeasuredHeight();
        animateRow(true, height, childView);
        childView.findViewById(R.id.img_delete).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {//删除后也恢复添加按钮
                // The shrink animation starts, but the row is also removed right away. The add
                // button is then restored and the remaining rows are renumbered.
                animateRow(false, childView.getMeasuredHeight(), childView);
                addFullReductionLayout.removeView(childView);
                if(addFullReductionLayout.getChildCount()<=5){
                    addTypeButton.setIconResource(R.drawable.icon_addto);
                    addTypeButton.setTextColor(getResources().getColor(R.color.theme_blue_70));
                }else{
                    addTypeButton.setIconResource(R.drawable.icon_addto_unsel);
                    addTypeButton.setTextColor(getResources().getColor(R.color.gray_d));
                }
                refreshRowTitles(addFullReductionLayout);
            }
        });
    }
    /**
     * Renumbers the rows 1 to n. It casts each row's root to RelativeLayout and takes its first
     * child as the title, so the item layout must keep that structure or the casts will fail.
     */
    private  void  refreshRowTitles(LinearLayout addFullReductionLayout ){
        for(int i=0;i<addFullReductionLayout.getChildCount();i++){
            RelativeLayout layout=(RelativeLayout) addFullReductionLayout.getChildAt(i);
            TextView textView = (TextView)(layout.getChildAt(0));
            textView.setText((i+1)+".消费金额");
        }
    }

    /**
     * Replaces all rows with one row per "full,sub" string, without animation. Each string is
     * split on the comma, first part into the full amount and second into the discount, so
     * "100,10" fills 100 and 10. A string without a comma fails when reading the second part.
     */
    private void rebuildAmountRows(List<String> amountList1,boolean canDele){
        addFullReductionLayout.removeAllViews();
        for (int i = 0; i < amountList1.size(); i++) {
            final View childView = LayoutInflater.from(this).inflate(R.layout.item_set_amount, addFullReductionLayout, false);
            childView.measure(0, 0);
            addFullReductionLayout.addView(childView);
            // When delete is allowed, the first row's icon is left with the layout's default
            // visibility and only the later rows are made visible.
            if(canDele){//可删除，首个不显示
                if(i!=0){
                    ((View) childView.findViewById(R.id.img_delete)).setVisibility(View.VISIBLE);// 可删
                }
            }else{
                ((View) childView.findViewById(R.id.img_delete)).setVisibility(View.GONE);// 默认不可删
            }
            childView.findViewById(R.id.img_delete).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {//删除后也恢复添加按钮
                    animateRow(false, childView.getMeasuredHeight(), childView);
                    addFullReductionLayout.removeView(childView);
                    if(addFullReductionLayout.getChildCount()<=5){
                        addTypeButton.setIconResource(R.drawable.icon_addto);
                        addTypeButton.setTextColor(getResources().getColor(R.color.theme_blue_70));
                    }else{
                        addTypeButton.setIconResource(R.drawable.icon_addto_unsel);
                        addTypeButton.setTextColor(getResources().getColor(R.color.gray_d));
                    }
                    refreshRowTitles(addFullReductionLayout);
                }
            });
            TextView title = (TextView) childView.findViewById(R.id.title);
            EditText editFull = (EditText) childView.findViewById(R.id.edit_full);
            editFull.addTextChangedListener(new DecimalInputTextWatcher(editFull, 7, 2));
            EditText editSub = (EditText) childView.findViewById(R.id.edit_subtract);
            editSub.addTextChangedListener(new DecimalInputTextWatcher(editSub, 7, 2));
            title.setText((i+1)+".消费金额");
            List<String> inList = Arrays.asList(amountList1.get(i).split(","));//金额用逗号隔开初始化
            editFull.setText(inList.get(0)+"");
            editSub.setText(inList.get(1)+"");

        }
    }

    /**
     * Starts a fresh amountList each call and reads the two amount fields of every row. If any row
     * has an empty field, it shows a toast and returns without submitting, leaving amountList
     * partly filled. Otherwise it calls submitByStatus after the last row.
     */
    private void collectAmounts(ViewGroup viewGroup) {
        String full="";
        amountList = new ArrayList<String>();
        if(viewGroup == null){
            return;
        }
        int childCount = viewGroup.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            // 检查是否是 ViewGroup
            if (child instanceof ViewGroup) {
                TextView title = (TextView) child.findViewById(R.id.title);
                EditText editFull = (EditText) child.findViewById(R.id.edit_full);
                EditText editSub = (EditText) child.findViewById(R.id.edit_subtract);
                String inFull = editFull.getText().toString();
                String inSub = editSub.getText().toString();

                if(CommonUtil.isEmpty(inFull)||CommonUtil.isEmpty(inSub)){
                    ToastUtil.showToast(this,"满减金额不能为空");
                    return;
                }
                // The two amounts are joined as "full,sub". For example, 200 and 20 become
                // "200,20", the same form rebuildAmountRows splits.
                full = CommonUtil.hasText(inFull)&&CommonUtil.hasText(inSub) ? inFull+","+inSub : "";
            }
            amountList.add(full);
        }
        submitByStatus();
    }
    /**
     * When adding, the row starts fully transparent, its height grows from 0 to height over 300
     * ms, and then it fades in over 100 ms. When removing, it fades out over 100 ms while its
     * height shrinks over 300 ms, and it is removed from the container when the shrink ends. Both
     * paths cast the row's layout params to LinearLayout.LayoutParams.
     */
    private void animateRow(boolean isAdd, final int height, final View childView) {
        if (isAdd) {
            childView.setAlpha(0);
            ValueAnimator anim = ValueAnimator.ofInt(0, height);
            anim.setDuration(300);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) childView.getLayoutParams();
                    params.height = value;
                    childView.setLayoutParams(params);
                }
            });
            anim.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    ObjectAnimator.ofFloat(childView, "alpha", 0F, 1F).setDuration(100).start();
                }
            });
            anim.start();
        } else {
            ValueAnimator anim = ValueAnimator.ofInt(height, 0);
            anim.setDuration(300);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) childView.getLayoutParams();
                    params.height = value;
                    childView.setLayoutParams(params);
                }
            });
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    addFullReductionLayout.removeView(childView);
                }
            });
            ObjectAnimator.ofFloat(childView, "alpha", 1F, 0F).setDuration(100).start();
            anim.start();
        }
    }

    /**
     * Enables or disables every descendant of the given group, going down through nested groups.
     * The group itself is left unchanged, and a null group is ignored.
     */
    private void setChildrenEnabled(ViewGroup viewGroup,Boolean canEdit ) {
        if (viewGroup == null) {
            return;
        }

        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            child.setEnabled(canEdit);
            if (child instanceof ViewGroup) {
                setChildrenEnabled((ViewGroup) child,canEdit);
            }
        }
    }

}
