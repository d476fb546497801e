/*
 * Shows suggestion entries in a RecyclerView: each Suggest.SuggestionsBean becomes one row
 * inflated from search_suggest_layout_item whose tvName shows the bean's term. setList replaces
 * the list and redraws all rows, and tapping a row's text sends its position to the ClickCallback
 * set through setOnClick.
 */
package com.syviria.xhy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syviria.oldapp.dreambook.R;
import com.syviria.xhy.model.Suggest;

import java.util.List;

public class SearshSuggestAdapter extends RecyclerView.Adapter<SearshSuggestAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * Holds suggestion beans despite the field name; it must be non-null because getItemCount
     * reads its size, and it is kept by reference, not copied.
     */
    private List<Suggest.SuggestionsBean> mSearchHistoryList;

    public void setList(List<Suggest.SuggestionsBean> historyList) {
        mSearchHistoryList = historyList;
        notifyDataSetChanged();
    }

    ClickCallback callback;

    public void setOnClick(ClickCallback callback) {
        this.callback = callback;
    }

    public SearshSuggestAdapter(Context context, List<Suggest.SuggestionsBean> searchHistoryList) {
        mContext = context;
        this.mSearchHistoryList = searchHistoryList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.search_suggest_layout_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvName.setText(mSearchHistoryList.get(position).getTerm());
        // No listener is set while the callback is null, so setOnClick has to be called before
        // rows are bound for taps to be reported.
        if (callback != null) {
            holder.tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the final parameter captured at bind time, so the callback gets
                    // the index the row had in mSearchHistoryList when it was last bound.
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
