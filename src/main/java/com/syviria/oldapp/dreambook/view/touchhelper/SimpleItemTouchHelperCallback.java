/*
 * Connects RecyclerView drag and swipe gestures to an ItemTouchHelperAdapter and to view holders
 * that implement ItemTouchHelperViewHolder. Long-press drag is tied to the static edit flag of one
 * of two shelf fragments, chosen at construction. Moves reach the adapter as they happen, and when
 * a gesture ends clearView restores the item and calls moveDone once if any move took place. A
 * swipe removes the item through onItemDismiss and fades it while it is dragged sideways.
 */
package com.syviria.oldapp.dreambook.view.touchhelper;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.syviria.oldapp.dreambook.fragment.ShelfEggFragment;
import com.syviria.oldapp.dreambook.fragment.ShelfFragment;

/**
 * 书架与锁教材删除的轮子
 * @file SimpleItemTouchHelperCallback.java
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    public static final float ALPHA_FULL = 1.0f;

    private final ItemTouchHelperAdapter mAdapter;

    /**
     * Set in onMoved and cleared in clearView, so moveDone is called at most once for each gesture
     * that moved something.
     */
    private boolean mMoved = false;

    /**
     * When false, onMove stops forwarding moves to the adapter and onChildDraw skips all drawing,
     * including the default drag translation.
     */
    private boolean mMoveEnable = true;
    
    private boolean isEggActivity = false;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter,boolean isEggActivity) {
        mAdapter = adapter;
        this.isEggActivity = isEggActivity;
    }
    
    public void setMoveEnable(boolean enable){
    	this.mMoveEnable = enable;
    }	

    @Override
    public boolean isLongPressDragEnabled() {
    	// The static flag is read on every check, so turning edit mode on or off takes effect
    	// without rebuilding this callback.
    	if(isEggActivity){
    		return ShelfEggFragment.sIsEdit;
    	} else return ShelfFragment.sIsEdit;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder) {
        // Grid items can be dragged in four directions but never swiped, because their swipe flags
        // are 0 even though isItemViewSwipeEnabled returns true. Items in other layouts drag only
        // vertically and swipe toward start or end.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
                    | ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        } else {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Items can only swap with items of the same view type; returning false leaves both in
        // place.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        // With moves disabled this still returns true, which ItemTouchHelper treats as an accepted
        // move and follows with onMoved. As a result mMoved is set and moveDone is called later,
        // even though onItemMove was skipped.
        if (!mMoveEnable) {
            return true;
        }
        mAdapter.onItemMove(source.getAdapterPosition(),
                target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The position comes from the holder at swipe time, so it matches the adapter's current
        // order after any earlier moves.
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                        int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
        mMoved = true;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder, float dX, float dY,
                            int actionState, boolean isCurrentlyActive) {
        if (!mMoveEnable) {
            return;
        }
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Opacity falls in step with the sideways distance: an offset of -150 on a
            // 300-pixel-wide item gives 1 - 150/300 = 0.5.
            float alpha = ALPHA_FULL - Math.abs(dX)
                    / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            // Drag and any other state use the default drawing, which translates the item by dX
            // and dY.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState,
                    isCurrentlyActive);
        }

    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The idle state is skipped because ItemTouchHelper may pass a null holder when a
        // selection is cleared; release is handled in clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof ItemTouchHelperViewHolder) {
                ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
                itemViewHolder.onItemSelected();
            }
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView,
                          RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // Restores full opacity, since a swipe fades the item by setting its alpha directly and
        // super.clearView does not undo that.
        viewHolder.itemView.setAlpha(ALPHA_FULL);

        if (mMoved) {
            mMoved = false;
            mAdapter.moveDone();
        }

        // Tells the holder the gesture is over, the counterpart to onItemSelected in
        // onSelectedChanged.
        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
            itemViewHolder.onItemClear();
        }
    }

	@Override
	public boolean isItemViewSwipeEnabled() {
		
		return true;
	}

}
