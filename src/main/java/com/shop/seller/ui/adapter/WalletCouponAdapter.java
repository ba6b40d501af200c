/*
 * Renders a JSON array of wallet coupons in a ListView. Each row uses either a stacked layout for
 * a coupon held more than once or a single-coupon layout that shows the source and the validity
 * date. setCouponArray swaps in the array and refreshes the list, and getCount reports zero until
 * an array is set. The type, header and footer given to the constructor are stored, but getView
 * reads only the array and the context.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.shop.seller365.R;

public class WalletCouponAdapter extends BaseAdapter {
    /**
     * Stays null until setCouponArray is called, and getCount reports zero rows while it is null.
     */
    private JSONArray couponArray;
    private Context mContext;
    private int type = 1;
    private String header = "";
    private String footer = "";

    public WalletCouponAdapter(Context context, int type, String header, String footer) {
        this.mContext = context;
        this.type = type;
        this.header = header;
        this.footer = footer;
    }

    public void setCouponArray(JSONArray things) {
        this.couponArray = things;
        notifyDataSetChanged();
    }

    /**
     * Only stores the value; it does not call notifyDataSetChanged.
     */
    public void setHeader(String header) {
        this.header = header;
    }

    @Override
    public int getCount() {
        if (couponArray != null)
            return couponArray.size();
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the view passed in is not reused, so all the
        // lookups below run again for each row.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.order_adatper_p3_9_5_mywallet, null);
        TextView cost = (TextView) v.findViewById(R.id.money_text);
        TextView time_text = (TextView) v.findViewById(R.id.time_text);
        TextView check = (TextView) v.findViewById(R.id.checkBox);
        TextView ct = (TextView) v.findViewById(R.id.ct1);
        TextView type_text = (TextView) v.findViewById(R.id.type);
        LinearLayout coupon = (LinearLayout) v.findViewById(R.id.couponlayout);
        TextView description1 = (TextView) v.findViewById(R.id.description1);
        TextView tvcolor1 = (TextView) v.findViewById(R.id.tvcolor1);
        TextView tvcolor = (TextView) v.findViewById(R.id.tvcolor);
        RelativeLayout show_all = (RelativeLayout) v.findViewById(R.id.show_all);
        RelativeLayout show_one = (RelativeLayout) v.findViewById(R.id.show_one);
        TextView type2 = (TextView) v.findViewById(R.id.type2);
        TextView description2 = (TextView) v.findViewById(R.id.description2);
        // Fields are read by key name, and fastjson's getString returns null for a missing key,
        // which the string concatenations show as "null".
        JSONObject item = couponArray.getJSONObject(i);
        type2.setText("共" + item.getString("totalCount") + "张");
        cost.setText(item.getString("cost"));
        description1.setText(item.getString("useDescription"));
        check.setVisibility(View.GONE);
        // Any totalCount other than exactly "1" takes the stacked branch. For example, "3" shows
        // show_all and hides show_one.
        if (!item.getString("totalCount").equals("1")) {
            type2.setText("共" + item.getString("totalCount") + "张");
            type2.setTextColor(mContext.getResources().getColor(R.color.orangeFontColor));
            show_all.setVisibility(View.VISIBLE);
            show_one.setVisibility(View.GONE);
            // Only "0" counts as not activated; null or any other value gets the active style. In
            // this branch description2 and ct stay grey either way, and only the background,
            // tvcolor and cost change between grey and white.
            if ("0".equals(item.getString("activate"))) {
                coupon.setBackgroundResource(R.drawable.superposition_sel_bg);
                tvcolor.setTextColor(mContext.getResources().getColor(R.color.grayFontColor));
                cost.setTextColor(mContext.getResources().getColor(R.color.grayFontColor));
                description2.setTextColor(mContext.getResources().getColor(R.color.grayFontColor));
                ct.setTextColor(mContext.getResources().getColor(R.color.grayFontColor));
            } else {
                coupon.setBackgroundResource(R.drawable.superposition_bg);
                tvcolor.setTextColor(mContext.getResources().getColor(R.color.white));
                cost.setTextColor(mContext.getResources().getColor(R.color.white));
                description2.setTextColor(mContext.getResources().getColor(R.color.grayFontColor));
                ct.setTextColor(mContext.getResources().getColor(R.color.grayFontColor));
            }
        } else {
            // The single-coupon branch fills the source text and the validity date, which the
            // stacked branch leaves unset.
            type_text.setText(item.getString("sourceDescription"));
            type_text.setTextColor(mContext.getResources().getColor(R.color.orangeFontColor));
            time_text.setText("有效日期：" + item.getString("validDate"));
            show_all.setVisibility(View.GONE);
            show_one.setVisibility(View.VISIBLE);
            // Here the activate flag changes only the background drawable, and every text colour
            // is the same in both cases.
            if ("0".equals(item.getString("activate"))) {
                coupon.setBackgroundResource(R.drawable.not_activated);
                type_text.setTextColor(mContext.getResources().getColor(R.color.grayFontColor));
                tvcolor.setTextColor(mContext.getResources().getColor(R.color.white));
                cost.setTextColor(mContext.getResources().getColor(R.color.white));
                description1.setTextColor(mContext.getResources().getColor(R.color.grayFontColor));
                ct.setTextColor(mContext.getResources().getColor(R.color.grayFontColor));
            } else {
                coupon.setBackgroundResource(R.drawable.ticket_bg);
                type_text.setTextColor(mContext.getResources().getColor(R.color.grayFontColor));
                tvcolor.setTextColor(mContext.getResources().getColor(R.color.white));
                cost.setTextColor(mContext.getResources().getColor(R.color.white));
                description1.setTextColor(mContext.getResources().getColor(R.color.grayFontColor));
                ct.setTextColor(mContext.getResources().getColor(R.color.grayFontColor));
            }
        }
        return v;
    }


}
