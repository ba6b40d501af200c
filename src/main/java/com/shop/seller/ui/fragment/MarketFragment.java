/*
 * Marketing entry screen with no state of its own. It inflates its layout, moves the title bar
 * below the system status bar, and opens one of four activities when the matching entry is tapped:
 * full reduction, coupons, group buying, or shop activities.
 */
package com.shop.seller.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.shop.seller.ui.activity.CouponsActivity;
import com.shop.seller.ui.activity.FullReductionActivity;
import com.shop.seller.ui.activity.ShopActivityPartActivity;
import com.shop.seller.ui.activity.SpellGroupListActivity;
import com.shop.seller.common.wrapper.BaseFragment;
import com.shop.seller365.R;

public class MarketFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_market, container, false);
        // Requires layout_title's layout params to be RelativeLayout.LayoutParams, because
        // belowStatusBar casts them to that type.
        belowStatusBar(view.findViewById(R.id.layout_title));
        SometimesNative(view);
        return view;
    }

    private void SometimesNative(View view) {
        view.findViewById(R.id.rl_full_reduction_part).setOnClickListener(this);
        view.findViewById(R.id.ly_coupons_part).setOnClickListener(this);
        view.findViewById(R.id.rl_spellgroup_part).setOnClickListener(this);
        view.findViewById(R.id.ly_shopactivity_part).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class's click handling runs before this fragment's routing.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_full_reduction_part: // 满减
                startActivity(new Intent(getActivity(), FullReductionActivity.class));
                break;
            case R.id.ly_coupons_part: // 优惠券
                startActivity(new Intent(getActivity(), CouponsActivity.class));
                break;
            case R.id.rl_spellgroup_part: // 拼团
                startActivity(new Intent(getActivity(), SpellGroupListActivity.class));
                break;
            case R.id.ly_shopactivity_part: // 店铺活动
                startActivity(new Intent(getActivity(), ShopActivityPartActivity.class));
                break;
        }
    }

    /**
     * 布局低于状态栏
     */
    private void belowStatusBar(View view) {
        // Looks up the platform's status_bar_height dimension by name; if it is not found, the id
        // is 0, the height stays 0, and the margin is left alone.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");// 状态栏的id
        int statusBarHeight = 0; // 状态栏的高度
        if (resId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resId);
        }
        if (statusBarHeight > 0) {
            // 动态的设置marginTop
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
            // Overwrites any top margin from the XML instead of adding to it; for example, a 72 px
            // status bar gives topMargin 72 whatever the layout declared.
            lp.topMargin = statusBarHeight;
            view.setLayoutParams(lp);
        }
    }
}
