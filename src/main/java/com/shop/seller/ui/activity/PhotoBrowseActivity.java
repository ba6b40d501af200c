/*
 * Shows a full-screen, swipeable gallery of image URLs passed in the "imgUrlList" extra, starting
 * at the "index" extra, with an "n/total" counter that a page listener keeps current. When
 * PhotoBrowseUtil.thumbRects holds rectangles, a separate PhotoView zooms the start image out of
 * its rectangle. Tapping any page then zooms it back into its own rectangle while the background
 * fades, before the activity closes. thumbRects must hold an entry for every index used, in the
 * same order as the URLs. Touches and pause/resume are forwarded to Bugtags.
 */
package com.shop.seller.ui.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bugtags.library.Bugtags;
import com.shop.seller.common.ui.view.photoview.PhotoView;
import com.shop.seller.http.ImageLoadUtil;
import com.shop.seller.util.PhotoBrowseUtil;
import com.shop.seller365.R;

import java.util.ArrayList;

/**
 * 图片浏览
 */
public class PhotoBrowseActivity extends Activity {

    private View backgroundView;
    private ViewPager viewPager;

    private ArrayList<String> imageUrls;
    private TextView indexText;

    /**
     * Fades the background view in; onCreate sets its duration to 300 ms.
     */
    AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photo_browse);

        final PhotoView photoView = (PhotoView) findViewById(R.id.photoView_browseImg);
        indexText = (TextView) findViewById(R.id.txt_browseImg_index);
        viewPager = (ViewPager) findViewById(R.id.pager_browseImg);

        fadeInAnimation.setDuration(300);

        Intent intent = getIntent();

        // The list must be non-null, because the adapter count and the counter text both read its
        // size.
        imageUrls = intent.getStringArrayListExtra("imgUrlList");
        initView();
        bindListener();

        // The index must fall within the list, and within thumbRects whenever that list is used.
        int currentIndex = intent.getIntExtra("index", 0);

        viewPager.setCurrentItem(currentIndex);
        // The counter is one-based: index 2 of five images shows "3/5".
        indexText.setText(String.format("%s/%s", String.valueOf(viewPager.getCurrentItem() + 1), String.valueOf(imageUrls.size())));


        // 使用动画显示大图
        if (PhotoBrowseUtil.thumbRects != null && PhotoBrowseUtil.thumbRects.size() > 0) {

            // The zoom view loads the same image as the pager page and starts its animation from
            // that image's rectangle in thumbRects.
            ImageLoadUtil.loadSquareImage(PhotoBrowseActivity.this, imageUrls.get(currentIndex), R.drawable.ic_manage_shop_icon_default, photoView);

            photoView.animaFrom(PhotoBrowseUtil.thumbRects.get(currentIndex));
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            photoView.setAnimaDuring(300);

            // 延迟显示ViewPager，并隐藏用于放大动画的控件
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewPager.setVisibility(View.VISIBLE);
                    photoView.setVisibility(View.GONE);
                }
            }, 350);
        } else{
            viewPager.setVisibility(View.VISIBLE);
            photoView.setVisibility(View.GONE);
        }

        // These lines run in both branches, so the pager becomes visible and the zoom view gone at
        // once; the delayed runnable later sets the same state again.
        viewPager.setVisibility(View.VISIBLE);
        photoView.setVisibility(View.GONE);

        backgroundView = findViewById(R.id.bg_photoBrowse);
        backgroundView.startAnimation(fadeInAnimation);


    }

    private void initView() {
        // Keeps up to 10 pages on each side of the current one alive, so nearby images are not
        // reloaded when swiping back.
        viewPager.setOffscreenPageLimit(10);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {

                // Each page gets its own PhotoView, loaded from the URL at its position.
                final PhotoView photoView = new PhotoView(PhotoBrowseActivity.this);

                photoView.enable();
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                photoView.setAnimaDuring(350);

                ImageLoadUtil.loadSquareImage(PhotoBrowseActivity.this, imageUrls.get(position), R.drawable.ic_manage_shop_icon_default, photoView);
                container.addView(photoView);

                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With rectangles present, the view animates into its own rectangle while
                        // the background fades over 340 ms. The end runnable then hides both views
                        // and finishes with no window transition. Without rectangles, the activity
                        // just finishes.
                        if (PhotoBrowseUtil.thumbRects != null && PhotoBrowseUtil.thumbRects.size() > 0) {
                            photoView.animaTo(PhotoBrowseUtil.thumbRects.get(position), new Runnable() {
                                @Override
                                public void run() {
                                    viewPager.setVisibility(View.GONE);
                                    backgroundView.setVisibility(View.GONE);
                                    finish();
                                    overridePendingTransition(0, 0);
                                }
                            });

                            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(backgroundView, "alpha", 1, 0);
                            objectAnimator.setDuration(340);
                            objectAnimator.start();
                        } else {
                            finish();
                        }

                    }
                });

                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Identity works here because instantiateItem returns the page view itself as the
                // key.
                return view == object;
            }
        });
    }

    private void bindListener() {
        viewPager.addOnPageChangeListener(new ViewPager.Wwwwwwwwwwwwwwwwww() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // Reads getCurrentItem instead of the argument. Both give the new page, shown
                // one-based.
                indexText.setText(String.format("%s/%s", String.valueOf(viewPager.getCurrentItem() + 1), String.valueOf(imageUrls.size())));
            }
        });
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Lets Bugtags see every touch before normal dispatch.
        Bugtags.onDispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }


    @Override
    protected void onPause() {
        super.onPause();
        Bugtags.onPause(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        Bugtags.onResume(this);
    }


}
