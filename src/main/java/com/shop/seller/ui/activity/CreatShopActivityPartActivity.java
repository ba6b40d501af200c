/*
 * One screen serves three modes, decided by from and editingFlag: creating a new activity, viewing
 * an existing one read-only, and editing it. In view mode, loadShopActivity fills the form and the
 * goods and coupon state, applyStatus locks the form, and the title-bar button calls enterEditMode
 * to unlock it. Goods and coupons are picked in child screens whose results return through
 * onActivityResult. Typed activity prices are written straight onto the spec beans, and submit
 * serialises activityGoodsList and selectedCoupons to JSON strings. What submit does depends on
 * activityStatus and editingFlag: create, update, stop or delete.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.ChooseGoodsBean;
import com.shop.seller.http.bean.CouponsBean;
import com.shop.seller.http.bean.GoodsTypeBean;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.http.bean.ShopActivityBean;
import com.shop.seller.http.bean.ShopActivityViewBean;
import com.shop.seller.ui.evaluate.AskDialog;
import com.shop.seller.ui.evaluate.DatePicker2;
import com.shop.seller.ui.evaluate.MessageDialog;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.wrapper.MerchantDialog;
import com.shop.seller365.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 创建店铺活动：活动名称、起止时间、参加的商品（每个规格填活动价）、赠送的优惠券。
 * from 为 "1" 时查看 activityId 对应的活动（activityStatus 2900 未开始、2901 进行中、2902 已结束），
 * 可修改、结束、删除或重新发起
 */
public class CreatShopActivityPartActivity extends BaseActivity implements View.OnClickListener {

    private MerchantTitleBar merchantTitleBar;
    private TextView statusText;
    private LinearLayout shopActivityLayout;
    private EditText activityNameEdit;
    private TextView startTimeView;
    private TextView endTimeView;
    private TextView choiceGoodsButton;
    private TextView choiceCouponButton;
    private LinearLayout goodsContainer;
    private LinearLayout couponContainer;
    private TextView submitButton;

    /**
     * Overwritten in onCreate by the Intent extra, so it can become null; every check uses
     * "1".equals(from), so a null value counts as new.
     */
    private String from = "0"; //是否为查看状态 0-新建  1-查看
    /**
     * Also overwritten from the Intent and can be null for a new activity; it is passed as is to
     * findSpecList and to the goods picker.
     */
    private String activityId = "";
    private String activityStatus = "";
    /**
     * Cleared when an edit is cancelled; together with from it decides isEditable.
     */
    private String editingFlag = ""; //修改中为 "200"
    /**
     * Only loadShopActivity changes it, so a new activity is always sent with this default.
     */
    private String distribution = "1"; //0 全部商品；1 部分商品
    /**
     * Rebuilt whenever the goods change; for example, goods 12 and 15 give "12,15,". It is only
     * handed to the goods picker.
     */
    private String goodsIdString = ""; //已选商品id，逗号结尾
    /**
     * The two request codes tell the picker results apart in onActivityResult.
     */
    private final int goodsRequestCode = 100;
    private final int couponRequestCode = 101;

    private DatePicker2 startTimePicker;
    private DatePicker2 endTimePicker;
    /**
     * Formatted once in initDatePickers, so it holds the time the screen opened; it is the
     * picker's starting point when a time field is empty.
     */
    private String currentTime;

