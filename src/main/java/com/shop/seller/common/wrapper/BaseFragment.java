/*
 * Fragment base that acts as its own click listener and calls dismissLoading in onDestroyView,
 * onDestroy and onDetach. A subclass that overrides dismissLoading must therefore handle several
 * calls during one teardown.
 */
package com.shop.seller.common.wrapper;

import android.support.v4.app.Fragment;
import android.view.View;

public class BaseFragment extends Fragment implements View.OnClickListener {

    public void showLoading() {
        showLoading(true);
    }

    public void showLoading(boolean isCancelable) {

    }

    @Override
    public void onDetach() {
        dismissLoading();
        super.onDetach();
    }

    @Override 
    public void onDestroy() {
        dismissLoading();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        dismissLoading(); 
        super.onDestroyView();
    }

    public void dismissLoading() {

    }

    @Override
    public void onClick(View v) {
    }
}
