/*
 * ViewPager adapter showing one crop view per image path, each set to the same viewport ratio.
 * Page views are inflated once in the constructor and reused, so destroyItem only detaches a page
 * while the views list keeps it for the next instantiation and for callers of getViews.
 */
package com.shop.seller.common.ui.adapter;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lyft.android.scissors.CropView;
import com.shop.seller.common.R;
import com.shop.seller.common.ui.activity.CropImageActivity;

import java.util.ArrayList;
import java.util.List;

public class CropPagerAdapter extends PagerAdapter {

    private CropImageActivity activity;
    private List<String> paths;
    private List<View> views;
    private float viewportRatio;
    // 最近创建的裁剪视图
    private CropView cropView;

    public CropPagerAdapter(CropImageActivity activity, float viewportRatio, List<String> paths) {
        this.activity = activity;
        this.paths = paths;
        this.viewportRatio = viewportRatio;
        // Builds one view per path, indexed like paths; the paths list is kept by reference, so
        // its size must not grow past the number of views built here.
        views = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            views.add(LayoutInflater.from(activity).inflate(R.layout.item_crop_image, null));
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key object.
        return view == object;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View convertView = views.get(position);
        final CropView itemCropView = (CropView) convertView.findViewById(R.id.img_item_cropImage);
        // Remembers the crop view of whichever page was instantiated last.
        this.cropView = itemCropView;
        itemCropView.setViewportRatio(viewportRatio);
        String path = paths.get(position);
        // Glide loads the path asynchronously and sets the bitmap on this page's crop view when it
        // is ready, so each re-instantiation loads the image again.
        Glide.with(activity)
                .asBitmap()
                .load(path)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                        itemCropView.setImageBitmap(resource);
                    }
                });
        container.addView(convertView);
        return convertView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the view only; it stays in views and is attached again the next time this
        // position is instantiated.
        container.removeView((View) object);
    }

    public List<String> getPaths() {
        return paths;
    }

    public List<View> getViews() {
        return views;
    }
}
