/*
 * Shows an array of history strings as clickable rows and reports the tapped string to a
 * registered listener. myNotify swaps in a new array and refreshes every row; until then the
 * constructor's array is shown, and a null array gives no rows. Rapid repeated taps are filtered
 * by MoreClickPreventUtil before the listener is called.
 */
package com.syviria.bookhome.itemview.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syviria.bookhome.R;
import com.syviria.common.utils.MoreClickPreventUtil;

public class ScanBookHistoryAdapter extends RecyclerView.Adapter<ScanBookHistoryAdapter.ScanBookListViewHolder>{

    private Context mContext;
    private String[] historyList;

    private ScanBookHistoryViewHolderInterface scanBookHistoryViewHolderInterface;

    /**
     * Receives the exact string of the tapped row.
     */
    public interface ScanBookHistoryViewHolderInterface {
        void onItemClicked(String log);
    }

    public void setScanBookHistoryViewHolderInterface(ScanBookHistoryViewHolderInterface scanBookHistoryViewHolderInterface) {
        this.scanBookHistoryViewHolderInterface = scanBookHistoryViewHolderInterface;
    }

    public ScanBookHistoryAdapter(Context mContext, String[] historyList) {
        this.mContext = mContext;
        this.historyList = historyList;
    }

    public void myNotify(String[] scanReadItemModelList) {
        this.historyList = scanReadItemModelList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ScanBookListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.scan_book_history_item, null);
        return new ScanBookListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ScanBookListViewHolder holder, int position) {
        // Held in a final local so the listener created below reports this row's string.
        final String log = historyList[position];
        if (log != null) {
            holder.tv_history_name.setText(log);
            // When the entry is non-null, a new listener replaces the one a recycled row carried,
            // so a tap reports this row's text.
            holder.rl_history_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(MoreClickPreventUtil.isDoubleClick())
                        return;

                    // The callback field is read at tap time, so a listener registered after
                    // binding still receives clicks.
                    if (scanBookHistoryViewHolderInterface != null) {
                        scanBookHistoryViewHolderInterface.onItemClicked(log);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return historyList == null ? 0 : historyList.length;
    }

    /**
     * Holds the row's text view and the clickable container looked up in the inflated layout.
     */
    public class ScanBookListViewHolder extends RecyclerView.ViewHolder{

        private RelativeLayout rl_history_item;
        private TextView tv_history_name;

        public ScanBookListViewHolder(View view) {
            super(view);
            this.tv_history_name = view.findViewById(R.id.tv_history_name);
            this.rl_history_item = view.findViewById(R.id.rl_history_item);
        }
    }
}
