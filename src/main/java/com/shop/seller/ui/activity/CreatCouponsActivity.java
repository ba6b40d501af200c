/*
 * Creates, views, edits, invalidates or deletes a shop coupon in one screen, chosen by the "from"
 * extra and the coupon's status code. onCreate builds the form in initView, and when opened to
 * view an existing coupon it locks the form and fills it from the detail request in
 * loadCouponDetail. The listeners keep string fields (goodsUseRang, mutualExclusionFlag,
 * distributionGoodsUseFlag, couponCount, buyCostLimit, selectedGoodsIds) in step with the widgets,
 * and submit() reads these fields together with the widget text. Three fields drive the mode:
 * editFlag "1" marks view mode, editMode "200" marks edit mode, and couponStatus decides which
 * action the submit button takes.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONArray;
import com.shop.seller.common.ui.view.IconText;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.ChooseGoodsBean;
import com.shop.seller.http.bean.CouponsViewBean;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.ui.evaluate.AskDialog;
import com.shop.seller.ui.evaluate.DatePicker2;
import com.shop.seller.ui.evaluate.MessageDialog;
import com.shop.seller.ui.view.DecimalInputTextWatcher;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.wrapper.MerchantDialog;
import com.shop.seller365.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 创建优惠券
 */
public class CreatCouponsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Start and end pickers are built once in initView; their listeners write the chosen value
     * back into startTimeView and endTimeView.
     */
    private DatePicker2 startTimePicker, endTimePicker;
    /**
     * Current time as "yyyy-MM-dd HH:mm", handed to a picker when its time view is still blank.
     */
    private String defaultDateTime;
    //状态图标
    private ImageView statusIcon;
    private TextView statusText;
    //所有输入控件
    private EditText activityNameEdit, costEdit, buyCostLimitEdit, sendNoEdit, messageEdit;
    private TextView startTimeView, endTimeView, noTextView, buyCostLimitLabel;
    private CheckBox cbCondition, cbNoCondition, distributionCheckBox;
    private Spinner couponCountSpinner;
    private RadioButton sameTypeRadio, differentTypeRadio, allGoodsRadio, choiceGoodsRadio, choiceNotGoodsRadio;
    private RadioGroup goodsRangeGroup, typeGroup;
    private TextView submitButton;
    private LinearLayout couponsLayout, goodLayout;
    private IconText choiceGoodsView;

    /**
     * Goods attached to the coupon; filled only by loadCouponDetail or emptied by
     * resetGoodsSelection, and passed whole to the goods list screen.
     */
    ArrayList<ChooseGoodsBean.GoodsListBean> goodsList;
    private Intent intent;
    //获取上个页面参数
    private String fromSource = "0";   //0是创建进来的  1是查看进来的
    private String couponId;
    private String couponStatus;
    //处理优惠券限额
    private String buyCostLimit = "";   //可用限额
    /**
     * Single digit taken from the spinner label, e.g. "3张" gives "3"; stays "" until the spinner
     * reports a selection.
     */
    String couponCount = "";//优惠券数量
    private String distributionGoodsUseFlag = "0"; //是否参与分销
    private String mutualExclusionFlag = "1";    //互斥 0同类互斥 1全类互斥
    /**
     * 商品范围
     * 3100所有商城商品
     * 3101部分商城商品
     * 3102部分不可用商品
     */
    private String goodsUseRang = "3100";   //商品范围
    //传递的id列表
    String selectedGoodsIds = "";
    /**
     * Set to "1" by showCouponStatus to mark view mode, and back to "0" by enterEditMode; the
     * goods button click reads it.
     */
    private String editFlag = "0";
    /**
     * "200" while editing an existing coupon; submit, handleBack and the goods button all branch
     * on it.
     */
    private String editMode = ""; //编辑
    //关键判断变量
    private String goodsCount = ""; //可用商品数量
    /**
     * Total issue count loaded from the server, kept so createCoupon can reject a lower number.
     */
    private String totalCount = ""; //发行量减少用提示用
    private boolean canSubmit = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creat_coupons);
        StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.white), 0.0F);
        StatusBarUtil.setStatusBarLightMode(this);

        //接受跳转过来的参数
        intent = getIntent();
        // A missing extra leaves fromSource null, and every check uses "1".equals(fromSource), so
        // null falls through to create mode.
        fromSource = intent.getStringExtra("from");//0是创建进来的   1是查看进来的
        couponId = intent.getStringExtra("couponId");
        couponStatus = intent.getStringExtra("couponStatus");


        initView();     //首先加载view
        // View mode: the detail request runs asynchronously, so the form is locked now and filled
        // in when the response arrives.
        if ("1".equals(fromSource)) {  //查看进来的
            loadCouponDetail();  //初始化详情页
            // Disables every descendant of couponsLayout; the submit button is then enabled so the
            // status action (invalidate or delete) stays usable.
            setChildrenEnabled(couponsLayout, false);
            submitButton.setEnabled(true);
            goodLayout.setVisibility(View.VISIBLE);
        }
        // Listeners are bound after initView so the title bar and all views already exist.
        bindListener();    //最后加载点击事件
    }

    private void bindListener() {
        MerchantTitleBar titleBar = (MerchantTitleBar) findViewById(R.id.merchantTitleBar);
        // The title bar back button and the system back key both go through handleBack, so they
        // share the same confirmation rules.
        titleBar.getBtn_titleBar_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBack();
            }
        });
    }

    //显示优惠券状态
    private void showCouponStatus(String status) {
        // Turns the locked form into the read-only view for the given status code, and picks what
        // the submit button will do for it.
        MerchantTitleBar titleBar = (MerchantTitleBar) findViewById(R.id.merchantTitleBar);
        titleBar.setTitleText("查看优惠券");
        //最后还需要更改显示编辑状态和图标
        if ("3000".equals(status)) {//未开始
            // Only not-started (3000) and running (3001) coupons get an edit button; both offer
            // invalidation on the submit button.
            statusIcon.setBackgroundResource(R.drawable.icon_not);
            ((MerchantTitleBar) findViewById(R.id.merchantTitleBar))
                    .setRightBtnText("编辑", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            enterEditMode();
                        }
                    });
            statusText.setText("未开始");
            submitButton.setText("使失效");
        } else if ("3001".equals(status)) {//3001进行中
            ((MerchantTitleBar) findViewById(R.id.merchantTitleBar))
                    .setRightBtnText("编辑", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            enterEditMode();
                        }
                    });
            statusIcon.setBackgroundResource(R.drawable.icon_during);
            statusText.setText("进行中");
            submitButton.setText("使失效");
        } else if ("3002".equals(status)) {//已结束
            // An ended coupon gets no edit button, and submit() maps 3002 to deletion outside edit
            // mode.
            statusIcon.setBackgroundResource(R.drawable.icon_end);
            statusText.setText("已结束");
            submitButton.setText("删除");
        }
        //管理商品列表
        if ("3100".equals(goodsUseRang)) {
            //所有商城商品
            choiceGoodsView.setIconResource(R.drawable.icon_see_no);
            // With all goods (3100) there is no list to show, so the button keeps its label but is
            // drawn grey.
            choiceGoodsView.setText("查看商品");
            choiceGoodsView.setTextColor(getResources().getColor(R.color.gray_d));
        } else {
            choiceGoodsView.setVisibility(View.VISIBLE);
            choiceGoodsView.setIconResource(R.drawable.icon_see);
            //部分商城商品 或者 部分不可用
            choiceGoodsView.setText("查看商品");
        }
        // From here on a tap on the goods button opens the read-only goods list.
        editFlag = "1";
    }

    //进入编辑状态
    private void enterEditMode() {
        // Grays and disables the whole form, then re-enables only issue total, per-user count,
        // usage text and the goods button, so those are the only fields editable on an existing
        // coupon.
        setChildrenEnabledWithColor(couponsLayout, false);
        sendNoEdit.setEnabled(true);
        sendNoEdit.setTextColor(getResources().getColor(R.color.main_font));
        noTextView.setTextColor(getResources().getColor(R.color.main_font));
        couponCountSpinner.setEnabled(true);
        messageEdit.setEnabled(true);
        messageEdit.setTextColor(getResources().getColor(R.color.main_font));
        choiceGoodsView.setEnabled(true);
        goodLayout.setVisibility(View.VISIBLE);
        ((MerchantTitleBar) findViewById(R.id.merchantTitleBar)).setTitleText("修改优惠券");
        ((MerchantTitleBar) findViewById(R.id.merchantTitleBar)).setRightBtnText("", null);
        submitButton.setText("确认");
        // Switches submit() to its edit branch and the goods button to its edit branch.
        editMode = "200";
        editFlag = "0";
        choiceGoodsView.setText("选择商品");
        //判断如果是所有商城商品就是灰色的
        if (allGoodsRadio.isChecked()) {
            // In all-goods mode the goods button is shown in the disabled icon.
            choiceGoodsView.setIconResource(R.drawable.icon_addto_unsel);
            messageEdit.setTextColor(getResources().getColor(R.color.gray_font));
        } else {
            choiceGoodsView.setIconResource(R.drawable.icon_addto);
            messageEdit.setTextColor(getResources().getColor(R.color.theme_blue_70));
        }
    }

    private void initView() {
        // Looks up every widget, attaches listeners and sets defaults; must run before
        // loadCouponDetail and bindListener, which use these fields.
        statusIcon = (ImageView) findViewById(R.id.img_icon); //状态图标
        statusText = (TextView) findViewById(R.id.tv_icon);   //状态文字
        couponsLayout = (LinearLayout) findViewById(R.id.ly_coupons);//优惠券组合view
        goodLayout = (LinearLayout) findViewById(R.id.ly_good);//商品组合view
        activityNameEdit = (EditText) findViewById(R.id.edit_activity_name); //活动名称
        costEdit = (EditText) findViewById(R.id.edit_cost);   //金额
        // Limits the amount field to decimal input as DecimalInputTextWatcher allows.
        costEdit.addTextChangedListener(new DecimalInputTextWatcher(costEdit));   //监听输入位数
        couponCountSpinner = (Spinner) findViewById(R.id.spinner_coupons);
        noTextView = (TextView) findViewById(R.id.tv_no);
        //初始化优惠券数量下拉列表,利用ArrayAdapter构造器工具
        String[] mItem = {"1张", "2张", "3张", "4张", "5张"};
        // The spinner offers 1 to 5 coupons per user; loadCouponDetail selects index getMax − 1 to
        // match.
        ArrayAdapter<String> staffAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mItem);
        couponCountSpinner.setAdapter(staffAdapter);
        //为Spinner绑定监听器，监听下拉选项被选中事件
        couponCountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Takes only the first character, which works because every label starts with one
                // digit.
                couponCount = couponCountSpinner.getSelectedItem().toString().substring(0, 1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        cbNoCondition = (CheckBox) findViewById(R.id.cb_nocondition);   //没有限制条件
        cbNoCondition.setOnClickListener(this);
        cbCondition = (CheckBox) findViewById(R.id.cb_condition);  //是否有限制条件
        cbCondition.setOnClickListener(this);
        startTimeView = (TextView) findViewById(R.id.starttime);  //开始时间
        startTimeView.setOnClickListener(this);
        endTimeView = (TextView) findViewById(R.id.endtime);     //结束时间
        endTimeView.setOnClickListener(this);
        buyCostLimitEdit = (EditText) findViewById(R.id.edit_yuan);   //购物限额
        //未勾选有限制条件时禁用限额输入
        if (!cbCondition.isChecked()) {
            buyCostLimitEdit.setEnabled(false);
        }
        buyCostLimitEdit.addTextChangedListener(new DecimalInputTextWatcher(buyCostLimitEdit, 4, 1));   //监听输入位数
        buyCostLimitLabel = (TextView) findViewById(R.id.tv_yuan);
        // Pickers need defaultDateTime and the time views, both of which are set up here.
        initPickers();

        //商品范围的逻辑
        goodsRangeGroup = (RadioGroup) findViewById(R.id.radio_all);
        allGoodsRadio = (RadioButton) findViewById(R.id.radio_allgoods);
        choiceGoodsRadio = (RadioButton) findViewById(R.id.radio_choicegoods);
        choiceNotGoodsRadio = (RadioButton) findViewById(R.id.radio_choicenotgood);
        // Each user choice of goods range sets goodsUseRang and the state of the goods button; the
        // two partial ranges also clear any earlier goods selection.
        goodsRangeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                /**
                 * 3100所有商城商品
                 * 3101部分商城商品
                 * 3102部分不可用商品
                 */
                //获得在按下（即在点击中）的那个按钮
                if (!goodsRangeGroup.findViewById(checkedId).isPressed()) {
                    // Only reacts to a radio the user is pressing; programmatic setChecked calls,
                    // as in initView and loadCouponDetail, return here and leave goodsUseRang and
                    // the selection untouched.
                    return;
                }
                if (allGoodsRadio.getId() == checkedId) {
                    //所有商品
                    goodsUseRang = "3100";
                    // All goods needs no list, so the goods button is disabled.
                    choiceGoodsView.setEnabled(false);
                    choiceGoodsView.setIconResource(R.drawable.icon_addto_unsel);
                    choiceGoodsView.setTextColor(getResources().getColor(R.color.gray_font));
                } else if (choiceGoodsRadio.getId() == checkedId) {
                    //指定商品
                    resetGoodsSelection();
                    // The earlier selection is cleared first, since ids chosen as usable must not
                    // carry over as excluded, or the reverse.
                    goodsUseRang = "3101";
                    choiceGoodsView.setEnabled(true);
                    choiceGoodsView.setIconResource(R.drawable.icon_addto);
                    choiceGoodsView.setTextColor(Color.parseColor("#6392FE"));
                    choiceGoodsView.setText("添加可用商品");
                } else if (choiceNotGoodsRadio.getId() == checkedId) {
                    //指定不可用
                    resetGoodsSelection();
                    goodsUseRang = "3102";
                    choiceGoodsView.setEnabled(true);
                    choiceGoodsView.setIconResource(R.drawable.icon_addto);
                    choiceGoodsView.setTextColor(Color.parseColor("#6392FE"));
                    choiceGoodsView.setText("添加不可用商品");
                }
            }
        });

        //分销商品
        distributionCheckBox = (CheckBox) findViewById(R.id.cb_not_condition);
        // Keeps distributionGoodsUseFlag as "1" when checked and "0" when not; programmatic
        // setChecked in loadCouponDetail also passes through here.
        distributionCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    distributionGoodsUseFlag = "1";
                } else {
                    distributionGoodsUseFlag = "0";
                }
            }
        });
        //商品列表按钮
        choiceGoodsView = (IconText) findViewById(R.id.choice_goods);
        // The goods-range listener uses choiceGoodsView only when it fires, which is after this
        // assignment.
        choiceGoodsView.setOnClickListener(this);
        //提交按钮
        submitButton = (TextView) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        //发行总量
        sendNoEdit = (EditText) findViewById(R.id.edit_send_no);
        //使用说明
        messageEdit = (EditText) findViewById(R.id.edit_message);
        //互斥逻辑
        typeGroup = (RadioGroup) findViewById(R.id.radio_alltype);
        sameTypeRadio = (RadioButton) findViewById(R.id.radio_type_same);
        differentTypeRadio = (RadioButton) findViewById(R.id.radio_type_different);
        // Checked before the listener is attached, matching the default mutualExclusionFlag of
        // "1".
        differentTypeRadio.setChecked(true);
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // No pressed check here, so checks made in code also update the flag: "1" for
                // all-type exclusion, "0" for same-type.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.radio_type_different:
                        mutualExclusionFlag = "1";
                        break;
                    case R.id.radio_type_same:
                        mutualExclusionFlag = "0";
                        break;
                    default:
                        break;
                }
            }
        });
        // The goods-range listener ignores this unpressed check, so the goods button's disabled
        // look is applied by hand on the next lines.
        allGoodsRadio.setChecked(true);
        choiceGoodsView.setEnabled(false);
        choiceGoodsView.setIconResource(R.drawable.icon_addto_unsel);
        choiceGoodsView.setTextColor(getResources().getColor(R.color.gray_font));
    }

    //重置商品选择
    private void resetGoodsSelection() {
        // Starts an empty goods selection and restores the plain labels of both partial-range
        // radios, removing any "selected N" count.
        goodsList = new ArrayList<>();
        selectedGoodsIds = "";
        choiceGoodsRadio.setText("指定商品");
        choiceNotGoodsRadio.setText("指定不可用商品");
    }

    /**
     * Fetches the coupon by couponId and copies every value into the form and the matching state
     * fields.
     */
    private void loadCouponDetail() {
        //调用详情接口
        ApiConfig.getService().viewShopCoupon(couponId).enqueue(new HttpResponseCallback<CouponsViewBean>(this) {
            @Override
            public void onDataSuccess(CouponsViewBean data, String bizCode, String message) {
                // Set before showCouponStatus, which reads goodsUseRang to style the goods button.
                goodsUseRang = data.goodsUseRang;
                showCouponStatus(data.couponStatus);
                activityNameEdit.setText(data.couponName);
                sendNoEdit.setText(data.totalCount);
                totalCount = data.totalCount;
                costEdit.setText(data.cost);
                if (CommonUtil.isNotBlank(data.getMax)) {
                    // getMax is a 1-based count, e.g. "3" selects index 2, the "3张" item.
                    couponCountSpinner.setSelection(Integer.parseInt(data.getMax) - 1);
                }
                startTimeView.setText("" + data.startTime);
                startTimeView.setTextColor(getResources().getColor(R.color.main_font));
                endTimeView.setText("" + data.endTime);
                endTimeView.setTextColor(getResources().getColor(R.color.main_font));
                if ("1".equals(data.distributionGoodsUseFlag)) {
                    // Setting the box also runs its listener, which updates
                    // distributionGoodsUseFlag.
                    distributionCheckBox.setChecked(true);
                } else {
                    distributionCheckBox.setChecked(false);
                }
                goodsCount = data.goodsCount;
                // A limit of "0" means no minimum spend, shown with the no-condition box.
                if ("0".equals(data.buyCostLimit)) {
                    cbNoCondition.setChecked(true);
                    buyCostLimitEdit.setEnabled(false);
                } else {
                    cbCondition.setChecked(true);
                    buyCostLimitEdit.setEnabled(true);
                    buyCostLimitEdit.setText(data.buyCostLimit);
                    buyCostLimitLabel.setTextColor(getResources().getColor(R.color.main_font));
                }
                if ("0".equals(data.mutualExclusionFlag)) {
                    // Checking the radio fires the type group listener, which sets
                    // mutualExclusionFlag to match.
                    sameTypeRadio.setChecked(true);
                } else {
                    differentTypeRadio.setChecked(true);
                }
				/*商品*/
                if ("3100".equals(data.goodsUseRang)) {
                    //所有商城商品
                    allGoodsRadio.setChecked(true);
                    // Only the radio for the loaded range stays visible, so the range can't be
                    // switched while viewing or editing.
                    choiceGoodsView.setEnabled(false);
                    choiceGoodsRadio.setVisibility(View.GONE);
                    choiceNotGoodsRadio.setVisibility(View.GONE);
                } else if ("3101".equals(data.goodsUseRang)) {
                    //部分商城商品
                    choiceGoodsRadio.setChecked(true);
                    choiceGoodsView.setEnabled(true);
                    allGoodsRadio.setVisibility(View.GONE);
                    choiceNotGoodsRadio.setVisibility(View.GONE);
                } else if ("3102".equals(data.goodsUseRang)) {
                    //部分不可用商品
                    choiceNotGoodsRadio.setChecked(true);
                    choiceGoodsView.setEnabled(true);
                    allGoodsRadio.setVisibility(View.GONE);
                    choiceGoodsRadio.setVisibility(View.GONE);
                }
                messageEdit.setText("" + data.useDescription);
                // The ids are joined with a trailing comma, e.g. ids 11 and 12 give "11,12,";
                // String.split drops the trailing empty entry, so later splits yield just two ids.
                goodsList = (ArrayList<ChooseGoodsBean.GoodsListBean>) data.goodsList;
                selectedGoodsIds = "";
                for (int i = 0; i < goodsList.size(); i++) {
                    selectedGoodsIds = selectedGoodsIds + goodsList.get(i).goodsId + ",";
                }
                findViewById(R.id.line1).setVisibility(View.GONE);
            }

            @Override
            public void onDataFailed(HttpFailedData failedData) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base activity's onClick runs first for every click.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cb_nocondition:
                /*无限制条件*/
                buyCostLimit = "0";
                // The two condition boxes are kept exclusive by hand: choosing no condition forces
                // the limit to "0", clears and greys the amount field.
                cbCondition.setChecked(false);
                cbNoCondition.setChecked(true);
                buyCostLimitLabel.setTextColor(getResources().getColor(R.color.gray_font));
                buyCostLimitEdit.setTextColor(getResources().getColor(R.color.gray_font));
                buyCostLimitEdit.setEnabled(false);
                buyCostLimitEdit.setText("");
                break;
            // Choosing a spend condition enables the amount field; submit re-reads the field, so
            // text typed afterwards is still sent.
            case R.id.cb_condition:
                /*购物满价*/
                buyCostLimit = buyCostLimitEdit.getText().toString();
                cbCondition.setChecked(true);
                cbNoCondition.setChecked(false);
                buyCostLimitLabel.setTextColor(getResources().getColor(R.color.main_font));
                buyCostLimitEdit.setTextColor(getResources().getColor(R.color.main_font));
                buyCostLimitEdit.setEnabled(true);
                break;
            case R.id.starttime:
                //修改选择时间
                if (CommonUtil.isNotBlank(startTimeView.getText().toString())) {
                    // The picker is given the current text, or the current time when blank, as its
                    // selected date.
                    startTimePicker.setSelectedDate(startTimeView.getText().toString());
                } else {
                    startTimePicker.setSelectedDate(defaultDateTime);
                }
                break;
            case R.id.endtime:
                //结束时间
                if (CommonUtil.isNotBlank(endTimeView.getText().toString())) {
                    endTimePicker.setSelectedDate(endTimeView.getText().toString());
                } else {
                    endTimePicker.setSelectedDate(defaultDateTime);
                }
                break;
            // The goods button opens a different screen in edit, view and create mode; it only
            // fires while one range radio is checked.
            case R.id.choice_goods:
                //商品范围
                if (allGoodsRadio.isChecked() || choiceGoodsRadio.isChecked() || choiceNotGoodsRadio.isChecked()) {
                    // In edit mode, usable goods are picked on a screen that returns ids (request
                    // 100), while excluded goods open the list screen without a result.
                    if ("200".equals(editMode)) {
                        //编辑模式下的点击
                        if (choiceGoodsRadio.isChecked()) {
                            Intent intent = new Intent(CreatCouponsActivity.this, AllGoodsTypeActivity.class);
                            intent.putExtra("serviceType", "4");
                            intent.putExtra("idString", selectedGoodsIds);
                            intent.putExtra("from", "2");
                            intent.putExtra("goodsCount", goodsCount);
                            intent.putExtra("type", "1");
                            intent.putExtra("activity", "1");
                            intent.putExtra("goodsUseRang", goodsUseRang);
                            startActivityForResult(intent, 100);
                        } else if (choiceNotGoodsRadio.isChecked()) {
                            Intent intent = new Intent(CreatCouponsActivity.this, ChoiceGoodsListActivity.class);
                            intent.putExtra("goodsList", goodsList);
                            intent.putExtra("from", "1");
                            intent.putExtra("type", "1");
                            intent.putExtra("chocesize", goodsCount);
                            intent.putExtra("goodsUseRang", goodsUseRang);
                            startActivity(intent);
                        }
                    } else if ("1".equals(editFlag)) {
                        //查看模式下的点击
                        Intent intent = new Intent(CreatCouponsActivity.this, ChoiceGoodsListActivity.class);
                        // View mode only shows the loaded goods list and sends nothing back.
                        intent.putExtra("goodsList", goodsList);
                        intent.putExtra("from", "1");
                        intent.putExtra("goodsUseRang", goodsUseRang);
                        startActivity(intent);
                    } else {
                        //创建模式下的点击
                        Intent intent = new Intent(CreatCouponsActivity.this, AllGoodsTypeActivity.class);
                        // Create mode picks goods with request code 100; onActivityResult stores
                        // the returned ids and count.
                        intent.putExtra("serviceType", "4");
                        intent.putExtra("idString", selectedGoodsIds);
                        intent.putExtra("from", "2");
                        intent.putExtra("goodsCount", goodsCount);
                        intent.putExtra("goodsUseRang", goodsUseRang);
                        startActivityForResult(intent, 100);
                    }
                }
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    /**
     * Checks name, start and end in that order and shows only the first missing one; when all are
     * set the choice of call depends on editMode and couponStatus.
     */
    private void submit() {
        if (CommonUtil.isEmpty(activityNameEdit.getText().toString())) {
            new MessageDialog(CreatCouponsActivity.this, "活动名称不可为空", "知道了").show();
        } else if (CommonUtil.isEmpty(startTimeView.getText().toString())) {
            new MessageDialog(CreatCouponsActivity.this, "开始时间不能为空", "知道了").show();
        } else if (CommonUtil.isEmpty(endTimeView.getText().toString())) {
            new MessageDialog(CreatCouponsActivity.this, "结束时间不能为空", "知道了").show();
        } else {
            //所有条件确定后
            if ("200".equals(editMode)) {
                // In edit mode, a coupon with status 3002 goes to updateCoupon and any other goes
                // to createCoupon, which sends the update call with couponId.
                if ("3002".equals(couponStatus)) {
                    updateCoupon();
                } else {
                    createCoupon();
                }
            } else if ("3000".equals(couponStatus)) {
                //未开始 点确认，就是使失效
                AskDialog dialog = new AskDialog(this, "", "是否使优惠券失效？", "取消", "确认");
                // Invalidation runs only from the dialog's confirm callback; cancel leaves the
                // coupon as it is.
                dialog.show();
                dialog.setListener(new MerchantDialog.DialogListener() {
                    @Override
                    public void onResult(Bundle data) {
                        //确认，提交，退出
                        invalidateCoupon();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            } else if ("3001".equals(couponStatus)) {
                //进行中 点确认，提示，借口，退出
                AskDialog dialog = new AskDialog(this, "", "是否使优惠券失效，失效后，已领的优惠券不影响使用？", "取消", "确认");
                dialog.show();
                dialog.setListener(new MerchantDialog.DialogListener() {
                    @Override
                    public void onResult(Bundle data) {
                        //确认，提交，退出
                        invalidateCoupon();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            } else if ("3002".equals(couponStatus)) {
                //已过期 点确认后，就是删除操作
                deleteCoupon();
            } else {
                // No edit mode and no known status is the create case, which updateCoupon handles
                // by sending the create call.
                updateCoupon();
            }
        }
    }

    @Override
    public void onBackPressed() {
        this.handleBack();
    }

    /**
     * Asks before leaving unless a view-mode screen is not being edited, in which case it closes
     * at once.
     */
    private void handleBack() {
        if (!"1".equals(fromSource)) {  //创建优惠券时
            AskDialog dialog = new AskDialog(this, "是否取消编辑返回上级界面？", "", "取消", "确认");
            dialog.show();
            dialog.setListener(new MerchantDialog.DialogListener() {
                @Override
                public void onResult(Bundle data) {
                    // Confirming while editMode is "200" clears editMode and calls
                    // showCouponStatus instead of closing.
                    if ("200".equals(editMode)) {
                        editMode = "";
                        showCouponStatus(couponStatus);
                    } else {
                        finish();
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        } else {  //查看优惠券
            // In view mode, leaving only needs confirming while an edit is in progress.
            if ("200".equals(editMode)) {
                AskDialog dialog = new AskDialog(this, "是否取消编辑返回上级界面？", "", "取消", "确认");
                dialog.show();
                dialog.setListener(new MerchantDialog.DialogListener() {
                    @Override
                    public void onResult(Bundle data) {
                        finish();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            } else {
                finish();
            }
        }
    }


    /**
     * Sends the edited coupon, including couponId, through updateShopCoupon, with goods given as a
     * JSON array such as [{"goodsId":"11"},{"goodsId":"12"}].
     */
    private void createCoupon() {
        List<String> goodsIds = new ArrayList<>();
        JSONArray goodsParams = new JSONArray();

        // Ids picked in this session take priority; otherwise the ids of the loaded goodsList are
        // sent.
        if (CommonUtil.isNotBlank(selectedGoodsIds)) {
            goodsIds = Arrays.asList(selectedGoodsIds.split(","));
            for (int i = 0; i < goodsIds.size(); i++) {
                JSONObject jsonParser = new JSONObject();
                jsonParser.put("goodsId", goodsIds.get(i));
                goodsParams.add(jsonParser);
            }
        } else {
            for (int i = 0; i < goodsList.size(); i++) {
                JSONObject jsonParser = new JSONObject();
                jsonParser.put("goodsId", goodsList.get(i).goodsId);
                goodsParams.add(jsonParser);
            }
        }
        if (CommonUtil.isNotBlank(sendNoEdit.getText().toString())) {
            // The issue total may only grow: with totalCount "100", entering "80" shows a toast,
            // puts "100" back in the field and sends nothing.
            if (Integer.parseInt(sendNoEdit.getText().toString()) < Integer.parseInt(totalCount)) {
                //优惠券修改时发行量是要增加而不是减少
                ToastUtil.showToast(this, "修改发行量只能增加不能减少");
                sendNoEdit.setText(totalCount);
                return;
            }
        }
        // The limit is re-read from the checkboxes here, so it reflects the final field text
        // rather than the value stored at click time.
        if (cbCondition.isChecked()) {
            buyCostLimit = buyCostLimitEdit.getText().toString();
        } else if (cbNoCondition.isChecked()) {
            buyCostLimit = "0";
        }
        // Slashes become dashes and ":00" adds seconds, turning an "HH:mm" picker value into
        // "HH:mm:ss".
        String startTime = startTimeView.getText().toString().replace("/", "-") + ":00";
        String endTime = endTimeView.getText().toString().replace("/", "-") + ":00";
        //        更新信息
        ApiConfig.getService().updateShopCoupon(
                couponId,//优惠券Id
                activityNameEdit.getText().toString(), //活动名称
                startTime, //开始时间
                endTime,   //结束时间
                costEdit.getText().toString(),  //成本
                buyCostLimit,  //购买限制
                sendNoEdit.getText().toString(),  //发行总量
                couponCount,  //优惠券数量
                distributionGoodsUseFlag,  //是否参与分销
                goodsUseRang,  //使用范围
                messageEdit.getText().toString(),  //使用说明
                goodsParams.toJSONString(),  //商品范围
                mutualExclusionFlag)//互斥类型(全类互斥/同类互斥)
                .enqueue(new HttpResponseCallback<JSONObject>(this) {
            @Override
            public void onDataSuccess(JSONObject data, String bizCode, String message) {
                // On success the server's message is shown and the screen closes.
                ToastUtil.showToast(CreatCouponsActivity.this, message);
                finish();
            }

            @Override
            public void onDataFailed(HttpFailedData failedData) {

            }
        });

    }

    /**
     * Deletes the coupon by couponId, then shows the server message and closes.
     */
    private void deleteCoupon() {
        ApiConfig.getService().deleteShopCoupon(couponId).enqueue(new HttpResponseCallback<CouponsViewBean>(this) {
            @Override
            public void onDataSuccess(CouponsViewBean data, String bizCode, String message) {
                ToastUtil.showToast(CreatCouponsActivity.this, message);
                finish();
            }

            @Override
            public void onDataFailed(HttpFailedData failedData) {

            }
        });

    }

    /**
     * Stops the coupon by couponId, then shows the server message and closes.
     */
    private void invalidateCoupon() {
        ApiConfig.getService().stopShopCoupon(couponId).enqueue(new HttpResponseCallback<CouponsViewBean>(this) {
            @Override
            public void onDataSuccess(CouponsViewBean data, String bizCode, String message) {
                ToastUtil.showToast(CreatCouponsActivity.this, message);
                finish();
            }

            @Override
            public void onDataFailed(HttpFailedData failedData) {

            }
        });

    }

    /**
     * 最终确定方法
     */
    private void updateCoupon() {
        // Sends the form through createShopCoupon, which takes no couponId, so a new coupon is
        // made from the current values.
        List<String> goodsIds = new ArrayList<>();
        // With no picked ids only the all-goods range is allowed; both partial ranges need at
        // least one goods id.
        if (CommonUtil.isEmpty(selectedGoodsIds)) {
            if (!allGoodsRadio.isChecked()) {
                ToastUtil.showToast(this, "请选择一个商品");
                return;
            }
        } else {
            goodsIds = Arrays.asList(selectedGoodsIds.split(","));
        }
        JSONArray goodsParams = new JSONArray();
        for (int i = 0; i < goodsIds.size(); i++) {
            JSONObject jsonParser = new JSONObject();
            jsonParser.put("goodsId", goodsIds.get(i));
            goodsParams.add(jsonParser);
        }
        if (cbCondition.isChecked()) {
            buyCostLimit = buyCostLimitEdit.getText().toString();
        } else if (cbNoCondition.isChecked()) {
            buyCostLimit = "0";
        }
        String startTime = startTimeView.getText().toString().replace("/", "-") + ":00";
        String endTime = endTimeView.getText().toString().replace("/", "-") + ":00";
        // Parameters follow the same order as the update call, minus couponId; success shows the
        // message and closes.
        ApiConfig.getService().createShopCoupon(
                activityNameEdit.getText().toString(),
                startTime,
                endTime,
                costEdit.getText().toString(),
                buyCostLimit,
                sendNoEdit.getText().toString(),
                couponCount,
                distributionGoodsUseFlag,
                goodsUseRang,
                messageEdit.getText().toString(),
                goodsParams.toJSONString(),
                mutualExclusionFlag)
                .enqueue(new HttpResponseCallback<JSONObject>(this) {
            @Override
            public void onDataSuccess(JSONObject data, String bizCode, String message) {
                ToastUtil.showToast(CreatCouponsActivity.this, message);
                finish();
            }

            @Override
            public void onDataFailed(HttpFailedData failedData) {

            }
        });
    }

    private void initPickers() {
        // Locale.CHINA fixes the digits and format, so the default string matches what the time
        // views hold.
        defaultDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        //按年月日时分显示，并且可以滚动循环
        String beginTime = "2010-01-01 00:00";
        String endTime = "2200-01-01 00:00";
        //开始时间
        startTimePicker = new DatePicker2(this, new DatePicker2.DateSelectListener() {
            @Override
            public void onDateSelected(String dateTime) {
                startTimeView.setText(dateTime);
                startTimeView.setTextColor(getResources().getColor(R.color.main_font));
            }
        }, beginTime, endTime,"0");
        // Minute-level selection is turned on, matching the "HH:mm" text that createCoupon and
        // updateCoupon add seconds to.
        startTimePicker.setCanShowPreciseTime(true);
        // 允许循环滚动
        startTimePicker.setIsLoop(true);
        //结束时间
        endTimePicker = new DatePicker2(this, new DatePicker2.DateSelectListener() {
            @Override
            public void onDateSelected(String dateTime) {
                endTimeView.setText(dateTime);
                endTimeView.setTextColor(getResources().getColor(R.color.main_font));
            }
        }, beginTime, endTime,"1");
        endTimePicker.setCanShowPreciseTime(true);
        // 允许循环滚动
        endTimePicker.setIsLoop(true);
    }

    /**
     * Recursively sets the enabled state of every descendant, returning at once for a null group,
     * and leaves colours unchanged.
     */
    private void setChildrenEnabled(ViewGroup viewGroup, Boolean state) {
        if (viewGroup == null) {
            return;
        }
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View v = viewGroup.getChildAt(i);
            v.setEnabled(state);
            if ((v instanceof ViewGroup)) {
                setChildrenEnabled((ViewGroup) v, state);
            }
        }
    }

    /**
     * Same recursion as setChildrenEnabled, but also colours text main_font when enabled and
     * gray_font when disabled.
     */
    private void setChildrenEnabledWithColor(ViewGroup viewGroup, Boolean state) {
        if (viewGroup == null) {
            return;
        }
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View v = viewGroup.getChildAt(i);
            v.setEnabled(state);
            //如果是文本框需要变颜色
            if (v instanceof TextView) {
                if (state) {
                    ((TextView) v).setTextColor(getResources().getColor(R.color.main_font));
                } else {
                    ((TextView) v).setTextColor(getResources().getColor(R.color.gray_font));
                }
            }
            // EditText is a TextView too, so fields pass both checks and get the same colour.
            if (v instanceof EditText) {
                if (state) {
                    ((EditText) v).setTextColor(getResources().getColor(R.color.main_font));
                } else {
                    ((EditText) v).setTextColor(getResources().getColor(R.color.gray_font));
                }
            }
            if ((v instanceof ViewGroup)) {
                setChildrenEnabledWithColor((ViewGroup) v, state);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result code of -111 with request 100, the goods picker launched from the goods
        // button, is handled; any other result is ignored.
        if (resultCode == -111) {
            //商品列表
            switch (requestCode) {
                case 100:
                    // Replaces the selection with the returned comma-separated ids, used later by
                    // createCoupon and updateCoupon.
                    selectedGoodsIds = data.getStringExtra("idString");
                    String size = data.getStringExtra("chocesize");
                    // The count is shown on whichever partial-range radio is checked, and the
                    // other radio's label is reset.
                    if (choiceGoodsRadio.isChecked()) {
                        choiceGoodsRadio.setText("指定商品(已选择商品" + size + "个)");
                        choiceNotGoodsRadio.setText("指定不可用");
                    } else {
                        choiceNotGoodsRadio.setText("指定不可用商品(已选择商品" + size + "个)");
                        choiceGoodsRadio.setText("指定商品");
                    }
                    // Stored so the next picker launch receives the current count as "goodsCount".
                    goodsCount = size;
                    break;
                default:
                    break;
            }
        }
    }
}
