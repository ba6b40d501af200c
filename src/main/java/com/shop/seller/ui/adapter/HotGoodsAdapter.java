/*
 * Displays a read-only preview of hot goods. Each row's layout contains two alternative view sets:
 * position 0 uses the "first" set and every other position uses the normal set. Because a holder
 * can be bound at different positions, its view references are looked up again on every bind.
 * Entries with no goodsId are drawn as placeholders without an image or price.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shop.seller.http.ShopUtils;
import com.shop.seller.http.bean.ShopFitUpInfoBean;
import com.shop.seller.util.SpanUtil;
import com.shop.seller365.R;

import java.util.List;

/**
 * 店铺预览：热销商品（只展示，第一个商品占整行）
 */
public class HotGoodsAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Held by reference; getGoods returns this same list, not a copy.
     */
    private List<ShopFitUpInfoBean.HotCommendGoodsListBean> goods;

    HotGoodsAdapter(Context context, List<ShopFitUpInfoBean.HotCommendGoodsListBean> goods) {
        this.mContext = context;
        this.goods = goods;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HotGoodsViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_hot_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HotGoodsViewHolder holder = (HotGoodsViewHolder) viewHolder;
        // Must run before the fields below are used, because goodsImage, goodsName and goodsPrice
        // are assigned there for the current position. A holder first bound at 0 and later at 3
        // switches to the normal views.
        holder.initView(position);
        ShopFitUpInfoBean.HotCommendGoodsListBean goodsListBean = goods.get(position);
        // An empty or null goodsId marks a placeholder slot.
        if (TextUtils.isEmpty(goodsListBean.goodsId)) {
            // 空位：不显示图片和价格
            holder.goodsImage.setVisibility(View.INVISIBLE);
            holder.goodsName.setText(mContext.getString(R.string.goods_name));
            // Cleared so a recycled row does not keep the previous item's price.
            holder.goodsPrice.setText("");
        } else {
            holder.goodsImage.setVisibility(View.VISIBLE);
            ShopUtils.loadImage(mContext, goodsListBean.goodsLogo, R.drawable.ic_manage_shop_icon_default, holder.goodsImage);
            holder.goodsName.setText(SpanUtil.setImageSpan(mContext, "　 " + goodsListBean.goodsName, "　", R.drawable.ic_manage_shop_hot));
            holder.goodsPrice.setTextColor(Color.parseColor("#EF3845"));
            // %s inserts specCostMin unchanged after the ¥ sign; a null price shows as "¥null".
            holder.goodsPrice.setText(String.format("¥%s", goodsListBean.specCostMin));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return goods == null ? 0 : goods.size();
    }

    public List<ShopFitUpInfoBean.HotCommendGoodsListBean> getGoods() {
        return goods;
    }

    /**
     * 布局中有两套视图：第0个显示first，其余显示normal；预览时不显示添加、删除按钮
     */
    class HotGoodsViewHolder extends RecyclerView.ViewHolder {
        private ImageView goodsImage;
        private TextView goodsName;
        private TextView goodsPrice;
        private RelativeLayout normalLayout;
        private RelativeLayout firstLayout;

        HotGoodsViewHolder(View itemView) {
            super(itemView);
            normalLayout = itemView.findViewById(R.id.layout_hotGoodsModel_normal);
            firstLayout = itemView.findViewById(R.id.layout_hotGoodsModel_first);
        }

        void initView(int position) {
            // Exactly one of the two view sets is visible, and it is chosen only by whether the
            // position is 0.
            firstLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            normalLayout.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            goodsImage = itemView.findViewById(position == 0 ? R.id.img_hotGoodsModel_first : R.id.img_hotGoodsModel);
            goodsName = itemView.findViewById(position == 0 ? R.id.txt_hotGoodsModel_goodsName_first : R.id.txt_hotGoodsModel_goodsName);
            goodsPrice = itemView.findViewById(position == 0 ? R.id.txt_hotGoodsModel_goodsCurrentPrice_first : R.id.txt_hotGoodsModel_goodsCurrentPrice);
            // The add and delete buttons of the chosen set are hidden because this is a preview;
            // buttons in the other set sit inside its hidden layout.
            itemView.findViewById(position == 0 ? R.id.btn_hotGoods_addGoods_first : R.id.btn_hotGoods_addGoods).setVisibility(View.GONE);
            itemView.findViewById(position == 0 ? R.id.btn_hotGoodsModel_del_first : R.id.btn_hotGoodsModel_del).setVisibility(View.GONE);
        }
    }
}
