/*
 * Shows a message screen with one tab, backed by a pager that holds a single SystemMessageFragment
 * made by its factory. onCreate binds the tab strip to that pager after setting the layout, and
 * both views are fetched through findCachedView, which remembers each view it finds by its id.
 */
package com.shop.seller.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.ui.fragment.SystemMessageFragment;
import com.shop.seller365.R;

import java.util.HashMap;

import kotlin.collections.CollectionsKt;

public final class MessageActivity extends BaseActivity {

    /**
     * Maps view ids to the views found in this activity; it is created on the first lookup rather
     * than in onCreate.
     */
    private HashMap viewCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any findCachedView call, since the lookups search this layout.
        setContentView(R.layout.activity_message);
        ((SlidingTabLayout)findCachedView(
                R.id.tabLayout_message)).setViewPager
                (
                        (ViewPager)findCachedView(
                                R.id.pager_message),
                        new String[]{"系统消息"},
                        (FragmentActivity)this,
                        CollectionsKt.arrayListOf(new Fragment[]{
                                SystemMessageFragment.FACTORY.create()
                        })
                );
    }

    /**
     * Returns the view for id, calling findViewById only when the map has no entry or a null one,
     * so a later lookup of a view that exists costs just one map read.
     */
    public View findCachedView(int id) {
        if(viewCache == null) {
            viewCache = new HashMap();
        }

        View rootView = (View)
                viewCache.get(id);
        if(rootView == null) {
            rootView = findViewById(id);
            viewCache.put(id, rootView);
        }

        return (View) rootView;
    }
}
