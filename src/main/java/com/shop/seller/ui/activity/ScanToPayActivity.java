/*
 * Lists scan-to-pay entries on four swipeable pages, each a ScanToPayFragment built with a
 * different filter code, and has a button that opens CreatScanToPayActivity. onCreate sets the
 * layout and a white, light-mode status bar, then finds the views, builds the fragment list and
 * builds the pager, in that order. The pager adapter serves each page from the fragments list and
 * its title from tabTitles by the same index. Binding the TabLayout to the ViewPager keeps tabs
 * and pages moving together.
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

import com.shop.seller.util.StatusBarUtil;
import com.shop.seller.common.ui.view.IconText;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.ui.fragment.ScanToPayFragment;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

public class ScanToPayActivity extends BaseActivity {
    /**
     * Titles are paired with pages by index, so this order must match the order in which
     * initFragments adds the fragments: four titles for four fragments.
     */
    private String[] tabTitles = {"全部", "未开始", "进行中", "已结束",};
    private IconText createButton;
    private List<Fragment> fragments;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ScanToPayFragment allFragment;
    private ScanToPayFragment notStartedFragment;
    private ScanToPayFragment inProgressFragment;
    private ScanToPayFragment endedFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_to_pay);
        StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.white), 0.0F);
        StatusBarUtil.setLightMode(this);
        // Order matters: initPager reads viewPager and tabLayout set by initViews and the list
        // built by initFragments, so calling it earlier would hit null fields.
        initViews();
        initFragments();
        initPager();
    }

    private void initFragments() {
        // The first page gets an empty code and each other page its own code, handed to the
        // fragment through its constructor.
        allFragment = new ScanToPayFragment("");
        notStartedFragment = new ScanToPayFragment("6300");
        inProgressFragment = new ScanToPayFragment("6301");
        endedFragment = new ScanToPayFragment("6302");

        fragments = new ArrayList<>();
        fragments.add(allFragment);
        fragments.add(notStartedFragment);
        fragments.add(inProgressFragment);
        fragments.add(endedFragment);
    }

    private void initViews() {
        tabLayout = findViewById(R.id.tab_title);
        viewPager = findViewById(R.id.viewpage);
        createButton = findViewById(R.id.tv_creat_spellgroup);
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ScanToPayActivity.this, CreatScanToPayActivity.class));
            }
        });
    }

    private void initPager() {
        viewPager.setAdapter(new ScanToPayPagerAdapter(getSupportFragmentManager(), tabTitles, fragments));
        // setupWithViewPager builds the tabs from the adapter's getPageTitle, so the tab labels
        // come from tabTitles.
        tabLayout.setupWithViewPager(viewPager);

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

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step with a swipe: landing on page 2 selects tab 2.
                // getTabAt returns null for a position with no tab, and positions here stay below
                // the adapter's count of 4, which matches the 4 tabs.
                tabLayout.getTabAt(position).select();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }


        });
    }

    /**
     * Serves pages and titles by position from the array and list it is handed; it keeps
     * references to the activity's own objects rather than copies.
     */
    private class ScanToPayPagerAdapter extends FragmentPagerAdapter {
        private String[] tabTitles;
        private List<Fragment> fragments;

        ScanToPayPagerAdapter(FragmentManager fm, String[] tabTitles, List<Fragment> fragments) {
            super(fm);
            this.tabTitles = tabTitles;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position runs up to getCount() - 1, which is fragments.size() - 1, so tabTitles must
            // be at least as long as the fragment list.
            return tabTitles[position];
        }
    }


}
