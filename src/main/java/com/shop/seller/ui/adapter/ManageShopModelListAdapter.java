/*
 * Builds the shop-decoration editing screen as one vertical list: a fixed top item with the banner
 * carousel, coupons and pay toggle, then the reorderable module items, then a fixed bottom item.
 * The constructor derives the item order from the bean's comma-separated moduleSort, and
 * getModelSort writes that order back after the user moves modules. Module holders are created
 * once up front and returned from onCreateViewHolder, so each keeps its own edit state and is
 * reached by the host through public fields. Picker requests go out as EventBus messages to
 * ManageShopHomepageFragment, results come back through holder setters, and the JSON builders copy
 * edits into the shared bean, throwing RuntimeException when data is not ready to save.
 */
package com.shop.seller.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.shop.seller.common.ui.view.IconText;
import com.shop.seller.common.ui.view.TagView;
import com.shop.seller.http.ShopUtils;
import com.shop.seller.http.bean.ChooseGoodsBean;
import com.shop.seller.http.bean.ShopCouponBean;
import com.shop.seller.http.bean.ShopFitUpInfoBean;
import com.shop.seller.ui.activity.AddClassificationActivity;
import com.shop.seller.ui.activity.AllGoodsActivity;
import com.shop.seller.ui.activity.GroupBuySetActivity;
import com.shop.seller.ui.activity.LinkClassificationActivity;
import com.shop.seller.ui.activity.ShopActivitySelectCouponsActivity;
import com.shop.seller.ui.evaluate.AskDialog;
import com.shop.seller.ui.manageshop.ManageShopActivity;
import com.shop.seller.ui.manageshop.ManageShopHomepageFragment;
import com.shop.seller.ui.view.CustomTouchHelper;
import com.shop.seller.ui.view.PagerIndicator;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.wrapper.MerchantDialog;
import com.shop.seller365.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 管理店铺 - 首页、模块列表适配器
 */
@SuppressLint("InflateParams")
public class ManageShopModelListAdapter extends RecyclerView.Adapter {
    /**
     * Codes stored into whichPic when an image pick starts, so the host can tell which slot a
     * returned picture belongs to. CHOOSE_BANNER and the two ad codes are assigned by the holders
     * below; CHOOSE_LOGO is not assigned anywhere in this adapter.
     */
    public static final int CHOOSE_LOGO = 1000;
    public static final int CHOOSE_BANNER = 1001;
    public static final int CHOOSE_AD_1 = 1002;
    public static final int CHOOSE_AD_2 = 1003;
    /**
     * Set just before each image-pick event is posted and read by the host afterwards. It holds
     * only the most recent target, so two picks started back to back leave the second one's code.
     */
    public int whichPic;
    /**
     * Shared model for the whole screen. The holders read and mutate it directly, and
     * getModelSort, getBannersJson, getCouponIds and the module JSON getters copy their list state
     * back into it.
     */
    public ShopFitUpInfoBean shopFitUpInfoBean;
    // 模块排序
    private List<Integer> modelSort_list;
    // 1、顶部view
    private static final int MODEL_TOP_VIEW = 100;
    // 2、底部view
    private static final int MODEL_BOTTOM_VIEW = 101;
    // 3、分类模块
    private static final int MODEL_CLASSIFICATION = 2;
    /**
     * Created inside ClassificationHolder.initList, which runs from the holder constructor at the
     * end of this adapter's constructor. chooseClassification depends on it, so it must not be
     * called before construction finishes.
     */
    private ClassificationModelAdapter2 classificationModelListAdapter;
    /**
     * Public so the host can call getClassificationJson and reach the classification state. The
     * same instance is returned for every MODEL_CLASSIFICATION request.
     */
    public ClassificationHolder classificationModelHolder;
    // 4、第一个广告模块
    private static final int MODEL_AD_1 = 3;
    /**
     * The first and second ad holders share one layout; the boolean passed to AdHolder decides
     * whether firstImageMap or secondImageMap is edited.
     */
    public AdHolder firstAdHolder;
    // 5、热销商品模块
    private static final int MODEL_HOT_GOODS = 4;
    /**
     * Built eagerly like the other module holders; the host reads hot-goods edits through
     * getGoodsJson.
     */
    public HotGoodsHolder hotGoodsHolder;
    // 6、第二个广告模块
    private static final int MODEL_AD_2 = 5;
    public AdHolder secondAdHolder;
    // 7、推荐新品模块
    private static final int MODEL_RECOMMEND_NEW = 6;
    /**
     * Built eagerly; the host reads new-goods edits through getGoodsJson.
     */
    public RecommendNewHolder recommendNewHolder;
    /**
     * Used for inflating, resources, starting activities and, in getBannersJson, an instanceof
     * ManageShopActivity check that decides whether unlinked banners trigger the confirmation
     * dialog.
     */
    private Context mContext;
    /**
     * Unlike the module holders this stays null until the RecyclerView first requests the top view
     * type, and it is replaced whenever a new top holder is inflated.
     */
    public TopHolder topViewHolder;

