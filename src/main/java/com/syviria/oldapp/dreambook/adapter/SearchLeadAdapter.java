/*
 * Displays strings as tappable text rows in a RecyclerView. Each bound TextView carries its string
 * as tag and routes clicks to the adapter. After a double-click guard, the adapter hands only the
 * tapped view to the registered listener, which reads the text or tag itself. setList replaces the
 * backing list without notifying, so the caller refreshes afterwards.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;

import java.util.List;

public class SearchLeadAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private List<String> mList;
    private Context mContext;
    private onSearchLeadItemClickListener mOnSearchLeadItemClickListener;

    public SearchLeadAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    public void setList(List<String> list) {
        mList = list;
    }

    public void setOnSearchLeadItemClickListener(onSearchLeadItemClickListener onSearchLeadItemClickListener) {
        mOnSearchLeadItemClickListener = onSearchLeadItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(mContext)
                .inflate(R.layout.book_search_lead_item, parent, false);
        return new SearchLeadViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String str = mList.get(position);
        SearchLeadViewHolder viewHolder = (SearchLeadViewHolder) holder;
        viewHolder.mTextView.setText(str);
        // The tag lets the listener recover the row's string from the view alone, since the
        // callback receives no position.
        viewHolder.mTextView.setTag(str);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onClick(View v) {
        // Drops a tap that follows the previous one too quickly, so one gesture fires the listener
        // once.
        if(MoreClickPreventUtil.isDoubleClick()){
            return;
        }
        if(v == null){
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.tv_item) {
            if (mOnSearchLeadItemClickListener != null) {
                mOnSearchLeadItemClickListener.onSearchLeadItemClick(v);
            }
        }
    }

    class SearchLeadViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextView;

        public SearchLeadViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.tv_item);
            // Every holder registers the same adapter instance, so one onClick serves all rows and
            // filters by view id.
            mTextView.setOnClickListener(SearchLeadAdapter.this);
        }
    }

    public interface onSearchLeadItemClickListener {
        void onSearchLeadItemClick(View view);
    }

}
