/*
 * Presents fixed header views, an inner adapter's rows and fixed footer views as one list, in that
 * order. Each header and footer position gets its own view type from a reserved negative range,
 * which onCreateViewHolder maps back to the stored view. Every other type, and all binding, goes
 * to the inner adapter. The observer registered in the constructor is the only link that keeps
 * this adapter in step with the inner one.
 */
package com.syviria.user.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Wraps an adapter with header rows before and footer rows after its items. Headers and footers
 * are the given views; changes in the wrapped adapter are passed on at their shifted positions.
 */
public class HeaderViewRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header i uses MIN_VALUE + i and footer j uses MIN_VALUE + 10000 + j, so up to 10000 headers
     * stay distinct from footers. The inner adapter must not use types in these ranges, or its
     * rows are taken for headers or footers.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 10000;

    private final ArrayList<View> mHeaders;
    private final ArrayList<View> mFooters;
    private final RecyclerView.Adapter mAdapter;

    /**
     * The header and footer lists are kept as given and never edited here; the observer is
     * registered once and never removed.
     */
    public HeaderViewRecyclerAdapter(ArrayList<View> headers, ArrayList<View> footers, RecyclerView.Adapter adapter) {
        mHeaders = headers;
        mFooters = footers;
        mAdapter = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Example: with 2 headers, an inner change at position 3 for 4 items is reported
                // at positions 5 to 8.
                notifyItemRangeChanged(positionStart + mHeaders.size(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + mHeaders.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + mHeaders.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move falls back to a full refresh instead of a shifted move event.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mHeaders.size() + mAdapter.getItemCount() + mFooters.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 2 headers, 5 inner rows and 1 footer: position 1 gives MIN_VALUE + 1,
        // position 4 gives the inner type of row 2, and position 7 gives inner 5, which is footer
        // type MIN_VALUE + 10000.
        if (position < mHeaders.size()) {
            return TYPE_HEADER + position;
        }
        int inner = position - mHeaders.size();
        if (inner < mAdapter.getItemCount()) {
            return mAdapter.getItemViewType(inner);
        }
        return TYPE_FOOTER + inner - mAdapter.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + mHeaders.size()) {
            // ViewHolder is abstract, hence the empty anonymous subclass; it wraps the header view
            // itself, which is reused rather than inflated.
            return new RecyclerView.ViewHolder(mHeaders.get(viewType - TYPE_HEADER)) { };
        }
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + mFooters.size()) {
            return new RecyclerView.ViewHolder(mFooters.get(viewType - TYPE_FOOTER)) { };
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer positions fall outside 0 to count - 1 of the inner adapter and are not
        // bound, so their views show whatever state the caller gave them.
        int inner = position - mHeaders.size();
        if (inner >= 0 && inner < mAdapter.getItemCount()) {
            mAdapter.onBindViewHolder(holder, inner);
        }
    }
}
