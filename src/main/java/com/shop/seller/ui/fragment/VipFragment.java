/*
 * Hosts two pages, members and fans, in a ViewPager with a TabLayout, above a header of three
 * counters (added today, added in seven days, total) that always describe the current page.
 * Counters are filled two ways: each child fragment pushes its counts through a listener when its
 * data arrives, and that push is ignored unless its page is current; a page switch pulls the
 * counts the child has stored. Child fragments already held by the child FragmentManager are
 * reused, so the listeners attach to the instances actually on screen. The right button opens an
 * explanation dialog for the current page, and tab widths are reshaped after layout by reading the
 * tab's text view through reflection.
 */
package com.shop.seller.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shop.seller.http.bean.FanBean;
import com.shop.seller.http.bean.MemberBean;
import com.shop.seller.ui.evaluate.MessageDialog;
import com.shop.seller.common.wrapper.BaseFragment;
import com.shop.seller365.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class VipFragment extends BaseFragment implements View.OnClickListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView rightButton;
    private TextView todayAddView;
    private TextView sevenDayAddView;
    private TextView totalNumView;

    /**
     * Order matters: index 0 must be the member list and index 1 the fans list, because getItem,
     * the page-change listener and the click handler all map position 0 to members.
     */
    private List<Fragment> pageFragments = new ArrayList<>();
    private VipListFragment vipListFragment = new VipListFragment();
    private FansListFragment fansListFragment = new FansListFragment();

    /**
     * Its length sets the page count, and setupWithViewPager takes the tab labels from it.
     */
    private String[] tabTitles = {"会员", "粉丝"};

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.txt_vip_rightBtn){
            String title;
            String message;
            // Page 0 shows the member explanation; any other page shows the fans one.
            int currentItem = viewPager.getCurrentItem();
            if (currentItem == 0) {
                message = "已下单的用户即成为会员，包含取消订单、待付款、退款的订单";
                title = "会员说明";
            }else{
                message = "访问店铺或收藏店铺未下单的用户即成为粉丝。";
                title = "粉丝说明";
            }
            new MessageDialog(getActivity(),message,"知道了",title, 3).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_vip, container, false);
        belowStatusBar(rootView.findViewById(R.id.txt_vip_title));

        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_vip);
        viewPager = (ViewPager) rootView.findViewById(R.id.vip_pager);
        rightButton = (TextView) rootView.findViewById(R.id.txt_vip_rightBtn);
        todayAddView = (TextView) rootView.findViewById(R.id.vip_today_add_num);
        sevenDayAddView = (TextView) rootView.findViewById(R.id.vip_seven_add_num);
        totalNumView = (TextView) rootView.findViewById(R.id.vip_total_num);

        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>"; after
        // recreation the manager already holds those fragments and the adapter will not call
        // getItem again, so the fresh instances from the field initializers are swapped for the
        // restored ones before any listener is set.
        Fragment restoredVip = getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vip_pager + ":0");
        if (restoredVip instanceof VipListFragment) {
            vipListFragment = (VipListFragment) restoredVip;
        }
        Fragment restoredFans = getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vip_pager + ":1");
        if (restoredFans instanceof FansListFragment) {
            fansListFragment = (FansListFragment) restoredFans;
        }
        pageFragments.add(vipListFragment);
        pageFragments.add(fansListFragment);

        bindListener();
        adjustTabWidths();
        return rootView;
    }

    private void adjustTabWidths() {
        // Posted so it runs after the TabLayout has added and measured its tab views; child 0 of
        // the TabLayout is the strip holding one view per tab.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // A missing or inaccessible mTextView field aborts the loop at the first tab and
                // leaves every tab at its default size.
                try {
                    int leftRightDelta;
                    int rightDelta;

                    LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    for (int i = 0; i < tabStrip.getChildCount(); i++) {
                        View tabView = tabStrip.getChildAt(i);
                        //利用反射拿到TabView类中的TextView实例变量
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);
                        //取文字宽度，尚未布局时先测量
                        int width = 0;
                        width = mTextView.getWidth();
                        // Zero means the text view has not been laid out yet; measure(0, 0) passes
                        // UNSPECIFIED specs and yields its natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        //按文字宽度设置tab宽度和左右边距
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        // Each margin is half of (tab's measured width minus the pixel width of
                        // the fixed text "会员" in the tab's paint), so for a 200px tab and 60px
                        // text both margins are 70px. Both tabs use that same text, and the tab
                        // width read here is the measured width from before its padding and width
                        // were changed.
                        leftRightDelta = (int) ((tabView.getMeasuredWidth() - mTextView.getPaint().measureText("会员")) / 2.0F);
                        rightDelta = (int) ((tabView.getMeasuredWidth() - mTextView.getPaint().measureText("会员")) / 2.0F);
                        params.leftMargin = leftRightDelta;
                        params.rightMargin = rightDelta;
                        params.gravity = Gravity.CENTER;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Pushes the title view down by the system status_bar_height dimension when the platform
     * defines it and it is positive; the view must sit in a RelativeLayout or the cast fails.
     */
    private void belowStatusBar(View barView) {
        int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarHeightId > 0) {
            int statusBarHeight = getResources().getDimensionPixelSize(statusBarHeightId);
            if (statusBarHeight > 0) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) barView.getLayoutParams();
                layoutParams.topMargin = statusBarHeight;
                barView.setLayoutParams(layoutParams);
            }
        }
    }

    private void bindListener() {

        rightButton.setOnClickListener(this);

        // getCount is 2 from tabTitles, and getItem returns the pre-built fragments by position
        // rather than creating new ones.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position % tabTitles.length];
            }

            @Override
            public Fragment getItem(int position) {
                return pageFragments.get(position);
            }

            @Override
            public int getCount() {
                return tabTitles.length;
            }
        });

        // Builds one tab per adapter page, labelled by getPageTitle; the tab views adjustTabWidths
        // later walks come from this call.
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                
            }

            @Override
            public void onPageSelected(int position) {
                // Before the child's first load this reads the MemberBean or FanBean the child was
                // created with, not server data.
                if (position == 0){
                    MemberBean memberBean = vipListFragment.getMemberBean();
                    todayAddView.setText(memberBean.todayAddCount);
                    sevenDayAddView.setText(memberBean.sevenDaysAddCount);
                    totalNumView.setText(memberBean.memberCount);
                }else {
                    FanBean fanBean = fansListFragment.getFanBean();
                    todayAddView.setText(fanBean.todayAddFansCount);
                    sevenDayAddView.setText(fanBean.sevenDaysAddFansCount);
                    totalNumView.setText(fanBean.fansCount);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                
            }
        });

        // Member counts are applied only while page 0 is current, so a late member response cannot
        // overwrite the fans counters.
        vipListFragment.setStatsListener(new VipListFragment.StatsListener() {
            @Override
            public void onStatsUpdated(String today, String sevenDay, String total) {
                if (viewPager.getCurrentItem() != 0) {
                    return;
                }
                todayAddView.setText(today);
                sevenDayAddView.setText(sevenDay);
                totalNumView.setText(total);
            }
        });

        fansListFragment.setFansCountListener(new FansListFragment.FansCountListener() {
            @Override
            public void showFansCounts(String fansDayCount, String fansSevenDaysCount, String fanCount) {
                // Mirror of the member guard: fans counts apply on any page other than 0.
                if (viewPager.getCurrentItem() == 0) {
                    return;
                }
                todayAddView.setText(fansDayCount);
                sevenDayAddView.setText(fansSevenDaysCount);
                totalNumView.setText(fanCount);
            }
        });

    }
}
