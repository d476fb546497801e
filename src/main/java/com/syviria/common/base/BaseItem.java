/*
 * A RecyclerView view holder that inflates the given layout against parent without attaching it,
 * since RecyclerView attaches item views itself. It then binds ButterKnife fields to the item
 * view.
 */
package com.syviria.common.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public class BaseItem extends RecyclerView.ViewHolder {
    protected Context mContext;

    public BaseItem(Context mContext, ViewGroup parent, @LayoutRes int layoutId) {
        super(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
        this.mContext = mContext;
        ButterKnife.bind(this, this.itemView);
    }

    protected <T> T findViewById(int id) {
        // An unchecked cast, so a wrong type fails only at the caller's assignment.
        return (T) this.itemView.findViewById(id);
    }
}
