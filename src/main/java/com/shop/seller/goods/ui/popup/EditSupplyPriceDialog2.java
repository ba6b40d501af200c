/*
 * Shows a near-full-screen dialog for one goods item that lists each of its specs with the current
 * cost and stock count, and the group cost in team mode. Each spec row also has two inputs: a new
 * supply price and an optional suggested sell price. onCreate fills the header and calls
 * addSpecRows, which inflates one row per spec and keeps a SpecPriceRow with that row's views and
 * original values in specRows. On save, onClick reads every row back into a JSON array in list
 * order, and submitSpecs sends it with the goods id, status, operation flag and update date. A
 * successful reply shows the server message, notifies the inherited callback and closes the
 * dialog.
 */
package com.shop.seller.goods.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.common.http.HttpCallback;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.SpanUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.common.wrapper.NormalDialog;
import com.shop.seller.goods.R;
import com.shop.seller.goods.http.GoodsServiceHolder;
import com.shop.seller.http.bean.OwnGoodsDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增供货价弹框。
 */
public class EditSupplyPriceDialog2 extends NormalDialog implements View.OnClickListener {

    /**
     * Receives a divider and an inflated row for each spec; it is looked up in onCreate before
     * addSpecRows runs, which depends on it.
     */
    private LinearLayout container;
    /**
     * Fixed at construction: true when groupFlag or cashbackFlag equals the string "1", so
     * groupFlag "0" with cashbackFlag "1" gives true; null or any other value counts as unset.
     */
    private boolean teamMode;
    private TextView saveButton;
    private OwnGoodsDetailBean.GoodsInfoBean goodsInfo;
    /**
     * One entry per spec, in goodsSpecList order; only addSpecRows fills it and onClick walks it
     * to build the payload.
     */
    private List<SpecPriceRow> specRows = new ArrayList<>();

    public EditSupplyPriceDialog2(Context context, OwnGoodsDetailBean.GoodsInfoBean goodsInfo) {
        super(context);
        this.goodsInfo = goodsInfo;
        teamMode = "1".equals(goodsInfo.groupFlag) || "1".equals(goodsInfo.cashbackFlag);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_supply_price);
        Window window = getWindow();
        if (window != null) {
            // With the window set to MATCH_PARENT below, these 40dp side and 50dp top and bottom
            // paddings leave the dialog filling the screen minus those margins.
            int paddingX = (int) CommonUtil.dpToPx(getContext(), 40);
            int paddingY = (int) CommonUtil.dpToPx(getContext(), 50);
            window.getDecorView().setPadding(paddingX, paddingY, paddingX, paddingY);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        container = (LinearLayout) findViewById(R.id.layout_editPrice_container);
        saveButton = (TextView) findViewById(R.id.btn_editSupplyPrice_save);
        TextView name = (TextView) findViewById(R.id.txt_editSupplyPrice_goodsName);
        TextView teamNum = (TextView) findViewById(R.id.txt_editSupplyPrice_teamNum);
        final String goodsName = goodsInfo.goodsName;
        final String groupCount = goodsInfo.groupPersonCount;
        final TextView title = (TextView) findViewById(R.id.txt_supplyPrice_title);
        title.setText(getContext().getString(R.string.add_supply_price));
        saveButton.setText(getContext().getString(R.string.save));
        name.setText(goodsName);
        // The header's team price label and group size are hidden together; in team mode the group
        // size gets a unit suffix.
        if (!teamMode) {
            findViewById(R.id.txt_editSupplyPrice_teamPriceTitle).setVisibility(View.GONE);
            teamNum.setVisibility(View.GONE);
        } else {
            teamNum.setText(String.format("%s人", groupCount));
        }
        addSpecRows();
        bindListener();
    }

