/*
 * Home shell for a signed-in seller. It hosts five tabs in one container and shows one fragment at
 * a time; without a session it sends the user to the login/register screen instead. Tab changes
 * come from the bottom buttons, from onNewIntent and from TabEvent posts on EventBus, and each one
 * ends in switchTab. That method hides every fragment created so far, creates the chosen one on
 * first use and shows it. currentTab is saved with the instance state, so a recreated activity can
 * relink the fragments the manager restored and reopen the same tab. A bound LocationService
 * supplies the binder that restarts location once fine location permission is granted.
 */
package com.shop.seller.ui.activity;

import android.Manifest;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.shop.seller.common.AppConfig;
import com.shop.seller.common.util.ActivityTracker;
import com.shop.seller.common.SellerSession;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.util.PermissionUtils;
import com.shop.seller.util.DeviceUtils;
import com.shop.seller.routemodel.RouteInfo;
import com.shop.seller.common.serv.LocationService;
import com.shop.seller.common.ui.view.IconText;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.ui.evaluate.UpdateDialog;
import com.shop.seller.ui.fragment.HomepageFragment;
import com.shop.seller.ui.fragment.MarketFragment;
import com.shop.seller.ui.fragment.MineFragment;
import com.shop.seller.ui.fragment.OrderFragment;
import com.shop.seller.ui.fragment.VipFragment;
import com.shop.seller365.R;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页
 */
@Route(path = "/app/MainActivity")
public class MainActivity extends BaseActivity implements ServiceConnection {


    /**
     * These are the indices switchTab accepts. The order tab has no constant and is passed as the
     * literal 1, so the five tabs are 0 to 4. Any other value falls to the default branch, which
     * hides every fragment and leaves no button selected.
     */
    private final int homeTabIndex = 0;
    private final int marketTabIndex = 2;
    private final int vipTabIndex = 3;
    private final int mineTabIndex = 4;

    private IconText homeTabButton;
    private IconText orderTabButton;
    private IconText marketTabButton;
    private IconText vipTabButton;
    private IconText mineTabButton;

    private HomepageFragment homepageFragment;
    private OrderFragment orderFragment;
    private MarketFragment marketFragment;
    private VipFragment vipFragment;
    private MineFragment mineFragment;


    /**
     * 定位服务
     */
    private LocationService.MyBinder locationBinder;


    /**
     * Written only by switchTab, stored in onSaveInstanceState and read back on recreation.
     */
    private int currentTab = 0;


    /**
     * Assigned in onCreate before the session check, so it also points to an instance that
     * redirects to login and finishes.
     */
    public static MainActivity instance;

    private void requestLocationPermission() {
        // The request uses code 2, and its grant callback does nothing; the outcome is handled in
        // onRequestPermissionsResult.
        PermissionUtils.requestPermission(this, PermissionUtils.LOCATION_PERMISSIONS,
                2, new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted() {
                    }
                });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionUtils decides which callback runs for this result. Only the grant path acts,
        // and denial or never-ask-again changes nothing here.
        PermissionUtils.handleRequestResult(this, permissions, new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                for (String p : permissions) {
                    // Location is stopped and started again only when fine location is among the
                    // granted permissions and the service is already connected. If the binding has
                    // not completed, locationBinder is still null and nothing restarts.
                    if (Manifest.permission.ACCESS_FINE_LOCATION.equals(p) && locationBinder != null) {
                        locationBinder.stopLocation();
                        locationBinder.startLocation();
                    }
                }
            }

            @Override
            public void onDenied(String... permissions) {

            }

