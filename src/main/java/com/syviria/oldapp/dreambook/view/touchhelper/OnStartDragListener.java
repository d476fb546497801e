/*
 * Lets the code that owns a holder ask for a drag to start on that holder.
 */
package com.syviria.oldapp.dreambook.view.touchhelper;

import android.support.v7.widget.RecyclerView;

/**
 * 书架与锁教材删除的接口
 */
public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);

}
