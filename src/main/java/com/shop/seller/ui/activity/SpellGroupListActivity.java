/*
 * Shows group-buy activities in seven swipeable tabs and cycles platform notices in a text line
 * above them. Each tab is a SpellGroupListFragment filtered by a joinStatus and progressStatus
 * pair. onCreate builds the views, then the fragments, then the pager that needs both, and finally
 * requests the notices. loadNotices and noticeRunnable share the notice list, index and interval
 * on one Handler: loadNotices resets them and schedules the runnable only when there is more than
 * one notice, and onDestroy removes any pending post.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.shop.seller.common.ui.view.IconText;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.GroupNoticeListBean;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.ui.adapter.PagerFragmentAdapter;
import com.shop.seller.ui.fragment.SpellGroupListFragment;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 拼团活动列表：按审核状态、进行状态分页签显示 SpellGroupListFragment，顶部轮播平台拼团公告，
 * 底部按钮创建拼团
 */
public class SpellGroupListActivity extends BaseActivity {

    private TabLayout tabLayout; // 顶部tab
    private ViewPager viewPager; // Viewpage
    private IconText createSpellGroupButton; // 创建拼团按钮
    private TextView noticeText; // 拼团公告
    /**
     * Position i here must match titles[i], because the pager adapter receives both lists side by
     * side.
     */
    private List<Fragment> fragments;

    /**
     * 标题与 initFragments 中添加的顺序一一对应
     */
    private String[] titles = {
            "全部", "审核中", "未开始", "进行中", "已结束", "审核失败", "已失效"
    };

    private List<GroupNoticeListBean.NoticeListBean> noticeList = new ArrayList<>();
    private int noticeIndex = 0;
    /**
     * Delay between notices in milliseconds; it stays at 2000 unless the response carries a
     * non-blank seconds value.
     */
    private long noticeInterval = 2000;
    private Handler noticeHandler = new Handler();
    private Runnable noticeRunnable = new Runnable() {
        @Override
        public void run() {
            // 按接口给的秒数轮流显示公告
            noticeIndex = (noticeIndex + 1) % noticeList.size();
            noticeText.setText(noticeList.get(noticeIndex).notcie);
            // The runnable posts itself again, so the rotation continues until onDestroy removes
            // it.
            noticeHandler.postDelayed(this, noticeInterval);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spellgroup_list);
        StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.white), 0f);
        StatusBarUtil.setLightStatusBar(this);
        initViews();
        initFragments();
        initViewPager();
        loadNotices();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        noticeHandler.removeCallbacks(noticeRunnable);
    }

    /**
     * joinStatus：2500 审核中，2501 审核通过（progressStatus 0 未开始、1 进行中、2 已结束），2502 审核失败，2503 已失效
     */
    private void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(new SpellGroupListFragment("", ""));
        fragments.add(new SpellGroupListFragment("2500", ""));
        // Approved activities (2501) are split by progressStatus 0, 1 and 2 into the three tabs
        // that follow "审核中" in titles.
        fragments.add(new SpellGroupListFragment("2501", "0"));
        fragments.add(new SpellGroupListFragment("2501", "1"));
        fragments.add(new SpellGroupListFragment("2501", "2"));
        fragments.add(new SpellGroupListFragment("2502", ""));
        fragments.add(new SpellGroupListFragment("2503", ""));
    }

    private void initViews() {
        tabLayout = (TabLayout) findViewById(R.id.tab_title);
        viewPager = (ViewPager) findViewById(R.id.viewpage);
        noticeText = (TextView) findViewById(R.id.tv_notice);
        // 7个tab，可左右滑动
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        createSpellGroupButton = (IconText) findViewById(R.id.tv_creat_spellgroup);
        createSpellGroupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SpellGroupListActivity.this, CreatSpellGroupActivity.class));
            }
        });
    }

    private void initViewPager() {
        viewPager.setAdapter(new PagerFragmentAdapter(getSupportFragmentManager(), fragments, Arrays.asList(titles)));
        // 关联TabLayout
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selects the tab for the swiped page so the tab strip and the pager stay in step.
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    // 平台拼团公告
    private void loadNotices() {
        ApiConfig.getService().findPlatformGroupNoticeList().enqueue(new HttpResponseCallback<GroupNoticeListBean>(this, false) {
            @Override
            public void onDataSuccess(GroupNoticeListBean data, String code, String message) {
                // An empty or missing notice list hides the line and starts no rotation.
                if (data == null || data.noticeList == null || data.noticeList.size() == 0) {
                    noticeText.setVisibility(View.GONE);
                    return;
                }
                noticeList = data.noticeList;
                // The index restarts at 0 because the first notice is shown directly here, and the
                // runnable moves on from it.
                noticeIndex = 0;
                noticeText.setVisibility(View.VISIBLE);
                noticeText.setText(noticeList.get(0).notcie);
                if (CommonUtil.isNotBlank(data.seconds)) {
                    // Seconds become milliseconds, for example "5" gives 5000; a blank value keeps
                    // the previous interval.
                    noticeInterval = Long.parseLong(data.seconds) * 1000L;
                }
                // Any pending post is removed first so a second successful load cannot run two
                // rotation loops at once.
                noticeHandler.removeCallbacks(noticeRunnable);
                // A single notice stays fixed, since rotating it would only show the same text
                // again.
                if (noticeList.size() > 1) {
                    noticeHandler.postDelayed(noticeRunnable, noticeInterval);
                }
            }

            @Override
            public void onDataFailed(HttpFailedData data) {
                noticeText.setVisibility(View.GONE);
            }
        });
    }

}
