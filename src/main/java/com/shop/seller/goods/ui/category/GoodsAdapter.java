/*
 * Fills one goods-management row per goods item and routes the row's buttons to callbacks.
 * createViewHolder inflates the row, and PhotoViewHolder looks its views up once. bindGoods then
 * resets the row's optional parts, fills name, sales, stock and prices, and shows tip boxes and
 * tags. It switches on goodsSellType to pick which supply controls and tags appear, and calls
 * setStatusTag for the status badge. A click listener built per binding captures the goods item
 * and position, and passes taps to the GoodsMorePopup.Callback, the OnCloseTipsListener or a
 * GoodsMorePopup it opens under the more button.
 */
package com.shop.seller.goods.ui.category;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.SpanUtil;
import com.shop.seller.common.http.HttpHelper;
import com.shop.seller.common.ui.view.IconText;
import com.shop.seller.common.ui.view.TagView;
import com.shop.seller.common.wrapper.BaseListAdapter;
import com.shop.seller.goods.R;
import com.shop.seller.http.bean.AllGoodsBean;
import com.shop.seller.goods.ui.popup.GoodsMorePopup;

public class GoodsAdapter extends BaseListAdapter<AllGoodsBean.GoodsInfoBean, BaseListAdapter.ViewHolder> {

    /**
     * Receives stock, price and share actions from the row buttons and is also handed to each
     * GoodsMorePopup. It is called without a null check, so it must be set whenever a button can
     * be tapped.
     */
    private GoodsMorePopup.Callback listener;
    /**
     * Compared with 2 and 3 when the more button is tapped; either value lets the popup offer
     * removal for every goods item.
     */
    private int pageType;
    /**
     * May be null; both close buttons check for it before calling.
     */
    private OnCloseTipsListener closeListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder comes from createViewHolder, which is what makes the PhotoViewHolder cast
        // in onBindViewHolder hold.
        return createViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(BaseListAdapter.ViewHolder holder, AllGoodsBean.GoodsInfoBean data, int position) {
        bindGoods((PhotoViewHolder) holder,(AllGoodsBean.GoodsInfoBean) data,position);
    }

    /**
     * Told when a tip box is closed. The second argument is "1" when the closed box held
     * supplyMessage and "0" when it held message.
     */
    public interface OnCloseTipsListener {
        void onCloseTips(AllGoodsBean.GoodsInfoBean goods, String pageType);
    }

    public GoodsAdapter(Context context, int pageType, GoodsMorePopup.Callback listener, OnCloseTipsListener closeListener) {
        super(context);
        this.listener = listener;
        this.pageType = pageType;
        this.closeListener = closeListener;
    }

    /**
     * Holds every view of one item_manage_goods_list row, looked up once at creation so that
     * binding only sets text, colors, visibility and listeners.
     */
    class PhotoViewHolder extends BaseListAdapter.ViewHolder {
        private ImageView goodsIcon;
        private IconText editSupplyPriceButton;
        private IconText beSupplyGoodsButton;
        private TagView recommendTag;
        private TextView supplyPriceText;
        private TagView bigGoodsStatusTag;
        private ImageView teamTitleIcon;
        private ImageView moneyTitleIcon;
        private TagView newGoodsTag;
        private TextView incomePriceText;
        private RelativeLayout supplyTipsLayout;
        private TagView supplyCheckStatusTag;
        private TagView selfGoodsTag;
        private TagView supplyGoodsTag;
        private TagView distributeGoodsTag;
        private TextView supplyTipsContent;
        private TextView supplyTimeText;
        private TextView tipsTimeText;
        private ImageButton closeSupplyTipsButton;
        private LinearLayout supplyLayout;
        private View supplyLine;
        private TextView tipsContentText;
        private TagView goodsStatusTag;
        private TextView minPriceText;
        private TextView maxPriceText;
        private TextView teamPriceText;
        private TextView inventoryText;
        private TextView goodsNameText;
        private TextView monthSellText;
        private ImageButton moreButton;
        private RelativeLayout tipsLayout;

        private ImageButton closeTipsButton;

