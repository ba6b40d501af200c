/*
 * Lets a seller set per-spec prices and order flags for one distributed good, then send them to
 * the server. onCreate reads the intent extras, binds views and requests the current price data.
 * The response sets the flag views and the team member count, and inflates one row per spec, each
 * tracked by a SpecRowHolder in specRows. Tapping the group or cashback flag expands or collapses
 * the team count row and every row's team price field. Save validates the input, serializes the
 * rows into a JSON array and calls either the create or the update endpoint, using ids stored by
 * the load response.
 */
package com.shop.seller.goods.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.common.http.HttpCallback;
import com.shop.seller.common.ui.dialog.ConfirmDialog;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.common.wrapper.NormalDialog;
import com.shop.seller.goods.R;
import com.shop.seller.goods.http.GoodsServiceHolder;
import com.shop.seller.http.bean.DistributionGoodsPriceBean;

import java.util.ArrayList;
import java.util.List;

public class EditDistributionGoodsPrice extends BaseActivity {
    private TextView teamOrderView;
    private TextView moneyOrderView;
    private TextView classifyNameView;
    private TextView sellerRecommendView;
    private TextView newRecommendView;
    private TextView recommendCountView;
    private LinearLayout specContainer;
    private LinearLayout teamNumLayout;
    private EditText teamNumEdit;

    /**
     * One holder per inflated spec row, in display order. Holders add themselves from their
     * constructor, and save walks this list to build the JSON array.
     */
    private List<SpecRowHolder> specRows = new ArrayList<>();
    /**
     * Id of the distribution record taken from the load response; only the update call sends it.
     */
    private String distributionGoodsId;
    private String classificationId;
    /**
     * Remaining recommendation slots, parsed from the server on load and then adjusted locally as
     * the new-goods recommend flag is toggled. It is only displayed, never sent on save.
     */
    private int recommendCount;
    /**
     * Taken from the load response and passed only to the create call.
     */
    private String sourceSellerId;
    /**
     * Copied from the load response and passed unchanged as the last argument of the update call.
     */
    private boolean isUpdate;
    private String goodsId;
    /**
     * Read from the intent with default false. It picks the title, the type argument for the load
     * ("0" when true, "1" otherwise) and whether save creates or updates.
     */
    private boolean isOnSell;

