/*
 * Binds a list of strings to a RecyclerView, one row per string, each inflated from
 * search_history_layout_item with the string shown in its tvName TextView. setList swaps in a new
 * list and redraws every row, and a tap on a row's text passes that row's position to the
 * ClickCallback given to setOnClick.
 */
package com.syviria.xhy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syviria.oldapp.dreambook.R;

import java.util.List;

public class SearshHistoryAdapter extends RecyclerView.Adapter<SearshHistoryAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * Must not be null, because getItemCount calls size() on it; the list is kept by reference,
     * not copied, so the caller's later edits show only after a notify call such as the one in
     * setList.
     */
    private List<String> mSearchHistoryList;

    public void setList(List<String> historyList) {
        mSearchHistoryList = historyList;
        notifyDataSetChanged();
    }

    ClickCallback callback;

    public void setOnClick(ClickCallback callback) {
        this.callback = callback;
    }

    public SearshHistoryAdapter(Context context, List<String> searchHistoryList) {
        mContext = context;
        this.mSearchHistoryList = searchHistoryList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.search_history_layout_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvName.setText(mSearchHistoryList.get(position));
        // The listener is attached only if a callback is already set when the row is bound; rows
        // bound before setOnClick get one only once they are bound again.
        if (callback != null) {
            holder.tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.selectPosition(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mSearchHistoryList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvName;

        public ViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tvName);
        }
    }

    public interface ClickCallback {
        void selectPosition(int position);
    }
}
