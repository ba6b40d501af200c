/*
 * Adapts a list of PopWinBean items to single-line title rows for a ListView. The row whose item
 * reports isSelect() gets the theme color, and every other row gets the main font color.
 */
package com.shop.seller.goods.ui.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.shop.seller.goods.R;
import com.shop.seller.goods.http.bean.PopWinBean;

import java.util.List;

public class PopWinAdapter extends BaseAdapter {

    /**
     * Held by reference, so changes to the caller's list show up after notifyDataSetChanged.
     */
    private List<PopWinBean> list;
    private Context context;

    public PopWinAdapter(Context context, List<PopWinBean> list) {
        this.context=context;
        this.list=list;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the row id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        // Recycled rows reuse the ViewHolder stored in the tag, so findViewById runs only when a
        // row is first inflated.
        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.item_popwin,null);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.titleView=(TextView)convertView.findViewById(R.id.groupItem);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        holder.titleView.setText(list.get(position).getTitle());
        if(list.get(position).isSelect()){
            holder.titleView.setTextColor(context.getResources().getColor(R.color.theme_color));
        }else{
            holder.titleView.setTextColor(context.getResources().getColor(R.color.main_font));
        }
        return convertView;
    }

    static class ViewHolder{
        TextView titleView;
    }
}
