/*
 * Shows shop carousel banners in a ViewPager, one page per banner. The constructor inflates one
 * page view per banner up front, and instantiateItem reuses those views by position, binding the
 * upload progress bar and the image each time a page is created. Returning POSITION_NONE from
 * getItemPosition makes notifyDataSetChanged rebuild every page, so changed progress or paths get
 * rebound. The banner list is shared through getBanners, but the page views are created only once,
 * in the constructor.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.shop.seller.http.ShopUtils;
import com.shop.seller.http.bean.ShopFitUpInfoBean;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>轮播图适配器</p>
 */
public class CarouselBannerAdapter extends PagerAdapter {

    private Context mContext;

    private List<ShopFitUpInfoBean.CarouselImageListBean> banners;
    /**
     * Page views, one per banner, matched to banners by index and reused each time a page is
     * instantiated.
     */
    private List<View> bannerViews;

    CarouselBannerAdapter(Context mContext, List<ShopFitUpInfoBean.CarouselImageListBean> banners) {
        this.mContext = mContext;
        this.banners = banners;
        bannerViews = new ArrayList<>();

        // A null list becomes an empty list, so getCount returns 0 instead of throwing.
        if (this.banners == null) {
            this.banners = new ArrayList<>();
        }
        for (int i = 0; i < this.banners.size(); i++) {
            // The layout is inflated with no parent, since the ViewPager container attaches it
            // later in instantiateItem.
            bannerViews.add(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_banner, null));
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View bannerView = bannerViews.get(position);
        // A reused view may still be attached from an earlier call; it is detached before addView,
        // because adding a view that already has a parent throws.
        if (container.indexOfChild(bannerView) >= 0) {
            container.removeView(bannerView);
        }

        ShopFitUpInfoBean.CarouselImageListBean bannerBean = banners.get(position);

        ProgressBar progressBar = bannerView.findViewById(R.id.progress_manageShop_bannerItem);
        // The bar shows only when progress is strictly between 0 and 1000; 0 or 1000 hides it, and
        // INVISIBLE keeps its layout space.
        if (bannerBean.progress < 1000 && bannerBean.progress > 0) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(bannerBean.progress);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
        }
        ImageView bannerImageView = bannerView.findViewById(R.id.img_manageShop_bannerItem);
        // no local file yet: load the remote image
        if (TextUtils.isEmpty(bannerBean.path)) {
            ShopUtils.loadImage(mContext, bannerBean.image, R.drawable.ic_shop_banner_none, bannerImageView);
        } else {
            // For a local path, the same drawable is given twice through buildOptions, plus a true
            // flag.
            ShopUtils.loadImage(mContext, bannerBean.path, ShopUtils.buildOptions(R.drawable.ic_shop_banner_none, R.drawable.ic_shop_banner_none, true), bannerImageView);
        }
        container.addView(bannerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return bannerView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes by position rather than by the passed object; both are the same view because
        // pages are indexed by position.
        container.removeView(bannerViews.get(position));
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public List<ShopFitUpInfoBean.CarouselImageListBean> getBanners() {
        return banners;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the ViewPager to discard and re-instantiate every page on
        // notifyDataSetChanged.
        return POSITION_NONE;
    }
}
