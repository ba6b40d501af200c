/*
 * Loads a merchant's delivery settings for two parallel sections, the store's own (local) and the
 * supplier one (ids ending in _gys), shows them, lets the user edit them and posts them back.
 * onCreate binds every view, wires the listeners and then calls loadData; its success callback
 * stores the response and replays it through the select* methods, which keep paired check boxes
 * mutually exclusive and switch hints and layouts. Editable distance/fee rows live twice: as
 * inflated row views and as entries in localRangeList or supplierRangeList, linked because each
 * row's tag equals its entry's list position. Stepped fee settings come back from
 * CustomDistributionFeeActivity through onActivityResult into string fields that the save handler
 * reads. On save, localSynced decides whether only the local section or both sections are sent.
 */
package com.shop.seller.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.BaseResponse;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.ShopUtils;
import com.shop.seller.http.bean.DispatchFreeJson;
import com.shop.seller.http.bean.DistributionBaen;
import com.shop.seller.http.bean.DistributionManagementBaen;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.ui.evaluate.AskDialog;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller365.R;
import com.warkiz.widget.IndicatorSeekBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Local and supplier controls are handled by near-identical method pairs; a change to one
 * section's behaviour usually needs the same change in its twin.
 */
public class DistributionManagementActivity extends BaseActivity {

    public DistributionManagementActivity activityInstance;

    // ========== 本店配送相关控件 ==========
    private ImageView copyIcon;
    /**
     * Supplier section body; its visibility is switched both by the sync toggle on copyLayout and
     * by the collapse header ll_gys.
     */
    private LinearLayout supplierContainer;
    /**
     * Tapping this flips localSynced; loadData removes its listener when the store has local
     * delivery turned off.
     */
    private LinearLayout copyLayout;
    /**
     * Hint whose text the select methods rewrite according to full/partial pay and
     * countrywide/fixed free shipping; shown only under self delivery with free shipping, or with
     * no free shipping.
     */
    private TextView fixedTipText;
    /**
     * Over-range inputs; visible only while fixed-range free shipping (checkFixed) is selected.
     */
    private RelativeLayout overRangeLayout;
    private TextView overRangeText;
    private EditText distanceEdit;
    private EditText moneyEdit;
    /**
     * Read on save as the local next-day fee; saving is refused while it is empty and the next-day
     * panel is shown or the server flag is on.
     */
    private EditText nextDayFeeEdit;
    private TextView saveButton;
    private LinearLayout nextDayLayout;
    private TextView timeText;
    private TextView nextDayText;
    private MerchantTitleBar titleBar;
    /**
     * check365 and checkSelf form a pair kept exclusive by select365/selectSelf; on save check365
     * gives deliveryType "0", otherwise "1".
     */
    private CheckBox check365;
    private CheckBox checkSelf;
    /**
     * checkNoShipping/checkFreeShipping and checkCountrywide/checkFixed together decide
     * localDeliveryType on save: "0" for no free shipping, "1" for countrywide, "2" for fixed
     * range.
     */
    private CheckBox checkNoShipping;
    private CheckBox checkFreeShipping;
    private CheckBox checkCountrywide;
    private CheckBox checkFixed;
    /**
     * Checked means distanceType "0" with no distance sent; unchecked sends "1" plus the seek bar
     * progress.
     */
    private CheckBox checkFull;
    private CheckBox checkPartial;
    /**
     * Checked forces dispatchCostType "3800" on save and skips the stepped-fee checks.
     */
    private CheckBox checkRule365;
    private CheckBox checkRuleCustom;
    /**
     * Holds one inflated row per localRangeList entry, in the same order; a removed row stays
     * inside until its exit animation ends.
     */
    private LinearLayout localRangeContainer;
    private LinearLayout addLocalRangeLayout;
    private LinearLayout layout365;
    private LinearLayout layoutSelf;
    private LinearLayout layoutNoShipping;
    private LinearLayout layoutFreeShipping;
    private LinearLayout layoutCountrywide;
    private LinearLayout layoutFixed;
    private LinearLayout layoutFull;
    private LinearLayout layoutPartial;
    private LinearLayout layout365Rule;
    private LinearLayout layoutCustomRule;
    private ScrollView scrollView;
    private TextView settingsText;
    /**
     * Its progress value is sent as the distance when partial pay is chosen.
     */
    private IndicatorSeekBar distanceSeekBar;
    /**
     * Paired with overRangeMoneyEdit to form the single flag "1" entry on save; its watcher copies
     * the typed value into overRangeText.
     */
    private EditText overRangeDistanceEdit;
    private EditText overRangeMoneyEdit;

    // ========== 供应商配送相关控件 ==========
    private LinearLayout supplierRangeContainer;
    /**
     * Mirrors addLocalRangeLayout for the supplier rows; a tap appends a row whose index is the
     * list's current size.
     */
    private LinearLayout addSupplierRangeLayout;
    private LinearLayout supplier365Layout;
    private LinearLayout supplierSelfLayout;
    private LinearLayout supplierNoShippingLayout;
    private LinearLayout supplierFreeShippingLayout;
    private LinearLayout supplierCountrywideLayout;
    private LinearLayout supplierFixedLayout;
    private LinearLayout supplierFullLayout;
    private LinearLayout supplierPartialLayout;
    private LinearLayout supplier365RuleLayout;
    private LinearLayout supplierCustomRuleLayout;
    /**
     * Scrolled by animateSupplierRow while a supplier row grows or shrinks.
     */
    private ScrollView scrollViewSupplier;
    private TextView settingsTextSupplier;
    private TextView nextDayTextSupplier;
    /**
     * Supplier over-range inputs; visible only while supplierFixedCheck is selected.
     */
    private RelativeLayout supplierOverRangeLayout;
    private TextView overRangeTextSupplier;
    private TextView fixedTipTextSupplier;
    private EditText nextDayFeeEditSupplier;
    private LinearLayout nextDaySupplierLayout;
    private TextView timeTextSupplier;
    /**
     * On save (unsynced only) supplier365Check gives the supplier delivery type "0", otherwise
     * "1".
     */
    private CheckBox supplier365Check;
    private CheckBox supplierSelfCheck;
    private CheckBox supplierNoShippingCheck;
    private CheckBox supplierFreeShippingCheck;
    private CheckBox supplierCountrywideCheck;
    private CheckBox supplierFixedCheck;
    private CheckBox supplierFullCheck;
    private CheckBox supplierPartialCheck;
    /**
     * Checked forces supplier cost type "3800" when saving both sections.
     */
    private CheckBox supplierRule365Check;
    private CheckBox supplierRuleCustomCheck;
    /**
     * Supplier distance sent on save when supplier partial pay is chosen.
     */
    private IndicatorSeekBar distanceSeekBarSupplier;
    private EditText overRangeDistanceEditSupplier;
    private EditText overRangeMoneyEditSupplier;
    private EditText moneyEditSupplier;
    private EditText distanceEditSupplier;

    // ========== 数据状态 ==========
    private DistributionManagementBaen distributionData;
    /**
     * One entry per local range row; an entry's index string equals the tag of its row view, and
     * the row watchers write into the entry at that position.
     */
    private List<DistributionBaen> localRangeList = new ArrayList<>();
    /**
     * Supplier twin of localRangeList with the same index-to-tag rule.
     */
    private List<DistributionBaen> supplierRangeList = new ArrayList<>();
    /**
     * Starts true and is overwritten from synchronizationFlag in loadData; true means the save
     * sends only the local values with the leading argument "1".
     */
    private boolean localSynced = true;         // 是否与供应商同步
    private boolean localExpanded = true;       // 本店配送是否展开
    private boolean supplierExpanded = true;    // 供应商配送是否展开
    private boolean tomorrowFlagLocal;          // 本店是否开通次日达
    private boolean tomorrowFlagSupplier;       // 供应商是否开通次日达
    /**
     * Passed unchanged to getDispatchInfo by onCreate.
     */
    private String type = "0";
    /**
     * Comes from the server, then from the fee screen with result 10; save calls equals on it when
     * the custom rule is chosen, so it has to be non-null there.
     */
    private String dispatchChargeType;          // 本店配送费类型
    private String dispatchChargeTypeSupplier;  // 供应商配送费类型
    /**
     * Empty means the save rebuilds the supplier stepped list from distributionData when the cost
     * type is "3801"; it is replaced by whatever the fee screen returns with result 20.
     */
    private String supplierChargeJson = "";     // 供应商阶梯计费JSON
    /**
     * Local stepped-fee JSON; once built or returned by the fee screen it is reused on later save
     * taps instead of being rebuilt.
     */
    private String localChargeJson = "";        // 本店阶梯计费JSON
    private String dispatchCostType = "";
    private String dispatchCost = "";
    /**
     * Server-supplied text shown as a toast when saving without any charge type; cleared once the
     * fee screen returns for the local section.
     */
    private String message = "";
    private String dispatchCostTypeSupplier = "";
    private String dispatchCostSupplier = "";
    private String messageSupplier = "";


