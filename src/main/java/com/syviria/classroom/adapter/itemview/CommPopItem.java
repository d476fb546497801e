/*
 * Shows one option of a sort list. The label comes from the map's text entry, and the view is
 * marked selected only when the isSelected entry is the string 1.
 */
package com.syviria.classroom.adapter.itemview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syviria.classroom.R;
import com.syviria.common.base.BaseItem;

import java.util.Map;

public class CommPopItem extends BaseItem {
    protected TextView tvSort;

    public CommPopItem(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_sort);
        initView(this.itemView);
    }

    private void initView(View itemView) {
        this.tvSort = (TextView) itemView.findViewById(R.id.tv_sort);
    }

    public void setData(Map<String, String> map) {
        this.tvSort.setText(map.get("text"));
        // A missing entry, a null value or any other string leaves the view unselected.
        this.tvSort.setSelected("1".equals(map.get("isSelected")));
    }
}