    private final int TEAM_PRICE_TYPE= 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_distribution_goods_price);

        StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.white), 0f);
        StatusBarUtil.setStatusBarLightMode(this);

        MerchantTitleBar titleBar = (MerchantTitleBar) findViewById(R.id.titleBar_editDistributionGoodsPrice);
        // Both the title bar back button and the system back key go through handleBack, so leaving
        // always asks for confirmation first.
        titleBar.getBtn_titleBar_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });

        Intent intent = getIntent();
        goodsId = intent.getStringExtra("goodsId");
        isOnSell = intent.getBooleanExtra("isOnSell", false);
        if(isOnSell){
            MerchantTitleBar titleBar1 = (MerchantTitleBar) findViewById(R.id.titleBar_editDistributionGoodsPrice);
            titleBar1.setTitleText("添加分销价格");
        }

        // Must run before the load, because the response callback writes straight into the views
        // that initView binds.
        initView();

        // The sellerId extra is passed through unchanged; only the type argument depends on
        // isOnSell.
        loadGoodsPrice(isOnSell?"0":"1",intent.getStringExtra("sellerId"));
    }

    private void loadGoodsPrice(String type,String sellerId) {
        GoodsServiceHolder.INSTANCE.getService().getDistributionGoodsPrice(goodsId,type,sellerId)
                .enqueue(new HttpCallback<DistributionGoodsPriceBean>(this) {
                    @Override
                    public void onSuccess(DistributionGoodsPriceBean data, String result, String msg) {
                        DistributionGoodsPriceBean.DistributionGoodsInfoBean distributionGoodsInfo = data.distributionGoodsInfo;
                        // These ids and the classification are read again later by
                        // submitGoodsPrice and by the classification picker request.
                        distributionGoodsId = distributionGoodsInfo.id;
                        isUpdate = data.isUpdate;
                        classificationId = distributionGoodsInfo.shopGoodsType;
                        sourceSellerId = distributionGoodsInfo.sourceSellerId;

                        // An empty name keeps whatever text the layout already shows.
                        if(!TextUtils.isEmpty(distributionGoodsInfo.classifyName)){
                            classifyNameView.setText(distributionGoodsInfo.classifyName);
                        }

                        recommendCount = CommonUtil.parseInt(data.recommendCount);
                        recommendCountView.setText(String.format("剩余推荐位%s个", recommendCount));

                        // A flag counts as set only when the value is exactly "1"; any other
                        // value, null included, leaves the view unselected.
                        sellerRecommendView.setSelected("1".equals(distributionGoodsInfo.sellerCommendFlag));
                        newRecommendView.setSelected("1".equals(distributionGoodsInfo.newGoodsCommendFlag));
                        teamOrderView.setSelected("1".equals(distributionGoodsInfo.groupFlag));
                        moneyOrderView.setSelected("1".equals(distributionGoodsInfo.cashbackFlag));

                        // The team count field is filled only when the server returned a non-empty
                        // count.
                        if (!TextUtils.isEmpty(distributionGoodsInfo.groupPersonCount)) {
                            teamNumEdit.setText(String.valueOf(distributionGoodsInfo.groupPersonCount));
                        }

                        // Runs before this response's rows are built, so here it mainly expands or
                        // collapses the team count row. Each new row gets its team price
                        // visibility from the flag check in SpecRowHolder's constructor.
                        updateTeamVisibility();

                        List<DistributionGoodsPriceBean.DistributionGoodsInfoBean.GoodsDistributionSpecListBean> specList = distributionGoodsInfo.goodsDistributionSpecList;
                        // An empty or missing spec list leaves any rows already shown untouched.
                        if (!CommonUtil.isListEmpty(specList)) {

                            // The list and the container are cleared together so they stay in
                            // step. Each new holder then re-registers itself in specRows.
                            specRows.clear();
                            specContainer.removeAllViews();
                            for (int i = 0; i < specList.size(); i++) {
                                DistributionGoodsPriceBean.DistributionGoodsInfoBean.GoodsDistributionSpecListBean goodsSpecDistributionListBean = specList.get(i);

                                // Inflated with attachToRoot false and then added explicitly, so
                                // the row takes the container's layout params.
                                View view = LayoutInflater.from(EditDistributionGoodsPrice.this).inflate(R.layout.item_add_distribution_goods_specification, specContainer, false);
                                specContainer.addView(view);

                                SpecRowHolder holder = new SpecRowHolder(view,goodsSpecDistributionListBean.goodsSpecId);

                                // Only the first row may hide its name. Later rows with an empty
                                // name show empty text, and that empty name is still sent on save.
                                if (i == 0 && TextUtils.isEmpty(goodsSpecDistributionListBean.specName)) {
                                    holder.specNameLayout.setVisibility(View.GONE);
                                } else {
                                    holder.specNameView.setText(goodsSpecDistributionListBean.specName);
                                }

                                if(!TextUtils.isEmpty(goodsSpecDistributionListBean.currentCost)){
                                    holder.supplyPriceView.setText(goodsSpecDistributionListBean.currentCost);
                                } else {
                                    holder.supplyPriceLayout.setVisibility(View.GONE);
                                }

                                holder.myShopPriceEdit.setText(goodsSpecDistributionListBean.distributionCost);
                                holder.supplyCostView.setText(goodsSpecDistributionListBean.supplyCost);

                                // With no suggested price, the view shows a notice and the unit
                                // label is hidden. Save checks that hidden unit to send an empty
                                // string instead of the notice text.
                                if(TextUtils.isEmpty(goodsSpecDistributionListBean.commendDistributionCost)){
                                    holder.commendDistributionCostView.setText("供货商未设置建议售价");
                                    holder.commendDistributionCostView.setTextSize(14);
                                    holder.commendUnitView.setVisibility(View.GONE);
                                } else {
                                    holder.commendDistributionCostView.setText(goodsSpecDistributionListBean.commendDistributionCost);
                                }

                                // The team price is prefilled only when the server returned a
                                // group cost.
                                if(!TextUtils.isEmpty(goodsSpecDistributionListBean.groupCost)){
                                    holder.teamPriceEdit.setText(goodsSpecDistributionListBean.groupCost);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpFailedData data) {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // initView registers this activity as the click listener for the two order flags, both
        // recommend flags, save and the classification button, so all of those taps arrive here.
        int id = v.getId();

        if (id == R.id.txt_editOwnGoodsPrice_teamOrder) {
            teamOrderView.setSelected(!teamOrderView.isSelected());
            updateTeamVisibility();
        } else if (id == R.id.txt_editOwnGoodsPrice_moneyOrder) {
            moneyOrderView.setSelected(!moneyOrderView.isSelected());
            updateTeamVisibility();
        } else if(id == R.id.btn_editDistributionGoods_chooseShopClassification) {
            // Request code 2 is the one onActivityResult checks. The current classification id is
            // passed along to the picker.
            Intent intent = new Intent(this, ChooseShopTypeActivity.class);
            intent.putExtra("chooseClassificationId",classificationId);
            startActivityForResult(intent,2);
        } else if(id == R.id.txt_addOwnGoods_setShopRecommend) {
            sellerRecommendView.setSelected(!sellerRecommendView.isSelected());
            // The text colour changes only on tap; loading a selected flag sets the selection
            // state alone.
            if(sellerRecommendView.isSelected()){
                sellerRecommendView.setTextColor(getColorFromId(R.color.main_font));
            } else {
                sellerRecommendView.setTextColor(Color.parseColor("#acb3c7"));
            }
        } else if(id == R.id.txt_addOwnGoods_setNewRecommend) {
            // Turning the flag on uses a slot and turning it off frees one. For example, with a
            // count of 1, a tap selects it and leaves 0, and a second tap unselects it and
            // restores 1. With 0 and the flag off, the method returns before toggling, so the flag
            // stays off.
            if(newRecommendView.isSelected()){
                recommendCount ++;
            } else {
                if(recommendCount<=0){
                    return;
                }
                recommendCount --;
            }
            recommendCountView.setText(String.format("剩余推荐位%s个",recommendCount));
            newRecommendView.setSelected(!newRecommendView.isSelected());
        } else if(id == R.id.btn_editOwnGoodsPrice_save) {
            // Validation order is the team count first, then each row's own price, then its team
            // price. The first failure shows a tip and returns, so nothing is sent.
            boolean teamSelected = teamOrderView.isSelected();
            boolean moneySelected = moneyOrderView.isSelected();
            // The team count is read and sent even when neither flag is selected.
            String teamNum = teamNumEdit.getText().toString();

            if ((teamSelected || moneySelected) && TextUtils.isEmpty(teamNum)) {
                showTipsDialog("请填写拼团人数");
                return;
            }

            JSONArray array = new JSONArray();
            for (SpecRowHolder specRow : specRows) {
                String specName = specRow.specNameView.getText().toString();
                String myShopPrice = specRow.myShopPriceEdit.getText().toString();
                // A hidden unit label means the view holds the notice rather than a price.
                String commendPrice = specRow.commendUnitView.getVisibility() == View.GONE ? "" : specRow.commendDistributionCostView.getText().toString();
                String supplyCost = specRow.supplyCostView.getText().toString();

                if (TextUtils.isEmpty(myShopPrice)) {
                    showTipsDialog("请填写本店售价");
                    return;
                }

                // teamPrice stays null when neither flag is on, so those objects carry no
                // groupCost key.
                String teamPrice = null;
                if (teamSelected || moneySelected) {
                    teamPrice = specRow.teamPriceEdit.getText().toString();
                    if (TextUtils.isEmpty(teamPrice)) {
                        showTipsDialog("请填写拼团价格");
                        return;
                    }
                }

                JSONObject object = new JSONObject();
                // specId is the goodsSpecId of the loaded row, so the server can match each object
                // to its spec.
                object.put("goodsSpecId", specRow.specId);
                object.put("specName", specName);
                object.put("distributionCost", myShopPrice);
                object.put("commendDistributionCost", commendPrice);
                object.put("supplyCost", supplyCost);
                if(!TextUtils.isEmpty(teamPrice)){
                    object.put("groupCost",teamPrice);
                }
                array.add(object);
            }

            // All rows go in as one JSON string, passed as the last price argument of either
            // endpoint.
            String json = array.toJSONString();
            submitGoodsPrice(teamNum, json);
        }
    }

    private void submitGoodsPrice(String teamNum, String params) {
        // On success the activity shows the server message, sets result code -111 and finishes.
        HttpCallback callback = new HttpCallback<String>(this) {
            @Override
            public void onSuccess(String data, String result, String msg) {
                ToastUtil.showToast(EditDistributionGoodsPrice.this, msg);
                setResult(-111);
                finish();
            }

            @Override
            public void onFailure(HttpFailedData data) {
            }
        };

        // Create sends goodsId and sourceSellerId. Update sends distributionGoodsId and isUpdate
        // instead. Both encode the four flags as "1" or "0", matching the "1" check used on load.
        if(isOnSell){
            GoodsServiceHolder.INSTANCE.getService().createDistributionGoods(goodsId,sourceSellerId,classificationId
                    ,teamOrderView.isSelected()?"1":"0",moneyOrderView.isSelected()?"1":"0",teamNum
                    ,sellerRecommendView.isSelected()?"1":"0",newRecommendView.isSelected()?"1":"0"
                    ,params).enqueue(callback);
        } else {
            GoodsServiceHolder.INSTANCE.getService().updateDistributionGoods(distributionGoodsId,classificationId
                    ,teamOrderView.isSelected()?"1":"0",moneyOrderView.isSelected()?"1":"0",teamNum
                    ,sellerRecommendView.isSelected()?"1":"0",newRecommendView.isSelected()?"1":"0"
                    ,params,isUpdate).enqueue(callback);
        }
    }

    /**
     * The expand path runs only while the count row is GONE, so turning on the second flag while
     * the first is already on changes nothing. The collapse path runs whenever both flags are off.
     */
    private void updateTeamVisibility() {
        if (teamOrderView.isSelected() || moneyOrderView.isSelected()) {
            if (teamNumLayout.getVisibility() == View.GONE) {
                // 40dp is converted to pixels here, so the parameter named dpHeight actually
                // receives pixels.
                animateViewHeight(true, (int) CommonUtil.dpToPx(this, 40), teamNumLayout);
                setSpecTeamPriceVisible(true);
            }
        } else {
            animateViewHeight(false, (int) CommonUtil.dpToPx(this, 40), teamNumLayout);
            setSpecTeamPriceVisible(false);
        }
    }

    private void setSpecTeamPriceVisible(boolean visible) {
        for (SpecRowHolder specRow : specRows) {
            specRow.specTeamPriceLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Expands or collapses a view by animating its layout height between 0 and dpHeight over
     * 300ms. On expand it starts at alpha 0 and fades in for 100ms after the height finishes
     * growing. On collapse the 100ms fade-out runs alongside the first third of the shrink, and
     * the view is set GONE at the end.
     */
    private void animateViewHeight(boolean visible, final int dpHeight, final View view) {
        if (visible) {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
            final ValueAnimator heightAnimator = ValueAnimator.ofInt(0, dpHeight);
            heightAnimator.setDuration(300);
            heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int currentHeight = (Integer) animation.getAnimatedValue();

                    // The cast requires the view's layout params to be MarginLayoutParams; any
                    // other type would throw ClassCastException on the first frame.
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    params.height = currentHeight;
                    view.setLayoutParams(params);
                }
            });

            // The fade starts only after the height reaches its target, so content does not appear
            // inside a half-grown row.
            heightAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(100);
                    alphaAnimator.start();
                }
            });
            heightAnimator.start();
        } else {
            final ValueAnimator heightAnimator = ValueAnimator.ofInt(dpHeight, 0);
            heightAnimator.setDuration(300);
            heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int currentHeight = (Integer) animation.getAnimatedValue();
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    params.height = currentHeight;
                    view.setLayoutParams(params);
                }
            });

            heightAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // After the shrink the height stays 0. The next expand resets alpha to 0 and
                    // grows the height from 0 again.
                    view.setVisibility(View.GONE);
                }
            });

            // Started with the height animator, so the content is fully faded after 100ms while
            // the row keeps shrinking until 300ms.
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).setDuration(100);
            alphaAnimator.start();
            heightAnimator.start();
        }
    }

    /**
     * Binds the views that the load callback and onClick use. It must run before any of them is
     * touched.
     */
    private void initView() {
        teamOrderView = (TextView) findViewById(R.id.txt_editOwnGoodsPrice_teamOrder);
        sellerRecommendView = (TextView) findViewById(R.id.txt_addOwnGoods_setShopRecommend);
        newRecommendView = (TextView) findViewById(R.id.txt_addOwnGoods_setNewRecommend);
        recommendCountView = (TextView) findViewById(R.id.txt_addOwnGoods_recommendCount);
        moneyOrderView = (TextView) findViewById(R.id.txt_editOwnGoodsPrice_moneyOrder);
        teamNumEdit = (EditText) findViewById(R.id.edt_editOwnGoodsPrice_teamNum);
        teamNumLayout = (LinearLayout) findViewById(R.id.layout_editOwnGoodsPrice_teamNum);
        specContainer = (LinearLayout) findViewById(R.id.container_editOwnGoodsPrice_specification);
        classifyNameView = (TextView) findViewById(R.id.btn_addGoods_chooseShopClassification);


        teamOrderView.setOnClickListener(this);
        moneyOrderView.setOnClickListener(this);
        sellerRecommendView.setOnClickListener(this);
        newRecommendView.setOnClickListener(this);
        findViewById(R.id.btn_editOwnGoodsPrice_save).setOnClickListener(this);
        findViewById(R.id.btn_editDistributionGoods_chooseShopClassification).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must match: request 2 from the classification button, and result -111. The
        // new id replaces classificationId, which the next save sends.
        if (resultCode == -111 && requestCode == 2) {
            classificationId = data.getStringExtra("chooseClassificationId");
            String classificationName = data.getStringExtra("chooseClassificationName");
            classifyNameView.setText(classificationName);
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    private void handleBack() {
        // The message depends only on whether goodsId is empty.
        String dialogMsg = TextUtils.isEmpty(goodsId)?"确定放弃新增商品?":"确定放弃修改商品?";
        ConfirmDialog dialog = new ConfirmDialog(this, dialogMsg, "", "取消", "确定");
        dialog.show();
        dialog.setCallback(new NormalDialog.DialogCallback() {
            @Override
            public void onConfirm(Bundle params) {
                // Finishes without saving and without setting a result.
                finish();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Holds the views of one inflated spec row plus the spec id that save sends back as
     * goodsSpecId.
     */
    private class SpecRowHolder {
        private TextView specNameView;
        private LinearLayout supplyPriceLayout;
        private TextView supplyPriceView;
        private LinearLayout specTeamPriceLayout;
        private EditText myShopPriceEdit;
        private EditText teamPriceEdit;
        private TextView supplyCostView;
        private TextView commendDistributionCostView;
        private TextView commendUnitView;
        private LinearLayout specNameLayout;
        private String specId;

        SpecRowHolder(View view,String specId) {
            this.specId = specId;

            // A null view makes every lookup search the activity's own layout. In the loader each
            // holder gets its inflated row view.
            specNameLayout = (LinearLayout) (view == null ? findViewById(R.id.layout_goodsSpec_specName) : view.findViewById(R.id.layout_goodsSpec_specName));

            specNameView = (TextView) (view == null ? findViewById(R.id.edt_goodsSpec_specName) :
                    view.findViewById(R.id.edt_goodsSpec_specName));
            supplyPriceLayout = (LinearLayout) (view == null ? findViewById(R.id.layout_goodsSpec_supplyPrice) :
                    view.findViewById(R.id.layout_goodsSpec_supplyPrice));
            supplyPriceView = (TextView) (view == null ? findViewById(R.id.txt_goodsSpec_supplyPrice) :
                    view.findViewById(R.id.txt_goodsSpec_supplyPrice));

            specTeamPriceLayout = (LinearLayout) (view == null ? findViewById(R.id.layout_goodsSpec_specTeamPrice) :
                    view.findViewById(R.id.layout_goodsSpec_specTeamPrice));
            myShopPriceEdit = (EditText) (view == null ? findViewById(R.id.edt_goodsSpec_myShopPrice) :
                    view.findViewById(R.id.edt_goodsSpec_myShopPrice));
            teamPriceEdit = (EditText) (view == null ? findViewById(R.id.edt_goodsSpec_teamPrice) :
                    view.findViewById(R.id.edt_goodsSpec_teamPrice));
            supplyCostView = (TextView) (view == null ? findViewById(R.id.edt_goodsSpec_supplyCost) :
                    view.findViewById(R.id.edt_goodsSpec_supplyCost));
            commendDistributionCostView = (TextView) (view == null ? findViewById(R.id.edt_goodsSpec_commendDistributionCost) :
                    view.findViewById(R.id.edt_goodsSpec_commendDistributionCost));
            commendUnitView = (TextView) (view == null ? findViewById(R.id.txt_goodsSpec_commendUnit) :
                    view.findViewById(R.id.txt_goodsSpec_commendUnit));

            // Reads the current flag state, so rows inflated after the flags load start with the
            // correct team price visibility.
            if (!teamOrderView.isSelected() && !moneyOrderView.isSelected()) {
                specTeamPriceLayout.setVisibility(View.GONE);
            }

            // Creating a holder registers it in specRows as a side effect. Save includes every
            // registered holder, so a holder must not be created for a row that is not shown.
            specRows.add(this);
        }
    }
}
