/*
 * Hosts a coupon page and a discount-ticket page in a ViewPager tied to a TabLayout, with a cursor
 * bar under the tabs that slides between the two halves of the screen. readIntent collects the
 * caller's extras, initFragments packs them into one Bundle shared by both pages, initTabs and
 * initPager keep tabs and pages in step, and adjustCursorWidth sizes the cursor and sets the slide
 * distance. The starting tab follows defCouType: "0" or null opens the coupon tab, and any other
 * value opens the discount tab. Pages can call updateParams to change the chosen offer, and on
 * back in mode 1 those current values are returned with RESULT_OK.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.ui.fragment.CouponPageFragment;
import com.shop.seller.ui.fragment.DiscountPageFragment;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券打折券页面
 */
public class DiscountMessageActivity extends BaseActivity {


    private TabLayout tabLayout;
    /**
     * Titles by position; index 0 is the coupon page and index 1 the discount page, matching the
     * order initFragments adds them.
     */
    private String[] tabTitles = new String[]{"优惠券", "打折券"};

    private ViewPager viewPager;
    private RelativeLayout cursorLine;
    private List<Fragment> list;
    private int from = 0;
    private String payOffersId = "";
    private String cost;
    private String lon = "";
    private String lat = "";
    private String activate = "";
    private String payOffersType = "";
    /**
     * type and activate keep their defaults; readIntent does not set them.
     */
    private String type = "1";
    private String areaId;
    private String defCouType = "0";
    private String defCouDiscount = "0";
    private String payOffers = "";
    private String userId = "";

    /**
     * Makes the cursor half the screen wide and stores the full width in offset; the pages then
     * move the cursor by offset / 2, so a 1080 px wide screen gives a 540 px cursor sliding
     * between 0 and 540. Needs cursorLine, so it must run after initView.
     */
    private void adjustCursorWidth() {
        Display dispaly = this.getWindowManager().getDefaultDisplay();
        int screenWidth = dispaly.getWidth(); //分辨率的宽




        ViewGroup.LayoutParams obj1 = cursorLine.getLayoutParams();
        obj1.width = screenWidth / 2;
        cursorLine.setLayoutParams(obj1);
        // Stored as the full width and halved where the animations use it.
        offset = screenWidth;

    }

    /**
     * Stays 0 until adjustCursorWidth runs, and any page change before then would animate by zero.
     */
    private int offset = 0;
    private Animation animation = null;

