/*
 * Shows a two-level category tree as one flat RecyclerView list, where each row has a shield
 * toggle and top-level rows can expand to show their children. A category counts as top level when
 * its parentId is empty or "0". Expanding inserts the childrenList into types right after the
 * parent, and collapsing removes those children again, so the click handlers edit types directly.
 * The toggle writes closeFlag on the bean and its children, and notifyDataSetChanged then makes
 * bindItem redraw every row from those flags.
 */
package com.shop.seller.ui.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shop.seller.http.bean.TypeShieldBean;
import com.shop.seller.util.CommonUtil;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

public class TypeShieldAdapter extends RecyclerView.Adapter {
    /**
     * This list holds the top-level categories plus the children of each expanded one, and those
     * children sit directly after their parent.
     */
    private List<TypeShieldBean> types;
    private Context mContext;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((TypeShieldViewHolder) holder, position);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItemHolder(parent, viewType);

    }

    public TypeShieldAdapter(Context mContext, List<TypeShieldBean> types) {
        this.mContext=mContext;
        this.types = types;
    }

    @Override
    public int getItemCount() {
        return types == null ? 0 : types.size();
    }

    public TypeShieldViewHolder inflateItemHolder(ViewGroup parent, int viewType) {
        return new TypeShieldViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_type_shieldset, null));
    }

    public void bindItem(final TypeShieldViewHolder holder, int position) {
        final TypeShieldBean typeClassificationBean = types.get(position);
        holder.nameText.setText(typeClassificationBean.typeName);
        // The rotation is set here without animation, so a recycled arrow matches isExpanded; only
        // top-level rows can show the turned arrow.
        if ((TextUtils.isEmpty(typeClassificationBean.parentId)||"0".equals(typeClassificationBean.parentId))&&typeClassificationBean.isExpanded) {
            holder.arrowIcon.setRotation(180);
        } else {
            holder.arrowIcon.setRotation(0);
        }

        if (CommonUtil.isListEmpty(typeClassificationBean.childrenList)) {
            holder.arrowIcon.setVisibility(View.GONE);
        } else {
            holder.arrowIcon.setVisibility(View.VISIBLE);
        }
        // closeFlag: "1" shielded, "2" shielded through parent, otherwise open
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning the shield off from "1" also sets every child to "0". Children of a
                // collapsed parent are not in types, but their beans still change and show the new
                // state once the parent is expanded.
                if("1".equals(typeClassificationBean.closeFlag)){
                    typeClassificationBean.closeFlag="0";
                    holder.checkBox.setSelected(false);
                    if(!CommonUtil.isListEmpty(typeClassificationBean.childrenList)){
                        for (TypeShieldBean bean : typeClassificationBean.childrenList) {
                            bean.closeFlag="0";
                        }
                    }
                    notifyDataSetChanged();
                }else if("2".equals(typeClassificationBean.closeFlag)){
                    typeClassificationBean.closeFlag="0";
                    holder.checkBox.setSelected(false);
                    notifyDataSetChanged();
                }else {
                    typeClassificationBean.closeFlag="1";
                    holder.checkBox.setSelected(true);
                    if(!CommonUtil.isListEmpty(typeClassificationBean.childrenList)) {
                        for (TypeShieldBean bean : typeClassificationBean.childrenList) {
                            bean.closeFlag = "2";
                        }
                    }
                    notifyDataSetChanged();
                }

            }
        });

        if ("1".equals(typeClassificationBean.closeFlag)) {
            holder.checkBox.setBackgroundResource(R.drawable.selector_select_button);
            holder.checkBox.setSelected(true);
            holder.checkBox.setEnabled(true);
            holder.nameText.setTextColor(Color.GRAY);
        } else if ("2".equals(typeClassificationBean.closeFlag)) {
            // A row shielded through its parent gets a disabled toggle, so it cannot be switched
            // on its own.
            holder.checkBox.setBackgroundResource(R.drawable.icon_switch_s_disable);
            holder.checkBox.setEnabled(false);
            holder.nameText.setTextColor(Color.GRAY);
        } else {
            holder.checkBox.setBackgroundResource(R.drawable.selector_select_button);
            holder.checkBox.setEnabled(true);
            holder.checkBox.setSelected(false);
            holder.nameText.setTextColor(Color.parseColor("#49496a"));
        }
        if (TextUtils.isEmpty(typeClassificationBean.parentId)||"0".equals(typeClassificationBean.parentId)) {
            // Child rows are indented by 60dp, and top-level rows by 40dp.
            holder.rootLayout.setPadding((int) CommonUtil.dpToPx(mContext,40),0,0,0);
        } else {
            holder.rootLayout.setPadding((int) CommonUtil.dpToPx(mContext, 60), 0, 0, 0);
        }
        if (TextUtils.isEmpty(typeClassificationBean.parentId)||"0".equals(typeClassificationBean.parentId)) {
            // A top-level row is topped by a 10dp band, while a child row gets a 1dp line.
            holder.colorView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int) CommonUtil.dpToPx(mContext,10)));

        }else{
            holder.colorView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int) CommonUtil.dpToPx(mContext,1)));
        }

        if(position == 0){
            holder.colorView.setVisibility(View.GONE);
        }
    }


    class TypeShieldViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout primaryLayout;
        private ImageView checkBox;
        private TextView nameText;
        private ImageView arrowIcon;
        private LinearLayout colorView;
        private RelativeLayout rootLayout;


        TypeShieldViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.check_firstClassification);
            primaryLayout = itemView.findViewById(R.id.btn_item_primaryClassification);
            nameText = itemView.findViewById(R.id.txt_shopClassification_name);
            arrowIcon = itemView.findViewById(R.id.ic_shopClassification_arrow);
            colorView = itemView.findViewById(R.id.viewColor);
            rootLayout=itemView.findViewById(R.id.rel_type);

            primaryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    TypeShieldBean data = types.get(adapterPosition);
                    // Child rows and top-level rows without children only trigger a full refresh;
                    // expanding and collapsing apply only to top-level rows that have children.
                    if (TextUtils.isEmpty(data.parentId)||"0".equals(data.parentId)) {
                        if (CommonUtil.isListEmpty(data.childrenList)) {
                    notifyDataSetChanged();

                        } else {
                            int count;
                            if (data.isExpanded) {
                                // The removal notice assumes the children fill the rows right
                                // after the parent. For example, a parent at row 2 with 3 children
                                // removes rows 3 to 5.
                                types.removeAll(data.childrenList);
                                data.isExpanded = false;
                                count = data.childrenList.size();
                                notifyItemRangeRemoved(adapterPosition + 1, count);
                            } else {
                                // Expanding a parent that is shielded ("1") first marks every
                                // child "2", so the inserted rows show as shielded through it.
                                if("1".equals(data.closeFlag)){
                                    for (TypeShieldBean bean : data.childrenList) {
                                        // A null child ends the click before anything is inserted,
                                        // so types and isExpanded stay unchanged.
                                        if(bean==null){
                                            return;
                                        }
                                        bean.closeFlag="2";
                                    }
                                }else {
                                    for (TypeShieldBean bean : data.childrenList) {
                                        if(bean==null){
                                            return;
                                        }
                                    }
                                }
                                // For example, a parent at row 2 with 3 children puts them at rows
                                // 3, 4 and 5 and reports those 3 rows as inserted.
                                types.addAll(adapterPosition + 1, data.childrenList);
                                data.isExpanded = true;
                                count = data.childrenList.size();
                                notifyItemRangeInserted(adapterPosition + 1, count);
                            }
                            // The range notices do not rebind the parent row, so its arrow is
                            // turned here by animation.
                            rotateArrow(data.isExpanded, arrowIcon);
                        }
                    } else {
                        notifyDataSetChanged();
                    }

                }
            });
        }
    }

    private void rotateArrow(boolean expanded, ImageView view) {
        float start = view.getRotation();
        float end = expanded ? 180 : 0;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", start, end);
        // The arrow turns over 250 ms from its current angle, so a tap made during an earlier turn
        // still ends at the correct angle.
        animator.setDuration(250).start();

    }
    public List<TypeShieldBean> getData(){
        // Unlike getItemCount, which only treats a null list as empty, this method creates the
        // list, so callers always receive a non-null list that they can fill.
        if(types==null){
            types=new ArrayList<>();
        }
        return types;
    }
}
