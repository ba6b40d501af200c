/*
 * Tabbed list of shop activities split by status. Four ShopActivityPartFragment instances are
 * paged by a ViewPager, and the adapter pairs each with the tab title at the same index. onCreate
 * must call initTabs first, because it looks up the TabLayout and ViewPager. initFragments must
 * also run before initViewPager, because the adapter reads fragmentList. A button opens the screen
 * for creating a new activity.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller.common.ui.view.IconText;
import com.shop.seller.ui.fragment.ShopActivityPartFragment;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

public class ShopActivityPartActivity extends BaseActivity {

    private TabLayout tabLayout;
    private IconText createButton;
    private ViewPager viewPager;
    /**
     * Tab titles. Index i labels fragment i in fragmentList, so the two must stay the same length
     * and in the same order, since getPageTitle indexes this array by page position.
     */
    private String[] titles = new String[]{"全部", "未开始", "进行中", "已结束"};
    private List<Fragment> fragmentList;
    private ShopActivityPartFragment allFragment;
    private ShopActivityPartFragment unstartedFragment;
    private ShopActivityPartFragment inProgressFragment;
    private ShopActivityPartFragment endedFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shoplist);
        StatusBarUtil.setStatusBarColor(ShopActivityPartActivity.this, getColorFromId(R.color.white), 0f);
        StatusBarUtil.setLightMode(this);

        initTabs();
        initFragments();
        initViewPager();

    }

     /**
     * 初始化所有的Fragment
     */
     private void initFragments() {
         // Each fragment gets the code for its tab; the "all" tab gets an empty string.
         allFragment = new ShopActivityPartFragment(""); // 全部
         unstartedFragment = new ShopActivityPartFragment("2900"); // 未开始
         inProgressFragment = new ShopActivityPartFragment("2901"); // 进行中
         endedFragment = new ShopActivityPartFragment("2902"); // 已结束
         // Insertion order here sets both page order and tab order.
         fragmentList = new ArrayList<>();
         fragmentList.add(allFragment);
         fragmentList.add(unstartedFragment);
         fragmentList.add(inProgressFragment);
         fragmentList.add(endedFragment);
    }

    private void initTabs() {
        tabLayout = (TabLayout) findViewById(R.id.tab_title);
        viewPager = (ViewPager) findViewById(R.id.viewpage);
        // A listener whose callbacks all do nothing; tab and page syncing happens in
        // initViewPager.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }
        });
        createButton = (IconText) findViewById(R.id.tv_creat_spellgroup);
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ShopActivityPartActivity.this, CreatShopActivityPartActivity.class));
            }
        });

    }

    private void initViewPager() {
        // The adapter shares the same titles array and fragment list held by this activity.
        final ShopActivityPartActivity.TabPagerAdapter adapter = new ShopActivityPartActivity.TabPagerAdapter(getSupportFragmentManager(), titles, fragmentList);
        viewPager.setAdapter(adapter);
        // 关联TabLayout
        tabLayout.setupWithViewPager(viewPager);
        // A second no-op listener, added after setupWithViewPager has created the tabs from the
        // adapter's titles.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {


            }


        });

        // 当viewPager的Tab切换时，修改tabLayout的Tab现实
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page positions come from the same adapter as the tabs, so getTabAt finds a tab
                // for every position.
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * FragmentPagerAdapter keeps fragments in the FragmentManager and calls getItem only when none
     * exists yet for a position.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {
        private String[] titles;
        private List<Fragment> list;

        TabPagerAdapter(FragmentManager fm, String[] titles, List<Fragment> list) {
            super(fm);
            this.titles = titles;
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance already built in initFragments rather than creating a new one.
            return list.get(position);
        }

        @Override
        public int getCount() {
            // The page count comes from the list alone; titles must have at least as many entries.
            return list.size();
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

}
