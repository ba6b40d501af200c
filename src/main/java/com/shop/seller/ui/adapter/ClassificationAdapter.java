/*
 * Lists classifications where each row embeds a nested instance of this same adapter for its
 * children. Clicking a top-level row that has children toggles it: the nested adapter's list is
 * filled or emptied and the arrow rotates. Clicking any other row hands the classification back to
 * the hosting LinkClassificationActivity. The expanded state lives on the bean (isExpanded), so
 * binding can rebuild a recycled row correctly. selectedId is handed down to every nested adapter,
 * so the selected classification is highlighted at either level.
 */
package com.shop.seller.ui.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shop.seller.http.bean.SystemClassificationBean;
import com.shop.seller.ui.activity.LinkClassificationActivity;
import com.shop.seller.util.CommonUtil;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 关联分类列表：一级分类可展开二级分类，选中的分类交回LinkClassificationActivity
 */
public class ClassificationAdapter extends RecyclerView.Adapter<ClassificationAdapter.ClassificationViewHolder> {

    /**
     * The click handler casts this to LinkClassificationActivity, so the adapter only works when
     * created from that activity.
     */
    private Context mContext;
    private List<SystemClassificationBean> classifications;
    /**
     * Compared with each row's id through TextUtils.equals to decide which row is drawn selected.
     */
    private String selectedId;

    public ClassificationAdapter(Context context, List<SystemClassificationBean> classifications, String selectedId) {
        this.mContext = context;
        this.classifications = classifications;
        this.selectedId = selectedId;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before data arrives.
        return classifications == null ? 0 : classifications.size();
    }

    @Override
    public ClassificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClassificationViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_shop_classification, parent, false));
    }

    @Override
    public void onBindViewHolder(ClassificationViewHolder holder, int position) {
        SystemClassificationBean classification = classifications.get(position);
        holder.nameText.setText(classification.typeName);
        holder.secondaryNameText.setVisibility(View.GONE);
        holder.countText.setVisibility(View.GONE);

        // Reset before the expanded check because a recycled holder may still carry a previous
        // row's 180° arrow.
        holder.arrowIcon.setRotation(0f);
        holder.primaryButton.setSelected(TextUtils.equals(selectedId, classification.id));

        // 复用的holder先清空上一行的二级分类，已展开的一级分类重新显示其二级分类
        holder.secondAdapter.classifications.clear();
        if (isRoot(classification) && classification.isExpanded) {
            holder.secondAdapter.classifications.addAll(classification.childrenTypeList);
            holder.arrowIcon.setRotation(180f);
        }
        // A single full refresh after the rebuild on bind; the click path uses range notifications
        // instead, so the item animator can animate the opening and closing.
        holder.secondAdapter.notifyDataSetChanged();

        // 没有二级分类的显示勾选图标，点击即选中
        if (CommonUtil.isEmptyList(classification.childrenTypeList)) {
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.arrowIcon.setVisibility(View.GONE);
        } else {
            holder.checkIcon.setVisibility(View.GONE);
            holder.arrowIcon.setVisibility(View.VISIBLE);
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.typeInfoLayout.getLayoutParams();
        // Top-level rows are indented 40dp and children 60dp, so a child reads as one level deeper
        // inside its parent's nested list.
        params.leftMargin = (int) CommonUtil.dp2px(mContext, isRoot(classification) ? 40 : 60);
        holder.typeInfoLayout.setLayoutParams(params);
    }

    private boolean isRoot(SystemClassificationBean classification) {
        // An empty or null parentId, or "0", counts as top level; for example, parentId "12" makes
        // the row a child and its click selects it.
        return TextUtils.isEmpty(classification.parentId) || "0".equals(classification.parentId);
    }

    class ClassificationViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout primaryButton;
        private RelativeLayout typeInfoLayout;
        private ImageView checkIcon;
        private ImageView arrowIcon;
        private TextView nameText;
        private TextView secondaryNameText;
        private TextView countText;
        private RecyclerView secondList;
        /**
         * One nested adapter per holder. Its list starts empty and is refilled from whichever row
         * the holder is bound to, or from a click.
         */
        private ClassificationAdapter secondAdapter;

        ClassificationViewHolder(View itemView) {
            super(itemView);
            primaryButton = itemView.findViewById(R.id.btn_item_primaryClassification);
            typeInfoLayout = itemView.findViewById(R.id.layout_firstTypeInfo);
            checkIcon = itemView.findViewById(R.id.check_firstClassification);
            arrowIcon = itemView.findViewById(R.id.ic_shopClassification_arrow);
            nameText = itemView.findViewById(R.id.txt_shopClassification_name);
            secondaryNameText = itemView.findViewById(R.id.txt_shopClassification_name1);
            countText = itemView.findViewById(R.id.txt_shopClassification_num);
            secondList = itemView.findViewById(R.id.secondList_shopClassification);

            secondList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            secondList.setItemAnimator(new DefaultItemAnimator());
            // The nested adapter receives the same selectedId, so a selected child is highlighted
            // inside its parent's list.
            secondAdapter = new ClassificationAdapter(mContext, new ArrayList<SystemClassificationBean>(), selectedId);
            secondList.setAdapter(secondAdapter);

            primaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION while the holder has no current
                    // adapter position; the guard avoids calling get(-1).
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    SystemClassificationBean classification = classifications.get(position);
                    // 二级分类或没有二级分类的一级分类直接选中，其余的展开/收起
                    if (!isRoot(classification) || CommonUtil.isEmptyList(classification.childrenTypeList)) {
                        ((LinkClassificationActivity) mContext).returnResult(classification);
                        return;
                    }
                    secondAdapter.classifications.clear();
                    if (classification.isExpanded) {
                        // The removed range matches the range inserted on expand, because both use
                        // the size of childrenTypeList. For example, 3 children are inserted at
                        // 0–2 and later removed from 0–2.
                        secondAdapter.notifyItemRangeRemoved(0, classification.childrenTypeList.size());
                        classification.isExpanded = false;
                    } else {
                        secondAdapter.classifications.addAll(classification.childrenTypeList);
                        secondAdapter.notifyItemRangeInserted(0, classification.childrenTypeList.size());
                        classification.isExpanded = true;
                    }
                    // Starts from the arrow's current angle, so a quick second click continues
                    // from wherever the arrow is. 180 means expanded and 0 means collapsed,
                    // matching the angles set during bind.
                    ObjectAnimator.ofFloat(arrowIcon, "rotation", arrowIcon.getRotation(),
                            classification.isExpanded ? 180f : 0f).setDuration(250).start();
                }
            });
        }
    }
}
