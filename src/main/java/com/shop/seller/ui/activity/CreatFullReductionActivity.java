/*
 * Drives a shop full-reduction promotion screen: it creates a new promotion or, when the launching
 * intent carries "from" = "1", loads an existing one by id, shows it read-only and lets the user
 * switch to editing. In view mode the detail request fills and locks the form, and the title bar's
 * right button calls enterEditMode. The bottom button is validated in onClick, and its rows are
 * read by collectAmountRows, which hands off to submitFullReduction. That method picks create,
 * update, stop or delete from fullSubStatus and editingFlag. Tier rows (threshold and reduction
 * pairs, at most five) are the children of amountContainer. A goods picker screen returns ids
 * through onActivityResult, and four check boxes set string flags that are sent with create and
 * update requests.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.common.ui.view.IconText;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.ChooseGoodsBean;
import com.shop.seller.http.bean.FullReductionGoodsBean;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.ui.evaluate.AskDialog;
import com.shop.seller.ui.evaluate.DatePicker2;
import com.shop.seller.ui.evaluate.MessageDialog;
import com.shop.seller.wrapper.MerchantDialog;
import com.shop.seller365.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 创建满减活动
 */
public class CreatFullReductionActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Status label shown in view mode; applyStatus writes the text for the loaded status code.
     */
    private TextView statusText;
    private ImageView statusIcon;
    private EditText activityNameEdit;
    private LinearLayout fullReductionLayout;
    /**
     * Adds another tier row; it is greyed out when the container reaches five rows and whenever
     * applyStatus locks the form.
     */
    private IconText addTypeButton;
    /**
     * In view mode (goodsLocked "1") it opens a read-only goods list; otherwise it opens the goods
     * picker and expects a result.
     */
    private IconText choiceGoodsButton;
    /**
     * Holds one inflated item_set_amount row per tier, so its child count is the tier count used
     * for numbering and for the five-row limit.
     */
    private LinearLayout amountContainer;
    private TextView startTimeView;
    private TextView endTimeView;
    private RadioGroup goodsRadioGroup;
    private RadioButton allGoodsRadio;
    private RadioButton partGoodsRadio;
    private LinearLayout goodsLayout;
    private TextView submitButton;

    /**
     * The four check boxes are bound to this activity's onCheckedChanged, which turns each state
     * into one of the string flags below.
     */
    private CheckBox groupCheckBox;
    private CheckBox distributionCheckBox;
    private CheckBox shopActivityCheckBox;
    private CheckBox cashbackCheckBox;

    private Intent intent;
    /**
     * Also decides whether initView adds an empty first row and whether leaving the screen asks
     * for confirmation; a missing extra is null and is handled like "0" because every check uses
     * "1".equals(from).
     */
    private String from = "0"; //是否为编辑状态 0-新建  1-编辑
    /**
     * Sent unchanged in create and update requests; it stays empty until the detail loads or the
     * user taps a radio button.
     */
    private String allOrPartFlag = ""; //是否是全部商品，0-全部商品  1-指定商品
    /**
     * Status code taken from the launching intent; it selects the action in submitFullReduction
     * and the view restored when editing is cancelled.
     */
    private String fullSubStatus = "";
    /**
     * Holds "200" while enterEditMode is in effect; handleBack clears it, and submitFullReduction
     * and handleBack both branch on it.
     */
    private String editingFlag = "";
    /**
     * Id of the promotion being viewed, passed to the detail, update, stop and delete requests.
     */
    private String fullSubId = "";
    /**
     * Request code for the goods picker; onActivityResult ignores results with any other code.
     */
    private final int requestCode = 100;

    private DatePicker2 startTimePicker;
    private DatePicker2 endTimePicker;
    /**
     * Current time as "yyyy-MM-dd HH:mm", set in initDatePickers and used as the picker's starting
     * value when a time field is still empty.
     */
    private String currentTime;

    /**
     * Comma-separated goods ids; the detail callback builds it with a trailing comma (ids 7 and 9
     * give "7,9,"), and String.split drops the trailing empty piece, so splitting yields
     * ["7","9"].
     */
    String goodsIdString;
    private String goodsLocked = "0"; //1查看商品 0添加商品
    /**
     * Count of goods sent to the picker; it is kept as a string and refreshed after picker results
     * and check box changes.
     */
    private String goodsCount = "";  //选定商品数量
    /**
     * Goods returned by the picker, each with an ischeck mark; updateGoodsCount may clear those
     * marks when the check boxes change.
     */
    private ArrayList<ChooseGoodsBean.GoodsListBean> selectedGoodsList;
    /**
     * Goods from the loaded detail; the read-only list shows them, and updateFullReduction uses
     * them when goodsIdString is blank.
     */
    ArrayList<ChooseGoodsBean.GoodsListBean> goodsList;
    /**
     * One "amount,reduce" string per tier row, rebuilt by collectAmountRows on every submit.
     */
    List<String> fullSubList;
    /**
     * The five tier slots sent to the server, copied in order from fullSubList.
     */
    String fullSub1 = "";
    String fullSub2 = "";
    String fullSub3 = "";
    String fullSub4 = "";
    String fullSub5 = "";

    /**
     * Group and shop-activity flags start at "1", the value onCheckedChanged gives them while
     * their boxes are unchecked.
     */
    private String groupOrCashbackFlag = "1";
    private String distributionGoodsFlag = "0";
    private String shopActivityFlag = "1";
    private String cashbackFlag = "0";


    /**
     * initView has to run before the detail request and the date pickers, because both write into
     * the views it looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creat_fullreduction);
        StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.white), 0.0F);
        StatusBarUtil.setLightMode(this);

        // Missing extras come back as null; the code compares them with "1".equals and
        // "2600".equals, so null falls through to the new-promotion paths.
        intent = getIntent();
        from = intent.getStringExtra("from");
        fullSubStatus = intent.getStringExtra("fullSubStatus");
        fullSubId = intent.getStringExtra("fullSubId");


        initView();
        if ("1".equals(from)) {
            loadFullReductionDetail();
        }
        // The pickers are only needed when a time field is tapped, so creating them after the
        // request is sent is enough.
        initDatePickers();
        bindListener();


    }

    /**
     * Sends the title bar's back arrow through the same confirmation logic as the system back key.
     */
    private void bindListener() {
        MerchantTitleBar merchantTitleBar = findViewById(R.id.merchantTitleBar);
        merchantTitleBar.getBtn_titleBar_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
    }

    /**
     * Fetches the saved promotion and copies every field into the form; a failed request does
     * nothing here, so the form stays empty.
     */
    private void loadFullReductionDetail() {

        ApiConfig.getService().viewShopFullSub(fullSubId)
                .enqueue(new HttpResponseCallback<FullReductionGoodsBean>(this) {
                    @Override
                    public void onDataSuccess(FullReductionGoodsBean data, String state, String msg) {
                        // Set before applyStatus because applyStatus reads it to pick the
                        // goods-button icon.
                        allOrPartFlag = data.allOrPartFlag;
                        applyStatus(data.fullSubStatus);
                        activityNameEdit.setText(data.fullSubName);
                        startTimeView.setText(data.startTime);
                        endTimeView.setText(data.endTime);

                        // The label shows the effective goods count only when the server sends a
                        // non-blank value.
                        if(CommonUtil.isNotBlank(data.goodsCount)){
                            partGoodsRadio.setText("指定商品(已生效商品" + data.goodsCount + "个)");
                        }
                        goodsCount = data.goodsCount;

                        // setChecked only fires onCheckedChanged when the state actually changes,
                        // so checking the box here also sets groupOrCashbackFlag to "0", while
                        // leaving it unchecked keeps the default "1".
                        if ("0".equals(data.groupOrCashbackFlag)) {
                            groupCheckBox.setChecked(true);
                        } else {
                            groupCheckBox.setChecked(false);
                        }

                        // Same pattern for the shop-activity box: a server "0" checks it, and the
                        // listener then sets shopActivityFlag to "0".
                        if ("0".equals(data.shopActivityFlag)) {
                            shopActivityCheckBox.setChecked(true);
                        } else {
                            shopActivityCheckBox.setChecked(false);
                        }


                        // Checking a radio button in code does not count as a press, so the radio
                        // group listener returns early; the flag and the button state are
                        // therefore set here directly.
                        if ("0".equals(data.allOrPartFlag)) {
                            allGoodsRadio.setChecked(true);
                            choiceGoodsButton.setEnabled(false);
                            allOrPartFlag = "0";
                        } else {
                            partGoodsRadio.setChecked(true);
                            choiceGoodsButton.setEnabled(true);
                            allOrPartFlag = "1";
                        }

                        // Keeps only the non-blank tiers, in order. For example, fullSub1
                        // "100,10", a blank fullSub2 and fullSub3 "300,50" produce two rows
                        // numbered 1 and 2.
                        List<String> list = new ArrayList<>();
                        if (CommonUtil.isNotBlank(data.fullSub1)) {
                            list.add(data.fullSub1);
                        }
                        if (CommonUtil.isNotBlank(data.fullSub2)) {
                            list.add(data.fullSub2);
                        }
                        if (CommonUtil.isNotBlank(data.fullSub3)) {
                            list.add(data.fullSub3);
                        }
                        if (CommonUtil.isNotBlank(data.fullSub4)) {
                            list.add(data.fullSub4);
                        }
                        if (CommonUtil.isNotBlank(data.fullSub5)) {
                            list.add(data.fullSub5);
                        }

                        restoreAmountRows(list);

                        // With five tiers already shown, the add button takes on the greyed look.
                        if (list.size() >= 5) {
                            addTypeButton.setTextColor(getResources().getColor(R.color.gray_d));
                            addTypeButton.setIconResource(R.drawable.icon_addto_unsel);
                        }

                        goodsList = (ArrayList<ChooseGoodsBean.GoodsListBean>) data.goodsList;
                        // Rebuilds the id string from the loaded goods, so a later update sends
                        // the same goods unless the picker replaces them.
                        goodsIdString = "";
                        for (int i = 0; i < goodsList.size(); i++) {
                            goodsIdString = goodsIdString + goodsList.get(i).goodsId + ",";
                        }

                    }

                    @Override
                    public void onDataFailed(HttpFailedData failedData) {

                    }
                });

    }

    /**
     * Switches the screen to read-only mode for the given status: it sets the title, label, icon,
     * right-hand title button and bottom-button text, and it disables the tier form. The three
     * status branches differ only in these texts and icons. An unrecognised status changes only
     * the title and the button colours. It is also called when an edit is cancelled.
     */
    private void applyStatus(String status) {

        MerchantTitleBar merchantTitleBar = findViewById(R.id.merchantTitleBar);
        merchantTitleBar.setTitleText("查看满减活动");
        if ("2600".equals(status)) {  //未开始
            statusText.setText("未开始");
            MerchantTitleBar bar = findViewById(R.id.merchantTitleBar);
            bar.setRightBtnText("修改", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    enterEditMode();
                }
            });
            statusIcon.setBackgroundResource(R.drawable.icon_not);
            goodsLayout.setVisibility(View.VISIBLE);
            // Disables every view nested anywhere under the tier form, recursively.
            setChildrenEnabled(fullReductionLayout, false);
            submitButton.setText("使失效");
            submitButton.setEnabled(true);
            choiceGoodsButton.setText("查看商品");
            // Makes the goods button open the read-only list rather than the picker.
            goodsLocked = "1";

        } else if ("2601".equals(status)) { //进行中
            statusText.setText("进行中");
            MerchantTitleBar bar = findViewById(R.id.merchantTitleBar);
            bar.setRightBtnText("修改", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    enterEditMode();
                }
            });
            statusIcon.setBackgroundResource(R.drawable.icon_during);
            goodsLayout.setVisibility(View.VISIBLE);
            setChildrenEnabled(fullReductionLayout, false);
            submitButton.setText("使失效");
            submitButton.setEnabled(true);
            choiceGoodsButton.setText("查看商品");
            goodsLocked = "1";


        } else if ("2602".equals(status)) { //结束
            statusText.setText("已结束");
            MerchantTitleBar bar = findViewById(R.id.merchantTitleBar);
            bar.setRightBtnText("重新发起", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    enterEditMode();
                }
            });
            statusIcon.setBackgroundResource(R.drawable.icon_end);
            goodsLayout.setVisibility(View.VISIBLE);
            setChildrenEnabled(fullReductionLayout, false);
            submitButton.setText("删除");
            submitButton.setEnabled(true);
            choiceGoodsButton.setText("查看商品");
            goodsLocked = "1";

        }
        // The add-row button is greyed for every status, since tiers cannot be added while
        // viewing.
        addTypeButton.setTextColor(getResources().getColor(R.color.gray_d));
        addTypeButton.setIconResource(R.drawable.icon_addto_unsel);
        if ("0".equals(allOrPartFlag)) {
            choiceGoodsButton.setIconResource(R.drawable.icon_see_no);
            choiceGoodsButton.setTextColor(getResources().getColor(R.color.gray_d));
        } else {
            choiceGoodsButton.setIconResource(R.drawable.icon_see);
        }


    }

    /**
     * Unlocks the form and marks edit mode. From now on the bottom button submits changes instead
     * of stopping or deleting, and back asks before returning to the read-only view.
     */
    private void enterEditMode() {
        MerchantTitleBar merchantTitleBar = findViewById(R.id.merchantTitleBar);
        merchantTitleBar.setTitleText("修改满减活动");
        goodsLayout.setVisibility(View.VISIBLE);
        setChildrenEnabled(fullReductionLayout, true);
        editingFlag = "200";
        submitButton.setText("确认");
        submitButton.setEnabled(true);
        MerchantTitleBar bar = findViewById(R.id.merchantTitleBar);
        // An empty label with a null listener takes the "修改" or "重新发起" action off the title bar
        // while editing.
        bar.setRightBtnText("", null);
        addTypeButton.setTextColor(getResources().getColor(R.color.theme_blue_70));
        addTypeButton.setIconResource(R.drawable.icon_addto);
        choiceGoodsButton.setText("选择商品");
        goodsLocked = "0";

        // The goods button looks active only when specific goods are selected.
        if ("0".equals(allOrPartFlag)) {
            choiceGoodsButton.setIconResource(R.drawable.icon_addto_unsel);
            choiceGoodsButton.setTextColor(getResources().getColor(R.color.gray_d));
        } else {
            choiceGoodsButton.setIconResource(R.drawable.icon_addto);
            choiceGoodsButton.setTextColor(getResources().getColor(R.color.theme_blue_70));
        }
    }


    /**
     * Looks up the views and registers this activity as their click and check listener; it must
     * run before anything that reads the view fields.
     */
    private void initView() {
        statusText = findViewById(R.id.tv_icon);
        statusIcon = findViewById(R.id.img_icon);
        activityNameEdit = findViewById(R.id.edit_activity_name);
        fullReductionLayout = findViewById(R.id.ly_fullreduction);
        addTypeButton = findViewById(R.id.btn_addtype);
        addTypeButton.setOnClickListener(this);
        choiceGoodsButton = findViewById(R.id.choice_goods);
        choiceGoodsButton.setOnClickListener(this);
        amountContainer = findViewById(R.id.ly_addfullreduction);
        startTimeView = findViewById(R.id.starttime);
        startTimeView.setOnClickListener(this);
        endTimeView = findViewById(R.id.endtime);
        endTimeView.setOnClickListener(this);
        goodsRadioGroup = findViewById(R.id.radio_goods);
        allGoodsRadio = findViewById(R.id.cb_all);
        partGoodsRadio = findViewById(R.id.cb_activity);
        goodsLayout = findViewById(R.id.ly_good);
        submitButton = findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        groupCheckBox = findViewById(R.id.cb_tips);
        distributionCheckBox = findViewById(R.id.cb_tips_2);
        shopActivityCheckBox = findViewById(R.id.cb_tips_3);
        cashbackCheckBox = findViewById(R.id.cb_tips_4);

        groupCheckBox.setOnCheckedChangeListener(this);
        distributionCheckBox.setOnCheckedChangeListener(this);
        shopActivityCheckBox.setOnCheckedChangeListener(this);
        cashbackCheckBox.setOnCheckedChangeListener(this);

        goodsRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only taps from the user count; programmatic setChecked calls (from the detail
                // callback) also reach this listener and must not change allOrPartFlag or the
                // button look.
                if (!group.findViewById(checkedId).isPressed()) {
                    return;
                }
                if (partGoodsRadio.getId() == checkedId) {
                    choiceGoodsButton.setEnabled(true);
                    allOrPartFlag = "1";
                    choiceGoodsButton.setIconResource(R.drawable.icon_addto);
                    choiceGoodsButton.setTextColor(getResources().getColor(R.color.theme_blue_70));
                } else if (allGoodsRadio.getId() == checkedId) {
                    allOrPartFlag = "0";
                    choiceGoodsButton.setEnabled(false);
                    choiceGoodsButton.setIconResource(R.drawable.icon_addto_unsel);
                    choiceGoodsButton.setTextColor(getResources().getColor(R.color.gray_d));
                }
            }
        });

        // A new promotion starts with one tier row that has no delete icon.
        if (!("1".equals(from))) {
            addAmountRow(false);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Tapping with four rows greys the button and then adds the fifth row; any tap with
            // five rows returns without adding anything.
            case R.id.btn_addtype:

                if (amountContainer.getChildCount() == 4) {
                    addTypeButton.setTextColor(getResources().getColor(R.color.gray_d));
                    addTypeButton.setIconResource(R.drawable.icon_addto_unsel);
                }
                if (amountContainer.getChildCount() >= 5) {
                    return;
                }
                addAmountRow(true);
                break;
            // Checks that the name, start time and end time are filled, one message at a time;
            // collectAmountRows then validates the tiers and submits.
            case R.id.btn_submit:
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
                collectAmountRows(amountContainer);
                break;
            case R.id.choice_goods:
                // Read-only mode shows the loaded goods without expecting a result.
                if ("1".equals(goodsLocked)) {
                    Intent intent = new Intent(this, ChoiceGoodsListActivity.class);
                    intent.putExtra("goodsList", goodsList);
                    intent.putExtra("from", "1");
                    startActivity(intent);
                } else {
                    // Maps the two flags (group, shop activity) to the picker's deleteFlag:
                    // ("1","1") gives "0", ("1","0") gives "2", ("0","1") gives "3" and ("0","0")
                    // gives "1". For example, checking only the shop-activity box gives "2".
                    String deleteFlag = "";
                    if ("1".equals(groupOrCashbackFlag) && "1".equals(shopActivityFlag)) {
                        deleteFlag = "0";
                    } else if ("1".equals(groupOrCashbackFlag) && "0".equals(shopActivityFlag)) {
                        deleteFlag = "2";
                    } else if ("0".equals(groupOrCashbackFlag) && "1".equals(shopActivityFlag)) {
                        deleteFlag = "3";
                    } else if ("0".equals(groupOrCashbackFlag) && "0".equals(shopActivityFlag)) {
                        deleteFlag = "1";
                    }

                    Intent intent = new Intent(this, AllGoodsTypeActivity.class);
                    //跳转参数
                    intent.putExtra("serviceType", "0");
                    intent.putExtra("deleteFlag", deleteFlag);
                    // Passes the current id string so the picker can show what is already chosen;
                    // the new choice comes back in onActivityResult.
                    intent.putExtra("idString", goodsIdString);
                    intent.putExtra("from", "1");
                    intent.putExtra("goodsCount", goodsCount);
                    startActivityForResult(intent, requestCode);
                }
                break;
            case R.id.starttime:
                // The picker opens at the value already shown, or at the time the pickers were
                // created if the field is empty.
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
            default:
                break;
        }
    }

    /**
     * The system back key goes through the same confirmation path as the title bar arrow.
     */
    @Override
    public void onBackPressed() {
        handleBack();

    }

    private void handleBack() {
        // Leaving a new activity or an edit in progress needs confirmation. In edit mode the confirm
        // returns to the read-only status view instead of closing.
        if (!"1".equals(from) || "200".equals(editingFlag)) {
            AskDialog d = new AskDialog(this, "是否取消编辑返回上级界面？", "", "取消", "确认");
            d.show();
            d.setListener(new MerchantDialog.DialogListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onResult(Bundle resultData) {
                    // In edit mode, confirming returns to the read-only view for the status from
                    // the launching intent instead of closing the screen.
                    if ("200".equals(editingFlag)) {
                        editingFlag = "";
                        applyStatus(fullSubStatus);
                    } else finish();
                }
            });
        } else {
            finish();
        }
    }

    /**
     * Sends the edited promotion as an update. Goods come from goodsIdString if it is non-blank,
     * otherwise from the loaded goodsList; each becomes {"goodsId": id}, so "7,9," yields
     * [{"goodsId":"7"},{"goodsId":"9"}]. On success the screen closes, and a failure does nothing
     * here.
     */
    private void updateFullReduction() {
        JSONArray requestParams = new JSONArray();
        List<String> goodsIdStringList;

        if (CommonUtil.isNotBlank(goodsIdString)) {
            goodsIdStringList = Arrays.asList(goodsIdString.split(","));
            for (int i = 0; i < goodsIdStringList.size(); i++) {
                JSONObject object = new JSONObject();
                object.fluentPut("goodsId", goodsIdStringList.get(i));
                requestParams.add(object);
            }
        } else {
            for (int i = 0; i < goodsList.size(); i++) {
                JSONObject object = new JSONObject();
                object.fluentPut("goodsId", goodsList.get(i).goodsId);
                requestParams.add(object);
            }
        }
        // A tier slot is overwritten only for a non-blank entry within fullSubList's size; any
        // other slot keeps whatever the field already holds.
        if (fullSubList != null) {
            if (CommonUtil.isNotBlank(fullSubList.get(0))) {
                fullSub1 = fullSubList.get(0);
            }
            if (fullSubList.size() > 1) {
                if (CommonUtil.isNotBlank(fullSubList.get(1))) {
                    fullSub2 = fullSubList.get(1);
                }
            }
            if (fullSubList.size() > 2) {
                if (CommonUtil.isNotBlank(fullSubList.get(2))) {
                    fullSub3 = fullSubList.get(2);
                }
            }
            if (fullSubList.size() > 3) {
                if (CommonUtil.isNotBlank(fullSubList.get(3))) {
                    fullSub4 = fullSubList.get(3);
                }
            }
            if (fullSubList.size() > 4) {
                if (CommonUtil.isNotBlank(fullSubList.get(4))) {
                    fullSub5 = fullSubList.get(4);
                }
            }
        }
        // Every "/" becomes "-" and ":00" is appended as seconds, turning the picker's
        // minute-precision text into a value with seconds.
        String startTimeString = startTimeView.getText().toString().replace("/", "-") + ":00";
        String endTimeString = endTimeView.getText().toString().replace("/", "-") + ":00";

        ApiConfig.getService()
                .updateShopFullSub(fullSubId,
                        activityNameEdit.getText().toString(),
                        startTimeString,
                        endTimeString,
                        fullSub1,
                        fullSub2,
                        fullSub3,
                        fullSub4,
                        fullSub5,
                        allOrPartFlag,
                        groupOrCashbackFlag,
                        distributionGoodsFlag,
                        shopActivityFlag,
                        cashbackFlag,
                        requestParams.toJSONString())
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

    /**
     * Chooses the action for the bottom button. In edit mode, an ended promotion (2602) is sent as
     * a new create and any other status as an update. Outside edit mode, 2600 stops at once, 2601
     * asks first and then stops, 2602 sends the delete request, and anything else (a new promotion
     * with no status) creates.
     */
    private void submitFullReduction() {
        if ("200".equals(editingFlag)) {
            if ("2602".equals(fullSubStatus)) {
                createFullReduction();
            } else {
                updateFullReduction();
            }

        } else {
            if ("2600".equals(fullSubStatus)) {
                endFullReduction();
            } else if ("2601".equals(fullSubStatus)) {
                AskDialog d = new AskDialog(this, "是否提前结束满减活动", "在待付款的满减订单扔按原有满减规则执行", "返回", "确定");
                d.show();
                d.setListener(new MerchantDialog.DialogListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onResult(Bundle resultData) {
                        endFullReduction();
                    }
                });

            } else if ("2602".equals(fullSubStatus)) {
                restartFullReduction();

            }else{
                createFullReduction();
            }
        }
    }

    /**
     * Sends the stop request for fullSubId; on success it shows the server's message and closes
     * the screen.
     */
    private void endFullReduction() {
        ApiConfig.getService().stopShopFullSub(fullSubId)
                .enqueue(new HttpResponseCallback<FullReductionGoodsBean>(this) {
                    @Override
                    public void onDataSuccess(FullReductionGoodsBean data, String state, String msg) {
                        ToastUtil.showToast(CreatFullReductionActivity.this, msg);
                        CreatFullReductionActivity.this.finish();
                    }

                    @Override
                    public void onDataFailed(HttpFailedData failedData) {

                    }
                });

    }

    /**
     * Sends deleteShopFullSub for fullSubId; on success it shows the server's message and closes
     * the screen.
     */
    private void restartFullReduction() {
        ApiConfig.getService().deleteShopFullSub(fullSubId)
                .enqueue(new HttpResponseCallback<FullReductionGoodsBean>(this) {
                    @Override
                    public void onDataSuccess(FullReductionGoodsBean data, String state, String msg) {

                        ToastUtil.showToast(CreatFullReductionActivity.this, msg);
                        CreatFullReductionActivity.this.finish();
                    }

                    @Override
                    public void onDataFailed(HttpFailedData failedData) {

                    }
                });
    }


    /**
     * Creates a new promotion from the form. Goods ids come only from goodsIdString, and the tier
     * slots are reset before being filled from fullSubList, so unused slots go out as empty
     * strings. For example, two rows fill fullSub1 and fullSub2 and send "" for the other three.
     */
    private void createFullReduction() {

        List<String> goodsIdStringList = new ArrayList<>();

        if (CommonUtil.isNotBlank(goodsIdString)) {
            goodsIdStringList = Arrays.asList(goodsIdString.split(","));
        }

        JSONArray requestParams = new JSONArray();
        for (int i = 0; i < goodsIdStringList.size(); i++) {
            JSONObject object = new JSONObject();
            object.fluentPut("goodsId", goodsIdStringList.get(i));
            requestParams.add(object);
        }
        // When specific goods are selected but none are chosen, it shows a toast and sends
        // nothing.
        if (allOrPartFlag == "1" && requestParams.size() == 0) {
            ToastUtil.showToast(CreatFullReductionActivity.this, "至少选择一个商品");
            return;
        }

        List<String> list = new ArrayList<>();
        // Resetting here means tiers deleted since an earlier attempt are not sent again.
        fullSub1 = "";
        fullSub2 = "";
        fullSub3 = "";
        fullSub4 = "";
        fullSub5 = "";
        list.add(fullSub1);
        list.add(fullSub2);
        list.add(fullSub3);
        list.add(fullSub4);
        list.add(fullSub5);

        if (fullSubList != null) {
            if (CommonUtil.isNotBlank(fullSubList.get(0))) {
                fullSub1 = fullSubList.get(0);
            }
            if (fullSubList.size() > 1) {
                if (CommonUtil.isNotBlank(fullSubList.get(1))) {
                    fullSub2 = fullSubList.get(1);
                }
            }
            if (fullSubList.size() > 2) {
                if (CommonUtil.isNotBlank(fullSubList.get(2))) {
                    fullSub3 = fullSubList.get(2);
                }
            }
            if (fullSubList.size() > 3) {
                if (CommonUtil.isNotBlank(fullSubList.get(3))) {
                    fullSub4 = fullSubList.get(3);
                }
            }
            if (fullSubList.size() > 4) {
                if (CommonUtil.isNotBlank(fullSubList.get(4))) {
                    fullSub5 = fullSubList.get(4);
                }
            }
        }
        String startTimeString = startTimeView.getText().toString().replace("/", "-") + ":00";
        String endTimeString = endTimeView.getText().toString().replace("/", "-") + ":00";

        ApiConfig.getService()
                .createShopFullSub(activityNameEdit.getText().toString(),
                        startTimeString,
                        endTimeString,
                        fullSub1,
                        fullSub2,
                        fullSub3,
                        fullSub4,
                        fullSub5,
                        allOrPartFlag,
                        groupOrCashbackFlag,
                        distributionGoodsFlag,
                        shopActivityFlag,
                        cashbackFlag,
                        requestParams.toJSONString())
                .enqueue(new HttpResponseCallback<JSONObject>(this) {
                    @Override
                    public void onDataSuccess(JSONObject data, String state, String msg) {
                        // Only state "100" closes the screen; any other success state leaves the
                        // form open for another try.
                        if ("100".equals(state)) {
                            finish();

                        }
                    }

                    @Override
                    public void onDataFailed(HttpFailedData failedData) {

                    }
                });
    }

    /**
     * Inflates a tier row and appends it. measure(0,0) gives the row's natural height, which is
     * the target of the expand animation. The title is numbered from the child count after adding,
     * so the third row reads "3.消费金额". The delete handler captures this row.
     */
    private void addAmountRow(Boolean canDelete) {
        View row = LayoutInflater.from(this).inflate(R.layout.item_set_amount, amountContainer, false);
        row.measure(0, 0);

        amountContainer.addView(row);

        if (canDelete) {
            row.findViewById(R.id.img_delete).setVisibility(View.VISIBLE);
        } else {
            row.findViewById(R.id.img_delete).setVisibility(View.GONE);
        }
        TextView title = row.findViewById(R.id.title);

        title.setText(amountContainer.getChildCount() + ".消费金额");

        animateRow(true, row.getMeasuredHeight(), row);

        row.findViewById(R.id.img_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The collapse animation also removes the row when it ends; the immediate
                // removeView drops it from the count at once, so the button state and numbering
                // below see the new count.
                animateRow(false, row.getMeasuredHeight(), row);
                amountContainer.removeView(row);
                if (amountContainer.getChildCount() > 5) {
                    addTypeButton.setIconResource(R.drawable.icon_addto_unsel);
                    addTypeButton.setTextColor(getResources().getColor(R.color.gray_d));
                } else {
                    addTypeButton.setIconResource(R.drawable.icon_addto);
                    addTypeButton.setTextColor(getResources().getColor(R.color.theme_blue_70));
                }
                // Closes the gap left by the deleted row: deleting row 2 of 3 relabels the old row
                // 3 as "2.消费金额".
                renumberAmountRows(amountContainer);
            }
        });
    }

    /**
     * Expects each child to be a RelativeLayout whose first child is the title TextView, as in
     * item_set_amount, and numbers the rows from 1 in their current order.
     */
    private void renumberAmountRows(LinearLayout amountContainer) {
        for (int i = 0; i < amountContainer.getChildCount(); i++) {
            RelativeLayout row = (RelativeLayout) amountContainer.getChildAt(i);
            TextView title = (TextView) row.getChildAt(0);
            title.setText(i + 1 + ".消费金额");
        }
    }

    /**
     * Rebuilds one row per saved tier with no animation and no delete icon setup. Each value must
     * have the form "amount,reduce": "200,20" puts 200 in the amount field and 20 in the reduction
     * field, and a value without a comma makes get(1) throw.
     */
    private void restoreAmountRows(List<String> itemValue) {
        for (int i = 0; i < itemValue.size(); i++) {
            View row = LayoutInflater.from(this).inflate(R.layout.item_set_amount, amountContainer, false);
            row.measure(0, 0);
            amountContainer.addView(row);

            TextView title = row.findViewById(R.id.title);
            EditText amountEdit = row.findViewById(R.id.edit_full);
            EditText reduceEdit = row.findViewById(R.id.edit_subtract);
            title.setText(i + 1 + ".消费金额");

            List<String> valueList = Arrays.asList(itemValue.get(i).split(","));
            amountEdit.setText(valueList.get(0));
            reduceEdit.setText(valueList.get(1));
        }

    }


    /**
     * Reads every tier row into a fresh fullSubList and then submits. The first row with an empty
     * amount or reduction stops everything with a toast, and nothing is submitted. For example,
     * rows (100,10) and (300,50) give ["100,10","300,50"].
     */
    private void collectAmountRows(ViewGroup container) {
        // 非 ViewGroup 的子项沿用上一行的值
        String valueString = "";
        fullSubList = new ArrayList<>();
        if (container == null) return;
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof ViewGroup) {


                TextView title = child.findViewById(R.id.title);
                EditText amountEdit = child.findViewById(R.id.edit_full);
                EditText reduceEdit = child.findViewById(R.id.edit_subtract);
                String amount = amountEdit.getText().toString();
                String reduce = reduceEdit.getText().toString();

                if (CommonUtil.isEmpty(amount) || CommonUtil.isEmpty(reduce)) {
                    ToastUtil.showToast(this, "满减金额不能为空");
                    return;
                }

                if (CommonUtil.isNotBlank(amount) && CommonUtil.isNotBlank(reduce)) {
                    valueString = amount + "," + reduce;
                } else {
                    valueString = "";
                }
            }

            fullSubList.add(valueString);

        }
        submitFullReduction();
    }

    /**
     * Expanding sets alpha to 0, grows the row's height from 0 to the measured height over 300 ms
     * and then fades it in over 100 ms. Collapsing fades out over 100 ms while the height shrinks
     * over 300 ms, and removes the row from the container when the shrink ends.
     */
    private void animateRow(boolean expand, int height, View row) {
        if (expand) {
            row.setAlpha(0);
            ValueAnimator animator = ValueAnimator.ofInt(0, height);
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int val = (Integer) valueAnimator.getAnimatedValue();
                    // The cast holds because rows always live in amountContainer, which is a
                    // LinearLayout.
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) row.getLayoutParams();
                    lp.height = val;
                    row.setLayoutParams(lp);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ObjectAnimator fade = ObjectAnimator.ofFloat(row, "alpha", 0f, 1f);
                    fade.setDuration(100);
                    fade.start();
                }
            });
            animator.start();
        } else {
            ValueAnimator animator = ValueAnimator.ofInt(height, 0);
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int val = (Integer) valueAnimator.getAnimatedValue();
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) row.getLayoutParams();
                    lp.height = val;
                    row.setLayoutParams(lp);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    amountContainer.removeView(row);
                }
            });
            ObjectAnimator fade = ObjectAnimator.ofFloat(row, "alpha", 1f, 0f);
            fade.setDuration(100);
            fade.start();
            animator.start();
        }
    }

    /**
     * Creates the start and end pickers with a fixed selectable range; each writes its chosen text
     * straight into its time field, and submit later reformats that text.
     */
    private void initDatePickers() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        currentTime = sdf.format(new Date());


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


    /**
     * Turns box states into request flags. For the group, distribution and shop-activity boxes,
     * checked gives "0" and unchecked gives "1"; for the cashback box, checked gives "1". Only the
     * group and shop-activity boxes change which picked goods stay effective, so only they
     * recount.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_tips:
                if (isChecked) {
                    groupOrCashbackFlag = "0";
                } else {
                    groupOrCashbackFlag = "1";
                }
                updateGoodsCount();
                break;
            case R.id.cb_tips_2:
                if (isChecked) {
                    distributionGoodsFlag = "0";
                } else {
                    distributionGoodsFlag = "1";
                }
                break;
            case R.id.cb_tips_3:
                if (isChecked) {
                    shopActivityFlag = "0";
                } else {
                    shopActivityFlag = "1";
                }
                updateGoodsCount();
                break;
            case R.id.cb_tips_4:
                if (isChecked) {
                    cashbackFlag = "1";
                } else {
                    cashbackFlag = "0";
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears the ischeck mark on picked goods that clash with the checked boxes and relabels the
     * count. With both boxes checked, goods whose shop-activity, group or cashback flag is "1" are
     * cleared. With only the group box, goods with shop-activity "1" are cleared; with only the
     * shop-activity box, goods with group or cashback "1" are cleared. Unchecking a box never
     * restores a mark. For example, three picked goods, one with groupFlag "1", plus the
     * shop-activity box give 2.
     */
    private void updateGoodsCount() {
        if(selectedGoodsList == null || selectedGoodsList.size() == 0) return;
        for (int i = selectedGoodsList.size() - 1; i >= 0; i--) {
            if (shopActivityCheckBox.isChecked() && groupCheckBox.isChecked()) {
                if ("1".equals(selectedGoodsList.get(i).shopActivityFlag) ||
                        "1".equals(selectedGoodsList.get(i).groupFlag) ||
                        "1".equals(selectedGoodsList.get(i).cashbackFlag)
                ) {
                    selectedGoodsList.get(i).ischeck = false;
                }
            } else if (groupCheckBox.isChecked()) {
                if ("1".equals(selectedGoodsList.get(i).shopActivityFlag)) {
                    selectedGoodsList.get(i).ischeck = false;

                }
            } else if (shopActivityCheckBox.isChecked()) {
                if ("1".equals(selectedGoodsList.get(i).groupFlag) ||
                        "1".equals(selectedGoodsList.get(i).cashbackFlag)) {
                    selectedGoodsList.get(i).ischeck = false;
                }
            }
        }

        int n = 0;
        for (int j = 0; j < selectedGoodsList.size(); j++) {
            if (selectedGoodsList.get(j).ischeck) {
                n++;
            }
        }
        goodsCount = "" + n;
        partGoodsRadio.setText("指定商品(已生效商品" + n + "个)");
    }

    /**
     * Applies the enabled state to every descendant, not only direct children, so nested EditTexts
     * inside the tier rows are locked too.
     */
    private void setChildrenEnabled(ViewGroup parent, Boolean enabled) {
        if (parent == null) return;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            child.setEnabled(enabled);
            if (child instanceof ViewGroup) {
                setChildrenEnabled((ViewGroup) child, enabled);
            }
        }
    }

    /**
     * Handles only the goods picker's result (result code -111 and this screen's request code). It
     * replaces the id string and the picked list, then counts the goods still marked ischeck for
     * the label and goodsCount.
     */
    @Override
    protected void onActivityResult(int requestCodes, int resultCode, Intent data) {
        if (resultCode == -111) {
            if (requestCodes == requestCode) {
                goodsIdString = "";
                goodsIdString = data.getStringExtra("idString");
                data.getStringExtra("chocesize");
                selectedGoodsList = (ArrayList<ChooseGoodsBean.GoodsListBean>) data.getSerializableExtra("idList");
                int n = 0;
                for (int j = 0; j < selectedGoodsList.size(); j++) {
                    if (selectedGoodsList.get(j).ischeck) {
                        n++;
                    }
                }
                goodsCount = "" + n;
                partGoodsRadio.setText("指定商品(已生效商品" + n + "个)");
            }
        }
    }


}
