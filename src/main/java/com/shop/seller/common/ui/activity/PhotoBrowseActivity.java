/*
 * Full-screen browser for a list of image URLs, opened at a chosen index, with an "n/total" label
 * that follows the current page. Each pager page is a zoomable PhotoView that loads its URL on
 * creation. When the static ThumbnailRects list has entries, a separate PhotoView animates out
 * from the starting thumbnail's rectangle. Tapping a page then animates it back to its thumbnail
 * rectangle while the background fades out, before finishing with no window transition. Without
 * thumbnail rectangles, a tap simply finishes.
 */
package com.shop.seller.common.ui.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.seller.common.R;
import com.shop.seller.common.data.ThumbnailRects;
import com.shop.seller.common.http.HttpHelper;
import com.shop.seller.common.ui.view.photoview.PhotoView;

import java.util.ArrayList;

/**
 * 文件名：PhotoBrowseActivity
 * 描  述：图片浏览
 */
public class PhotoBrowseActivity extends Activity {

	private TextView indexText;
	private ViewPager viewPager;
	private ArrayList<String> imageUrls;
	private View backgroundView;
	/**
	 * Background fade-in from transparent to opaque; its 300 ms duration is set in onCreate.
	 */
	AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
	/**
	 * Created with the activity, so the delayed swap from the intro PhotoView to the pager runs on
	 * the main thread.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_browse);
		final PhotoView photoView = findViewById(R.id.photoView_browseImg);
		indexText = (TextView) findViewById(R.id.txt_browseImg_index);
		viewPager = findViewById(R.id.pager_browseImg);
		fadeInAnimation.setDuration(300);
		Intent intent = getIntent();
		imageUrls = intent.getStringArrayListExtra("imgUrlList");
		initView();
		bindListener();
		int index = intent.getIntExtra("index", 0);
		viewPager.setCurrentItem(index);
		// The label is 1-based; for example, index 2 of 5 URLs shows "3/5".
		indexText.setText(String.format("%s/%s", String.valueOf(viewPager.getCurrentItem() + 1), String.valueOf(imageUrls.size())));

		// ThumbnailRects.thumbnailRects is read by the same position as imageUrls, so entry i is
		// taken as the on-screen rectangle of image i.
		if (ThumbnailRects.thumbnailRects != null && ThumbnailRects.thumbnailRects.size() > 0) {
			HttpHelper.loadImage(this, imageUrls.get(index), R.drawable.ic_manage_shop_icon_default, photoView);
			photoView.animaFrom(ThumbnailRects.thumbnailRects.get(index));
			photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			photoView.setAnimaDuring(300);
			// The 350 ms delay is slightly longer than the 300 ms entry animation, so the pager
			// replaces the intro view only after it has finished growing.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					viewPager.setVisibility(View.VISIBLE);
					photoView.setVisibility(View.GONE);
				}
			}, 350);
		} else {
			viewPager.setVisibility(View.VISIBLE);
			photoView.setVisibility(View.GONE);
		}
		viewPager.setVisibility(View.VISIBLE);
		photoView.setVisibility(View.GONE);
		backgroundView = findViewById(R.id.bg_photoBrowse);
		backgroundView.startAnimation(fadeInAnimation);

	}


	private void initView() {
		// Keeps up to 10 pages on each side alive, so nearby images are not reloaded while swiping
		// back and forth.
		viewPager.setOffscreenPageLimit(10);
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return imageUrls.size();
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int position) {
				final PhotoView itemView = new PhotoView(PhotoBrowseActivity.this);
				itemView.enable();
				itemView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				itemView.setAnimaDuring(350);
				HttpHelper.loadImage(PhotoBrowseActivity.this, imageUrls.get(position), R.drawable.ic_manage_shop_icon_default, itemView);
				container.addView(itemView);
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (ThumbnailRects.thumbnailRects != null && ThumbnailRects.thumbnailRects.size() > 0) {
							// The runnable runs after the shrink animation, hiding the pager and
							// background before finishing with overridePendingTransition(0, 0), so
							// no system animation plays over the custom one.
							itemView.animaTo(ThumbnailRects.thumbnailRects.get(position), new Runnable() {
								@Override
								public void run() {
									viewPager.setVisibility(View.GONE);
									backgroundView.setVisibility(View.GONE);
									PhotoBrowseActivity.this.finish();
									PhotoBrowseActivity.this.overridePendingTransition(0, 0);
								}
							});
							ObjectAnimator fadeOut = ObjectAnimator.ofFloat(backgroundView, "alpha", 1f, 0f);
							// 340 ms keeps the fade just inside the 350 ms shrink animation set on
							// each page.
							fadeOut.setDuration(340);
							fadeOut.start();

						} else {
							// With no rectangles to animate to, the page closes with the default
							// transition.
							finish();
						}
					}
				});
				return itemView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page's key object is its PhotoView itself, matching what instantiateItem
				// returns and destroyItem removes.
				return view == object;
			}
		});
	}


	private void bindListener() {
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Rebuilds the same 1-based "n/total" label on each page change.
				indexText.setText(String.format("%s/%s", String.valueOf(viewPager.getCurrentItem() + 1), String.valueOf(imageUrls.size())));
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

}
