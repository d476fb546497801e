/*
 * Reports zero items and creates no holders, so a RecyclerView using it shows nothing and never
 * calls onBindViewHolder.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class CommentBookAdapter extends RecyclerView.Adapter {


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

}
