/*
 * A row that only inflates the item_empty layout; it has no data to bind.
 */
package com.syviria.classroom.adapter.itemview;

import android.content.Context;
import android.view.ViewGroup;

import com.syviria.classroom.R;
import com.syviria.common.base.BaseItem;

public class EmptyItem extends BaseItem {
    public EmptyItem(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_empty);
    }
}
