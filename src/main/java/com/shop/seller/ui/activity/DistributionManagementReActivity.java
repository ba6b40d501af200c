/*
 * Lets a seller view and edit delivery settings in two parallel sections, the local one and the
 * supplier one. Each section has checkbox groups, free-shipping range rows and next-day fee
 * fields. onCreate binds the views and their listeners, then loadData fetches the current settings
 * and replays them through the select methods and the range-row builders. The select methods check
 * one box per group and show or hide the layouts that depend on it. Saving reads those boxes, the
 * edits and the range lists, validates them and serialises the free conditions and fee tiers to
 * JSON. It then sends a local-only or a combined argument list, chosen by syncWithLocal.
 */
package com.shop.seller.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.ShopUtils;
import com.shop.seller.http.BaseResponse;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.DisManagementDialogBaen;
import com.shop.seller.http.bean.DispatchFreeJson;
import com.shop.seller.http.bean.DistributionBaen;
import com.shop.seller.http.bean.DistributionManagementBaen;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.ui.evaluate.AskDialog;
import com.shop.seller.ui.evaluate.DistributionManagementDialog;
import com.shop.seller.ui.view.DecimalInputTextWatcher;
import com.shop.seller.wrapper.MerchantDialog;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

/**
 * All screen state lives in fields: view references bound once in onCreate, values copied out of
 * the last response, and the two range lists behind the dynamic rows. The save handler and the
 * fee-screen launches read these fields rather than asking the server again.
 */
public class DistributionManagementReActivity extends BaseActivity {
    public DistributionManagementReActivity instance;
    private MerchantTitleBar titleBar;
    private EditText localTomorrowEdit;  //本店次日达
    private EditText supplierTomorrowEdit; //次日达供应商
    private CheckBox local365Check; //365
    private CheckBox supplier365Check; //365
    private CheckBox localShangjiaCheck; //商家自行配送
    private CheckBox supplierShangjiaCheck;
    private CheckBox localNoShipCheck; //不包邮
    private CheckBox supplierNoShipCheck; //不包邮
    private CheckBox localQuanguoCheck; //全城包邮
    private CheckBox supplierQuanguoCheck; //全城包邮
    private CheckBox localZhidingCheck; //指定条件包邮
    private CheckBox supplierZhidingCheck; //指定条件包邮
    private CheckBox localQuanchengCheck; //用户支付全程配送费
    private CheckBox supplierQuanchengCheck; //用户支付全程配送费
    private CheckBox localBufenCheck; //商家支付全程配送费
    private CheckBox supplierBufenCheck; //商家支付全程配送费
    private CheckBox local365RuleCheck; //365跑腿计费规则
    private CheckBox supplier365RuleCheck; //365跑腿计费规则
    private CheckBox localGuizeCheck; //自定义计费规则
    private CheckBox supplierGuizeCheck;
    private TextView localSettingLink;
    private TextView supplierSettingLink;
    private TextView localRuleLink; //配送规则跳转web页面
    private TextView supplierRuleLink;
    private TextView localOpenTomorrowText; //本店是否开通次日达
    private TextView supplierOpenTomorrowText;
    private TextView localAddRangeText; //本店添加范围
    private TextView supplierAddRangeText;
    private TextView local365Text; //365
    private TextView supplier365Text; //365
    private TextView localShangjiaText; //商家自行配送
    private TextView supplierShangjiaText;
    private TextView localNoShipText; //不包邮
    private TextView supplierNoShipText; //不包邮
    private TextView localQuanguoText; //全城包邮
    private TextView supplierQuanguoText; //全城包邮
    private TextView localZhidingText; //指定条件包邮
    private TextView supplierZhidingText; //指定条件包邮
    private TextView localQuanchengText; //用户支付全程配送费
    private TextView supplierQuanchengText; //用户支付全程配送费
    private TextView localBufenText; //商家支付全程配送费
    private TextView supplierBufenText; //商家支付全程配送费
    private TextView local365RuleText; //365跑腿计费规则
    private TextView supplier365RuleText; //365跑腿计费规则
    private TextView localGuizeText; //自定义计费规则
    private TextView supplierGuizeText;
    private LinearLayout supplierContainer; //供应商主容器
    private LinearLayout localHeaderLayout; //本店头部
    private LinearLayout supplierHeaderLayout; //供应商头部
    private LinearLayout local365Layout; //365
    private LinearLayout supplier365Layout; //365
    private LinearLayout localShangjiaLayout; //商家自行配送
    private LinearLayout supplierShangjiaLayout;
    private LinearLayout localZhiding365Layout; //商家自行配送配送帮助信息
    private LinearLayout supplierZhiding365Layout;
    private LinearLayout localNoShipLayout; //不包邮
    private LinearLayout supplierNoShipLayout; //不包邮
    private LinearLayout localQuanguoLayout; //全城包邮
    private LinearLayout supplierQuanguoLayout; //全城包邮
    private LinearLayout localZhidingLayout; //指定条件包邮
    private LinearLayout supplierZhidingLayout; //指定条件包邮
    private LinearLayout localShipListLayout; //包邮列表布局
    private LinearLayout supplierShipListLayout;
    private LinearLayout localRuleLayout; //配送规则布局
    private LinearLayout supplierRuleLayout;
    private LinearLayout localQuanchengLayout; //用户支付全程配送费
    private LinearLayout supplierQuanchengLayout; //用户支付全程配送费
    private LinearLayout localBufenLayout; //商家支付全程配送费
    private LinearLayout supplierBufenLayout; //商家支付全程配送费
    private LinearLayout local365RuleLayout; //365跑腿计费规则
    private LinearLayout supplier365RuleLayout; //365跑腿计费规则
    private LinearLayout localGuizeLayout; //自定义计费规则
    private LinearLayout supplierGuizeLayout;
    private LinearLayout localRangeLayout; //包邮范围列表
    private LinearLayout supplierRangeLayout;
    private LinearLayout localAddRangeLayout; //本店添加指定配送范围
    private LinearLayout supplierAddRangeLayout;//供应添加指定配送范围
    private LinearLayout copyToggle;
    private ScrollView localScroll;
    private ScrollView supplierScroll;
    private EditText localOverMoneyEdit; //本店超出金额编辑
    private EditText localOverKmEdit; //本店超出公里编辑
    private EditText supplierOverMoneyEdit; //供应超出金额编辑
    private EditText supplierOverKmEdit; //供应超出公里编辑
    private TextView saveButton;
    private TextView localTimeTip; //本店即时达提示
    private TextView supplierTimeTip; //供应即时达提示
    private TextView zhiding365Tip; //本店365专送提示
    private TextView supplierZhiding365Tip; //供应365专送提示
    private ImageView copyIcon;
    private ImageView localInfoIconShipping;
    private ImageView supplierInfoIconShipping;
    private ImageView localInfoIconDelivery;
    private ImageView supplierInfoIconDelivery;
    private ImageView localInfoIconFee;
    private ImageView supplierInfoIconFee;
    private ImageView supplierInfoIcon365;
    private ImageView localInfoIcon365;
    /**
     * Local charge type, as loaded or as returned by the fee screen. At save time "3801" is sent
     * as tiered and any other non-empty value as fixed together with dispatchCost. An empty value
     * is accepted only when localShangjiaCheck and localQuanchengCheck are both checked. The field
     * is also sent raw as a save argument of its own.
     */
    private String dispatchChargeType;
    /**
     * One entry per range row, at most 5. Each row's watchers and delete handler use that row's
     * own entry.
     */
    private List<DistributionBaen> localRangeList = new ArrayList<>();
    /**
     * Supplier counterpart of localRangeList. addSupplierRangeItem and restoreSupplierRangeItem
     * fill it, and only the supplier branch of the save handler reads it.
     */
    private List<DistributionBaen> supplierRangeList = new ArrayList<>();
    /**
     * Help entries for the delivery-mode info icons. initDialogData builds them once, and the
     * local and supplier icons share them, so both sections show identical text.
     */
    private List<DisManagementDialogBaen> deliveryModeDialogs = new ArrayList<>();
    /**
     * Entries for the free-shipping info dialog, in the order NoShip, Quanguo, Zhiding, which is
     * also the order of the 0/1/2 free-type codes.
     */
    private List<DisManagementDialogBaen> shippingModeDialogs = new ArrayList<>();
    /**
     * Entries for the fee-rule info dialog; the third entry describes the next-day fee field
     * rather than a rule checkbox.
     */
    private List<DisManagementDialogBaen> feeRuleDialogs = new ArrayList<>();
    /**
     * Entries for the dialog behind the Zhiding365 info icon, covering the Quancheng and Bufen
     * choices.
     */
    private List<DisManagementDialogBaen> pickupRuleDialogs = new ArrayList<>();
    /**
     * True means the supplier section follows the local one. Its views stay hidden, and save sends
     * the local values alone with first argument "1". loadData overwrites this default from
     * synchronizationFlag, and copyToggle flips it.
     */
    private boolean syncWithLocal = true;
    /**
     * Next-day flags copied from the response in loadData and sent back unchanged on save. Nothing
     * on this screen lets the user change them.
     */
    private boolean localTomorrowFlag;
    private boolean supplierTomorrowFlag;
    /**
     * Fold state of the two sections. localExpanded matters only while syncWithLocal is false,
     * because the local header ignores taps otherwise.
     */
    private boolean localExpanded = true;
    private boolean supplierExpanded = true;
    /**
     * Passed to getDispatchInfo from onCreate; the field keeps this initial value, since
     * loadData's parameter of the same name shadows it.
     */
    private String type = "0";
    private String dispatchCostType = "";
    /**
     * Fixed fee sent when the local charge type is neither empty nor "3801". In every other case
     * save sends "0" as the cost.
     */
    private String dispatchCost = "";
    /**
     * Server message shown as a toast when the custom local rule has no charge type.
     * onActivityResult clears it once the local fee screen returns.
     */
    private String message = "";
    private String supplierDispatchCostType = "";
    /**
     * Supplier charge type. Unlike the local field it has no initializer, so it is null until
     * loadData or a result code 20 sets it.
     */
    private String supplierChargeType;
    private String supplierCost = "";
    private String supplierMessage = "";
    /**
     * Tier lists as JSON. An empty string tells save to rebuild the list from managementData. A
     * string returned by the fee screen is sent as it is.
     */
    private String supplierChargeListJson = "";
    private String localChargeListJson = "";
    /**
     * The last loaded response. Save returns early while it is null, and the fee screen's returned
     * tiers are written back into it.
     */
    private DistributionManagementBaen managementData;

