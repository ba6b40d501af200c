/*
 * Shows a list of shop decoration parts as cells with a name and an icon, and turns the parts that
 * are linked to a type back into a JSON string. RecyclerView calls onCreateViewHolder and
 * onBindViewHolder, and these hand off to createClassificationViewHolder and bindClassification.
 * getData walks the same list object that the adapter displays, because the constructor keeps the
 * caller's list by reference instead of copying it.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.shop.seller.http.ShopUtils;
import com.shop.seller.http.bean.ShopFitUpInfoBean;
import com.shop.seller.ui.view.SelectableRoundedImageView;
import com.shop.seller365.R;

import java.util.List;

public class ClassificationModelAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * A null list shows zero items through getItemCount, but getData iterates it directly, so it
     * needs a non-null list.
     */
    private List<ShopFitUpInfoBean.ShopDecorationPartBean> decorationParts;

    ClassificationModelAdapter(Context context, List<ShopFitUpInfoBean.ShopDecorationPartBean> list) {
        mContext = context;
        decorationParts = list;
    }

    public ClassificationViewHolder createClassificationViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_classification_model, null);

        return new ClassificationViewHolder(v);
    }

    public void bindClassification(final ClassificationViewHolder holder, int listPosition) {

        ShopFitUpInfoBean.ShopDecorationPartBean bean = decorationParts.get(listPosition);
        // A null or empty typeName shows the placeholder text instead, so a slot that is not
        // filled in still renders a labelled cell.
        if (TextUtils.isEmpty(bean.typeName)) {
            holder.nameText.setText("请添加");
        } else {
            holder.nameText.setText(bean.typeName);
        }

        // ShopUtils.loadImage receives the bean's logo, the "none" drawable resource and the
        // target icon view.
        ShopUtils.loadImage(mContext, bean.typeLogo, R.drawable.ic_manage_shop_classification_none, holder.iconImage);
    }

    @Override
    public int getItemCount() {
        return decorationParts == null ? 0 : decorationParts.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ClassificationViewHolder classificationViewHolder = (ClassificationViewHolder) holder;
        bindClassification(classificationViewHolder, position);


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createClassificationViewHolder(parent, viewType);
    }

    public String getData() {
        JSONArray array = new JSONArray();
        for (ShopFitUpInfoBean.ShopDecorationPartBean bean : decorationParts) {
            // Parts without a relevanceTypeId are left out. For example, three parts where one has
            // an empty id give a two-element array, and a list with no linked parts gives "[]".
            if (TextUtils.isEmpty(bean.relevanceTypeId)) {
                continue;
            }
            JSONObject item = new JSONObject();
            item.put("typeName", bean.typeName);
            item.put("typeLogo", bean.typeLogo);
            item.put("relevanceTypeId", bean.relevanceTypeId);
            array.add(item);
        }

        return array.toJSONString();
    }

    /**
     * Looks up the name and icon views once for each inflated row, so binding only has to set
     * their content.
     */
    class ClassificationViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private SelectableRoundedImageView iconImage;

        ClassificationViewHolder(View v) {
            super(v);

            nameText = (TextView) v.findViewById(R.id.txt_classificationModel_name);
            iconImage = (SelectableRoundedImageView) v.findViewById(R.id.img_classificationModel_icon);
        }
    }
}