            @Override
            public void onNeverAskAgain(String... neverAskAgainList) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance = this;
        // Both a non-empty seller id and the registered flag are required; if either is missing,
        // the else branch opens login/register and this activity finishes.
        if (!TextUtils.isEmpty(SellerSession.sellerId)&&SellerSession.sellerRegistered) {
            // On recreation the views, listeners and tab are restored in onRestoreInstanceState.
            // The permission request happens only on a fresh start, while the service binding
            // (the old instance unbound in onDestroy) and the update check run in both cases.
            if (savedInstanceState == null) {
                initView();
                bindListener();
                switchTab(homeTabIndex);
                homeTabButton.setSelected(true);
                requestLocationPermission();
            }
            bindService(new Intent(MainActivity.this, LocationService.class),  //绑定定位服务
                    MainActivity.this, Service.BIND_AUTO_CREATE);
            update();
        } else {
            // Redirect path: nothing is bound here, which is why onDestroy must tolerate unbinding
            // a service that was never bound.
            Intent intent = new Intent(this, LoginRegisterActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void initView() {
        // The status bar is set up together with the views, so it happens both on a fresh start
        // and on recreation, because onRestoreInstanceState calls this method as well.
        StatusBarUtil.initStatusBar(this);
        homeTabButton = (IconText) findViewById(R.id.btn_mainTab_homePage);
        orderTabButton = (IconText) findViewById(R.id.btn_mainTab_order);
        marketTabButton = (IconText) findViewById(R.id.btn_mainTab_market);
        vipTabButton = (IconText) findViewById(R.id.btn_mainTab_vip);
        mineTabButton = (IconText) findViewById(R.id.btn_mainTab_mine);
    }

    /**
     * 事件绑定
     */
    private void bindListener() {
        // This activity is the listener through its onClick override, so clicks on all five
        // buttons are handled in onClick.
        homeTabButton.setOnClickListener(this);
        orderTabButton.setOnClickListener(this);
        marketTabButton.setOnClickListener(this);
        vipTabButton.setOnClickListener(this);
        mineTabButton.setOnClickListener(this);
    }

    /**
     * apk检查更新
     */
    private void update() {
        ApiConfig.getService().getAppConfig(ApiConfig.shopServerUrl + "appVersionController/checkAppVersion.do",
                AppConfig.channelCode, DeviceUtils.getDeviceInfo(this)).
                enqueue(new HttpResponseCallback<JSONObject>(this, true) {
                    @Override
                    public void onDataSuccess(JSONObject data, String code, String msg) {
                        // This is the same check as on the login/register screen, except that the
                        // dialog is not kept in a field. The reply must carry "1" in newVerInfo
                        // and a numeric upgradeFlag.
                        if ("1".equals(data.getString("newVerInfo"))) {
                            RouteInfo info = new RouteInfo();
                            info.setDestination((data.getString("displayMsg")));
                            info.setOrigin(data.getString("appUrl"));
                            info.setVersion(data.getString("appVer"));
                            info.setMode(Integer.parseInt(data.getString("upgradeFlag")));
                            new UpdateDialog(MainActivity.this, MainActivity.this, data.getString("remark"), info);
                        }
                    }

                    @Override
                    public void onDataFailed(HttpFailedData data) {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_mainTab_homePage:
                // Each tab ignores a click on itself while it is selected, so no empty transaction
                // is committed.
                if (homeTabButton.isSelected()) {
                    return;
                }
                switchTab(homeTabIndex);
                break;
            case R.id.btn_mainTab_market:
                if (marketTabButton.isSelected()) {
                    return;
                }
                switchTab(marketTabIndex);
                break;
            case R.id.btn_mainTab_mine:
                if (mineTabButton.isSelected()) {
                    return;
                }
                switchTab(mineTabIndex);
                break;
            case R.id.btn_mainTab_order:
                if (orderTabButton.isSelected()) {
                    return;
                }
                switchTab(1);
                break;
            case R.id.btn_mainTab_vip:
                // The vip tab only shows a notice here and never switches. switchTab still
                // supports vipTabIndex, so a TabEvent with data 3 can still open the vip fragment.
                ToastUtil.showToast(MainActivity.this, "该功能暂未开放");
                break;
            default:
                break;
        }
    }

    /**
     * 标签页切换
     */
    private void switchTab(int index) {
        currentTab = index;
        // Each switch is one transaction: all buttons are deselected and all created fragments
        // hidden, then the chosen fragment is added once and shown. Example: the first switch to 2
        // creates and adds MarketFragment; a later switch to 0 only hides it, so its state
        // survives until it is shown again.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideAllFragments(transaction);
        switch (index) {
            case homeTabIndex:
                if (homepageFragment == null) {
                    homepageFragment = new HomepageFragment();
                    transaction.add(R.id.layout_main_fragmentContainer, homepageFragment);
                }
                transaction.show(homepageFragment);
                homeTabButton.setSelected(true);
                break;
            case 1:
                if (orderFragment == null) {
                    orderFragment = new OrderFragment();
                    transaction.add(R.id.layout_main_fragmentContainer, orderFragment);
                }
                transaction.show(orderFragment);
                orderTabButton.setSelected(true);
                break;
            case marketTabIndex:
                if (marketFragment == null) {
                    marketFragment = new MarketFragment();
                    transaction.add(R.id.layout_main_fragmentContainer, marketFragment);
                }
                transaction.show(marketFragment);
                marketTabButton.setSelected(true);
                break;
            case vipTabIndex:
                if (vipFragment == null) {
                    vipFragment = new VipFragment();
                    transaction.add(R.id.layout_main_fragmentContainer, vipFragment);
                }
                transaction.show(vipFragment);
                vipTabButton.setSelected(true);
                break;
            case mineTabIndex:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.layout_main_fragmentContainer, mineFragment);
                }
                transaction.show(mineFragment);
                mineTabButton.setSelected(true);
                break;
            default:
                break;
        }
        // commit schedules the transaction instead of running it at once, so fragment visibility
        // changes slightly after this method returns, while the button selection has already
        // changed.
        transaction.commit();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onRestoreInstanceState.
        outState.putInt("currentTab", currentTab);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // The views and listeners are rebuilt here because onCreate skipped them when a saved
        // state existed. The saved tab falls back to home if the key is absent.
        if (savedInstanceState != null) {
            initView();
            bindListener();
            int currentTab = savedInstanceState.getInt("currentTab", homeTabIndex);
            // Fragments restored by the manager are assigned back to the fields. Without this the
            // fields stay null and switchTab would add a second instance of a fragment that is
            // already there.
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof HomepageFragment) {
                    homepageFragment = (HomepageFragment) f;
                }
                if (f instanceof OrderFragment) {
                    orderFragment = (OrderFragment) f;
                }
                if (f instanceof MarketFragment) {
                    marketFragment = (MarketFragment) f;
                }
                if (f instanceof VipFragment) {
                    vipFragment = (VipFragment) f;
                }
                if (f instanceof MineFragment) {
                    mineFragment = (MineFragment) f;
                }
            }
            // The local currentTab shadows the field; switchTab writes the field again with the
            // same value.
            switchTab(currentTab);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) return;
        // An incoming intent whose "flag" extra is "0" returns the user to the home tab; any other
        // value, or no extra, changes nothing.
        if ("0".equals(intent.getStringExtra("flag"))) {
            switchTab(0);
            homeTabButton.setSelected(true);
        }

    }

