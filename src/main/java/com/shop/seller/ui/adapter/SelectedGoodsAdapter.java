/*
 * Binds product rows for a single-choice list, showing each item's image, name, source label and
 * stock. Rows with zero stock or a grayFlag of "1" are grayed out and lose their click handler.
 * The row whose goodsId equals the selectedGoodsId given to the constructor is shown ticked, and
 * no method here changes that id. A type label appears for a single self-check status.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.seller.http.ShopUtils;
import com.shop.seller.http.bean.ChooseGoodsBean;
import com.shop.seller.common.wrapper.BaseListAdapter;
import com.shop.seller365.R;

import java.util.List;

//选择商品的adapter
public class SelectedGoodsAdapter extends BaseListAdapter<ChooseGoodsBean.GoodsListBean, SelectedGoodsAdapter.SelectedGoodsViewHolder> {

    private String selectedGoodsId;

    public SelectedGoodsAdapter(Context context, List<ChooseGoodsBean.GoodsListBean> goods, String selectedGoodsId) {
        super(context, goods);
        this.selectedGoodsId = selectedGoodsId;
    }

    @Override
    public SelectedGoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedGoodsViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_all_goods_new, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectedGoodsViewHolder holder, final ChooseGoodsBean.GoodsListBean goods, int position) {
        ShopUtils.loadImage(mContext, goods.goodsLogo, R.drawable.ic_manage_shop_icon_default, holder.img_goods_icon);

        holder.goodsName.setText(goods.goodsName);
        if ("2800".equals(goods.goodsSellType)) {
            // Only a goodsSellType equal to "2800" gets the first label; any other value,
            // including null, gets the second.
            holder.tv_goods_from.setText("自营");
        } else {
            holder.tv_goods_from.setText("分销");
        }

        holder.tv_goods_inventory.setText(goods.currentCount);
        // Either condition alone grays the row; stock must be exactly "0", so a null count does
        // not gray it.
        if ("0".equals(goods.currentCount) || "1".equals(goods.grayFlag)) {

            //置灰，无法点击
            holder.getItemView().setOnClickListener(null);

            holder.goodsName.setTextColor(mContext.getResources().getColor(R.color.gray_font));
            holder.tv_goods_from.setTextColor(mContext.getResources().getColor(R.color.gray_font));
            holder.tv_goods_inventory.setTextColor(mContext.getResources().getColor(R.color.gray_font));

        } else {
            holder.goodsName.setTextColor(mContext.getResources().getColor(R.color.main_font));
            holder.tv_goods_from.setTextColor(mContext.getResources().getColor(R.color.main_font));
            holder.tv_goods_inventory.setTextColor(mContext.getResources().getColor(R.color.main_font));

        }
        // With an empty selectedGoodsId the tick state is left as the view had it; otherwise rows
        // whose goodsId matches are ticked and every other row is cleared.
        if (!TextUtils.isEmpty(selectedGoodsId)) {
            holder.checkBox.setSelected(goods.goodsId.equals(selectedGoodsId));
        }
        // The label shows only for a selfCheckStatus of exactly "1400" and is GONE for any other
        // value, including null.
        if ("1400".equals(goods.selfCheckStatus)) {
            holder.goodsTypeLabel.setVisibility(View.VISIBLE);
        } else {
            holder.goodsTypeLabel.setVisibility(View.GONE);
        }

    }


    /**
     * Caches the row's views once per holder so binding can set them directly.
     */
    class SelectedGoodsViewHolder extends ViewHolder {
        private TextView goodsName;
        private ImageView img_goods_icon;
        private TextView tv_goods_from;
        private TextView tv_goods_inventory;
        private ImageView checkBox;
        private TextView goodsTypeLabel;

        SelectedGoodsViewHolder(View itemView) {
            super(itemView);
            img_goods_icon = (ImageView) itemView.findViewById(R.id.img_goods_icon);
            goodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
            tv_goods_from = (TextView) itemView.findViewById(R.id.tv_goods_from);
            tv_goods_inventory = (TextView) itemView.findViewById(R.id.tv_goods_inventory);
            checkBox = (ImageView) itemView.findViewById(R.id.img_goods_check);
            goodsTypeLabel = (TextView) itemView.findViewById(R.id.goods_type);
        }
    }

}
