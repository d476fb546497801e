/*
 * Shows tag names in a grid. A tag whose id matches any entry in the selected list is drawn with
 * the green background and white text and is flagged selected in the data. Each cell stores its
 * layout's original background and text colours when first inflated. Every bind restores those
 * originals before checking for a match, so a reused cell does not stay highlighted for another
 * tag.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.TagItem;

import java.util.List;

/**
 * 标签列表adapter
 */
public class BookTagAdapter extends BaseAdapter {
    /**
     * mList holds every tag shown, and mSelectedList holds the tags to highlight. getCount and
     * getView call size on these without a null check, so both need to be non-null.
     */
    private List<TagItem> mList, mSelectedList;
    private LayoutInflater mLayoutInflater;
    private Context mContext;


    public BookTagAdapter(
            Context context, List<TagItem> list, List<TagItem> mSelectedList) {
        this.mContext = context;
        this.mList = list;
        this.mSelectedList = mSelectedList;
        this.mLayoutInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount() {
        return this.mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(
                    R.layout.gridview_item_green, null);
            viewHolder.mTextView = (TextView) convertView
                    .findViewById(R.id.text_item);
            // Saved once per cell so later binds can reset a reused cell to its unselected look.
            viewHolder.mDefaultBackground = viewHolder.mTextView.getBackground();
            viewHolder.mDefaultTextColors = viewHolder.mTextView.getTextColors();
            convertView.setTag(viewHolder);// 绑定ViewHolder对象
        } else {
            viewHolder = (ViewHolder) convertView.getTag();// 取出ViewHolder对象
        }

        viewHolder.mTextView.setText(mList.get(position).name);
        // The reset runs before the selection loop, because convertView may still carry the
        // highlight from the tag it showed before.
        viewHolder.mTextView.setBackgroundDrawable(viewHolder.mDefaultBackground);
        viewHolder.mTextView.setTextColor(viewHolder.mDefaultTextColors);
        // Matches by id against every selected entry. A duplicate id in the selected list only
        // repeats the same styling. On a match, setSelected(1) marks the item itself; this method
        // sets that flag but never clears it.
        for (int i = 0; i < mSelectedList.size(); i++) {
            if (mSelectedList.get(i).getId() == mList.get(position).getId()) {
                viewHolder.mTextView
                        .setBackgroundResource(R.drawable.shape_content_green);
                viewHolder.mTextView.setTextColor(Color.WHITE);
                mList.get(position).setSelected(1);
            }
        }
        return convertView;
    }

    class ViewHolder {
        TextView mTextView;
        Drawable mDefaultBackground;
        ColorStateList mDefaultTextColors;
    }

}
