/*
 * Shows the seller's coupons in four swipeable tabs (all, not started, in progress, ended) and has
 * a button that opens CreatCouponsActivity. onCreate looks up the tab row, the pager and the
 * button, then builds one CouponsFragment per tab, then gives those fragments and the title array
 * to a pager adapter. The fragment list and tabTitles are matched by index, so both must keep the
 * same length and order.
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
import com.shop.seller.ui.fragment.CouponsFragment;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

//优惠券
public class CouponsActivity extends BaseActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private IconText createSpellGroupButton;
    /**
     * Tab captions; entry i is the title of fragments entry i, so adding a tab means adding to
     * both.
     */
    private String[] tabTitles = {"全部", "未开始", "进行中", "已结束"};
    private List<Fragment> fragments;
    private CouponsFragment allFragment;
    private CouponsFragment notStartedFragment;
    private CouponsFragment inProgressFragment;
    private CouponsFragment endedFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons);

        StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.white), 0.0f);
        StatusBarUtil.setStatusBarMode(this);

        // Order matters: initViewPager needs viewPager and tabLayout from initTabAndButtons and
        // the list filled by initFragments, or it would hit null.
        initTabAndButtons();
        initFragments();
        initViewPager();
    }

    private void initFragments() {
        // Each fragment gets its own argument, and the list order below must match tabTitles; for
        // example, position 1 is the 3000 fragment and shows under the second title.
        allFragment = new CouponsFragment("");
        notStartedFragment = new CouponsFragment("3000");
        inProgressFragment = new CouponsFragment("3001");
        endedFragment = new CouponsFragment("3002");

        fragments = new ArrayList<>();
        fragments.add(allFragment);
        fragments.add(notStartedFragment);
        fragments.add(inProgressFragment);
        fragments.add(endedFragment);
    }

    private void initTabAndButtons() {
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

        createSpellGroupButton = (IconText) findViewById(R.id.tv_creat_spellgroup);
        createSpellGroupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the coupon creation screen, and this screen stays in the back stack
                // underneath it.
                startActivity(new Intent(CouponsActivity.this, CreatCouponsActivity.class));
            }
        });
    }

    private void initViewPager() {
        CouponsPagerAdapter adapter = new CouponsPagerAdapter(getSupportFragmentManager(), tabTitles, fragments);
        viewPager.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the adapter, one per page, with getPageTitle as
        // the text, so it must run after setAdapter.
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
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the highlighted tab in step with a swipe; getTabAt(i) finds a tab because
                // the tab row holds one tab per adapter page.
                tabLayout.getTabAt(i).select();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Serves the prebuilt fragments by position; FragmentPagerAdapter asks getItem for a page only
     * when the fragment manager has no fragment for it yet.
     */
    private class CouponsPagerAdapter extends FragmentPagerAdapter {
        private String[] tabTitles;
        private List<Fragment> fragments;

        CouponsPagerAdapter(FragmentManager fm, String[] tabTitles, List<Fragment> fragments) {
            super(fm);
            this.tabTitles = tabTitles;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            // The page count comes from the fragment list, so getPageTitle fails with an index
            // error if tabTitles is shorter.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
