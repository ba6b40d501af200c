/*
 * Binds product rows for a multi-select picker and keeps track of which items the seller has
 * ticked. Each bind fills in the name, source label, stock and promotion icons, then works out
 * whether the item can be chosen. Zero stock, or any of the item's time slots overlapping the
 * filter window, sets ischeck to false, which grays the text and hides the tick area. Tapping the
 * tick toggles the item's checkFlag, rebinds the list and reports the new checked count to the
 * screen picked by sourceType. The beans' checkFlag values are the selection itself, and
 * getCheckedGoods reads them back.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.seller.http.ShopUtils;
import com.shop.seller.http.bean.ChooseGoodsBean;
import com.shop.seller.ui.activity.AllGoodsTypeActivity;
import com.shop.seller.ui.activity.SearchListActivity;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.TimeUtil;
import com.shop.seller.common.wrapper.BaseListAdapter;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

//选品adapter
public class ChooseGoodsAdapter extends BaseListAdapter<ChooseGoodsBean.GoodsListBean, ChooseGoodsAdapter.GoodsViewHolder> {

    private String selectedGoodsId;
    private String sourceType;
    private Context context;
    private String type;
    /**
     * Both filter times must be non-blank for the time-overlap check in onBindViewHolder to run. They
     * carry no seconds, so ":00" is appended before comparing.
     */
    private String filterStartTime,filterEndTime;//选品的过滤时间段

    /**
     * Reassigned to the current item's slots on each bind that runs the overlap check, so it only
     * ever holds the last checked item's list and carries nothing between rows.
     */
    List<ChooseGoodsBean.GoodsListBean.TimeListBean> timeList = new ArrayList<>();

    public ChooseGoodsAdapter(Context context, List<ChooseGoodsBean.GoodsListBean> goods, String selectedGoodsId
    , String sourceType, String type, String filterStartTime, String filterEndTime) {
        super(context, goods);
        this.selectedGoodsId = selectedGoodsId;
        this.sourceType = sourceType;
        this.context = context;
        this.type = type;
        this.filterStartTime = filterStartTime;
        this.filterEndTime = filterEndTime;
    }


    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_all_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(final GoodsViewHolder holder, final ChooseGoodsBean.GoodsListBean goods, int position) {
        ShopUtils.loadImage(mContext, goods.goodsLogo, R.drawable.ic_manage_shop_icon_default, holder.img_goods_icon);

        holder.goodsName.setText(goods.goodsName);
        // Only a goodsSellType equal to "2800" gets the first label; any other value, including
        // null, falls to the second.
        if ("2800".equals(goods.goodsSellType)) {
            holder.tv_goods_from.setText("自营");
        } else {
            holder.tv_goods_from.setText("分销");
        }
        holder.tv_goods_inventory.setText(goods.currentCount);

        //库存为0时不能选择
        if ("0".equals(goods.currentCount)){
            goods.ischeck = false;
        }

        //type为1时，已选中的商品不能再点击
        if ("1".equals(type)){
            if (goods.checkFlag){
                holder.checkBox.setEnabled(false);
            }else {
                holder.checkBox.setEnabled(true);
            }
        }



        //监听
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling changes the bean itself, and notifyDataSetChanged rebinds every row, so
                // the tick is redrawn from checkFlag near the end of this method.
                if (goods.checkFlag){
                    goods.checkFlag = false;
                    holder.checkBox.setSelected(false);
                    notifyDataSetChanged();
                }else {
                    goods.checkFlag = true;
                    holder.checkBox.setSelected(true);
                    notifyDataSetChanged();
                }
                // sourceType "1" sends the count to AllGoodsTypeActivity, "2" to
                // SearchListActivity; AllGoodsActivity (null) shows no count.
                if ("1".equals(sourceType)){
                    // The count is sent as text, for example three ticked items send "3", and it
                    // is recounted over all data on each tap.
                    AllGoodsTypeActivity.setSubmitCount(getCheckedGoods().size() + "" );
                }else if ("2".equals(sourceType)){
                    SearchListActivity.updateSubmitText(getCheckedGoods().size() + "" );
                }

            }
        });


    //过滤时间段与商品已有时间段重叠时，商品不可选择
    if (CommonUtil.isNotBlank(filterStartTime) && CommonUtil.isNotBlank(filterEndTime)){
        timeList = goods.timeList;
        if (timeList != null){
            for (ChooseGoodsBean.GoodsListBean.TimeListBean timeBean: timeList){

                final String endTime = timeBean.endTime;
                final String startTime = timeBean.startTime;
                //过滤时间补上秒数后再比较

                if (TimeUtil.secondsBetween(filterStartTime + ":00", startTime)>=0 && TimeUtil.secondsBetween(filterEndTime + ":00", endTime)<=0){
                    goods.ischeck = false;
                    continue;

                }else if (TimeUtil.secondsBetween(filterStartTime + ":00", endTime)<=0 && TimeUtil.secondsBetween(filterStartTime + ":00", startTime)>=0){
                    goods.ischeck = false;
                    continue;

                }
                else if (TimeUtil.secondsBetween(filterEndTime + ":00", endTime)<=0 && TimeUtil.secondsBetween(filterEndTime + ":00", startTime)>=0){
                    goods.ischeck = false;
                    continue;

                }else if(TimeUtil.secondsBetween(filterStartTime + ":00", startTime)<=0 && TimeUtil.secondsBetween(filterEndTime + ":00", endTime)>=0){
                    goods.ischeck = false;
                }

            }


        }
    }



        //根据是否可选切换文字颜色及选择区域的显示
        if (goods.ischeck){
            holder.goodsName.setTextColor(mContext.getResources().getColor(R.color.main_font));
            holder.tv_goods_from.setTextColor(mContext.getResources().getColor(R.color.main_font));
            holder.tv_goods_inventory.setTextColor(mContext.getResources().getColor(R.color.main_font));
            holder.choiceLayout.setVisibility(View.VISIBLE);
        }else {
            holder.goodsName.setTextColor(mContext.getResources().getColor(R.color.gray_font));
            holder.tv_goods_from.setTextColor(mContext.getResources().getColor(R.color.gray_font));
            holder.tv_goods_inventory.setTextColor(mContext.getResources().getColor(R.color.gray_font));
            holder.choiceLayout.setVisibility(View.INVISIBLE);
        }

        // This is reapplied on every bind because row views are recycled; without it a reused row
        // would show the previous item's tick.
        if (goods.checkFlag){
            holder.checkBox.setSelected(true);
        }else {
            holder.checkBox.setSelected(false);
        }

        // Each promotion icon shows only when its flag is exactly "1" and is GONE otherwise, so
        // hidden icons take no room.
        if ("1".equals(goods.shopActivityFlag)){
            holder.shopActivityIcon.setVisibility(View.VISIBLE);
        }else {
            holder.shopActivityIcon.setVisibility(View.GONE);
        }
        if ("1".equals(goods.groupFlag)){
            holder.groupIcon.setVisibility(View.VISIBLE);
        }else {
            holder.groupIcon.setVisibility(View.GONE);
        }
        if ("1".equals(goods.platformGroupGoodsFlag)){
            holder.platformGroupIcon.setVisibility(View.VISIBLE);
        }else {
            holder.platformGroupIcon.setVisibility(View.GONE);
        }
        if ("1".equals(goods.cashbackFlag)){
            holder.cashbackIcon.setVisibility(View.VISIBLE);
        }else {
            holder.cashbackIcon.setVisibility(View.GONE);
        }

    }


    /**
     * Looks up the row's views once, when the holder is created, so binding sets them directly.
     */
    public class GoodsViewHolder extends ViewHolder {
        private TextView goodsName;
        private ImageView img_goods_icon;
        private TextView tv_goods_from;
        private TextView tv_goods_inventory;
        private ImageView checkBox;

        private ImageView shopActivityIcon;
        private ImageView platformGroupIcon;
        private ImageView cashbackIcon;
        private ImageView groupIcon;

        private LinearLayout choiceLayout;


        public GoodsViewHolder(View itemView) {
            super(itemView);
            img_goods_icon = (ImageView) itemView.findViewById(R.id.img_goods_icon);
            goodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
            tv_goods_from = (TextView) itemView.findViewById(R.id.tv_goods_from);
            tv_goods_inventory = (TextView) itemView.findViewById(R.id.tv_goods_inventory);
            checkBox = (ImageView) itemView.findViewById(R.id.img_goods_check);

            shopActivityIcon = (ImageView)itemView.findViewById(R.id.img1);
            platformGroupIcon = (ImageView)itemView.findViewById(R.id.img2);
            cashbackIcon = (ImageView)itemView.findViewById(R.id.img3);
            groupIcon = (ImageView)itemView.findViewById(R.id.img4);

            choiceLayout = (LinearLayout)itemView.findViewById(R.id.imagechoice);


        }
    }

    /**
     * Returns a new list of the items whose checkFlag is set, in data order; null or empty data
     * gives an empty list.
     */
    public ArrayList<ChooseGoodsBean.GoodsListBean> getCheckedGoods() {
        ArrayList<ChooseGoodsBean.GoodsListBean> checkedGoods = new ArrayList<>();

        if (data != null && !CommonUtil.isListEmpty(data)) {
            for (ChooseGoodsBean.GoodsListBean goods : data) {
                if (goods.checkFlag) {
                    checkedGoods.add(goods);
                }
            }
        }
        return checkedGoods;
    }

    /**
     * Copies every item into a new list, so callers can reorder or trim it without touching the
     * adapter's data, though the item objects are shared.
     */
    public ArrayList<ChooseGoodsBean.GoodsListBean> getAllGoods() {
        ArrayList<ChooseGoodsBean.GoodsListBean> checkedGoods = new ArrayList<>();

        if (data != null && !CommonUtil.isListEmpty(data)) {
            for (ChooseGoodsBean.GoodsListBean goods : data) {
                checkedGoods.add(goods);
            }
        }
        return checkedGoods;
    }

    /**
     * Keeps the items with a non-empty goodsId, in data order; empty data gives an empty result.
     */
    public ArrayList<ChooseGoodsBean.GoodsListBean> getGoodsWithId() {
        ArrayList<ChooseGoodsBean.GoodsListBean> goodsWithId = new ArrayList<>();
        if (data.size()!=0){
            for (ChooseGoodsBean.GoodsListBean goods : data) {
                if (!TextUtils.isEmpty(goods.goodsId)) {
                    goodsWithId.add(goods);
                }
            }
        }

        return goodsWithId;
    }


}
