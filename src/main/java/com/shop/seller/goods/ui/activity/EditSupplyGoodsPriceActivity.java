/*
 * Lets the seller edit the price, sell price and stock count for each specification of a supply
 * goods entry. onCreate reads the request keys from the Intent, binds the views and fetches the
 * current specifications. Each specification becomes an inflated row wrapped by a SpecItem, whose
 * constructor appends it to the shared specItems list that saving later walks in order. Rows are
 * added or deleted with a height animation. A single specification with an empty name is shown
 * without a name field until the add button reveals it. Saving checks every row, sends all rows as
 * one JSON array and closes the screen with a result code.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONArray;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.common.http.HttpCallback;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.goods.R;
import com.shop.seller.goods.http.GoodsServiceHolder;
import com.shop.seller.http.bean.SupplyGoodsPriceBean;

import java.util.ArrayList;
import java.util.List;

public class EditSupplyGoodsPriceActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout specContainer;
    private ScrollView scrollView;
    /**
     * Record key sent with both the load and the save request; when it is non-empty, saving also
     * sends each row's own id.
     */
    private String id;
    private String operationFlag;
    /**
     * One entry per row currently in specContainer, in display order; SpecItem's constructor adds
     * to it and its delete handler removes from it.
     */
    private List<SpecItem> specItems = new ArrayList<>();
    private String goodsId;

    /**
     * These three values are only forwarded unchanged to the save request.
     */
    private String updateDateCondition;
    private String goodsPresetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_supply_goods_price);

        StatusBarUtil.setColor(this, getColorFromId(R.color.white), 0.0F);

        StatusBarUtil.setLightMode(this);

        // Extras are read before initView and loadSpecList because the request uses id and
        // operationFlag, and the callback fills specContainer, which initView binds.
        Intent intent = getIntent();
        operationFlag = intent.getStringExtra("operationFlag");
        goodsPresetId = intent.getStringExtra("goodsPresetId");
        id = intent.getStringExtra("id");
        goodsId = intent.getStringExtra("goodsId");
        updateDateCondition = intent.getStringExtra("updateDateCondition");
        initView();
        loadSpecList();
    }

    private void loadSpecList() {
        HttpCallback<SupplyGoodsPriceBean> callback = new HttpCallback<SupplyGoodsPriceBean>(this) {
            @Override
            public void onSuccess(SupplyGoodsPriceBean data, String status, String msg) {
                if (data != null) {
                    List<SupplyGoodsPriceBean.GoodsSpecListBean> goodsSpecList = data.goodsSpecList;
                    // Both the list and the container are cleared before rebuilding, so a repeated
                    // load replaces the rows instead of duplicating them.
                    specItems.clear();
                    specContainer.removeAllViews();
                    for (int i = 0; i < goodsSpecList.size(); i++) {
                        SupplyGoodsPriceBean.GoodsSpecListBean bean = goodsSpecList.get(i);
                        View specItemView = LayoutInflater.from(EditSupplyGoodsPriceActivity.this).inflate(R.layout.item_add_supply_goods_specification, specContainer, false);
                        specContainer.addView(specItemView);
                        // Creating the SpecItem also registers it in specItems, so no explicit add
                        // is needed here.
                        SpecItem specItem = new SpecItem(specItemView, bean.id);
                        // A goods whose only specification has no name is treated as unnamed: the
                        // name field and the delete button are hidden. Saving then skips the name
                        // check for this row, because that check only runs while the name layout
                        // is visible.
                        if (i == 0 && TextUtils.isEmpty(bean.specName)) {
                            specItem.specNameLayout.setVisibility(View.GONE);
                            specItem.deleteButton.setVisibility(View.GONE);
                        } else {
                            specItem.specNameEdit.setText(bean.specName);
                        }
                        specItem.priceEdit.setText(bean.distributionCost);
                        specItem.countEdit.setText(bean.currentCount);
                        // When the server sends no sell price, the field keeps its layout default
                        // instead of being set to an empty string.
                        if (!TextUtils.isEmpty(bean.commendDistributionCost)) {
                            specItem.sellPriceEdit.setText(bean.commendDistributionCost);
                        }
                    }

                }
            }

            @Override
            public void onFailure(HttpFailedData data) {

            }

        };
        GoodsServiceHolder.INSTANCE.getService()
                .getSupplyGoodsPrice(id, operationFlag)
                .enqueue(callback);
    }

    @Override
    public void onClick(View v) {
        // This local shadows the id field; here it is the clicked view's resource id.
        int id = v.getId();
        if (id == R.id.btn_editOwnGoodsPrice_addSpecification) {
            addSpecItem();
        } else if (id == R.id.btn_editOwnGoodsPrice_save) {
            saveSupplyGoodsPrice();
        }
    }

    private void saveSupplyGoodsPrice() {
        JSONArray specLists = new JSONArray();
        // The first row that fails a check shows a tip and aborts the whole save, so nothing is
        // sent until every row passes. The sell price is not checked and may be sent empty.
        for (SpecItem specItem : specItems) {
            String specName = specItem.specNameEdit.getText().toString();
            String specPrice = specItem.priceEdit.getText().toString();
            String sellPrice = specItem.sellPriceEdit.getText().toString();
            String goodsCount = specItem.countEdit.getText().toString();

            if (specItem.specNameLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(specName)) {
                showTipsDialog("请填写商品规格名称");
                return;
            }
            if (TextUtils.isEmpty(specPrice)) {
                showTipsDialog("请填写价格");
                return;
            }
            if (TextUtils.isEmpty(goodsCount)) {
                showTipsDialog("请填写库存");
                return;
            }

            JSONObject params = new JSONObject();

            // This tests the activity's id, not the row's. Rows added on this screen carry "" as
            // their id, so on an existing record they are sent with an empty id.
            if (!TextUtils.isEmpty(id)) {
                params.put("id", specItem.id);
            }
            params.put("specName", specName);
            params.put("distributionCost", specPrice);
            params.put("commendDistributionCost", sellPrice);
            params.put("currentCount", goodsCount);
            specLists.add(params);
        }

        HttpCallback<Object> callback = new HttpCallback<Object>(this) {
            @Override
            public void onSuccess(Object data, String status, String msg) {
                ToastUtil.showToast(EditSupplyGoodsPriceActivity.this, msg);
                // The caller can recognise a completed save by the result code -111.
                setResult(-111);
                finish();
            }

            @Override
            public void onFailure(HttpFailedData data) {
            }
        };
        GoodsServiceHolder.INSTANCE.getService()
                .updateSupplyGoodsPrice(id, specLists.toJSONString(),
                        operationFlag, updateDateCondition, goodsId, goodsPresetId)
                .enqueue(callback);
    }

    private void addSpecItem() {
        // With exactly one unnamed row, the first press only reveals its name field by animating
        // it open to 40dp; later presses append new rows.
        if (specItems.size() == 1 && specItems.get(0).specNameLayout.getVisibility() == View.GONE) {
            SpecItem firstItem = specItems.get(0);
            firstItem.deleteButton.setVisibility(View.VISIBLE);
            animateSpecItem(true, (int) CommonUtil.dp2px(this, 40), firstItem.specNameLayout, null, false);
        } else {
            View specItemView = LayoutInflater.from(this).inflate(R.layout.item_add_supply_goods_specification, specContainer, false);
            // Measuring with unspecified (0) specs gives the row's natural height before layout,
            // and that height is the target of the expand animation.
            specItemView.measure(0, 0);
            specContainer.addView(specItemView);
            // A new row has no server id, so "" is stored and later sent as its id.
            SpecItem specItem = new SpecItem(specItemView,"");
            specItem.deleteButton.setVisibility(View.VISIBLE);
            animateSpecItem(true, specItemView.getMeasuredHeight(), specItemView, null, true);
        }

    }

    // Animates the target's height in or out; a collapsed target is removed from parent, or hidden if parent is null.
    private void animateSpecItem(final boolean visible, final int specItemHeight, final View target, final ViewGroup parent, final boolean addHeight) {
        // When expanding, the height runs from 0 up to specItemHeight; when collapsing, from
        // specItemHeight down to 0. For example, a 120px row opening grows through values such as
        // 0, 60 and 120 over 300ms.
        int start;
        int target_process;
        if (visible) {
            start = 0;
            target_process = specItemHeight;
            // The target starts fully transparent and only fades in after it reaches full height,
            // so its content does not show while squeezed.
            target.setAlpha(0.0f);
            target.setVisibility(View.VISIBLE);
        } else {
            start = specItemHeight;
            target_process = 0;
        }
        ValueAnimator heightAnimator = ValueAnimator.ofInt(start, target_process);
        heightAnimator.setDuration(300);
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                // The cast assumes the target's layout params are margin params; rows added to the
                // LinearLayout container get LinearLayout params, which qualify.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) target.getLayoutParams();
                params.height = value;
                target.setLayoutParams(params);
                // Each frame scrolls by the current animated height, not by the change since the
                // last frame. So frames at 60 and then 120 request 180px of scrolling in total.
                if (addHeight) {
                    scrollView.scrollBy(0, value);
                }
            }
        });
        heightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (visible) {
                    ObjectAnimator.ofFloat(target, "alpha", 0.0f, 1.0f).setDuration(100).start();
                } else {
                    if (parent != null) {
                        // Rows are removed from the container, while the name field is given no
                        // parent and is only set to GONE, so it can be shown again later.
                        parent.removeView(target);
                    } else {
                        target.setVisibility(View.GONE);
                    }
                }
            }
        });
        // On collapse, the fade-out runs at the same time as the 300ms shrink and ends after
        // 100ms.
        if (!visible) {
            ObjectAnimator.ofFloat(target, "alpha", 1.0f, 0.0f).setDuration(100).start();
        }
        heightAnimator.start();
    }


    private void initView() {
        specContainer = (LinearLayout) findViewById(R.id.container_editOwnGoodsPrice_specification);
        scrollView = (ScrollView) findViewById(R.id.scrollView_editOwnGoodsPrice);
        findViewById(R.id.btn_editOwnGoodsPrice_save).setOnClickListener(this);
        findViewById(R.id.btn_editOwnGoodsPrice_addSpecification).setOnClickListener(this);
    }

    /**
     * Holds the input views of one specification row, plus the server id used when saving.
     */
    private class SpecItem {

        private EditText priceEdit;

        private EditText countEdit;

        private LinearLayout specNameLayout;

        private EditText specNameEdit;

        private ImageButton deleteButton;
        private EditText sellPriceEdit;
        private String id;

        SpecItem(final View itemView, String id) {
            this.id = id;
            // A null itemView would resolve the ids against the activity layout; every caller
            // shown passes an inflated row.
            specNameEdit = (EditText) (itemView == null ? findViewById(R.id.edt_goodsSpec_specName) : itemView.findViewById(R.id.edt_goodsSpec_specName));
            specNameLayout = (LinearLayout) (itemView == null ? findViewById(R.id.layout_goodsSpec_specName) : itemView.findViewById(R.id.layout_goodsSpec_specName));
            priceEdit = (EditText) (itemView == null ? findViewById(R.id.edt_goodsSpec_specPrice) : itemView.findViewById(R.id.edt_goodsSpec_specPrice));
            countEdit = (EditText) (itemView == null ? findViewById(R.id.edt_goodsSpec_goodsCount) : itemView.findViewById(R.id.edt_goodsSpec_goodsCount));
            deleteButton = (ImageButton) (itemView == null ? findViewById(R.id.btn_specificationItem_del) : itemView.findViewById(R.id.btn_specificationItem_del));
            sellPriceEdit = (EditText) (itemView == null ? findViewById(R.id.edt_goodsSpec_sellPrice) : itemView.findViewById(R.id.edt_goodsSpec_sellPrice));
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deleting the last remaining row keeps the row and only collapses and hides
                    // its name field, turning it back into the unnamed form. Otherwise the row
                    // animates out and leaves specItems at once, so a save during the animation
                    // already leaves it out.
                    if (specItems.size() == 1) {
                        deleteButton.setVisibility(View.GONE);
                        animateSpecItem(false, (int) CommonUtil.dp2px(EditSupplyGoodsPriceActivity.this, 40), specNameLayout, null, false);
                    } else if (itemView != null) {
                        // For rows filled from the server, the measured height comes from the
                        // container's normal layout pass.
                        animateSpecItem(false, itemView.getMeasuredHeight(), itemView, specContainer, true);
                        specItems.remove(SpecItem.this);
                    }
                }
            });
            specItems.add(this);
        }


    }
}