    private void bindListener() {
        findViewById(R.id.btn_editSupplyPrice_close).setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    private void addSpecRows() {
        // Every spec gets a 14dp divider above its row, including the first. An empty spec list
        // adds no rows, so saving sends an empty JSON array.
        for (OwnGoodsDetailBean.GoodsSpecListBean specPrice : goodsInfo.goodsSpecList) {
            View divideView = new View(getContext());
            divideView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.default_bg));
            container.addView(divideView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) CommonUtil.dpToPx(getContext(), 14)));
            // Inflated with attachToRoot false so the container's layout params apply while the
            // explicit addView below attaches it exactly once.
            View row = LayoutInflater.from(getContext()).inflate(R.layout.item_edit_supply_price_spec, container, false);
            container.addView(row);
            // The server's original values are kept as strings so that saving can send them back
            // unchanged next to the new entries.
            SpecPriceRow ret = new SpecPriceRow(row, specPrice.id, specPrice.currentCost, specPrice.groupCost, specPrice.currentCount);
            specRows.add(ret);
            // A blank spec name hides both label and value, yet onClick still reads specName's
            // text, which is then whatever the layout supplies.
            if (TextUtils.isEmpty(specPrice.specName)) {
                ret.specNameTitle.setVisibility(View.GONE);
                ret.specName.setVisibility(View.GONE);
            } else {
                ret.specName.setText(specPrice.specName);
            }
            ret.currentPrice.setText(String.format("%s元", specPrice.currentCost));
            ret.currentCountView.setText(String.format("%s个", specPrice.currentCount));
            if (!teamMode) {
                ret.teamPriceTitle.setVisibility(View.GONE);
                ret.teamPrice.setVisibility(View.GONE);
            } else {
                ret.teamPrice.setText(String.format("%s元", specPrice.groupCost));
            }
        }
    }

    /**
     * Per-row holder: the unchanged cost, group cost and count strings plus the row's views, all
     * looked up inside that row's own view.
     */
    private class SpecPriceRow {
        private String id, currentCost, groupCost, currentCount;
        TextView specNameTitle, specName, currentPrice, currentCountView;
        TextView teamPriceTitle, teamPrice;
        EditText supplyPrice, sellPrice;

        SpecPriceRow(View container, String id, String currentCost, String groupCost, String currentCount) {
            this.id = id;
            this.currentCost = currentCost;
            this.groupCost = groupCost;
            this.currentCount = currentCount;
            specNameTitle = (TextView) container.findViewById(R.id.txt_editSupplyPrice_specNameTitle);
            specName = (TextView) container.findViewById(R.id.txt_editSupplyPrice_specName);
            currentPrice = (TextView) container.findViewById(R.id.txt_editSupplyPrice_currentPrice);
            currentCountView = (TextView) container.findViewById(R.id.txt_editSupplyPrice_currentCount);
            teamPriceTitle = (TextView) container.findViewById(R.id.txt_editSupplyPrice_teamPriceTitle);
            teamPrice = (TextView) container.findViewById(R.id.txt_editSupplyPrice_teamPrice);
            supplyPrice = (EditText) container.findViewById(R.id.edt_editSupplyPrice_supplyPrice);
            sellPrice = (EditText) container.findViewById(R.id.edt_editSupplyPrice_sellPrice);
            TextView sellTitle = (TextView) container.findViewById(R.id.txt_editSupplyPrice_sellPriceTitle);
            // Passes the label's existing text, a fixed colour and a hint suffix to
            // SpanUtil.highlightHint, so the sell price field is marked as optional.
            sellTitle.setText(SpanUtil.highlightHint(sellTitle.getText().toString(), Color.parseColor("#DDDDDD"), "（选填）"));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_editSupplyPrice_close) {
            dismiss();
        } else if (id == R.id.btn_editSupplyPrice_save) {
            // One object per row, in specRows order. Each object echoes the stored originals and
            // adds the typed prices as distributionCost and commendDistributionCost. An untouched
            // field is sent as an empty string; for example, supply "12.5" with sell left blank
            // gives distributionCost "12.5" and commendDistributionCost "".
            JSONArray array = new JSONArray();
            for (SpecPriceRow row : specRows) {
                JSONObject object = new JSONObject();
                String title = row.specName.getText().toString();
                String supply = row.supplyPrice.getText().toString();
                String sell = row.sellPrice.getText().toString();
                object.put("id", row.id);
                object.put("currentCost", row.currentCost);
                object.put("groupCost", row.groupCost);
                object.put("currentCount", row.currentCount);
                object.put("specName", title);
                object.put("distributionCost", supply);
                object.put("commendDistributionCost", sell);
                array.add(object);
            }
            // The dialog stays open here; only the success callback dismisses it.
            submitSpecs(array.toJSONString());
        }
    }

    private void submitSpecs(String prices) {
        HttpCallback<String> priceCallback = new HttpCallback<String>(getContext()) {
            @Override
            public void onSuccess(String response, String code, String msg) {
                ToastUtil.showToast(EditSupplyPriceDialog2.this.getContext(), msg);
                // callback is inherited from NormalDialog and may be unset; onConfirm receives
                // null because no result data is passed back.
                if (EditSupplyPriceDialog2.this.callback != null) {
                    EditSupplyPriceDialog2.this.callback.onConfirm(null);
                }
                EditSupplyPriceDialog2.this.dismiss();
            }

            @Override
            public void onFailure(HttpFailedData errorResponse) {
            }
        };
        // The goods fields are passed exactly as received in goodsInfo, next to the serialized
        // price array, and the call is queued asynchronously with the callback above.
        GoodsServiceHolder.INSTANCE.getService().createSupplyGoodsPrice(goodsInfo.id, goodsInfo.goodsStatus, prices, goodsInfo.operationFlag, goodsInfo.updateDate)
                .enqueue(priceCallback);
    }
}
