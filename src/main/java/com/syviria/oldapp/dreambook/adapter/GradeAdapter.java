/*
 * Feeds a ListView with one text row per Grade, showing its grade name. Recycled rows are reused
 * through a holder stored in the view's tag.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.Grade;

import java.util.List;

public class GradeAdapter extends BaseAdapter {
    private List<Grade> MGradeList = null;
    private Context mContext = null;
    private LayoutInflater layoutInflater;

    public GradeAdapter(Context mContext, List<Grade> mGradeList) {
        this.mContext = mContext;
        this.MGradeList = mGradeList;
        layoutInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount() {
        // Reads the list without a null check, so the constructor must receive a non-null list.
        return MGradeList.size();
    }

    @Override
    public Object getItem(int position) {
        return MGradeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only a new row is inflated and searched for its TextView; a recycled row brings its
        // holder in the tag, which avoids findViewById on every scroll.
        if (convertView == null) {
            convertView = layoutInflater.inflate(
                    R.layout.dialog_child_grade_listview_item, null);
            TextView mTextView = (TextView) convertView
                    .findViewById(R.id.textView1);
            viewHolder = new ViewHolder();
            viewHolder.mTextView = mTextView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Grade grade = MGradeList.get(position);
        viewHolder.mTextView.setText(grade.getGradeName());
        return convertView;
    }

    class ViewHolder {
        TextView mTextView;
    }
}
