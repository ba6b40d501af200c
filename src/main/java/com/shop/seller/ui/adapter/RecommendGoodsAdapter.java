/*
 * Binds a list of recommended goods into RecyclerView rows that show an image, a name, a price and
 * group-buy or cashback labels. onCreateViewHolder and onBindViewHolder only delegate to
 * createItemViewHolder and bindItemView, the latter casting the holder to
 * RecommendGoodsViewHolder, so every row uses the same layout. The adapter keeps the list
 * reference given to its constructor as it is and never changes it.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shop.seller.common.ui.view.TagView;
import com.shop.seller.http.ShopUtils;
import com.shop.seller.http.bean.RecommendGoodsBean;
import com.shop.seller.ui.view.SelectableRoundedImageView;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.SpanUtil;
import com.shop.seller365.R;

import java.util.List;

public class RecommendGoodsAdapter extends RecyclerView.Adapter {

  private List<RecommendGoodsBean> goods;
  private Context mContext;

  /**
   * Package-private, so only classes in this package can create the adapter.
   */
  RecommendGoodsAdapter(Context context, List<RecommendGoodsBean> data) {
    mContext = context;
    goods = data;
  }

  public RecommendGoodsViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    return new RecommendGoodsViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_recommend_goods_preview, parent, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindItemView((RecommendGoodsViewHolder) holder, position);
  }

  public void bindItemView(RecommendGoodsViewHolder holder, int position) {
    RecommendGoodsBean bean = goods.get(position);
    holder.goodsNameText.setText(bean.goodsName);
    // Prefixes the price with the yuan sign and passes 10sp, converted to pixels, as the span
    // size; for example, specCostMin "9.90" becomes "¥9.90" before styling.
    holder.priceText.setText(SpanUtil.setDecimalSizeSpan("¥" + bean.specCostMin, (int) CommonUtil.spToPx(10, mContext)));
    ShopUtils.loadImage(mContext, bean.goodsLogo, R.drawable.ic_manage_shop_icon_default, holder.goodsImage);
    // A flag counts as set only when it is exactly "1"; putting the constant first also treats a
    // null flag as unset. With both flags the tag gets two colors, with one flag it gets that
    // flag's own color, and with neither it is hidden.
    if ("1".equals(bean.groupFlag) && "1".equals(bean.cashbackFlag)) {
      holder.groupTag.setVisibility(View.VISIBLE);
      holder.groupTag.setTagColors(new int[]{Color.parseColor("#4F83F9"),
          Color.parseColor("#9E5AFF")});
    } else if ("1".equals(bean.groupFlag)) {
      holder.groupTag.setVisibility(View.VISIBLE);
      holder.groupTag.setTagColor(Color.parseColor("#F86678"));
    } else if ("1".equals(bean.cashbackFlag)) {
      holder.groupTag.setVisibility(View.VISIBLE);
      holder.groupTag.setTagColor(Color.parseColor("#5B7DFA"));
    } else {
      // Every branch sets visibility because a recycled holder keeps whatever its previous row
      // set.
      holder.groupTag.setVisibility(View.GONE);
    }
    if ("1".equals(bean.groupFlag)) {
      holder.groupTeamText.setVisibility(View.VISIBLE);
      // For groupPersonCount "3" this shows "3人拼".
      holder.groupTeamText.setText(String.format("%s人拼", bean.groupPersonCount));
    } else {
      holder.groupTeamText.setVisibility(View.GONE);
    }
    if ("1".equals(bean.cashbackFlag)) {
      holder.moneyTeamText.setVisibility(View.VISIBLE);
      // Uses the same groupPersonCount and the same wording as the group label.
      holder.moneyTeamText.setText(String.format("%s人拼", bean.groupPersonCount));
    } else {
      holder.moneyTeamText.setVisibility(View.GONE);
    }
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty instead of throwing.
    return null == goods ? 0 : goods.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemViewHolder(parent, viewType);
  }

  static class RecommendGoodsViewHolder extends RecyclerView.ViewHolder {
    SelectableRoundedImageView goodsImage;
    TextView goodsNameText;
    TextView priceText;
    TagView groupTag;
    TextView groupTeamText;
    TextView moneyTeamText;

    RecommendGoodsViewHolder(View itemView) {
      super(itemView);
      goodsImage = itemView.findViewById(R.id.img_recommendGoods);
      goodsNameText = itemView.findViewById(R.id.txt_recommendGoods_goodsName);
      priceText = itemView.findViewById(R.id.txt_recommendGoods_goodsCurrentPrice);
      groupTag = itemView.findViewById(R.id.bg_recommendGoods_group);
      groupTeamText = itemView.findViewById(R.id.txt_recommendGoods_groupTeam);
      moneyTeamText = itemView.findViewById(R.id.txt_recommendGoods_moneyTeam);
    }
  }

}
