package com.shop.seller.wrapper;

import android.os.Bundle;
import android.view.View;

import com.shop.seller.common.wrapper.BaseFragment;

/**
 * Fragment that loads when it is first shown to the user (e.g. as a ViewPager page), not when it
 * is created. The first time it becomes visible loadData() and lazyLoad() run; later it gets
 * onVisible(), also when its activity resumes with this page shown. Going out of sight calls
 * stopLoading(), then onFirstInvisible() the first time and onInvisible() after that.
 */
public abstract class BaseLazyFragment extends BaseFragment {
    private boolean isViewCreated;
    /**
     * The two first-time flags are never reset, even by onDestroyView. loadData and lazyLoad
     * therefore run once per fragment instance, not once per view.
     */
    private boolean isFirstVisible = true;
    private boolean isFirstInvisible = true;
    private boolean isResumedBefore;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        // Outside a ViewPager the hint stays true, so the fragment loads as soon as its view exists.
        if (getUserVisibleHint()) {
            dispatchVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A hint can arrive before the view exists or after it is destroyed, and isViewCreated
        // filters both cases.
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that comes before the view exists is handled in onViewCreated.
        if (!isViewCreated) {
            return;
        }
        if (isVisibleToUser) {
            dispatchVisible();
        } else {
            dispatchInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A view's first resume follows the load its creation made; later ones show the page again.
        if (isResumedBefore && getUserVisibleHint()) {
            dispatchVisible();
        }
        // Set after the check, so the first resume of each view does not repeat the dispatch that
        // onViewCreated made.
        isResumedBefore = true;
    }

    @Override
    public void onDestroyView() {
        isViewCreated = false;
        // Reset with the view so a recreated view starts again from its own first resume.
        isResumedBefore = false;
        super.onDestroyView();
    }

    private void dispatchVisible() {
        if (isFirstVisible) {
            isFirstVisible = false;
            // loadData always runs before lazyLoad.
            loadData();
            lazyLoad();
        } else {
            onVisible();
        }
    }

    private void dispatchInvisible() {
        // stopLoading runs before both onFirstInvisible and onInvisible.
        stopLoading();
        if (isFirstInvisible) {
            isFirstInvisible = false;
            onFirstInvisible();
        } else {
            onInvisible();
        }
    }

    public abstract void onVisible();

    public abstract void onInvisible();

    public void onFirstInvisible() {
    }

    public void loadData() {
    }

    public void lazyLoad() {
    }

    public void stopLoading() {
    }
}
