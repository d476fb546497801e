/*
 * Placeholder row that only inflates the item_empty layout through BaseItem and binds no data.
 */
package com.syviria.user.adapter.itemview;

import android.content.Context;
import android.view.ViewGroup;

import com.syviria.common.base.BaseItem;
import com.syviria.user.R;

public class EmptyItem extends BaseItem {

    public EmptyItem(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_empty);
    }


}
