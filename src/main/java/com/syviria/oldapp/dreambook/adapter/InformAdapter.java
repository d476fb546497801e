/*
 * ListView adapter for a list of text options that shows a marker image on at most one row, the
 * one whose index was last passed to setPosition, and hides it on the others.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.oldapp.dreambook.R;

import java.util.List;

/**
 * Description: 选项适配器
 */
public class InformAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mList;
    /**
     * −1 matches no row, so no option is marked until setPosition is called.
     */
    private int mPosition = -1;

    public InformAdapter(Context context, List<String> list){
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Only stores the index; rows change on their next getView, for example after
     * notifyDataSetChanged.
     */
    public void setPosition(int position){
        this.mPosition = position;
    }

    @Override
    public int getCount() {
        return mList.size();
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
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_inform_item,null,false);
            viewHolder.mTextView = (TextView) convertView.findViewById(R.id.tv_inform_item);
            viewHolder.mImageView = (ImageView) convertView.findViewById(R.id.iv_inform_item);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mTextView.setText(mList.get(position));
        // Both branches are needed because a recycled row may still carry the marker from the row
        // it showed before.
        if(mPosition == position){
            viewHolder.mImageView.setVisibility(View.VISIBLE);
        }else{
            viewHolder.mImageView.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder{
        TextView mTextView;
        ImageView mImageView;
    }
}
