/*
 * Placeholder row that inflates the empty-item layout and binds no data.
 */
package com.syviria.bookhome.itemview;

import android.content.Context;
import android.view.ViewGroup;

import com.syviria.bookhome.R;
import com.syviria.common.base.BaseItem;

public class EmptyItem extends BaseItem{
    public EmptyItem(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_empty);
    }
}
