/*
 * Adapts a list of strings for an Android Gallery, showing each as a text label. The item at the
 * selected position is drawn larger and in blue, and setPosition changes that position and redraws
 * all items. Tapping a label passes its position to the OpeartionGalleryView given to the
 * constructor, unless the tap is rejected as a double click.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.view.widget.OpeartionGalleryView;

import java.util.List;

/**
 * Gallery适配器。
 */
public class OperationGalleryAdapter extends BaseAdapter {
    private List<String> mItems = null;
    private Context mContext = null;
    private OpeartionGalleryView mOpeartionGalleryView = null;
    private Gallery.LayoutParams mLayoutParams = null;
    /**
     * -1 matches no index, so nothing is highlighted until setPosition is called.
     */
    private int mPosition = -1;

    public OperationGalleryAdapter(Context context, List<String> items, OpeartionGalleryView opeartionGalleryView) {
        mContext = context;
        mItems = items;
        mOpeartionGalleryView = opeartionGalleryView;
        // One params object is shared by every label: each is as wide as its text and as tall as
        // the gallery.
        mLayoutParams = new Gallery.LayoutParams(Gallery.LayoutParams.WRAP_CONTENT, Gallery.LayoutParams.MATCH_PARENT);
    }

    public void setPosition(int position) {
        mPosition = position;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mItems != null) {
            return mItems.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        if (mItems != null && position >= 0 && position < mItems.size()) {
            return mItems.get(position);
        }
        // When the list is null or the index is out of range, the position is returned as an
        // Integer instead of a String.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ValueHolder holder = null;
        // New views store their holder as a tag, so recycled views skip the findViewById lookup.
        if (convertView == null) {
            convertView = (LayoutInflater.from(mContext)).inflate(
                    R.layout.opeartion_gallery_filter_item, null);
            convertView.setLayoutParams(mLayoutParams);
            holder = new ValueHolder();
            holder.mTextView = (TextView) convertView
                    .findViewById(R.id.tv_operation_name);
            convertView.setTag(holder);
        } else {
            holder = (ValueHolder) convertView.getTag();
        }

        // getCount returns 0 for a null list, so this line only runs when mItems is set.
        holder.mTextView.setText(mItems.get(position));

        // The selected label is 14dp and blue; the others are 13dp, white, and get a top padding
        // from login_register_1.
        if (mPosition == position) {
            holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.text_blue_color));
            holder.mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        } else {
            holder.mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.mTextView.setPadding(0, (int) mContext.getResources().getDimension(R.dimen.login_register_1), 0, 0);
        }

        // A new listener is attached on every bind, so a recycled view always reports the position
        // it currently shows.
        holder.mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                if (mOpeartionGalleryView != null) {
                    mOpeartionGalleryView.selectItem(position);
                }
            }
        });

        return convertView;
    }

    private class ValueHolder {

        private TextView mTextView;// 名称

    }
}
