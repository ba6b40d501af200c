/*
 * Detects the soft keyboard opening and closing by watching layout changes on a view. The
 * constructor registers the object as a global layout listener on that view's tree. On each layout
 * pass it compares the root view's height with the visible window frame's height. When the gap
 * crosses a 200dp threshold, it flips the showing flag and calls onKeyboardShown or
 * onKeyboardHidden in the subclass.
 */
package com.shop.seller.keyboard;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.shop.seller.util.CommonUtil;

public abstract class KeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private int keyboardHeight;
    private boolean keyboardShowing;
    private final View rootView;
    private Context mContext;


    public KeyboardListener(View view, Context context) {
        // The chained constructor registers the listener before mContext is assigned, so
        // onGlobalLayout relies on the context being set before the first layout pass.
        this(view, false);
        mContext = context;
    }

    private KeyboardListener(View rootView, boolean keyboardShowing) {
        this.rootView = rootView;
        this.keyboardShowing = keyboardShowing;
        this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        this.rootView.getWindowVisibleDisplayFrame(r);

        // The gap is the part of the root view hidden by the keyboard. For example, a root height
        // of 2000 px and a visible frame of 1200 px give 800 px.
        int heightDiff = this.rootView.getRootView().getHeight() - (r.bottom - r.top);
        // The showing flag makes each callback fire only on a transition. A gap exactly equal to
        // the threshold changes neither state.
        if (!this.keyboardShowing && heightDiff > CommonUtil.dpToPx(mContext, 200)) {
            this.keyboardShowing = true;
            this.handleKeyboardShown(heightDiff);
        } else if (this.keyboardShowing && heightDiff < CommonUtil.dpToPx(mContext, 200)) {
            this.keyboardShowing = false;
            this.handleKeyboardHidden();
        }

    }

    private void handleKeyboardShown(int keyboardHeight) {
        // The measured gap is stored as the keyboard height before subclasses are notified.
        this.keyboardHeight = keyboardHeight;
        this.onKeyboardShown(keyboardHeight);
    }

    private void handleKeyboardHidden() {
        this.onKeyboardHidden();
    }

    public abstract void onKeyboardShown(int keyboardHeight);

    public abstract void onKeyboardHidden();
}
