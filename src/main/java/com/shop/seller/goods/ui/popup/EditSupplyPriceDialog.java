/*
 * Lets a seller edit the supply price and suggested sell price of each spec of one goods item,
 * then submits all specs together. onCreate fills the header and calls buildSpecRows. That method
 * adds one row per spec and keeps a SpecViewHolder for each in specHolders. On save, the holders
 * are read in order into a JSON array, which is sent through one of two service calls chosen by
 * goodsSellType. On success the dialog shows the server message, calls the inherited callback with
 * null and dismisses. hasGroupBuy, set in the constructor, decides whether the group-price fields
 * are shown.
 */
package com.shop.seller.goods.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.util.SpanUtil;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.common.http.HttpCallback;
import com.shop.seller.common.wrapper.NormalDialog;
import com.shop.seller.goods.R;
import com.shop.seller.goods.http.GoodsServiceHolder;
import com.shop.seller.http.bean.OwnGoodsDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑供货价弹框
 */
public class EditSupplyPriceDialog extends NormalDialog implements View.OnClickListener {

    /**
     * Appended in buildSpecRows in goodsSpecList order; the save handler walks it in that same
     * order.
     */
    private List<SpecViewHolder> specHolders = new ArrayList<>();
    private LinearLayout container;

    /**是否包含团购*/
    private boolean hasGroupBuy;
    /**
     * Must be non-null, because the constructor reads its flags immediately.
     */
    private OwnGoodsDetailBean.GoodsInfoBean goodsInfo;
    public EditSupplyPriceDialog(Context context, OwnGoodsDetailBean.GoodsInfoBean goodsInfo) {
        super(context);
        this.goodsInfo = goodsInfo;
        // True when either flag is exactly "1"; null or any other value counts as false. For
        // example, groupFlag "0" with cashbackFlag "1" gives true.
        this.hasGroupBuy = "1".equals(goodsInfo.groupFlag) || "1".equals(goodsInfo.cashbackFlag);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_supply_price);
        Window win = getWindow();
        if(win != null){
            int horizontalMargin = (int)CommonUtil.dpToPx(getContext(),40);
            int verticalMargin = (int)CommonUtil.dpToPx(getContext(),50);
            // A 40dp horizontal and 50dp vertical padding on a MATCH_PARENT window insets the
            // dialog from the screen edges.
            win.getDecorView().setPadding(horizontalMargin,verticalMargin,
                    horizontalMargin,verticalMargin);
            win.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
        }
        container = (LinearLayout)findViewById(R.id.layout_editPrice_container);
        TextView goodsNameTxt = (TextView)findViewById(R.id.txt_editSupplyPrice_goodsName);
        TextView teamPriceTxt = (TextView)findViewById(R.id.txt_editSupplyPrice_teamNum);
        goodsNameTxt.setText(goodsInfo.goodsName);
        if(!hasGroupBuy){
            findViewById(R.id.txt_editSupplyPrice_teamPriceTitle).setVisibility(View.GONE);
            teamPriceTxt.setVisibility(View.GONE);
        } else {
            // For example, groupPersonCount "3" shows "3人"; a null count would print "null人".
            teamPriceTxt.setText(String.format("%s人",goodsInfo.groupPersonCount));
        }
        // Rows are built before the buttons get listeners, so specHolders is already filled when
        // save can be tapped.
        buildSpecRows();
        bindListener();
    }

    private void bindListener() {
        findViewById(R.id.btn_editSupplyPrice_close).setOnClickListener(this);
        findViewById(R.id.btn_editSupplyPrice_save).setOnClickListener(this);
    }

    private void buildSpecRows() {
        SpecViewHolder holder;
        // goodsSpecList must be non-null. An empty list adds no rows, and save then sends "[]".
        // Each spec gets a 14dp separator followed by its row.
        for(OwnGoodsDetailBean.GoodsSpecListBean bean : goodsInfo.goodsSpecList){
            //分割线
            View line = new View(getContext());
            line.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.default_bg));
            container.addView(line,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (int)CommonUtil.dpToPx(getContext(),14)));

            //SKU
            View rowView = LayoutInflater.from(getContext()).inflate(R.layout.item_edit_supply_price_spec,
                    container,false);
            container.addView(rowView);

            // The holder keeps the id, count and costs from the bean so that save can send them
            // back unchanged.
            holder = new SpecViewHolder(rowView,bean.currentCount,bean.id,bean.currentCost,bean.groupCost);
            specHolders.add(holder);
            holder.specNameText.setText(bean.specName);
            holder.priceText.setText(String.format("%s元",bean.currentCost));
            holder.countText.setText(String.format("%s个",bean.currentCount));
            // The two edit fields start at the current values; they are the only inputs the user
            // changes.
            holder.supplyPriceEdit.setText(bean.distributionCost);
            holder.sellPriceEdit.setText(bean.commendDistributionCost);
            if(hasGroupBuy){
                holder.teamPriceText.setText(String.format("%s元",bean.groupCost));
            } else {
                holder.teamPriceTitle.setVisibility(View.GONE);
                holder.teamPriceText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_editSupplyPrice_close) {
            dismiss();
        } else if (id == R.id.btn_editSupplyPrice_save) {
            // Only distributionCost and commendDistributionCost come from user input, sent as the
            // raw typed text, so an empty field becomes "". specName is read back from the label,
            // which holds bean.specName.
            JSONArray params = new JSONArray();
            for(SpecViewHolder holder : specHolders){
                JSONObject json = new JSONObject();
                String specName = holder.specNameText.getText().toString();
                String supplyPrice = holder.supplyPriceEdit.getText().toString();
                String sellPrice = holder.sellPriceEdit.getText().toString();
                json.put("id",holder.id);
                json.put("currentCost",holder.currentCost);
                json.put("groupCost",holder.groupCost);
                json.put("specName",specName);
                json.put("distributionCost",supplyPrice);
                json.put("commendDistributionCost",sellPrice);
                json.put("currentCount",holder.currentCount);
                params.add(json);
            }
            submitPrice(params.toJSONString());
        }
    }

    /**提交供货价*/
    private void submitPrice(String jsonPrice) {
        // The empty onFailure leaves the dialog open with the typed values intact.
        HttpCallback<Object> callback = new HttpCallback<Object>(getContext()) {
            @Override
            public void onSuccess(Object data, String code, String message) {
                ToastUtil.showToast(EditSupplyPriceDialog.this.getContext(),message);
                // callback is inherited from NormalDialog and may be unset, hence the null check.
                if(EditSupplyPriceDialog.this.callback != null){
                    EditSupplyPriceDialog.this.callback.onConfirm(null);
                }
                EditSupplyPriceDialog.this.dismiss();
            }

            @Override
            public void onFailure(HttpFailedData data) {
            }
        };

        // Type "2803" uses the self-and-supply endpoint, which takes operation and check flags.
        // Every other type uses the supply endpoint, which takes the update date, goods id and
        // preset id.
        if("2803".equals(this.goodsInfo.goodsSellType)){
            GoodsServiceHolder.INSTANCE.getService()
                    .updateSelfAndSupplyGoodsPrice(goodsInfo.id,goodsInfo.operationFlag,
                            goodsInfo.checkFlag,jsonPrice)
                    .enqueue(callback);
        } else {
            GoodsServiceHolder.INSTANCE.getService()
                    .updateSupplyGoodsPrice(goodsInfo.id,jsonPrice,goodsInfo.operationFlag,
                            goodsInfo.updateDate,goodsInfo.goodsId,goodsInfo.goodsPresetId)
                    .enqueue(callback);
        }
    }

    /**
     * Binds one spec row's views and carries that spec's fields that the user cannot edit.
     */
    private class SpecViewHolder{
        TextView specNameText;
        TextView priceText;
        TextView countText;
        TextView teamPriceTitle;
        TextView teamPriceText;
        EditText supplyPriceEdit;
        EditText sellPriceEdit;
        private String id; //规格ID，供货价用
        private String currentCount;
        private String currentCost;
        private String groupCost;
        SpecViewHolder(View root,String currentCount,String id,String currentCost,String groupCost){
            this.id = id;
            this.currentCount = currentCount;
            this.currentCost = currentCost;
            this.groupCost = groupCost;
            specNameText = (TextView)root.findViewById(R.id.txt_editSupplyPrice_specName);
            priceText = (TextView)root.findViewById(R.id.txt_editSupplyPrice_currentPrice);
            countText = (TextView)root.findViewById(R.id.txt_editSupplyPrice_currentCount);
            teamPriceTitle = (TextView) root.findViewById(R.id.txt_editSupplyPrice_teamPriceTitle);
            teamPriceText = (TextView)root.findViewById(R.id.txt_editSupplyPrice_teamPrice);
            supplyPriceEdit = (EditText)root.findViewById(R.id.edt_editSupplyPrice_supplyPrice);
            sellPriceEdit = (EditText)root.findViewById(R.id.edt_editSupplyPrice_sellPrice);
            // Appends the fixed suffix in #DDDDDD to whatever title text the layout supplies; it
            // runs once, when the holder is created.
            TextView sellPriceTitle = (TextView)root.findViewById(R.id.txt_editSupplyPrice_sellPriceTitle);
            String text = sellPriceTitle.getText().toString();
            sellPriceTitle.setText(SpanUtil.addColorSuffix(text,Color.parseColor("#DDDDDD"),"（选填）"));
        }
    }
}
