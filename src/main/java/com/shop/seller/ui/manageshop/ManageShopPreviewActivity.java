/*
 * Hosts the shop-decoration preview: it reads the ShopFitUpInfoBean from the "data" extra, shows
 * the shop name, and builds four tabs. The first tab is the homepage fragment, given the same
 * bean; the other three are ManageShopAllGoodsFragment instances, each showing a message. The
 * right button posts a type-5 HomepageEvent so the homepage fragment submits. PreviewEvents
 * received while started slide the header (type 2), replace the shop name (type 1), or finish with
 * result -111 after a save (type 100).
 */
package com.shop.seller.ui.manageshop;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.bean.ShopFitUpInfoBean;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller365.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 店铺装修预览Activity
 */
public class ManageShopPreviewActivity extends BaseActivity {

    /**
     * The slide currently or last running, kept so a new request can be skipped or can cancel it.
     */
    ValueAnimator slideAnimator;
    private TextView shopNameView;
    /**
     * Target of the last slide that was started, which may not have finished yet.
     */
    private boolean headerHidden;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_shop_preview);
        StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.white), 0.0F);
        StatusBarUtil.setTranslucent(this);
        // A missing extra yields null, and the setText call on shopInfo.shopName below then
        // throws.
        ShopFitUpInfoBean shopInfo = (ShopFitUpInfoBean) getIntent().getSerializableExtra("data");
        TextView txtShopName = findViewById(R.id.txt_manageShop_shopName);
        txtShopName.setText(shopInfo.shopName);
        // The same view as txtShopName; its top margin is what animateHeader moves.
        shopNameView = findViewById(R.id.txt_manageShop_shopName);


        SlidingTabLayout tabLayout = findViewById(R.id.tab_manageShop);
        ViewPager viewpager = findViewById(R.id.pager_manageShop);

        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(ManageShopHomepageFragment_P.newInstance(shopInfo));
        fragments.add(ManageShopAllGoodsFragment.newInstance("可在用户端进入店铺查看店铺商品"));
        fragments.add(ManageShopAllGoodsFragment.newInstance("请在营销中心—商家活动中设置商家活动"));
        fragments.add(ManageShopAllGoodsFragment.newInstance("请在营销中心—优惠券中设置优惠券"));
        // Titles pair with fragments by position, so both arrays must keep the same order and
        // length.
        tabLayout.setViewPager(viewpager, new String[]{"首页", "商品", "活动", "优惠券"}, this, fragments);
    }

    @Override
    public void onRightBtnClick() {
        EventBus.getDefault().post(new ManageShopHomepageFragment_P.HomepageEvent(5));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PreviewEvent event) {
        switch (event.type) {
            case 2:
                // data must be a Boolean; a null here throws on unboxing.
                animateHeader((Boolean) event.data);
                break;
            case 1:
                ((TextView) findViewById(R.id.txt_manageShop_shopName)).setText(event.data.toString());
                break;
            case 100:
                setResult(-111);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Slides the shop-name view's top margin to -80dp (hidden) or 0 (shown) over 200ms. It returns
     * early if the same target is already animating or the margin is already there. For example, a
     * show request that arrives mid-hide cancels the hide and animates from the current margin
     * back to 0.
     */
    private synchronized void animateHeader(boolean isHide) {
        if (isHide == headerHidden && slideAnimator != null && slideAnimator.isRunning()) {
            return;
        }
        final int headerHeight = (int) CommonUtil.dpToPx(this, 80);
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) shopNameView.getLayoutParams();
        if (isHide && layoutParams.topMargin == -headerHeight) {
            return;
        }
        if (!isHide && layoutParams.topMargin == 0) {
            return;
        }
        if (slideAnimator != null && slideAnimator.isRunning()) {
            slideAnimator.cancel();
        }
        // Starting from the current margin rather than an end value lets a reversal continue
        // smoothly from wherever the last slide stopped.
        slideAnimator = ValueAnimator.ofInt(layoutParams.topMargin, isHide ? -headerHeight : 0);
        slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The same LayoutParams object is changed on every frame and set again so the view
                // re-lays out.
                layoutParams.topMargin = (Integer) valueAnimator.getAnimatedValue();
                shopNameView.setLayoutParams(layoutParams);
            }
        });
        slideAnimator.setDuration(200);
        slideAnimator.start();

        headerHidden = isHide;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Package-private, so only classes in this package can post these events; type selects the
     * action and data carries its value.
     */
    static class PreviewEvent {
        private int type;
        private Object data;

        PreviewEvent(int type, Object data) {
            this.type = type;
            this.data = data;
        }
    }
}
