/*
 * Shows selectable evaluation tags as a list: each row's text is the bean's name, styled blue when
 * checked and grey otherwise. Rows whose bean reports isType toggle their check flag on tap and
 * then redraw the whole list, so the check state lives in the beans rather than in the views; taps
 * on other rows do nothing.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shop.seller.http.bean.EvaluateBaen;
import com.shop.seller.common.wrapper.BaseListAdapter;
import com.shop.seller365.R;

import java.util.List;

public class EvaluateAdapter extends BaseListAdapter {
    public int selectedPosition = 0;
    private Context context;
    
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Object item, int position) {
        // The base adapter hands over the row's item; the casts assume every item is an
        // EvaluateBaen and every holder came from createViewHolder.
        bindItem((EvaluateViewHolder) holder, (EvaluateBaen) item, position);
    }

    public EvaluateAdapter(Context context, List items) {
        super(context, items);
        this.context = context;
    }


    /**
     * Replaces the list reference without copying, then redraws every row.
     */
    public void setData(List<EvaluateBaen> items) {
        this.data = items;
        notifyDataSetChanged();
    }

    public EvaluateViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new EvaluateViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_evaluate, parent, false));
    }

    public void bindItem(EvaluateViewHolder holder, EvaluateBaen baen, final int position) {
        holder.tvName.setText(baen.getName());

        if (baen.isCheck()) {
            holder.tvName.setBackgroundResource(R.drawable.corners_theme_bule_bg_20);
            holder.tvName.setTextColor(context.getResources().getColor(R.color.theme_color));
        } else {
            holder.tvName.setBackgroundResource(R.drawable.corners_gray_white_bg_20);
            holder.tvName.setTextColor(context.getResources().getColor(R.color.gray_font));
        }
        // The listener reads the bean again from data by position at tap time; clearing the
        // listener for non-toggleable rows stops a recycled holder from keeping a listener bound
        // for an earlier row.
        if(((EvaluateBaen) data.get(position)).isType()) {
            holder.tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (((EvaluateBaen) data.get(position)).isCheck()) {
                        ((EvaluateBaen) data.get(position)).setCheck(false);
                    } else {
                        ((EvaluateBaen) data.get(position)).setCheck(true);
                    }
                    // Rebinding all rows is what repaints the tapped tag with its new colours.
                    notifyDataSetChanged();
                }
            });
        }else {
            holder.tvName.setOnClickListener(null);
        }
    }

    class EvaluateViewHolder extends BaseListAdapter.ViewHolder {
        private TextView tvName;

        EvaluateViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
