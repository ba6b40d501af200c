/*
 * Binds a list of store goods into grid cells, each showing an image, name, status label, profit
 * margin, supply price and monthly sales. onBindViewHolder fills the holder and stores two tags:
 * the item position on the name view and the adapter's mView on the status view. It then calls
 * update. update registers a global-layout callback that reads those tags back. For an odd
 * position, the callback compares heights with the cell one position earlier in the GridView and
 * stretches the shorter of the two so the pair lines up.
 */
package com.shop.seller.goods.ui.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.seller.common.http.HttpHelper;
import com.shop.seller.common.wrapper.BaseListAdapter;
import com.shop.seller.goods.R;
import com.shop.seller.http.bean.SellStoreBean;

import java.util.List;

public class SellStoreAdapter extends BaseListAdapter<SellStoreBean.ListBean, SellStoreAdapter.ViewHolder> {
    /**
     * Kept so the layout callback can find the on-screen child view of an item's left neighbour.
     */
    private GridView gridView;

    public int selectedIndex = 0;

    public SellStoreAdapter(Context context, GridView gridView, List<SellStoreBean.ListBean> data) {
        super(context, data);
        this.gridView = gridView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_sell_store, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, SellStoreBean.ListBean bean, int position) {
        // Read back in onGlobalLayout to decide whether this cell is paired with the one before
        // it, so it must be set before update runs.
        viewHolder.nameView.setTag(position);
        // This tag carries mView to the layout callback, which measures it and may resize it.
        viewHolder.typeView.setTag(mView);
        HttpHelper.loadImage(mContext, bean.getGoodsLogo(), 0, 0, viewHolder.imageView);
        // A status outside these six cases changes neither the label text nor its background, so a
        // recycled cell keeps whatever an earlier item set.
        switch (bean.getGoodsStatus()) {
            case "1500":
                viewHolder.typeView.setText("出售中");
                viewHolder.typeView.setBackgroundResource(R.drawable.font_bg);
                break;
            case "1501":
                viewHolder.typeView.setText("暂时无法出售");
                viewHolder.typeView.setBackgroundResource(R.drawable.theme_blue_70);
                break;
            case "1502":
                viewHolder.typeView.setText("已售完");
                viewHolder.typeView.setBackgroundResource(R.drawable.gray_bg_99999_70);
                break;
            case "1503":
                viewHolder.typeView.setText("仓库中");
                viewHolder.typeView.setBackgroundResource(R.drawable.gray_bg_99999_70);
                break;
            case "1504":
                viewHolder.typeView.setText("已失效");
                viewHolder.typeView.setBackgroundResource(R.drawable.gray_bg_99999_70);
                break;
            case "1505":
                viewHolder.typeView.setText("强制下架");
                viewHolder.typeView.setBackgroundResource(R.drawable.gray_bg_99999_70);
                break;
        }

        viewHolder.nameView.setText(bean.getGoodsName());
        viewHolder.profitMarginView.setText("利润率 " + bean.getProfitMargin());

        // The string "null" counts as missing as well as a real null. Visibility is set either way,
        // so a recycled view hidden for one item is shown again for the next.
        if (data.get(position).getProfitMargin() == null || data.get(position).getProfitMargin().equals("null")) {
            viewHolder.profitMarginView.setVisibility(View.GONE);
        } else {
            viewHolder.profitMarginView.setVisibility(View.VISIBLE);
        }

        viewHolder.supplyPriceView.setText("供货价 " + bean.getDistributionCost());

        if (data.get(position).getDistributionCost() == null || data.get(position).getDistributionCost().equals("null")) {

            viewHolder.supplyPriceView.setVisibility(View.GONE);
        } else {
            viewHolder.supplyPriceView.setVisibility(View.VISIBLE);
        }

        // Hidden on every bind; priceView is never filled with text here.
        viewHolder.priceView.setVisibility(View.GONE);
        viewHolder.salesVolumeView.setText("月销量 " + bean.getMonthlySales());

        // Called last, after both tags above are in place, because the callback it registers
        // depends on them.
        viewHolder.update();
    }

    class ViewHolder extends BaseListAdapter.ViewHolder {

        private ImageView imageView;
        private TextView nameView;
        private TextView typeView;
        private TextView profitMarginView;
        private TextView supplyPriceView;
        private TextView priceView;
        private TextView salesVolumeView;
        private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

        ViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.iv_image);
            this.nameView = (TextView) view.findViewById(R.id.tv_name);
            this.typeView = (TextView) view.findViewById(R.id.tv_type);
            this.profitMarginView = (TextView) view.findViewById(R.id.tv_profit_margin);
            this.supplyPriceView = (TextView) view.findViewById(R.id.tv_supply_price);
            this.priceView = (TextView) view.findViewById(R.id.tv_price);
            this.salesVolumeView = (TextView) view.findViewById(R.id.tv_sales_volume);
        }

        // Equalizes the height of an item in the right column with its left neighbour once laid out.
        public void update() {
            // The listener from the previous bind is removed before a new one is added, so a
            // recycled holder keeps a single callback.
            if (layoutListener != null) {
                this.nameView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int position = (int) nameView.getTag();
                    // Only odd positions act, pairing position p with p - 1. Position 0 fails both
                    // tests, so an even cell is only ever resized by its right neighbour's
                    // callback.
                    if (position > 0 && (position % 2 == 1)) {
                        View view = (View) typeView.getTag();
                        int height1 = view.getHeight();
                        // GridView child indexes count from the first visible position: for
                        // position 5 with first visible position 2, the neighbour is child 5 - 1 -
                        // 2 = 2. A neighbour scrolled out of view gives null, and that layout pass
                        // is skipped.
                        View child = gridView.getChildAt(position - 1 - gridView.getFirstVisiblePosition());
                        if (child == null) {
                            return;
                        }
                        int height2 = child.getHeight();
                        // Only the shorter cell changes, taking the taller one's height at full
                        // width. Heights 240 and 200 set the neighbour to 240; equal heights leave
                        // both as they are.
                        if (height1 > height2) {
                            child.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height1));
                        } else if (height1 < height2) {
                            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height2));
                        }
                    }
                }
            };
            this.nameView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }
}
