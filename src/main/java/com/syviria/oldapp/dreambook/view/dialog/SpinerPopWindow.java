/*
 * Pops up a drop-down list showing each item of the given list through its toString(), and passes
 * row taps to the caller's item-click listener. The list is kept by reference, and the inner
 * adapter reads its size and items on each layout pass. Row views are recycled through a holder
 * that caches the single text view.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syviria.oldapp.dreambook.R;

import java.util.List;

/**
 * 泛型类
 *
 * @param <T>
 */
public class SpinerPopWindow<T> extends PopupWindow {

    private LayoutInflater inflater;
    private List<T> list;
    private ListView mListView;
    private SpinnerPopAdapter spinnerPopAdapter;

    /**
     * The list must be non-null, since the adapter calls size() on it.
     */
    public SpinerPopWindow(Context context, List<T> list, AdapterView.OnItemClickListener clickListener) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.list = list;
        init(clickListener);
    }

    private void init(AdapterView.OnItemClickListener clickListener) {
        View view = inflater.inflate(R.layout.spiner_window_layout, null);
        // Size follows the content, and focus plus a transparent background drawable let the back
        // key and outside touches close the popup.
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(dw);

        mListView = (ListView) view.findViewById(R.id.sw_list);
        spinnerPopAdapter = new SpinnerPopAdapter();
        mListView.setAdapter(spinnerPopAdapter);
        // The position passed to the listener is the index into the list, and getItemId returns
        // that same index.
        mListView.setOnItemClickListener(clickListener);
    }


    private class SpinnerPopAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when there is no recycled view; recycled rows reuse the
            // cached text view from their tag.
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.spiner_pop_item_layout, null);
                holder.tvName = (TextView) view.findViewById(R.id.sp_item_text);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Each item must be non-null, because its toString() is called for the row text.
            holder.tvName.setText(getItem(position).toString());
            return view;
        }

    }

    /**
     * Caches the row's text view so findViewById runs once per inflated row.
     */
    private class ViewHolder {
        private TextView tvName;
    }
}
