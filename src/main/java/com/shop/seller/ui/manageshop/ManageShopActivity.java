/*
 * Hosts the shop editing screen: a tab strip over a pager with a homepage tab and three tabs that
 * each show only a fixed hint text. The toolbar buttons either ask before leaving or post preview
 * and confirm requests over EventBus. MessageEvent messages coming back update the shop name and
 * address, slide the name up or down, or close the screen. The activity is subscribed only between
 * onStart and onStop, so it does not receive events posted while it is stopped.
 */
package com.shop.seller.ui.manageshop;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.ui.evaluate.AskDialog;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller.wrapper.MerchantDialog;
import com.shop.seller365.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Function: 店铺信息编辑入口Activity
 */

public class ManageShopActivity extends BaseActivity {

    /**
     * Cached in onCreate for animateTitleShift; case 1 of onMessageEvent looks the same view up
     * again by id.
     */
    private TextView shopNameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_shop);
        StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.white), 0.0F);
        StatusBarUtil.setTranslucent(this);
        ViewCompat.setElevation(findViewById(R.id.rl_title), CommonUtil.dpToPx(this, 1));

        shopNameView = (TextView) findViewById(R.id.txt_manageShop_shopName);

        SlidingTabLayout tabLayout = (SlidingTabLayout) findViewById(R.id.tab_manageShop);
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager_manageShop);
        // Titles are paired with fragments by index, so both lists must keep the same length and
        // order; a new tab needs an entry in each.
        String [] titles = new String[]{"首页","商品", "活动", "优惠券"};
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(ManageShopHomepageFragment.newInstance());
        // The three non-home tabs are the same fragment class and differ only in the hint text
        // they display.
        fragments.add(ManageShopAllGoodsFragment.newInstance("可在用户端进入店铺查看店铺商品"));
        fragments.add(ManageShopAllGoodsFragment.newInstance("请在营销中心—商家活动中设置商家活动"));
        fragments.add(ManageShopAllGoodsFragment.newInstance("请在营销中心—优惠券中设置优惠券"));
        tabLayout.setViewPager(viewPager, titles, ManageShopActivity.this, fragments);

        bindListener();
    }

    private void bindListener() {
        // The activity itself is the click listener, and onClick dispatches on the view id.
        findViewById(R.id.btn_manageShop_back).setOnClickListener(this);
        findViewById(R.id.btn_manageShop_preview).setOnClickListener(this);
        findViewById(R.id.btn_manageShop_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_manageShop_back:
                // 确认是否放弃修改 确认后退出
                (new AskDialog.Builder(this).setTitle("是否放弃修改").setContent("").setListener(new MerchantDialog.DialogListener() {
                    @Override
                    public void onResult(Bundle data) {finish();}
                    @Override
                    public void onCancel() {}
                })).show();

                break;
            case R.id.btn_manageShop_preview:
                // The activity posts these codes but does not handle them itself; preview (3) and
                // confirm (5) are carried out by whatever subscribes to
                // ManageShopHomepageFragment.EventMessage, and no reply is awaited.
                EventBus.getDefault().post(new ManageShopHomepageFragment.EventMessage(3));
                break;
            case R.id.btn_manageShop_confirm:
                EventBus.getDefault().post(new ManageShopHomepageFragment.EventMessage(5));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Delivered on the main thread, so the view updates and the animator run on the UI thread
     * whatever thread posted the event. The data must suit the type: it must be non-null for 1 and
     * 3, because toString is called on it, and a Boolean for 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.type) {
            case 1:
                TextView txtShopName = (TextView) findViewById(R.id.txt_manageShop_shopName);
                txtShopName.setText(event.data.toString());
                break;
            case 2:
                // 根据传入的状态上移或还原店铺名
                animateTitleShift(((Boolean) event.data));
                break;
            case 3:
                TextView txtShopAddress = (TextView) findViewById(R.id.txt_manageShop_address);
                txtShopAddress.setText(event.data.toString());
                break;
            // Type 100 closes the screen directly, without the confirmation dialog the back button
            // shows.
            case 100:
                finish();
            default:
                break;
        }

    }

    /**
     * Package-private, so only classes in this package can build these events; the enclosing
     * activity reads the fields directly.
     */
    static class MessageEvent {

        private int type;
        private  Object data;
        MessageEvent(int type, Object data) {
            this.type = type;
            this.data = data;
        }

    }

    /**
     * Holds the target of the last started animation and is set when that animation starts, not
     * when it ends.
     */
    private boolean titleShifted;
    ValueAnimator topMarginAnimator;

    /**
     * 用属性动画把店铺名上移或移回原位
     * @param needShift 是否上移
     */
    private synchronized void animateTitleShift(boolean needShift){
        // 状态相同且动画仍在运行时直接返回
        if (needShift == titleShifted && topMarginAnimator != null && topMarginAnimator.isRunning()) {
            return;
        }
        // The shifted position lies 80dp above the resting margin of 0; at density 2.0 that is 160
        // px, so the target margin is -160.
        final int shift = (int) CommonUtil.dpToPx(this, 80);
        final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) shopNameView.getLayoutParams();
        // The margin is already at the requested end position, which also covers a matching state
        // whose animator has already stopped.
        if (needShift && lp.topMargin == - shift)
            return;
        if (!needShift && lp.topMargin == 0)
            return;

        // Cancelling first stops two animators from writing the same layout params. The new
        // animator starts from the current margin, for example -70 px when reversing halfway up,
        // rather than from 0 or -shift.
        if (topMarginAnimator != null && topMarginAnimator.isRunning()) {
            topMarginAnimator.cancel();
        }

        topMarginAnimator = ValueAnimator.ofInt(lp.topMargin, needShift ? -shift : 0);
        topMarginAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.topMargin = (Integer) animation.getAnimatedValue();
                shopNameView.setLayoutParams(lp);
            }
        });
        topMarginAnimator.setDuration(200);
        topMarginAnimator.start();

        titleShifted = needShift;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so messages reach the activity only while it is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

}
