/*
 * Adds space pixels below the last item of a RecyclerView and none below the others, leaving a gap
 * at the end of the list.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BookStoreDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public BookStoreDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // The last position is itemCount - 1 from the layout manager, so with 10 items only
        // position 9 gets the bottom space.
        if (parent.getChildPosition(view)
                == parent.getLayoutManager().getItemCount() - 1) {
            outRect.bottom = space;
        } else {
            outRect.bottom = 0;
        }
    }

}
