/*
 * Feeds a ViewPager with fragments and tab titles from two parallel lists: position n returns the
 * nth fragment and the nth title.
 */
package com.shop.seller.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class PagerFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> list_fragment;
    private List<String> titles;

    public PagerFragmentAdapter(FragmentManager fm, List<Fragment> list_fragment,List<String>titles) {
        super(fm);
        this.list_fragment = list_fragment;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return list_fragment.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from titles, so list_fragment needs at least as many entries as
        // titles or getItem throws.
        return titles.size();//获取数据条数
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position%titles.size());
    }


}
