/*
 * Shows a two-tab screen in which a sliding tab strip drives a ViewPager over two fragments, one
 * for category shielding settings and one for goods shielding settings. onCreate builds the views
 * first, then the fragment list, then the adapter. The adapter serves each page and its tab title
 * from the same index into the titles array and the fragment list.
 */
package com.shop.seller.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller.ui.fragment.GoodsShieldSetFragment;
import com.shop.seller.ui.fragment.TypeShieldSetFragment;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

public class GroupBuySetActivity extends BaseActivity {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Tab titles, where entry i labels fragment i in the fragments list, so both must keep the
     * same order and length. There are two here, and the trailing comma adds no element.
     */
    private String[] titles = new String[]{"类目屏蔽设置", "商品屏蔽设置",};
    private List<Fragment> fragments;

    private TypeShieldSetFragment typeFragment;
    private GoodsShieldSetFragment goodsFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_buyset);

        StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.white), 0.0F);
        StatusBarUtil.setLightStatusBar(this);

        // The order matters: initViewPager needs the views found by initViews and the list filled
        // by initFragments, or it would dereference null fields.
        initViews();
        initFragments();
        initViewPager();
    }


    private void initViews() {
        tabLayout = findViewById(R.id.tab_title);
        viewPager = findViewById(R.id.viewpage);
    }

    private void initFragments() {
        typeFragment = new TypeShieldSetFragment();
        goodsFragment = new GoodsShieldSetFragment();
        fragments=new ArrayList<>();
        fragments.add(typeFragment);
        fragments.add(goodsFragment);
    }

    private void initViewPager() {
        viewPager.setAdapter(new GroupBuyPagerAdapter(getSupportFragmentManager(), titles, fragments));
        // The tab strip is bound after the adapter is set and is given the same titles, so its
        // labels line up with the pages.
        tabLayout.setViewPager(viewPager, titles);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    //适配器
    private class GroupBuyPagerAdapter extends FragmentPagerAdapter {

        private String[] titles;
        private List<Fragment> list;

        GroupBuyPagerAdapter(FragmentManager fm, String[] titles, List<Fragment> list) {
            super(fm);
            this.titles = titles;
            this.list = list;
        }

        //返回指定位置的页面
        @Override
        public Fragment getItem(int position) {
            // Pages come straight from the shared list, so position 0 is the category fragment and
            // position 1 is the goods fragment, and getCount below is the list size.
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
}
