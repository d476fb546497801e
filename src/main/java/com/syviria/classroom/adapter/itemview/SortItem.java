/*
 * Shows one sort or filter condition as a text label whose selected state follows the condition
 * model.
 */
package com.syviria.classroom.adapter.itemview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syviria.classroom.R;
import com.syviria.classroom.api.model.ConditionModel;
import com.syviria.common.base.BaseItem;

/**
 * item_sort
 */
public class SortItem extends BaseItem {
    protected TextView tvSort;

    public SortItem(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_sort);
        initView(itemView);
    }

    private void initView(View view) {
        tvSort = view.findViewById(R.id.tv_sort);
    }

    public void setData(ConditionModel conditionModel) {
        // Both the name and the selected flag are set on every bind, so a reused row never keeps
        // an earlier condition's state.
        tvSort.setText(conditionModel.getName());
        tvSort.setSelected(conditionModel.isSelected());

    }
}