    /**
     * The order below matters: every later step dereferences the view fields bound in initViews,
     * and loadData's callback drives the select methods that use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityInstance = this;
        setContentView(R.layout.activity_distribution_management);
        // Status bar is made white and fullscreen before any content logic runs.
        StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.white), 0.0F);
        StatusBarUtil.setStatusBarFullscreen(this);

        initViews();
        init();
        setSupplierClickListeners();
        loadData(type);
    }

    // ==================== 初始化视图 ====================
    private void initViews() {
        // 本店配送
        copyIcon = findViewById(R.id.iv_copy);
        // Each field is looked up once here; no view is created later except the inflated range
        // rows.
        supplierContainer = findViewById(R.id.ll_supplier);
        copyLayout = findViewById(R.id.ll_copy);
        fixedTipText = findViewById(R.id.tv_zhiding_365_tip);
        overRangeLayout = findViewById(R.id.rl_chaochu);
        overRangeText = findViewById(R.id.tv_chaochu);
        distanceEdit = findViewById(R.id.et_gongli);
        moneyEdit = findViewById(R.id.et_money);
        nextDayFeeEdit = findViewById(R.id.et_ciri);
        saveButton = findViewById(R.id.tv_btn_save);
        nextDayLayout = findViewById(R.id.ll_ciri);
        timeText = findViewById(R.id.tv_jishi);
        nextDayText = findViewById(R.id.tv_ciri);
        titleBar = findViewById(R.id.titlebar);
        check365 = findViewById(R.id.cb_365);
        checkSelf = findViewById(R.id.cb_shangjia);
        checkNoShipping = findViewById(R.id.cb_baoyou_no);
        checkFreeShipping = findViewById(R.id.cb_baiyou_yes);
        checkCountrywide = findViewById(R.id.cb_quanguo);
        checkFixed = findViewById(R.id.cb_zhiding);
        checkFull = findViewById(R.id.cb_quancheng);
        checkPartial = findViewById(R.id.cb_bufen);
        checkRule365 = findViewById(R.id.cb_365guize);
        checkRuleCustom = findViewById(R.id.cb_guize);
        localRangeContainer = findViewById(R.id.ll_fanwei);
        addLocalRangeLayout = findViewById(R.id.ll_add_baoyou);
        layout365 = findViewById(R.id.ll_365);
        layoutSelf = findViewById(R.id.ll_shangjia);
        layoutNoShipping = findViewById(R.id.ll_baoyou_no);
        layoutFreeShipping = findViewById(R.id.ll_baoyou_yes);
        layoutCountrywide = findViewById(R.id.ll_quanguo);
        layoutFixed = findViewById(R.id.ll_zhiding);
        layoutFull = findViewById(R.id.ll_quancheng);
        layoutPartial = findViewById(R.id.ll_bufen);
        layout365Rule = findViewById(R.id.ll_365guize);
        layoutCustomRule = findViewById(R.id.ll_guize);
        scrollView = findViewById(R.id.scrollView_addGoods);
        settingsText = findViewById(R.id.tv_shezhi);
        distanceSeekBar = findViewById(R.id.seekBar);
        overRangeDistanceEdit = findViewById(R.id.et_chaochu_gongli);
        overRangeMoneyEdit = findViewById(R.id.et_chaochu_money);
        // The supplier over-range inputs and supplier fixed tip are bound in this local block;
        // only the _gys id suffix marks them as supplier views.
        overRangeDistanceEditSupplier = findViewById(R.id.et_chaochu_gongli_gys);
        overRangeMoneyEditSupplier = findViewById(R.id.et_chaochu_money_gys);
        fixedTipTextSupplier = findViewById(R.id.tv_zhiding_365_tip_gys);

        // 供应商配送
        supplierOverRangeLayout = findViewById(R.id.rl_chaochu_gys);
        overRangeTextSupplier = findViewById(R.id.tv_chaochu_gys);
        distanceEditSupplier = findViewById(R.id.et_gongli_gys);
        moneyEditSupplier = findViewById(R.id.et_money_gys);
        nextDayFeeEditSupplier = findViewById(R.id.et_ciri_gys);
        nextDaySupplierLayout = findViewById(R.id.ll_ciri_gys);
        timeTextSupplier = findViewById(R.id.tv_jishi_gys);
        nextDayTextSupplier = findViewById(R.id.tv_ciri_gys);
        supplier365Check = findViewById(R.id.cb_365_gys);
        supplierSelfCheck = findViewById(R.id.cb_shangjia_gys);
        supplierNoShippingCheck = findViewById(R.id.cb_baoyou_no_gys);
        supplierFreeShippingCheck = findViewById(R.id.cb_baiyou_yes_gys);
        supplierCountrywideCheck = findViewById(R.id.cb_quanguo_gys);
        supplierFixedCheck = findViewById(R.id.cb_zhiding_gys);
        supplierFullCheck = findViewById(R.id.cb_quancheng_gys);
        supplierPartialCheck = findViewById(R.id.cb_bufen_gys);
        supplierRule365Check = findViewById(R.id.cb_365guize_gys);
        supplierRuleCustomCheck = findViewById(R.id.cb_guize_gys);
        supplierRangeContainer = findViewById(R.id.ll_fanwei_gys);
        addSupplierRangeLayout = findViewById(R.id.ll_add_baoyou_gys);
        supplier365Layout = findViewById(R.id.ll_365_gys);
        supplierSelfLayout = findViewById(R.id.ll_shangjia_gys);
        supplierNoShippingLayout = findViewById(R.id.ll_baoyou_no_gys);
        supplierFreeShippingLayout = findViewById(R.id.ll_baoyou_yes_gys);
        supplierCountrywideLayout = findViewById(R.id.ll_quanguo_gys);
        supplierFixedLayout = findViewById(R.id.ll_zhiding_gys);
        supplierFullLayout = findViewById(R.id.ll_quancheng_gys);
        supplierPartialLayout = findViewById(R.id.ll_bufen_gys);
        supplier365RuleLayout = findViewById(R.id.ll_365guize_gys);
        supplierCustomRuleLayout = findViewById(R.id.ll_guize_gys);
        scrollViewSupplier = findViewById(R.id.scrollView_addGoods_gys);
        settingsTextSupplier = findViewById(R.id.tv_shezhi_gys);
        distanceSeekBarSupplier = findViewById(R.id.seekBar_gys);
    }

    // ==================== 初始化点击事件 ====================
    private void init() {
        // 同步/展开切换
        copyLayout.setOnClickListener(v -> {
            // Going from synced to separate shows the supplier header and body plus the local
            // collapse arrow, since both sections are now edited independently.
            if (localSynced) {
                localSynced = false;
                copyIcon.setImageResource(R.mipmap.icon_multipleselection);
                findViewById(R.id.ll_gys).setVisibility(View.VISIBLE);
                supplierContainer.setVisibility(View.VISIBLE);
                findViewById(R.id.iv_bendian).setVisibility(View.VISIBLE);
            } else {
                // Back to synced hides the supplier section and the local collapse arrow.
                localSynced = true;
                copyIcon.setImageResource(R.mipmap.icon_multipleselection_select);
                findViewById(R.id.ll_gys).setVisibility(View.GONE);
                findViewById(R.id.iv_bendian).setVisibility(View.GONE);
                supplierContainer.setVisibility(View.GONE);
                // With the arrow hidden and the ll_bendian handler ignoring taps while synced, a
                // collapsed local body could not be reopened, so it is forced visible here.
                if (findViewById(R.id.ll_bendian_content).getVisibility() == View.GONE) {
                    findViewById(R.id.ll_bendian_content).setVisibility(View.VISIBLE);
                }
            }
        });

        // Right title-bar button opens the delivery rules web page through ShopUtils.
        titleBar.setTitleBarCallback(new MerchantTitleBar.TitleBarCallback() {
            @Override
            public void onRightBtnClick() {
                ShopUtils.openH5Page(DistributionManagementActivity.this, "deliveryRule", "配送规则");
            }
        });

        // Info icon next to the 365 option; shows a one-button dialog describing that choice.
        findViewById(R.id.iv_365_peisong_web).setOnClickListener(v -> {
            new AskDialog.Builder(this)
                    .setTitle("提示")
                    .setContent("选择后订单默认使用365跑腿网骑士配送；\n当运力不足时，商家也可选择商家自行配送方式配送订单；\n")
                    .setConfirmText("知道了")
                    .setCancelText("取消")
                    .showWithoutCancel();
        });

        // Same dialog for the supplier section's 365 option.
        findViewById(R.id.iv_365_peisong_web_gys).setOnClickListener(v -> {
            new AskDialog.Builder(this)
                    .setTitle("提示")
                    .setContent("选择后订单默认使用365跑腿网骑士配送；\n当运力不足时，商家也可选择商家自行配送方式配送订单；\n")
                    .setConfirmText("知道了")
                    .setCancelText("取消")
                    .showWithoutCancel();
        });

        // Both rule links, local and supplier, open the same web page as the title bar.
        findViewById(R.id.tv_peisongguize).setOnClickListener(v -> {
            ShopUtils.openH5Page(this, "deliveryRule", "配送规则");
        });

        findViewById(R.id.tv_peisongguize_gys).setOnClickListener(v -> {
            ShopUtils.openH5Page(this, "deliveryRule", "配送规则");
        });

        // Info dialog for the self-delivery option; the supplier twin below shows identical text.
        findViewById(R.id.iv_shangjia_peisong_web).setOnClickListener(v -> {
            new AskDialog.Builder(this)
                    .setTitle("提示")
                    .setContent("选择后订单默认商家自行配送；\n当用户选择365骑士配送时，需按照365配送计费规则作为计费标准；置的365配送计费规则为计费标准")
                    .setConfirmText("知道了")
                    .setCancelText("取消")
                    .showWithoutCancel();
        });

        findViewById(R.id.iv_shangjia_peisong_web_gys).setOnClickListener(v -> {
            new AskDialog.Builder(this)
                    .setTitle("提示")
                    .setContent("选择后订单默认商家自行配送；\n当用户选择365骑士配送时，需按照365配送计费规则作为计费标准；置的365配送计费规则为计费标准")
                    .setConfirmText("知道了")
                    .setCancelText("取消")
                    .showWithoutCancel();
        });

        // Both link buttons open LinkUserAppActivity with no extras and no result handling.
        findViewById(R.id.tv_guanlian).setOnClickListener(v -> startActivity(new Intent(this, LinkUserAppActivity.class)));
        findViewById(R.id.tv_guanlian_gys).setOnClickListener(v -> startActivity(new Intent(this, LinkUserAppActivity.class)));

        // 本店配送分组事件
        addLocalRangeLayout.setOnClickListener(v -> addLocalRangeRow(localRangeList.size()));

        // Collapsing only works while the sections are separate; when synced the tap is ignored
        // and the arrow is hidden.
        findViewById(R.id.ll_bendian).setOnClickListener(v -> {
            if (!localSynced) {
                if (localExpanded) {
                    localExpanded = false;
                    // The arrow rotates to 180 degrees when collapsed and back to 0 when expanded,
                    // tracked by localExpanded.
                    findViewById(R.id.iv_bendian).animate().rotation(180);
                    findViewById(R.id.ll_bendian_content).setVisibility(View.GONE);
                } else {
                    localExpanded = true;
                    findViewById(R.id.iv_bendian).animate().rotation(0);
                    findViewById(R.id.ll_bendian_content).setVisibility(View.VISIBLE);
                }
            }
        });

        // Supplier header collapse works whatever localSynced is, though the header itself is only
        // visible when separate.
        findViewById(R.id.ll_gys).setOnClickListener(v -> {
            if (supplierExpanded) {
                supplierExpanded = false;
                findViewById(R.id.iv_gys).animate().rotation(180);
                supplierContainer.setVisibility(View.GONE);
            } else {
                supplierExpanded = true;
                findViewById(R.id.iv_gys).animate().rotation(0);
                supplierContainer.setVisibility(View.VISIBLE);
            }
        });

        // Whole option rows are the tap targets; the check boxes inside only reflect the state the
        // select methods set.
        layout365.setOnClickListener(v -> select365());
        layoutSelf.setOnClickListener(v -> selectSelf());
        layoutNoShipping.setOnClickListener(v -> selectNoShipping());
        layoutFreeShipping.setOnClickListener(v -> selectFreeShipping());
        layoutCountrywide.setOnClickListener(v -> selectCountrywide());
        layoutFixed.setOnClickListener(v -> selectFixed());
        layoutFull.setOnClickListener(v -> selectFull());
        layoutPartial.setOnClickListener(v -> selectPartial());
        layout365Rule.setOnClickListener(v -> selectRule365());
        layoutCustomRule.setOnClickListener(v -> selectRuleCustom());

        // Opens the stepped-fee editor for the local section with type "0"; the answer is
        // recognised in onActivityResult by result code 10, not by this request code.
        settingsText.setOnClickListener(v -> {
            if (distributionData == null) {
                return;
            }
            Intent intent = new Intent(DistributionManagementActivity.this, CustomDistributionFeeActivity.class);
            intent.putExtra("type", "0");
            intent.putExtra("dispatchCost", dispatchCost);
            intent.putExtra("dispatchChargeType", dispatchChargeType);
            intent.putExtra("data", distributionData);
            startActivityForResult(intent, 10);
        });

        // ========== 核心保存按钮 ==========
        saveButton.setOnClickListener(v -> {
            // Nothing can be saved before loadData has filled distributionData.
            if (distributionData == null) {
                return;
            }
            // Local variable that shadows the field of the same name; it is rebuilt from the check
            // boxes on every tap.
            String dispatchCostType = "";
            String cost1 = "";
            String distanceType = "";
            String distanceVal = "";
            String jsonString = "";
            // Read once here and sent as is; only emptiness is checked, never the number format.
            String tomorrowFee1 = nextDayFeeEdit.getText().toString();

            // 校验次日达费用
            if (findViewById(R.id.ll_ciri_content).getVisibility() == View.VISIBLE && CommonUtil.isEmpty(tomorrowFee1)) {
                // Refuses to save while the next-day panel is shown with no fee, before any other
                // value is gathered.
                ToastUtil.showToast(DistributionManagementActivity.this, "次日达运费不能为空");
                return;
            }

            // deliveryType is "0" for check365 and "1" otherwise; nothing here stops both boxes
            // being unchecked, which would send "1".
            String deliveryType = check365.isChecked() ? "0" : "1";
            // Nested choice: no free shipping gives "0"; free shipping with countrywide gives "1";
            // free shipping with fixed range gives "2".
            String localDeliveryType = checkNoShipping.isChecked() ? "0" : (checkCountrywide.isChecked() ? "1" : "2");

            // 处理配送计费方式
            if (checkRule365.isChecked()) {
                // The 365 rule sends "3800" and leaves cost1 empty, so no stepped or fixed cost is
                // sent for it.
                dispatchCostType = "3800";
            } else {
                // Under the custom rule the stored charge type decides: "3801" passes through, any
                // other non-empty value becomes "3802" and carries dispatchCost; an empty type is
                // accepted only for self delivery with full pay, otherwise the server message is
                // toasted and saving stops.
                if (!dispatchChargeType.equals("")) {
                    if (dispatchChargeType.equals("3801")) {
                        dispatchCostType = "3801";
                    } else {
                        dispatchCostType = "3802";
                        cost1 = dispatchCost;
                    }
                } else if (!(checkSelf.isChecked() && checkFull.isChecked())) {
                    ToastUtil.showToast(DistributionManagementActivity.this, message);
                    return;
                }
            }

            // Full pay sends distanceType "0" and an empty distance; partial pay sends "1" and the
            // seek bar progress as text, for example progress 5 becomes "5".
            if (checkFull.isChecked()) {
                distanceType = "0";
            } else {
                distanceType = "1";
                distanceVal = "" + distanceSeekBar.getProgress();
            }

            // 构建固定距离费用列表
            if (localDeliveryType.equals("2")) {
                // Free-distance rows are only collected for fixed-range free shipping; for "0" and
                // "1" jsonString stays empty.
                List<DispatchFreeJson> dispatchFreeList = new ArrayList<>();
                for (int i = 0; i < localRangeList.size(); i++) {
                    // Rows with an empty or null money or kilometre are dropped; with rows (3 km,
                    // 20) and (5 km, empty) only the first is sent, with flag "0".
                    if (localRangeList.get(i).getMoney() != null && !localRangeList.get(i).getMoney().equals("")
                            && localRangeList.get(i).getKilometre() != null && !localRangeList.get(i).getKilometre().equals("")) {
                        DispatchFreeJson item = new DispatchFreeJson();
                        item.setOrderCostMin(localRangeList.get(i).getMoney());
                        item.setDispatchKmMin(localRangeList.get(i).getKilometre());
                        item.setFlag("0");
                        dispatchFreeList.add(item);
                    }
                }
                // The over-range pair becomes one extra entry with flag "1", appended after the
                // rows, and only when both inputs are filled.
                if (!overRangeMoneyEdit.getText().toString().equals("") && !overRangeDistanceEdit.getText().toString().equals("")) {
                    DispatchFreeJson overItem = new DispatchFreeJson();
                    overItem.setOrderCostMin(overRangeMoneyEdit.getText().toString());
                    overItem.setDispatchKmMin(overRangeDistanceEdit.getText().toString());
                    overItem.setFlag("1");
                    dispatchFreeList.add(overItem);
                }
                // fastjson serialises the list, parses it back into a JSONArray and re-serialises
                // it; an empty list ends up as "[]".
                jsonString = JSONArray.parseArray(JSON.toJSONString(dispatchFreeList)).toJSONString();
            }

            // For stepped pricing with no JSON from the fee screen, the server's stepped list is
            // copied field by field and serialised; the result stays in localChargeJson for later
            // taps.
            if (dispatchCostType.equals("3801") && localChargeJson.equals("")) {
                List<DistributionManagementBaen.LocalMapBean.DispatchChargeListBeanX> chargeList = new ArrayList<>();
                for (int i = 0; i < distributionData.getLocalMap().getDispatchChargeList().size(); i++) {
                    DistributionManagementBaen.LocalMapBean.DispatchChargeListBeanX item = new DistributionManagementBaen.LocalMapBean.DispatchChargeListBeanX();
                    item.setCost(distributionData.getLocalMap().getDispatchChargeList().get(i).getCost());
                    item.setEndEachKm(distributionData.getLocalMap().getDispatchChargeList().get(i).getEndEachKm());
                    item.setStartOverKm(distributionData.getLocalMap().getDispatchChargeList().get(i).getStartOverKm());
                    item.setFlag(distributionData.getLocalMap().getDispatchChargeList().get(i).getFlag());
                    chargeList.add(item);
                }
                localChargeJson = JSONArray.parseArray(JSON.toJSONString(chargeList)).toJSONString();
            }

            // A second next-day check, driven by the server flag rather than the panel's
            // visibility.
            if (distributionData.getLocalMap().isTomorrowDispatchFreeFlag() && nextDayFeeEdit.getText().toString().equals("")) {
                ToastUtil.showToast(DistributionManagementActivity.this, "请填写次日达配送费");
                return;
            }

            // The request is built differently for the synced and separate cases and sent in one
            // place below.
            retrofit2.Call<BaseResponse<String>> call;
            // Synced: leading "1" and only local values; the server gets no supplier arguments.
            if (localSynced) {
                // Arguments are positional; their order must match the saveDispatchInfo
                // declaration of this overload.
                call = ApiConfig.getService().saveDispatchInfo(
                        "1", deliveryType, localDeliveryType, dispatchCostType, cost1,
                        distanceType, distanceVal, tomorrowFee1, jsonString, localChargeJson,
                        tomorrowFlagLocal, dispatchChargeType, distributionData.getLocalFlag());
            } else {
                // 供应商单独配置
                String supplierCostType = "";
                // Supplier values are gathered with the same rules as the local ones, from the
                // _gys controls.
                String supplierCost = "";
                String supplierDistanceType = "";
                String supplierDistanceVal = "";
                String supplierJson = "";
                // The supplier next-day fee is read but, unlike the local one, not checked against
                // panel visibility.
                String tomorrowFee2 = nextDayFeeEditSupplier.getText().toString();

                // Same mappings as deliveryType and localDeliveryType: "0"/"1" for the delivery
                // mode, "0"/"1"/"2" for free shipping.
                String supplierDeliveryTypeVal = supplier365Check.isChecked() ? "0" : "1";
                String supplierLocalType = supplierNoShippingCheck.isChecked() ? "0" : (supplierCountrywideCheck.isChecked() ? "1" : "2");

                // Supplier 365 rule sends "3800"; the custom branch maps
                // dispatchChargeTypeSupplier exactly as the local branch maps its type.
                if (supplierRule365Check.isChecked()) {
                    supplierCostType = "3800";
                } else {
                    if (!dispatchChargeTypeSupplier.equals("")) {
                        if (dispatchChargeTypeSupplier.equals("3801")) {
                            supplierCostType = "3801";
                        } else {
                            supplierCostType = "3802";
                            supplierCost = dispatchCostSupplier;
                        }
                    } else if (!(supplierSelfCheck.isChecked() && supplierFullCheck.isChecked())) {
                        // Saving stops here with a toast when no supplier charge type exists and
                        // the supplier is not on self delivery with full pay.
                        ToastUtil.showToast(DistributionManagementActivity.this, message);
                        return;
                    }
                }

                // Supplier full pay sends "0" with no distance; partial sends "1" and
                // distanceSeekBarSupplier's progress.
                if (supplierFullCheck.isChecked()) {
                    supplierDistanceType = "0";
                } else {
                    supplierDistanceType = "1";
                    supplierDistanceVal = "" + distanceSeekBarSupplier.getProgress();
                }

                if (supplierLocalType.equals("2")) {
                    // Supplier rows are filtered, flagged "0", and followed by an optional
                    // over-range entry flagged "1", just as for the local list.
                    List<DispatchFreeJson> supplierFreeList = new ArrayList<>();
                    for (int i = 0; i < supplierRangeList.size(); i++) {
                        if (supplierRangeList.get(i).getMoney() != null && !supplierRangeList.get(i).getMoney().equals("")
                                && supplierRangeList.get(i).getKilometre() != null && !supplierRangeList.get(i).getKilometre().equals("")) {
                            DispatchFreeJson item = new DispatchFreeJson();
                            item.setOrderCostMin(supplierRangeList.get(i).getMoney());
                            item.setDispatchKmMin(supplierRangeList.get(i).getKilometre());
                            item.setFlag("0");
                            supplierFreeList.add(item);
                        }
                    }
                    if (!overRangeMoneyEditSupplier.getText().toString().equals("") && !overRangeDistanceEditSupplier.getText().toString().equals("")) {
                        DispatchFreeJson overItem = new DispatchFreeJson();
                        overItem.setOrderCostMin(overRangeMoneyEditSupplier.getText().toString());
                        overItem.setDispatchKmMin(overRangeDistanceEditSupplier.getText().toString());
                        overItem.setFlag("1");
                        supplierFreeList.add(overItem);
                    }
                    // Serialised through the same fastjson round trip, so an empty supplier list
                    // becomes "[]".
                    supplierJson = JSONArray.parseArray(JSON.toJSONString(supplierFreeList)).toJSONString();
                }

                // Rebuilds supplierChargeJson from the server's supplier stepped list only when it
                // is still empty and the type is "3801".
                if (supplierCostType.equals("3801") && supplierChargeJson.equals("")) {
                    List<DistributionManagementBaen.SupplierMapBean.DispatchChargeListBean> chargeListSupplier = new ArrayList<>();
                    for (int i = 0; i < distributionData.getSupplierMap().getDispatchChargeList().size(); i++) {
                        DistributionManagementBaen.SupplierMapBean.DispatchChargeListBean item = new DistributionManagementBaen.SupplierMapBean.DispatchChargeListBean();
                        item.setCost(distributionData.getSupplierMap().getDispatchChargeList().get(i).getCost());
                        item.setEndEachKm(distributionData.getSupplierMap().getDispatchChargeList().get(i).getEndEachKm());
                        item.setStartOverKm(distributionData.getSupplierMap().getDispatchChargeList().get(i).getStartOverKm());
                        item.setFlag(distributionData.getSupplierMap().getDispatchChargeList().get(i).getFlag());
                        chargeListSupplier.add(item);
                    }
                    supplierChargeJson = JSONArray.parseArray(JSON.toJSONString(chargeListSupplier)).toJSONString();
                }

                // Supplier next-day fee is required only when the server flag for the supplier
                // section is on.
                if (distributionData.getSupplierMap().isTomorrowDispatchFreeFlag() && nextDayFeeEditSupplier.getText().toString().equals("")) {
                    ToastUtil.showToast(DistributionManagementActivity.this, "请填写次日达配送费");
                    return;
                }

                // Separate: leading "0", the local values computed above, then every supplier
                // value, in the order of this longer saveDispatchInfo overload.
                call = ApiConfig.getService().saveDispatchInfo(
                        "0", deliveryType, localDeliveryType, dispatchCostType, cost1,
                        distanceType, distanceVal, tomorrowFee1, jsonString, localChargeJson,
                        supplierDeliveryTypeVal, supplierLocalType, supplierCostType, supplierCost,
                        supplierDistanceType, supplierDistanceVal, tomorrowFee2, supplierJson,
                        supplierChargeJson, tomorrowFlagSupplier, dispatchChargeTypeSupplier,
                        distributionData.getLocalFlag());
            }

            // HttpResponseCallback gets this activity and true; the result arrives on the data
            // callbacks below.
            call.enqueue(new HttpResponseCallback<String>(this, true) {
                @Override
                public void onDataSuccess(String data, String msg, String code) {
                    // Success is delegated to a helper so the close-and-toast logic sits in one
                    // method.
                    onSaveSuccess(data, msg, code);
                }

                // Closes this screen, then toasts the callback's third argument.
                public void onSaveSuccess(String data, String msg, String code) {
                    DistributionManagementActivity.this.finish();
                    ToastUtil.showToast(DistributionManagementActivity.this, code);
                }

                // No handling here: the screen stays open with the user's edits.
                @Override
                public void onDataFailed(HttpFailedData failedData) {
                }
            });
        });

        // Rebuilds the rounding hint on every keystroke; typing "3" gives a hint that both numbers
        // read 3.
        overRangeDistanceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                overRangeText.setText("（不足" + s.toString() + "公里的部分按照" + s.toString() + "公里计算）");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Same rounding hint for the supplier over-range distance.
        overRangeDistanceEditSupplier.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                overRangeTextSupplier.setText("（不足" + s.toString() + "公里的部分按照" + s.toString() + "公里计算）");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    // ==================== 设置供应商点击事件 ====================
    private void setSupplierClickListeners() {
        // The new row's index is the list size before it is added, so tag and list position agree;
        // three rows present gives index 3.
        addSupplierRangeLayout.setOnClickListener(v -> addSupplierRangeRow(supplierRangeList.size()));

        supplier365Layout.setOnClickListener(v -> selectSupplier365());
        supplierSelfLayout.setOnClickListener(v -> selectSupplierSelf());
        supplierNoShippingLayout.setOnClickListener(v -> selectSupplierNoShipping());
        supplierFreeShippingLayout.setOnClickListener(v -> selectSupplierFreeShipping());
        supplierCountrywideLayout.setOnClickListener(v -> selectSupplierCountrywide());
        supplierFixedLayout.setOnClickListener(v -> selectSupplierFixed());
        supplierFullLayout.setOnClickListener(v -> selectSupplierFull());
        supplierPartialLayout.setOnClickListener(v -> selectSupplierPartial());
        supplier365RuleLayout.setOnClickListener(v -> selectSupplierRule365());
        supplierCustomRuleLayout.setOnClickListener(v -> selectSupplierRuleCustom());

        // Supplier fee editor uses type "1" and the supplier cost and charge type; it shares
        // request code 10, so onActivityResult tells the sections apart by result code 20.
        settingsTextSupplier.setOnClickListener(v -> {
            if (distributionData == null) {
                return;
            }
            Intent intent = new Intent(DistributionManagementActivity.this, CustomDistributionFeeActivity.class);
            intent.putExtra("type", "1");
            intent.putExtra("dispatchCost", dispatchCostSupplier);
            intent.putExtra("dispatchChargeType", dispatchChargeTypeSupplier);
            intent.putExtra("data", distributionData);
            startActivityForResult(intent, 10);
        });
    }

    // ==================== 供应商选择方法 ====================
    public void selectSupplier365() {
        // Checks the 365 box and unchecks self delivery, swapping text colours so the chosen row
        // is highlighted.
        supplier365Check.setChecked(true);
        ((TextView) findViewById(R.id.tv_365_gys)).setTextColor(getResources().getColor(R.color.main_font));
        supplier365Check.setTextColor(getResources().getColor(R.color.main_font));
        ((TextView) findViewById(R.id.tv_shangjia_gys)).setTextColor(getResources().getColor(R.color.gray_font));
        supplierSelfCheck.setTextColor(getResources().getColor(R.color.gray_font));
        supplierSelfCheck.setChecked(false);
        // The designated-365 note, its tip and box belong to self delivery, so they are hidden for
        // 365.
        findViewById(R.id.tv_zhiding_365_gys).setVisibility(View.GONE);
        fixedTipTextSupplier.setVisibility(View.GONE);
        findViewById(R.id.ll_zhiding_365_gys).setVisibility(View.GONE);

        // With no free shipping the tv_text2_gys note is hidden; with free shipping it keeps its
        // current state.
        if (supplierNoShippingCheck.isChecked()) {
            findViewById(R.id.tv_text2_gys).setVisibility(View.GONE);
        }

        findViewById(R.id.tv_zhiding_365_gys).setVisibility(View.GONE);
        findViewById(R.id.ll_zhiding_365_gys).setVisibility(View.GONE);
        // Partial pay and its divider are always offered under 365.
        findViewById(R.id.line_gys).setVisibility(View.VISIBLE);
        supplierPartialLayout.setVisibility(View.VISIBLE);
        hideSupplierTips();
    }

    /**
     * Checks self delivery and unchecks the 365 box, swapping text colours.
     */
    public void selectSupplierSelf() {
        supplier365Check.setChecked(false);
        ((TextView) findViewById(R.id.tv_365_gys)).setTextColor(getResources().getColor(R.color.gray_font));
        supplier365Check.setTextColor(getResources().getColor(R.color.gray_font));
        ((TextView) findViewById(R.id.tv_shangjia_gys)).setTextColor(getResources().getColor(R.color.main_font));
        supplierSelfCheck.setTextColor(getResources().getColor(R.color.main_font));
        supplierSelfCheck.setChecked(true);

        // The designated-365 block, including its tip, appears only when free shipping is also on.
        if (supplierFreeShippingCheck.isChecked()) {
            findViewById(R.id.tv_zhiding_365_gys).setVisibility(View.VISIBLE);
            fixedTipTextSupplier.setVisibility(View.VISIBLE);
            findViewById(R.id.ll_zhiding_365_gys).setVisibility(View.VISIBLE);
        }
        // tv_text2_gys is always shown under self delivery.
        findViewById(R.id.tv_text2_gys).setVisibility(View.VISIBLE);

        // Self delivery with no free shipping hides the partial-pay row and its divider, so only
        // full pay stays on screen.
        if (supplierNoShippingCheck.isChecked()) {
            findViewById(R.id.tv_zhiding_365_gys).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_zhiding_365_gys).setVisibility(View.VISIBLE);
            findViewById(R.id.line_gys).setVisibility(View.GONE);
            supplierPartialLayout.setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.tv_bufen_gys)).setText("用户支付超出部分的配送费");
        // The supplier tips helper runs only when countrywide free shipping is also selected.
        if (supplierCountrywideCheck.isChecked()) showSupplierTips();
        else hideSupplierTips();
    }

    /**
     * Selects no free shipping and hides the free-shipping settings body together with the
     * designated-365 block.
     */
    public void selectSupplierNoShipping() {
        supplierNoShippingCheck.setChecked(true);
        ((TextView) findViewById(R.id.tv_baoyou_no_gys)).setTextColor(getResources().getColor(R.color.main_font));
        supplierNoShippingCheck.setTextColor(getResources().getColor(R.color.main_font));
        ((TextView) findViewById(R.id.tv_baoyou_yse_gys)).setTextColor(getResources().getColor(R.color.gray_font));
        supplierFreeShippingCheck.setTextColor(getResources().getColor(R.color.gray_font));
        supplierFreeShippingCheck.setChecked(false);
        findViewById(R.id.ll_baoyou_content_gys).setVisibility(View.GONE);
        findViewById(R.id.tv_zhiding_365_gys).setVisibility(View.GONE);
        fixedTipTextSupplier.setVisibility(View.GONE);
        findViewById(R.id.ll_zhiding_365_gys).setVisibility(View.GONE);
        // Under the 365 box the note line is hidden as well.
        if (supplier365Check.isChecked()) {
            findViewById(R.id.tv_text2_gys).setVisibility(View.GONE);
        }
        // Under self delivery the designated-365 note and box come back, while the partial-pay row
        // is hidden, matching selectSupplierSelf.
        if (supplierSelfCheck.isChecked()) {
            findViewById(R.id.tv_zhiding_365_gys).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_zhiding_365_gys).setVisibility(View.VISIBLE);
            findViewById(R.id.line_gys).setVisibility(View.GONE);
            supplierPartialLayout.setVisibility(View.GONE);
        }
        hideSupplierTips();
    }

    /**
     * Selects free shipping and shows its settings body.
     */
    public void selectSupplierFreeShipping() {
        supplierNoShippingCheck.setChecked(false);
        ((TextView) findViewById(R.id.tv_baoyou_no_gys)).setTextColor(getResources().getColor(R.color.gray_font));
        supplierNoShippingCheck.setTextColor(getResources().getColor(R.color.gray_font));
        ((TextView) findViewById(R.id.tv_baoyou_yse_gys)).setTextColor(getResources().getColor(R.color.main_font));
        supplierFreeShippingCheck.setTextColor(getResources().getColor(R.color.main_font));
        supplierFreeShippingCheck.setChecked(true);
        findViewById(R.id.ll_baoyou_content_gys).setVisibility(View.VISIBLE);

        // The designated-365 block appears only under self delivery, matching selectSupplierSelf's
        // rule.
        if (supplierSelfCheck.isChecked()) {
            findViewById(R.id.tv_zhiding_365_gys).setVisibility(View.VISIBLE);
            fixedTipTextSupplier.setVisibility(View.VISIBLE);
            findViewById(R.id.ll_zhiding_365_gys).setVisibility(View.VISIBLE);
        }
        // Partial pay, its divider and the note line are always offered with free shipping.
        findViewById(R.id.tv_text2_gys).setVisibility(View.VISIBLE);
        findViewById(R.id.line_gys).setVisibility(View.VISIBLE);
        supplierPartialLayout.setVisibility(View.VISIBLE);

        // With countrywide free shipping the partial option is relabelled, which changes the tip
        // selectSupplierPartial picks.
        if (supplierCountrywideCheck.isChecked()) {
            ((TextView) findViewById(R.id.tv_bufen_gys)).setText("商家支付全程配送费");
        }
        if (supplierCountrywideCheck.isChecked() && supplierSelfCheck.isChecked())
            showSupplierTips();
        else hideSupplierTips();
    }

    /**
     * Countrywide hides the range rows, the add button and the over-range inputs; their values
     * stay in supplierRangeList and the edits.
     */
    public void selectSupplierCountrywide() {
        supplierCountrywideCheck.setChecked(true);
        ((TextView) findViewById(R.id.tv_quanguo_gys)).setTextColor(getResources().getColor(R.color.main_font));
        ((TextView) findViewById(R.id.tv_zhiding_gys)).setTextColor(getResources().getColor(R.color.gray_font));
        supplierFixedCheck.setChecked(false);
        supplierRangeContainer.setVisibility(View.GONE);
        addSupplierRangeLayout.setVisibility(View.GONE);
        supplierOverRangeLayout.setVisibility(View.GONE);
        overRangeTextSupplier.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_text2_gys)).setText("");
        findViewById(R.id.line_gys).setVisibility(View.VISIBLE);
        supplierPartialLayout.setVisibility(View.VISIBLE);

        // Relabels the partial option only when free shipping is also on; otherwise the label
        // stays as last set.
        if (supplierFreeShippingCheck.isChecked()) {
            ((TextView) findViewById(R.id.tv_bufen_gys)).setText("商家支付全程配送费");
        }
        // Tips run only under self delivery.
        if (supplierSelfCheck.isChecked()) showSupplierTips();
        else hideSupplierTips();
        // Resets the supplier fixed tip to the user-pays wording regardless of full or partial
        // pay.
        fixedTipTextSupplier.setText("注：当用户选择365骑士配送，配送费由用户支付（以365计费规则为准）；如遇到夜间配送、天气等产生的溢价，需要商家承担；");
    }

    /**
     * Fixed range shows the row list, the add button and the over-range inputs, and resets both
     * notes and the partial label.
     */
    public void selectSupplierFixed() {
        supplierCountrywideCheck.setChecked(false);
        ((TextView) findViewById(R.id.tv_quanguo_gys)).setTextColor(getResources().getColor(R.color.gray_font));
        ((TextView) findViewById(R.id.tv_zhiding_gys)).setTextColor(getResources().getColor(R.color.main_font));
        supplierFixedCheck.setChecked(true);
        supplierRangeContainer.setVisibility(View.VISIBLE);
        addSupplierRangeLayout.setVisibility(View.VISIBLE);
        supplierOverRangeLayout.setVisibility(View.VISIBLE);
        overRangeTextSupplier.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_text2_gys)).setText("注：用户仅支付超出包邮范围的配送费；");
        ((TextView) findViewById(R.id.tv_bufen_gys)).setText("用户支付超出部分的配送费");
        findViewById(R.id.line_gys).setVisibility(View.VISIBLE);
        supplierPartialLayout.setVisibility(View.VISIBLE);

        // The tip depends on the current pay choice: user-pays wording for full pay, split wording
        // otherwise.
        if (supplierFullCheck.isChecked()) {
            fixedTipTextSupplier.setText("注：当用户选择365骑士配送，配送费由用户支付（以365计费规则为准）；如遇到夜间配送、天气等产生的溢价，需要商家承担；");
        } else {
            fixedTipTextSupplier.setText("注：如用户符合包邮金额且选择365骑士配送，但是超过配送范围，可支付全程或超出部分的配送费，其余部分由商家支付（以365计费规则为准）；如遇到夜间配送、天气等产生的溢价，需要商家承担；");
        }
        hideSupplierTips();
    }

    /**
     * Supplier rule pair; only check state and colours change here, the save handler reads
     * supplierRule365Check.
     */
    public void selectSupplierRule365() {
        supplierRule365Check.setChecked(true);
        ((TextView) findViewById(R.id.tv_365guize_gys)).setTextColor(getResources().getColor(R.color.main_font));
        ((TextView) findViewById(R.id.tv_guize_gys)).setTextColor(getResources().getColor(R.color.gray_font));
        supplierRuleCustomCheck.setChecked(false);
    }

    public void selectSupplierRuleCustom() {
        supplierRule365Check.setChecked(false);
        ((TextView) findViewById(R.id.tv_365guize_gys)).setTextColor(getResources().getColor(R.color.gray_font));
        ((TextView) findViewById(R.id.tv_guize_gys)).setTextColor(getResources().getColor(R.color.main_font));
        supplierRuleCustomCheck.setChecked(true);
    }

    /**
     * Full pay always switches the supplier fixed tip to the user-pays wording.
     */
    public void selectSupplierFull() {
        supplierFullCheck.setChecked(true);
        ((TextView) findViewById(R.id.tv_quancheng_gys)).setTextColor(getResources().getColor(R.color.main_font));
        ((TextView) findViewById(R.id.tv_bufen_gys)).setTextColor(getResources().getColor(R.color.gray_font));
        supplierPartialCheck.setChecked(false);
        fixedTipTextSupplier.setText("注：当用户选择365骑士配送，配送费由用户支付（以365计费规则为准）；如遇到夜间配送、天气等产生的溢价，需要商家承担；");
    }

    /**
     * Partial pay picks its tip from the partial option's current label, which the free-shipping
     * and range methods set.
     */
    public void selectSupplierPartial() {
        supplierFullCheck.setChecked(false);
        ((TextView) findViewById(R.id.tv_quancheng_gys)).setTextColor(getResources().getColor(R.color.gray_font));
        ((TextView) findViewById(R.id.tv_bufen_gys)).setTextColor(getResources().getColor(R.color.main_font));
        supplierPartialCheck.setChecked(true);

        // The user-pays-excess label gives the split wording; the merchant-pays-whole label gives
        // the merchant-pays wording; any other label leaves the tip unchanged.
        if (((TextView) findViewById(R.id.tv_bufen_gys)).getText().equals("用户支付超出部分的配送费")) {
            fixedTipTextSupplier.setText("注：如用户符合包邮金额且选择365骑士配送，但是超过配送范围，可支付全程或超出部分的配送费，其余部分由商家支付（以365计费规则为准）；如遇到夜间配送、天气等产生的溢价，需要商家承担；");
        }
        if (((TextView) findViewById(R.id.tv_bufen_gys)).getText().equals("商家支付全程配送费")) {
            fixedTipTextSupplier.setText("注：当用户选择365骑士配送，配送费由商家支付（以365计费规则为准）；如遇到夜间配送、天气等产生的溢价，需要商家承担；");
        }
    }

    // ==================== 本店选择方法 ====================
    public void select365() {
        // Local twin of selectSupplier365: checks the 365 box, unchecks self delivery, hides the
        // designated-365 block and offers partial pay.
        check365.setChecked(true);
        ((TextView) findViewById(R.id.tv_365)).setTextColor(getResources().getColor(R.color.main_font));
        check365.setTextColor(getResources().getColor(R.color.main_font));
        ((TextView) findViewById(R.id.tv_shangjia)).setTextColor(getResources().getColor(R.color.gray_font));
        checkSelf.setTextColor(getResources().getColor(R.color.gray_font));
        checkSelf.setChecked(false);
        findViewById(R.id.tv_zhiding_365).setVisibility(View.GONE);
        fixedTipText.setVisibility(View.GONE);
        findViewById(R.id.ll_zhiding_365).setVisibility(View.GONE);

        // With no free shipping the tv_text2 note is hidden.
        if (checkNoShipping.isChecked()) {
            findViewById(R.id.tv_text2).setVisibility(View.GONE);
        }
        findViewById(R.id.tv_zhiding_365).setVisibility(View.GONE);
        findViewById(R.id.ll_zhiding_365).setVisibility(View.GONE);
        findViewById(R.id.line).setVisibility(View.VISIBLE);
        layoutPartial.setVisibility(View.VISIBLE);
        hideLocalTips();
    }

    /**
     * Local twin of selectSupplierSelf; the designated-365 block needs free shipping, and no free
     * shipping removes the partial option.
     */
    public void selectSelf() {
        check365.setChecked(false);
        ((TextView) findViewById(R.id.tv_365)).setTextColor(getResources().getColor(R.color.gray_font));
        check365.setTextColor(getResources().getColor(R.color.gray_font));
        ((TextView) findViewById(R.id.tv_shangjia)).setTextColor(getResources().getColor(R.color.main_font));
        checkSelf.setTextColor(getResources().getColor(R.color.main_font));
        checkSelf.setChecked(true);

        // Reads checkFreeShipping as it currently is; loadData calls this before choosing the
        // free-shipping mode, so at that moment it sees the initial box state.
        if (checkFreeShipping.isChecked()) {
            findViewById(R.id.tv_zhiding_365).setVisibility(View.VISIBLE);
            fixedTipText.setVisibility(View.VISIBLE);
            findViewById(R.id.ll_zhiding_365).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.tv_text2).setVisibility(View.VISIBLE);
        if (checkNoShipping.isChecked()) {
            findViewById(R.id.tv_zhiding_365).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_zhiding_365).setVisibility(View.VISIBLE);
            findViewById(R.id.line).setVisibility(View.GONE);
            layoutPartial.setVisibility(View.GONE);
        }
        // Local tips run only when countrywide is also selected.
        if (checkCountrywide.isChecked()) showLocalTips();
        else hideLocalTips();
    }

    /**
     * Selects no free shipping and hides the free-shipping body and the designated-365 block.
     */
    public void selectNoShipping() {
        checkNoShipping.setChecked(true);
        ((TextView) findViewById(R.id.tv_baoyou_no)).setTextColor(getResources().getColor(R.color.main_font));
        checkNoShipping.setTextColor(getResources().getColor(R.color.main_font));
        ((TextView) findViewById(R.id.tv_baoyou_yse)).setTextColor(getResources().getColor(R.color.gray_font));
        checkFreeShipping.setTextColor(getResources().getColor(R.color.gray_font));
        checkFreeShipping.setChecked(false);

        findViewById(R.id.ll_baoyou_content).setVisibility(View.GONE);
        findViewById(R.id.tv_zhiding_365).setVisibility(View.GONE);
        fixedTipText.setVisibility(View.GONE);
        findViewById(R.id.ll_zhiding_365).setVisibility(View.GONE);
        // The 365 box hides the note, while self delivery re-shows it together with the
        // designated-365 block and hides partial pay.
        if (check365.isChecked()) {
            findViewById(R.id.tv_text2).setVisibility(View.GONE);
        }
        if (checkSelf.isChecked()) {
            findViewById(R.id.tv_text2).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_zhiding_365).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_zhiding_365).setVisibility(View.VISIBLE);
            findViewById(R.id.line).setVisibility(View.GONE);
            layoutPartial.setVisibility(View.GONE);
        }
        hideLocalTips();
    }

    /**
     * Selects free shipping and shows its settings body, partial pay and the note.
     */
    public void selectFreeShipping() {
        checkNoShipping.setChecked(false);
        ((TextView) findViewById(R.id.tv_baoyou_no)).setTextColor(getResources().getColor(R.color.gray_font));
        checkNoShipping.setTextColor(getResources().getColor(R.color.gray_font));
        ((TextView) findViewById(R.id.tv_baoyou_yse)).setTextColor(getResources().getColor(R.color.main_font));
        checkFreeShipping.setTextColor(getResources().getColor(R.color.main_font));
        checkFreeShipping.setChecked(true);
        findViewById(R.id.ll_baoyou_content).setVisibility(View.VISIBLE);

        // The designated-365 block appears only under self delivery.
        if (checkSelf.isChecked()) {
            findViewById(R.id.tv_zhiding_365).setVisibility(View.VISIBLE);
            fixedTipText.setVisibility(View.VISIBLE);
            findViewById(R.id.ll_zhiding_365).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.tv_text2).setVisibility(View.VISIBLE);
        findViewById(R.id.line).setVisibility(View.VISIBLE);
        layoutPartial.setVisibility(View.VISIBLE);
        // Countrywide free shipping uses the merchant-pays-whole label for the partial option.
        if (checkCountrywide.isChecked()) {
            ((TextView) findViewById(R.id.tv_bufen)).setText("商家支付全程配送费");
        }
        // Tips need self delivery and countrywide together.
        if (checkSelf.isChecked() && checkCountrywide.isChecked()) showLocalTips();
        else hideLocalTips();
    }

    /**
     * Countrywide hides the local rows, the add button and the over-range inputs, and sets the
     * self-operated-goods note.
     */
    public void selectCountrywide() {
        checkCountrywide.setChecked(true);
        ((TextView) findViewById(R.id.tv_quanguo)).setTextColor(getResources().getColor(R.color.main_font));
        ((TextView) findViewById(R.id.tv_zhiding)).setTextColor(getResources().getColor(R.color.gray_font));
        checkFixed.setChecked(false);
        localRangeContainer.setVisibility(View.GONE);
        addLocalRangeLayout.setVisibility(View.GONE);
        overRangeLayout.setVisibility(View.GONE);
        overRangeText.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_text2)).setText("注：包邮条件仅支持自营商品");
        // The partial option is relabelled only when free shipping is on.
        if (checkFreeShipping.isChecked()) {
            ((TextView) findViewById(R.id.tv_bufen)).setText("商家支付全程配送费");
        }
        findViewById(R.id.line).setVisibility(View.VISIBLE);
        layoutPartial.setVisibility(View.VISIBLE);
        // The local fixed tip follows the pay choice: user-pays wording for full pay,
        // merchant-pays wording otherwise.
        if (checkFull.isChecked()) {
            fixedTipText.setText("注：当用户选择365骑士配送，配送费由用户支付（以365计费规则为准）；如遇到夜间配送、天气等产生的溢价，需要商家承担；");
        } else {
            fixedTipText.setText("注：当用户选择365骑士配送，配送费由商家支付（以365计费规则为准）；如遇到夜间配送、天气等产生的溢价，需要商家承担；");
        }
        // Tips run only under self delivery.
        if (checkSelf.isChecked()) showLocalTips();
        else hideLocalTips();
    }

    /**
     * Fixed range shows the rows, the add button and the over-range inputs, and resets the note
     * and the partial label to the user-pays-excess wording.
     */
    public void selectFixed() {
        checkCountrywide.setChecked(false);
        ((TextView) findViewById(R.id.tv_quanguo)).setTextColor(getResources().getColor(R.color.gray_font));
        ((TextView) findViewById(R.id.tv_zhiding)).setTextColor(getResources().getColor(R.color.main_font));
        checkFixed.setChecked(true);
        localRangeContainer.setVisibility(View.VISIBLE);
        addLocalRangeLayout.setVisibility(View.VISIBLE);
        overRangeLayout.setVisibility(View.VISIBLE);
        overRangeText.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_text2)).setText("注：用户仅支付超出包邮范围的配送费；");
        ((TextView) findViewById(R.id.tv_bufen)).setText("用户支付超出部分的配送费");
        findViewById(R.id.line).setVisibility(View.VISIBLE);
        layoutPartial.setVisibility(View.VISIBLE);

        // Full pay gets the user-pays tip; partial pay gets the split-payment tip.
        if (checkFull.isChecked()) {
            fixedTipText.setText("注：当用户选择365骑士配送，配送费由用户支付（以365计费规则为准）；如遇到夜间配送、天气等产生的溢价，需要商家承担；");
        } else {
            fixedTipText.setText("注：如用户符合包邮金额且选择365骑士配送，但是超过配送范围，可支付全程或超出部分的配送费，其余部分由商家支付（以365计费规则为准）；如遇到夜间配送、天气等产生的溢价，需要商家承担；");
        }
        hideLocalTips();
    }

    /**
     * Local rule pair; the save handler reads checkRule365 to choose "3800".
     */
    public void selectRule365() {
        checkRule365.setChecked(true);
        ((TextView) findViewById(R.id.tv_365guize)).setTextColor(getResources().getColor(R.color.main_font));
        ((TextView) findViewById(R.id.tv_guize)).setTextColor(getResources().getColor(R.color.gray_font));
        checkRuleCustom.setChecked(false);
    }

    public void selectRuleCustom() {
        checkRule365.setChecked(false);
        ((TextView) findViewById(R.id.tv_365guize)).setTextColor(getResources().getColor(R.color.gray_font));
        ((TextView) findViewById(R.id.tv_guize)).setTextColor(getResources().getColor(R.color.main_font));
        checkRuleCustom.setChecked(true);
    }

    /**
     * Full pay always sets the user-pays wording on the local fixed tip.
     */
    public void selectFull() {
        checkFull.setChecked(true);
        ((TextView) findViewById(R.id.tv_quancheng)).setTextColor(getResources().getColor(R.color.main_font));
        ((TextView) findViewById(R.id.tv_bufen)).setTextColor(getResources().getColor(R.color.gray_font));
        checkPartial.setChecked(false);
        fixedTipText.setText("注：当用户选择365骑士配送，配送费由用户支付（以365计费规则为准）；如遇到夜间配送、天气等产生的溢价，需要商家承担；");
    }

    /**
     * Partial pay reads the tv_bufen label, set by selectFixed, selectCountrywide and
     * selectFreeShipping, to choose its tip.
     */
    public void selectPartial() {
        checkFull.setChecked(false);
        ((TextView) findViewById(R.id.tv_quancheng)).setTextColor(getResources().getColor(R.color.gray_font));
        ((TextView) findViewById(R.id.tv_bufen)).setTextColor(getResources().getColor(R.color.main_font));
        checkPartial.setChecked(true);

        // The user-pays-excess label gives the split tip; the merchant-pays-whole label gives the
        // merchant-pays tip; other text leaves it unchanged.
        if (((TextView) findViewById(R.id.tv_bufen)).getText().equals("用户支付超出部分的配送费")) {
            fixedTipText.setText("注：如用户符合包邮金额且选择365骑士配送，但是超过配送范围，可支付全程或超出部分的配送费，其余部分由商家支付（以365计费规则为准）；如遇到夜间配送、天气等产生的溢价，需要商家承担；");
        }
        if (((TextView) findViewById(R.id.tv_bufen)).getText().equals("商家支付全程配送费")) {
            fixedTipText.setText("注：当用户选择365骑士配送，配送费由商家支付（以365计费规则为准）；如遇到夜间配送、天气等产生的溢价，需要商家承担；");
        }
    }

    // ==================== 加载数据并初始化UI状态 ====================
    private void loadData(String type) {
        // Every piece of screen state is filled inside this success callback; before it runs, or
        // if it fails, distributionData stays null.
        ApiConfig.getService().getDispatchInfo(type).enqueue(new HttpResponseCallback<DistributionManagementBaen>(this, true) {
            @Override
            public void onDataSuccess(DistributionManagementBaen data, String msg, String code) {
                // The order below matters: delivery mode, then free-shipping mode, then range,
                // rule and pay choices, because later select methods read boxes and labels set by
                // earlier ones.
                distributionData = data;

                // ========== 本店配送初始化 ==========
                if (data.getLocalMap().getSellerInfo().getDispatchRuleType().equals("0")) {
                    // "0" picks the 365 option; any other value, including an unexpected one,
                    // picks self delivery.
                    select365();            // 默认 365 骑士配送
                } else {
                    selectSelf();           // 商家自行配送
                }

                // 次日达
                if (data.getLocalMap().isTomorrowDispatchFreeFlag()) {
                    // When the server flag is on, the next-day panel is shown and its enable link
                    // hidden; this is repeated further down, where the fee is also filled.
                    findViewById(R.id.ll_ciri_content).setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_kaitong_ciri).setVisibility(View.GONE);
                    nextDayText.setVisibility(View.VISIBLE);
                }
                // Both enable links, local and supplier, open GetOrderConfigureActivity through
                // the shared listener field.
                findViewById(R.id.tv_kaitong_ciri).setOnClickListener(openOrderConfigListener);

                // 供应商次日达开通按钮
                findViewById(R.id.tv_kaitong_ciri_gys).setOnClickListener(openOrderConfigListener);

                // 包邮方式
                if (data.getLocalMap().getSellerInfo().getDispatchFreeType().equals("0")) {
                    // "0" means no free shipping and "1" free shipping with countrywide; any other
                    // value is handled as fixed-range free shipping.
                    selectNoShipping();    // 不包邮
                } else if (data.getLocalMap().getSellerInfo().getDispatchFreeType().equals("1")) {
                    selectFreeShipping();
                    selectCountrywide();
                } else {
                    selectFreeShipping();
                    // selectFixed runs before the rows are restored, so the container is visible
                    // when they animate in.
                    selectFixed();

                    // 解析包邮距离列表，flag 为 "1" 的是超出范围那一项
                    for (int i = 0; i < data.getLocalMap().getDispatchFreeList().size(); i++) {
                        // Entries flagged "0" become rows; any other flag fills the over-range
                        // inputs, so with several such entries the last one wins.
                        if (data.getLocalMap().getDispatchFreeList().get(i).getFlag().equals("0")) {
                            DistributionBaen item = new DistributionBaen();
                            item.setKilometre(data.getLocalMap().getDispatchFreeList().get(i).getDispatchKmMin());
                            item.setMoney(data.getLocalMap().getDispatchFreeList().get(i).getOrderCostMin());
                            localRangeList.add(item);
                        } else {
                            // Setting this text fires the over-range watcher, which refreshes the
                            // rounding hint.
                            overRangeDistanceEdit.setText(data.getLocalMap().getDispatchFreeList().get(i).getDispatchKmMin());
                            overRangeMoneyEdit.setText(data.getLocalMap().getDispatchFreeList().get(i).getOrderCostMin());
                        }
                    }
                }

                // 生成已有的包邮行
                for (int i = 0; i < localRangeList.size(); i++) {
                    // Index strings are assigned before the rows are built, so delete taps can
                    // find their entry; for three entries they become "0", "1", "2".
                    localRangeList.get(i).setIndex("" + i);
                    // restoreLocalRangeRow reads the existing entry at i and does not add a new
                    // one.
                    restoreLocalRangeRow(i);
                }

                // 如果为空，默认添加一行
                if (localRangeList.size() == 0) {
                    // The local block always ends with at least one row, even under countrywide or
                    // no free shipping, where the container is hidden.
                    addLocalRangeRow(0);
                }

                // "3800" selects the 365 rule; any other cost type selects the custom rule.
                if (data.getLocalMap().getSellerInfo().getDispatchCostType().equals("3800")) {
                    selectRule365();
                } else {
                    selectRuleCustom();
                }

                // "0" selects full pay; any other value selects partial pay, whose tip depends on
                // labels set above.
                if (data.getLocalMap().getSellerInfo().getUserPayType().equals("0")) {
                    selectFull();
                } else {
                    selectPartial();
                }

                // Both next-day flags are kept so the save request can send them unchanged.
                tomorrowFlagLocal = data.getLocalMap().isTomorrowDispatchFreeFlag();
                tomorrowFlagSupplier = data.getSupplierMap().isTomorrowDispatchFreeFlag();
                // Besides the panel state, this pass also fills the local next-day fee from the
                // server.
                if (data.getLocalMap().isTomorrowDispatchFreeFlag()) {
                    findViewById(R.id.ll_ciri_content).setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_kaitong_ciri).setVisibility(View.GONE);
                    nextDayFeeEdit.setText(data.getLocalMap().getSellerInfo().getTomrrowDispatchFree());
                } else {
                    findViewById(R.id.ll_ciri_content).setVisibility(View.GONE);
                    findViewById(R.id.tv_kaitong_ciri).setVisibility(View.VISIBLE);
                }

                // These values are read by the save handler and by the fee-settings link; the fee
                // screen may replace them later.
                dispatchCostType = data.getLocalMap().getSellerInfo().getDispatchCostType();
                dispatchCost = data.getLocalMap().getSellerInfo().getDispatchCost();
                dispatchChargeType = data.getLocalMap().getSellerInfo().getDispatchChargeType();
                message = data.getLocalMap().getMessage();

                // 是否同步 / 展开
                if (data.getSynchronizationFlag().equals("1")) {
                    // "1" means synced: supplier header, body and local arrow are hidden and only
                    // local values will be saved.
                    copyIcon.setImageResource(R.mipmap.icon_multipleselection_select);
                    supplierContainer.setVisibility(View.GONE);
                    findViewById(R.id.ll_gys).setVisibility(View.GONE);
                    findViewById(R.id.iv_bendian).setVisibility(View.GONE);
                    localSynced = true;
                } else {
                    copyIcon.setImageResource(R.mipmap.icon_multipleselection);
                    supplierContainer.setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_gys).setVisibility(View.VISIBLE);
                    findViewById(R.id.iv_bendian).setVisibility(View.VISIBLE);
                    localSynced = false;
                }

                // ========== 供应商配送初始化 ==========
                if (data.getSupplierMap().getSellerInfo().getDispatchRuleType().equals("0")) {
                    // Supplier setup repeats the local sequence so its selects read the same kind
                    // of prior state.
                    selectSupplier365();
                } else {
                    selectSupplierSelf();
                }

                // The supplier next-day panel is opened here and filled with its fee after the pay
                // choice below.
                if (data.getSupplierMap().isTomorrowDispatchFreeFlag()) {
                    findViewById(R.id.ll_ciri_content_gys).setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_kaitong_ciri_gys).setVisibility(View.GONE);
                    nextDayTextSupplier.setVisibility(View.VISIBLE);
                }

                // Same mapping as the local free type: "0" none, "1" countrywide, anything else
                // fixed range.
                if (data.getSupplierMap().getSellerInfo().getDispatchFreeType().equals("0")) {
                    selectSupplierNoShipping();
                } else if (data.getSupplierMap().getSellerInfo().getDispatchFreeType().equals("1")) {
                    selectSupplierFreeShipping();
                    selectSupplierCountrywide();
                } else {
                    selectSupplierFreeShipping();
                    selectSupplierFixed();
                    // Supplier entries are split by flag just as local ones are.
                    for (int i = 0; i < data.getSupplierMap().getDispatchFreeList().size(); i++) {
                        if (data.getSupplierMap().getDispatchFreeList().get(i).getFlag().equals("0")) {
                            DistributionBaen item = new DistributionBaen();
                            item.setKilometre(data.getSupplierMap().getDispatchFreeList().get(i).getDispatchKmMin());
                            item.setMoney(data.getSupplierMap().getDispatchFreeList().get(i).getOrderCostMin());
                            supplierRangeList.add(item);
                        } else {
                            overRangeDistanceEditSupplier.setText(data.getSupplierMap().getDispatchFreeList().get(i).getDispatchKmMin());
                            overRangeMoneyEditSupplier.setText(data.getSupplierMap().getDispatchFreeList().get(i).getOrderCostMin());
                        }
                    }
                    // Unlike the local block, supplier rows are restored, or a default row added,
                    // only inside the fixed-range branch.
                    for (int i = 0; i < supplierRangeList.size(); i++) {
                        supplierRangeList.get(i).setIndex("" + i);
                        restoreSupplierRangeRow(i);
                    }
                    if (supplierRangeList.size() == 0) {
                        addSupplierRangeRow(0);
                    }
                }

                // "3800" selects the supplier 365 rule; anything else selects the supplier custom
                // rule.
                if (data.getSupplierMap().getSellerInfo().getDispatchCostType().equals("3800")) {
                    selectSupplierRule365();
                } else {
                    selectSupplierRuleCustom();
                }

                // "0" is supplier full pay; other values are supplier partial pay.
                if (data.getSupplierMap().getSellerInfo().getUserPayType().equals("0")) {
                    selectSupplierFull();
                } else {
                    selectSupplierPartial();
                }

                if (data.getSupplierMap().isTomorrowDispatchFreeFlag()) {
                    findViewById(R.id.ll_ciri_content_gys).setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_kaitong_ciri_gys).setVisibility(View.GONE);
                    nextDayFeeEditSupplier.setText(data.getSupplierMap().getSellerInfo().getTomrrowDispatchFree());
                } else {
                    // Without the flag the whole supplier next-day layout is hidden too, not just
                    // its content.
                    nextDaySupplierLayout.setVisibility(View.GONE);
                    findViewById(R.id.ll_ciri_content_gys).setVisibility(View.GONE);
                    findViewById(R.id.tv_kaitong_ciri_gys).setVisibility(View.VISIBLE);
                }

                // Supplier values read by the save handler and passed to the fee screen.
                dispatchCostTypeSupplier = data.getSupplierMap().getSellerInfo().getDispatchCostType();
                dispatchCostSupplier = data.getSupplierMap().getSellerInfo().getDispatchCost();
                dispatchChargeTypeSupplier = data.getSupplierMap().getSellerInfo().getDispatchChargeType();
                messageSupplier = data.getSupplierMap().getMessage();

                // 本店未开通配送
                if (data.getLocalFlag().equals("0")) {
                    // Local delivery not enabled: the body and arrow are hidden, an enable link is
                    // shown, and the header and sync-toggle listeners are removed so neither can
                    // be used.
                    findViewById(R.id.ll_bendian_content).setVisibility(View.GONE);
                    findViewById(R.id.iv_bendian).setVisibility(View.GONE);
                    findViewById(R.id.tv_kaitong_peisong).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_bendian).setOnClickListener(null);
                    findViewById(R.id.tv_kaitong_peisong).setOnClickListener(v -> startActivity(new Intent(DistributionManagementActivity.this, GetOrderConfigureActivity.class)));
                    copyLayout.setOnClickListener(null);
                }
            }

            // Nothing is shown on failure; with distributionData still null, save and settings
            // taps do nothing.
            @Override
            public void onDataFailed(HttpFailedData failedData) {
            }
        });
    }

    // 跳转到接单配置页面
    private View.OnClickListener openOrderConfigListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Shared by both next-day enable links and created with the activity, so it exists
            // before loadData attaches it.
            startActivity(new Intent(DistributionManagementActivity.this, GetOrderConfigureActivity.class));
        }
    };

    // ==================== 添加本店固定距离费用行 ====================
    public void addLocalRangeRow(int index) {
        // Inflated without a parent; the container's addView gives it LinearLayout parameters,
        // which the row animation later casts and edits.
        final View itemView = LayoutInflater.from(this).inflate(R.layout.item_peisongfanwei, null);
        // The tag is an Integer holding the row's list position; the watchers and reindexRangeRows
        // read it as that.
        itemView.setTag(index);

        EditText moneyInput = itemView.findViewById(R.id.et_money);
        EditText distanceInput = itemView.findViewById(R.id.et_gongli);
        ImageView deleteIcon = itemView.findViewById(R.id.iv_delete);

        // The first row's delete icon is made invisible rather than gone, so the row keeps its
        // layout but cannot be deleted.
        if (index == 0) {
            deleteIcon.setVisibility(View.INVISIBLE);
        }

        // Removes the entry whose index matches this row's tag, shifts the remaining tags and
        // indexes, then shrinks and removes the view.
        deleteIcon.setOnClickListener(v -> {
            for (int i = 0; i < localRangeList.size(); i++) {
                if (localRangeList.get(i).getIndex().equals(itemView.getTag().toString())) {
                    localRangeList.remove(i);
                }
            }
            reindexRangeRows(localRangeList, localRangeContainer, itemView);
            animateLocalRow(false, itemView.getMeasuredHeight(), itemView);
        });

        // Each keystroke writes into the entry at the row's current tag, so tags must stay equal
        // to list positions after any delete.
        moneyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                localRangeList.get((Integer) itemView.getTag()).setMoney(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        distanceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                localRangeList.get((Integer) itemView.getTag()).setKilometre(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The new entry is appended, so with index equal to the old list size it sits at the same
        // position as the row's tag.
        DistributionBaen newItem = new DistributionBaen();
        newItem.setKilometre("");
        newItem.setMoney("");
        newItem.setIndex("" + index);
        localRangeList.add(newItem);

        // The row is added at full size, then measured with unspecified size to get its natural
        // height as the animation target.
        localRangeContainer.addView(itemView);
        itemView.measure(0, 0);
        animateLocalRow(true, itemView.getMeasuredHeight(), itemView);
    }

    // 添加供应商固定距离费用行
    public void addSupplierRangeRow(int index) {
        // Supplier twin of addLocalRangeRow, writing to supplierRangeList and animating inside the
        // supplier scroll view.
        final View itemView = LayoutInflater.from(this).inflate(R.layout.item_peisongfanwei, null);
        itemView.setTag(index);

        EditText moneyInput = itemView.findViewById(R.id.et_money);
        EditText distanceInput = itemView.findViewById(R.id.et_gongli);
        ImageView deleteIcon = itemView.findViewById(R.id.iv_delete);

        if (index == 0) deleteIcon.setVisibility(View.INVISIBLE);
        // Same delete sequence as the local rows, against the supplier list and container.
        deleteIcon.setOnClickListener(v -> {
            for (int i = 0; i < supplierRangeList.size(); i++) {
                if (supplierRangeList.get(i).getIndex().equals(itemView.getTag().toString())) {
                    supplierRangeList.remove(i);
                }
            }
            reindexRangeRows(supplierRangeList, supplierRangeContainer, itemView);
            animateSupplierRow(false, itemView.getMeasuredHeight(), itemView);
        });

        // Writes typed values into the supplier entry at this row's current tag.
        moneyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                supplierRangeList.get((Integer) itemView.getTag()).setMoney(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        distanceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                supplierRangeList.get((Integer) itemView.getTag()).setKilometre(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Appends a blank supplier entry whose position matches the row's tag.
        DistributionBaen newItem = new DistributionBaen();
        newItem.setKilometre("");
        newItem.setMoney("");
        newItem.setIndex("" + index);
        supplierRangeList.add(newItem);

        supplierRangeContainer.addView(itemView);
        itemView.measure(0, 0);
        animateSupplierRow(true, itemView.getMeasuredHeight(), itemView);
    }

    // ==================== 恢复已有数据行 ====================
    public void restoreLocalRangeRow(int index) {
        // Builds a row for an entry that already exists in localRangeList; no new entry is
        // appended.
        final View itemView = LayoutInflater.from(this).inflate(R.layout.item_peisongfanwei, null);
        itemView.setTag(index);

        EditText moneyInput = itemView.findViewById(R.id.et_money);
        EditText distanceInput = itemView.findViewById(R.id.et_gongli);
        ImageView deleteIcon = itemView.findViewById(R.id.iv_delete);

        // Values are filled before the watchers are attached, so this first fill writes nothing
        // back into the list.
        moneyInput.setText(localRangeList.get(index).getMoney());
        distanceInput.setText(localRangeList.get(index).getKilometre());

        if (index == 0) {
            deleteIcon.setVisibility(View.INVISIBLE);
        }

        // Same delete logic as addLocalRangeRow, matching the entry by the tag's string form.
        deleteIcon.setOnClickListener(v -> {
            for (int i = 0; i < localRangeList.size(); i++) {
                if (localRangeList.get(i).getIndex().equals("" + itemView.getTag())) {
                    localRangeList.remove(i);
                }
            }
            reindexRangeRows(localRangeList, localRangeContainer, itemView);
            animateLocalRow(false, itemView.getMeasuredHeight(), itemView);
        });

        // After restore, edits flow into the entry at the row's tag as for newly added rows.
        moneyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                localRangeList.get((Integer) itemView.getTag()).setMoney(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        distanceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                localRangeList.get((Integer) itemView.getTag()).setKilometre(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Restored rows animate in the same way as added ones.
        localRangeContainer.addView(itemView);
        itemView.measure(0, 0);
        animateLocalRow(true, itemView.getMeasuredHeight(), itemView);
    }

    /**
     * Supplier twin of restoreLocalRangeRow; it expects the entry at index to exist.
     */
    public void restoreSupplierRangeRow(int index) {
        final View itemView = LayoutInflater.from(this).inflate(R.layout.item_peisongfanwei, null);
        itemView.setTag(index);

        EditText moneyInput = itemView.findViewById(R.id.et_money);
        EditText distanceInput = itemView.findViewById(R.id.et_gongli);
        ImageView deleteIcon = itemView.findViewById(R.id.iv_delete);

        moneyInput.setText(supplierRangeList.get(index).getMoney());
        distanceInput.setText(supplierRangeList.get(index).getKilometre());

        // The first supplier row cannot be deleted.
        if (index == 0) deleteIcon.setVisibility(View.INVISIBLE);
        deleteIcon.setOnClickListener(v -> {
            for (int i = 0; i < supplierRangeList.size(); i++) {
                if (supplierRangeList.get(i).getIndex().equals("" + itemView.getTag())) {
                    supplierRangeList.remove(i);
                }
            }
            reindexRangeRows(supplierRangeList, supplierRangeContainer, itemView);
            animateSupplierRow(false, itemView.getMeasuredHeight(), itemView);
        });

        // Writes supplier edits back by tag position.
        moneyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                supplierRangeList.get((Integer) itemView.getTag()).setMoney(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        distanceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                supplierRangeList.get((Integer) itemView.getTag()).setKilometre(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Added to the supplier container and animated with scrollViewSupplier.
        supplierRangeContainer.addView(itemView);
        itemView.measure(0, 0);
        animateSupplierRow(true, itemView.getMeasuredHeight(), itemView);
    }

    // ==================== 行出入场动画 ====================
    private void animateLocalRow(final boolean isAdding, int targetHeight, final View target) {
        // Entering: the row grows from 0 to its measured height over 300 ms while fully
        // transparent, then fades in over 100 ms once the growth ends.
        if (isAdding) {
            target.setAlpha(0);
            ValueAnimator heightAnim = ValueAnimator.ofInt(0, targetHeight);
            heightAnim.setDuration(300);
            heightAnim.addUpdateListener(animation -> {
                int value = (int) animation.getAnimatedValue();
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) target.getLayoutParams();
                lp.height = value;
                target.setLayoutParams(lp);
                // Scrolls by the current height on every frame, so scrolling adds up frame by
                // frame: frames at 40, 80 and 120 px request 240 px, clamped by the ScrollView to
                // its content.
                scrollView.scrollBy(0, value);
            });
            heightAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ObjectAnimator.ofFloat(target, "alpha", 0f, 1f).setDuration(100).start();
                }
            });
            heightAnim.start();
        } else {
            // Leaving: the 100 ms fade and the 300 ms shrink start together; the view is removed
            // from the container only when the shrink ends.
            ValueAnimator heightAnim = ValueAnimator.ofInt(targetHeight, 0);
            heightAnim.setDuration(300);
            heightAnim.addUpdateListener(animation -> {
                int value = (int) animation.getAnimatedValue();
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) target.getLayoutParams();
                lp.height = value;
                target.setLayoutParams(lp);
                scrollView.scrollBy(0, value);
            });
            heightAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Until this runs the row is still a child of the container, which is why
                    // reindexRangeRows marks it with tag -1.
                    localRangeContainer.removeView(target);
                }
            });
            ObjectAnimator.ofFloat(target, "alpha", 1f, 0f).setDuration(100).start();
            heightAnim.start();
        }
    }

    /**
     * Same animation as animateLocalRow, scrolling scrollViewSupplier and removing from
     * supplierRangeContainer.
     */
    private void animateSupplierRow(final boolean isAdding, int targetHeight, final View target) {
        if (isAdding) {
            target.setAlpha(0);
            ValueAnimator anim = ValueAnimator.ofInt(0, targetHeight);
            anim.setDuration(300);
            anim.addUpdateListener(a -> {
                int h = (int) a.getAnimatedValue();
                ((LinearLayout.LayoutParams) target.getLayoutParams()).height = h;
                // Setting the same parameters again makes the view lay out with the new height.
                target.setLayoutParams(target.getLayoutParams());
                scrollViewSupplier.scrollBy(0, h);
            });
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ObjectAnimator.ofFloat(target, "alpha", 0f, 1f).setDuration(100).start();
                }
            });
            anim.start();
        } else {
            ValueAnimator anim = ValueAnimator.ofInt(targetHeight, 0);
            anim.setDuration(300);
            anim.addUpdateListener(a -> {
                int h = (int) a.getAnimatedValue();
                ((LinearLayout.LayoutParams) target.getLayoutParams()).height = h;
                target.setLayoutParams(target.getLayoutParams());
                scrollViewSupplier.scrollBy(0, h);
            });
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    supplierRangeContainer.removeView(target);
                }
            });
            // The fade runs alongside the shrink; removal waits for the shrink's end.
            ObjectAnimator.ofFloat(target, "alpha", 1f, 0f).setDuration(100).start();
            anim.start();
        }
    }

    // ==================== 阶梯计费页面返回 ====================
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The fee screen is told apart by result code, not request code: 10 is local, 20 is
        // supplier; any other code changes nothing.
        super.onActivityResult(requestCode, resultCode, data);

        // Assumes a result Intent is present; the charge type and cost replace the server values
        // used on save.
        if (resultCode == 10) {   // 本店
            dispatchChargeType = data.getStringExtra("dispatchChargeType");
            dispatchCost = data.getStringExtra("dispatchCost");
            // The returned array replaces the local stepped JSON, so the save handler sends it
            // instead of rebuilding it from distributionData.
            localChargeJson = data.getStringExtra("jsonarray");
            // The parsed list is also stored in distributionData, which is passed to the fee
            // screen the next time it opens.
            if (localChargeJson != null) {
                List<DistributionManagementBaen.LocalMapBean.DispatchChargeListBeanX> list =
                        JSONObject.parseArray(localChargeJson.toString(),
                                DistributionManagementBaen.LocalMapBean.DispatchChargeListBeanX.class);
                distributionData.getLocalMap().setDispatchChargeList(list);
            }
            // Clearing the message stops the no-charge-type toast from showing stale server text.
            message = "";
        }

        // Supplier results use _gys keys for type and cost but the same jsonarray key for the
        // list.
        if (resultCode == 20) {   // 供应商
            dispatchChargeTypeSupplier = data.getStringExtra("dispatchChargeType_gys");
            dispatchCostSupplier = data.getStringExtra("dispatchCost_gys");
            supplierChargeJson = data.getStringExtra("jsonarray");
            if (supplierChargeJson != null) {
                List<DistributionManagementBaen.SupplierMapBean.DispatchChargeListBean> list =
                        JSONObject.parseArray(supplierChargeJson.toString(),
                                DistributionManagementBaen.SupplierMapBean.DispatchChargeListBean.class);
                // Stored back so a later supplier fee-screen visit receives the edited list.
                distributionData.getSupplierMap().setDispatchChargeList(list);
            }
            messageSupplier = "";
        }
    }

    /**
     * Keeps tags and list indexes dense after a delete: with tags 0,1,2 and row 1 removed, the
     * removed row becomes -1, the row tagged 2 becomes 1, and the list entries are renumbered 0
     * and 1.
     */
    private void reindexRangeRows(List<DistributionBaen> list, LinearLayout container, View removed) {
        int pos = (Integer) removed.getTag();
        // A row already marked -1 was deleted before; a second tap during its exit animation
        // changes no tags.
        if (pos < 0) {
            return;
        }
        // Marked -1 because the view stays in the container until its exit animation ends, and it
        // must not be shifted with the others.
        removed.setTag(-1);
        // Only rows after the removed position move down by one; earlier rows keep their tags.
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            int tag = (Integer) child.getTag();
            if (tag > pos) {
                child.setTag(tag - 1);
            }
        }
        // List indexes are rewritten from list order, which matches row order as long as rows are
        // only appended at the end.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setIndex("" + i);
        }
    }

    private void showLocalTips() {
    }

    private void hideLocalTips() {
    }

    private void showSupplierTips() {
    }

    private void hideSupplierTips() {
    }
}
