/*
 * Feeds a list of Grade objects to an AdapterView as one text row per grade, each showing the
 * grade's name.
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

public class AgeAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so the caller's later changes show up once the adapter is
     * notified.
     */
    private List<Grade> MGradeList = null;
    private Context mContext = null;
    private LayoutInflater layoutInflater;

    public AgeAdapter(Context mContext, List<Grade> grade) {
        this.mContext = mContext;
        this.MGradeList = grade;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return MGradeList.size();
    }

    @Override
    public Object getItem(int position) {
        return MGradeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // New rows are inflated and their text view is cached in the tag, while recycled rows get
        // their holder back from getTag.
        if (convertView == null) {
            // Inflated without a parent, so the layout params on the item layout's root are not
            // applied.
            convertView = layoutInflater.inflate(R.layout.dialog_child_age_listview_item, null);
            TextView textview = (TextView) convertView.findViewById(R.id.tv_age_info);
            holder = new ViewHolder();
            holder.mTextView = textview;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Grade mGrade = MGradeList.get(position);
        holder.mTextView.setText(mGrade.getGradeName());
        return convertView;
    }

    class ViewHolder {
        TextView mTextView;
    }
}
