/*
 * Builds a RecyclerView adapter that previews a shop's decorated storefront as an ordered stack of
 * sections, and reads the seller's edits back out as request strings. The row order comes from the
 * comma-separated moduleSort on the shared ShopFitUpInfoBean: its first two entries are skipped,
 * the rest become view types, and fixed top and bottom rows wrap them. Every section except the
 * top one is inflated once in the constructor, and the same holder is handed back whenever its
 * view type is requested, so each holder binds its data in its own constructor and
 * onBindViewHolder does nothing. Callers use getModelSort and the public holders' getters to
 * collect JSON or comma-joined values, and those getters throw a RuntimeException while an image
 * upload is still running.
 */
package com.shop.seller.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.shop.seller.http.ShopUtils;
import com.shop.seller.http.bean.ShopFitUpInfoBean;
import com.shop.seller.ui.view.PagerIndicator;
import com.shop.seller.util.CommonUtil;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class ShopFitUpAdapter extends RecyclerView.Adapter{

    /**
     * Row view types in display order; each entry is also the module number that getModelSort
     * writes back.
     */
    private List<Integer> modelSort_list;
    /**
     * Shared with every holder, which read it and in places fill in its lists and maps;
     * getModelSort writes moduleSort back into it.
     */
    public ShopFitUpInfoBean shopFitUpInfoBean;
    /**
     * Stays null until the RecyclerView asks for view type 100, because this is the only holder
     * created in onCreateViewHolder.
     */
    public TopHolder topHolder;

    /**
     * Prebuilt bottom row, returned for view type 101.
     */
    private SellerRecommendHolder bottomHolder;

    private ClassificationHolder classificationHolder;
    /**
     * Assigned by ClassificationHolder while it is built in the constructor.
     */
    public ClassificationModelAdapter classificationAdapter;

    public HotGoodsHolder hotGoodsHolder;

    public RecommendNewHolder recommendNewHolder;

    public AdHolder firstAdHolder;
    public AdHolder secondAdHolder;

    private Context mContext;
    public ShopFitUpAdapter(Context context, ShopFitUpInfoBean infoBean){
        mContext = context;
        shopFitUpInfoBean = infoBean;
        // 100 and 101 mark the fixed top and bottom sections around the sortable modules
        modelSort_list = new ArrayList<>();
        modelSort_list.add(100);
        String[] sorts;

        // With no saved order, falls back to every module and gives the two ad maps and the part
        // list empty values. This must happen before the holders below are built, because their
        // constructors read these fields.
        if(TextUtils.isEmpty(infoBean.moduleSort)){
            sorts = "0,1,2,3,4,5,6".split(",");
            infoBean.firstImageMap = new ShopFitUpInfoBean.ADBean();
            infoBean.secondImageMap = new ShopFitUpInfoBean.ADBean();
            infoBean.shopDecorationPartList = new ArrayList<>();
        }else{
            sorts = infoBean.moduleSort.split(",");
        }
        // Starts at index 2, so the first two entries are dropped; getModelSort puts "0,1" back in
        // front. For "0,1,4,2" the list becomes 100, 4, 2, 101.
        for(int i = 2;i < sorts.length;i++){
            modelSort_list.add(CommonUtil.toInt(sorts[i]));
        }
        modelSort_list.add(101);

        // Inflated with no parent so they exist before any RecyclerView asks for them;
        // onCreateViewHolder returns these same instances.
        hotGoodsHolder = new HotGoodsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_hot_goods_model_preview,null));
        recommendNewHolder = new RecommendNewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_recommend_new_preview,null));
        firstAdHolder = new AdHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_ad_preview,null,false),true);
        secondAdHolder = new AdHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_ad_preview,null,false),false);
        classificationHolder = new ClassificationHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_classification_preview,null));
        bottomHolder = new SellerRecommendHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_bottom_preview,null));
    }

    @Override
    public int getItemViewType(int position) {
        // The module number itself is the view type, so onCreateViewHolder can switch on it
        // directly.
        return modelSort_list.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the top row gets a fresh holder on each call, and topHolder points to the most
        // recent one. Other known types reuse their prebuilt holder; an unlisted type returns
        // null.
        if(viewType == 100){
            topHolder = new TopHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_top_preview,parent,false));
            return topHolder;
        }else if(viewType == 2){
            return classificationHolder;
        }else if(viewType == 3){
            return firstAdHolder;
        }else if(viewType == 5){
            return secondAdHolder;
        }else if(viewType == 4){
            return hotGoodsHolder;
        }else if(viewType == 6){
            return recommendNewHolder;
        }else if(viewType == 101){
            return bottomHolder;
        }else
            return null;
    }

    /**
     * Left empty because each holder bound its data when it was constructed.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return modelSort_list == null ? 0 : modelSort_list.size();
    }

    /**
     * Rebuilds the saved order from the current rows, skipping the 100 and 101 markers and
     * restoring the leading "0,1" that the constructor dropped. For rows 100, 4, 2, 3, 101 it
     * returns "0,1,4,2,3" and also stores that string in shopFitUpInfoBean.moduleSort.
     */
    public String getModelSort(){
        String model_sort = "";
        for(int i = 0;i < modelSort_list.size();i++){
            int moduleNumber = modelSort_list.get(i);
            if(moduleNumber != 100 && moduleNumber != 101){
                model_sort = model_sort.concat("," + String.valueOf(moduleNumber));
            }
        }
        return shopFitUpInfoBean.moduleSort = "0,1" + model_sort;
    }


    /**
     * Top row holding the banner carousel, the coupon list and a pay area, all bound in the
     * constructor from shopFitUpInfoBean.
     */
    public class TopHolder extends RecyclerView.ViewHolder{
        private RecyclerView couponList;
        private TextView couponTitle;
        private ViewPager bannerPager;
        private PagerIndicator bannerIndicator;
        private CarouselBannerAdapter bannerAdapter;
        private CouponListAdapter2 couponAdapter;

        TopHolder(View itemView) {
            super(itemView);
            couponList = (RecyclerView) itemView.findViewById(R.id.list_manageShop_coupon);
            couponTitle = (TextView) itemView.findViewById(R.id.txt_manageShop_couponTitle);
            bannerPager = (ViewPager) itemView.findViewById(R.id.pager_manageShop_banner);
            bannerIndicator = (PagerIndicator) itemView.findViewById(R.id.pagerIndicator_manageShop_banner);
            FrameLayout payLayout = (FrameLayout) itemView.findViewById(R.id.layout_manageShop_pay);
            // The pay area shows for any billFlag other than 0.
            payLayout.setVisibility(shopFitUpInfoBean.billFlag == 0 ? View.GONE : View.VISIBLE);

            // Banner height is the screen width divided by 2.4, for example 450 pixels on a screen
            // 1080 pixels wide.
            ViewGroup.LayoutParams payLP = bannerPager.getLayoutParams();
            payLP.height = (int) (CommonUtil.getScreenWidth(mContext) / 2.4f);
            bannerPager.setLayoutParams(payLP);

            setupBanner();
            setupCoupons();
        }


        private void setupBanner(){
            // Keeps up to five pages on each side of the current one alive.
            bannerPager.setOffscreenPageLimit(5);
            // An empty carousel hides the pager, the indicator and the coupon title, but the
            // adapter is still attached below, so bannerAdapter is never null when
            // getCarouselParams runs.
            if(CommonUtil.isListEmpty(shopFitUpInfoBean.carouselImageList)){
                bannerPager.setVisibility(View.GONE);
                bannerIndicator.setVisibility(View.GONE);
                couponTitle.setVisibility(View.GONE);
            }
            bannerAdapter = new CarouselBannerAdapter(mContext,shopFitUpInfoBean.carouselImageList);
            bannerPager.setAdapter(bannerAdapter);
            bannerIndicator.setViewPager(bannerPager);
        }

        private void setupCoupons(){
            couponList.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
            if(shopFitUpInfoBean.shopDecorationCouponList == null)
                shopFitUpInfoBean.shopDecorationCouponList = new ArrayList<>();
            couponList.setVisibility(View.VISIBLE);
            // Appends one more entry, built from two empty strings and true, to the end of the
            // shared coupon list each time this runs.
            shopFitUpInfoBean.shopDecorationCouponList.add(new ShopFitUpInfoBean.ShopDecorationCouponListBean("","",true));
            couponAdapter = new CouponListAdapter2(mContext,shopFitUpInfoBean.shopDecorationCouponList);
            couponList.setAdapter(couponAdapter);
        }

        public String getLogo(){
            return shopFitUpInfoBean.logo;
        }

        /**
         * Serializes the banners into a JSON array, skipping any without an image. The
         * pending-upload check comes first, so an unfinished upload on any banner throws, even on
         * one that would be skipped.
         */
        public String getCarouselParams(){
            JSONArray carouselArray = new JSONArray();
            for(ShopFitUpInfoBean.CarouselImageListBean carousel : bannerAdapter.getBanners()){
                if(carousel.uploadLogoTask != null && !carousel.uploadLogoTask.isCompleted()){
                    throw new RuntimeException("请等待logo上传完毕");
                }
                if(!TextUtils.isEmpty(carousel.image)){
                    JSONObject carouselParams = new JSONObject();
                    carouselParams.put("image",carousel.image);
                    carouselParams.put("relevanceGoodsId",carousel.relevanceGoodsId);
                    carouselParams.put("relevanceTypeId",carousel.relevanceTypeId);
                    carouselParams.put("distributionFlag",carousel.distributionFlag);
                    // 0 only when neither relevance id is set and 1 when either is, sent as a
                    // number.
                    carouselParams.put("relevanceFlag",
                            TextUtils.isEmpty(carousel.relevanceGoodsId) && TextUtils.isEmpty(carousel.relevanceTypeId) ? 0 : 1);
                    carouselArray.add(carouselParams);
                }
            }
            return carouselArray.toJSONString();
        }

        /**
         * Joins coupon ids by prefixing each with a comma and then removing the first comma: ids 7
         * and 9 give ",7,9", then "7,9". An empty list gives an empty string.
         */
        public String getCouponIds(){
            String couponIds = "";
            List<ShopFitUpInfoBean.ShopDecorationCouponListBean> list = couponAdapter.getCoupons();
            for(ShopFitUpInfoBean.ShopDecorationCouponListBean couponListBean : list){
                couponIds = couponIds.concat("," + couponListBean.id);
            }
            return couponIds.replaceFirst(",","");
        }
    }


    /**
     * Bottom row showing recommended goods in a two-column grid; its icon and list are hidden when
     * recommendGoodsList is empty.
     */
    class SellerRecommendHolder extends RecyclerView.ViewHolder{
        private RecyclerView sellerRecommendList;
        SellerRecommendHolder(View itemView) {
            super(itemView);
            sellerRecommendList = (RecyclerView) itemView.findViewById(R.id.list_sellerRecommend);
            sellerRecommendList.setLayoutManager(new GridLayoutManager(mContext,2));
            sellerRecommendList.setAdapter(new RecommendGoodsAdapter(mContext,shopFitUpInfoBean.recommendGoodsList));
            if(CommonUtil.isListEmpty(shopFitUpInfoBean.recommendGoodsList)){
                itemView.findViewById(R.id.ic_sellerRecommend).setVisibility(View.GONE);
                sellerRecommendList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holder for module 2, a grid of decoration parts.
     */
    public class ClassificationHolder extends ShopModuleHolder{
        private RecyclerView classificationList;
        ClassificationHolder(View itemView) {
            super(itemView);
            classificationList = (RecyclerView) itemView.findViewById(R.id.list_manageShop_classification);
            setupClassificationList();
        }
        private void setupClassificationList(){
            classificationList.setLayoutManager(new GridLayoutManager(mContext,4,GridLayoutManager.VERTICAL,false));
            // The grid is hidden when the list is empty, and a null list is then replaced so the
            // adapter is always given a non-null list.
            if(CommonUtil.isListEmpty(shopFitUpInfoBean.shopDecorationPartList)){
                classificationList.setVisibility(View.GONE);
            }
            if(shopFitUpInfoBean.shopDecorationPartList == null)
                shopFitUpInfoBean.shopDecorationPartList = new ArrayList<>();

            classificationAdapter = new ClassificationModelAdapter(mContext,shopFitUpInfoBean.shopDecorationPartList);
            classificationList.setAdapter(classificationAdapter);
            updateGridSpan();
        }

        /**
         * Uses one column per item, up to four, and at least one because GridLayoutManager rejects
         * a span count below 1: 3 items give 3 columns, 6 give 4, and 0 give 1. It reads the
         * adapter's current count, so calling it again after the part list changes resizes the
         * grid.
         */
        void updateGridSpan(){
            int spanCount = classificationAdapter.getItemCount() < 4 ? classificationAdapter.getItemCount() : 4;
            if(spanCount == 0){
                spanCount = 1;
            }
            GridLayoutManager layoutManager = (GridLayoutManager) classificationList.getLayoutManager();
            layoutManager.setSpanCount(spanCount);
        }
    }

    /**
     * Holder for one of the two ad images: module 3 uses the first map and module 5 the second,
     * chosen by the firstImage flag.
     */
    public class AdHolder extends ShopModuleHolder{

        private ImageView adImage;
        private boolean firstImage;
        AdHolder(View itemView,boolean firstImage) {
            super(itemView);
            this.firstImage = firstImage;
            adImage = (ImageView) itemView.findViewById(R.id.image_manageShop_ad);
            ViewGroup.LayoutParams linearParams = adImage.getLayoutParams();
            // Same 2.4 width-to-height ratio as the top banner.
            linearParams.height = (int) (CommonUtil.getScreenWidth(mContext) / 2.4f);
            adImage.setLayoutParams(linearParams);

            bindAdImage();
        }

        private void bindAdImage(){
            ShopFitUpInfoBean.ADBean adBean;
            if(firstImage){
                adBean = shopFitUpInfoBean.firstImageMap;
            }else{
                adBean = shopFitUpInfoBean.secondImageMap;
            }

            // A missing image hides the view; otherwise the image is loaded with a default
            // drawable passed along.
            if(TextUtils.isEmpty(adBean.image)){
                adImage.setVisibility(View.GONE);
            }else{
                ShopUtils.loadImage(mContext,adBean.image,R.drawable.ic_manage_shop_ad_default_image,adImage);
            }
        }

        /**
         * Unlike the carousel, the ad is serialized even when its image is empty, and
         * relevanceFlag is sent as the string "0" or "1" rather than as a number. A pending upload
         * throws before anything is built.
         */
        public String getAdParams(){
            ShopFitUpInfoBean.ADBean adBean;
            if(firstImage){
                adBean = shopFitUpInfoBean.firstImageMap;
            }else{
                adBean = shopFitUpInfoBean.secondImageMap;
            }

            if(adBean.uploadLogoTask != null && !adBean.uploadLogoTask.isCompleted()){
                throw new RuntimeException("请等待图片上传完毕");
            }
            JSONObject adParams = new JSONObject();
            adParams.put("image",adBean.image);
            adParams.put("relevanceGoodsId",adBean.relevanceGoodsId);
            adParams.put("distributionFlag",adBean.distributionFlag);
            adParams.put("relevanceTypeId",adBean.relevanceTypeId);
            adParams.put("relevanceFlag",TextUtils.isEmpty(adBean.relevanceGoodsId) && TextUtils.isEmpty(adBean.relevanceTypeId) ? "0" : "1");

            return adParams.toJSONString();
        }
    }

    /**
     * Holder for module 6, a vertical list of newly recommended goods.
     */
    public class RecommendNewHolder extends ShopModuleHolder{

        private RecyclerView newGoodsList;
        private ImageView newGoodsTitleImage;
        private RecommendGoodsPreviewAdapter newGoodsAdapter;

        RecommendNewHolder(View itemView) {
            super(itemView);
            newGoodsTitleImage = (ImageView) itemView.findViewById(R.id.img_recommendNew_title);
            newGoodsList = (RecyclerView) itemView.findViewById(R.id.list_recommendNew_goods);
            newGoodsList.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());
            setupRecommendNewList();
        }

        private void setupRecommendNewList(){
            newGoodsList.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));

            // A null list is replaced first, so the adapter and the emptiness check both see a
            // real list; an empty one hides the list and its title image.
            if(shopFitUpInfoBean.newGoodsCommendList == null)
                shopFitUpInfoBean.newGoodsCommendList = new ArrayList<>();

            if(CommonUtil.isListEmpty(shopFitUpInfoBean.newGoodsCommendList)){
                newGoodsList.setVisibility(View.GONE);
                newGoodsTitleImage.setVisibility(View.GONE);
            }
            newGoodsAdapter = new RecommendGoodsPreviewAdapter(mContext,shopFitUpInfoBean.newGoodsCommendList);
            newGoodsList.setAdapter(newGoodsAdapter);
        }


        /**
         * Builds a JSON array of goods that have a non-empty goodsId, each carrying goodsId,
         * distributionFlag and selfCheckStatus; entries without an id are dropped.
         */
        public String getNewGoodsParams(){
            JSONArray newGoodsArray = new JSONArray();
            for(ShopFitUpInfoBean.NewGoodsCommendListBean goodsBean : newGoodsAdapter.getGoods()){
                if(!TextUtils.isEmpty(goodsBean.goodsId)){
                    JSONObject goodsParams = new JSONObject();
                    goodsParams.put("goodsId",goodsBean.goodsId);
                    goodsParams.put("distributionFlag",goodsBean.distributionFlag);
                    goodsParams.put("selfCheckStatus",goodsBean.selfCheckStatus);
                    newGoodsArray.add(goodsParams);
                }
            }
            return newGoodsArray.toJSONString();
        }

    }

    /**
     * Holder for module 4, a two-column grid of hot goods.
     */
    public class HotGoodsHolder extends ShopModuleHolder{

        private RecyclerView hotGoodsList;
        private HotGoodsAdapter hotGoodsAdapter;
        private ImageView hotGoodsTitleImage;

        HotGoodsHolder(View itemView) {
            super(itemView);
            hotGoodsList = (RecyclerView) itemView.findViewById(R.id.list_hotGoods);
            hotGoodsTitleImage = (ImageView) itemView.findViewById(R.id.img_hotGoods_title);
            setupHotGoodsList();
        }

        private void setupHotGoodsList(){
            GridLayoutManager layoutManager = new GridLayoutManager(mContext,2,GridLayoutManager.VERTICAL,false);
            // the first item spans the full row
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if(position == 0){
                        return 2;
                    }else{
                        return 1;
                    }
                }
            });
            hotGoodsList.setLayoutManager(layoutManager);


            // An empty list hides the grid and its title image; the list is handed to the adapter
            // as it stands.
            if(CommonUtil.isListEmpty(shopFitUpInfoBean.hotCommendGoodsList)){
                hotGoodsList.setVisibility(View.GONE);
                hotGoodsTitleImage.setVisibility(View.GONE);
            }
            hotGoodsAdapter = new HotGoodsAdapter(mContext,shopFitUpInfoBean.hotCommendGoodsList);
            hotGoodsList.setAdapter(hotGoodsAdapter);
        }

        /**
         * Works like getNewGoodsParams but without selfCheckStatus: only goods with a non-empty
         * goodsId are kept, each written as goodsId and distributionFlag.
         */
        public String getHotGoodsParams(){
            JSONArray hotGoodsArray = new JSONArray();
            for(ShopFitUpInfoBean.HotCommendGoodsListBean goodsBean: hotGoodsAdapter.getGoods()){
                if(!TextUtils.isEmpty(goodsBean.goodsId)){
                    JSONObject goodsParams = new JSONObject();
                    goodsParams.put("goodsId",goodsBean.goodsId);
                    goodsParams.put("distributionFlag",goodsBean.distributionFlag);
                    hotGoodsArray.add(goodsParams);
                }
            }
            return hotGoodsArray.toJSONString();
        }

    }

    /**
     * Common base for the four module holders named in moduleSort; it adds nothing to
     * RecyclerView.ViewHolder.
     */
    class ShopModuleHolder extends RecyclerView.ViewHolder{
        ShopModuleHolder(View itemView) {
            super(itemView);
        }
    }

}
