/*
 * Shows a list of search history strings in a RecyclerView, where each row has a text and a delete
 * icon. Both views get the row's string as their tag and share the adapter's one click handler.
 * After a double-click guard, that handler passes the tapped view and that string to the
 * registered listener, which tells text from delete by view id. The removal methods edit the
 * shared list in place and then notify the removed position, while setList swaps the list without
 * notifying.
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
import com.syviria.oldapp.dreambook.activity.SearchSpecialTopicActivity;

import java.util.Iterator;
import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private List<String> mList;
    private Context mContext;
    private onSearchHistoryItemClickListener mOnSearchHistoryItemClickListener;
	/**
	 * Index of the most recent removal, taken before the list changes. It stays -1 until a
	 * removal, and is -1 again when the string is absent.
	 */
	private int mPosition = -1;

    public SearchHistoryAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

	/**
	 * Records the index by equals, then drops every element that is the very same String instance
	 * as str, so callers pass the object read from a row tag. The recorded index is the one that
	 * gets animated out.
	 */
	public void removeData(String str) {
		mPosition = mList.indexOf(str);
		Iterator<String> iterator = mList.iterator();
        while(iterator.hasNext()){
			if(str == iterator.next()){
				iterator.remove();
            }
        }
		notifyItemRemoved(mPosition);
    }

	/**
	 * Removes the same way as removeData, then asks the host to refresh its delete view. The
	 * context given to the constructor must be a SearchSpecialTopicActivity, or the cast throws.
	 */
	public void removeTopicData(String str){
		mPosition = mList.indexOf(str);
		Iterator<String> iterator = mList.iterator();
		while(iterator.hasNext()){
			if(str == iterator.next()){
				iterator.remove();
			}
		}
		notifyItemRemoved(mPosition);
		((SearchSpecialTopicActivity)mContext).isShowDelView();
	}

	/**
	 * Does not notify, so the caller has to refresh the view after swapping lists.
	 */
	public void setList(List<String> list) {
        mList = list;
    }

    public void setOnSearchHistoryItemClickListener(onSearchHistoryItemClickListener onSearchHistoryItemClickListener) {
        mOnSearchHistoryItemClickListener = onSearchHistoryItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(mContext)
                .inflate(R.layout.book_search_history_item, parent, false);
        return new SearchHistoryViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String str = mList.get(position);
        SearchHistoryViewHolder viewHolder = (SearchHistoryViewHolder) holder;
        viewHolder.mTextView.setText(str);
        viewHolder.mDelView.setTag(str);
        viewHolder.mTextView.setTag(str);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onClick(View v) {
        // Ignores rapid repeat taps before looking at the view at all.
        if(MoreClickPreventUtil.isDoubleClick()){
            return;
        }
        if(v == null){
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.iv_item
                || viewId == R.id.tv_item) {
            if (mOnSearchHistoryItemClickListener != null) {
                // The tag is the row string set in onBindViewHolder, whichever of the two views
                // was tapped.
                mOnSearchHistoryItemClickListener.onSearchHistoryItemClick(v, v.getTag());
            }
        }
    }

    public class SearchHistoryViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextView;
        private View mDelView;
        private View mHistoryItem;

        public SearchHistoryViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.tv_item);
            mDelView = itemView.findViewById(R.id.iv_item);
            mHistoryItem = itemView.findViewById(R.id.history_item);
            mDelView.setOnClickListener(SearchHistoryAdapter.this);
            mTextView.setOnClickListener(SearchHistoryAdapter.this);
        }
    }

    public interface onSearchHistoryItemClickListener {
        void onSearchHistoryItemClick(View view, Object object);
    }
}
