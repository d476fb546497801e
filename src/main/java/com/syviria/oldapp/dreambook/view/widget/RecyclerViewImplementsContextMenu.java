package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;

/**
 * RecyclerView whose items can open a context menu: the menu info carries the adapter position
 * and item id of the item that asked (position -1 when the view is not an item).
 */
public class RecyclerViewImplementsContextMenu extends RecyclerView {

    public static class RecyclerViewContextMenuInfo implements ContextMenu.ContextMenuInfo {
        public final int position;
        public final long id;

        public RecyclerViewContextMenuInfo(int position, long id) {
            this.position = position;
            this.id = id;
        }
    }

    private RecyclerViewContextMenuInfo mContextMenuInfo;

    public RecyclerViewImplementsContextMenu(Context context) {
        super(context);
    }

    public RecyclerViewImplementsContextMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return mContextMenuInfo;
    }

    @Override
    public boolean showContextMenuForChild(View originalView) {
        View item = findContainingItemView(originalView);
        int position = item == null ? NO_POSITION : getChildAdapterPosition(item);
        long id = position >= 0 && getAdapter() != null ? getAdapter().getItemId(position) : NO_ID;
        mContextMenuInfo = new RecyclerViewContextMenuInfo(position, id);
        return super.showContextMenuForChild(originalView);
    }
}
