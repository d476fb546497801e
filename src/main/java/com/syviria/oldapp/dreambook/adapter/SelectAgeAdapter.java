/*
 * Fills a ListView with age strings. The chosen age is drawn with a white background and black
 * text, and every other row is transparent with muted text. Rows reuse inflated views through a
 * ViewHolder kept in the row's tag. Each TextView carries its age string as tag and shares one
 * click listener supplied by the caller. notifyDataSetChanged(String) updates the chosen age and
 * redraws every row.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syviria.oldapp.dreambook.R;

import java.util.ArrayList;
import java.util.List;

public class SelectAgeAdapter extends BaseAdapter {

    private Context mContext = null;
    private LayoutInflater layoutInflater = null;
    private List<String> listAges = new ArrayList<String>();
    private int mPosition = -1;
    private View.OnClickListener onClickListener;
    /**
     * Compared with each row's text using equals, so it must not be null when getView runs.
     */
    private String currentAge = "0";

    class ViewHolder {
        TextView tv;
    }

    public SelectAgeAdapter(Context context, List<String> ages,String currentAge,View.OnClickListener onClickListener) {
        mContext = context;
        this.listAges = ages;
        this.currentAge = currentAge;
        this.onClickListener = onClickListener;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public void notifyDataSetChanged(String currentAge) {
        this.currentAge = currentAge;
        notifyDataSetChanged();
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    @Override
    public int getCount() {
        return listAges.size();
    }

    @Override
    public Object getItem(int position) {
        return listAges.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = convertView;
        // A fresh row is inflated only when there is no view to recycle; otherwise the holder
        // saved in the view's tag is reused.
        if (view == null) {
            holder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.listview_select_age_item, null);
            holder.tv = (TextView) view.findViewById(R.id.tv_grade_item);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.tv.setText(listAges.get(position));
        // The shared click listener reads the tapped age from this tag.
        holder.tv.setTag(listAges.get(position));
        // When the chosen value equals the select_age_year string, every row is highlighted, not
        // just one.
        if(currentAge.equals(listAges.get(position)) || currentAge.equals(mContext.getString(R.string.select_age_year))){
            view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.tv.setTextColor(mContext.getResources().getColor(R.color.black));
        }else{
            view.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            holder.tv.setTextColor(mContext.getResources().getColor(R.color.book_percent_bg));
        }

        holder.tv.setOnClickListener(onClickListener);

        return view;
    }
}