        PhotoViewHolder(View view) {
            super(view);
            goodsIcon = view.findViewById(R.id.img_manageGoods_icon);
            recommendTag = view.findViewById(R.id.tag_manageGoods_recommend);
            supplyPriceText = view.findViewById(R.id.txt_manageGoods_supplyPrice);
            bigGoodsStatusTag = view.findViewById(R.id.txt_manageGoods_bigGoodsStatus);
            teamTitleIcon = view.findViewById(R.id.txt_manageGoods_teamTitle);
            moneyTitleIcon = view.findViewById(R.id.txt_manageGoods_moneyTitle);
            newGoodsTag = view.findViewById(R.id.tag_manageGoods_newGoods);
            incomePriceText = view.findViewById(R.id.txt_manageGoods_incomePrice);
            supplyTipsLayout = view.findViewById(R.id.layout_manageGoods_supplyTips);
            supplyCheckStatusTag = view.findViewById(R.id.txt_manageGoods_supplyGoodsCheckStatus);
            selfGoodsTag = view.findViewById(R.id.txt_manageGoods_selfGoodsTag);
            supplyGoodsTag = view.findViewById(R.id.txt_manageGoods_supplyGoodsTag);
            distributeGoodsTag = view.findViewById(R.id.txt_manageGoods_distributeGoodsTag);
            supplyTipsContent = view.findViewById(R.id.txt_manageGoods_supplyTipsContent);
            supplyTimeText = view.findViewById(R.id.txt_manageGoods_supplyTime);
            tipsTimeText = view.findViewById(R.id.txt_manageGoods_tipsTime);
            closeSupplyTipsButton = view.findViewById(R.id.btn_manageGoods_closeSupplyTips);
            supplyLayout = view.findViewById(R.id.layout_manageGoods_supply);
            tipsContentText = view.findViewById(R.id.txt_manageGoods_tipsContent);
            goodsStatusTag = view.findViewById(R.id.txt_manageGoods_goodsStatus);
            minPriceText = view.findViewById(R.id.txt_manageGoods_minPrice);
            maxPriceText = view.findViewById(R.id.txt_manageGoods_maxPrice);
            teamPriceText = view.findViewById(R.id.txt_manageGoods_teamPrice);
            inventoryText = view.findViewById(R.id.txt_manageGoods_inventory);
            goodsNameText = view.findViewById(R.id.txt_manageGoods_goodsName);
            monthSellText = view.findViewById(R.id.txt_manageGoods_monthSell);
            moreButton = view.findViewById(R.id.btn_manageGoods_more);
            tipsLayout = view.findViewById(R.id.layout_manageGoods_tips);
            closeTipsButton = view.findViewById(R.id.btn_manageGoods_closeTips);
            editSupplyPriceButton = view.findViewById(R.id.btn_manageGoods_editSupplyPrice);
            beSupplyGoodsButton = view.findViewById(R.id.btn__manageShop_beSupplyGoods);
            supplyLine = view.findViewById(R.id.line_manageGoods_supply);
        }
    }


