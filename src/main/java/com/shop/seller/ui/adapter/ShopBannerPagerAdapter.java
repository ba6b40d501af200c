/*
 * Supplies banner pages for a ViewPager with at least five slots, padding missing entries with
 * blank banner beans. The constructor inflates one view per banner up front, and instantiateItem
 * reuses that cached view by position, filling in upload progress and an image each time.
 * getItemPosition reports every page as changed, so a data-set change rebuilds all pages from the
 * current bean fields.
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

public class ShopBannerPagerAdapter extends PagerAdapter {
    private List<ShopFitUpInfoBean.CarouselImageListBean> banners;
    private List<View> bannerViews;
    private Context mContext;

    /**
     * Appends the blank beans to the list passed in, so the caller's list grows to five as well; a
     * list of five or more is left as is and gets one view per entry.
     */
    ShopBannerPagerAdapter(Context context, List<ShopFitUpInfoBean.CarouselImageListBean> banners, View.OnClickListener onClickListener) {
        this.mContext = context;
        this.banners = banners;
        bannerViews = new ArrayList<>();

        //不足5张时用空白的banner补足
        if (this.banners == null){
            this.banners = new ArrayList<>();
        }
        int size = this.banners.size();
        for (int i = size;i<5;i++){
            this.banners.add(new ShopFitUpInfoBean.CarouselImageListBean());
        }

        //创建Banner item View
        for (int i = 0; i< this.banners.size();i++){
            View view = LayoutInflater.from(context).inflate(R.layout.item_manage_shop_banner,null);
            if (onClickListener != null){
                view.setOnClickListener(onClickListener);
            }
            bannerViews.add(view);
        }
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager destroy and instantiate every page again after
        // notifyDataSetChanged, which is how new progress and images reach the cached views.
        return POSITION_NONE;
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = bannerViews.get(position);
        //判断View是否已经被添加
        if (container.indexOfChild(view) >=0) {
            // Views are cached, so one can still be attached here; adding a view that already has
            // a parent throws IllegalStateException.
            container.removeView(view);
        }
        ShopFitUpInfoBean.CarouselImageListBean banner = banners.get(position);
        ProgressBar progressBar = (ProgressBar) view
                .findViewById(R.id.progress_manageShop_bannerItem);
        //根据上传进度赋值
        if (banner.progress < 1000 && banner.progress > 0){
            // Shown only for progress strictly between 0 and 1000; 0, 1000 or more leave it
            // INVISIBLE, which keeps its space in the layout.
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(banner.progress);
        }else {
            progressBar.setVisibility(View.INVISIBLE);
        }

        ImageView imageView = (ImageView) view.findViewById(R.id.img_manageShop_bannerItem);
        // A non-empty local path takes priority over the image field; both use the same
        // placeholder.
        if (TextUtils.isEmpty(banner.path)) {
            //没有本地路径时加载image字段的图片
            ShopUtils.loadImage(mContext, banner.image,
                    R.drawable.ic_shop_banner_none, imageView);
        } else {
            //通过文件路径进行加载
            ShopUtils.loadImage(mContext, banner.path,
                    ShopUtils.buildOptions(R.drawable.ic_shop_banner_none,
                            R.drawable.ic_shop_banner_none, true), imageView);
        }

        container.addView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = bannerViews.get(position);
        // Only detaches the view; it stays in bannerViews for the next instantiateItem at this
        // position.
        container.removeView(view);
    }

    public List<ShopFitUpInfoBean.CarouselImageListBean> getBanners(){
        return banners;
    }
}
