/*
 * Feeds a grid of tags (TagItem) to the EditMyAttentionActivity screen, drawing each tag as a text
 * cell whose text color and background come from its color number. Deleting a tag takes two steps:
 * setRemove marks a position so that getView hides that cell, then remove drops it from the list
 * and resets the mark to -1. addItem and remove also show or hide the activity's empty-state text
 * view, which the constructor looks up once, and both call notifyDataSetChanged to redraw. The
 * list is held by reference, so changes made to it from outside show up on the next redraw.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.EditMyAttentionActivity;
import com.syviria.oldapp.dreambook.model.TagItem;

import java.util.List;

/**
 * 标签列表适配器
 **/
public class AttentionAdapter extends BaseAdapter {
    /**
     * Shared with callers through getChannnelLst and setListDate; getCount treats a null list as
     * an empty grid.
     */
    public List<TagItem> mChannelList;
    private EditMyAttentionActivity mContext;
    private TextView mItem_text;
    /**
     * 为 false 时最后一项显示为透明
     */
    boolean isVisible = true;
    /**
     * 要删除的position
     */
    public int mRemove_position = -1;
    private TextView mNoAttention;

    public AttentionAdapter(EditMyAttentionActivity context, List<TagItem> channellist) {
        this.mContext = context;
        this.mChannelList = channellist;
        // The empty-state view comes from the activity's layout, so the activity must have set its
        // content view before this adapter is built, or findViewById returns null.
        this.mNoAttention = (TextView) mContext.findViewById(R.id.tv_no_attention);
    }

    @Override
    public int getCount() {
        return (mChannelList == null) ? 0 : mChannelList.size();
    }

    @Override
    public TagItem getItem(int position) {
        // Returns null for a null or empty list; for a non-empty list, an out-of-range position
        // still throws from List.get.
        if (mChannelList != null && mChannelList.size() != 0) {
            return mChannelList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 获取标签项布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.gridview_item_red, null);
        mItem_text = (TextView) view.findViewById(R.id.text_item);
        TagItem tagItem = getItem(position);
        mItem_text.setText(tagItem.getName());
        // Color numbers 1 to 5 each pick a text color and a matching background drawable; any
        // other number keeps the layout's defaults.
        switch (tagItem.getColorNum()) {
            case 1:
                mItem_text.setTextColor(Color.parseColor("#F83142"));
                mItem_text.setBackgroundResource(R.drawable.shape_textview_83142);
                break;
            case 2:
                mItem_text.setTextColor(Color.parseColor("#FF6B40"));
                mItem_text.setBackgroundResource(R.drawable.shape_textview_640);
                break;
            case 3:
                mItem_text.setTextColor(Color.parseColor("#2BC5E1"));
                mItem_text.setBackgroundResource(R.drawable.shape_textview_251);
                break;
            case 4:
                mItem_text.setTextColor(Color.parseColor("#FFA000"));
                mItem_text.setBackgroundResource(R.drawable.shape_textview_000);
                break;
            case 5:
                mItem_text.setTextColor(Color.parseColor("#5BD800"));
                mItem_text.setBackgroundResource(R.drawable.shape_textview_5800);
                break;
        }
        // With isVisible false, the last cell keeps its space but is drawn fully transparent; for
        // example, with 4 tags the cell at position 3 is blanked.
        if (!isVisible && position == (mChannelList.size() - 1)) {
            mItem_text.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
            mItem_text.setTextColor(mContext.getResources().getColor(android.R.color.transparent));
        }
        // A marked cell at position 0 is only made transparent, while at any other position its
        // text view is set GONE; in both cases the tag stays in the list until remove() runs.
        if (mRemove_position == position) {
            if (mRemove_position == 0) {
                mItem_text.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
                mItem_text.setTextColor(mContext.getResources().getColor(android.R.color.transparent));
            } else {
                mItem_text.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * 添加一个标签
     */
    public void addItem(TagItem channel) {
        mChannelList.add(channel);
        // After an add the list holds at least one item, so the empty-state text is hidden here.
        if (mChannelList.size() > 0) {
            mNoAttention.setVisibility(View.GONE);
        }
        notifyDataSetChanged();
    }

    public List<TagItem> getChannnelLst() {
        return mChannelList;
    }

    /**
     * 设置删除的position
     */
    public void setRemove(int position) {
        mRemove_position = position;
        notifyDataSetChanged();
    }

    public void remove() {
        // A negative mark, including the -1 reset value, means no removal is pending, so the call
        // does nothing.
        if (TextUtils.isEmpty(String.valueOf(mRemove_position)) || mRemove_position < 0) {
            return;
        }
        mChannelList.remove(mRemove_position);
        // Resetting to -1 stops a later getView from hiding whichever tag now sits at the removed
        // index.
        mRemove_position = -1;
        if (mChannelList.size() == 0 || mChannelList == null) {
            mNoAttention.setVisibility(View.VISIBLE);
        }
        notifyDataSetChanged();
    }

    public void setListDate(List<TagItem> list) {
        // Only swaps the reference: the caller must call notifyDataSetChanged to redraw, and the
        // empty-state view is not updated.
        mChannelList = list;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        // Takes effect on the next redraw, because no notifyDataSetChanged is called here.
        isVisible = visible;
    }
}
