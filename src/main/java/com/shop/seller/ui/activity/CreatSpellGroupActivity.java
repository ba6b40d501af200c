/*
 * Shows one group-buy activity for a goods item in a single form, used to create a new one, view
 * an existing one, or edit it. The "from" extra chooses the mode: "1" loads the activity in
 * getDetail, maps its status text to a code, fills the form, and lets setStatus lock the goods
 * section and relabel the submit button. Any other value leaves the form open for a new entry.
 * Picking goods runs through onActivityResult and getSpecs into fillSpecList, which rebuilds one
 * row per spec and registers a SpecViewHolder for each, while list keeps the matching server beans
 * in the same order. Checkbox and radio listeners keep the string flag fields in step with the
 * form, and onSubmitClicked routes on edittype and status to withdraw, stop, delete, or
 * validateInput followed by submitData.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSON;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.ShopUtils;
import com.shop.seller.http.bean.ChooseGoodsBean;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.http.bean.SpellGroupGoodsBean;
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
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The activity is its own click listener for the buttons and time fields, and its own
 * checked-change listener for the option checkboxes, so both callbacks below switch on the view
 * id.
 */
public class CreatSpellGroupActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private ImageView img_addGoods_item;
    private ImageButton btn_addGoods_delete;
    private LinearLayout item_addgoods;
    private Intent intent;
    /**
     * The names are crossed: startime_tv is bound to R.id.edit_startime and holds the start time,
     * while edit_startime is bound to R.id.tv_empty_endtime and holds the end time. Both are read
     * by validateInput and submitData.
     */
    private TextView startime_tv, edit_startime;
    private DatePicker2 startPicker;
    private DatePicker2 endPicker;
    /**
     * Set by initChooseDate to a whole hour about three hours ahead, and shown by either picker
     * when its field is still blank.
     */
    private String defaultDate;
    /**
     * Read with "1".equals(...) everywhere, so a missing extra (null) is treated as the editable
     * page.
     */
    private String from = "";               //是否可编辑页面，不可编辑为1
    /**
     * Starts as the intent extra and is overwritten by getDetail with one of "100" to "105".
     * Drives setStatus, the branch order in onSubmitClicked, and the withdraw check in
     * changeGroupStatus.
     */
    private String status = "";
    /**
     * Key of the existing activity, passed to the detail, stop, stop-check and delete requests,
     * and copied into pendingGroupGoodsId when a failed-review activity is resubmitted.
     */
    private String platformGroupGoodsId = "";
    private EditText edit_activity_name;
    private EditText edit_number;
    private EditText edit_people;
    private LinearLayout ly_good;
    private TextView tv_icon;
    private ImageView img_icon;
    private RadioGroup radio_all;
    private TextView btn_submit;
    /**
     * Empty until goods are chosen or a detail is loaded, and emptied again by the delete button.
     * validateInput refuses to submit while it is empty.
     */
    private String goodsId = "";
    /**
     * "200" marks that an existing activity is being modified. It is set by the title bar "modify"
     * button or after a successful withdraw, and read by handleBack and onSubmitClicked.
     */
    private String edittype = "";
    /**
     * Only goodsName and goodsLogo are read from it on submit. It comes from the chosen-goods
     * result, or is rebuilt from the detail response.
     */
    private ChooseGoodsBean.GoodsListBean entity;
    /**
     * Server spec beans in the same order as holders. submitData writes the edited row values back
     * into these beans and sends them.
     */
    List<SpellGroupGoodsBean.SpecListBean> list;
    /**
     * One entry per visible spec row, appended by the SpecViewHolder constructor and cleared at
     * the start of fillSpecList, so index i matches list index i.
     */
    private List<SpecViewHolder> holders = new ArrayList<>();
    private CheckBox cb_open_people;
    private CheckBox cb_false;
    private CheckBox cb_ticket;
    private CheckBox cb_full;
    private CheckBox cb_self;
    private CheckBox cb_them;
    private LinearLayout ly_shop_send;
    private LinearLayout ly_choicegoods;
    private TextView tv_yuan;
    private TextView tv_note;
    private EditText edit_failreasson;
    private TextView tvpeople;
    private TextView tv_tost;
    private LinearLayout layout_subbutton;
    private RadioButton radio_send_self, radio_send_shop, radio_send_other;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creat_spellgroup);
        StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.white), 0.0F);
        StatusBarUtil.setStatusBarMode(this);
        // Views must be bound before anything below touches them, including the visibility changes
        // and the pickers.
        initView();
        //是否可编辑页面
        intent = getIntent();
        from = intent.getStringExtra("from");
        status = intent.getStringExtra("status");
        platformGroupGoodsId = intent.getStringExtra("platformGroupGoodsId");

        // Builds both date pickers before any click on the time fields can reach them.
        initChooseDate();
        if ("1".equals(from)) {      //不可编辑页面
            ly_good.setVisibility(View.VISIBLE);
            MerchantTitleBar merchantTitleBar = findViewById(R.id.merchantTitleBar);
            merchantTitleBar.setTitleText("查看拼团");
            // The detail request is asynchronous; the form is only filled, and setStatus only
            // applied, inside its success callback.
            getDetail();
        } else {                    //可编辑页面
            // New or editable entry: the submit area is shown at once and no status label is
            // applied.
            btn_submit.setVisibility(View.VISIBLE);
            layout_subbutton.setVisibility(View.VISIBLE);
        }
        // Routes the title bar back arrow through handleBack, so it and the hardware back key show
        // the same confirmation logic.
        bindListener();
    }

    private void bindListener() {
        MerchantTitleBar merchantTitleBar = findViewById(R.id.merchantTitleBar);
        merchantTitleBar.getBtn_titleBar_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBack();
            }
        });
    }

    /**
     * Sent as the first argument of createPlatformGroupGoods. onSubmitClicked sets it to
     * platformGroupGoodsId only when a failed-review activity is being modified; otherwise it is
     * reset to an empty string.
     */
    String pendingGroupGoodsId = "";
    private String limitBuyFlag = "0"; //是否限购 0-否, 1-是
    private String simulationGroupFlag = "0"; //是否模拟成团 0-否, 1-是
    private String couponOverlapFlag = "0"; //优惠券是否可重叠使用 0-否, 1-是
    private String fullSubFlag = "0"; //是否满额包邮满额减 0-否, 1-是
    private String bookRemark = "";
    private String buyerDispatchFlag = "0"; //是否买家自提 0-否, 1-是
    /**
     * Holds "0" for the not-packaged option, "1" for the fixed-cost option, and "" before either
     * is chosen. validateInput treats "" as missing when merchant delivery is ticked.
     */
    private String fixedDispatchCostFlag = "";                     //是否包邮
    /**
     * Set by the radio group listener to "1300", "1301" or "1303". It stays "" until a radio is
     * chosen, and is cleared again after a withdraw.
     */
    private String dispatchType = "";                  //配送方式
    private String dispatchFlag = "0";                         //选择商家配送时运费设置的开关
    /**
     * These two boxes behave as a pair toggled in code. They use click listeners rather than
     * checked-change listeners, so the state changes in getDetail and changeGroupStatus do not
     * re-run their logic.
     */
    private CheckBox cb_not_packagemail;
    private CheckBox cb_packagemail;
    private EditText edit_dispatchCost;

    /**
     * @Description 获取拼团详情
     */
    private void getDetail() {
        // A failed request leaves the form with only the defaults from initView, since
        // onDataFailed does nothing.
        ApiConfig.getService().viewPlatformGroupGoods(platformGroupGoodsId).enqueue(new HttpResponseCallback<SpellGroupGoodsBean>(this) {
            @Override
            public void onDataSuccess(SpellGroupGoodsBean data, String code, String message) {
                // Turns the server's status label into the internal code used by setStatus and
                // onSubmitClicked. A label that matches none of the six keeps whatever status came
                // in the intent.
                if ("进行中".equals(data.statusText)) {
                    status = "105";
                } else if ("未开始".equals(data.statusText)) {
                    status = "100";
                } else if ("审核失败".equals(data.statusText)) {
                    status = "101";
                } else if ("审核中".equals(data.statusText)) {
                    status = "102";
                } else if ("已结束".equals(data.statusText)) {
                    status = "103";
                } else if ("已失效".equals(data.statusText)) {
                    status = "104";
                }
                //映射商品信息
                ShopUtils.loadImage(CreatSpellGroupActivity.this, data.goodsLogo, R.drawable.ic_manage_shop_icon_default, img_addGoods_item);
                edit_activity_name.setText(data.activityName);
                // The start value goes into startime_tv and the end value into edit_startime,
                // following the crossed field names.
                startime_tv.setText(data.startTime + "");
                edit_startime.setText(data.endTime + "");
                edit_number.setText(data.personCount);
                edit_people.setText(data.limitBuyCount);
                // The note row is only revealed when the server sends non-blank text, and it stays
                // hidden otherwise.
                if (CommonUtil.isNotBlank(data.text2)) {
                    tv_tost.setVisibility(View.VISIBLE);
                    tv_note.setText(data.text2);
                }

                // Copies the saved flags so a resubmission sends the loaded values even if the
                // user never touches the options. The setChecked calls below also fire
                // onCheckedChanged whenever they change a box's state, which rewrites the same
                // flags.
                fixedDispatchCostFlag = data.fixedDispatchCostFlag;
                dispatchType = data.dispatchType;
                limitBuyFlag = data.limitBuyFlag;
                simulationGroupFlag = data.simulationGroupFlag;
                couponOverlapFlag = data.couponOverlapFlag;
                fullSubFlag = data.fullSubFlag;
                buyerDispatchFlag = data.buyerDispatchFlag;
                dispatchFlag = data.dispatchFlag;

                // The failure reason is only filled and shown when present, so activities without
                // one never show the field.
                if (CommonUtil.isNotBlank(data.failReason)) {
                    edit_failreasson.setText(data.failReason);
                    edit_failreasson.setVisibility(View.VISIBLE);
                }
                // Checking cb_open_people here also fires onCheckedChanged, which enables
                // edit_people. The explicit visibility calls repeat what the listener does and
                // cover the unchecked path, where no change event fires.
                if ("1".equals(data.limitBuyFlag)) {
                    cb_open_people.setChecked(true);
                    edit_people.setVisibility(View.VISIBLE);
                    tvpeople.setVisibility(View.VISIBLE);
                } else {
                    cb_open_people.setChecked(false);
                    edit_people.setVisibility(View.GONE);
                    tvpeople.setVisibility(View.GONE);
                }
                if ("1".equals(data.simulationGroupFlag)) {
                    cb_false.setChecked(true);
                } else {
                    cb_false.setChecked(false);
                }
                if ("1".equals(data.couponOverlapFlag)) {
                    cb_ticket.setChecked(true);
                } else {
                    cb_ticket.setChecked(false);
                }
                if ("1".equals(data.fullSubFlag)) {
                    cb_full.setChecked(true);
                } else {
                    cb_full.setChecked(false);
                }

                // ly_shop_send is only opened here when merchant delivery was saved. The else
                // branch relies on initView having already hidden it.
                if ("1".equals(data.dispatchFlag)) {
                    cb_them.setChecked(true);
                    ly_shop_send.setVisibility(View.VISIBLE);
                } else {
                    cb_them.setChecked(false);
                }
                if ("1".equals(data.buyerDispatchFlag)) {
                    cb_self.setChecked(true);
                } else {
                    cb_self.setChecked(false);
                }
                // Any dispatchType other than "1300" or "1301", including null or empty, selects
                // the third radio. The radio group listener then fires and stores "1303" in
                // dispatchType.
                if ("1300".equals(data.dispatchType)) {
                    radio_send_self.setChecked(true);
                    findViewById(R.id.tv_radio_send_self).setVisibility(View.VISIBLE);
                } else if ("1301".equals(data.dispatchType)) {
                    radio_send_shop.setChecked(true);
                    findViewById(R.id.tv_radio_send_shop).setVisibility(View.VISIBLE);
                } else {
                    radio_send_other.setChecked(true);
                    findViewById(R.id.tv_radio_send_other).setVisibility(View.VISIBLE);
                }


                // Only an exact "0" counts as not packaged. Any other value, including null, takes
                // the fixed-cost path, which fills the cost, shows the delivery radios and enables
                // the cost field.
                if ("0".equals(data.fixedDispatchCostFlag)) {
                    cb_not_packagemail.setChecked(true);
                    edit_dispatchCost.setEnabled(false);
                } else {
                    cb_packagemail.setChecked(true);
                    edit_dispatchCost.setText(data.fixedDispatchCost);
                    tv_yuan.setTextColor(getResources().getColor(R.color.main_font));
                    radio_all.setVisibility(View.VISIBLE);
                    edit_dispatchCost.setEnabled(true);
                }


                // Restoring goodsId lets validateInput pass when a failed-review activity is later
                // modified and resubmitted.
                goodsId = data.goodsId;
                // A fresh bean with just name and logo is enough, because submitData reads only
                // those two fields from entity.
                entity = new ChooseGoodsBean.GoodsListBean();
                entity.goodsName = data.goodsName;
                entity.goodsLogo = data.goodsLogo;

                // openFlag "1" writes the saved count and price as real text rather than hints, so
                // they are submitted unchanged if the user edits nothing else.
                fillSpecList(data.specList, "1");
                list = data.specList;
                // Runs last so its disabling of the goods section applies after the listeners
                // above have enabled fields such as edit_people.
                setStatus(status);
            }

            @Override
            public void onDataFailed(HttpFailedData httpFailedData) {
            }
        });

    }

    /**
     * Always disables the goods section and re-enables the submit button, then sets the icon,
     * label and button text for the given code. An unknown code only gets the disabling.
     */
    private void setStatus(String status) {
        setEnable(ly_choicegoods, false);
        btn_submit.setEnabled(true);
        // Under review: the submit button becomes a withdraw action, handled by the "102" branch
        // of onSubmitClicked.
        if ("102".equals(status)) {
            img_icon.setBackgroundResource(R.drawable.icon_wait);
            tv_icon.setText("审核中");
            btn_submit.setText("撤回");
            layout_subbutton.setVisibility(View.VISIBLE);

        } else if ("100".equals(status)) {
            img_icon.setBackgroundResource(R.drawable.icon_not);
            tv_icon.setText("未开始");
            btn_submit.setText("终止");
            layout_subbutton.setVisibility(View.VISIBLE);
        } else if ("105".equals(status)) {
            img_icon.setBackgroundResource(R.drawable.icon_during);
            tv_icon.setText("进行中");
            btn_submit.setText("终止");
            layout_subbutton.setVisibility(View.VISIBLE);
        } else if ("103".equals(status)) {
            img_icon.setBackgroundResource(R.drawable.icon_end);
            tv_icon.setText("已结束");
            btn_submit.setVisibility(View.GONE);
            layout_subbutton.setVisibility(View.GONE);
        } else if ("101".equals(status)) {
            MerchantTitleBar merchantTitleBar = findViewById(R.id.merchantTitleBar);
            merchantTitleBar.setRightBtnText("修改", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ly_good.setVisibility(View.VISIBLE);
                    MerchantTitleBar merchantTitleBar = findViewById(R.id.merchantTitleBar);
                    merchantTitleBar.setTitleText("修改拼团");
                    btn_submit.setText("提交审核");
                    setEnable(ly_choicegoods, true);
                    MerchantTitleBar merchantTitleBar2 = findViewById(R.id.merchantTitleBar);
                    // Clears the right button once used, so it cannot be tapped again while
                    // editing.
                    merchantTitleBar2.setRightBtnText("", null);
                    edittype = "200";
                    btn_submit.setVisibility(View.VISIBLE);
                    layout_subbutton.setVisibility(View.VISIBLE);
                }
            });
            img_icon.setBackgroundResource(R.drawable.icon_failure);
            tv_icon.setText("审核失败");
            btn_submit.setVisibility(View.GONE);
            layout_subbutton.setVisibility(View.GONE);
        } else if ("104".equals(status)) {
            img_icon.setBackgroundResource(R.drawable.icon_havefailed);
            tv_icon.setText("已失效");
            btn_submit.setVisibility(View.GONE);
            layout_subbutton.setVisibility(View.GONE);
        }

    }

    /**
     * Walks the view tree depth-first, setting every descendant to the same enabled state, nested
     * containers included. A null group is ignored.
     */
    private void setEnable(ViewGroup group, Boolean isEnable) {
        if (group == null) {
            return;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            group.getChildAt(i).setEnabled(isEnable);
            if (group.getChildAt(i) instanceof ViewGroup) {
                setEnable((ViewGroup) group.getChildAt(i), isEnable);
            }
        }
    }

    private void initView() {
        tvpeople = findViewById(R.id.tvpeople);
        ly_choicegoods = findViewById(R.id.ly_choicegoods);
        btn_submit = findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
        ly_good = findViewById(R.id.ly_good);
        tv_icon = findViewById(R.id.tv_icon);
        img_addGoods_item = findViewById(R.id.img_addGoods_item);
        img_addGoods_item.setOnClickListener(this);
        btn_addGoods_delete = findViewById(R.id.btn_addGoods_delete);
        btn_addGoods_delete.setOnClickListener(this);
        cb_open_people = findViewById(R.id.cb_open_people);
        cb_false = findViewById(R.id.cb_false);
        cb_ticket = findViewById(R.id.cb_ticket);
        cb_full = findViewById(R.id.cb_full);
        cb_them = findViewById(R.id.cb_them);
        cb_not_packagemail = findViewById(R.id.cb_not_packagemail);
        cb_packagemail = findViewById(R.id.cb_packagemail);
        cb_self = findViewById(R.id.cb_self);
        cb_open_people.setOnCheckedChangeListener(this);
        cb_false.setOnCheckedChangeListener(this);
        cb_ticket.setOnCheckedChangeListener(this);
        cb_full.setOnCheckedChangeListener(this);
        // Click listeners instead of checked-change listeners, so the not-packaged choice can wait
        // for the server check in checkDistributionRule.
        cb_not_packagemail.setOnClickListener(this);
        cb_packagemail.setOnClickListener(this);
        cb_self.setOnCheckedChangeListener(this);
        cb_them.setOnCheckedChangeListener(this);
        ly_shop_send = findViewById(R.id.ly_shop_send);
        startime_tv = findViewById(R.id.edit_startime);
        edit_startime = findViewById(R.id.tv_empty_endtime);
        startime_tv.setOnClickListener(this);
        edit_startime.setOnClickListener(this);
        edit_activity_name = findViewById(R.id.edit_activity_name);
        edit_number = findViewById(R.id.edit_number);
        edit_people = findViewById(R.id.edit_people);
        // The limit count field stays disabled and hidden until cb_open_people is ticked.
        edit_people.setEnabled(false);
        item_addgoods = findViewById(R.id.item_addgoods);
        img_icon = findViewById(R.id.img_icon);
        tv_yuan = findViewById(R.id.tv_yuan);
        tv_note = findViewById(R.id.tv_note);
        edit_failreasson = findViewById(R.id.edit_failreasson);
        // The merchant delivery section starts hidden and is opened by ticking cb_them.
        ly_shop_send.setVisibility(View.GONE);
        edit_dispatchCost = findViewById(R.id.edit_dispatchCost);
        edit_dispatchCost.addTextChangedListener(new DecimalInputTextWatcher(edit_dispatchCost, 3, 1));
        radio_all = findViewById(R.id.radio_all);
        radio_send_self = findViewById(R.id.radio_send_self);
        radio_send_shop = findViewById(R.id.radio_send_shop);
        radio_send_other = findViewById(R.id.radio_send_other);
        // Keeps dispatchType in step with the selected radio and shows only that radio's tip. It
        // also fires for the programmatic setChecked calls in getDetail.
        radio_all.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the group's current selection rather than checkedId. A cleared selection
                // (-1) hits the default branch and leaves dispatchType unchanged.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.radio_send_self:
                        dispatchType = "1300";
                        hideDispatchTips();
                        findViewById(R.id.tv_radio_send_self).setVisibility(View.VISIBLE);
                        break;
                    case R.id.radio_send_shop:
                        dispatchType = "1301";
                        hideDispatchTips();
                        findViewById(R.id.tv_radio_send_shop).setVisibility(View.VISIBLE);
                        break;
                    case R.id.radio_send_other:
                        dispatchType = "1303";
                        hideDispatchTips();
                        findViewById(R.id.tv_radio_send_other).setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });
        edit_people.setVisibility(View.GONE);
        tvpeople.setVisibility(View.GONE);
        tv_tost = findViewById(R.id.tv_tost);
        layout_subbutton = findViewById(R.id.layout_subbutton);
    }

    /**
     * All three tips are hidden first, so at most one tip is visible after each selection.
     */
    private void hideDispatchTips() {
        findViewById(R.id.tv_radio_send_self).setVisibility(View.GONE);
        findViewById(R.id.tv_radio_send_shop).setVisibility(View.GONE);
        findViewById(R.id.tv_radio_send_other).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Removes the chosen goods: the placeholder image returns, goodsId is emptied so
            // validateInput will ask for goods again, and the spec rows are removed from the
            // layout.
            case R.id.btn_addGoods_delete:
                img_addGoods_item.setImageResource(R.drawable.ic_btn_add_photo);
                btn_addGoods_delete.setVisibility(View.GONE);
                goodsId = "";
                item_addgoods.removeAllViews();
                break;
            case R.id.btn_submit:
                onSubmitClicked();
                break;
            // The not-packaged option is only applied once the server confirms it is allowed; see
            // checkDistributionRule.
            case R.id.cb_not_packagemail:
                checkDistributionRule();
                break;
            // Fixed-cost delivery: the flag becomes "1", the other box is unchecked, the unit
            // label turns to the normal font colour, the delivery radios appear and the cost field
            // becomes editable.
            case R.id.cb_packagemail:
                fixedDispatchCostFlag = "1";
                cb_not_packagemail.setChecked(false);
                cb_packagemail.setChecked(true);
                findViewById(R.id.tv_yuan).setSelected(false);
                tv_yuan.setTextColor(getResources().getColor(R.color.main_font));
                radio_all.setVisibility(View.VISIBLE);
                cb_not_packagemail.setFocusable(true);
                cb_not_packagemail.setFocusableInTouchMode(true);
                edit_dispatchCost.setEnabled(true);
                break;
            // The start picker opens at the current start text when there is one, otherwise at
            // defaultDate.
            case R.id.edit_startime:
                if (CommonUtil.isNotBlank(startime_tv.getText().toString())) {
                    startPicker.show(startime_tv.getText().toString());
                } else
                    startPicker.show(defaultDate);
                break;
            // Request code 100 is the only one onActivityResult handles. The "from" mode is passed
            // on to the goods list.
            case R.id.img_addGoods_item:
                Intent intent = new Intent(CreatSpellGroupActivity.this, AllGoodsActivity.class);
                intent.putExtra("from", from);
                intent.putExtra("serviceType", "1");
                startActivityForResult(intent, 100);
                break;
            // Same as the start picker, but for the end-time field.
            case R.id.tv_empty_endtime:
                if (CommonUtil.isNotBlank(edit_startime.getText().toString())) {
                    endPicker.show(edit_startime.getText().toString());
                } else
                    endPicker.show(defaultDate);
                break;
        }
    }

    /**
     * Asks the server for distributionRulesFlag. Only "1" switches to not-packaged, which sets the
     * flag to "0", greys the unit label, hides the delivery radios and disables the cost field.
     * Any other value leaves the state as it was and shows a toast.
     */
    private void checkDistributionRule() {
        ApiConfig.getService().getDistributionRulesFlag().enqueue(new HttpResponseCallback<JSONObject>(this) {
            @Override
            public void onDataSuccess(JSONObject data, String code, String message) {
                if (data.getString("distributionRulesFlag").equals("1")) {
                    cb_not_packagemail.setChecked(true);
                    cb_packagemail.setChecked(false);
                    fixedDispatchCostFlag = "0";
                    tv_yuan.setTextColor(Color.parseColor("#acb3c7"));
                    radio_all.setVisibility(View.GONE);
                    cb_not_packagemail.setFocusable(true);
                    cb_not_packagemail.setFocusableInTouchMode(true);
                    edit_dispatchCost.setEnabled(false);
                } else {
                    ToastUtil.showToast(CreatSpellGroupActivity.this, "请先在接单设置中勾选即时达配送");
                }
            }

            @Override
            public void onDataFailed(HttpFailedData httpFailedData) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * On the editable page, a confirmation is always shown. On confirm, a modification in progress
     * ("200") is abandoned by resetting edittype and re-applying setStatus; otherwise the screen
     * closes. On the view page, confirmation is only asked while modifying, and otherwise the
     * screen closes at once.
     */
    private void handleBack() {

        if (!"1".equals(from)) {
            AskDialog askDialog = new AskDialog(this, "是否取消编辑返回上级界面？", "", "取消", "确认");
            askDialog.show();
            askDialog.setListener(new MerchantDialog.DialogListener() {
                @Override
                public void onResult(Bundle result) {
                    if ("200".equals(edittype)) {
                        edittype = "";
                        setStatus(status);
                    } else
                        finish();
                }

                @Override
                public void onCancel() {

                }

            });
        } else {
            if ("200".equals(edittype)) {
                AskDialog askDialog = new AskDialog(this, "是否取消编辑返回上级界面？", "", "取消", "确认");
                askDialog.show();
                askDialog.setListener(new MerchantDialog.DialogListener() {
                    @Override
                    public void onResult(Bundle result) {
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
     * The edittype check comes first, so a failed-review activity being modified is validated and
     * resubmitted rather than deleted. For example, status "101" with edittype "200" sets
     * pendingGroupGoodsId and validates, while status "101" with edittype "" asks to delete.
     */
    private void onSubmitClicked() {
        if ("200".equals(edittype)) {               //修改数据
            if ("101".equals(status)) {                     //审核失败
                pendingGroupGoodsId = platformGroupGoodsId;
            } else
                pendingGroupGoodsId = "";
            validateInput();
        } else if ("102".equals(status)) {                        //审核中
            AskDialog askDialog = new AskDialog(this, "是否撤回?", "", "取消", "确认");
            askDialog.show();
            askDialog.setListener(new MerchantDialog.DialogListener() {
                @Override
                public void onResult(Bundle result) {
                    changeGroupStatus("1");

                }

                @Override
                public void onCancel() {

                }

            });
        } else if ("100".equals(status)) {               //未开始
            AskDialog askDialog = new AskDialog(this, "是否终止活动?", "", "取消", "确认");
            askDialog.show();
            askDialog.setListener(new MerchantDialog.DialogListener() {
                @Override
                public void onResult(Bundle result) {
                    terminateActivity();

                }

                @Override
                public void onCancel() {

                }
            });


        } else if ("104".equals(status) || "103".equals(status) || "101".equals(status)) {    //已失效,已结束,审核失败
            AskDialog askDialog = new AskDialog(this, "是否删除?", "", "取消", "确认");
            askDialog.show();
            askDialog.setListener(new MerchantDialog.DialogListener() {
                @Override
                public void onResult(Bundle result) {
                    changeGroupStatus("0");

                }

                @Override
                public void onCancel() {

                }
            });
        } else if ("105".equals(status)) {             //进行中
            getIsCanTerminate();

        } else {
            //新增数据
            validateInput();
        }
    }


    /**
     * @Description 终止活动
     */
    private void terminateActivity() {
        // On success, shows the server message as a toast and closes the screen. On failure,
        // nothing happens.
        ApiConfig.getService().stopPlatformGroupGoods(platformGroupGoodsId).enqueue(new HttpResponseCallback<JSONObject>(this) {
            @Override
            public void onDataSuccess(JSONObject data, String code, String message) {
                ToastUtil.showToast(CreatSpellGroupActivity.this, message);
                finish();
            }

            @Override
            public void onDataFailed(HttpFailedData httpFailedData) {

            }
        });

    }

    /**
     * @Description 终止活动判断
     */
    private void getIsCanTerminate() {
        // The server reply supplies the dialog title and the counts shown in the body. Confirming
        // runs terminateActivity.
        ApiConfig.getService().stopCheck(platformGroupGoodsId).enqueue(new HttpResponseCallback<JSONObject>(this) {
            @Override
            public void onDataSuccess(JSONObject data, String code, String message) {
                AskDialog askDialog = new AskDialog(CreatSpellGroupActivity.this, data.getString("text"),
                        "本团成团人数应为" + data.getString("personCount") + "人，现已有" + data.getString("orderCount") + "人付款，共" + data.getString("orderCount") + "笔订单，销售" + data.getString("saledCount") + "件", "取消", "确认");
                askDialog.show();
                askDialog.setListener(new MerchantDialog.DialogListener() {
                    @Override
                    public void onResult(Bundle result) {
                        terminateActivity();

                    }

                    @Override
                    public void onCancel() {

                    }
                });

            }

            @Override
            public void onDataFailed(HttpFailedData httpFailedData) {

            }
        });
    }

    /**
     * @param status 修改状态
     * @Description 修改拼团状态
     */
    private void changeGroupStatus(String status) {
        // The parameter shadows the status field, so the field is read below through
        // CreatSpellGroupActivity.this. After a withdraw from status "102", the screen stays open
        // and switches into modify mode. Every other case shows the message and closes.
        ApiConfig.getService().deletePlatformGroupGoods(platformGroupGoodsId, status).enqueue(new HttpResponseCallback<JSONObject>(this) {
            @Override
            public void onDataSuccess(JSONObject data, String code, String message) {
                if ("102".equals(CreatSpellGroupActivity.this.status)) {
                    // Modify mode after a withdraw: the goods section is re-enabled and edittype
                    // becomes "200", so the next submit goes through validateInput.
                    ly_good.setVisibility(View.GONE);
                    MerchantTitleBar merchantTitleBar = findViewById(R.id.merchantTitleBar);
                    merchantTitleBar.setTitleText("修改拼团");
                    btn_submit.setText("提交审核");
                    setEnable(ly_choicegoods, true);
                    edittype = "200";
                    //清空之前的配送方式
                    cb_not_packagemail.setChecked(false);
                    cb_packagemail.setChecked(false);
                    fixedDispatchCostFlag = "";
                    edit_dispatchCost.setText("");
                    //清空之前的配送选择
                    radio_send_self.setChecked(false);
                    radio_all.setVisibility(View.GONE);
                    radio_send_self.setChecked(false);
                    findViewById(R.id.tv_radio_send_self).setVisibility(View.GONE);
                    radio_send_shop.setChecked(false);
                    findViewById(R.id.tv_radio_send_shop).setVisibility(View.GONE);
                    radio_send_other.setChecked(false);
                    findViewById(R.id.tv_radio_send_other).setVisibility(View.GONE);
                    dispatchType = "";

                } else {
                    ToastUtil.showToast(CreatSpellGroupActivity.this, message);
                    finish();
                }
            }

            @Override
            public void onDataFailed(HttpFailedData httpFailedData) {
            }
        });

    }

    /**
     * @Description 新增和修改拼团
     */
    private void submitData() {
        // Reads every spec row in order and stops at the first bad row, sending nothing. Each row
        // needs a count and a group price, and the price must not exceed the original price when
        // both are set. For example, 12.5 against 10 gives 2.5 > 0 and is refused, while equal
        // prices pass.
        List<SpellGroupGoodsBean.SpecListBean> submitlist = new ArrayList<>();
        for (int i = 0; i < holders.size(); i++) {
            String specName = holders.get(i).goods_color.getText().toString();
            String primeCost = holders.get(i).goods_num.getText().toString();
            String groupCost = holders.get(i).edit_money.getText().toString();
            String currentCount = holders.get(i).edit_num.getText().toString();

            if (TextUtils.isEmpty(currentCount)) {
                showTipsDialog("请填写商品数量");
                return;
            }
            if (CommonUtil.isNotBlank(groupCost) && CommonUtil.isNotBlank(primeCost)) {
                if ((Double.parseDouble(groupCost) - Double.parseDouble(primeCost)) > 0) {
                    showTipsDialog("拼团价不能大于商品原价");
                    return;
                }
            }

            if (TextUtils.isEmpty(groupCost)) {
                showTipsDialog("请填写拼团价格");
                return;
            }
            // The edited values are written into the server bean at the same index, which lines up
            // because holders and list come from the same fillSpecList call.
            if (holders.size() == list.size()) {
                SpellGroupGoodsBean.SpecListBean mSpecListBean = list.get(i);
                mSpecListBean.specName = specName;
                mSpecListBean.currentCount = currentCount;
                mSpecListBean.groupCost = groupCost;
                mSpecListBean.primeCost = primeCost;
                submitlist.add(mSpecListBean);
            }
        }
        // A fastjson round trip turns the bean list into a JSONArray whose string form is sent as
        // the spec parameter.
        JSONArray params = JSONArray.parseArray(JSON.toJSONString(submitlist));
        // Slashes in the picker text become dashes and ":00" seconds are appended, so a value
        // shaped "yyyy/MM/dd HH:mm" is sent as "yyyy-MM-dd HH:mm:00".
        String startTime = startime_tv.getText().toString().replace("/", "-") + ":00";
        String endTime = edit_startime.getText().toString().replace("/", "-") + ":00";
        // Arguments are positional and must follow the service method's order. The limit count is
        // sent as typed, so it is empty when limiting is off, because onCheckedChanged clears it.
        ApiConfig.getService().createPlatformGroupGoods(pendingGroupGoodsId, goodsId, entity.goodsName, entity.goodsLogo, edit_activity_name.getText().toString(), startTime, endTime, edit_number.getText().toString(), limitBuyFlag, edit_people.getText().toString(), simulationGroupFlag, couponOverlapFlag, fullSubFlag, buyerDispatchFlag, dispatchFlag, params.toJSONString(), fixedDispatchCostFlag, edit_dispatchCost.getText().toString(),dispatchType).enqueue(new HttpResponseCallback<JSONObject>(this) {
            @Override
            public void onDataSuccess(JSONObject data, String code, String message) {
                // Only code "100" counts as success: a notice is shown and the screen closes when
                // it is dismissed. Any other code shows the server message and keeps the form open
                // for correction.
                if ("100".equals(code)) {
                    MessageDialog messageDialog2 = new MessageDialog(CreatSpellGroupActivity.this, "预计审核时间为2-24小时，请您耐心等待");
                    messageDialog2.show();
                    messageDialog2.setListener(new MerchantDialog.DialogListener() {
                        @Override
                        public void onResult(Bundle result) {
                            finish();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    MessageDialog messageDialog = new MessageDialog(CreatSpellGroupActivity.this, message);
                    messageDialog.show();
                    messageDialog.setListener(new MerchantDialog.DialogListener() {
                        @Override
                        public void onResult(Bundle result) {
                            messageDialog.dismiss();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }

            @Override
            public void onDataFailed(HttpFailedData httpFailedData) {

            }
        });
    }

    /**
     * @Description 新增拼团商品合法性验证
     */
    private void validateInput() {
        // Checks run in order and stop at the first failure, each showing its own message. Goods,
        // name, start time, end time and person count must be present, and row-level checks are
        // left to submitData.
        if (CommonUtil.isEmpty(goodsId)) {
            showTipsDialog2("商品不能为空");
            return;
        } else if (CommonUtil.isEmpty(edit_activity_name.getText().toString())) {
            showTipsDialog2("活动名称不可为空");
            return;
        } else if (CommonUtil.isEmpty(startime_tv.getText().toString())) {
            showTipsDialog2("开始时间不能为空");
            return;
        } else if (CommonUtil.isEmpty(edit_startime.getText().toString())) {
            showTipsDialog2("结束时间不能为空");
            return;
        } else if (CommonUtil.isEmpty(edit_number.getText().toString())) {
            showTipsDialog2("拼团人数不能为空");
            return;
        }

        // Person count must be 5 to 100 inclusive after parsing. For example, 4 and 101 are
        // refused, while 5 and 100 pass.
        Integer peopleNum = CommonUtil.parseIntOrZero(edit_number.getText().toString());

        if (!(5 <= peopleNum && peopleNum <= 100)) {
            showTipsDialog2("拼团人数请输入正确数字");
            return;
        } else if (cb_open_people.isChecked() && CommonUtil.isEmpty(edit_people.getText().toString())) {
            showTipsDialog2("限购件数不能为空");
            return;
        } else if (!cb_self.isChecked() && !cb_them.isChecked()) {
            showTipsDialog2("至少选择一种配送方式");
            return;
        } else if (cb_them.isChecked() && CommonUtil.isEmpty(fixedDispatchCostFlag)) {
            showTipsDialog2("至少选择一种配送费");
            return;
        } else if (cb_packagemail.isChecked() && CommonUtil.isEmpty(dispatchType)) {
            showTipsDialog2("至少选择一种配送方式");
            return;
        }
        submitData();
    }

    /**
     * A plain message dialog with no listener, used for validation failures.
     */
    private void showTipsDialog2(String text) {
        MessageDialog messageDialog = new MessageDialog(this, text);
        messageDialog.show();
    }


    /**
     * Each option box maps to a "1" or "0" flag. This runs for user taps and also for programmatic
     * setChecked calls that change a box's state, as in getDetail.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_open_people:
                if (isChecked) {
                    limitBuyFlag = "1";
                    edit_people.setEnabled(true);
                    edit_people.setVisibility(View.VISIBLE);
                    tvpeople.setVisibility(View.VISIBLE);
                } else {
                    // Unticking limit buying also empties the count text, so a stale limit is not
                    // sent with limitBuyFlag "0".
                    limitBuyFlag = "0";
                    edit_people.setEnabled(false);
                    edit_people.setText("");
                    edit_people.setVisibility(View.GONE);
                    tvpeople.setVisibility(View.GONE);
                }

                break;
            case R.id.cb_false:
                if (isChecked) {
                    simulationGroupFlag = "1";
                } else {
                    simulationGroupFlag = "0";
                }
                break;
            case R.id.cb_ticket:
                if (isChecked) {
                    couponOverlapFlag = "1";
                } else {
                    couponOverlapFlag = "0";
                }
                break;
            case R.id.cb_full:
                if (isChecked) {
                    fullSubFlag = "1";
                } else {
                    fullSubFlag = "0";
                }
                break;
            // Merchant delivery also controls whether the fee and radio section is shown.
            case R.id.cb_them:
                if (isChecked) {
                    dispatchFlag = "1";
                    ly_shop_send.setVisibility(View.VISIBLE);
                } else {
                    ly_shop_send.setVisibility(View.GONE);
                    dispatchFlag = "0";
                }
                break;
            case R.id.cb_self:
                if (isChecked) {
                    buyerDispatchFlag = "1";
                } else {
                    buyerDispatchFlag = "0";
                }
                break;


        }
    }

    /**
     * @Description 初始化时间弹框
     */
    private void initChooseDate() {
        // Builds both pickers and defaultDate. Calendar is lenient, so setting HOUR to its value
        // plus 3 rolls over past 12. For example, 10:25 AM sets HOUR to 13, which becomes 1:25 PM,
        // and the "HH:00:00" pattern then formats it as 13:00:00.
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:00", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        System.out.println("当前:" + sdf2.format(calendar.getTime()));
        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd HH:00:00", Locale.CHINA);
        Calendar calendar1 = Calendar.getInstance();
        calendar1.set(Calendar.HOUR, calendar1.get(Calendar.HOUR) + 2 + 1);
        System.out.println("开始:" + sdf3.format(calendar1.getTime()));
        SimpleDateFormat sdf4 = new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.CHINA);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.set(Calendar.HOUR, calendar2.get(Calendar.HOUR) + 50 + 24);
        System.out.println("结束:" + sdf4.format(calendar2.getTime()));
        defaultDate = sdf3.format(calendar1.getTime());
        // The start picker writes its selection into startime_tv, within the fixed range given
        // here.
        startPicker = new DatePicker2(this, new DatePicker2.DateSelectListener() {
            @Override
            public void onDateSelected(String date) {
                startime_tv.setText(date);
            }
        }, "2010-01-01 00:00", "2200-01-01 00:00", "0");
        startPicker.setCanScroll(true);
        startPicker.setIsLoop(true);
        // The end picker writes into edit_startime, which holds the end time.
        endPicker = new DatePicker2(this, new DatePicker2.DateSelectListener() {
            @Override
            public void onDateSelected(String date) {
                edit_startime.setText(date);
            }
        }, "2010-01-01 00:00", "2200-01-01 00:00", "1");
        endPicker.setCanScroll(true);
        endPicker.setIsLoop(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only result code -111 with request 100 is handled: it stores the chosen goods, shows its
        // logo, sets goodsId, fetches the specs and shows the delete button.
        if (resultCode == -111) {
            switch (requestCode) {
                case 100:           //选择商品
                    entity = (ChooseGoodsBean.GoodsListBean) data.getSerializableExtra("chooseGoodsData");
                    ShopUtils.loadImage(this, entity.goodsLogo, R.drawable.ic_manage_shop_icon_default, img_addGoods_item);
                    goodsId = entity.goodsId;
                    getSpecs();                             //获取规格
                    btn_addGoods_delete.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * @Description 获取规格
     */
    private void getSpecs() {
        // openFlag "0" puts the server's count and price in as hints only, so the merchant must
        // type real values, because submitData reads the text and not the hint.
        ApiConfig.getService().chooseGoods(goodsId).enqueue(new HttpResponseCallback<SpellGroupGoodsBean>(this) {
            @Override
            public void onDataSuccess(SpellGroupGoodsBean data, String code, String message) {
                fillSpecList(data.specList, "0");
                list = data.specList;
                if (CommonUtil.isNotBlank(data.text2)) {
                    tv_tost.setVisibility(View.VISIBLE);
                    tv_note.setText(data.text2);
                }
            }

            @Override
            public void onDataFailed(HttpFailedData httpFailedData) {

            }
        });
    }

    /**
     * @Description 填充商品套餐
     */
    private void fillSpecList(List<SpellGroupGoodsBean.SpecListBean> list, String openFlag) {
        // Clearing the layout and holders first keeps holders index-aligned with the new list. The
        // parameter shadows the list field, which callers assign afterwards.
        item_addgoods.removeAllViews();
        holders.clear();
        for (int i = 0; i < list.size(); i++) {
            SpellGroupGoodsBean.SpecListBean bean = list.get(i);
            View inflate = LayoutInflater.from(this).inflate(R.layout.item_goods_stock, item_addgoods, false);
            item_addgoods.addView(inflate);
            TextView goods_color = inflate.findViewById(R.id.goods_color);
            goods_color.setText(bean.specName);
            TextView goods_num = inflate.findViewById(R.id.goods_num);
            goods_num.setText(bean.primeCost);
            EditText edit_num = inflate.findViewById(R.id.edit_num);
            // Each row's count and price fields get their own input watcher.
            edit_num.addTextChangedListener(new DecimalInputTextWatcher(edit_num, 4, 2));
            EditText edit_money = inflate.findViewById(R.id.edit_money);
            edit_money.addTextChangedListener(new DecimalInputTextWatcher(edit_money, 4, 2));
            if ("0".equals(openFlag)) {                     //新增商品
                if (CommonUtil.isNotBlank(bean.currentCount))
                    edit_num.setHint(bean.currentCount);
                if (CommonUtil.isNotBlank(bean.groupCost))
                    edit_money.setHint(bean.groupCost);
            } else {                                                //编辑商品
                if (CommonUtil.isNotBlank(bean.currentCount))
                    edit_num.setText(bean.currentCount);
                if (CommonUtil.isNotBlank(bean.groupCost))
                    edit_money.setText(bean.groupCost);
            }
            // The constructor appends the holder to holders itself, so the new instance does not
            // need to be kept here.
            new SpecViewHolder(inflate);
        }

    }

    /**
     * Keeps one spec row's name, original price, group price and count views for submitData. A
     * null view falls back to looking up the ids in the activity layout.
     */
    private class SpecViewHolder {
        private TextView goods_color, goods_num;
        private EditText edit_money;
        private EditText edit_num;

        SpecViewHolder(View view) {
            goods_color = (TextView) (view == null ? findViewById(R.id.goods_color) : view.findViewById(R.id.goods_color));
            goods_num = (TextView) (view == null ? findViewById(R.id.goods_num) : view.findViewById(R.id.goods_num));
            edit_money = (EditText) (view == null ? findViewById(R.id.edit_money) : view.findViewById(R.id.edit_money));
            edit_num = (EditText) (view == null ? findViewById(R.id.edit_num) : view.findViewById(R.id.edit_num));
            // Registration happens here, in row creation order, which is the order submitData
            // relies on.
            holders.add(this);
        }
    }
}