    //参加活动的商品及各规格活动价
    private List<GoodsTypeBean.GoodsListBean> activityGoodsList = new ArrayList<>();
    //赠送的优惠券
    private ArrayList<CouponsBean.ConponListBean> selectedCoupons = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creat_shop_activity);
        StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.white), 0.0F);
        StatusBarUtil.setLightMode(this);

        Intent intent = getIntent();
        from = intent.getStringExtra("from");
        activityId = intent.getStringExtra("activityId");
        activityStatus = intent.getStringExtra("activityStatus");

        // initView must come first, because initDatePickers and loadShopActivity both write into
        // the views it looks up.
        initView();
        initDatePickers();
        // Only view mode fetches the existing activity; a new one starts empty and editable.
        if ("1".equals(from)) {
            loadShopActivity();
        }
    }

    private void initView() {
        merchantTitleBar = findViewById(R.id.merchantTitleBar);
        // The title-bar back button and the system back key both go through handleBack, so edits
        // need confirming either way.
        merchantTitleBar.getBtn_titleBar_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
        statusText = findViewById(R.id.tv_activity_status);
        shopActivityLayout = findViewById(R.id.ly_shop_activity);
        activityNameEdit = findViewById(R.id.edit_activity_name);
        startTimeView = findViewById(R.id.starttime);
        startTimeView.setOnClickListener(this);
        endTimeView = findViewById(R.id.endtime);
        endTimeView.setOnClickListener(this);
        choiceGoodsButton = findViewById(R.id.choice_goods);
        choiceGoodsButton.setOnClickListener(this);
        choiceCouponButton = findViewById(R.id.choice_coupon);
        choiceCouponButton.setOnClickListener(this);
        goodsContainer = findViewById(R.id.ly_goods);
        couponContainer = findViewById(R.id.ly_coupons);
        submitButton = findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
    }

    private void initDatePickers() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        currentTime = sdf.format(new Date());

        // Each picker writes its chosen string straight into its TextView; the last argument is
        // "0" for the start picker and "1" for the end picker and is passed through as given.
        startTimePicker = new DatePicker2(this, new DatePicker2.DateSelectListener() {
            @Override
            public void onDateSelected(String date) {
                startTimeView.setText(date);
            }
        }, "2010-01-01 00:00", "2200-01-01 00:00", "0");
        startTimePicker.setShowTimeEnabled(true); // 启用时间选择
        startTimePicker.setIsLoop(true); // 启用循环滚动功能

        endTimePicker = new DatePicker2(this, new DatePicker2.DateSelectListener() {
            @Override
            public void onDateSelected(String date) {
                endTimeView.setText(date);
            }
        }, "2010-01-01 00:00", "2200-01-01 00:00", "1");
        endTimePicker.setShowTimeEnabled(true); // 启用时间选择
        endTimePicker.setIsLoop(true); // 启用循环滚动功能
    }

    // 活动详情
    private void loadShopActivity() {
        ApiConfig.getService().getShopActivity(activityId)
                .enqueue(new HttpResponseCallback<ShopActivityViewBean>(this) {
                    @Override
                    public void onDataSuccess(ShopActivityViewBean data, String state, String msg) {
                        // Server values replace the form fields and the status, so a reload after
                        // a cancelled edit restores the saved activity.
                        activityNameEdit.setText(data.activityName);
                        startTimeView.setText(data.startTime);
                        endTimeView.setText(data.endTime);
                        distribution = data.distribution;
                        activityStatus = data.activityStatus;

                        // New lists are built rather than cleared, then goodsIdString is rebuilt
                        // to match the loaded goods.
                        activityGoodsList = new ArrayList<>();
                        if (data.goodsList != null) {
                            activityGoodsList.addAll(data.goodsList);
                        }
                        goodsIdString = "";
                        for (int i = 0; i < activityGoodsList.size(); i++) {
                            goodsIdString = goodsIdString + activityGoodsList.get(i).goodsId + ",";
                        }
                        selectedCoupons = new ArrayList<>();
                        if (data.couponList != null) {
                            selectedCoupons.addAll(data.couponList);
                        }
                        // After a cancelled edit, editingFlag is already empty, so showGoods
                        // brings the goods rows back disabled.
                        applyStatus(activityStatus);
                        showGoods();
                        showCoupons();
                    }

                    @Override
                    public void onDataFailed(HttpFailedData failedData) {

                    }
                });
    }

    /**
     * 查看状态：2900 未开始、2901 进行中可修改或提前结束，2902 已结束可重新发起或删除
     */
    private void applyStatus(String status) {
        // A status other than the three below leaves the status text, right button and submit text
        // unchanged, but the form is still locked.
        merchantTitleBar.setTitleText("查看店铺活动");
        statusText.setVisibility(View.VISIBLE);
        // One listener serves all three statuses; whether an edit updates the activity or creates
        // a new one is decided later in submitShopActivity from activityStatus.
        View.OnClickListener edit = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterEditMode();
            }
        };
        if ("2900".equals(status)) {  //未开始
            statusText.setText("未开始");
            merchantTitleBar.setRightBtnText("修改", edit);
            submitButton.setText("使失效");
        } else if ("2901".equals(status)) { //进行中
            statusText.setText("进行中");
            merchantTitleBar.setRightBtnText("修改", edit);
            submitButton.setText("结束活动");
        } else if ("2902".equals(status)) { //已结束
            statusText.setText("已结束");
            merchantTitleBar.setRightBtnText("重新发起", edit);
            submitButton.setText("删除");
        }
        // Disables every descendant of the form layout recursively, while the two picker buttons
        // are hidden rather than disabled.
        setChildrenEnabled(shopActivityLayout, false);
        choiceGoodsButton.setVisibility(View.GONE);
        choiceCouponButton.setVisibility(View.GONE);
    }

    private void enterEditMode() {
        merchantTitleBar.setTitleText("修改店铺活动");
        merchantTitleBar.setRightBtnText("", null);
        // Setting the flag makes isEditable true and routes submit to create or update.
        editingFlag = "200";
        setChildrenEnabled(shopActivityLayout, true);
        choiceGoodsButton.setVisibility(View.VISIBLE);
        choiceCouponButton.setVisibility(View.VISIBLE);
        submitButton.setText("确认");
    }

    /**
     * 新建或修改中才可编辑
     */
    private boolean isEditable() {
        // Examples: from null or "0" gives true; from "1" gives true only while editingFlag is
        // "200".
        return !"1".equals(from) || "200".equals(editingFlag);
    }

    // 显示参加活动的商品，每个规格一行：规格名、原价、活动价
    private void showGoods() {
        // Every row is rebuilt from activityGoodsList, so typed prices survive a rebuild only
        // because they are stored on the spec beans.
        goodsContainer.removeAllViews();
        for (GoodsTypeBean.GoodsListBean goods : activityGoodsList) {
            // Inflated with the container as parent for layout params but not attached, then added
            // explicitly below.
            View goodsRow = LayoutInflater.from(this).inflate(R.layout.item_shop_activity_goods, goodsContainer, false);
            ((TextView) goodsRow.findViewById(R.id.tv_goods_name)).setText(goods.goodsName);
            LinearLayout specContainer = goodsRow.findViewById(R.id.ly_spec);
            if (goods.specList != null) {
                for (final GoodsTypeBean.GoodsListBean.SpecListBean spec : goods.specList) {
                    View specRow = LayoutInflater.from(this).inflate(R.layout.item_shop_activity_spec, specContainer, false);
                    ((TextView) specRow.findViewById(R.id.tv_spec_name)).setText(spec.specName);
                    ((TextView) specRow.findViewById(R.id.tv_current_cost)).setText("原价" + spec.currentCost);
                    EditText priceEdit = specRow.findViewById(R.id.edit_activity_price);
                    // setText runs before the watcher is attached, so filling the field from the
                    // bean does not write back to it.
                    priceEdit.setText(spec.activityPrice);
                    // 输入的活动价直接记到规格上，提交时按规格取
                    priceEdit.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            spec.activityPrice = s.toString();
                        }
                    });
                    specContainer.addView(specRow);
                }
            }
            goodsContainer.addView(goodsRow);
        }
        // Applied after the rows exist so the new EditTexts follow the current mode; only
        // descendants change, not the container itself.
        setChildrenEnabled(goodsContainer, isEditable());
    }

    private void showCoupons() {
        couponContainer.removeAllViews();
        for (CouponsBean.ConponListBean coupon : selectedCoupons) {
            View couponRow = LayoutInflater.from(this).inflate(R.layout.item_shop_activity_coupon, couponContainer, false);
            ((TextView) couponRow.findViewById(R.id.tv_coupon_name)).setText(coupon.couponName);
            ((TextView) couponRow.findViewById(R.id.tv_coupon_cost)).setText(coupon.cost + "元  满" + coupon.buyCostLimit + "元可用");
            couponContainer.addView(couponRow);
        }
    }

    /**
     * 选品页带回的商品：已有的保留所填活动价，新加的查询规格
     */
    private void updateActivityGoods(ArrayList<ChooseGoodsBean.GoodsListBean> chosenGoods) {
        // Kept so that goods already in the activity retain their spec beans and typed prices.
        List<GoodsTypeBean.GoodsListBean> oldGoodsList = activityGoodsList;
        activityGoodsList = new ArrayList<>();
        goodsIdString = "";
        // A null result clears all goods and empties goodsIdString.
        if (chosenGoods != null) {
            for (ChooseGoodsBean.GoodsListBean chosen : chosenGoods) {
                // 不可选的商品（库存为0、时间段冲突）不参加
                if (!chosen.ischeck) {
                    continue;
                }
                goodsIdString = goodsIdString + chosen.goodsId + ",";
                GoodsTypeBean.GoodsListBean old = null;
                // Linear search by goodsId; if an id appeared twice, the last match wins.
                for (GoodsTypeBean.GoodsListBean goods : oldGoodsList) {
                    if (goods.goodsId.equals(chosen.goodsId)) {
                        old = goods;
                    }
                }
                if (old != null) {
                    activityGoodsList.add(old);
                } else {
                    // New goods are appended asynchronously when their specs arrive, so the
                    // showGoods below can run before they appear, and their order follows the
                    // order of the responses.
                    loadGoodsSpecs(chosen.goodsId);
                }
            }
        }
        showGoods();
    }

    // 获取商品规格
    private void loadGoodsSpecs(String goodsId) {
        ApiConfig.getService().findSpecList(goodsId, activityId)
                .enqueue(new HttpResponseCallback<GoodsTypeBean>(this) {
                    @Override
                    public void onDataSuccess(GoodsTypeBean data, String state, String msg) {
                        // Appends to whichever activityGoodsList is current when the reply
                        // arrives, adding every goods entry in the response with its specs.
                        if (data.goodsList != null) {
                            activityGoodsList.addAll(data.goodsList);
                        }
                        showGoods();
                    }

                    @Override
                    public void onDataFailed(HttpFailedData failedData) {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.starttime:
                // An existing value reopens the picker at that time; an empty field opens it at
                // the time the screen opened.
                if (CommonUtil.isNotBlank(startTimeView.getText().toString())) {
                    startTimePicker.show(startTimeView.getText().toString());
                } else {
                    startTimePicker.show(currentTime);
                }
                break;
            case R.id.endtime:
                if (CommonUtil.isNotBlank(endTimeView.getText().toString())) {
                    endTimePicker.show(endTimeView.getText().toString());
                } else {
                    endTimePicker.show(currentTime);
                }
                break;
            case R.id.choice_goods: {
                Intent intent = new Intent(this, AllGoodsTypeActivity.class);
                //跳转参数：与活动时间段重叠的其他店铺活动商品不可选
                intent.putExtra("serviceType", "3");
                intent.putExtra("from", "3");
                intent.putExtra("idString", goodsIdString);
                // Sent as a String; for example, two goods give "2".
                intent.putExtra("goodsCount", activityGoodsList.size() + "");
                intent.putExtra("activityId", activityId);
                intent.putExtra("start", startTimeView.getText().toString());
                intent.putExtra("end", endTimeView.getText().toString());
                startActivityForResult(intent, goodsRequestCode);
                break;
            }
            case R.id.choice_coupon: {
                Intent intent = new Intent(this, ShopActivitySelectCouponsActivity.class);
                // maxSelectNum goes as an int extra; selectedCoupons is an ArrayList, so it goes
                // as a Serializable extra.
                intent.putExtra("maxSelectNum", 3);
                intent.putExtra("selectCouponList", selectedCoupons);
                // Passed through fullTime, so a 16-character picker value reaches the coupon
                // screen with ":00" appended.
                intent.putExtra("starttime", fullTime(startTimeView));
                intent.putExtra("endtime", fullTime(endTimeView));
                startActivityForResult(intent, couponRequestCode);
                break;
            }
            case R.id.btn_submit:
                // Checks stop at the first empty field, so each tap shows at most one dialog.
                if (CommonUtil.isEmpty(activityNameEdit.getText().toString())) {
                    MessageDialog ms = new MessageDialog(this, "活动名称不可为空", "知道了");
                    ms.show();
                    return;
                }
                if (CommonUtil.isEmpty(startTimeView.getText().toString())) {
                    MessageDialog ms = new MessageDialog(this, "开始时间不能为空", "知道了");
                    ms.show();
                    return;
                }
                if (CommonUtil.isEmpty(endTimeView.getText().toString())) {
                    MessageDialog ms = new MessageDialog(this, "结束时间不能为空", "知道了");
                    ms.show();
                    return;
                }
                submitShopActivity();
                break;
            default:
                break;
        }
    }

    private void submitShopActivity() {
        // 修改中：已结束的活动重新发起为新活动，其余更新原活动
        if ("200".equals(editingFlag)) {
            if ("2902".equals(activityStatus)) {
                createShopActivity();
            } else {
                updateShopActivity();
            }
        } else if ("2900".equals(activityStatus) && "1".equals(from)) {
            stopShopActivity();
        } else if ("2901".equals(activityStatus) && "1".equals(from)) {
            AskDialog d = new AskDialog(this, "是否提前结束店铺活动", "", "返回", "确定");
            d.show();
            d.setListener(new MerchantDialog.DialogListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onResult(Bundle resultData) {
                    stopShopActivity();
                }
            });
        } else if ("2902".equals(activityStatus) && "1".equals(from)) {
            deleteShopActivity();
        } else {
            createShopActivity();
        }
    }

    private void createShopActivity() {
        // Only the goods count is checked; goods whose specs all lack prices still count and are
        // sent with an empty specList.
        if (activityGoodsList.size() == 0) {
            ToastUtil.showToast(this, "至少选择一个商品");
            return;
        }
        ApiConfig.getService()
                .createShopActivity(activityNameEdit.getText().toString(),
                        fullTime(startTimeView),
                        fullTime(endTimeView),
                        distribution,
                        goodsInfoJson(),
                        couponInfoJson())
                .enqueue(new HttpResponseCallback<String>(this) {
                    // Success only closes the screen; on failure it stays open with the form
                    // intact.
                    @Override
                    public void onDataSuccess(String data, String state, String msg) {
                        finish();
                    }

                    @Override
                    public void onDataFailed(HttpFailedData failedData) {

                    }
                });
    }

    private void updateShopActivity() {
        if (activityGoodsList.size() == 0) {
            ToastUtil.showToast(this, "至少选择一个商品");
            return;
        }
        // Same payload as create plus activityId; the response is read as a JSONObject instead of
        // a String.
        ApiConfig.getService()
                .updateShopActivity(activityId,
                        activityNameEdit.getText().toString(),
                        fullTime(startTimeView),
                        fullTime(endTimeView),
                        distribution,
                        goodsInfoJson(),
                        couponInfoJson())
                .enqueue(new HttpResponseCallback<JSONObject>(this) {
                    @Override
                    public void onDataSuccess(JSONObject data, String state, String msg) {
                        finish();
                    }

                    @Override
                    public void onDataFailed(HttpFailedData failedData) {

                    }
                });
    }

    private void stopShopActivity() {
        // Stop and delete share one callback, which shows msg and closes the screen.
        ApiConfig.getService().stopShopActivity(activityId).enqueue(toastAndFinish());
    }

    private void deleteShopActivity() {
        ApiConfig.getService().deleteShopActivity(activityId).enqueue(toastAndFinish());
    }

    /**
     * 结束、删除活动的回调：提示服务端的消息后关闭页面
     */
    private HttpResponseCallback<ShopActivityBean> toastAndFinish() {
        // A new callback is built on each call, bound to this activity for the toast.
        return new HttpResponseCallback<ShopActivityBean>(this) {
            @Override
            public void onDataSuccess(ShopActivityBean data, String state, String msg) {
                ToastUtil.showToast(CreatShopActivityPartActivity.this, msg);
                finish();
            }

            @Override
            public void onDataFailed(HttpFailedData failedData) {

            }
        };
    }

    /**
     * [{"goodsId":"","specList":[{"specId":"","activityPrice":""}]}]，只带填了活动价的规格
     */
    private String goodsInfoJson() {
        JSONArray goodsArray = new JSONArray();
        for (GoodsTypeBean.GoodsListBean goods : activityGoodsList) {
            JSONArray specArray = new JSONArray();
            if (goods.specList != null) {
                for (GoodsTypeBean.GoodsListBean.SpecListBean spec : goods.specList) {
                    // 未填活动价的规格不参加活动
                    if (CommonUtil.isEmpty(spec.activityPrice)) {
                        continue;
                    }
                    specArray.add(new JSONObject().fluentPut("specId", spec.specId).fluentPut("activityPrice", spec.activityPrice));
                }
            }
            // Every goods entry is sent, even with an empty specArray. Example: goods 7 with spec
            // A priced "9.9" and spec B left blank gives
            // [{"goodsId":"7","specList":[{"specId":"A","activityPrice":"9.9"}]}].
            goodsArray.add(new JSONObject().fluentPut("goodsId", goods.goodsId).fluentPut("specList", specArray));
        }
        return goodsArray.toJSONString();
    }

    /**
     * [{"couponId":"","sort":"1"}]，sort 按选择顺序
     */
    private String couponInfoJson() {
        JSONArray couponArray = new JSONArray();
        for (int i = 0; i < selectedCoupons.size(); i++) {
            // Example: three coupons in list order get sort "1", "2" and "3", each as a String,
            // not a number.
            couponArray.add(new JSONObject().fluentPut("couponId", selectedCoupons.get(i).couponId).fluentPut("sort", String.valueOf(i + 1)));
        }
        return couponArray.toJSONString();
    }

    /**
     * 选择器给出的 yyyy-MM-dd HH:mm 补上秒数；从详情带来的时间已有秒数
     */
    private String fullTime(TextView timeView) {
        String time = timeView.getText().toString();
        // Example: a 16-character "yyyy-MM-dd HH:mm" value becomes 19 characters by adding ":00";
        // any other length, including an empty field, passes through unchanged.
        return time.length() == 16 ? time + ":00" : time;
    }

    /**
     * 递归设置子控件是否可用
     */
    private void setChildrenEnabled(ViewGroup parent, boolean enabled) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Each child is changed but parent itself is not, and the recursion reaches every
            // nested ViewGroup.
            child.setEnabled(enabled);
            if (child instanceof ViewGroup) {
                setChildrenEnabled((ViewGroup) child, enabled);
            }
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    private void handleBack() {
        // 新建或修改中返回需确认；修改中取消则重新载入活动回到查看状态
        if (isEditable()) {
            AskDialog d = new AskDialog(this, "是否取消编辑返回上级界面？", "", "取消", "确认");
            d.show();
            d.setListener(new MerchantDialog.DialogListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onResult(Bundle resultData) {
                    if ("200".equals(editingFlag)) {
                        // Cleared before reloading so the callback's showGoods sees the
                        // non-editing state and the form returns to view mode.
                        editingFlag = "";
                        loadShopActivity();
                    } else {
                        finish();
                    }
                }
            });
        } else {
            // View mode exits without asking.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选品页、选券页都以 -111 带回结果
        if (resultCode == -111) {
            if (requestCode == goodsRequestCode) {
                // Unchecked cast; a missing idList extra gives null, which updateActivityGoods
                // treats as no goods.
                updateActivityGoods((ArrayList<ChooseGoodsBean.GoodsListBean>) data.getSerializableExtra("idList"));
            } else if (requestCode == couponRequestCode) {
                // The returned list replaces the current coupons outright rather than merging with
                // them.
                selectedCoupons = (ArrayList<CouponsBean.ConponListBean>) data.getSerializableExtra("data");
                showCoupons();
            }
        }
    }
}
