/*
 * Drives a RecyclerView grid of shop category slots. A bean with an empty typeName is a blank slot
 * that shows a prompt and hides its delete button. Tapping a slot posts an EventBus message
 * carrying an Intent for AddClassificationActivity, with the slot position and bean when the slot
 * is filled, or -1 when it is blank. Delete asks for confirmation and then removes the bean. If
 * that empties the list, it refills with eight blank slots, refreshes the grid and tells the
 * optional listener. getItems exposes the live list that all of these steps change.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.shop.seller.http.ShopUtils;
import com.shop.seller.http.bean.ShopFitUpInfoBean;
import com.shop.seller.ui.activity.AddClassificationActivity;
import com.shop.seller.ui.evaluate.AskDialog;
import com.shop.seller.ui.manageshop.ManageShopHomepageFragment;
import com.shop.seller.ui.view.SelectableRoundedImageView;
import com.shop.seller.util.SpanUtil;
import com.shop.seller.wrapper.MerchantDialog;
import com.shop.seller365.R;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.List;

public class ClassificationModelAdapter2 extends RecyclerView.Adapter{
    private List<ShopFitUpInfoBean.ShopDecorationPartBean> items;
    private Context mContext;
    private OnDataChangedListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((ClassificationViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createClassificationViewHolder(parent, viewType);
    }

    /**
     * Package-private, so only classes in this package can build it; the list is kept by
     * reference, not copied.
     */
    ClassificationModelAdapter2(Context context, List<ShopFitUpInfoBean.ShopDecorationPartBean> lData, OnDataChangedListener listener) {
        this.mContext = context;
        this.items = lData;
        this.listener = listener;
    }

    /**
     * Called after a confirmed deletion so the owner can react to the changed list.
     */
    interface OnDataChangedListener {
        void onDataChanged();
    }

    public ClassificationViewHolder createClassificationViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with a null parent, so the layout's root params are not applied
        // until the RecyclerView sets its own.
        return new ClassificationViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_classification_model, null));
    }

    public void bindItemView(ClassificationViewHolder holder, int position) {
        ShopFitUpInfoBean.ShopDecorationPartBean item = items.get(position);
        // A null or empty typeName marks a blank slot, which shows the prompt text and cannot be
        // deleted.
        if (TextUtils.isEmpty(item.typeName)) {
            holder.nameText.setText("请添加");
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.nameText.setText(item.typeName);
        }
        // The logo loads for both filled and blank slots; a blank or failed logo falls back to the
        // empty-category drawable.
        ShopUtils.loadImage(mContext, item.typeLogo, R.drawable.ic_manage_shop_classification_none, holder.iconImage);
    }

    class ClassificationViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private SelectableRoundedImageView iconImage;
        private ImageButton deleteButton;

        ClassificationViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txt_classificationModel_name);
            iconImage = itemView.findViewById(R.id.img_classificationModel_icon);
            deleteButton = itemView.findViewById(R.id.btn_classifyModel_del);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // getAdapterPosition returns -1 when the holder is no longer bound, e.g.
                    // during a pending layout pass, so the tap is ignored.
                    if (position == -1) {
                        return;
                    }
                    Intent intent = new Intent(mContext, AddClassificationActivity.class);
                    if (!TextUtils.isEmpty(items.get(position).typeName)) {
                        intent.putExtra("choosePosition", position);
                        // The bean is cast to Serializable for the extra, so its class must
                        // implement Serializable or this throws ClassCastException.
                        intent.putExtra("data", (Serializable) items.get(position));
                    } else {
                        // -1 tells the receiving screen that a new category is being added rather
                        // than an existing one edited.
                        intent.putExtra("choosePosition", -1);
                    }
                    // The Intent is not started here; it is wrapped in an EventMessage and posted
                    // for an EventBus subscriber to handle.
                    EventBus.getDefault().post(new ManageShopHomepageFragment.EventMessage(1, intent, 10));
                }
            });
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == -1) {
                        return;
                    }
                    // The bean is captured now so the confirmed removal targets this object even
                    // if positions shift while the dialog is open.
                    ShopFitUpInfoBean.ShopDecorationPartBean bean = items.get(position);
                    AskDialog.Builder builder = new AskDialog.Builder(mContext);
                    // The title embeds the category name and colors that name red through
                    // SpanUtil.
                    builder.setStyledTitle(SpanUtil.setColorSpans("是否删除 " + bean.typeName + " 分类", Color.parseColor("#FF4757"), bean.typeName))
                            .setContent("")
                            .setListener(new MerchantDialog.DialogListener() {
                                @Override
                                public void onResult(Bundle bundle) {
                                    // Removal is by object, using the bean's equals, so it takes
                                    // out the first matching entry.
                                    items.remove(bean);
                                    // keep the grid filled with empty slots once everything is deleted
                                    if (items.size() == 0) {
                                        // For example, deleting the last of three filled slots
                                        // leaves the list with eight blank beans, so the grid
                                        // shows eight prompts.
                                        for (int i = 0; i < 8; i++) {
                                            items.add(new ShopFitUpInfoBean.ShopDecorationPartBean());
                                        }
                                    }
                                    // A full refresh is used because both a removal and a possible
                                    // refill can happen in one step.
                                    notifyDataSetChanged();
                                    if (listener != null) {
                                        listener.onDataChanged();
                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            })
                            .show();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the grid shows no rows instead of throwing.
        return null == items ? 0 : items.size();
    }

    /**
     * Returns the live list, so a caller's changes affect the adapter directly and still need a
     * notify call to show.
     */
    public List<ShopFitUpInfoBean.ShopDecorationPartBean> getItems() {
        return items;
    }
}