    public PhotoViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new PhotoViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_goods_list, parent, false));
    }


    public void bindGoods(PhotoViewHolder holder, AllGoodsBean.GoodsInfoBean goods, int position) {
        HttpHelper.loadImage(mContext, goods.goodsLogo,
                R.drawable.ic_manage_shop_icon_default,
                R.drawable.ic_manage_shop_icon_default,
                holder.goodsIcon);

        // These start hidden for every item, and only sell type "2802" or "2803" shows them again,
        // so a row never keeps a value from another item. INVISIBLE keeps their layout space.
        holder.supplyCheckStatusTag.setVisibility(View.INVISIBLE);
        holder.supplyPriceText.setVisibility(View.INVISIBLE);

        holder.incomePriceText.setVisibility(View.INVISIBLE);
        holder.goodsNameText.setText(goods.goodsName);
        holder.monthSellText.setText(String.format("月销量 %s", goods.monthlySales));
        holder.inventoryText.setText(String.format("库存 %s", goods.currentCount));
        // One price is shown when the spec minimum is non-empty and equal to the maximum, else a
        // range. For example, min "9.9" and max "9.9" give "9.9" with an empty max field, while
        // min "5" and max "8" give "5" and "~8". The size passed is 12sp converted to pixels.
        if (!TextUtils.isEmpty(goods.specCostMin) && goods.specCostMin.equals(goods.specCostMax)) {
            holder.minPriceText.setText(SpanUtil.createPriceText(String.format("%s", goods.specCostMax), (int) CommonUtil.spToPx(12, mContext)));
            holder.maxPriceText.setText("");
        } else {
            holder.minPriceText.setText(SpanUtil.createPriceText(String.format("%s", goods.specCostMin), (int) CommonUtil.spToPx(12, mContext)));
            holder.maxPriceText.setText(SpanUtil.createPriceText(String.format("~%s", goods.specCostMax), (int) CommonUtil.spToPx(12, mContext)));
        }

        // The group and cashback icons follow their flags. When the cashback flag is set, the team
        // price gets the blue background and text color; otherwise it gets the red ones, even if
        // only the group flag is set.
        holder.teamTitleIcon.setVisibility(goods.isGroupFlag() ? View.VISIBLE : View.GONE);
        holder.moneyTitleIcon.setVisibility(goods.isCashbackFlag() ? View.VISIBLE : View.GONE);

        holder.teamPriceText.setBackgroundResource(goods.isCashbackFlag() ? R.drawable.bg_manage_goods_price_blue : R.drawable.bg_manage_goods_price_red);

        holder.teamPriceText.setTextColor(Color.parseColor(goods.isCashbackFlag() ? "#6392FE" : "#ff4757"));

        // The team price shows only when at least one flag is set. groupCostMin "19" with max "19"
        // gives "¥19", while "10" and "15" give "¥10~15".
        if (goods.isGroupFlag() || goods.isCashbackFlag()) {
            holder.teamPriceText.setVisibility(View.VISIBLE);

            if (goods.groupCostMin != null && goods.groupCostMin.equals(goods.groupCostMax)) {
                holder.teamPriceText.setText(String.format("¥%s", goods.groupCostMax));
            } else {
                holder.teamPriceText.setText(String.format("¥%s~%s", goods.groupCostMin, goods.groupCostMax));
            }
        } else {
            holder.teamPriceText.setVisibility(View.GONE);
        }


        // The three source tags and both tip boxes are hidden here, and the steps below show only
        // the ones that apply, so each visibility is set again on every binding.
        holder.selfGoodsTag.setVisibility(View.GONE);
        holder.supplyGoodsTag.setVisibility(View.GONE);
        holder.distributeGoodsTag.setVisibility(View.GONE);

        // Comparing as "1".equals(...) keeps a null flag from throwing; any value other than "1"
        // hides the tag.
        holder.recommendTag.setVisibility("1".equals(goods.sellerCommendFlag) ? View.VISIBLE : View.GONE);
        holder.newGoodsTag.setVisibility("1".equals(goods.newGoodsCommendFlag) ? View.VISIBLE : View.GONE);
        holder.tipsLayout.setVisibility(View.GONE);
        holder.supplyTipsLayout.setVisibility(View.GONE);

        // With only message, it goes in the supply tip box. With supplyMessage, that box shows
        // supplyMessage, and the second tips box shows message when it is also present. With
        // neither, both boxes stay hidden.
        if (TextUtils.isEmpty(goods.supplyMessage)) {
            if (!TextUtils.isEmpty(goods.message)) {
                holder.supplyTipsLayout.setVisibility(View.VISIBLE);
                holder.supplyTipsContent.setText(goods.message);
                holder.supplyTimeText.setText(goods.messageDate);
            }
        } else {
            holder.supplyTipsLayout.setVisibility(View.VISIBLE);
            holder.supplyTipsContent.setText(goods.supplyMessage);
            holder.supplyTimeText.setText(goods.supplyMessageDate);

            if (!TextUtils.isEmpty(goods.message)) {
                holder.tipsLayout.setVisibility(View.VISIBLE);
                holder.tipsContentText.setText(goods.message);
                holder.tipsTimeText.setText(goods.messageDate);
            }
        }

        // Both supply buttons start unselected and the edit button hidden. Selection is what the
        // click listener checks, and only sell types "2801" and "2803" set it.
        holder.editSupplyPriceButton.setSelected(false);
        holder.editSupplyPriceButton.setVisibility(View.GONE);
        holder.beSupplyGoodsButton.setSelected(false);

        // goodsSellType must not be null, since a switch on a null String throws
        // NullPointerException. A code other than the four below leaves the defaults set above.
        switch (goods.goodsSellType) {
            case "2800": {

                // Shows the supply area and line, the status badge and the self-goods tag. The
                // buttons stay unselected, so beSupplyGoodsButton shares the item and the edit
                // button stays hidden.
                holder.supplyLayout.setVisibility(View.VISIBLE);
                holder.supplyLine.setVisibility(View.VISIBLE);
                setStatusTag(goods.goodsStatus, holder.goodsStatusTag, holder.bigGoodsStatusTag);
                holder.selfGoodsTag.setVisibility(View.VISIBLE);
            }
            break;

            case "2801": {
                // With the buttons selected, the edit button reports onSetStock and the other
                // reports onSetPrice. The supply area and line are hidden, and only the supply tag
                // shows.
                holder.editSupplyPriceButton.setSelected(true);
                holder.editSupplyPriceButton.setVisibility(View.VISIBLE);
                holder.beSupplyGoodsButton.setSelected(true);
                holder.supplyLayout.setVisibility(View.GONE);
                holder.supplyLine.setVisibility(View.GONE);
                setStatusTag(goods.goodsStatus, holder.goodsStatusTag, holder.bigGoodsStatusTag);
                holder.supplyGoodsTag.setVisibility(View.VISIBLE);
            }
            break;

            case "2802": {
                holder.supplyLayout.setVisibility(View.GONE);
                holder.supplyLine.setVisibility(View.GONE);
                setStatusTag(goods.goodsStatus, holder.goodsStatusTag, holder.bigGoodsStatusTag);
                holder.distributeGoodsTag.setVisibility(View.VISIBLE);

                // Only this type shows the income price, built from minDistributionCost, e.g. "进货价
                // 12.5".
                holder.incomePriceText.setVisibility(View.VISIBLE);
                holder.incomePriceText.setText(String.format("进货价 %s", goods.minDistributionCost));
            }
            break;

            case "2803": {
                // Combines the self and supply cases: supply area, selected buttons and both tags,
                // plus the supply price from minDistributionCost in parentheses.
                holder.supplyLayout.setVisibility(View.VISIBLE);
                holder.supplyLine.setVisibility(View.VISIBLE);
                holder.editSupplyPriceButton.setSelected(true);
                holder.editSupplyPriceButton.setVisibility(View.VISIBLE);
                holder.beSupplyGoodsButton.setSelected(true);
                holder.selfGoodsTag.setVisibility(View.VISIBLE);
                holder.supplyGoodsTag.setVisibility(View.VISIBLE);
                holder.supplyPriceText.setVisibility(View.VISIBLE);
                holder.supplyPriceText.setText(String.format("(供货价%s)", goods.minDistributionCost));

                setStatusTag(goods.goodsStatus, holder.goodsStatusTag, holder.bigGoodsStatusTag);
                // The check status badge uses the same code labels as goodsStatus but has no large
                // status view, so code "1501" only hides it.
                if (!TextUtils.isEmpty(goods.checkStatus)) {
                    holder.supplyCheckStatusTag.setVisibility(View.VISIBLE);
                    setStatusTag(goods.checkStatus, holder.supplyCheckStatusTag, null);
                } else {
                    holder.supplyCheckStatusTag.setVisibility(View.INVISIBLE);
                }
            }
            break;
        }

        // Rebuilt on each binding so it captures this goods item and position. One listener serves
        // all five buttons and tells them apart by view id, so an id changed in the layout must
        // change here too.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.btn_manageGoods_editSupplyPrice) {
                    // A tap while the button is unselected does nothing.
                    if (holder.editSupplyPriceButton.isSelected()) {
                        listener.onSetStock(position);
                    }

                } else if (id == R.id.btn__manageShop_beSupplyGoods) {
                    // Selected buttons call onSetPrice; unselected ones, as for sell types "2800"
                    // and "2802", share the item through onShare.
                    if (holder.beSupplyGoodsButton.isSelected()) {
                        listener.onSetPrice(position);
                    } else {
                        share(position);
                    }
                } else if (id == R.id.btn_manageGoods_more) {
                    // Removal is offered on page types 2 and 3, or for code "1403", which
                    // setStatusTag labels 草稿. "1504" is the code labelled 已失效.
                    boolean enableRemove = pageType == 2
                            || pageType == 3
                            || "1403".equals(goods.goodsStatus);
                    boolean distribute = "2802".equals(goods.goodsSellType);
                    boolean expired = "1504".equals(goods.goodsStatus);
                    GoodsMorePopup popup = new GoodsMorePopup(mContext, position,
                            "1".equals(goods.buttonFlag) || "3".equals(goods.buttonFlag), enableRemove, distribute, listener, goods.buttonName, expired);
                    int spaceWidth =0;
                    // Both branches land on the same values. With distribute the offset is about
                    // -169dp (-234 + 65 when removal is off); otherwise it is about -234dp (-299 +
                    // 65 when removal is off), give or take a pixel from the int casts.
                    if (enableRemove) {
                        spaceWidth = distribute ? (int) -CommonUtil.dpToPx(mContext, 169) : (int) -CommonUtil.dpToPx(mContext, 234);
                    } else {
                        spaceWidth = distribute ? (int) -CommonUtil.dpToPx(mContext, 234) : (int) -CommonUtil.dpToPx(mContext, 299);
                        spaceWidth += CommonUtil.dpToPx(mContext, 65);
                    }
                    // 弹窗相对更多按钮的水平偏移
                    popup.showAsDropDown(holder.moreButton, spaceWidth, 0);
                } else if (id == R.id.btn_manageGoods_closeTips) {
                    if (closeListener != null) {
                        // The lower tips box only ever shows message, so closing it always reports
                        // "0".
                        closeListener.onCloseTips(goods, "0");
                    }
                } else if (id == R.id.btn_manageGoods_closeSupplyTips) {
                    if (closeListener != null) {
                        // The upper box holds supplyMessage when there is one, so "1" is reported
                        // then; otherwise it held message and "0" is reported.
                        if (TextUtils.isEmpty(goods.supplyMessage)) {
                            closeListener.onCloseTips(goods, "0");
                        } else {
                            closeListener.onCloseTips(goods, "1");
                        }
                    }
                }
            }
        };

        // Listeners are set on every binding, replacing the one from any earlier binding of this
        // holder, so taps act on the item now shown.
        holder.editSupplyPriceButton.setOnClickListener(clickListener);
        holder.moreButton.setOnClickListener(clickListener);
        holder.closeTipsButton.setOnClickListener(clickListener);
        holder.closeSupplyTipsButton.setOnClickListener(clickListener);
        holder.beSupplyGoodsButton.setOnClickListener(clickListener);
    }

    /**
     * Sets the badge for a status code. A non-empty code first applies the default two-color
     * gradient, hides bigStatus and shows statusTag; then each case overrides color and text.
     * bigStatus may be null, as it is for the supply check badge.
     */
    private void setStatusTag(String goodsStatus, TagView statusTag, TagView bigStatus) {
        if (!TextUtils.isEmpty(goodsStatus)) {
            statusTag.setTagColors(new int[]{
                    Color.parseColor("#6392FE"), Color.parseColor("#63AFFD")
            });
            if (bigStatus != null) {
                bigStatus.setVisibility(View.GONE);
            }
            statusTag.setVisibility(View.VISIBLE);
            switch (goodsStatus) {
                case "1400":
                    statusTag.setTagColors(new int[]{
                            ContextCompat.getColor(mContext, R.color.yellow_bg_start),
                            ContextCompat.getColor(mContext, R.color.yellow_bg_end)
                    });
                    statusTag.setText("审核中");
                    break;
                case "1401":
                    // Shows the tag with the default colors and no text.
                    statusTag.setText("");
                    break;
                case "1402": {
                    // 审核拒绝
                    statusTag.setTagColor(ContextCompat.getColor(mContext, R.color.grayFontColor));
                    statusTag.setText("驳回");
                }
                break;
                case "1403": {
                    // 草稿
                    statusTag.setTagColor(Color.parseColor("#DDA94E"));
                    statusTag.setText("草稿");
                }
                break;


                case "1500": {
                    // 上架
                    statusTag.setText("出售中");
                }
                break;
                case "1501": {
                    // 隐藏状态 显示暂时无法出售
                    statusTag.setVisibility(View.INVISIBLE);
                    if (bigStatus != null) {
                        bigStatus.setVisibility(View.VISIBLE);
                        bigStatus.setText("暂时无法出售");
                    }
                }
                break;
                case "1502": {
                    // 售罄
                    statusTag.setTagColor(ContextCompat.getColor(mContext, R.color.grayFontColor));
                    statusTag.setText("已售罄");
                }
                break;
                case "1503": {
                    // 仓库
                    statusTag.setTagColor(ContextCompat.getColor(mContext, R.color.grayFontColor));
                    statusTag.setText("仓库中");
                }
                break;
                case "1504": {
                    statusTag.setTagColor(ContextCompat.getColor(mContext, R.color.grayFontColor));
                    statusTag.setText("已失效");
                }
                break;
                case "1505": {
                    // 仓库
                    statusTag.setTagColor(ContextCompat.getColor(mContext, R.color.grayFontColor));
                    statusTag.setText("仓库中");
                }
                break;
            }

        } else {
            // An empty or null code hides the small tag but keeps its space, and removes bigStatus
            // entirely.
            statusTag.setVisibility(View.INVISIBLE);
            if (bigStatus != null) {
                bigStatus.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sharing goes through the same callback as the other row actions.
     */
    private void share(int position) {
        listener.onShare(position);
    }
}
