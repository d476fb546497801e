/*
 * Contract the touch callback calls on the adapter to move and remove items and to signal that a
 * drag has finished.
 */
package com.syviria.oldapp.dreambook.view.touchhelper;

/**
 * 书架与锁教材删除的接口
 *
 */
public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
    
    void moveDone();

}
