/*
 * Shows full-reduction promotions in four swipeable pages, one FullReductionFragment per status
 * tab, plus a button that opens CreatFullReductionActivity. onCreate finds the views, builds the
 * fragment list, then gives both to a FragmentPagerAdapter and links the TabLayout to the
 * ViewPager so tabs and pages stay in step. The titles array and the fragment list are matched by
 * position, so index 0 of each describes the same page.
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

import com.shop.seller.common.ui.view.IconText;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.ui.fragment.FullReductionFragment;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

public class FullReductionActivity extends BaseActivity {

    private TabLayout tabLayout; // 顶部tab
    private ViewPager viewPager; // Viewpage
    private List<Fragment> fragments;

    /**
     * Tab labels read by getPageTitle; there must be at least as many entries as fragments (four
     * each here), or getPageTitle would index past the end.
     */
    private String[] titles = {
            "全部", "未开始", "进行中", "已结束"
    };
    private IconText spellGroupButton; // 创建满减活动按钮

    private FullReductionFragment fragmentAll;
    private FullReductionFragment fragmentNotStarted;
    private FullReductionFragment fragmentInProgress;
    private FullReductionFragment fragmentEnded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullreduction);
        StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.white), 0f);
        StatusBarUtil.setLightStatusBar(this);
        // initViews has to run first because initViewPager uses tabLayout and viewPager, and
        // initFragments must come before initViewPager because the adapter is handed the fragments
        // list.
        initViews();
        initFragments();
        initViewPager();
    }

    /**
     * Each fragment receives a filter value, and its place in the list decides which tab label it
     * sits under. For example, the fragment built with "2601" is third, so it shows under
     * titles[2].
     */
    private void initFragments() {
        fragmentAll = new FullReductionFragment("");
        fragmentNotStarted = new FullReductionFragment("2600");
        fragmentInProgress = new FullReductionFragment("2601");
        fragmentEnded = new FullReductionFragment("2602");
        fragments = new ArrayList<>();
        fragments.add(fragmentAll);
        fragments.add(fragmentNotStarted);
        fragments.add(fragmentInProgress);
        fragments.add(fragmentEnded);
    }

    private void initViews() {
        tabLayout = (TabLayout) findViewById(R.id.tab_title);
        viewPager = (ViewPager) findViewById(R.id.viewpage);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        spellGroupButton = (IconText) findViewById(R.id.tv_creat_spellgroup);
        spellGroupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the creation screen; this activity is not finished, so it stays on the
                // back stack underneath.
                startActivity(new Intent(FullReductionActivity.this, CreatFullReductionActivity.class));
            }
        });
    }

    private void initViewPager() {
        viewPager.setAdapter(new FullReductionPagerAdapter(getSupportFragmentManager(), titles, fragments));
        // setupWithViewPager rebuilds the tabs from the adapter, taking each label from
        // getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the selected tab matched to the page after a swipe; getTabAt relies on
                // there being one tab per page, which setupWithViewPager provides.
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Serves pages from the shared list; FragmentPagerAdapter keeps created fragments in the
     * FragmentManager and calls getItem only for a position it does not yet hold, while getCount
     * follows the fragment list rather than titles.
     */
    private class FullReductionPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;
        private String[] titles;

        FullReductionPagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
            super(fm);
            this.titles = titles;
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
            return titles[position];
        }
    }
}
