/*
 * Shows a member tab and a fans tab, each backed by a fragment that is added once to the same
 * container and afterwards only shown or hidden, so neither fragment is recreated when tabs
 * change. The member fragment reports its counts through a listener that posts a VipEvent on
 * EventBus. The activity subscribes only between onStart and onStop, and on the main thread it
 * writes the three counts into header TextViews. View lookups in this class go through
 * findViewCached, which memoises findViewById by id.
 */
package com.shop.seller.ui.activity;

import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.ui.evaluate.MessageDialog;
import com.shop.seller.ui.fragment.FansListFragment;
import com.shop.seller.ui.fragment.VipListFragment;
import com.shop.seller365.R;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public final class ManageVipActivity extends BaseActivity {

    /**
     * Both fragments are created in onCreate and live as long as the activity; switchFragment
     * toggles their visibility rather than replacing them.
     */
    private VipListFragment vipFragment;
    private FansListFragment fansFragment;
    /**
     * Lazily built map from view id to view, read and filled only by findViewCached.
     */
    private HashMap _$_findViewCache;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_manage_vip);
        // The tab order built here fixes positions: 0 is the member tab and 1 the fans tab, which
        // switchFragment and onClick both rely on.
        CommonTabLayout tabLayout = (CommonTabLayout)this.findViewCached(com.shop.seller.R.id.tab_manageVip);
        com.flyco.tablayout.listener.CustomTabEntity[] data = new com.flyco.tablayout.listener.CustomTabEntity[]{new ManageVipActivity.TabItem(this.getString(R.string.vip)), new ManageVipActivity.TabItem(this.getString(R.string.fans))};
        tabLayout.setTabData(CollectionsKt.arrayListOf(data));
        // Listeners are bound before the fragment fields are assigned below; switchFragment only
        // runs on a later tab tap, after onCreate has finished, so the fields are set by then.
        this.bindListener();
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        this.vipFragment = new VipListFragment();
        this.fansFragment = new FansListFragment();
        // 会员数据加载后以 VipEvent 更新头部的今日/七日/累计人数
        this.vipFragment.setStatsListener(new VipListFragment.StatsListener() {
            @Override
            public void onStatsUpdated(String today, String sevenDay, String total) {
                Bundle data = new Bundle();
                data.putString("dayNum", today);
                data.putString("weekNum", sevenDay);
                data.putString("totalNum", total);
                // Type 0 is the only type onMessageEvent acts on, and these bundle keys must match
                // the ones it reads; if the activity is stopped when this posts, no subscriber is
                // registered and the header keeps its old numbers.
                EventBus.getDefault().post(new ManageVipActivity.VipEvent(0, data));
            }
        });
        transaction.add(R.id.container_manageVip,vipFragment);
        // Both fragments share one container; the member fragment is shown and the fans fragment
        // hidden so the first view matches the member tab.
        transaction.add(R.id.container_manageVip, fansFragment).show((Fragment)this.vipFragment).hide((Fragment)this.fansFragment);
        transaction.commit();
    }

    private final void bindListener() {
        ((ImageView) findViewCached(com.shop.seller.R.id.btn_manageVip_back)).setOnClickListener((View.OnClickListener)this);
        ((TextView) findViewCached(com.shop.seller.R.id.txt_vip_rightBtn)).setOnClickListener((View.OnClickListener)this);
        ((CommonTabLayout) findViewCached(com.shop.seller.R.id.tab_manageVip)).setOnTabSelectListener((com.flyco.tablayout.listener.OnTabSelectListener)(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switchFragment(position);
            }

            // Tapping the tab that is already selected does nothing.
            @Override
            public void onTabReselect(int position) {
            }
        }));
    }

    @Override
    public void onClick(View v) {
        // Only the back button and the right-hand text button are handled; other ids fall through
        // with no effect.
        switch(v.getId()){
            case R.id.btn_manageVip_back:
                this.finish();
                break;
            case R.id.txt_vip_rightBtn:
                String note;
                String title;
                CommonTabLayout tabLayout = (CommonTabLayout)this.findViewCached(com.shop.seller.R.id.tab_manageVip);
                // The explanation follows the selected tab: position 0 explains who counts as a
                // member, and any other position explains who counts as a fan.
                if (tabLayout.getCurrentTab() == 0) {
                    note = "已下单的用户即成为会员，包含取消订单、待付款、退款的订单";
                    title = "会员说明";
                } else {
                    note = "访问店铺或收藏店铺未下单的用户即成为粉丝。";
                    title = "粉丝说明";
                }

                (new MessageDialog((Context)this, note, "知道了", title, 8388611)).show();
        }
    }

    private final void switchFragment(int position) {
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        // Any position other than 0 shows the fans fragment, so a third tab would also land there.
        if (position == 0) {
            transaction.show((Fragment)this.vipFragment).hide((Fragment)this.fansFragment);
        } else {
            transaction.show((Fragment)this.fansFragment).hide((Fragment)this.vipFragment);
        }

        transaction.commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is paired with unregistering in onStop; EventBus rejects registering the
        // same subscriber twice, so the two calls must stay balanced.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(ManageVipActivity.VipEvent event) {
        // Events of any other type are ignored, and a key missing from the bundle makes getString
        // return null.
        if (event.getType() == 0) {
            TextView textView = (TextView)this.findViewCached(com.shop.seller.R.id.vip_today_add_num);
            textView.setText((CharSequence)event.getData().getString("dayNum"));
            textView = (TextView)this.findViewCached(com.shop.seller.R.id.vip_seven_add_num);
            textView.setText((CharSequence)event.getData().getString("weekNum"));
            textView = (TextView)this.findViewCached(com.shop.seller.R.id.vip_total_num);
            textView.setText((CharSequence)event.getData().getString("totalNum"));
        }

    }

    /**
     * Event with a type code and a bundle of values and no setters; type 0 marks a stats update.
     */
    public static final class VipEvent {
        private int type;
        private Bundle data;

        public VipEvent(int type, Bundle data) {
            super();
            this.type = type;
            this.data = data;
        }

        public final Bundle getData() {
            return this.data;
        }

        public final int getType() {
            return this.type;
        }
    }

    private final class TabItem implements com.flyco.tablayout.listener.CustomTabEntity {
        private String title;

        public TabItem(String title) {
            super();
            this.title = title;
        }

        @Override
        public String getTabTitle() {
            return this.title;
        }

        @Override
        public int getTabSelectedIcon() {
            // Both icon getters return 0; the tabs rely on their titles alone.
            return 0;
        }

        @Override
        public int getTabUnselectedIcon() {
            return 0;
        }
    }

    /**
     * Checks the map first and falls back to findViewById, storing the result; a null result is
     * stored too but reads back as a miss, so a missing view is searched for again on every call.
     * The map is never cleared, so it assumes the content view set in onCreate is not replaced.
     */
    public View findViewCached(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

       return view;
    }
}
