/*
 * A RecyclerView that keeps its own lists of header and footer views and, whenever any exist,
 * wraps the supplied adapter in HeaderViewRecyclerAdapter, passing both lists along. Views may be
 * added before or after the adapter is set, since setAdapter and the add methods both wrap when
 * needed.
 */
package com.syviria.user.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * 可以设置headView和footView的RecyclerView
 */

public class RecyclerViewSupportHeaderFooter extends RecyclerView{

    private ArrayList<View> mHeadView = new ArrayList();
    private ArrayList<View> mFootView = new ArrayList();
    private Adapter mAdapter;
    public RecyclerViewSupportHeaderFooter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * 添加头
     * @param view
     */
    public void addHeaderView(View view){
        mHeadView.add(view);
        // With no adapter yet, the view is only recorded and setAdapter wraps later. An adapter
        // that is already wrapped is not wrapped a second time.
        if(null != mAdapter && !(mAdapter instanceof HeaderViewRecyclerAdapter)) {
            mAdapter = new HeaderViewRecyclerAdapter(mHeadView,mFootView, mAdapter);
            super.setAdapter(mAdapter);
        }

    }

    /**
     * 添加脚
     * @param view
     */
    public void addFooterView(View view){
        mFootView.add(view);
        if(null != mAdapter && !(mAdapter instanceof HeaderViewRecyclerAdapter)) {
            mAdapter = new HeaderViewRecyclerAdapter(mHeadView,mFootView, mAdapter);
            super.setAdapter(mAdapter);
        }

    }

    /**
     * 隐藏尾部
     */
    public void hideFooterView(){
        // Only the first footer is hidden or shown; with no footers this does nothing.
        if (mFootView.size() > 0){
            mFootView.get(0).setVisibility(View.GONE);
        }
    }

    /**
     * 显示尾部
     */
    public  void showFooterView(){
        if (mFootView.size() > 0){
            mFootView.get(0).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mHeadView.size() > 0 || mFootView.size() > 0) {
            this.mAdapter = new HeaderViewRecyclerAdapter(mHeadView, mFootView,adapter);
        } else {
            mAdapter = adapter;
        }
        super.setAdapter(mAdapter);
    }
}