    private void hideAllFragments(FragmentTransaction transaction) {
        // All five buttons are cleared so that only the one set by switchTab ends up selected.
        homeTabButton.setSelected(false);
        orderTabButton.setSelected(false);
        marketTabButton.setSelected(false);
        vipTabButton.setSelected(false);
        mineTabButton.setSelected(false);
        // Each check skips a fragment that has not been created yet, since fragments are only made
        // when their tab is first shown.
        if (homepageFragment != null) transaction.hide(homepageFragment);
        if (orderFragment != null) transaction.hide(orderFragment);
        if (marketFragment != null) transaction.hide(marketFragment);
        if (vipFragment != null) transaction.hide(vipFragment);
        if (mineFragment != null) transaction.hide(mineFragment);
    }


    /**
     * 是否点击退出
     */
    boolean backPressedOnce = false;

    /**
     * 双击事件退出
     */
    @Override
    public void onBackPressed() {
        // A second press within 3000 ms finishes the tracked activities and ends the process.
        // Otherwise a hint appears and a Timer clears the flag after 3000 ms on its own thread.
        // Example: presses at 0 s and 2 s exit the app; presses at 0 s and 4 s show the hint
        // twice.
        if (backPressedOnce) {
            ActivityTracker.finishAll();
            System.exit(0);
        } else {
            ToastUtil.showToast(MainActivity.this, "再次点击退出App");
            backPressedOnce = true;
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 3000);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so TabEvent posts reach this activity only
        // while it is started.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TabEvent event) {
        // Only type 1 is acted on, and its data is cast to int, so it must be an Integer. For
        // example, new TabEvent(1, 2) opens the market tab. Other types are ignored.
        if (event.type == 1) {
            switchTab((int) event.data);
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }


    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The binder is kept so that a later fine location grant can restart location through it.
        locationBinder = (LocationService.MyBinder) iBinder;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {

    }

    @Override
    protected void onDestroy() {
        //释放定位绑定服务
        try {
            // unbindService throws IllegalArgumentException when this instance never bound, as
            // when redirecting to login, so the exception is swallowed.
            unbindService(this);
        } catch (Exception e) {
        }
        super.onDestroy();
    }


    /**
     * Event posted on EventBus to move the home screen between tabs. Its fields are private and
     * have no getters; the enclosing MainActivity reads them directly, as Java permits for nested
     * classes.
     */
    public static class TabEvent {
        public TabEvent(int type, Object data) {
            this.type = type;
            this.data = data;
        }

        private int type;
        private Object data;
    }

}
