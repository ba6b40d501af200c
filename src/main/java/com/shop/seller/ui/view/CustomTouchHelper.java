/*
 * ItemTouchHelper callback that lets RecyclerView items be dragged in the directions their layout
 * allows and passes moves and swipes on to a TouchCallback. Adapter positions given at
 * construction can be locked so that they never start a drag.
 */
package com.shop.seller.ui.view;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class CustomTouchHelper extends ItemTouchHelper.Callback {
    private TouchCallback onItemTouchCallbackListener;
    /**
     * Null when the one-argument constructor is used, which leaves every position draggable.
     */
    private int[] disableIndex;

    public CustomTouchHelper(TouchCallback onItemTouchCallbackListener) {
        this.onItemTouchCallbackListener = onItemTouchCallbackListener;
    }

    public CustomTouchHelper(TouchCallback onItemTouchCallbackListener, int... disableIndex) {
        this.onItemTouchCallbackListener = onItemTouchCallbackListener;
        this.disableIndex = disableIndex;
    }

    /**
     * 当用户拖动或者滑动一个Item的时候我们需要知道拖动或者滑动的方向，
     * 比如我们一般使用 LinearLayoutManager的时候需要上下拖动，但是使用GridLayoutManager的时候可能就需要上下左右方向拖动。
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        // Checked first so that a locked position gets no drag and no swipe flags, whatever the
        // layout; for example, with disableIndex {0} the first item cannot be picked up.
        if (disableIndex != null) {
            for (int index : disableIndex) {
                if (viewHolder.getAdapterPosition() == index) {
                    return makeMovementFlags(0, 0);
                }
            }
        }

        int dragFlags;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // GridLayoutManager is a subclass of LinearLayoutManager, so the grid test must come
        // before the linear one, or grids would be limited to a single axis.
        if (layoutManager instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            // A vertical list drags up and down, a horizontal one left and right.
            dragFlags = linearLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL
                    ? (ItemTouchHelper.UP | ItemTouchHelper.DOWN)
                    : (ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT);
        } else
            dragFlags = 0;
        // Swipe flags are always 0, so no item can be swiped away.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // The listener is used without a null check, so it must be set for any drag to work.
        onItemTouchCallbackListener.onMoved(recyclerView, source, target);
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        onItemTouchCallbackListener.onSwiped(viewHolder, direction);
    }

    public interface TouchCallback {
        boolean onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target);

        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);
    }
}