    /**
     * Requires a non-null bean. Each module holder constructor reads its part of the bean, so the
     * defaults filled in below must be in place before the holders are built at the end.
     */
    public ManageShopModelListAdapter(Context context, ShopFitUpInfoBean shopFitUpInfoBean) {
        mContext = context;
        this.shopFitUpInfoBean = shopFitUpInfoBean;
        modelSort_list = new ArrayList<>();
        modelSort_list.add(MODEL_TOP_VIEW);
        String[] sortArr;
        // An empty moduleSort is treated as a fresh shop: a default order is used and both ad
        // beans and the category list are replaced with empty objects, so AdHolder and
        // ClassificationHolder find non-null data.
        if (TextUtils.isEmpty(shopFitUpInfoBean.moduleSort)) {
            sortArr = "0,1,2,3,4,5,6".split(",");
            this.shopFitUpInfoBean.firstImageMap = new ShopFitUpInfoBean.ADBean();
            this.shopFitUpInfoBean.secondImageMap = new ShopFitUpInfoBean.ADBean();
            this.shopFitUpInfoBean.shopDecorationPartList = new ArrayList<>();
        } else {
            sortArr = shopFitUpInfoBean.moduleSort.split(",");
        }

        // The first two comma entries are skipped because getModelSort always writes them as
        // "0,1". For example "0,1,3,2,4,5,6" yields the list [100, 3, 2, 4, 5, 6, 101]: top view,
        // the five modules in stored order, bottom view.
        for (int i = 2; i < sortArr.length; i++) {
            modelSort_list.add(CommonUtil.parseInt(sortArr[i]));
        }
        // The bottom view is always appended last, which onBindViewHolder relies on when it skips
        // position getItemCount() - 1.
        modelSort_list.add(MODEL_BOTTOM_VIEW);
        // Holders are inflated with a null parent because they are created before any RecyclerView
        // exists; their constructors read the bean, so this block has to follow the
        // default-filling above.
        hotGoodsHolder = new HotGoodsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_hot_goods_model, null));
        recommendNewHolder = new RecommendNewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_recommend_new_model, null));
        firstAdHolder = new AdHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_ad_model, null, false), true);
        secondAdHolder = new AdHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_ad_model, null, false), false);
        classificationModelHolder = new ClassificationHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_classification_model, null));
    }

    /**
     * The view type is the module id itself (2 to 6) or one of the fixed top and bottom types
     * (100, 101), so onCreateViewHolder can map types straight to holders.
     */
    @Override
    public int getItemViewType(int position) {
        return modelSort_list.get(position);
    }

    /**
     * Module types return the prebuilt holders instead of inflating, which keeps one holder per
     * module and keeps its edit state alive. The top and bottom views are inflated against the
     * parent each time, and any unknown type returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        if (type == MODEL_TOP_VIEW) {
            topViewHolder = new TopHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_top, parent, false));
            return topViewHolder;
        }
        if (type == MODEL_CLASSIFICATION) {
            return classificationModelHolder;
        }
        if (type == MODEL_AD_1) {
            return firstAdHolder;
        }
        if (type == MODEL_AD_2) {
            return secondAdHolder;
        }
        if (type == MODEL_HOT_GOODS) {
            return hotGoodsHolder;
        }
        if (type == MODEL_RECOMMEND_NEW) {
            return recommendNewHolder;
        }
        if (type == MODEL_BOTTOM_VIEW) {
            return new BottomHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_bottom, parent, false));
        }
        return null;
    }

    /**
     * Binding only refreshes the move-up button. Position 0 is the top view and the last position
     * is the bottom view, neither of which is a BaseModelHolder, so both are kept away from the
     * cast below.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position != 0) {
            if (position == getItemCount() - 1) {
                return;
            }

            TagView moveUpButton = ((BaseModelHolder) holder).moveUpButton;
            // Position 1 is the first module directly below the fixed top view, so it cannot move
            // up. The selected state is what BaseModelHolder checks before swapping; for modules
            // at positions 1 to 5 only position 1 is disabled.
            moveUpButton.setSelected(position != 1);
            if (position != 1) {
                moveUpButton.setTagColor(Color.parseColor("#6392FE"));
            } else {
                moveUpButton.setTagColor(Color.parseColor("#DDDDDD"));
            }
        }
    }

    @Override
    public int getItemCount() {
        return modelSort_list == null ? 0 : modelSort_list.size();
    }

    /**
     * 选择分类
     */
    public void chooseClassification(int position, ShopFitUpInfoBean.ShopDecorationPartBean shopDecorationPartBean) {
        // A position of -1 comes from the add button in ClassificationHolder and appends a
        // category; any other value replaces the fields of the category at that index.
        if (position == -1) { // 添加
            // A new shop starts with eight blank placeholder beans (see initList), so reaching
            // eight items here clears the list first. Adding the first real category to a fresh
            // shop therefore leaves exactly one item.
            if (classificationModelListAdapter.getItemCount() == 8) {
                classificationModelListAdapter.getItems().clear();
            }

            // The four fields are copied into a new bean rather than storing the passed object, so
            // later edits by the caller do not reach the list.
            ShopFitUpInfoBean.ShopDecorationPartBean bean = new ShopFitUpInfoBean.ShopDecorationPartBean();
            bean.typeName = shopDecorationPartBean.typeName;
            bean.typeLogo = shopDecorationPartBean.typeLogo;
            bean.relevanceTypeId = shopDecorationPartBean.relevanceTypeId;
            bean.relevanceTypeName = shopDecorationPartBean.relevanceTypeName;
            classificationModelListAdapter.getItems().add(bean);
            classificationModelListAdapter.notifyDataSetChanged();
        } else { // 更换
            // Replacement edits the existing bean in place and refreshes only that row.
            ShopFitUpInfoBean.ShopDecorationPartBean bean = (ShopFitUpInfoBean.ShopDecorationPartBean) classificationModelListAdapter.getItems().get(position);
            bean.typeName = shopDecorationPartBean.typeName;
            bean.typeLogo = shopDecorationPartBean.typeLogo;
            bean.relevanceTypeId = shopDecorationPartBean.relevanceTypeId;
            bean.relevanceTypeName = shopDecorationPartBean.relevanceTypeName;
            classificationModelListAdapter.notifyItemChanged(position);
        }
        // Both refreshes follow every add or replace because the item count drives the disabled
        // add button at eight items and the column count.
        classificationModelHolder.updateAddButton();
        classificationModelHolder.updateSpanCount();
    }

    /**
     * 根据列表的顺序, 获取的得moduleSort
     */
    public String getModelSort() {
        // Rebuilds moduleSort from the current list order, skipping the fixed top and bottom
        // types. For the list [100, 3, 2, 4, 5, 6, 101] the loop builds ",3,2,4,5,6" and the
        // result is "0,1,3,2,4,5,6", which is also stored back into the bean.
        String sort = "";
        for (int i = 0; i < modelSort_list.size(); i++) {
            int model = modelSort_list.get(i);
            if (model == MODEL_TOP_VIEW || model == MODEL_BOTTOM_VIEW) {
                continue;
            }
            sort = sort.concat("," + String.valueOf(model));
        }
        shopFitUpInfoBean.moduleSort = "0,1".concat(sort);
        return shopFitUpInfoBean.moduleSort;
    }

    public ShopFitUpInfoBean getShopFitUpInfoBean() {
        return shopFitUpInfoBean;
    }

    /**
     * Editor for the fixed top item: a banner pager whose pages can be reordered, given an image
     * and linked to goods or a category; a horizontal coupon list whose order can be dragged; and
     * the pay-button visibility toggle. pendingBannerIndex remembers which page started an image
     * pick so setBannerImage writes to that page even if the user swiped away meanwhile. Requires
     * a non-empty carouselImageList because the constructor reads the current page immediately.
     */
    public class TopHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ViewPager bannerPager;
        private PagerIndicator bannerIndicator;
        private ShopBannerPagerAdapter bannerAdapter;
        private IconText bannerMoveLeftButton;
        private IconText bannerMoveRightButton;
        private TagView controlBannerImageButton;
        private TagView bannerLinkGoodsButton;
        private LinearLayout bannerLinkLayout;
        private TextView bannerLinkNameText;
        private TagView bannerLinkClassificationButton;
        private TextView orText;
        private RecyclerView couponRecyclerView;
        private CouponEditAdapter couponAdapter;
        private TagView addCouponButton;
        private TagView controlPayButton;
        private TagView payButton;
        private ImageView payIcon;
        // 当前待处理的图片的position
        private int pendingBannerIndex;

        TopHolder(View itemView) {
            super(itemView);

            bannerPager = itemView.findViewById(R.id.pager_manageShop_banner);
            bannerIndicator = itemView.findViewById(R.id.pagerIndicator_manageShop_banner);
            bannerMoveLeftButton = itemView.findViewById(R.id.btn_manageSHop_bannerMoveLeft);
            bannerMoveRightButton = itemView.findViewById(R.id.btn_manageSHop_bannerMoveRight);
            controlBannerImageButton = itemView.findViewById(R.id.btn_manageShop_controlBannerImage);
            bannerLinkGoodsButton = itemView.findViewById(R.id.btn_manageShop_bannerLinkGoods);
            bannerLinkLayout = itemView.findViewById(R.id.layout_manageShop_bannerLink);
            bannerLinkNameText = itemView.findViewById(R.id.txt_manageShop_bannerLinkName);
            bannerLinkClassificationButton = itemView.findViewById(R.id.btn_manageShop_bannerLinkClassification);
            orText = itemView.findViewById(R.id.txt_manageShop_or);
            couponRecyclerView = itemView.findViewById(R.id.list_manageShop_coupon);
            addCouponButton = itemView.findViewById(R.id.btn_manageShop_addCoupon);
            controlPayButton = itemView.findViewById(R.id.btn_manageShop_controlPay);
            payButton = itemView.findViewById(R.id.btn_manageShop_pay);
            payIcon = itemView.findViewById(R.id.ic_manageShop_pay);

            ViewGroup.LayoutParams bannerLayoutParams = bannerPager.getLayoutParams();
            // The banner height is derived from screen width at a 2.4:1 ratio; a 1080-pixel-wide
            // screen gives a height of 450.
            bannerLayoutParams.height = (int) (CommonUtil.getScreenWidth(mContext) / 2.4f);
            bannerPager.setLayoutParams(bannerLayoutParams);

            // The banner must be set up before the listeners are bound, because the listeners read
            // bannerAdapter and bannerPager.
            initBanner();
            initCoupons();
            updatePayButton();
            bindListener();

            // These two buttons are not fields, so they are registered here rather than in
            // bindListener; both route to the shared onClick.
            itemView.findViewById(R.id.btn_manageShop_group).setOnClickListener(this);
            itemView.findViewById(R.id.btn_manageShop_deleteBannerLink).setOnClickListener(this);
        }

        private void bindListener() {
            bannerMoveLeftButton.setOnClickListener(this);
            bannerMoveRightButton.setOnClickListener(this);
            controlBannerImageButton.setOnClickListener(this);
            bannerLinkGoodsButton.setOnClickListener(this);
            addCouponButton.setOnClickListener(this);
            controlPayButton.setOnClickListener(this);
            bannerLinkClassificationButton.setOnClickListener(this);
        }

        private void initBanner() {
            // The pager starts on page 0, so only moving right is enabled at first; the left
            // button stays unselected until a page change.
            bannerMoveRightButton.setSelected(true);
            // A limit of 5 keeps up to five pages on each side of the current one alive.
            bannerPager.setOffscreenPageLimit(5);
            // Tapping a banner page starts an image pick for that page, the same path as the
            // add-image button in onClick.
            bannerAdapter = new ShopBannerPagerAdapter(mContext, shopFitUpInfoBean.carouselImageList, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pendingBannerIndex = bannerPager.getCurrentItem();
                    whichPic = CHOOSE_BANNER;
                    EventBus.getDefault().post(new ManageShopHomepageFragment.EventMessage(2, 1)); // 选择顶部轮播图
                }
            });
            bannerPager.setAdapter(bannerAdapter);
            bannerIndicator.setViewPager(bannerPager);
            // The state shown for the first page is set right away, since onPageSelected does not
            // fire for the initial page.
            ShopFitUpInfoBean.CarouselImageListBean bean = (ShopFitUpInfoBean.CarouselImageListBean) bannerAdapter.getBanners().get(bannerPager.getCurrentItem());
            updateBannerState(bean);
            // Page changes are observed through the indicator's listener, which refreshes both
            // move buttons and the link and image controls for the newly visible banner.
            bannerIndicator.setmOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // A move is allowed only when a neighbour exists on that side; the right
                    // button is disabled on page index 4.
                    bannerMoveLeftButton.setSelected(bannerPager.getCurrentItem() != 0);
                    bannerMoveRightButton.setSelected(bannerPager.getCurrentItem() != 4);
                    ShopFitUpInfoBean.CarouselImageListBean bean = (ShopFitUpInfoBean.CarouselImageListBean) bannerAdapter.getBanners().get(bannerPager.getCurrentItem());
                    updateBannerState(bean);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }

        // 根据bean的状态, 更新ui状态
        private void updateBannerState(ShopFitUpInfoBean.CarouselImageListBean bean) {
            // A banner counts as empty when both path and image are empty; then the control button
            // offers adding an image and both link buttons and the "or" text are greyed. Otherwise
            // the control button offers delete and the link controls use the theme colour.
            if (TextUtils.isEmpty(bean.path) && TextUtils.isEmpty(bean.image)) {
                Drawable addIcon = mContext.getResources().getDrawable(R.drawable.ic_manage_shop_add);
                addIcon.setBounds(0, 0, addIcon.getMinimumWidth(), addIcon.getMinimumHeight());
                controlBannerImageButton.setCompoundDrawables(addIcon, null, null, null);
                controlBannerImageButton.setText("添加图片");

                Drawable disableLinkIcon = mContext.getResources().getDrawable(R.drawable.icon_relation_disable);
                disableLinkIcon.setBounds(0, 0, disableLinkIcon.getMinimumWidth(), disableLinkIcon.getMinimumHeight());
                int disableColor = ContextCompat.getColor(mContext, R.color.gray_d);
                bannerLinkGoodsButton.setTagColor(disableColor);
                bannerLinkGoodsButton.setTextColor(disableColor);
                bannerLinkGoodsButton.setCompoundDrawables(disableLinkIcon, null, null, null);
                bannerLinkClassificationButton.setTagColor(disableColor);
                bannerLinkClassificationButton.setTextColor(disableColor);
                bannerLinkClassificationButton.setCompoundDrawables(disableLinkIcon, null, null, null);
                orText.setTextColor(disableColor);
            } else {
                Drawable deleteIcon = mContext.getResources().getDrawable(R.drawable.ic_manage_shop_delete_banner_image);
                deleteIcon.setBounds(0, 0, deleteIcon.getMinimumWidth(), deleteIcon.getMinimumHeight());
                controlBannerImageButton.setCompoundDrawables(deleteIcon, null, null, null);
                controlBannerImageButton.setText(mContext.getString(R.string.delete));

                Drawable linkIcon = mContext.getResources().getDrawable(R.drawable.ic_manage_shop_link);
                linkIcon.setBounds(0, 0, linkIcon.getMinimumWidth(), linkIcon.getMinimumHeight());
                int linkColor = ContextCompat.getColor(mContext, R.color.theme_blue);
                bannerLinkGoodsButton.setTagColor(linkColor);
                bannerLinkGoodsButton.setTextColor(linkColor);
                bannerLinkGoodsButton.setCompoundDrawables(linkIcon, null, null, null);
                bannerLinkClassificationButton.setTagColor(linkColor);
                bannerLinkClassificationButton.setTextColor(linkColor);
                bannerLinkClassificationButton.setCompoundDrawables(linkIcon, null, null, null);
                orText.setTextColor(linkColor);
            }

            // When a banner has both links, the goods link wins the label; with neither, the link
            // row is hidden.
            if (!TextUtils.isEmpty(bean.relevanceGoodsId)) {
                bannerLinkLayout.setVisibility(View.VISIBLE);
                bannerLinkNameText.setText(bean.goodsName);
            } else if (!TextUtils.isEmpty(bean.relevanceTypeId)) {
                bannerLinkLayout.setVisibility(View.VISIBLE);
                bannerLinkNameText.setText(bean.typeName);
            } else {
                bannerLinkLayout.setVisibility(View.GONE);
            }
        }

        private void initCoupons() {
            // Coupons scroll horizontally; the list is the bean's own shopDecorationCouponList
            // handed to CouponEditAdapter.
            couponRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            couponAdapter = new CouponEditAdapter(mContext, shopFitUpInfoBean.shopDecorationCouponList);
            couponRecyclerView.setAdapter(couponAdapter);
            new ItemTouchHelper(new CustomTouchHelper(new CustomTouchHelper.TouchCallback() {
                @Override
                public boolean onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                    // setCoupons always appends the add-button entry last, so refusing drops onto
                    // the last position keeps that entry at the end.
                    if (target.getAdapterPosition() == couponAdapter.getItemCount() - 1) {
                        return false;
                    }

                    // The backing list is swapped before notifyItemMoved so the adapter's data and
                    // the animation agree.
                    Collections.swap(couponAdapter.getCoupons(), viewHolder.getAdapterPosition(), target.getAdapterPosition());
                    couponAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                    return true;
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                }
            }, 3)).attachToRecyclerView(couponRecyclerView);
        }

        /**
         * A billFlag of 0 shows the hidden state with grey colours, the "隐藏" label, the hide icon
         * and the disabled buy icon; any other value shows the active colours, the "显示" label and
         * the normal icons.
         */
        private void updatePayButton() {
            Drawable icon;
            if (shopFitUpInfoBean.billFlag == 0) {// 关
                controlPayButton.setTagColor(ContextCompat.getColor(mContext, R.color.gray_font));
                controlPayButton.setTextColor(ContextCompat.getColor(mContext, R.color.gray_font));
                payButton.setTagColor(ContextCompat.getColor(mContext, R.color.gray_font));

                controlPayButton.setText("隐藏");
                icon = mContext.getResources().getDrawable(R.drawable.icon_hide);
                payIcon.setImageResource(R.drawable.icon_buy_disable);
            } else {
                controlPayButton.setTagColor(Color.parseColor("#6392FE"));
                controlPayButton.setTextColor(Color.parseColor("#6392FE"));
                payButton.setTagColor(Color.parseColor("#FF844A"));

                controlPayButton.setText("显示");
                payIcon.setImageResource(R.drawable.icon_buy);
                icon = mContext.getResources().getDrawable(R.drawable.icon_show);
            }
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            controlPayButton.setCompoundDrawables(icon, null, null, null);
        }

        /**
         * The current page index, which the host can use to pair a returned result with a banner.
         */
        public int getCurrentBannerPosition() {
            return bannerPager.getCurrentItem();
        }

        /**
         * Both getters read the banner on the page currently shown, not pendingBannerIndex.
         */
        public String getRelevanceGoodsId() {
            int currentIndex = bannerPager.getCurrentItem();
            return ((ShopFitUpInfoBean.CarouselImageListBean) bannerAdapter.getBanners().get(currentIndex)).relevanceGoodsId;
        }

        public String getRelevanceTypeId() {
            int currentIndex = bannerPager.getCurrentItem();
            return ((ShopFitUpInfoBean.CarouselImageListBean) bannerAdapter.getBanners().get(currentIndex)).relevanceTypeId;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // Swaps the current banner with its left neighbour. The pager index is unchanged,
                // so on page 2 the banner formerly at index 1 now sits at index 2 and its state is
                // shown.
                case R.id.btn_manageSHop_bannerMoveLeft:
                    if (!bannerMoveLeftButton.isSelected()) {
                        return;
                    }
                    int prevIndex = bannerPager.getCurrentItem();
                    Collections.swap(bannerAdapter.getBanners(), prevIndex, prevIndex - 1);
                    bannerAdapter.notifyDataSetChanged();
                    updateBannerState((ShopFitUpInfoBean.CarouselImageListBean) bannerAdapter.getBanners().get(prevIndex));
                    break;
                // The mirror of moving left: the current banner swaps with index + 1 and the
                // refreshed state is for whatever now sits at the unchanged pager index.
                case R.id.btn_manageSHop_bannerMoveRight:
                    if (!bannerMoveRightButton.isSelected()) {
                        return;
                    }
                    int nextIndex = bannerPager.getCurrentItem();
                    Collections.swap(bannerAdapter.getBanners(), nextIndex, nextIndex + 1);
                    bannerAdapter.notifyDataSetChanged();
                    updateBannerState((ShopFitUpInfoBean.CarouselImageListBean) bannerAdapter.getBanners().get(nextIndex));
                    break;
                // The same button adds or deletes depending on whether the current banner has a
                // path or image. Adding records the page in pendingBannerIndex and posts the pick
                // event; deleting clears the bean, its link and refreshes the page.
                case R.id.btn_manageShop_controlBannerImage:
                    ShopFitUpInfoBean.CarouselImageListBean bean = (ShopFitUpInfoBean.CarouselImageListBean) bannerAdapter.getBanners().get(bannerPager.getCurrentItem());
                    if (TextUtils.isEmpty(bean.path) && TextUtils.isEmpty(bean.image)) { // 添加图片
                        pendingBannerIndex = bannerPager.getCurrentItem();
                        whichPic = CHOOSE_BANNER;
                        EventBus.getDefault().post(new ManageShopHomepageFragment.EventMessage(2, 1)); // 选择顶部轮播图
                    } else { // 删除图片
                        bean.clearData();
                        bannerAdapter.notifyDataSetChanged();
                        clearBannerLink();
                        updateBannerState(bean);
                    }
                    break;
                // Linking requires the banner to already have an image. The current index and
                // goods id travel with the Intent so the result can be applied with setBannerGoods
                // at that position; 12 identifies this request.
                case R.id.btn_manageShop_bannerLinkGoods:
                    int key = bannerPager.getCurrentItem();
                    if (TextUtils.isEmpty(((ShopFitUpInfoBean.CarouselImageListBean) bannerAdapter.getBanners().get(key)).path) && TextUtils.isEmpty(((ShopFitUpInfoBean.CarouselImageListBean) bannerAdapter.getBanners().get(key)).image)) {
                        return;
                    }
                    Intent allGoodsIntent = new Intent(mContext, AllGoodsActivity.class);
                    allGoodsIntent.putExtra("choosePosition", key);
                    allGoodsIntent.putExtra("isFromManageShop", true);
                    allGoodsIntent.putExtra("chooseGoodsId", ((ShopFitUpInfoBean.CarouselImageListBean) bannerAdapter.getBanners().get(key)).relevanceGoodsId);
                    allGoodsIntent.putExtra("serviceType", "0");
                    EventBus.getDefault().post(new ManageShopHomepageFragment.EventMessage(1, allGoodsIntent, 12)); // 关联商品
                    break;
                // Same image check as goods linking; the index and current category id ride along
                // so setBannerType can apply the result to the right page, and 14 identifies this
                // request.
                case R.id.btn_manageShop_bannerLinkClassification:
                    int key2 = bannerPager.getCurrentItem();
                    if (TextUtils.isEmpty(((ShopFitUpInfoBean.CarouselImageListBean) bannerAdapter.getBanners().get(key2)).path) && TextUtils.isEmpty(((ShopFitUpInfoBean.CarouselImageListBean) bannerAdapter.getBanners().get(key2)).image)) {
                        return;
                    }
                    Intent linkClassificationIntent = new Intent(mContext, LinkClassificationActivity.class);
                    linkClassificationIntent.putExtra("choosePosition", key2);
                    linkClassificationIntent.putExtra("chooseClassificationId", ((ShopFitUpInfoBean.CarouselImageListBean) bannerAdapter.getBanners().get(key2)).relevanceTypeId);
                    EventBus.getDefault().post(new ManageShopHomepageFragment.EventMessage(1, linkClassificationIntent, 14)); // 关联分类
                    break;
                case R.id.btn_manageShop_deleteBannerLink:
                    clearBannerLink();
                    break;
                // The picker is capped at three coupons and receives the coupons currently valid
                // in the adapter; the result comes back through setCoupons.
                case R.id.btn_manageShop_addCoupon:
                    Intent couponIntent = new Intent(mContext, ShopActivitySelectCouponsActivity.class);
                    couponIntent.putExtra("maxSelectNum", 3);
                    couponIntent.putExtra("selectCouponList", couponAdapter.getValidCoupons());
                    EventBus.getDefault().post(new ManageShopHomepageFragment.EventMessage(1, couponIntent, 13)); // 优惠券
                    break;
                // The flag toggles between 0 and 1; any non-zero value turns into 0.
                case R.id.btn_manageShop_controlPay:
                    if (shopFitUpInfoBean.billFlag == 0) {
                        shopFitUpInfoBean.billFlag = 1;
                    } else {
                        shopFitUpInfoBean.billFlag = 0;
                    }
                    updatePayButton();
                    break;
                // Group-buy setup is started directly from the context instead of through the
                // EventBus routing used elsewhere.
                case R.id.btn_manageShop_group:
                    Intent groupIntent = new Intent(mContext, GroupBuySetActivity.class);
                    mContext.startActivity(groupIntent);
                    break;
            }
        }

        /**
         * Works on the page currently shown, so callers must call it while that page is still
         * current; it clears both links and hides the link row.
         */
        private void clearBannerLink() {
            ShopFitUpInfoBean.CarouselImageListBean bean = (ShopFitUpInfoBean.CarouselImageListBean) bannerAdapter.getBanners().get(bannerPager.getCurrentItem());
            bean.relevanceGoodsId = "";
            bean.relevanceTypeId = "";
            bean.goodsName = "";
            bean.typeName = "";
            bannerLinkLayout.setVisibility(View.GONE);
            bannerLinkNameText.setText("");
        }

        /**
         * 设置顶部轮播Banner的图片
         */
        public ShopFitUpInfoBean.CarouselImageListBean setBannerImage(String imagePath) {
            // Targets pendingBannerIndex, the page recorded when the pick started, rather than the
            // current page. An unfinished upload for that banner is cancelled before its path is
            // replaced, and the same bean is returned to the caller.
            ShopFitUpInfoBean.CarouselImageListBean clearBean = (ShopFitUpInfoBean.CarouselImageListBean) bannerAdapter.getBanners().get(pendingBannerIndex);
            if (clearBean.uploadLogoTask != null && !clearBean.uploadLogoTask.isCompleted()) {
                clearBean.uploadLogoTask.cancel();
            }
            ((ShopFitUpInfoBean.CarouselImageListBean) bannerAdapter.getBanners().get(pendingBannerIndex)).path = imagePath;
            bannerAdapter.notifyDataSetChanged();
            updateBannerState((ShopFitUpInfoBean.CarouselImageListBean) bannerAdapter.getBanners().get(pendingBannerIndex));
            return clearBean;
        }

        /**
         * Redraws all banner pages after outside changes to the banner beans, such as upload
         * progress.
         */
        public void refreshBanners() {
            bannerAdapter.notifyDataSetChanged();
        }

        /**
         * position is the choosePosition sent with the goods picker, so the result lands on the
         * banner that asked even if the pager has moved; the stored name carries the "商品：" prefix.
         * distributionFlag becomes "1" only when goodsSellType equals "2802", otherwise "0".
         */
        public void setBannerGoods(int position, ChooseGoodsBean.GoodsListBean goodsListBean) {
            ((ShopFitUpInfoBean.CarouselImageListBean) bannerAdapter.getBanners().get(position)).goodsName = String.format("商品：%s", goodsListBean.goodsName);
            ((ShopFitUpInfoBean.CarouselImageListBean) bannerAdapter.getBanners().get(position)).relevanceGoodsId = goodsListBean.goodsId;
            ((ShopFitUpInfoBean.CarouselImageListBean) bannerAdapter.getBanners().get(position)).distributionFlag = "2802".equals(goodsListBean.goodsSellType) ? "1" : "0";
            bannerLinkLayout.setVisibility(View.VISIBLE);
            bannerLinkNameText.setText(String.format("商品：%s", goodsListBean.goodsName));
        }

        /**
         * Stores the category link on the banner at position and shows its name in the link row.
         */
        public void setBannerType(int position, String relevanceTypeId, String typeName) {
            ((ShopFitUpInfoBean.CarouselImageListBean) bannerAdapter.getBanners().get(position)).relevanceTypeId = relevanceTypeId;
            ((ShopFitUpInfoBean.CarouselImageListBean) bannerAdapter.getBanners().get(position)).typeName = typeName;
            bannerLinkLayout.setVisibility(View.VISIBLE);
            bannerLinkNameText.setText(typeName);
        }

        /**
         * 获得店铺的logo
         */
        public String getLogo() {
            // The logo lives only in the bean; this holder shows no logo view.
            return shopFitUpInfoBean.logo;
        }

        /**
         * 设置装修优惠券
         */
        public void setCoupons(ArrayList<ShopCouponBean.ShopCouponListBean> result) {
            // An empty or null result returns without touching the list, so the current coupons
            // stay as they were.
            if (CommonUtil.isListEmpty(result)) {
                return;
            }

            // The adapter's list is rebuilt in place from the selection, and the add-button entry
            // is appended last, which the drag guard in initCoupons depends on.
            List<ShopFitUpInfoBean.ShopDecorationCouponListBean> coupons = couponAdapter.getCoupons();
            coupons.clear();
            for (ShopCouponBean.ShopCouponListBean bean : result) {
                coupons.add(new ShopFitUpInfoBean.ShopDecorationCouponListBean(bean.id, bean.cost, bean.buyCostLimit, false));
            }
            // 添加按钮
            coupons.add(new ShopFitUpInfoBean.ShopDecorationCouponListBean("", "", true));
            couponAdapter.notifyDataSetChanged();
        }

        /**
         * Clears every banner's skipCheck so the next save asks again about banners that have an
         * image but no link.
         */
        public void resetSkipCheck() {
            for (ShopFitUpInfoBean.CarouselImageListBean bean : bannerAdapter.getBanners()) {
                bean.skipCheck = false;
            }
        }

        /**
         * Serialises banners for saving and may throw instead of returning. An unfinished upload
         * throws "请等待图片上传完毕"; a banner with a link but no image throws a message naming its
         * 1-based position. For an image with no link, when the context is ManageShopActivity and
         * skipCheck is false, a dialog is shown and "NoTips" is thrown; confirming sets skipCheck
         * and posts event 4 when actionType is 0, else 6, so the save can run again and pass that
         * banner.
         */
        public String getBannersJson(final int actionType) {
            // The adapter's list is stored back into the bean before any exception can be thrown,
            // so reordering survives a failed save.
            shopFitUpInfoBean.carouselImageList = bannerAdapter.getBanners();
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < bannerAdapter.getBanners().size(); i++) {
                final int index = i;
                final ShopFitUpInfoBean.CarouselImageListBean bean = (ShopFitUpInfoBean.CarouselImageListBean) bannerAdapter.getBanners().get(index);

                // 请等待图片上传完毕
                if (bean.uploadLogoTask != null && !bean.uploadLogoTask.isCompleted()) {
                    throw new RuntimeException("请等待图片上传完毕");
                }

                // 未上传图片, 也未关联的轮播图, 直接跳过
                if (TextUtils.isEmpty(bean.image) && TextUtils.isEmpty(bean.relevanceGoodsId) && TextUtils.isEmpty(bean.relevanceTypeId)) {
                    continue;
                }
                if (!TextUtils.isEmpty(bean.image) && TextUtils.isEmpty(bean.relevanceGoodsId) && TextUtils.isEmpty(bean.relevanceTypeId) && mContext instanceof ManageShopActivity) {
                    if (bean.skipCheck) {
                        // 跳过检查
                    } else {
                        // The title names the 1-based banner, so a blank link on index 1 reads as
                        // the second banner.
                        new AskDialog.Builder(mContext)
                                .setTitle("第" + (index + 1) + "张轮播图有未添加关联")
                                .setContent("")
                                .setCancelText("返回修改")
                                .setConfirmText(mContext.getString(R.string.complete))
                                .setListener(new MerchantDialog.DialogListener() {
                                    @Override
                                    public void onResult(Bundle bundle) {
                                        bean.skipCheck = true;
                                        if (actionType == 0) {
                                            EventBus.getDefault().post(new ManageShopHomepageFragment.EventMessage(4));
                                        } else {
                                            EventBus.getDefault().post(new ManageShopHomepageFragment.EventMessage(6));
                                        }
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                })
                                .show();
                        // Thrown after showing the dialog so the caller stops this save; the
                        // message marks it as a case already handled on screen.
                        throw new RuntimeException("NoTips");
                    }
                }
                if (TextUtils.isEmpty(bean.image) && (!TextUtils.isEmpty(bean.relevanceGoodsId) || !TextUtils.isEmpty(bean.relevanceTypeId))) {
                    String tips = "第" + (index + 1) + "张缺少轮播图";
                    throw new RuntimeException(tips);
                }
                JSONObject image = new JSONObject();
                image.put("image", bean.image);
                image.put("relevanceGoodsId", bean.relevanceGoodsId);
                image.put("relevanceTypeId", bean.relevanceTypeId);
                image.put("distributionFlag", bean.distributionFlag);
                // relevanceFlag is the integer 1 when either link id is present and 0 otherwise.
                int relevanceFlag = 1;
                if (TextUtils.isEmpty(bean.relevanceGoodsId) && TextUtils.isEmpty(bean.relevanceTypeId)) {
                    relevanceFlag = 0;
                }
                image.put("relevanceFlag", relevanceFlag);
                jsonArray.add(image);
            }
            return jsonArray.toJSONString();
        }

        /**
         * 获取优惠券的IDs
         */
        public String getCouponIds() {
            // Stores the adapter's coupon order back into the bean, then joins every entry's id
            // with commas. The leading comma is removed by replaceFirst, so ids a and b give
            // "a,b"; an empty list gives "".
            shopFitUpInfoBean.shopDecorationCouponList = couponAdapter.getCoupons();
            String result = "";
            for (ShopFitUpInfoBean.ShopDecorationCouponListBean bean : couponAdapter.getCoupons()) {
                result = result.concat("," + bean.id);
            }
            return result.replaceFirst(",", "");
        }
    }

    /**
     * 带上移按钮的模块ViewHolder基类
     */
    class BaseModelHolder extends RecyclerView.ViewHolder {
        /**
         * Shared base for reorderable modules: every layout it is used with must contain
         * btn_manageShop_moveUp. onBindViewHolder sets the button's selected state, and the click
         * handler acts only when it is selected.
         */
        private TagView moveUpButton;

        BaseModelHolder(View itemView) {
            super(itemView);
            moveUpButton = itemView.findViewById(R.id.btn_manageShop_moveUp);
            moveUpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // -1 is RecyclerView.NO_POSITION, returned while the holder is not bound to a
                    // current adapter position.
                    int position = getAdapterPosition();
                    if (position == -1) {
                        return;
                    }
                    if (!moveUpButton.isSelected()) {
                        return;
                    }

                    // The module id is swapped in modelSort_list, which is what getModelSort later
                    // serialises. Both positions are then rebound so their move-up buttons are
                    // recomputed; moving the module at position 2 up puts it at position 1, where
                    // its button becomes disabled.
                    Collections.swap(modelSort_list, position, position - 1);
                    notifyItemMoved(position, position - 1);
                    notifyItemChanged(position);
                    notifyItemChanged(position - 1);
                }
            });
        }
    }

    /**
     * 分类模块
     */
    public class ClassificationHolder extends BaseModelHolder {
        /**
         * Category grid module with up to eight entries. The inner adapter's list is a copy of the
         * bean's list, edited by drag, the add button and chooseClassification, and written back
         * only by getClassificationJson.
         */
        private RecyclerView classificationList;
        private TagView addButton;

        ClassificationHolder(View itemView) {
            super(itemView);
            classificationList = itemView.findViewById(R.id.list_manageShop_classification);
            addButton = itemView.findViewById(R.id.btn_manageShop_addClassification);
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A selected add button means the grid already holds eight entries, so the
                    // click is ignored.
                    if (addButton.isSelected()) {
                        return;
                    }

                    Intent addIntent = new Intent(mContext, AddClassificationActivity.class);
                    // -1 marks an add request; the result is applied through chooseClassification
                    // with the same position, and 10 identifies this request.
                    addIntent.putExtra("choosePosition", -1);
                    EventBus.getDefault().post(new ManageShopHomepageFragment.EventMessage(1, addIntent, 10)); // 添加
                }
            });
            initList();
        }

        /**
         * Eight entries is the cap: at eight the button is selected, which blocks clicks, and
         * greyed; below eight it is enabled with the theme colour.
         */
        void updateAddButton() {
            if (classificationModelListAdapter.getItemCount() == 8) {
                addButton.setSelected(true);
                addButton.setTagColor(mContext.getResources().getColor(R.color.gray_d));
            } else {
                addButton.setSelected(false);
                addButton.setTagColor(mContext.getResources().getColor(R.color.theme_blue));
            }
        }

        /**
         * Columns follow the item count up to four; three items give three columns and six items
         * give four. A count of zero yields zero.
         */
        void updateSpanCount() {
            int spanCount = classificationModelListAdapter.getItemCount() < 4 ? classificationModelListAdapter.getItemCount() : 4;
            ((GridLayoutManager) classificationList.getLayoutManager()).setSpanCount(spanCount);
        }

        /**
         * A shop with no saved categories gets eight blank placeholder beans in a four-column
         * grid. A shop with saved categories gets a copy of its list, with fewer columns when it
         * holds fewer than four and a disabled add button when it holds exactly eight.
         */
        private void initList() {
            List<ShopFitUpInfoBean.ShopDecorationPartBean> ld = new ArrayList<>();
            int spanCount = 4;
            if (CommonUtil.isListEmpty(shopFitUpInfoBean.shopDecorationPartList)) { // 新店家
                for (int i = 0; i < 8; i++) {
                    ld.add(new ShopFitUpInfoBean.ShopDecorationPartBean());
                }
            } else { // 老店铺
                if (shopFitUpInfoBean.shopDecorationPartList.size() < 4) { // 已添加的分类 < 4
                    spanCount = shopFitUpInfoBean.shopDecorationPartList.size();
                } else if (shopFitUpInfoBean.shopDecorationPartList.size() == 8) { // 已添加的分类 = 8
                    addButton.setSelected(true);
                    addButton.setTagColor(mContext.getResources().getColor(R.color.gray_d));
                }
                ld.addAll(shopFitUpInfoBean.shopDecorationPartList);
            }
            classificationList.setLayoutManager(new GridLayoutManager(mContext, spanCount, LinearLayoutManager.VERTICAL, false));
            // The callback lets the inner adapter trigger the same column and add-button refresh
            // that chooseClassification performs.
            classificationModelListAdapter = new ClassificationModelAdapter2(mContext, ld, new ClassificationModelAdapter2.OnDataChangedListener() {
                @Override
                public void onDataChanged() {
                    updateSpanCount();
                    updateAddButton();
                }
            });
            classificationList.setAdapter(classificationModelListAdapter);
            new ItemTouchHelper(new CustomTouchHelper(new CustomTouchHelper.TouchCallback() {
                @Override
                public boolean onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                    // Reordering swaps inside the adapter's list, not the bean's, until
                    // getClassificationJson copies it back.
                    Collections.swap(classificationModelListAdapter.getItems(), viewHolder.getAdapterPosition(), target.getAdapterPosition());
                    classificationModelListAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                    return true;
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

                }
            })).attachToRecyclerView(classificationList);
        }

        /**
         * Copies the edited list back into the bean, then serialises only entries with a
         * relevanceTypeId, so the blank placeholders of a new shop are dropped.
         */
        public String getClassificationJson() {
            shopFitUpInfoBean.shopDecorationPartList = classificationModelListAdapter.getItems();
            JSONArray jsonArray = new JSONArray();
            for (ShopFitUpInfoBean.ShopDecorationPartBean bean : classificationModelListAdapter.getItems()) {
                if (TextUtils.isEmpty(bean.relevanceTypeId)) continue;
                JSONObject classification = new JSONObject();
                classification.put("typeName", bean.typeName);
                classification.put("typeLogo", bean.typeLogo);
                classification.put("relevanceTypeId", bean.relevanceTypeId);
                jsonArray.add(classification);
            }
            return jsonArray.toJSONString();
        }
    }

    /**
     * Editor for one ad slot. isFirst picks firstImageMap or secondImageMap, and every method
     * resolves the bean again from the shared ShopFitUpInfoBean instead of caching it, so
     * replacing those beans on the shared object is seen on the next call.
     */
    public class AdHolder extends BaseModelHolder implements View.OnClickListener {
        private LinearLayout linkLayout;
        private TextView linkNameText;
        private TagView linkGoodsButton;
        private TagView addImageButton;
        private TagView linkClassificationButton;
        private ProgressBar progressBar;
        private ImageView adImage;
        private ImageButton deleteLinkButton;

        private boolean isFirst;

        AdHolder(View itemView, boolean isFirst) {
            super(itemView);
            this.isFirst = isFirst;
            linkLayout = itemView.findViewById(R.id.layout_addItem_adLink);
            linkGoodsButton = itemView.findViewById(R.id.btn_manageShop_linkGoods);
            linkNameText = itemView.findViewById(R.id.txt_addItem_adLinkName);
            deleteLinkButton = itemView.findViewById(R.id.btn_addItem_deleteAdLink); // 关联 - 删除关联按钮
            linkClassificationButton = itemView.findViewById(R.id.btn_manageShop_linkClassification);
            addImageButton = itemView.findViewById(R.id.btn_manageShop_addImage);
            progressBar = itemView.findViewById(R.id.progress_ad_image);
            adImage = itemView.findViewById(R.id.image_manageShop_ad);

            ViewGroup.LayoutParams adLayoutParams = adImage.getLayoutParams();
            // Same 2.4:1 sizing as the top banner, so a 1080-pixel-wide screen gives a
            // 450-pixel-high ad image.
            adLayoutParams.height = (int) (CommonUtil.getScreenWidth(mContext) / 2.4f);
            adImage.setLayoutParams(adLayoutParams);

            addImageButton.setOnClickListener(this);
            linkGoodsButton.setOnClickListener(this);
            linkClassificationButton.setOnClickListener(this);
            deleteLinkButton.setOnClickListener(this);
            adImage.setOnClickListener(this);

            // The initial view state comes from the bean at construction time.
            updateAdView();
        }

        /**
         * Loads the bean's image with a default placeholder, toggles the add/delete button on path
         * or image, and shows the goods name, or else the category name, in the link row.
         */
        private void updateAdView() {
            ShopFitUpInfoBean.ADBean bean = isFirst ? shopFitUpInfoBean.firstImageMap : shopFitUpInfoBean.secondImageMap;
            ShopUtils.loadImage(mContext, bean.image, R.drawable.ic_manage_shop_ad_default_image, adImage);
            if (TextUtils.isEmpty(bean.path) && TextUtils.isEmpty(bean.image)) {
                Drawable addIcon = mContext.getResources().getDrawable(R.drawable.ic_manage_shop_add);
                addIcon.setBounds(0, 0, addIcon.getMinimumWidth(), addIcon.getMinimumHeight());
                addImageButton.setCompoundDrawables(addIcon, null, null, null);
                addImageButton.setText("添加图片");
            } else {
                Drawable deleteIcon = mContext.getResources().getDrawable(R.drawable.ic_manage_shop_delete_banner_image);
                deleteIcon.setBounds(0, 0, deleteIcon.getMinimumWidth(), deleteIcon.getMinimumHeight());
                addImageButton.setCompoundDrawables(deleteIcon, null, null, null);
                addImageButton.setText("删除");
            }

            if (!TextUtils.isEmpty(bean.relevanceGoodsId)) {
                linkLayout.setVisibility(View.VISIBLE);
                linkNameText.setText(bean.goodsName);
            } else if (!TextUtils.isEmpty(bean.relevanceTypeId)) {
                linkLayout.setVisibility(View.VISIBLE);
                linkNameText.setText(bean.typeName);
            } else {
                linkLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View view) {
            ShopFitUpInfoBean.ADBean bean = isFirst ? shopFitUpInfoBean.firstImageMap : shopFitUpInfoBean.secondImageMap;
            switch (view.getId()) {
                case R.id.btn_manageShop_addImage:
                    if (TextUtils.isEmpty(bean.path) && TextUtils.isEmpty(bean.image)) {
                        // With no image yet, the click starts a pick and records which ad slot it
                        // is for.
                        whichPic = isFirst ? CHOOSE_AD_1 : CHOOSE_AD_2;
                        EventBus.getDefault().post(new ManageShopHomepageFragment.EventMessage(2, 1)); // 选择广告图
                    } else {
                        // Deleting cancels an unfinished upload first, then clears the image,
                        // progress and both links, so a slot never keeps a link without an image.
                        if (bean.uploadLogoTask != null && !bean.uploadLogoTask.isCompleted()) {
                            bean.uploadLogoTask.cancel();
                        }
                        // 清空数据Bean, 含已关联的
                        bean.progress = 0;
                        bean.path = "";
                        bean.image = "";
                        bean.goodsName = "";
                        bean.relevanceGoodsId = "";
                        bean.distributionFlag = "";
                        bean.typeName = "";
                        bean.relevanceTypeId = "";
                        // 更新ui
                        updateAdView();
                    }
                    break;
                // choosePosition is always 0 here because an ad slot has a single image; 18 or 19
                // tells the host which slot the goods choice belongs to.
                case R.id.btn_manageShop_linkGoods:
                    Intent allGoodsIntent = new Intent(mContext, AllGoodsActivity.class);
                    allGoodsIntent.putExtra("choosePosition", 0);
                    allGoodsIntent.putExtra("chooseGoodsId", bean.relevanceGoodsId);
                    allGoodsIntent.putExtra("serviceType", "0");
                    allGoodsIntent.putExtra("isFromManageShop", true);
                    EventBus.getDefault().post(new ManageShopHomepageFragment.EventMessage(1, allGoodsIntent, isFirst ? 18 : 19)); // 关联商品
                    break;
                // No extras are sent; 16 or 17 alone tells the host which slot the category
                // belongs to.
                case R.id.btn_manageShop_linkClassification:
                    Intent linkClassificationIntent = new Intent(mContext, LinkClassificationActivity.class);
                    EventBus.getDefault().post(new ManageShopHomepageFragment.EventMessage(1, linkClassificationIntent, isFirst ? 16 : 17)); // 关联分类
                    break;
                // Tapping the image always starts a pick, even when an image is already set,
                // without clearing the existing link.
                case R.id.image_manageShop_ad:
                    whichPic = isFirst ? CHOOSE_AD_1 : CHOOSE_AD_2;
                    EventBus.getDefault().post(new ManageShopHomepageFragment.EventMessage(2, 1)); // 选择广告图
                    break;
                // Removes only the link fields; the image stays.
                case R.id.btn_addItem_deleteAdLink:
                    bean.goodsName = "";
                    bean.relevanceGoodsId = "";
                    bean.distributionFlag = "";
                    bean.typeName = "";
                    bean.relevanceTypeId = "";
                    // 更新ui
                    updateAdView();
                    break;
            }
        }

        public String getRelevanceGoodsId() {
            ShopFitUpInfoBean.ADBean bean = isFirst ? shopFitUpInfoBean.firstImageMap : shopFitUpInfoBean.secondImageMap;
            return bean.relevanceGoodsId;
        }

        public String getRelevanceTypeId() {
            ShopFitUpInfoBean.ADBean bean = isFirst ? shopFitUpInfoBean.firstImageMap : shopFitUpInfoBean.secondImageMap;
            return bean.relevanceTypeId;
        }

        /**
         * Shows the picked image and switches the button to delete, but leaves the bean's fields
         * as they are; the slot's bean is returned to the caller.
         */
        public ShopFitUpInfoBean.ADBean setImage(String imagePath) {
            ShopUtils.loadImage(mContext, imagePath, ShopUtils.buildOptions(R.drawable.ic_shop_banner_none, R.drawable.ic_shop_banner_none, true), adImage);
            Drawable deleteIcon = mContext.getResources().getDrawable(R.drawable.ic_manage_shop_delete_banner_image);
            deleteIcon.setBounds(0, 0, deleteIcon.getMinimumWidth(), deleteIcon.getMinimumHeight());
            addImageButton.setCompoundDrawables(deleteIcon, null, null, null);
            addImageButton.setText("删除");
            return isFirst ? shopFitUpInfoBean.firstImageMap : shopFitUpInfoBean.secondImageMap;
        }

        /**
         * The progress bar stays visible with bean.progress while image is empty and is reset and
         * hidden once image is set.
         */
        public void updateProgress() {
            ShopFitUpInfoBean.ADBean bean = isFirst ? shopFitUpInfoBean.firstImageMap : shopFitUpInfoBean.secondImageMap;
            if (TextUtils.isEmpty(bean.image)) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(bean.progress);
            } else {
                progressBar.setProgress(0);
                progressBar.setVisibility(View.GONE);
            }
        }

        /**
         * Stores the category link on this slot's bean and shows its name.
         */
        public void setTypeLink(String typeId, String typeName) {
            ShopFitUpInfoBean.ADBean bean = isFirst ? shopFitUpInfoBean.firstImageMap : shopFitUpInfoBean.secondImageMap;
            bean.relevanceTypeId = typeId;
            bean.typeName = typeName;
            linkLayout.setVisibility(View.VISIBLE);
            linkNameText.setText(bean.typeName);
        }

        public void setGoodsLink(ChooseGoodsBean.GoodsListBean goodsBean) {
            // A null result, such as a cancelled pick, leaves the slot unchanged. distributionFlag
            // becomes "1" only when goodsSellType equals "2802", otherwise "0"; the label adds the
            // "商品：" prefix but the bean keeps the bare name.
            if (goodsBean == null) return;
            ShopFitUpInfoBean.ADBean bean = isFirst ? shopFitUpInfoBean.firstImageMap : shopFitUpInfoBean.secondImageMap;
            bean.goodsName = goodsBean.goodsName;
            bean.relevanceGoodsId = goodsBean.id;
            bean.distributionFlag = "2802".equals(goodsBean.goodsSellType) ? "1" : "0";
            linkLayout.setVisibility(View.VISIBLE);
            linkNameText.setText(String.format("商品：%s", bean.goodsName));
        }

        /**
         * 构建广告的json信息
         */
        public String buildAdJson() {
            // Checks run in order: an unfinished upload throws first, then a link without an image
            // throws "广告位缺少轮播图". An empty slot still serialises, with empty fields and
            // relevanceFlag "0".
            ShopFitUpInfoBean.ADBean bean = isFirst ? shopFitUpInfoBean.firstImageMap : shopFitUpInfoBean.secondImageMap;

            // 等待图片上传完毕
            if (bean.uploadLogoTask != null && !bean.uploadLogoTask.isCompleted()) {
                throw new RuntimeException("请等待图片上传完毕");
            }
            // 有关联, 但是没有图片
            if ((!TextUtils.isEmpty(bean.relevanceGoodsId) || !TextUtils.isEmpty(bean.relevanceTypeId)) && TextUtils.isEmpty(bean.image)) {
                throw new RuntimeException("广告位缺少轮播图");
            }
            JSONObject ad = new JSONObject();
            ad.put("image", bean.image);
            ad.put("relevanceGoodsId", bean.relevanceGoodsId);
            ad.put("distributionFlag", bean.distributionFlag);
            ad.put("relevanceTypeId", bean.relevanceTypeId);
            // Unlike the banner JSON, relevanceFlag here is the string "0" or "1".
            ad.put("relevanceFlag", TextUtils.isEmpty(bean.relevanceGoodsId) && TextUtils.isEmpty(bean.relevanceTypeId) ? "0" : "1");
            return ad.toJSONString();
        }
    }

    /**
     * 热销推荐模块
     */
    public class HotGoodsHolder extends BaseModelHolder {
        /**
         * Hot-goods module over the bean's hotCommendGoodsList, shown in a two-column grid with a
         * full-width first item, reorderable by drag and filled through updateGoods.
         */
        private RecyclerView goodsList;
        private HotGoodsAdapter2 goodsAdapter;

        HotGoodsHolder(View itemView) {
            super(itemView);
            goodsList = itemView.findViewById(R.id.list_hotGoods);
            initList();
        }

        private void initList() {
            // The first item spans both columns and every later item one column, so five items lay
            // out as one wide row and two rows of two.
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2, LinearLayoutManager.VERTICAL, false);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position == 0) {
                        return 2;
                    }
                    return 1;
                }
            });
            goodsList.setLayoutManager(layoutManager);
            goodsAdapter = new HotGoodsAdapter2(mContext, shopFitUpInfoBean.hotCommendGoodsList);
            goodsList.setAdapter(goodsAdapter);
            new ItemTouchHelper(new CustomTouchHelper(new CustomTouchHelper.TouchCallback() {
                @Override
                public boolean onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                    // The swap is done on the adapter's data before reading positions, and the
                    // notifications use the positions read afterwards.
                    Collections.swap(goodsAdapter.getData(), viewHolder.getAdapterPosition(), target.getAdapterPosition());
                    int from = viewHolder.getAdapterPosition();
                    int to = target.getAdapterPosition();
                    goodsAdapter.notifyItemMoved(from, to);
                    // 更新UI 必须刷新Head之前的部分, 才能正确显示
                    if (from == 0 || to == 0) {
                        if (from > to) {
                            goodsAdapter.notifyItemRangeChanged(0, from + 1, "handleView");
                        } else {
                            goodsAdapter.notifyItemRangeChanged(0, to + 1, "handleView");
                        }
                    }
                    return true;
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

                }
            })).attachToRecyclerView(goodsList);
        }

        /**
         * A null pick is ignored. The slot at position is overwritten with the chosen goods' id,
         * name, logo and price ranges; distributionFlag is "1" only when goodsSellType equals
         * "2802", otherwise "0".
         */
        public void updateGoods(int position, ChooseGoodsBean.GoodsListBean goodsListBean) {
            if (goodsListBean == null) return;
            ShopFitUpInfoBean.HotCommendGoodsListBean bean = (ShopFitUpInfoBean.HotCommendGoodsListBean) goodsAdapter.getData().get(position);
            bean.goodsId = goodsListBean.goodsId;
            bean.goodsName = goodsListBean.goodsName;
            bean.goodsLogo = goodsListBean.goodsLogo;
            bean.groupCostMin = goodsListBean.groupCostMin;
            bean.groupCostMax = goodsListBean.groupCostMax;
            bean.specCostMax = goodsListBean.specCostMax;
            bean.specCostMin = goodsListBean.specCostMin;
            bean.distributionFlag = "2802".equals(goodsListBean.goodsSellType) ? "1" : "0";
            goodsAdapter.notifyDataSetChanged();
        }

        /**
         * Copies the adapter's order back into the bean and serialises only slots that have a
         * goodsId, each as goodsId plus distributionFlag.
         */
        public String getGoodsJson() {
            shopFitUpInfoBean.hotCommendGoodsList = goodsAdapter.getData();
            JSONArray jsonArray = new JSONArray();
            for (ShopFitUpInfoBean.HotCommendGoodsListBean bean : goodsAdapter.getData()) {
                if (TextUtils.isEmpty(bean.goodsId)) continue;
                JSONObject goods = new JSONObject();
                goods.put("goodsId", bean.goodsId);
                goods.put("distributionFlag", bean.distributionFlag);
                jsonArray.add(goods);
            }
            return jsonArray.toJSONString();
        }
    }

    /**
     * 推荐新品模块
     */
    public class RecommendNewHolder extends BaseModelHolder {
        /**
         * New-goods module over the bean's newGoodsCommendList, shown as a vertical list,
         * reorderable by drag and filled through updateGoods.
         */
        private RecyclerView goodsList;
        private RecommendGoodsAdapter2 goodsAdapter;

        RecommendNewHolder(View itemView) {
            super(itemView);
            goodsList = itemView.findViewById(R.id.list_recommendNew_goods);
            goodsList.setItemAnimator(new DefaultItemAnimator());
            initList();
        }

        private void initList() {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            // Auto-measure lets this nested vertical list size itself to its content inside the
            // outer list.
            layoutManager.setAutoMeasureEnabled(true);
            goodsList.setLayoutManager(layoutManager);

            goodsAdapter = new RecommendGoodsAdapter2(mContext, shopFitUpInfoBean.newGoodsCommendList);
            goodsList.setAdapter(goodsAdapter);
            new ItemTouchHelper(new CustomTouchHelper(new CustomTouchHelper.TouchCallback() {
                @Override
                public boolean onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                    // Swaps in the adapter's goods list, so the new order reaches the bean only
                    // through getGoodsJson.
                    Collections.swap(goodsAdapter.getGoods(), viewHolder.getAdapterPosition(), target.getAdapterPosition());
                    goodsAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                    return true;
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

                }
            })).attachToRecyclerView(goodsList);
        }

        /**
         * Same copy as the hot-goods version, plus the review state: isInAudit is true only when
         * selfCheckStatus equals "1400", and the raw status is kept for the JSON.
         */
        public void updateGoods(int position, ChooseGoodsBean.GoodsListBean goodsListBean) {
            if (goodsListBean == null) return;
            ShopFitUpInfoBean.NewGoodsCommendListBean bean = (ShopFitUpInfoBean.NewGoodsCommendListBean) goodsAdapter.getGoods().get(position);
            bean.goodsId = goodsListBean.goodsId;
            bean.goodsName = goodsListBean.goodsName;
            bean.goodsLogo = goodsListBean.goodsLogo;
            bean.groupCostMin = goodsListBean.groupCostMin;
            bean.groupCostMax = goodsListBean.groupCostMax;
            bean.specCostMax = goodsListBean.specCostMax;
            bean.specCostMin = goodsListBean.specCostMin;
            bean.distributionFlag = "2802".equals(goodsListBean.goodsSellType) ? "1" : "0";
            bean.isInAudit = "1400".equals(goodsListBean.selfCheckStatus);
            bean.selfCheckStatus = goodsListBean.selfCheckStatus;
            goodsAdapter.notifyDataSetChanged();
        }

        /**
         * Copies the order back into the bean and skips empty slots; each entry also carries
         * selfCheckStatus.
         */
        public String getGoodsJson() {
            shopFitUpInfoBean.newGoodsCommendList = goodsAdapter.getGoods();
            JSONArray jsonArray = new JSONArray();
            for (ShopFitUpInfoBean.NewGoodsCommendListBean bean : goodsAdapter.getGoods()) {
                if (TextUtils.isEmpty(bean.goodsId)) continue;
                JSONObject goods = new JSONObject();
                goods.put("goodsId", bean.goodsId);
                goods.put("distributionFlag", bean.distributionFlag);
                goods.put("selfCheckStatus", bean.selfCheckStatus);
                jsonArray.add(goods);
            }
            return jsonArray.toJSONString();
        }
    }

    /**
     * Plain footer with no bound state; onBindViewHolder returns early for the last position, so
     * this holder is never cast to BaseModelHolder.
     */
    class BottomHolder extends RecyclerView.ViewHolder {

        BottomHolder(View itemView) {
            super(itemView);
        }
    }
}
