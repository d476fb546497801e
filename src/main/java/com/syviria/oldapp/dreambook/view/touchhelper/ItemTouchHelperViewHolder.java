/*
 * Lets a view holder react when a gesture picks it up and when it is released.
 */
package com.syviria.oldapp.dreambook.view.touchhelper;

/**
 * 书架与锁教材删除的接口
 */
public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();

}