    private CouponPageFragment couponFragment;
    private DiscountPageFragment discountFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_discount_message);
        // Must run before initFragments, which builds the shared Bundle from the fields read here.
        readIntent();

        initView();
        initFragments();
        initTabs();
        initPager();
        // Runs before the tab selection below, so the first cursor animation already uses the real
        // offset.
        adjustCursorWidth();

        // The explicit null check sends a missing defCouType to the coupon tab; without it
        // "0".equals(null) is false and the discount tab would be picked.
        if (defCouType == null) {
            tabLayout.getTabAt(0).select();
        } else {
            // Selecting tab 1 goes through the tab listener to setCurrentItem(1), which fires
            // onPageSelected and slides the cursor right.
            if ("0".equals(defCouType)) {
                tabLayout.getTabAt(0).select();
            } else tabLayout.getTabAt(1).select();
        }

    }


    /**
     * Absent string extras come back as null and overwrite the field defaults, for example
     * defCouType becomes null rather than "0". The user id is read under the lowercase key
     * "userid".
     */
    private void readIntent() {
        Intent intent = getIntent();
        from = intent.getIntExtra("from", 0);
        payOffersId = intent.getStringExtra("payOffersID");
        cost = intent.getStringExtra("cost");
        lon = intent.getStringExtra("lon");
        lat = intent.getStringExtra("lat");
        payOffers = intent.getStringExtra("payOffers");

        areaId = intent.getStringExtra("areaId");
        defCouType = intent.getStringExtra("defCouType");
        defCouDiscount = intent.getStringExtra("defCouDiscount");
        userId = intent.getStringExtra("userid");
    }

    @Override
    public void onRightBtnClick() {
        super.onRightBtnClick();

        // The right title button does the same as back, including returning the result in mode 1.
        handleBack();
    }

    private void initView() {

        tabLayout = (TabLayout) findViewById(R.id.table);

        viewPager = (ViewPager) findViewById(R.id.viewpage);
        cursorLine = (RelativeLayout) findViewById(R.id.line11);
    }

    private void initFragments() {
        Bundle bundle = new Bundle();
        // The two branches write the same keys, except that the second also carries defCouDiscount
        // and forces defCouType to "1" for any value other than "0", null included.
        if ("0".equals(defCouType)) {
            bundle.putString("payOffersID", payOffersId);
            bundle.putString("payOffers", payOffers);
            bundle.putString("cost", cost);
            bundle.putString("areaId", areaId);
            bundle.putInt("from", from);
            bundle.putString("defCouType", "0");
            bundle.putString("userid", userId);

        } else {
            bundle.putString("payOffersID", payOffersId);
            bundle.putString("payOffers", payOffers);
            bundle.putString("defCouDiscount", defCouDiscount);
            bundle.putString("cost", cost);
            bundle.putString("areaId", areaId);
            bundle.putInt("from", from);
            bundle.putString("defCouType", "1");
            bundle.putString("userid", userId);
        }

        // Both pages get the same Bundle instance and therefore identical arguments.
        couponFragment = new CouponPageFragment(bundle);
        discountFragment = new DiscountPageFragment(bundle);


        list = new ArrayList<>();
        list.add(couponFragment);
        list.add(discountFragment);

    }

    /**
     * Runs before initPager, so the tabs are linked to the pager before it has an adapter.
     */
    private void initTabs() {
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab to page; onPageSelected handles page to tab, so swipes and tab taps both end
                // on the same index.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initPager() {
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), tabTitles, list));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.getTabAt(position).select();
                /**
                 * 这里就对cursor进行一个动画平移
                 */
                switch (position) {
                    case 0:
                        // Each animation starts from a fixed position, not from where the cursor
                        // currently sits: page 0 slides from offset / 2 back to 0, page 1 from 0
                        // to offset / 2. setFillAfter keeps the cursor at the end position.
                        animation = new TranslateAnimation(offset / 2, 0, 0, 0);


                        animation.setFillAfter(true);// True:图片停在动画结束位置
                        animation.setDuration(200);
                        cursorLine.startAnimation(animation);
                        break;
                    case 1:
                        animation = new TranslateAnimation(0, offset / 2, 0, 0);


                        animation.setFillAfter(true);// True:图片停在动画结束位置
                        animation.setDuration(200);
                        cursorLine.startAnimation(animation);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Called by the pages to record a newly chosen offer. It only overwrites the four fields that
     * handleBack returns; the Bundle already given to the pages is not rebuilt.
     */
    public void updateParams(String payOffersId, String payOffers, String defCouDiscount, String defCouType) {
        this.payOffersId = payOffersId;
        this.payOffers = payOffers;
        this.defCouDiscount = defCouDiscount;
        this.defCouType = defCouType;
    }

    /**
     * Serves pages from the fragment list and titles from the array by the same index; getCount
     * uses the list size, so the title array must have at least as many entries.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> list;
        private String[] titles;

        public TabPagerAdapter(FragmentManager fm, String[] titles, List<Fragment> list) {
            super(fm);
            this.titles = titles;
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {

            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and sent through handleBack, so mode 1 always delivers its
        // result before closing.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * In mode 1 the result carries the latest values, including any set through updateParams,
     * under the same keys readIntent used; other modes just finish.
     */
    private void handleBack() {
        if (from == 1) {
            Intent intent = new Intent(DiscountMessageActivity.this, MyWalletActivity.class);
            intent.putExtra("payOffersID", payOffersId);
            intent.putExtra("payOffers", payOffers);
            intent.putExtra("defCouDiscount", defCouDiscount);
            intent.putExtra("defCouType", defCouType);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            finish();
        }
    }
}
