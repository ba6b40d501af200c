/*
 * Loads a goods item's per-specification prices and stock, lets the user edit them, add or delete
 * specification rows and switch group-order and cashback on or off, then sends everything back in
 * one request. onCreate reads identifiers from the launching Intent, binds the views and asks the
 * service for the current data; the response builds one SpecHolder row per specification inside
 * specContainer. Both toggles share one rule: if either is selected, the group head-count row and
 * every row's group price field are shown. save walks specItems in order, validates each row and
 * serialises the rows to a JSON array. On success it finishes with result code -111.
 */
package com.shop.seller.goods.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONArray;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.common.http.HttpCallback;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.ui.view.DecimalInputTextWatcher;
import com.shop.seller.goods.R;
import com.shop.seller.goods.http.GoodsServiceHolder;
import com.shop.seller.http.bean.SelfGoodsPriceBean;

import java.util.ArrayList;
import java.util.List;

public class EditOwnGoodsPriceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Every field except checkFlag comes from the launching Intent and is passed back unchanged in
     * the load and save requests; checkFlag is set from the load response only when at least one
     * specification is returned.
     */
    private String id, updateDateCondition, goodsPresetId, operationFlag, goodsId, goodsSellType, checkFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_own_goods_price);
        StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.white), 0f);
        StatusBarUtil.setStatusBarDark(this);
        //获取上个页面传递过来的信息
        Intent intent = getIntent();
        // An absent extra leaves its field null, and that null is passed as-is to the service
        // calls.
        goodsId = intent.getStringExtra("goodsId");
        updateDateCondition = intent.getStringExtra("updateDateCondition");
        goodsPresetId = intent.getStringExtra("goodsPresetId");
        id = intent.getStringExtra("id");
        operationFlag = intent.getStringExtra("operationFlag");
        goodsSellType = intent.getStringExtra("goodsSellType");
        // initView must run first, because the load callback and the SpecHolder constructor read
        // teamOrderText, moneyOrderText and specContainer.
        initView();
        loadGoodsSpec();
    }

    /**
     * 获取商品规格价格信息
     */
    private void loadGoodsSpec() {
        HttpCallback<SelfGoodsPriceBean> callback = new HttpCallback<SelfGoodsPriceBean>(this) {
            @Override
            public void onSuccess(SelfGoodsPriceBean responseData, String tag, String msg) {
                // Rows are rebuilt only for a non-empty list; an empty or null list keeps the
                // existing rows but still applies the toggle flags below.
                List<SelfGoodsPriceBean.GoodsSpecListBean> specListBeans = responseData.goodsSpecList;
                if (!CommonUtil.isListEmpty(specListBeans)) {
                    // Clearing specItems together with the container keeps the two in step, since
                    // each new SpecHolder appends itself to specItems.
                    specItems.clear();
                    specContainer.removeAllViews();
                    for (int i = 0; i < specListBeans.size(); i++) {
                        checkFlag = responseData.checkFlag;
                        SelfGoodsPriceBean.GoodsSpecListBean specListBean = specListBeans.get(i);
                        View specItemView = LayoutInflater.from(EditOwnGoodsPriceActivity.this).inflate(R.layout.item_add_goods_specification, specContainer, false);
                        specContainer.addView(specItemView);
                        // The holder reads the toggle states from before the response's flags are
                        // applied below, so refreshTeamVisibility at the end of onSuccess
                        // reconciles the group price fields.
                        SpecHolder holder = new SpecHolder(specItemView, specListBean.id);
                        // A first specification with an empty name is shown as a single unnamed
                        // default row: its name field and delete button are hidden, and save then
                        // skips the name check for it because that check depends on the field
                        // being visible.
                        if (i == 0 && TextUtils.isEmpty(specListBean.specName)) {
                            holder.specNameLayout.setVisibility(View.GONE);
                            holder.deleteButton.setVisibility(View.GONE);
                        } else {
                            holder.specNameEdit.setText(specListBean.specName);
                        }
                        holder.specPriceEdit.setText(specListBean.currentCost);
                        holder.goodsCountEdit.setText(specListBean.currentCount);
                        if (!TextUtils.isEmpty(specListBean.groupCost)) {
                            holder.teamPriceEdit.setText(specListBean.groupCost);
                        }
                        // Supply and recommended price fields appear only when distributionCost is
                        // non-empty; save then requires a supply price for that row but accepts an
                        // empty recommended price.
                        if (!TextUtils.isEmpty(specListBean.distributionCost)) {
                            holder.supplyPriceLayout.setVisibility(View.VISIBLE);
                            holder.recommendPriceLayout.setVisibility(View.VISIBLE);
                            holder.supplyPriceEdit.setText(specListBean.distributionCost);
                            holder.recommendPriceEdit.setText(specListBean.commendDistributionCost);
                        }
                    }
                }
                // Only the exact string "1" selects a toggle; null or any other value leaves it
                // unselected.
                teamOrderText.setSelected("1".equals(responseData.groupFlag));
                moneyOrderText.setSelected("1".equals(responseData.cashbackFlag));
                if (!TextUtils.isEmpty(responseData.groupPersonCount)) {
                    teamNumEdit.setText(responseData.groupPersonCount);
                }
                refreshTeamVisibility();
            }

            @Override
            public void onFailure(HttpFailedData failedData) {

            }
        };
        // The call is asynchronous, so the rows appear only once onSuccess runs.
        GoodsServiceHolder.INSTANCE.getService().getSelfGoodsPrice(id, operationFlag).enqueue(callback);
    }


    private TextView teamOrderText, moneyOrderText;
    private EditText teamNumEdit;
    private LinearLayout teamNumLayout, specContainer;
    /**
     * Holds one holder per specification row in creation order, which is also the order save sends
     * them in; holders add themselves on construction and the delete button removes them.
     */
    private List<SpecHolder> specItems = new ArrayList<>();
    private ScrollView scrollView;

    private void initView() {
        teamOrderText = (TextView) findViewById(R.id.txt_editOwnGoodsPrice_teamOrder);
        moneyOrderText = (TextView) findViewById(R.id.txt_editOwnGoodsPrice_moneyOrder);
        teamNumEdit = (EditText) findViewById(R.id.edt_editOwnGoodsPrice_teamNum);
        teamNumLayout = (LinearLayout) findViewById(R.id.layout_editOwnGoodsPrice_teamNum);
        specContainer = (LinearLayout) findViewById(R.id.container_editOwnGoodsPrice_specification);
        scrollView = (ScrollView) findViewById(R.id.scrollView_editOwnGoodsPrice);

        teamOrderText.setOnClickListener(this);
        moneyOrderText.setOnClickListener(this);
        findViewById(R.id.btn_editOwnGoodsPrice_save).setOnClickListener(this);
        findViewById(R.id.btn_editOwnGoodsPrice_addSpecification).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // This local id hides the id field; only view ids are compared here.
        int id = v.getId();
        if (id == R.id.txt_editOwnGoodsPrice_teamOrder) {
            teamOrderText.setSelected(!teamOrderText.isSelected());
            refreshTeamVisibility();
        } else if (id == R.id.txt_editOwnGoodsPrice_moneyOrder) {
            moneyOrderText.setSelected(!moneyOrderText.isSelected());
            refreshTeamVisibility();
        } else if (id == R.id.btn_editOwnGoodsPrice_addSpecification) {
            addSpecification();
        } else if (id == R.id.btn_editOwnGoodsPrice_save) {
            save();
        }
    }

    /**
     * 保存商品规格信息
     */
    private void save() {
        // Save proceeds when neither toggle is selected or the head count is filled. For example,
        // group-order on with an empty head count shows "请填写拼团人数" and sends nothing. The head
        // count is sent even when both toggles are off.
        boolean isTeam = this.teamOrderText.isSelected();
        boolean isMoney = this.moneyOrderText.isSelected();
        String teamPopleNum = this.teamNumEdit.getText().toString();
        if (!(isTeam || isMoney) || !TextUtils.isEmpty(teamPopleNum)) {
            JSONArray goodsSpecArrays = new JSONArray();
            JSONObject specItem;
            // Rows are checked in order: name, price, group price, stock, then supply price. The
            // first failing check shows a tip and returns, so nothing is sent unless every row
            // passes.
            for (SpecHolder specItemHolder : specItems) {
                String specName = specItemHolder.specNameEdit.getText().toString();
                String specPrice = specItemHolder.specPriceEdit.getText().toString();
                String specGoodsCount = specItemHolder.goodsCountEdit.getText().toString();
                if (specItemHolder.specNameLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(specName)) {
                    showTipsDialog("请填写商品规格名称");
                    return;
                }
                if (TextUtils.isEmpty(specPrice)) {
                    showTipsDialog("请填写价格");
                    return;
                }
                // groupCost is sent as an empty string when both toggles are off, whatever the
                // field contains.
                String specTeamPrice = "";
                if (isTeam || isMoney) {
                    specTeamPrice = specItemHolder.teamPriceEdit.getText().toString();
                    if (TextUtils.isEmpty(specTeamPrice)) {
                        showTipsDialog("请填写拼团价格");
                        return;
                    }
                }
                if (TextUtils.isEmpty(specGoodsCount)) {
                    showTipsDialog("请填写库存");
                    return;
                }
                specItem = new JSONObject();
                // Loaded rows carry the server's id; rows added on this screen carry an empty
                // string.
                specItem.put("id", specItemHolder.id);
                specItem.put("specName", specName);
                specItem.put("currentCost", specPrice);
                specItem.put("groupCost", specTeamPrice);
                specItem.put("currentCount", specGoodsCount);
                // Distribution prices are sent only for rows whose supply layout is visible, which
                // the shown code does only for rows loaded with a non-empty distributionCost.
                if (specItemHolder.supplyPriceLayout.getVisibility() == View.VISIBLE) {
                    String supplyPrice = specItemHolder.supplyPriceEdit.getText().toString();
                    String recommendPrice = specItemHolder.recommendPriceEdit.getText().toString();
                    if (TextUtils.isEmpty(supplyPrice)) {
                        showTipsDialog("请填写供货价格");
                        return;
                    }
                    specItem.put("distributionCost", supplyPrice);
                    specItem.put("commendDistributionCost", recommendPrice);
                }
                goodsSpecArrays.add(specItem);
            }
            HttpCallback<String> saveSpecListener = new HttpCallback<String>(this) {
                @Override
                public void onSuccess(String responseData, String tag, String msg) {
                    ToastUtil.showToast(EditOwnGoodsPriceActivity.this, msg);
                    // The caller sees result code -111 after a successful save.
                    EditOwnGoodsPriceActivity.this.setResult(-111);
                    EditOwnGoodsPriceActivity.this.finish();
                }

                @Override
                public void onFailure(HttpFailedData failedData) {

                }
            };
            // The toggles are encoded as "1" or "0" and the rows as one JSON string; the arguments
            // must keep the order of the service method's parameters.
            GoodsServiceHolder.INSTANCE.getService().updateSelfGoodsPrice(id, goodsSellType, isTeam ? "1" : "0", isMoney ? "1" : "0", teamPopleNum, goodsSpecArrays.toJSONString(), operationFlag, updateDateCondition, goodsId, goodsPresetId, checkFlag).enqueue(saveSpecListener);
        } else {
            showTipsDialog("请填写拼团人数");
        }
    }

    private void addSpecification() {
        // When the only row is the unnamed default, the first add reveals its name field
        // (expanding it to 50dp) and its delete button instead of creating a row; a second add
        // inflates a new row.
        if (specItems.size() == 1 && specItems.get(0).specNameLayout.getVisibility() == View.GONE) {
            SpecHolder holder = specItems.get(0);
            holder.deleteButton.setVisibility(View.VISIBLE);
            int h = (int) CommonUtil.dp(this, 50);
            animateHeight(true, h, holder.specNameLayout, null, false);
        } else {
            View view = LayoutInflater.from(this).inflate(R.layout.item_add_goods_specification, specContainer, false);
            // Measuring with spec 0 (UNSPECIFIED) gives the row's natural content height, which
            // becomes the target height of the expand animation.
            view.measure(0, 0);
            specContainer.addView(view);
            // Creating the holder is enough to register the row in specItems; added rows always
            // show their delete button.
            new SpecHolder(view, "").deleteButton.setVisibility(View.VISIBLE);
            animateHeight(true, view.getMeasuredHeight(), view, null, true);
        }
    }

    /**
     * 根据拼团/返现的选择切换拼团人数和拼团价格的显示
     */
    private void refreshTeamVisibility() {
        // Expansion runs only while the head-count row is GONE, so toggling the second option on
        // does not replay it. When both are off, the collapse runs from 50dp to 0 on every call
        // and ends with the row GONE.
        if (teamOrderText.isSelected() || moneyOrderText.isSelected()) {
            if (teamNumLayout.getVisibility() == View.GONE) {
                int h = (int) CommonUtil.dp(this, 50);
                animateHeight(true, h, teamNumLayout, null, false);
                //显示商品规格拼团价格
                setTeamPriceVisible(true);
            }
            //显示拼团信息横线
            findViewById(R.id.line_goodsPrice_group).setVisibility(View.VISIBLE);
        } else {
            int h = (int) CommonUtil.dp(this, 50);
            animateHeight(false, h, teamNumLayout, null, false);
            setTeamPriceVisible(false);
            //隐藏拼团信息横线
            findViewById(R.id.line_goodsPrice_group).setVisibility(View.GONE);
        }
    }

    /**
     * Affects only rows already in specItems; rows created later take their state from the toggles
     * in the SpecHolder constructor.
     */
    private void setTeamPriceVisible(boolean visible) {
        for (SpecHolder holder : specItems) {
            holder.teamPriceLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Showing makes the view visible but transparent, grows its height from 0 to the given height
     * over 300 ms, then fades it in over 100 ms. Hiding fades out over 100 ms while shrinking over
     * 300 ms, then removes the view from parent if one is given or sets it to GONE. When
     * defaultTranslate is true, the scroll view is scrolled by the current animated height on
     * every frame, so the scrolling adds up.
     */
    private void animateHeight(boolean show, int height, final View view, final ViewGroup parent, final boolean defaultTranslate) {
        if (show) {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
            ValueAnimator animator = ValueAnimator.ofInt(0, height);
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int h = (int) animation.getAnimatedValue();
                    // The cast requires the view's layout params to be MarginLayoutParams; any
                    // other type throws here on the first frame.
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    params.height = h;
                    view.setLayoutParams(params);
                    if (defaultTranslate) {
                        scrollView.scrollBy(0, h);
                    }
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(100).start();
                }
            });
            animator.start();
        } else {
            ValueAnimator animator = ValueAnimator.ofInt(height, 0);
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int h = (int) animation.getAnimatedValue();
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    params.height = h;
                    view.setLayoutParams(params);
                    if (defaultTranslate) {
                        scrollView.scrollBy(0, h);
                    }
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // A parent is passed only when an added row is deleted, so only whole rows are
                    // detached; collapsed name fields and the head-count row stay in the layout as
                    // GONE.
                    if (parent != null) {
                        parent.removeView(view);
                    } else {
                        view.setVisibility(View.GONE);
                    }
                }
            });
            ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).setDuration(100).start();
            animator.start();
        }
    }

    /**
     * Binds the fields of one specification row. A null itemView makes each lookup search the
     * activity's own layout instead. The constructor appends the holder to specItems, so
     * constructing it is what includes a row in save.
     */
    private class SpecHolder {
        private EditText supplyPriceEdit, recommendPriceEdit, specNameEdit, specPriceEdit, teamPriceEdit, goodsCountEdit;
        private ImageButton deleteButton;
        private FrameLayout supplyPriceLayout, recommendPriceLayout, specNameLayout, teamPriceLayout;
        private String id;

        SpecHolder(final View itemView, String id) {
            this.id = id;
            this.supplyPriceLayout = (FrameLayout) (itemView == null ? findViewById(R.id.layout_goodsSpec_supplyPrice) : itemView.findViewById(R.id.layout_goodsSpec_supplyPrice));
            this.recommendPriceLayout = (FrameLayout) (itemView == null ? findViewById(R.id.layout_goodsSpec_recommendPrice) : itemView.findViewById(R.id.layout_goodsSpec_recommendPrice));
            this.supplyPriceEdit = (EditText) (itemView == null ? findViewById(R.id.edt_goodsSpec_supplyPrice) : itemView.findViewById(R.id.edt_goodsSpec_supplyPrice));
            this.recommendPriceEdit = (EditText) (itemView == null ? findViewById(R.id.edt_goodsSpec_recommendPrice) : itemView.findViewById(R.id.edt_goodsSpec_recommendPrice));

            this.specNameEdit = (EditText) (itemView == null ? findViewById(R.id.edt_goodsSpec_specName) : itemView.findViewById(R.id.edt_goodsSpec_specName));
            this.specNameLayout = (FrameLayout) (itemView == null ? findViewById(R.id.layout_goodsSpec_specName) : itemView.findViewById(R.id.layout_goodsSpec_specName));
            this.specPriceEdit = (EditText) (itemView == null ? findViewById(R.id.edt_goodsSpec_specPrice) : itemView.findViewById(R.id.edt_goodsSpec_specPrice));
            this.teamPriceLayout = (FrameLayout) (itemView == null ? findViewById(R.id.layout_goodsSpec_specTeamPrice) : itemView.findViewById(R.id.layout_goodsSpec_specTeamPrice));
            this.teamPriceEdit = (EditText) (itemView == null ? findViewById(R.id.edt_goodsSpec_teamPrice) : itemView.findViewById(R.id.edt_goodsSpec_teamPrice));

            this.goodsCountEdit = (EditText) (itemView == null ? findViewById(R.id.edt_goodsSpec_goodsCount) : itemView.findViewById(R.id.edt_goodsSpec_goodsCount));

            this.deleteButton = (ImageButton) (itemView == null ? findViewById(R.id.btn_specificationItem_del) : itemView.findViewById(R.id.btn_specificationItem_del));
            // The group price field starts hidden unless a toggle is selected at the moment the
            // row is created.
            if (!(teamOrderText.isSelected() || moneyOrderText.isSelected())) {
                teamPriceLayout.setVisibility(View.GONE);
            }
            this.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With one row left, delete collapses the name field instead of removing the
                    // row, returning it to the unnamed default form that save does not check for a
                    // name.
                    if (specItems.size() == 1) {
                        deleteButton.setVisibility(View.GONE);
                        animateHeight(false, (int) CommonUtil.dp(EditOwnGoodsPriceActivity.this, 50), specNameLayout, null, false);
                    } else if (itemView != null) {
                        // The holder leaves specItems at once, while its view stays in the
                        // container until the 300 ms collapse ends.
                        animateHeight(false, itemView.getMeasuredHeight(), itemView, specContainer, true);
                        specItems.remove(SpecHolder.this);
                    }
                }
            });
            //监听更改的数值
            new DecimalInputTextWatcher(this.specPriceEdit, 2);
            // Each of the four price fields gets a DecimalInputTextWatcher with 2 as its second
            // argument; the name and stock fields get none.
            new DecimalInputTextWatcher(this.teamPriceEdit, 2);
            new DecimalInputTextWatcher(this.supplyPriceEdit, 2);
            new DecimalInputTextWatcher(this.recommendPriceEdit, 2);
            // Registration comes last, so the holder joins specItems only after all its fields and
            // listeners are set.
            specItems.add(this);
        }
    }
}
