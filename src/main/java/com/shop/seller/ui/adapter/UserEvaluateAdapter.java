/*
 * Fills list rows with buyer reviews: avatar, name, stars, date, a two-line collapsible review
 * text, up to three pictures, and the goods name and spec. onCreateViewHolder inflates
 * item_user_evaluate, and EvaluateViewHolder finds its views once. onBindViewHolder then fills
 * them from one review. The text width for ExpandTextView is computed from the screen width, not
 * measured from the row, and is handed over before the text.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.shop.seller.http.ShopUtils;
import com.shop.seller.http.bean.UserEvaluateBean;
import com.shop.seller.ui.view.ExpandTextView;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.common.wrapper.BaseListAdapter;
import com.shop.seller365.R;

import java.util.List;

public class UserEvaluateAdapter extends BaseListAdapter<UserEvaluateBean.GoodsAssessListBean, UserEvaluateAdapter.EvaluateViewHolder> {
    private Context context;

    public UserEvaluateAdapter(Context context, List<UserEvaluateBean.GoodsAssessListBean> items) {
        super(context, items);
        this.context = context;
    }

    @Override
    public EvaluateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_evaluate, parent, false);
        EvaluateViewHolder holder = new EvaluateViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(EvaluateViewHolder holder, UserEvaluateBean.GoodsAssessListBean item, int position) {
        // Content width is the full screen width minus 4dp. For example, a 1080 px screen at
        // density 3 gives 1080 − 12 = 1068 px. The figure is not read from the layout, so it has
        // to follow any change to the row's side padding by hand.
        int screenWidth = getScreenWidth(context);
        int paddingLeftRight =dp2px(context, 2 * 2); // left + right
        int contentWidth = screenWidth - paddingLeftRight;

        // Width and line limit are both set before setCloseText hands over the review text.
        holder.contentText.initWidth(contentWidth);
        holder.contentText.setMaxLines(2);
        //伸缩TextView配置参数
        holder.contentText.setCloseText(item.assessText);

        ShopUtils.loadImage(mContext, item.buyerLogo,
                ShopUtils.buildOptions(R.drawable.ic_shop_banner_none, R.drawable.ic_shop_banner_none, true),
                holder.avatar);
        holder.buyerNameText.setText(item.buyerName);
        // A null, empty or unparseable assessScore gives 0, which setNumStars ignores (the bar keeps
        // its current stars); a decimal score is rounded. The score sets how many stars the bar shows.
        holder.ratingBar.setNumStars(parseScore(item.assessScore));
        holder.createTimeText.setText(item.createDate);

        // Each picture slot is shown only when its address is not blank, and set to GONE
        // otherwise. Both branches are needed because a recycled holder keeps the visibility of
        // the row it showed before.
        if(CommonUtil.isNotBlank(item.assessPic1)) {
            holder.picture1.setVisibility(View.VISIBLE);
            ShopUtils.loadImage(mContext, item.assessPic1,
                    ShopUtils.buildOptions(R.drawable.ic_shop_banner_none, R.drawable.ic_shop_banner_none, true),
                    holder.picture1);
        }else {
            holder.picture1.setVisibility(View.GONE);
        }
        if(CommonUtil.isNotBlank(item.assessPic2)){
            holder.picture2.setVisibility(View.VISIBLE);
            ShopUtils.loadImage(mContext, item.assessPic2,
                    ShopUtils.buildOptions(R.drawable.ic_shop_banner_none, R.drawable.ic_shop_banner_none, true),
                    holder.picture2);
        }else {
            holder.picture2.setVisibility(View.GONE);
        }
        if(CommonUtil.isNotBlank(item.assessPic3)){
            holder.picture3.setVisibility(View.VISIBLE);
            ShopUtils.loadImage(mContext, item.assessPic3,
                    ShopUtils.buildOptions(R.drawable.ic_shop_banner_none, R.drawable.ic_shop_banner_none, true),
                    holder.picture3);
        }else {
            holder.picture3.setVisibility(View.GONE);
        }
        holder.goodsNameText.setText(item.goodsName);
        // The spec name, not a count, goes into the view held as goodsCountText (tv_goods_count).
        holder.goodsCountText.setText(item.specName);
    }

    /**
     * Finds every row view once when the row is created, so binding does no lookups. The field
     * names follow the ids, except that ratingBar is R.id.start and avatar is R.id.imageView.
     */
    public class EvaluateViewHolder extends BaseListAdapter.ViewHolder{
        private ImageView avatar;
        private RatingBar ratingBar;
        private TextView buyerNameText;
        private TextView createTimeText;
        private ExpandTextView contentText;
        private ImageView picture1;
        private ImageView picture2;
        private ImageView picture3;
        private TextView goodsNameText;
        private TextView goodsCountText;
        public EvaluateViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.imageView);
            contentText = (ExpandTextView) itemView.findViewById(R.id.txt_content);
            goodsCountText = (TextView) itemView.findViewById(R.id.tv_goods_count);
            goodsNameText = (TextView) itemView.findViewById(R.id.tv_good_name);
            createTimeText = (TextView) itemView.findViewById(R.id.tv_time);
            ratingBar = (RatingBar) itemView.findViewById(R.id.start);
            buyerNameText = (TextView) itemView.findViewById(R.id.tv_user_name);
            picture1 = (ImageView) itemView.findViewById(R.id.imageView1);
            picture2 = (ImageView) itemView.findViewById(R.id.imageView2);
            picture3 = (ImageView) itemView.findViewById(R.id.imageView3);
        }
    }
    /**
     * Trims, parses as a double, then rounds half up: "4.5" gives 5 and " 3.2 " gives 3.
     * Math.round returns a long, so a score outside the int range wraps when cast.
     */
    private static int parseScore(String score) {
        if (score == null) {
            return 0;
        }
        try {
            return (int) Math.round(Double.parseDouble(score.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Returns the pixel width of the default display in its current orientation, read into a fresh
     * DisplayMetrics on every call.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * Multiplies by the resources' display density and truncates toward zero. For example, 4dp at
     * density 2.75 is 11.0, giving 11, and at density 1.5 is 6.0, giving 6.
     */
    public static int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources()
                .getDisplayMetrics());
    }
}
