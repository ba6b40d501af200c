/*
 * Shows the shop home page's hot-goods slots in a RecyclerView of at least five rows, filling
 * missing entries with empty beans. Row 0 uses a separate "first" layout inside the same item
 * view, and initView chooses which set of views the holder points at before each bind writes to
 * them. A slot with no goodsId shows an add button and a zero price. A filled slot shows the goods
 * image, its name with a hot icon, and its minimum spec price. Tapping the image posts an EventBus
 * message that carries an AllGoodsActivity intent, and tapping delete clears the bean in place and
 * rebinds that row.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shop.seller.http.ShopUtils;
import com.shop.seller.http.bean.ShopFitUpInfoBean;
import com.shop.seller.ui.activity.AllGoodsActivity;
import com.shop.seller.ui.manageshop.ManageShopHomepageFragment;
import com.shop.seller.ui.view.SelectableRoundedImageView;
import com.shop.seller.util.SpanUtil;
import com.shop.seller365.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页热销商品适配器
 */
public class HotGoodsAdapter2 extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * This is the same list object the caller passed in, so the placeholder padding added here
     * lands in the caller's list, and getData hands back this same object.
     */
    private List<ShopFitUpInfoBean.HotCommendGoodsListBean> goods;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((HotGoodsViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // RecyclerView binds rows through this three-argument overload, so bindItemWithPayloads is
        // the path rows take on screen; the payloads are passed along but never read.
        bindItemWithPayloads((HotGoodsViewHolder) holder,position,payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItemHolder(parent, viewType);

    }

    HotGoodsAdapter2(Context context, List<ShopFitUpInfoBean.HotCommendGoodsListBean> goods) {
        this.mContext = context;
        this.goods = goods;
        // A null list is swapped for a new empty one, so goods is not null after construction.
        if(this.goods==null){
            this.goods=new ArrayList<>();
        }
        // Pad the list with empty placeholders up to five slots
        for (int i = this.goods.size(); i < 5; i++) {
            // For example, with 2 goods, i takes the values 2, 3 and 4, adding three empty beans
            // for a total of five; a list that already has five or more entries is left unchanged.
            this.goods.add(new ShopFitUpInfoBean.HotCommendGoodsListBean());
        }
    }

    public HotGoodsViewHolder inflateItemHolder(ViewGroup parent, int viewType) {
        return new HotGoodsViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_hot_goods, parent, false));
    }

    public void bindItem(HotGoodsViewHolder holder, int position) {
        // initView has to run first, because it decides whether the view fields written below
        // belong to the first-row layout or the normal layout.
        holder.initView(position);
        ShopFitUpInfoBean.HotCommendGoodsListBean goodsListBean = goods.get(position);
        // An empty goodsId marks a placeholder slot, such as the padding beans added in the
        // constructor.
        if (TextUtils.isEmpty(goodsListBean.goodsId)) {
            holder.goodsName.setText(mContext.getString(R.string.goods_name));
            holder.goodsName.setTextColor(ContextCompat.getColor(mContext, R.color.gray_font));
            holder.addButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.GONE);
            holder.goodsPrice.setTextColor(Color.parseColor("#ACB3C7"));
            holder.goodsPrice.setText(SpanUtil.setDecimalSizeSpan("￥0.00", 15));
            ShopUtils.loadImage(mContext, goodsListBean.goodsLogo, 0, holder.goodsImage);
        } else {
            holder.addButton.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.VISIBLE);
            ShopUtils.loadImage(mContext, goodsListBean.goodsLogo, R.drawable.ic_manage_shop_icon_default, holder.goodsImage);
            holder.goodsName.setTextColor(ContextCompat.getColor(mContext, R.color.main_font));
            // The name is given an ideographic space and a plain space as a prefix, and
            // setImageSpan receives that ideographic space together with the hot icon drawable.
            holder.goodsName.setText(SpanUtil.setImageSpan(mContext,"　 "+goodsListBean.goodsName,"　",R.drawable.ic_manage_shop_hot));
            holder.goodsPrice.setTextColor(Color.parseColor("#EF3845"));
            // specCostMin is inserted through %s, so its text appears unchanged after the yen
            // sign, and a null value prints as "null".
            holder.goodsPrice.setText(String.format("¥%s", goodsListBean.specCostMin));
        }
    }
    public void bindItemWithPayloads(HotGoodsViewHolder holder, int position, List<Object> payloads) {
        holder.initView(position);
        ShopFitUpInfoBean.HotCommendGoodsListBean goodsListBean = goods.get(position);
        if (TextUtils.isEmpty(goodsListBean.goodsId)) {
            holder.goodsName.setText(mContext.getString(R.string.goods_name));
            holder.goodsName.setTextColor(ContextCompat.getColor(mContext, R.color.gray_font));
            holder.addButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.GONE);
            // Here the placeholder gets a flat filled shape in place of an image load, which is
            // the one way this method differs from bindItem.
            GradientDrawable shape=new GradientDrawable();
            shape.setColor(Color.parseColor("#F5F7FB"));
            holder.goodsImage.setImageDrawable(shape);
            holder.goodsPrice.setTextColor(Color.parseColor("#ACB3C7"));
            holder.goodsPrice.setText(SpanUtil.setDecimalSizeSpan("￥0.00", 15));
        } else {
            holder.addButton.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.VISIBLE);
            ShopUtils.loadImage(mContext, goodsListBean.goodsLogo, R.drawable.ic_manage_shop_icon_default, holder.goodsImage);
            holder.goodsName.setTextColor(ContextCompat.getColor(mContext, R.color.main_font));
            holder.goodsName.setText(SpanUtil.setImageSpan(mContext, "　 " + goodsListBean.goodsName, "　", R.drawable.ic_manage_shop_hot));
            holder.goodsPrice.setTextColor(Color.parseColor("#EF3845"));
            holder.goodsPrice.setText(String.format("¥%s", goodsListBean.specCostMin));
        }
    }


    @Override
    public int getItemCount() {
        // After the constructor runs, goods is never null, so this null check only matters if the
        // field is later set to null.
        return goods == null ? 0 : goods.size();
    }

    class HotGoodsViewHolder extends RecyclerView.ViewHolder {
        private SelectableRoundedImageView goodsImage;
        private TextView goodsName;
        private TextView goodsPrice;
        private TextView addButton;
        private ImageButton deleteButton;
        private RelativeLayout normalLayout;
        private RelativeLayout firstLayout;

        HotGoodsViewHolder(View itemView) {
            super(itemView);
            // Each inflated item contains both layout variants, and only their visibility decides
            // which one shows.
            normalLayout = itemView.findViewById(R.id.layout_hotGoodsModel_normal);
            firstLayout = itemView.findViewById(R.id.layout_hotGoodsModel_first);
        }

        public void initView(int position) {
            Log.d(getClass().getName(),"==initView: "+position);
            firstLayout.setVisibility(position ==0 ? View.VISIBLE : View.GONE);
            normalLayout.setVisibility(position ==0 ? View.GONE : View.VISIBLE);
            // The lookups are redone on every bind because a recycled holder can move between
            // position 0 and other positions, and the two variants use different view ids.
            goodsImage = itemView.findViewById(position == 0 ? R.id.img_hotGoodsModel_first : R.id.img_hotGoodsModel);
            goodsName = itemView.findViewById(position == 0 ? R.id.txt_hotGoodsModel_goodsName_first : R.id.txt_hotGoodsModel_goodsName);
            goodsPrice = itemView.findViewById(position == 0 ? R.id.txt_hotGoodsModel_goodsCurrentPrice_first : R.id.txt_hotGoodsModel_goodsCurrentPrice);
            addButton = itemView.findViewById(position == 0 ? R.id.btn_hotGoods_addGoods_first : R.id.btn_hotGoods_addGoods);
            deleteButton = itemView.findViewById(position == 0 ? R.id.btn_hotGoodsModel_del_first : R.id.btn_hotGoodsModel_del);

            // The listeners go on whichever variant's views were just looked up, and they read the
            // row through getAdapterPosition at click time, not through the position that was
            // bound.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    // -1 is RecyclerView.NO_POSITION, meaning the holder no longer maps to a row
                    // in the adapter.
                    if(adapterPosition==-1){
                        return;
                    }
                    goods.get(adapterPosition).clearData();
                    // notifyItemChanged without a payload makes RecyclerView bind this row again,
                    // so it is redrawn from the bean after clearData has run.
                    notifyItemChanged(adapterPosition);

                }
            });
            goodsImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition =  getAdapterPosition();
                    if(adapterPosition==-1){
                        return;
                    }
                    Intent intent = new Intent(mContext, AllGoodsActivity.class);
                    // For a placeholder slot, the goodsId passed here is empty or null.
                    intent.putExtra("chooseGoodsId", goods.get(adapterPosition).goodsId);
                    intent.putExtra("choosePosition", adapterPosition);
                    intent.putExtra("serviceType", "0");
                    intent.putExtra("isFromManageShop",true);
                    // The activity is not started at this point; the intent travels inside the
                    // event to whichever subscriber receives it.
                    EventBus.getDefault().post(new ManageShopHomepageFragment.EventMessage(1, intent, 11));

                }
            });
            itemView.postInvalidate();
        }
    }

    /**
     * Returns the live list, placeholder beans included, so callers see and share every change
     * made through this adapter.
     */
    public List<ShopFitUpInfoBean.HotCommendGoodsListBean> getData() {
        return goods;
    }
}