    /**
     * The order matters. Both bind methods must run before initSaveClick, init and
     * initSupplierClicks, because those attach listeners to the bound fields. loadData runs last
     * because its callback drives the select methods on those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_distribution_management_re);
        // White status bar with light-mode icons so the bar matches the white title area.
        StatusBarUtil.setStatusBarColor(DistributionManagementReActivity.this, getColorFromId(R.color.white), 0f);
        StatusBarUtil.setStatusBarLightMode(DistributionManagementReActivity.this);
        titleBar = findViewById(R.id.titlebar);
        // The title-bar back arrow asks for confirmation first. Confirming finishes without saving
        // anything, and cancelling leaves the screen as it is. onKeyDown does the same for the
        // hardware back key.
        titleBar.getBtn_titleBar_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AskDialog.Builder askBuilder = new AskDialog.Builder(DistributionManagementReActivity.this);
                askBuilder.setTitle("是否取消编辑返回上级界面")
                        .setContent("")
                        .setConfirmText("确定")
                        .setCancelText("取消")
                        .setListener(new MerchantDialog.DialogListener() {
                            @Override
                            public void onResult(Bundle bundle) {
                                finish();
                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();
            }
        });
        bindLocalViews();
        bindSupplierViews();
        initSaveClick();
        init();
        initSupplierClicks();
        initDialogData();
        loadData(type);
    }

    /**
     * The save handler reads the current checkbox states, edits and range lists and validates them
     * in a fixed order. It stops at the first failure with a toast, so no request is built until
     * every check has passed.
     */
    private void initSaveClick() {
        saveButton = findViewById(R.id.tv_btn_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a loaded response there is no localMap or supplierMap to read flags and
                // tier lists from, so the tap does nothing; this is the state after a failed load.
                if (managementData == null) return;
                String dispatchRuleType = "";
                String dispatchFreeType = "";
                // This local variable shadows the field of the same name. The field, reached
                // through DistributionManagementReActivity.this, holds the raw charge type. This
                // variable holds the code actually sent in the charge-type position.
                String dispatchChargeType = "";
                // Stays "0" unless the fixed-fee branch below replaces it with the stored cost.
                String dispatchCost = "0";
                String orderCostMinText = "";
                String userPaidType = "";
                // Read once before any branch, so the same text is both validated here and sent in
                // either call.
                String tomrrowDispatchFreeMoney = localTomorrowEdit.getText().toString();

                // The next-day fee is required when all of these hold: Quanguo is off, the
                // open-next-day link is hidden (loadData hides it when the local next-day flag is
                // true), the rule layout is shown, and the edit is empty. Example: flag true,
                // NoShip chosen and an empty edit give the toast, and nothing is sent.
                if(!localQuanguoCheck.isChecked() && localOpenTomorrowText.getVisibility() != View.VISIBLE && findViewById(R.id.ll_peisongguize).getVisibility() == View.VISIBLE && CommonUtil.isEmpty(tomrrowDispatchFreeMoney)){
                    ToastUtil.showToast(DistributionManagementReActivity.this, "请填写次日达配送费");
                    return;
                }

                // selectLocal365 and selectLocalShangjia each uncheck the other, so after loadData
                // the else branch here means Shangjia is checked.
                if (local365Check.isChecked()) {
                    dispatchRuleType = "0";  //配送方式 0:365配送 1：商家自行配送
                } else {
                    dispatchRuleType = "1";
                }

                // The select methods keep one of NoShip, Quanguo and Zhiding checked, so the final
                // else stands for Zhiding.
                if (localNoShipCheck.isChecked()) {
                    dispatchFreeType = "0"; //包邮表达式 0：不包邮 1：全城包邮 2：指定条件包邮
                } else if (localQuanguoCheck.isChecked()) {
                    dispatchFreeType = "1";
                } else {
                    dispatchFreeType = "2";
                }

                // local365RuleCheck sends "3800". Otherwise the charge-type field decides the
                // code, and its stored cost only travels with the fixed "3802" code.
                if (local365RuleCheck.isChecked()) {
                    dispatchChargeType = "3800"; //365计费规则
                } else {
                    // A non-empty field set by the load or the fee screen: "3801" stays tiered,
                    // and any other value counts as fixed. Example: field "3802" with dispatchCost
                    // "8" sends charge code "3802" and cost "8".
                    if (!DistributionManagementReActivity.this.dispatchChargeType.equals("")) {
                        if (DistributionManagementReActivity.this.dispatchChargeType.equals("3801")) {
                            dispatchChargeType = "3801"; //阶梯计费
                        } else {
                            dispatchChargeType = "3802"; //固定费用
                            dispatchCost = DistributionManagementReActivity.this.dispatchCost;
                        }
                    }else {
                        // With no charge type at all, the save continues only when Shangjia and
                        // Quancheng are both checked, and then sends an empty charge code.
                        // Example: empty field with Shangjia and Bufen checked shows message as a
                        // toast and returns.
                        if(!localShangjiaCheck.isChecked() || !localQuanchengCheck.isChecked()){
                            ToastUtil.showToast(DistributionManagementReActivity.this, DistributionManagementReActivity.this.message);
                            return;
                        }
                    }
                }

                // Quancheng checked sends "0". Otherwise Bufen is the checked one, and "1" goes
                // out.
                if (localQuanchengCheck.isChecked()) {
                    userPaidType = "0"; //超出距离时 0：用户全程配送 1：卖家全程配送
                } else {
                    userPaidType = "1";
                }

                // Only the Zhiding mode sends free conditions. For NoShip and Quanguo,
                // orderCostMinText stays an empty string.
                if (dispatchFreeType.equals("2")) {
                    List<DispatchFreeJson> dispatchFreeJsonList = new ArrayList<>();
                    // Every row entry must have both values. This catches untouched rows, because
                    // the add methods start them at empty strings. Rows become objects with flag
                    // "0", in list order.
                    for (int i = 0; i < localRangeList.size(); i++) {
                        if (localRangeList.get(i).getMoney() == null || localRangeList.get(i).getMoney().equals("") || localRangeList.get(i).getKilometre() == null || localRangeList.get(i).getKilometre().equals("")) {
                            ToastUtil.showToast(DistributionManagementReActivity.this, "指定条件金额不能为空，指定条件公里不能为空");
                            return;
                        }

                        DispatchFreeJson dispatchFreeJson = new DispatchFreeJson();
                        dispatchFreeJson.setOrderCostMin(localRangeList.get(i).getMoney());
                        dispatchFreeJson.setDispatchKmMin(localRangeList.get(i).getKilometre());
                        dispatchFreeJson.setFlag("0");
                        dispatchFreeJsonList.add(dispatchFreeJson);
                    }

                    // The over-limit pair is required as well. It is appended last with flag "1",
                    // the same flag loadData uses to route a server entry into these two edits
                    // instead of into a row.
                    if (localOverMoneyEdit.getText().toString().equals("") || localOverKmEdit.getText().toString().equals("")) {
                        ToastUtil.showToast(DistributionManagementReActivity.this, "超出金额不能为空，超出公里数不能为空");
                        return;
                    }

                    DispatchFreeJson dispatchFreeJson = new DispatchFreeJson();
                    dispatchFreeJson.setOrderCostMin(localOverMoneyEdit.getText().toString());
                    dispatchFreeJson.setDispatchKmMin(localOverKmEdit.getText().toString());
                    dispatchFreeJson.setFlag("1");
                    dispatchFreeJsonList.add(dispatchFreeJson);

                    // Serialised with fastjson, parsed back into a JSONArray and serialised again.
                    // Example: one row (50, 3) plus the over-limit pair (100, 5) gives a
                    // two-element array with the row object first.
                    String freeJsonText = com.alibaba.fastjson.JSON.toJSONString(dispatchFreeJsonList);
                    orderCostMinText = com.alibaba.fastjson.JSONArray.parseArray(freeJsonText).toJSONString();
                }

                //配送费计算规则表达式
                if (dispatchChargeType.equals("3801") && localChargeListJson.equals("")) {
                    // Tiered code with no list from the fee screen. Each tier of managementData's
                    // local list is copied into a fresh bean (cost, start km, each km, flag), and
                    // the JSON is kept in localChargeListJson, so a repeated tap reuses that
                    // string.
                    List<DistributionManagementBaen.LocalMapBean.DispatchChargeListBeanX> dispatchChargeListBeanX = new ArrayList<>();
                    for (int i = 0; i < managementData.getLocalMap().getDispatchChargeList().size(); i++) {
                        DistributionManagementBaen.LocalMapBean.DispatchChargeListBeanX BeanX = new DistributionManagementBaen.LocalMapBean.DispatchChargeListBeanX();
                        BeanX.setCost(managementData.getLocalMap().getDispatchChargeList().get(i).getCost());
                        BeanX.setEndEachKm(managementData.getLocalMap().getDispatchChargeList().get(i).getEndEachKm());
                        BeanX.setStartOverKm(managementData.getLocalMap().getDispatchChargeList().get(i).getStartOverKm());
                        BeanX.setFlag(managementData.getLocalMap().getDispatchChargeList().get(i).getFlag());
                        dispatchChargeListBeanX.add(BeanX);
                    }
                    String chargeJsonText = com.alibaba.fastjson.JSON.toJSONString(dispatchChargeListBeanX);
                    localChargeListJson = com.alibaba.fastjson.JSONArray.parseArray(chargeJsonText).toJSONString();
                }

                // A second next-day check, based on the server flag instead of view visibility.
                // With the flag true, Quanguo off and an empty edit, it stops the save.
                if (managementData.getLocalMap().isTomorrowDispatchFreeFlag()
                        && !localQuanguoCheck.isChecked()
                        && localTomorrowEdit.getText().toString().equals("")) {
                    ToastUtil.showToast(DistributionManagementReActivity.this, "请填写次日达配送费");
                    return;
                }

                // Assigned in exactly one of the two branches below and enqueued once after them.
                retrofit2.Call<BaseResponse<String>> data;

                // The first argument matches loadData's synchronizationFlag. "1" sends the local
                // values alone, and "0" sends the local values followed by the supplier ones.
                if (syncWithLocal) {
                    // An empty JSON array is sent as an empty string, the same value used when no
                    // free conditions apply.
                    if (orderCostMinText.equals("[]")) {
                        orderCostMinText = "";
                    }

                    // Argument order: sync flag, rule, free type, charge code, fixed cost, payer,
                    // an empty string, next-day fee, free-conditions JSON, tier JSON,
                    // localTomorrowFlag, the raw charge-type field, and the local flag.
                    data = ApiConfig.getService().saveDispatchInfo("1",
                            dispatchRuleType,
                            dispatchFreeType,
                            dispatchChargeType,
                            dispatchCost,
                            userPaidType,
                            "",
                            tomrrowDispatchFreeMoney,
                            orderCostMinText,
                            localChargeListJson,
                            localTomorrowFlag,
                            DistributionManagementReActivity.this.dispatchChargeType,
                            managementData.getLocalFlag()
                    );
                } else {
                    // Supplier values are built the same way as the local ones above, from the
                    // supplier views, lists and fields. The local values already computed are
                    // still sent ahead of them.
                    String supplierDispatchRuleType = "";
                    String supplierDispatchFreeType = "";
                    String supplierDispatchChargeType = "";
                    String supplierDispatchCost = "0";
                    String supplierOrderCostMinText = "";
                    String supplierUserPaidType = "";
                    // Read before validation so the same text is both checked and sent.
                    String supplierTomrrowDispatchFreeMoney = supplierTomorrowEdit.getText().toString();

                    if (supplier365Check.isChecked()) {
                        supplierDispatchRuleType = "0";  //配送方式 0:365配送 1：商家自行配送
                    } else {
                        supplierDispatchRuleType = "1";
                    }

                    // The same visibility-based next-day check as the local one, using
                    // supplierOpenTomorrowText and the supplier rule layout.
                    if(!supplierQuanguoCheck.isChecked() && supplierOpenTomorrowText.getVisibility() != View.VISIBLE && findViewById(R.id.ll_peisongguize_gys).getVisibility() == View.VISIBLE && CommonUtil.isEmpty(supplierTomrrowDispatchFreeMoney)){
                        ToastUtil.showToast(DistributionManagementReActivity.this, "请填写次日达配送费");
                        return;
                    }

                    if (supplierNoShipCheck.isChecked()) {
                        supplierDispatchFreeType = "0"; //包邮表达式 0：不包邮 1：全城包邮 2：指定条件包邮
                    } else if (supplierQuanguoCheck.isChecked()) {
                        supplierDispatchFreeType = "1";
                    } else {
                        supplierDispatchFreeType = "2";
                    }

                    // supplier365RuleCheck sends "3800". Otherwise supplierChargeType picks tiered
                    // "3801" or fixed "3802" with supplierCost.
                    if (supplier365RuleCheck.isChecked()) {
                        supplierDispatchChargeType = "3800"; //365计费规则
                    } else {
                        // supplierChargeType is set only by loadData or by a result code 20, so
                        // reaching this line means a successful load has happened.
                        if (!supplierChargeType.equals("")) {
                            if (supplierChargeType.equals("3801")) {
                                supplierDispatchChargeType = "3801"; //阶梯计费
                            } else {
                                supplierDispatchChargeType = "3802"; //固定费用
                                supplierDispatchCost = supplierCost;
                            }
                        } else {
                            // An empty supplier charge type passes only with Shangjia and
                            // Quancheng both checked; otherwise supplierMessage is shown.
                            if(!supplierShangjiaCheck.isChecked() || !supplierQuanchengCheck.isChecked()){
                                ToastUtil.showToast(DistributionManagementReActivity.this, supplierMessage);
                                return;
                            }
                        }
                    }

                    if (supplierQuanchengCheck.isChecked()) {
                        supplierUserPaidType = "0"; //超出距离时 0：用户全程配送 1：卖家全程配送
                    } else {
                        supplierUserPaidType = "1";
                    }

                    // Zhiding for the supplier builds the rows from supplierRangeList plus the
                    // supplier over-limit pair, with the same "0" and "1" flags as the local
                    // section.
                    if (supplierDispatchFreeType.equals("2")) {
                        List<DispatchFreeJson> dispatchFreeJsonList = new ArrayList<>();
                        for (int i = 0; i < supplierRangeList.size(); i++) {
                            if (supplierRangeList.get(i).getMoney() == null || supplierRangeList.get(i).getMoney().equals("") || supplierRangeList.get(i).getKilometre() == null || supplierRangeList.get(i).getKilometre().equals("")) {
                                ToastUtil.showToast(DistributionManagementReActivity.this, "指定条件金额不能为空，指定条件公里不能为空");
                                return;
                            }

                            DispatchFreeJson dispatchFreeJson = new DispatchFreeJson();
                            dispatchFreeJson.setOrderCostMin(supplierRangeList.get(i).getMoney());
                            dispatchFreeJson.setDispatchKmMin(supplierRangeList.get(i).getKilometre());
                            dispatchFreeJson.setFlag("0");
                            dispatchFreeJsonList.add(dispatchFreeJson);
                        }

                        if (supplierOverMoneyEdit.getText().toString().equals("") || supplierOverKmEdit.getText().toString().equals("")) {
                            ToastUtil.showToast(DistributionManagementReActivity.this, "超出金额不能为空，超出公里数不能为空");
                            return;
                        }

                        DispatchFreeJson dispatchFreeJson = new DispatchFreeJson();
                        dispatchFreeJson.setOrderCostMin(supplierOverMoneyEdit.getText().toString());
                        dispatchFreeJson.setDispatchKmMin(supplierOverKmEdit.getText().toString());
                        dispatchFreeJson.setFlag("1");

                        dispatchFreeJsonList.add(dispatchFreeJson);

                        String freeJsonText = com.alibaba.fastjson.JSON.toJSONString(dispatchFreeJsonList);
                        supplierOrderCostMinText = com.alibaba.fastjson.JSONArray.parseArray(freeJsonText).toJSONString();
                    }

                    //配送费计算规则表达式
                    if (supplierDispatchChargeType.equals("3801") && supplierChargeListJson.equals("")) {
                        // The same rebuild as for local tiers, reading managementData's supplier
                        // list and storing the JSON in supplierChargeListJson.
                        List<DistributionManagementBaen.SupplierMapBean.DispatchChargeListBean> dispatchChargeListBeanX = new ArrayList<>();
                        for (int i = 0; i < managementData.getSupplierMap().getDispatchChargeList().size(); i++) {
                            DistributionManagementBaen.SupplierMapBean.DispatchChargeListBean BeanX = new DistributionManagementBaen.SupplierMapBean.DispatchChargeListBean();
                            BeanX.setCost(managementData.getSupplierMap().getDispatchChargeList().get(i).getCost());
                            BeanX.setEndEachKm(managementData.getSupplierMap().getDispatchChargeList().get(i).getEndEachKm());
                            BeanX.setStartOverKm(managementData.getSupplierMap().getDispatchChargeList().get(i).getStartOverKm());
                            BeanX.setFlag(managementData.getSupplierMap().getDispatchChargeList().get(i).getFlag());
                            dispatchChargeListBeanX.add(BeanX);
                        }
                        String chargeJsonText = com.alibaba.fastjson.JSON.toJSONString(dispatchChargeListBeanX);
                        supplierChargeListJson = com.alibaba.fastjson.JSONArray.parseArray(chargeJsonText).toJSONString();
                    }

                    // Server-flag next-day check for the supplier section, mirroring the local
                    // one.
                    if (managementData.getSupplierMap().isTomorrowDispatchFreeFlag()
                            && !supplierQuanguoCheck.isChecked()
                            && supplierTomorrowEdit.getText().toString().equals("")) {
                        ToastUtil.showToast(DistributionManagementReActivity.this, "请填写次日达配送费");
                        return;
                    }

                    // Both free-condition strings get the empty-array rule before the combined
                    // call.
                    if (orderCostMinText.equals("[]")) {
                        orderCostMinText = "";
                    }

                    if (supplierOrderCostMinText.equals("[]")) {
                        supplierOrderCostMinText = "";
                    }

                    // Combined call. The local arguments come first in the local call's order, up
                    // to the tier JSON. Then come the supplier rule, free type, charge code, cost,
                    // payer, an empty string, next-day fee, free JSON and tier JSON, followed by
                    // supplierTomorrowFlag, supplierChargeType and the local flag.
                    data = ApiConfig.getService().saveDispatchInfo("0",
                            dispatchRuleType,
                            dispatchFreeType,
                            dispatchChargeType,
                            dispatchCost,
                            userPaidType,
                            "",
                            tomrrowDispatchFreeMoney,
                            orderCostMinText,
                            localChargeListJson,
                            supplierDispatchRuleType,
                            supplierDispatchFreeType,
                            supplierDispatchChargeType,
                            supplierDispatchCost,
                            supplierUserPaidType,
                            "",
                            supplierTomrrowDispatchFreeMoney,
                            supplierOrderCostMinText,
                            supplierChargeListJson,
                            supplierTomorrowFlag,
                            supplierChargeType,
                            managementData.getLocalFlag()
                    );
                }

                // On success the screen closes and the server's message is shown as a toast. The
                // failure callback is empty, so a failed save leaves the screen open with its
                // inputs intact.
                data.enqueue(new HttpResponseCallback<String>(DistributionManagementReActivity.this, true) {
                    @Override
                    public void onDataSuccess(String data, String code, String msg) {
                        DistributionManagementReActivity.this.finish();
                        ToastUtil.showToast(DistributionManagementReActivity.this, msg);
                    }

                    @Override
                    public void onDataFailed(HttpFailedData error) {

                    }

                });
            }
        });
    }

    /**
     * Builds the help entries for the four info dialogs as title and content pairs, in the order
     * each dialog receives them. Nothing here depends on loaded data, so it can run before
     * loadData.
     */
    private void initDialogData() {
        DisManagementDialogBaen deliveryOne = new DisManagementDialogBaen();
        deliveryOne.setTitle("365骑士配送");
        deliveryOne.setContent("即时达订单默认使用365跑腿网骑士配送；当运力不足时，商家也可选择商家自行配送方式配送订单");
        DisManagementDialogBaen deliveryTwo = new DisManagementDialogBaen();
        deliveryTwo.setTitle("商家自行配送");
        deliveryTwo.setContent("即时达订单默认商家自行配送；当用户选择365骑士配送时，则以365配送计费规则作为计费标准计算配送费");
        deliveryModeDialogs.add(deliveryOne);
        deliveryModeDialogs.add(deliveryTwo);

        DisManagementDialogBaen shippingOne = new DisManagementDialogBaen();
        shippingOne.setTitle("不包邮");
        shippingOne.setContent("指用户支付全部配送费");
        DisManagementDialogBaen shippingTwo = new DisManagementDialogBaen();
        shippingTwo.setTitle("全城包邮");
        shippingTwo.setContent("指商家支付全部配送费；选择全城包邮时既包括即时达配送包邮，也包括次日达包邮");
        DisManagementDialogBaen shippingThree = new DisManagementDialogBaen();
        shippingThree.setTitle("指定条件包邮");
        shippingThree.setContent("根据商家的优惠规则，给予部分配送费优惠\n" +
                "a.不满足包邮条件的订单，按配送费计费规则计算用户配送费\n" +
                "b.满足包邮条件的订单，配送费为包邮\n" +
                "c.满足包邮金额条件但是超过配送距离的，需支付的配送费公式为：全程配送费-符合包邮公里数的配送费");
        shippingModeDialogs.add(shippingOne);
        shippingModeDialogs.add(shippingTwo);
        shippingModeDialogs.add(shippingThree);

        DisManagementDialogBaen feeRuleOne = new DisManagementDialogBaen();
        feeRuleOne.setTitle("365跑腿网计费规则");
        feeRuleOne.setContent("指商家使用365跑腿网的配送规则计算运费");
        DisManagementDialogBaen feeRuleTwo = new DisManagementDialogBaen();
        feeRuleTwo.setTitle("自定义计费规则");
        feeRuleTwo.setContent("商家可自定义设置配送费，分为阶梯设置与固定设置两种");
        DisManagementDialogBaen feeRuleThree = new DisManagementDialogBaen();
        feeRuleThree.setTitle("次日达配送费");
        feeRuleThree.setContent("指用户选择次日达配送时，产生的固定配送费");
        feeRuleDialogs.add(feeRuleOne);
        feeRuleDialogs.add(feeRuleTwo);
        feeRuleDialogs.add(feeRuleThree);

        DisManagementDialogBaen pickupRuleOne = new DisManagementDialogBaen();
        pickupRuleOne.setTitle("用户支付全程配送费");
        pickupRuleOne.setContent("用户选择365配送时，用户支付全程配送费");
        DisManagementDialogBaen pickupRuleTwo = new DisManagementDialogBaen();
        pickupRuleTwo.setTitle("商家支付全程配送费");
        pickupRuleTwo.setContent("用户选择365配送时，商家支付全程配送费");
        pickupRuleDialogs.add(pickupRuleOne);
        pickupRuleDialogs.add(pickupRuleTwo);
    }

    /**
     * Looks up every local-section view once and keeps it in a field; the three numeric edits also
     * get addDecimalFilter. This must run before init, whose listeners dereference these fields.
     */
    private void bindLocalViews() {
        localAddRangeText = findViewById(R.id.tv_add_baoyou);   //网店添加范围
        localRuleLink = findViewById(R.id.tv_peisongguize); //网店配送规则跳转web链接
        localInfoIconDelivery = findViewById(R.id.iv_shangjia_peisong_web);
        localInfoIconShipping = findViewById(R.id.iv_baoyou_web);
        localInfoIconFee = findViewById(R.id.iv_jifeiguize_web);
        localInfoIcon365 = findViewById(R.id.iv_zhiding365_web);
        localOpenTomorrowText = findViewById(R.id.tv_kaitong_ciri); //网店是否开通次日达
        localHeaderLayout = findViewById(R.id.ll_bendian); //网店区域
        copyToggle = findViewById(R.id.ll_copy); //跟网店一样的图标布局
        copyIcon = findViewById(R.id.iv_copy); //跟网店一样
        supplierContainer = findViewById(R.id.ll_supplier); //供应主容器
        supplierHeaderLayout = findViewById(R.id.ll_gys); //供应商商区域
        localRuleLayout = findViewById(R.id.ll_peisongguize); //网店填写次日达参数布局
        localTimeTip = findViewById(R.id.tv_jishi); //网店365配送即时达提示
        localSettingLink = findViewById(R.id.tv_shezhi); //网店配送费设置link
        localTomorrowEdit = findViewById(R.id.et_ciri); //网店次日达
        // Once attached, this watcher also sees the text loadData sets into the edit.
        addDecimalFilter(localTomorrowEdit);
        localAddRangeLayout = findViewById(R.id.ll_add_baoyou); //网店本店添加范围
        localRangeLayout = findViewById(R.id.ll_fanwei); //包邮范围列表
        localScroll = findViewById(R.id.scrollView_addGoods); // 网店规则二级布局
        local365Layout = findViewById(R.id.ll_365); //网店365
        local365Text = findViewById(R.id.tv_365);
        local365Check = findViewById(R.id.cb_365);
        localShangjiaLayout = findViewById(R.id.ll_shangjia); //网店商家自行配送
        localShangjiaText = findViewById(R.id.tv_shangjia);
        localShangjiaCheck = findViewById(R.id.cb_shangjia);
        localZhiding365Layout = findViewById(R.id.ll_zhiding_365);
        zhiding365Tip = findViewById(R.id.tv_zhiding_365_tip); // 网店商家自行配送提示
        localNoShipLayout = findViewById(R.id.ll_baoyou_no); //网店不包邮
        localNoShipText = findViewById(R.id.tv_baoyou_no);
        localNoShipCheck = findViewById(R.id.cb_baoyou_no);
        localQuanguoLayout = findViewById(R.id.ll_quanguo); //网店全城包邮
        localQuanguoText = findViewById(R.id.tv_quanguo);
        localQuanguoCheck = findViewById(R.id.cb_quanguo);
        localZhidingLayout = findViewById(R.id.ll_zhiding);     //网店指定条件包邮
        localZhidingText = findViewById(R.id.tv_zhiding);
        localZhidingCheck = findViewById(R.id.cb_zhiding);
        localShipListLayout = findViewById(R.id.ll_baoyou_list); //网店指定条件包邮布局
        localQuanchengLayout = findViewById(R.id.ll_quancheng); //网店用户支付全程配送费
        localQuanchengText = findViewById(R.id.tv_quancheng);
        localQuanchengCheck = findViewById(R.id.cb_quancheng);
        localBufenLayout = findViewById(R.id.ll_bufen); //网店商家支付全程配送费
        localBufenText = findViewById(R.id.tv_bufen);
        localBufenCheck = findViewById(R.id.cb_bufen);
        local365RuleLayout = findViewById(R.id.ll_365guize); //网店365跑腿计费规则
        local365RuleText = findViewById(R.id.tv_365guize);
        local365RuleCheck = findViewById(R.id.cb_365guize);
        localGuizeLayout = findViewById(R.id.ll_guize); //网店自定义计费规则
        localGuizeText = findViewById(R.id.tv_guize);
        localGuizeCheck = findViewById(R.id.cb_guize);
        localOverKmEdit = findViewById(R.id.et_chaochu_gongli); //网店超出公里数
        addDecimalFilter(localOverKmEdit);
        localOverMoneyEdit = findViewById(R.id.et_chaochu_money); //网店超出金额
        addDecimalFilter(localOverMoneyEdit);
    }

    /**
     * Supplier counterpart of bindLocalViews, using the _gys ids. The same three numeric edits get
     * addDecimalFilter.
     */
    private void bindSupplierViews() {
        supplierAddRangeText = findViewById(R.id.tv_add_baoyou_gys);    //供应商添加范围
        supplierRuleLink = findViewById(R.id.tv_peisongguize_gys); //供应商配送规则跳转web链接
        supplierInfoIconDelivery = findViewById(R.id.iv_shangjia_peisong_web_gys);
        supplierInfoIconShipping = findViewById(R.id.iv_baoyou_web_gys);
        supplierInfoIconFee = findViewById(R.id.iv_jifeiguize_web_gys);
        supplierInfoIcon365 = findViewById(R.id.iv_zhiding365_web_gys);
        supplierOpenTomorrowText = findViewById(R.id.tv_kaitong_ciri_gys); //供应商是否开通次日达
        supplierSettingLink = findViewById(R.id.tv_shezhi_gys); //供应商配送费设置link
        supplierTomorrowEdit = findViewById(R.id.et_ciri_gys); //供应商次日达
        addDecimalFilter(supplierTomorrowEdit);
        supplierRuleLayout = findViewById(R.id.ll_peisongguize_gys); //供应商填写次日达参数布局
        supplierTimeTip = findViewById(R.id.tv_jishi_gys); //供应商365配送即时达提示
        supplierAddRangeLayout = findViewById(R.id.ll_add_baoyou_gys); //供应商添加范围
        supplierRangeLayout = findViewById(R.id.ll_fanwei_gys); //包邮范围列表
        supplierScroll = findViewById(R.id.scrollView_addGoods_gys); // 供应商规则二级布局
        supplier365Layout = findViewById(R.id.ll_365_gys); //供应商365
        supplier365Text = findViewById(R.id.tv_365_gys);
        supplier365Check = findViewById(R.id.cb_365_gys);
        supplierShangjiaLayout = findViewById(R.id.ll_shangjia_gys); //供应商商家自行配送
        supplierShangjiaText = findViewById(R.id.tv_shangjia_gys);
        supplierShangjiaCheck = findViewById(R.id.cb_shangjia_gys);
        supplierZhiding365Layout = findViewById(R.id.ll_zhiding_365_gys);
        supplierZhiding365Tip = findViewById(R.id.tv_zhiding_365_tip_gys); // 供应商商家自行配送提示
        supplierNoShipLayout = findViewById(R.id.ll_baoyou_no_gys); //供应商不包邮
        supplierNoShipText = findViewById(R.id.tv_baoyou_no_gys);
        supplierNoShipCheck = findViewById(R.id.cb_baoyou_no_gys);
        supplierQuanguoLayout = findViewById(R.id.ll_quanguo_gys); //供应商全城包邮
        supplierQuanguoText = findViewById(R.id.tv_quanguo_gys);
        supplierQuanguoCheck = findViewById(R.id.cb_quanguo_gys);
        supplierZhidingLayout = findViewById(R.id.ll_zhiding_gys);     //供应商指定条件包邮
        supplierZhidingText = findViewById(R.id.tv_zhiding_gys);
        supplierZhidingCheck = findViewById(R.id.cb_zhiding_gys);
        supplierShipListLayout = findViewById(R.id.ll_baoyou_list_gys); //供应商指定条件包邮布局
        supplierQuanchengLayout = findViewById(R.id.ll_quancheng_gys); //供应商用户支付全程配送费
        supplierQuanchengText = findViewById(R.id.tv_quancheng_gys);
        supplierQuanchengCheck = findViewById(R.id.cb_quancheng_gys);
        supplierBufenLayout = findViewById(R.id.ll_bufen_gys); //供应商商家支付全程配送费
        supplierBufenText = findViewById(R.id.tv_bufen_gys);
        supplierBufenCheck = findViewById(R.id.cb_bufen_gys);
        supplier365RuleLayout = findViewById(R.id.ll_365guize_gys); //供应商365跑腿计费规则
        supplier365RuleText = findViewById(R.id.tv_365guize_gys);
        supplier365RuleCheck = findViewById(R.id.cb_365guize_gys);
        supplierGuizeLayout = findViewById(R.id.ll_guize_gys); //供应商自定义计费规则
        supplierGuizeText = findViewById(R.id.tv_guize_gys);
        supplierGuizeCheck = findViewById(R.id.cb_guize_gys);
        supplierOverKmEdit = findViewById(R.id.et_chaochu_gongli_gys); //供应商超出公里数
        addDecimalFilter(supplierOverKmEdit);
        supplierOverMoneyEdit = findViewById(R.id.et_chaochu_money_gys); //供应商超出金额
        addDecimalFilter(supplierOverMoneyEdit);
    }



    /**
     * Attaches the local-section listeners together with the shared copyToggle and the two header
     * toggles. Each checkbox row is driven by a tap on its layout, which calls the matching select
     * method.
     */
    private void init() {
        localRuleLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens an H5 page through ShopUtils with the key "deliveryRule".
                ShopUtils.openH5Page(DistributionManagementReActivity.this, "deliveryRule", "365配送规则");
            }
        });

        // This link is shown instead of the next-day fee row when the next-day flag is false, and
        // it leads to GetOrderConfigureActivity.
        localOpenTomorrowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DistributionManagementReActivity.this, GetOrderConfigureActivity.class);
                startActivity(intent);
            }
        });

        // Each info icon opens a new DistributionManagementDialog with one of the lists from
        // initDialogData, plus a heading and a summary line.
        localInfoIconDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DistributionManagementDialog(DistributionManagementReActivity.this, deliveryModeDialogs, "默认配送方式", "默认配送方式指即时达配送的默认配送，分为365配送与商家自行配送两种").show();
            }
        });

        localInfoIconShipping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DistributionManagementDialog(DistributionManagementReActivity.this, shippingModeDialogs, "包邮方式", "包邮方式分为三种：不包邮、全城包邮、指定条件包邮三种").show();
            }
        });

        localInfoIconFee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DistributionManagementDialog(DistributionManagementReActivity.this, feeRuleDialogs, "配送费计费规则", "配送费计算规则分为365跑腿网计费规则与自定义计费规则").show();
            }
        });

        localInfoIcon365.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DistributionManagementDialog(DistributionManagementReActivity.this, pickupRuleDialogs, "用户指定365骑士配送", "默认商家配送时，用户可选择365配送，计费规则为365计费规则").show();
            }
        });

        // Flips syncWithLocal. Turning it off shows the supplier header and container. Turning it
        // on hides them and re-shows the local content if the local header had folded it, since
        // folding is possible only while unsynced.
        copyToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (syncWithLocal) { //不选中状态，显示供应商
                    syncWithLocal = false;
                    copyIcon.setImageResource(R.mipmap.icon_multipleselection);
                    supplierHeaderLayout.setVisibility(View.VISIBLE);
                    supplierContainer.setVisibility(View.VISIBLE);
                    // Marks the local section as expanded, so the header toggle's next tap folds
                    // it.
                    localExpanded = true;
                } else { //选中状态，隐藏供应商
                    syncWithLocal = true;
                    copyIcon.setImageResource(R.mipmap.icon_multipleselection_select);
                    supplierHeaderLayout.setVisibility(View.GONE);
                    supplierContainer.setVisibility(View.GONE);
                    if (findViewById(R.id.ll_bendian_content).getVisibility() == View.GONE) {
                        findViewById(R.id.ll_bendian_content).setVisibility(View.VISIBLE);
                    }
                }
            }
        }); //同网店按钮

        // Folds or unfolds the local content and rotates its arrow, but only while unsynced.
        // loadData removes this listener when the local flag is "0".
        localHeaderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!syncWithLocal) {
                    if (localExpanded) {
                        localExpanded = false;
                        findViewById(R.id.iv_bendian).animate().rotation(180);
                        findViewById(R.id.ll_bendian_content).setVisibility(View.GONE);
                    } else {
                        localExpanded = true;
                        findViewById(R.id.iv_bendian).animate().rotation(0);
                        findViewById(R.id.ll_bendian_content).setVisibility(View.VISIBLE);
                    }
                }
            }
        }); //本店区域

        // Folds or unfolds the supplier container regardless of syncWithLocal; while synced, the
        // header itself is hidden.
        supplierHeaderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (supplierExpanded) {
                    supplierExpanded = false;
                    findViewById(R.id.iv_gys).animate().rotation(180);
                    supplierContainer.setVisibility(View.GONE);
                } else {
                    supplierExpanded = true;
                    findViewById(R.id.iv_gys).animate().rotation(0);
                    supplierContainer.setVisibility(View.VISIBLE);
                }
            }
        }); //供应商区域

        // At five rows the tap is ignored. Otherwise the new row's index is the current list size,
        // so indexes follow list order at the time each row is created.
        localAddRangeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (localRangeList.size() == 5) return;
                addLocalRangeItem(localRangeList.size());
            }
        });

        // The row layouts are the tap targets, and the check boxes change only through the select
        // methods.
        local365Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLocal365();
            }
        });

        localShangjiaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLocalShangjia();
            }
        });

        localNoShipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLocalNoShip();
            }
        });

        localQuanguoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLocalQuanguo();
            }
        });

        localZhidingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLocalZhiding();
            }
        });

        localQuanchengLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLocalQuancheng();
            }
        });

        localBufenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLocalBufen();
            }
        });

        local365RuleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLocal365Rule();
            }
        });

        localGuizeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLocalGuize();
            }
        });

        // Opens the fee screen for the local section with request code 10. It passes type "0", the
        // current cost and charge type, and the whole response. onActivityResult tells the
        // sections apart by result code, not by this request code.
        localSettingLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (managementData == null) return;
                Intent i = new Intent(DistributionManagementReActivity.this, CustomDistributionFeeActivity.class);
                i.putExtra("type", "0");
                i.putExtra("dispatchCost", dispatchCost);
                i.putExtra("dispatchChargeType", dispatchChargeType);
                i.putExtra("data", managementData);
                startActivityForResult(i, 10);
            }
        });
    }

    /**
     * Supplier counterpart of init, minus copyToggle and the header toggles, which init has
     * already set.
     */
    private void initSupplierClicks() {
        supplierRuleLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopUtils.openH5Page(DistributionManagementReActivity.this, "deliveryRule", "365配送规则");
            }
        });

        supplierOpenTomorrowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DistributionManagementReActivity.this, GetOrderConfigureActivity.class);
                startActivity(intent);
            }
        });

        // The supplier info icons reuse the lists and headings the local icons show.
        supplierInfoIconDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DistributionManagementDialog(DistributionManagementReActivity.this, deliveryModeDialogs, "默认配送方式", "默认配送方式指即时达配送的默认配送，分为365配送与商家自行配送两种").show();
            }
        });

        supplierInfoIconShipping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DistributionManagementDialog(DistributionManagementReActivity.this, shippingModeDialogs, "包邮方式", "包邮方式分为三种：不包邮、全城包邮、指定条件包邮三种").show();
            }
        });

        supplierInfoIconFee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DistributionManagementDialog(DistributionManagementReActivity.this, feeRuleDialogs, "配送费计费规则", "配送费计算规则分为365跑腿网计费规则与自定义计费规则").show();
            }
        });

        supplierInfoIcon365.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DistributionManagementDialog(DistributionManagementReActivity.this, pickupRuleDialogs, "用户指定365骑士配送", "默认商家配送时，用户可选择365配送，计费规则为365计费规则").show();
            }
        });

        supplierAddRangeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same five-row cap as the local add button.
                if (supplierRangeList.size() == 5) return;
                addSupplierRangeItem(supplierRangeList.size());
            }
        });

        supplier365Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSupplier365();
            }
        });

        supplierShangjiaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSupplierShangjia();
            }
        });

        supplierNoShipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSupplierNoShip();
            }
        });

        supplierQuanguoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSupplierQuanguo();
            }
        });

        supplierZhidingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSupplierZhiding();
            }
        });

        supplierQuanchengLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSupplierQuancheng();
            }
        });

        supplierBufenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSupplierBufen();
            }
        });

        supplier365RuleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSupplier365Rule();
            }
        });

        supplierGuizeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSupplierGuize();
            }
        });

        // Opens the same fee screen with type "1" and the supplier cost and charge type under the
        // _gys keys. It uses the same request code 10.
        supplierSettingLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (managementData == null) return;
                Intent i = new Intent(DistributionManagementReActivity.this, CustomDistributionFeeActivity.class);
                i.putExtra("type", "1");
                i.putExtra("dispatchCost_gys", supplierCost);
                i.putExtra("dispatchChargeType_gys", supplierChargeType);
                i.putExtra("data", managementData);
                startActivityForResult(i, 10);
            }
        });
    }

    //选择本店365
    public void selectLocal365() {
        // Checks local365Check, unchecks Shangjia and greys its label, and hides the Zhiding365
        // help and tip that selectLocalShangjia shows. Save reads local365Check to send rule "0".
        local365Text.setTextColor(getResources().getColor(R.color.main_font));
        localShangjiaText.setTextColor(getResources().getColor(R.color.gray_font));
        local365Check.setChecked(true);
        local365Check.setTextColor(getResources().getColor(R.color.main_font));
        localShangjiaCheck.setChecked(false);
        localShangjiaCheck.setTextColor(getResources().getColor(R.color.gray_font));
        localZhiding365Layout.setVisibility(View.GONE);
        zhiding365Tip.setVisibility(View.GONE);
    }


    //选择供应商365
    public void selectSupplier365() {
        // Supplier version of selectLocal365, acting on the _gys views.
        supplier365Text.setTextColor(getResources().getColor(R.color.main_font));
        supplierShangjiaText.setTextColor(getResources().getColor(R.color.gray_font));
        supplier365Check.setChecked(true);
        supplier365Check.setTextColor(getResources().getColor(R.color.main_font));
        supplierShangjiaCheck.setChecked(false);
        supplierShangjiaCheck.setTextColor(getResources().getColor(R.color.gray_font));
        supplierZhiding365Layout.setVisibility(View.GONE);
        supplierZhiding365Tip.setVisibility(View.GONE);
    }

    //选择本店商家自行配送
    public void selectLocalShangjia() {
        // Inverse of selectLocal365: checks Shangjia and shows the Zhiding365 help along with the
        // tip text last set by selectLocalQuancheng or selectLocalBufen.
        local365Text.setTextColor(getResources().getColor(R.color.gray_font));
        localShangjiaText.setTextColor(getResources().getColor(R.color.main_font));
        local365Check.setChecked(false);
        local365Check.setTextColor(getResources().getColor(R.color.gray_font));
        localShangjiaCheck.setChecked(true);
        localShangjiaCheck.setTextColor(getResources().getColor(R.color.main_font));
        localZhiding365Layout.setVisibility(View.VISIBLE);
        zhiding365Tip.setVisibility(View.VISIBLE);
    }

    //选择供应商商家自行配送
    public void selectSupplierShangjia() {
        // Supplier version of selectLocalShangjia, showing the supplier help layout and tip.
        supplier365Text.setTextColor(getResources().getColor(R.color.gray_font));
        supplierShangjiaText.setTextColor(getResources().getColor(R.color.main_font));
        supplier365Check.setChecked(false);
        supplier365Check.setTextColor(getResources().getColor(R.color.gray_font));
        supplierShangjiaCheck.setChecked(true);
        supplierShangjiaCheck.setTextColor(getResources().getColor(R.color.main_font));
        supplierZhiding365Layout.setVisibility(View.VISIBLE);
        supplierZhiding365Tip.setVisibility(View.VISIBLE);
    }

    //选择本店不包邮
    public void selectLocalNoShip() {
        // Checks NoShip, unchecks the other two, hides the range list and shows the next-day rule
        // layout and time tip. The rule layout's visibility is one of the conditions in save's
        // first next-day check.
        localNoShipText.setTextColor(getResources().getColor(R.color.main_font));
        localNoShipCheck.setChecked(true);
        localQuanguoText.setTextColor(getResources().getColor(R.color.gray_font));
        localQuanguoCheck.setChecked(false);
        localZhidingText.setTextColor(getResources().getColor(R.color.gray_font));
        localZhidingCheck.setChecked(false);
        localShipListLayout.setVisibility(View.GONE);
        localRuleLayout.setVisibility(View.VISIBLE);
        localTimeTip.setVisibility(View.VISIBLE);
    }

    //选择供应商不包邮
    public void selectSupplierNoShip() {
        // Supplier version of selectLocalNoShip; supplierRuleLayout is the layout that save's
        // supplier visibility check looks up.
        supplierNoShipText.setTextColor(getResources().getColor(R.color.main_font));
        supplierNoShipCheck.setChecked(true);
        supplierQuanguoText.setTextColor(getResources().getColor(R.color.gray_font));
        supplierQuanguoCheck.setChecked(false);
        supplierZhidingText.setTextColor(getResources().getColor(R.color.gray_font));
        supplierZhidingCheck.setChecked(false);
        supplierShipListLayout.setVisibility(View.GONE);
        supplierRuleLayout.setVisibility(View.VISIBLE);
        supplierTimeTip.setVisibility(View.VISIBLE);
    }

    //选择本店全城包邮
    public void selectLocalQuanguo() {
        // Quanguo hides the range list, the rule layout and the time tip. With it checked, neither
        // local next-day check in save can stop the save, because both require Quanguo to be off.
        localNoShipText.setTextColor(getResources().getColor(R.color.gray_font));
        localNoShipCheck.setChecked(false);
        localQuanguoText.setTextColor(getResources().getColor(R.color.main_font));
        localQuanguoCheck.setChecked(true);
        localZhidingText.setTextColor(getResources().getColor(R.color.gray_font));
        localZhidingCheck.setChecked(false);
        localShipListLayout.setVisibility(View.GONE);
        localRuleLayout.setVisibility(View.GONE);
        localTimeTip.setVisibility(View.GONE);
    }

    //选择供应商全城包邮
    public void selectSupplierQuanguo() {
        // Supplier version of selectLocalQuanguo.
        supplierNoShipText.setTextColor(getResources().getColor(R.color.gray_font));
        supplierNoShipCheck.setChecked(false);
        supplierQuanguoText.setTextColor(getResources().getColor(R.color.main_font));
        supplierQuanguoCheck.setChecked(true);
        supplierZhidingText.setTextColor(getResources().getColor(R.color.gray_font));
        supplierZhidingCheck.setChecked(false);
        supplierShipListLayout.setVisibility(View.GONE);
        supplierRuleLayout.setVisibility(View.GONE);
        supplierTimeTip.setVisibility(View.GONE);
    }

    //选择本店指定条件包邮
    public void selectLocalZhiding() {
        // Zhiding shows the range list together with the rule layout and tip. Save then requires
        // every row and the over-limit pair to be filled.
        localNoShipText.setTextColor(getResources().getColor(R.color.gray_font));
        localNoShipCheck.setChecked(false);
        localQuanguoText.setTextColor(getResources().getColor(R.color.gray_font));
        localQuanguoCheck.setChecked(false);
        localZhidingText.setTextColor(getResources().getColor(R.color.main_font));
        localZhidingCheck.setChecked(true);
        localShipListLayout.setVisibility(View.VISIBLE);
        localRuleLayout.setVisibility(View.VISIBLE);
        localTimeTip.setVisibility(View.VISIBLE);
    }

    //选择供应商指定条件包邮
    public void selectSupplierZhiding() {
        // Supplier version of selectLocalZhiding.
        supplierNoShipText.setTextColor(getResources().getColor(R.color.gray_font));
        supplierNoShipCheck.setChecked(false);
        supplierQuanguoText.setTextColor(getResources().getColor(R.color.gray_font));
        supplierQuanguoCheck.setChecked(false);
        supplierZhidingText.setTextColor(getResources().getColor(R.color.main_font));
        supplierZhidingCheck.setChecked(true);
        supplierShipListLayout.setVisibility(View.VISIBLE);
        supplierRuleLayout.setVisibility(View.VISIBLE);
        supplierTimeTip.setVisibility(View.VISIBLE);
    }

    //选择本店用户支付全程配送费
    public void selectLocalQuancheng() {
        // Quancheng and Bufen are exclusive. Each also rewrites zhiding365Tip, which
        // selectLocalShangjia shows and selectLocal365 hides. Save sends "0" for Quancheng and "1"
        // otherwise.
        localQuanchengText.setTextColor(getResources().getColor(R.color.main_font));
        localQuanchengCheck.setChecked(true);
        localBufenText.setTextColor(getResources().getColor(R.color.gray_font));
        localBufenCheck.setChecked(false);
        zhiding365Tip.setText("注：当用户选择365骑士配送，配送费由用户支付（以365计费规则为准）；如遇到夜间配送、天气等产生的溢价，需要用户承担；");
    }

    //选择供应商用户支付全程配送费
    public void selectSupplierQuancheng() {
        // Supplier version of selectLocalQuancheng, rewriting supplierZhiding365Tip.
        supplierQuanchengText.setTextColor(getResources().getColor(R.color.main_font));
        supplierQuanchengCheck.setChecked(true);
        supplierBufenText.setTextColor(getResources().getColor(R.color.gray_font));
        supplierBufenCheck.setChecked(false);
        supplierZhiding365Tip.setText("注：当用户选择365骑士配送，配送费由用户支付（以365计费规则为准）；如遇到夜间配送、天气等产生的溢价，需要用户承担；");
    }

    //选择本店商家支付全程配送费
    public void selectLocalBufen() {
        // Checks Bufen and sets the tip to the wording in which the merchant pays.
        localQuanchengText.setTextColor(getResources().getColor(R.color.gray_font));
        localQuanchengCheck.setChecked(false);
        localBufenText.setTextColor(getResources().getColor(R.color.main_font));
        localBufenCheck.setChecked(true);
        zhiding365Tip.setText("注：当用户选择365骑士配送，配送费由商家支付（以365计费规则为准）；如遇到夜间配送、天气等产生的溢价，需要商家承担；");
    }

    //选择供应商商家支付全程配送费
    public void selectSupplierBufen() {
        // Supplier version of selectLocalBufen.
        supplierQuanchengText.setTextColor(getResources().getColor(R.color.gray_font));
        supplierQuanchengCheck.setChecked(false);
        supplierBufenText.setTextColor(getResources().getColor(R.color.main_font));
        supplierBufenCheck.setChecked(true);
        supplierZhiding365Tip.setText("注：当用户选择365骑士配送，配送费由商家支付（以365计费规则为准）；如遇到夜间配送、天气等产生的溢价，需要商家承担；");
    }

    //选择本店365跑腿计费规则
    public void selectLocal365Rule() {
        // Only toggles the pair; save reads local365RuleCheck directly to send "3800".
        local365RuleText.setTextColor(getResources().getColor(R.color.main_font));
        local365RuleCheck.setChecked(true);
        localGuizeText.setTextColor(getResources().getColor(R.color.gray_font));
        localGuizeCheck.setChecked(false);
    }

    //选择供应商365跑腿计费规则
    public void selectSupplier365Rule() {
        // Supplier version of selectLocal365Rule.
        supplier365RuleText.setTextColor(getResources().getColor(R.color.main_font));
        supplier365RuleCheck.setChecked(true);
        supplierGuizeText.setTextColor(getResources().getColor(R.color.gray_font));
        supplierGuizeCheck.setChecked(false);
    }


    //选择本店自定义计费规则
    public void selectLocalGuize() {
        // With the custom rule checked, save derives the code from the dispatchChargeType field,
        // which only the load or the fee screen sets.
        local365RuleText.setTextColor(getResources().getColor(R.color.gray_font));
        local365RuleCheck.setChecked(false);
        localGuizeText.setTextColor(getResources().getColor(R.color.main_font));
        localGuizeCheck.setChecked(true);
    }

    //选择供应商自定义计费规则
    public void selectSupplierGuize() {
        // Supplier version of selectLocalGuize.
        supplier365RuleText.setTextColor(getResources().getColor(R.color.gray_font));
        supplier365RuleCheck.setChecked(false);
        supplierGuizeText.setTextColor(getResources().getColor(R.color.main_font));
        supplierGuizeCheck.setChecked(true);
    }

    /**
     * Callers pass the list size, so index 0 occurs only for a first row, whose delete icon is
     * hidden to keep at least one row. The new entry starts with empty money and kilometre, a
     * state that save rejects until both are typed.
     */
    public void addLocalRangeItem(int index) {
        // Adds one blank range row. The Integer tag is the row's position in localRangeList at
        // creation. The text watchers write into this row's own entry, which is appended below
        // before the view is shown.
        final DistributionBaen item = new DistributionBaen();
        // Inflated without a parent. addView below supplies the LinearLayout params that
        // animateRangeItem casts on every frame.
        final View view = LayoutInflater.from(DistributionManagementReActivity.this).inflate(R.layout.item_peisongfanwei, null);
        view.setTag(index);
        final EditText moneyEdit = view.findViewById(R.id.et_money);
        final EditText kmEdit = view.findViewById(R.id.et_gongli);
        final ImageView deleteIcon = view.findViewById(R.id.iv_delete);
        // The first row cannot be deleted, so deleting rows never empties the section.
        if (index == 0) {
            deleteIcon.setVisibility(View.INVISIBLE);
        }

        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops this row's own entry. The row view collapses and is removed when its
                // animation ends, not here.
                localRangeList.remove(item);

                // When the count drops below five, the add text gets back its theme colour and
                // icon, undoing the greying applied at five.
                if (localRangeList.size() < 5) {
                    localAddRangeText.setTextColor(getResources().getColor(R.color.theme_color));
                    localAddRangeText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_addto), null, null, null);
                }

                // The height from the earlier measure call is where the collapse starts.
                animateRangeItem(false, view.getMeasuredHeight(), view, localScroll);
            }
        });

        // onTextChanged stores the raw text on each edit. afterTextChanged then normalises the
        // text and stores the result, so the entry ends up with the cleaned value.
        moneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                item.setMoney(moneyEdit.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // Removed while s is edited, because each s.replace would otherwise call this
                // watcher again; it is re-added at the end.
                moneyEdit.removeTextChangedListener(this);
                //整数4位数，小数最多1位数
                if (str.contains(".")) {
                    // With a dot, the length cap is 6 and anything past one decimal digit is cut.
                    // Example: "12.34" has its dot at index 2 and 5-1-2=2 digits after it, so it
                    // becomes "12.3".
                    moneyEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                    if ((str.length() - 1 - str.indexOf("."))
                            > 1) {
                        str = str.substring(0,
                                str.indexOf(".") + 1 + 1);
                        s.replace(0, s.length(), str.trim());
                    }
                } else {
                    // Without a dot, the cap is 5 but only four digits are kept. Example: typing
                    // "12345" leaves "1234".
                    moneyEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                    if (str.length() > 4) {
                        str = str.substring(0, 4);
                        s.replace(0, s.length(), str.trim());
                    }
                }

                // A lone dot becomes "0.".
                if (str.trim().equals(".")) {
                    str = 0 + str;
                    s.replace(0, s.length(), str.trim());
                }
                // A leading zero followed by anything other than a dot collapses the whole text to
                // "0". Example: "07" becomes "0", while "0.5" and "0." stay.
                if (str.startsWith("0") && str.trim().length() > 1
                        && !str.substring(1, 2).equals(".")) {
                    s.replace(0, s.length(), "0");
                }

                // Stores the normalised text, which is what save checks and sends.
                item.setMoney(s.toString());
                moneyEdit.addTextChangedListener(this);
            }
        });

        // The kilometre edit uses the same normalisation as the money edit and stores into the
        // entry's kilometre.
        kmEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                item.setKilometre(kmEdit.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                kmEdit.removeTextChangedListener(this);
                //整数4位数，小数最多1位数
                if (str.contains(".")) {
                    kmEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                    if ((str.length() - 1 - str.indexOf("."))
                            > 1) {
                        str = str.substring(0,
                                str.indexOf(".") + 1 + 1);
                        s.replace(0, s.length(), str.trim());
                    }
                } else {
                    kmEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                    if (str.length() > 4) {
                        str = str.substring(0, 4);
                        s.replace(0, s.length(), str.trim());
                    }
                }

                if (str.trim().equals(".")) {
                    str = 0 + str;
                    s.replace(0, s.length(), str.trim());
                }

                if (str.startsWith("0") && str.trim().length() > 1
                        && !str.substring(1, 2).equals(".")) {
                    s.replace(0, s.length(), "0");
                }

                item.setKilometre(s.toString());
                kmEdit.addTextChangedListener(this);
            }
        });

        // Empty strings rather than null, so save's empty check flags an untouched row.
        item.setKilometre("");
        item.setMoney("");
        // The index matches the tag set on the view above.
        item.setIndex("" + index);
        localRangeList.add(item);
        // The view must be attached before animating, because animateRangeItem reads its layout
        // params on every frame.
        localRangeLayout.addView(view);
        // measure(0, 0) passes an unspecified spec for both sides, which gives the row's natural
        // height before any layout pass; that height is the animation target.
        view.measure(0, 0);
        animateRangeItem(true, view.getMeasuredHeight(), view, localScroll);

        // At five rows the add text is greyed and its icon removed, matching the early return in
        // the add click.
        if (localRangeList.size() == 5) {
            localAddRangeText.setTextColor(getResources().getColor(R.color.grayFontColor));
            localAddRangeText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * Supplier copy of addLocalRangeItem. It uses the same normalising watchers and five-row cap,
     * writes into supplierRangeList and animates inside supplierScroll.
     */
    public void addSupplierRangeItem(int index) {
        final DistributionBaen item = new DistributionBaen();
        final View view = LayoutInflater.from(DistributionManagementReActivity.this).inflate(R.layout.item_peisongfanwei, null);
        view.setTag(index);
        final EditText moneyEdit = view.findViewById(R.id.et_money);
        final EditText kmEdit = view.findViewById(R.id.et_gongli);
        final ImageView deleteIcon = view.findViewById(R.id.iv_delete);
        if (index == 0) {
            deleteIcon.setVisibility(View.INVISIBLE);
        }

        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                supplierRangeList.remove(item);

                if (supplierRangeList.size() < 5) {
                    supplierAddRangeText.setTextColor(getResources().getColor(R.color.theme_color));
                    supplierAddRangeText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_addto), null, null, null);
                }

                animateRangeItem(false, view.getMeasuredHeight(), view, supplierScroll);
            }
        });

        moneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                item.setMoney(moneyEdit.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                moneyEdit.removeTextChangedListener(this);
                //整数4位数，小数最多1位数
                if (str.contains(".")) {
                    moneyEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                    if ((str.length() - 1 - str.indexOf("."))
                            > 1) {
                        str = str.substring(0,
                                str.indexOf(".") + 1 + 1);
                        s.replace(0, s.length(), str.trim());
                    }
                } else {
                    moneyEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                    if (str.length() > 4) {
                        str = str.substring(0, 4);
                        s.replace(0, s.length(), str.trim());
                    }
                }

                if (str.trim().equals(".")) {
                    str = 0 + str;
                    s.replace(0, s.length(), str.trim());
                }

                if (str.startsWith("0") && str.trim().length() > 1
                        && !str.substring(1, 2).equals(".")) {
                    s.replace(0, s.length(), "0");
                }

                item.setMoney(s.toString());
                moneyEdit.addTextChangedListener(this);
            }
        });

        kmEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                item.setKilometre(kmEdit.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                kmEdit.removeTextChangedListener(this);

                //整数4位数，小数最多1位数
                if (str.contains(".")) {
                    kmEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                    if ((str.length() - 1 - str.indexOf("."))
                            > 1) {
                        str = str.substring(0,
                                str.indexOf(".") + 1 + 1);
                        s.replace(0, s.length(), str.trim());
                    }
                } else {
                    kmEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                    if (str.length() > 4) {
                        str = str.substring(0, 4);
                        s.replace(0, s.length(), str.trim());
                    }
                }

                if (str.trim().equals(".")) {
                    str = 0 + str;
                    s.replace(0, s.length(), str.trim());
                }

                if (str.startsWith("0") && str.trim().length() > 1
                        && !str.substring(1, 2).equals(".")) {
                    s.replace(0, s.length(), "0");
                }

                item.setKilometre(s.toString());
                kmEdit.addTextChangedListener(this);
            }
        });

        item.setKilometre("");
        item.setMoney("");
        item.setIndex("" + index);
        supplierRangeList.add(item);
        supplierRangeLayout.addView(view);
        view.measure(0, 0);
        animateRangeItem(true, view.getMeasuredHeight(), view, supplierScroll);

        if (supplierRangeList.size() == 5) {
            supplierAddRangeText.setTextColor(getResources().getColor(R.color.grayFontColor));
            supplierAddRangeText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * Builds the view for an entry already at index in localRangeList, without adding anything to
     * the list. The texts are set before the watchers are attached, so filling them does not enter
     * the watchers. loadData handles the five-row greying.
     */
    public void restoreLocalRangeItem(int index) {
        // The captured entry is the one the delete handler removes and the watchers update.
        final DistributionBaen item = localRangeList.get(index);
        final View view = LayoutInflater.from(DistributionManagementReActivity.this).inflate(R.layout.item_peisongfanwei, null);
        view.setTag(index);
        final EditText moneyEdit = view.findViewById(R.id.et_money);
        final EditText kmEdit = view.findViewById(R.id.et_gongli);

        final ImageView deleteIcon = view.findViewById(R.id.iv_delete);
        moneyEdit.setText(localRangeList.get(index).getMoney());
        kmEdit.setText(localRangeList.get(index).getKilometre());
        if (index == 0) {
            deleteIcon.setVisibility(View.INVISIBLE);
        }

        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                localRangeList.remove(item);
                if (localRangeList.size() < 5) {
                    localAddRangeText.setTextColor(getResources().getColor(R.color.theme_color));
                    localAddRangeText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_addto), null, null, null);
                }

                animateRangeItem(false, view.getMeasuredHeight(), view, localScroll);
            }
        });

        moneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                item.setMoney(moneyEdit.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                moneyEdit.removeTextChangedListener(this);

                //整数4位数，小数最多1位数
                if (str.contains(".")) {
                    moneyEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                    if ((str.length() - 1 - str.indexOf("."))
                            > 1) {
                        str = str.substring(0,
                                str.indexOf(".") + 1 + 1);
                        s.replace(0, s.length(), str.trim());
                    }
                } else {
                    moneyEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                    if (str.length() > 4) {
                        str = str.substring(0, 4);
                        s.replace(0, s.length(), str.trim());
                    }
                }

                if (str.trim().equals(".")) {
                    str = 0 + str;
                    s.replace(0, s.length(), str.trim());
                }

                if (str.startsWith("0") && str.trim().length() > 1
                        && !str.substring(1, 2).equals(".")) {
                    s.replace(0, s.length(), "0");
                }

                item.setMoney(s.toString());
                moneyEdit.addTextChangedListener(this);
            }
        });

        kmEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                item.setKilometre(kmEdit.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                kmEdit.removeTextChangedListener(this);

                //整数4位数，小数最多1位数
                if (str.contains(".")) {
                    kmEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                    if ((str.length() - 1 - str.indexOf("."))
                            > 1) {
                        str = str.substring(0,
                                str.indexOf(".") + 1 + 1);
                        s.replace(0, s.length(), str.trim());
                    }
                } else {
                    kmEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                    if (str.length() > 4) {
                        str = str.substring(0, 4);
                        s.replace(0, s.length(), str.trim());
                    }
                }

                if (str.trim().equals(".")) {
                    str = 0 + str;
                    s.replace(0, s.length(), str.trim());
                }

                if (str.startsWith("0") && str.trim().length() > 1
                        && !str.substring(1, 2).equals(".")) {
                    s.replace(0, s.length(), "0");
                }

                item.setKilometre(s.toString());
                kmEdit.addTextChangedListener(this);
            }
        });

        localRangeLayout.addView(view);
        view.measure(0, 0);
        animateRangeItem(true, view.getMeasuredHeight(), view, localScroll);
    }

    /**
     * Supplier copy of restoreLocalRangeItem, reading from supplierRangeList and animating inside
     * supplierScroll.
     */
    public void restoreSupplierRangeItem(int index) {
        final DistributionBaen item = supplierRangeList.get(index);
        final View view = LayoutInflater.from(DistributionManagementReActivity.this).inflate(R.layout.item_peisongfanwei, null);
        view.setTag(index);
        final EditText moneyEdit = view.findViewById(R.id.et_money);
        final EditText kmEdit = view.findViewById(R.id.et_gongli);
        final ImageView deleteIcon = view.findViewById(R.id.iv_delete);
        moneyEdit.setText(supplierRangeList.get(index).getMoney());
        kmEdit.setText(supplierRangeList.get(index).getKilometre());
        if (index == 0) {
            deleteIcon.setVisibility(View.INVISIBLE);
        }

        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                supplierRangeList.remove(item);
                if (supplierRangeList.size() < 5) {
                    supplierAddRangeText.setTextColor(getResources().getColor(R.color.theme_color));
                    supplierAddRangeText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_addto), null, null, null);
                }

                animateRangeItem(false, view.getMeasuredHeight(), view, supplierScroll);
            }
        });

        moneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                item.setMoney(moneyEdit.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                moneyEdit.removeTextChangedListener(this);
                //整数4位数，小数最多1位数
                if (str.contains(".")) {
                    moneyEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                    if ((str.length() - 1 - str.indexOf("."))
                            > 1) {
                        str = str.substring(0,
                                str.indexOf(".") + 1 + 1);
                        s.replace(0, s.length(), str.trim());
                    }
                } else {
                    moneyEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                    if (str.length() > 4) {
                        str = str.substring(0, 4);
                        s.replace(0, s.length(), str.trim());
                    }
                }

                if (str.trim().equals(".")) {
                    str = 0 + str;
                    s.replace(0, s.length(), str.trim());
                }

                if (str.startsWith("0") && str.trim().length() > 1
                        && !str.substring(1, 2).equals(".")) {
                    s.replace(0, s.length(), "0");
                }

                item.setMoney(s.toString());
                moneyEdit.addTextChangedListener(this);
            }
        });

        kmEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                item.setKilometre(kmEdit.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                kmEdit.removeTextChangedListener(this);
                //整数4位数，小数最多1位数
                if (str.contains(".")) {
                    kmEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                    if ((str.length() - 1 - str.indexOf("."))
                            > 1) {
                        str = str.substring(0,
                                str.indexOf(".") + 1 + 1);
                        s.replace(0, s.length(), str.trim());
                    }
                } else {
                    kmEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                    if (str.length() > 4) {
                        str = str.substring(0, 4);
                        s.replace(0, s.length(), str.trim());
                    }
                }

                if (str.trim().equals(".")) {
                    str = 0 + str;
                    s.replace(0, s.length(), str.trim());
                }

                if (str.startsWith("0") && str.trim().length() > 1
                        && !str.substring(1, 2).equals(".")) {
                    s.replace(0, s.length(), "0");
                }

                item.setKilometre(s.toString());
                kmEdit.addTextChangedListener(this);
            }
        });

        supplierRangeLayout.addView(view);
        view.measure(0, 0);
        animateRangeItem(true, view.getMeasuredHeight(), view, supplierScroll);
    }

    /**
     * Animates a row's height between zero and height over 300 ms, scrolling scrollView on each
     * frame. When showing, the row starts transparent and fades in over 100 ms after the height
     * animation. When hiding, it fades out over 100 ms while the height shrinks. The view must
     * already sit in a LinearLayout.
     */
    private void animateRangeItem(boolean isUp, int height, View view, ScrollView scrollView) {
        if (isUp) {
            view.setAlpha(0);
            ValueAnimator animator = ValueAnimator.ofInt(0, height);
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int curValue = (Integer) animation.getAnimatedValue();
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                    params.height = curValue;
                    view.setLayoutParams(params);
                    // scrollBy is relative, so each frame adds the current height to the scroll
                    // offset; the total offset is the sum of all frame values, not the final
                    // height.
                    scrollView.scrollBy(0, curValue);
                }
            });

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The fade-in starts only after the height reaches its target.
                    ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
                    alphaAnimator.setDuration(100);
                    alphaAnimator.start();
                }
            });

            animator.start();
        } else {
            ValueAnimator animator = ValueAnimator.ofInt((int) height, (int) 0);
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int curValue = (Integer) animation.getAnimatedValue();
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                    params.height = curValue;
                    view.setLayoutParams(params);
                    scrollView.scrollBy(0, curValue);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    localRangeLayout.removeView(view);
                }
            });

            // The fade-out and the shrink start together. At 100 ms against 300 ms, the row is
            // invisible for most of its collapse.
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
            alphaAnimator.setDuration(100);
            alphaAnimator.start();
            animator.start();
        }
    }

    /**
     * Fetches the settings for type and replays them into the views. The callback fills the local
     * section first, then the supplier section, then applies the local flag. Values stored in
     * fields here are read later by save and by the fee-screen launches.
     */
    private void loadData(String type) {
        ApiConfig.getService().getDispatchInfo(type).enqueue(new HttpResponseCallback<DistributionManagementBaen>(this, true) {
            @Override
            public void onDataSuccess(DistributionManagementBaen data, String code, String msg) {
                // Kept for save, for the fee-screen extras and for onActivityResult's tier
                // updates.
                managementData = data;
                //网店次日达
                localTomorrowEdit.setText(data.getLocalMap().getSellerInfo().getTomrrowDispatchFree());

                //供应商次日达
                supplierTomorrowEdit.setText(data.getSupplierMap().getSellerInfo().getTomrrowDispatchFree());

                //网店配送方式：0:365配送 1：商家自行配送
                if (data.getLocalMap().getSellerInfo().getDispatchRuleType().equals("0")) { //365配送选中
                    // Any rule type other than "0" selects Shangjia.
                    selectLocal365();
                } else { //商家自行配送选中
                    selectLocalShangjia();
                }

                //网店包邮表达式：0：不包邮 1：全城包邮 2：指定条件包邮
                if (data.getLocalMap().getSellerInfo().getDispatchFreeType().equals("0")) { //不包邮选中
                    selectLocalNoShip();
                } else if (data.getLocalMap().getSellerInfo().getDispatchFreeType().equals("1")) { //全城包邮
                    selectLocalQuanguo();
                } else {
                    // Any free type other than "0" or "1" ends up as Zhiding, and the server's
                    // free entries are read only in that case.
                    selectLocalZhiding();  //指定条件包邮

                    //遍历配送范围
                    for (int i = 0; i < data.getLocalMap().getDispatchFreeList().size(); i++) {
                        // Entries flagged "0" become range rows in server order. Any other flag
                        // fills the two over-limit edits, so if there are several such entries the
                        // last one wins. Example: flags 0, 0, 1 give two rows and one over-limit
                        // pair.
                        if (data.getLocalMap().getDispatchFreeList().get(i).getFlag().equals("0")) {
                            DistributionBaen item = new DistributionBaen();
                            item.setKilometre(data.getLocalMap().getDispatchFreeList().get(i).getDispatchKmMin());
                            item.setMoney(data.getLocalMap().getDispatchFreeList().get(i).getOrderCostMin());
                            localRangeList.add(item);
                        } else {
                            localOverKmEdit.setText(data.getLocalMap().getDispatchFreeList().get(i).getDispatchKmMin());
                            localOverMoneyEdit.setText(data.getLocalMap().getDispatchFreeList().get(i).getOrderCostMin());
                        }
                    }
                }

                // Indexes are assigned before restoring and match each restored row's tag. Local
                // rows are restored even when the saved type is not "2"; the list is then empty
                // and one blank row is added below.
                for (int i = 0; i < localRangeList.size(); i++) {
                    localRangeList.get(i).setIndex("" + i);
                    restoreLocalRangeItem(i);
                }

                // A section with no saved rows still shows one blank row that cannot be deleted.
                if (localRangeList.size() == 0) {
                    addLocalRangeItem(0);
                }

                // Exactly five restored rows grey the add text, as addLocalRangeItem does on
                // reaching five.
                if (localRangeList.size() == 5) {
                    localAddRangeText.setTextColor(getResources().getColor(R.color.grayFontColor));
                    localAddRangeText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }


                //网店计费规则： 365计费规则；自定义计费规则
                if (data.getLocalMap().getSellerInfo().getDispatchCostType().equals("3800")) {
                    // Only "3800" checks local365RuleCheck; any other cost type goes through
                    // selectLocalGuize.
                    selectLocal365Rule();
                } else {
                    selectLocalGuize();
                }


                //超出配送范围之外计费：0：用户全程配送 1：卖家全程配送
                if (data.getLocalMap().getSellerInfo().getUserPayType().equals("0")) {
                    // UserPayType "0" selects Quancheng, and any other value selects Bufen; each
                    // of these also sets the tip text.
                    selectLocalQuancheng();
                } else {
                    selectLocalBufen();
                }

                // The flags are kept only to be sent back on save.
                localTomorrowFlag = data.getLocalMap().isTomorrowDispatchFreeFlag();
                supplierTomorrowFlag = data.getSupplierMap().isTomorrowDispatchFreeFlag();

                //网店判断是否开通次日达
                if (data.getLocalMap().isTomorrowDispatchFreeFlag()) {
                    // A true flag shows the fee row and hides the open-next-day link. Save's first
                    // check depends on that link being hidden.
                    findViewById(R.id.ll_ciri_money).setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_kaitong_ciri).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.ll_ciri_money).setVisibility(View.GONE);
                    findViewById(R.id.tv_kaitong_ciri).setVisibility(View.VISIBLE);
                }

                // Save and the local fee-screen launch read these fields. The fee screen's result
                // overwrites the charge type, the cost and the message.
                dispatchCostType = data.getLocalMap().getSellerInfo().getDispatchCostType();
                dispatchCost = data.getLocalMap().getSellerInfo().getDispatchCost();
                dispatchChargeType = data.getLocalMap().getSellerInfo().getDispatchChargeType();
                message = data.getLocalMap().getMessage();

                //供应商区域
                if (data.getSynchronizationFlag().equals("1")) {
                    // Flag "1" means synced: the supplier header and container are hidden, and
                    // save sends the local-only call.
                    copyIcon.setImageResource(R.mipmap.icon_multipleselection_select);
                    supplierContainer.setVisibility(View.GONE);
                    findViewById(R.id.ll_gys).setVisibility(View.GONE);
                    syncWithLocal = true;
                } else {
                    // Any other flag shows the supplier section, and save sends the combined call.
                    copyIcon.setImageResource(R.mipmap.icon_multipleselection);
                    supplierContainer.setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_gys).setVisibility(View.VISIBLE);
                    syncWithLocal = false;
                }

                //供应商配送方式：0:365配送 1：商家自行配送
                if (data.getSupplierMap().getSellerInfo().getDispatchRuleType().equals("0")) { //365配送选中
                    selectSupplier365();
                } else { //商家自行配送选中
                    selectSupplierShangjia();
                }

                //判断供应商是否开通次日达
                if (data.getSupplierMap().isTomorrowDispatchFreeFlag()) {
                    // Only the true case is handled here. The later check on the same flag covers
                    // both cases for the content layout and the link.
                    findViewById(R.id.ll_ciri_money_gys).setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_kaitong_ciri_gys).setVisibility(View.GONE);
                }

                //供应商包邮表达式：0：不包邮 1：全城包邮 2：指定条件包邮
                if (data.getSupplierMap().getSellerInfo().getDispatchFreeType().equals("0")) { //不包邮选中
                    selectSupplierNoShip();
                } else if (data.getSupplierMap().getSellerInfo().getDispatchFreeType().equals("1")) { //全城包邮
                    selectSupplierQuanguo();
                } else {
                    // Unlike the local section, supplier rows are restored and the blank row added
                    // only in the Zhiding case, so other free types leave supplierRangeList empty.
                    selectSupplierZhiding();  //指定条件包邮

                    //遍历配送范围
                    for (int i = 0; i < data.getSupplierMap().getDispatchFreeList().size(); i++) {
                        // Same flag routing as in the local section: "0" makes a row, and anything
                        // else fills the supplier over-limit edits.
                        if (data.getSupplierMap().getDispatchFreeList().get(i).getFlag().equals("0")) {
                            DistributionBaen item = new DistributionBaen();
                            item.setKilometre(data.getSupplierMap().getDispatchFreeList().get(i).getDispatchKmMin());
                            item.setMoney(data.getSupplierMap().getDispatchFreeList().get(i).getOrderCostMin());
                            supplierRangeList.add(item);
                        } else {
                            supplierOverKmEdit.setText(data.getSupplierMap().getDispatchFreeList().get(i).getDispatchKmMin());
                            supplierOverMoneyEdit.setText(data.getSupplierMap().getDispatchFreeList().get(i).getOrderCostMin());
                        }
                    }

                    for (int i = 0; i < supplierRangeList.size(); i++) {
                        supplierRangeList.get(i).setIndex("" + i);
                        restoreSupplierRangeItem(i);
                    }

                    // The blank first row is added only inside the Zhiding branch.
                    if (supplierRangeList.size() == 0) {
                        addSupplierRangeItem(0);
                    }

                    if (supplierRangeList.size() == 5) {
                        supplierAddRangeText.setTextColor(getResources().getColor(R.color.grayFontColor));
                        supplierAddRangeText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                }

                //供应商计费规则： 365计费规则；自定义计费规则
                if (data.getSupplierMap().getSellerInfo().getDispatchCostType().equals("3800")) {
                    // Only "3800" checks supplier365RuleCheck; any other cost type selects the
                    // custom rule.
                    selectSupplier365Rule();
                } else {
                    selectSupplierGuize();
                }


                //超出配送范围之外计费：0：用户全程配送 1：卖家全程配送
                if (data.getSupplierMap().getSellerInfo().getUserPayType().equals("0")) {
                    // Same payer mapping as the local section, with the tip text on the supplier
                    // view.
                    selectSupplierQuancheng();
                } else {
                    selectSupplierBufen();
                }

                //供应商判断是否开通次日达
                if (data.getSupplierMap().isTomorrowDispatchFreeFlag()) {
                    // Shows the supplier next-day content and hides the open link that save's
                    // supplier visibility check looks at.
                    findViewById(R.id.ll_ciri_content_gys).setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_kaitong_ciri_gys).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.ll_ciri_content_gys).setVisibility(View.GONE);
                    findViewById(R.id.tv_kaitong_ciri_gys).setVisibility(View.VISIBLE);
                }

                // Supplier values used by save's supplier branch and by the supplier fee-screen
                // launch.
                supplierDispatchCostType = data.getSupplierMap().getSellerInfo().getDispatchCostType();
                supplierCost = data.getSupplierMap().getSellerInfo().getDispatchCost();
                supplierChargeType = data.getSupplierMap().getSellerInfo().getDispatchChargeType();
                supplierMessage = data.getSupplierMap().getMessage();

                // A local flag of "0" replaces the local content with an open-delivery link. It
                // also removes the header and copyToggle listeners, so neither the fold state nor
                // the sync state can change. The flag is sent with every save as well.
                if (data.getLocalFlag().equals("0")) {
                    findViewById(R.id.ll_bendian_content).setVisibility(View.GONE);
                    findViewById(R.id.tv_kaitong_peisong).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_bendian).setOnClickListener(null);
                    findViewById(R.id.tv_kaitong_peisong).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(DistributionManagementReActivity.this, GetOrderConfigureActivity.class);
                            startActivity(intent);
                        }
                    });

                    copyToggle.setOnClickListener(null);
                }
            }

            // A failure leaves managementData null, so the save tap and both fee-screen links do
            // nothing.
            @Override
            public void onDataFailed(HttpFailedData data) {

            }
        });
    }

    /**
     * Both fee-screen launches use request code 10, so resultCode chooses the section: 10 updates
     * the local fields and 20 the supplier ones. The returned tier JSON replaces the matching list
     * inside managementData, which the next fee-screen launch receives.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 10) {
            dispatchChargeType = data.getStringExtra("dispatchChargeType");
            dispatchCost = data.getStringExtra("dispatchCost");
            // A non-empty string here makes save send it directly instead of rebuilding the tiers
            // from managementData.
            localChargeListJson = data.getStringExtra("jsonarray");
            if(localChargeListJson != null){
                List<DistributionManagementBaen.LocalMapBean.DispatchChargeListBeanX> dispatchChargeListBeanXES = com.alibaba.fastjson.JSONObject.parseArray(localChargeListJson.toString(), DistributionManagementBaen.LocalMapBean.DispatchChargeListBeanX.class);
                managementData.getLocalMap().setDispatchChargeList(dispatchChargeListBeanXES);
            }
            // Cleared once the fee screen has returned.
            message = "";
        }

        if(resultCode == 20){
            supplierChargeType = data.getStringExtra("dispatchChargeType_gys");
            supplierCost = data.getStringExtra("dispatchCost_gys");
            // Same handling as result code 10, for the supplier fields and the supplier tier list.
            supplierChargeListJson = data.getStringExtra("jsonarray");

            if(supplierChargeListJson != null){
                List<DistributionManagementBaen.SupplierMapBean.DispatchChargeListBean> dispatchChargeListBeanXES = com.alibaba.fastjson.JSONObject.parseArray(supplierChargeListJson.toString(), DistributionManagementBaen.SupplierMapBean.DispatchChargeListBean.class);
                managementData.getSupplierMap().setDispatchChargeList(dispatchChargeListBeanXES);
            }
            // Cleared so that the supplier branch of save shows an empty message from now on.
            supplierMessage = "";
        }
    }

    /**
     * Used by the bind methods for the next-day and over-limit edits with the limits 4 and 1. The
     * range-row edits use their own watchers instead.
     */
    public static void addDecimalFilter(EditText editText) {
        editText.addTextChangedListener(new DecimalInputTextWatcher(editText, 4, 1));
    }

    /**
     * The back key shows the same confirmation dialog as the title bar. super.onKeyDown is skipped
     * for that key, so the activity closes only through the dialog's confirm; all other keys go to
     * super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AskDialog.Builder askBuilder = new AskDialog.Builder(DistributionManagementReActivity.this);
            askBuilder.setTitle("是否取消编辑返回上级界面")
                    .setContent("")
                    .setConfirmText("确定")
                    .setCancelText("取消")
                    .setListener(new MerchantDialog.DialogListener() {
                        @Override
                        public void onResult(Bundle bundle) {
                            finish();
                        }

                        @Override
                        public void onCancel() {

                        }
                    }).show();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
