/*
 * Shows a ViewPager page for each advert in the list passed in, as a full-size ImageView whose
 * image address and default drawable go to ShopUtils.loadImage. instantiateItem builds the view,
 * adds it to the container and returns it as the page key. isViewFromObject matches views to those
 * keys by identity, and destroyItem removes them again.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.shop.seller.http.ShopUtils;
import com.shop.seller.http.bean.AdverBean;
import com.shop.seller365.R;

import java.util.List;

public class AdvertPagerAdapter extends PagerAdapter {
    private Context mContext;
    /**
     * Kept by reference, and getCount reads its size on each call.
     */
    private List<AdverBean> adverts;

    public AdvertPagerAdapter(Context context, List<AdverBean> items) {
        this.mContext = context;
        this.adverts = items;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AdverBean advert = adverts.get(position);
        ImageView img = new ImageView(mContext);
        // FIT_XY stretches the image to fill both dimensions without keeping its aspect ratio.
        img.setScaleType(ImageView.ScaleType.FIT_XY);

        // 将ImageView加入到ViewPager中
        container.addView(img, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 加载广告图片
         ShopUtils.loadImage(mContext,
                 advert.imageAddress, R.drawable.ic_manage_shop_icon_default, img);
        // The view itself is the page key, which is why destroyItem can cast the key back to a
        // View.
        return img;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return adverts.size();
    }


    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }


}
