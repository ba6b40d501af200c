/*
 * Serves a list of goods-management fragments to a view pager, with one page for each list entry
 * in list order. A null list gives zero pages, and getFragments returns the same list the
 * constructor received.
 */
package com.shop.seller.goods.ui.category;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.shop.seller.goods.ui.fragment.ManageGoodsFragment;

import java.util.List;

public class ManageGoodsPagerAdapter extends FragmentPagerAdapter {

  private List<ManageGoodsFragment> fragments;

  public ManageGoodsPagerAdapter(FragmentManager fm, List<ManageGoodsFragment> fragments) {
    super(fm);
    this.fragments = fragments;
  }

  @Override public Fragment getItem(int i) {
    return fragments.get(i);
  }

  @Override public int getCount() {
    return fragments == null ? 0 : fragments.size();
  }

  public List<ManageGoodsFragment> getFragments() {
    return fragments;
  }
}
