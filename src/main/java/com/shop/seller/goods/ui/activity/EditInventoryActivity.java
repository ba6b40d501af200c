/*
 * Loads one goods record's specifications from the goods service, shows each specification as a
 * read-only row where only the stock count can be edited, and sends the edited counts back.
 * onCreate reads the intent extras and starts loadGoodsDetail. Its callback inflates one row per
 * specification into specContainer, and each SpecViewHolder adds itself to specViews. On submit,
 * onClick walks specViews, builds a JSON array of id and currentCount pairs, posts it, and on
 * success sets result -111 and finishes. The flags hasGroupOrCashback and isDistributionMode are
 * written by the load callback and read by the holder constructor.
 */
package com.shop.seller.goods.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONArray;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.common.http.HttpCallback;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.goods.R;
import com.shop.seller.goods.http.GoodsServiceHolder;
import com.shop.seller.http.bean.OwnGoodsDetailBean;

import java.util.ArrayList;
import java.util.List;

public class EditInventoryActivity extends BaseActivity {

    private LinearLayout specContainer;
    private String id;
    /**
     * Filled only by the SpecViewHolder constructor, so its order matches the rows in
     * specContainer and it holds one entry per displayed specification.
     */
    private List<SpecViewHolder> specViews = new ArrayList<>();
    /**
     * Set to true when the goods sell type is "2803" and never set back to false, so a later
     * holder on this screen shows the distribution price fields in its constructor.
     */
    private boolean isDistributionMode;
    /**
     * Must be set before the holders are built, because the constructor reads it to decide whether
     * to hide the team price row.
     */
    private boolean hasGroupOrCashback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_inventory);
        StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.white), 0.0f);
        StatusBarUtil.setTransparent(this);

        specContainer = (LinearLayout) findViewById(R.id.container_editInventory_specification);
        // The activity itself is the click listener, so the submit button is dispatched through
        // onClick.
        findViewById(R.id.btn_editInventory_submit).setOnClickListener(this);

        Intent data = getIntent();
        // Kept in a field because submit sends the same id with the updated counts.
        id = data.getStringExtra("id");
        String tenantId = data.getStringExtra("operationFlag");
        String isLdmdgl = data.getStringExtra("goodsSellType");
        String goodsId = data.getStringExtra("goodsId");
        // The extras are passed in this order to match the loadGoodsDetail signature, so
        // "operationFlag" ends up as the tenantId argument.
        loadGoodsDetail(id, isLdmdgl, goodsId, tenantId);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_editInventory_submit) {
            JSONArray params = new JSONArray();
            for (SpecViewHolder viewHolder : specViews) {
                JSONObject obj = new JSONObject();
                obj.put("id", viewHolder.id);
                String currentCount = viewHolder.goodsCountInput.getText().toString();
                // The first empty stock field aborts the whole submit: a toast is shown, no
                // request is sent and entries already built are dropped.
                if (TextUtils.isEmpty(currentCount)) {
                    ToastUtil.showToast(this, "请填写库存");
                    return;
                }
                obj.put("currentCount", currentCount);
                params.add(obj);
            }

            // For two specifications A and B with counts 5 and 0, the body is
            // [{"id":"A","currentCount":"5"},{"id":"B","currentCount":"0"}]. The counts are sent
            // as the raw strings typed in.
            GoodsServiceHolder.INSTANCE.getService().updateCurrentCount(id, params.toJSONString())
                    .enqueue(new HttpCallback<String>(this) {
                        @Override
                        public void onSuccess(String result, String code, String msg) {
                            ToastUtil.showToast(EditInventoryActivity.this, msg);
                            // Result code -111 tells the calling screen that the stock was
                            // updated.
                            setResult(-111);
                            finish();
                        }

                        // Nothing is done here, so the screen stays open with the typed counts
                        // intact.
                        @Override
                        public void onFailure(HttpFailedData responseData) {

                        }
                    });
        }
    }

    private void loadGoodsDetail(String id, String isLdmdgl, String goodsId, String tenantId) {

        HttpCallback<OwnGoodsDetailBean> callback = new HttpCallback<OwnGoodsDetailBean>(this) {
            @Override
            public void onSuccess(OwnGoodsDetailBean obj, String code, String msg) {
                OwnGoodsDetailBean.GoodsInfoBean goodsInfo = obj.goodsInfo;
                if (goodsInfo != null) {
                    // Only the string "1" counts as enabled. Any other value, or null, leaves the
                    // team price row hidden.
                    hasGroupOrCashback = "1".equals(goodsInfo.groupFlag) || "1".equals(goodsInfo.cashbackFlag);
                    if (!CommonUtil.isListEmpty(goodsInfo.goodsSpecList)) {
                        // Both the list and the container are cleared so that a repeated load does
                        // not duplicate rows or submit stale holders.
                        specViews.clear();
                        specContainer.removeAllViews();
                        for (int i = 0; i < goodsInfo.goodsSpecList.size(); i++) {
                            OwnGoodsDetailBean.GoodsSpecListBean goodsSpec = goodsInfo.goodsSpecList.get(i);
                            // Inflated with attachToRoot false so the container's layout params
                            // apply, then added explicitly on the next line.
                            View specificationItemLayout = LayoutInflater.from(EditInventoryActivity.this).inflate(R.layout.item_add_goods_specification, specContainer, false);
                            specContainer.addView(specificationItemLayout);
                            // The constructor registers the holder in specViews, so no separate
                            // add is needed here.
                            SpecViewHolder holder = new SpecViewHolder(specificationItemLayout, goodsSpec.id);
                            // An unnamed first specification is treated as a single unnamed
                            // specification, so its name row is hidden. The delete button is
                            // already hidden by the constructor, so hiding it again changes
                            // nothing.
                            if (i == 0 && TextUtils.isEmpty(goodsSpec.specName)) {
                                holder.specNameLayout.setVisibility(View.GONE);
                                holder.deleteButton.setVisibility(View.GONE);
                            } else {
                                holder.specNameInput.setText(goodsSpec.specName);
                            }
                            holder.specPriceInput.setText(goodsSpec.currentCost);
                            // A null count leaves the field empty, so submitting without filling
                            // it stops at the stock toast.
                            if (goodsSpec.currentCount != null) {
                                if (i == 0) {  // 如果是第一个商品规格，将焦点放在库存输入框
                                    holder.goodsCountInput.requestFocus();
                                }
                                holder.goodsCountInput.setText(goodsSpec.currentCount);
                                // Puts the cursor after the existing text. For example, "12" gives
                                // a selection index of 2.
                                holder.goodsCountInput.setSelection(goodsSpec.currentCount.length());
                            }
                            if (!TextUtils.isEmpty(goodsSpec.groupCost)) {
                                holder.teamPriceInput.setText(goodsSpec.groupCost);

                            }

                            //分享分销 供货价格 推荐零售价
                            if ("2803".equals(goodsInfo.goodsSellType)) {
                                // This is set only after the current holder has been built, so the
                                // visibility for this row is forced just below rather than relying
                                // on the constructor.
                                isDistributionMode = true;
                                holder.supplyPriceLayout.setVisibility(View.VISIBLE);
                                holder.recommendPriceLayout.setVisibility(View.VISIBLE);
                                // The recommended retail price is filled only when a supply price
                                // exists.
                                if (!TextUtils.isEmpty(goodsSpec.distributionCost)) {
                                    holder.supplyPriceInput.setText(goodsSpec.distributionCost);
                                    holder.recommendPriceInput.setText(goodsSpec.commendDistributionCost);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpFailedData responseData) {

            }
        };
        GoodsServiceHolder.INSTANCE.getService().getGoodsDetail(id, isLdmdgl, goodsId, tenantId)
                .enqueue(callback);
    }


    /**
     * Wraps one specification row's views and locks every price and name field, so that only the
     * stock count stays editable.
     */
    private class SpecViewHolder {
        private FrameLayout supplyPriceLayout;
        private FrameLayout recommendPriceLayout;
        private EditText supplyPriceInput;
        private EditText recommendPriceInput;
        private EditText specNameInput;
        private FrameLayout specNameLayout;
        private EditText specPriceInput;
        private FrameLayout specTeamPriceLayout;
        private EditText teamPriceInput;
        private EditText goodsCountInput;
        private ImageButton deleteButton;
        /**
         * The specification id echoed back in the submit payload.
         */
        private String id;

        SpecViewHolder(View specificationItemLayout, String id) {
            this.id = id;
            // A null layout makes each lookup search the whole activity instead. In this activity
            // a freshly inflated row is always passed.
            supplyPriceLayout = (FrameLayout) (specificationItemLayout == null ? findViewById(R.id.layout_goodsSpec_supplyPrice) : specificationItemLayout.findViewById(R.id.layout_goodsSpec_supplyPrice));
            recommendPriceLayout = (FrameLayout) (specificationItemLayout == null ? findViewById(R.id.layout_goodsSpec_recommendPrice) : specificationItemLayout.findViewById(R.id.layout_goodsSpec_recommendPrice));
            supplyPriceInput = (EditText) (specificationItemLayout == null ? findViewById(R.id.edt_goodsSpec_supplyPrice) : specificationItemLayout.findViewById(R.id.edt_goodsSpec_supplyPrice));
            recommendPriceInput = (EditText) (specificationItemLayout == null ? findViewById(R.id.edt_goodsSpec_recommendPrice) : specificationItemLayout.findViewById(R.id.edt_goodsSpec_recommendPrice));
            specNameInput = (EditText) (specificationItemLayout == null ? findViewById(R.id.edt_goodsSpec_specName) : specificationItemLayout.findViewById(R.id.edt_goodsSpec_specName));
            specNameLayout = (FrameLayout) (specificationItemLayout == null ? findViewById(R.id.layout_goodsSpec_specName) : specificationItemLayout.findViewById(R.id.layout_goodsSpec_specName));
            specPriceInput = (EditText) (specificationItemLayout == null ? findViewById(R.id.edt_goodsSpec_specPrice) : specificationItemLayout.findViewById(R.id.edt_goodsSpec_specPrice));
            specTeamPriceLayout = (FrameLayout) (specificationItemLayout == null ? findViewById(R.id.layout_goodsSpec_specTeamPrice) : specificationItemLayout.findViewById(R.id.layout_goodsSpec_specTeamPrice));
            teamPriceInput = (EditText) (specificationItemLayout == null ? findViewById(R.id.edt_goodsSpec_teamPrice) : specificationItemLayout.findViewById(R.id.edt_goodsSpec_teamPrice));
            goodsCountInput = (EditText) (specificationItemLayout == null ? findViewById(R.id.edt_goodsSpec_goodsCount) : specificationItemLayout.findViewById(R.id.edt_goodsSpec_goodsCount));
            deleteButton = (ImageButton) (specificationItemLayout == null ? findViewById(R.id.btn_specificationItem_del) : specificationItemLayout.findViewById(R.id.btn_specificationItem_del));

            // Covers rows built after a "2803" item was seen, since the flag is set only after the
            // first row exists.
            if (isDistributionMode) {
                supplyPriceLayout.setVisibility(View.VISIBLE);
                recommendPriceLayout.setVisibility(View.VISIBLE);
            }
            if (!hasGroupOrCashback) {
                specTeamPriceLayout.setVisibility(View.GONE);
            }
            // Rows cannot be removed on this screen, so the delete button is always hidden.
            deleteButton.setVisibility(View.GONE);
            // goodsCountInput is left out of these calls, so it is the only field the user can
            // edit.
            lockEditText(specNameInput);
            lockEditText(specPriceInput);
            lockEditText(teamPriceInput);
            lockEditText(supplyPriceInput);
            lockEditText(recommendPriceInput);

            // Self-registration ties each constructed holder to submission, so any holder built
            // here is included in the next submit.
            specViews.add(this);

        }
    }

    /**
     * Grays out the field and disables both focus and editing, so the value can be read but not
     * changed.
     */
    private void lockEditText(EditText editText) {
        editText.setTextColor(getColorFromId(R.color.gray_font));
        editText.setFocusable(false);
        editText.setEnabled(false);
    }

}
