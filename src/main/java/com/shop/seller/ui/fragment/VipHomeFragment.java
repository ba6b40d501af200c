/*
 * Home screen of the VIP section, whose only action opens ManageVipActivity. Child views are found
 * through a lazily built id-to-view cache. The cache is cleared in onDestroyView so that views
 * from a destroyed hierarchy are not handed out again.
 */
package com.shop.seller.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shop.seller.ui.activity.ManageVipActivity;
import com.shop.seller.common.wrapper.BaseFragment;
import com.shop.seller365.R;

import java.util.HashMap;

public final class VipHomeFragment extends BaseFragment {
    /**
     * Maps view ids, boxed to Integer, to views found under the current root; created on first
     * lookup.
     */
    private HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null inflater yields no view at all.
        return inflater != null ? inflater.inflate(R.layout.fragment_vip_home, container, false) : null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((FrameLayout) getCachedView(com.shop.seller.R.id.btn_vipHome_manageVip)).setOnClickListener((View.OnClickListener) this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view are ignored.
        if (v.getId() == R.id.btn_vipHome_manageVip) {
            startActivity(new Intent(this.getContext(), ManageVipActivity.class));
        }

    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        // On a miss, the root view is searched. Before the view exists or after it is destroyed,
        // null is returned and nothing is cached.
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, views from the old hierarchy would be returned when the fragment's view is
        // created again.
        this.clearViewCache();
    }
}
