/*
 * Binds a list of BookLabel items to a RecyclerView, one text view per label. Each bind stores the
 * label in the tags of the row and of its text view. The holder's click handler reads the label
 * back from the clicked text view's tag and passes it to the LabelItemClickListener, skipping
 * rapid repeat taps.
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
import com.syviria.oldapp.dreambook.model.BookLabel;

import java.util.List;

/**
 * 图书标签
 */
public class BookLabelAdapter extends RecyclerView.Adapter<BookLabelAdapter.ViewHolder> {

    private final List<BookLabel> mList;
    private final Context mContext;
    private LabelItemClickListener mLabelItemClickListener;

    public void setOnLabelItemClickListener(LabelItemClickListener labelItemClickListener) {
        mLabelItemClickListener = labelItemClickListener;
    }

    public BookLabelAdapter(Context context, List<BookLabel> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.book_label_item, parent, false);
        // The listener is captured when a holder is created, so holders made before
        // setOnLabelItemClickListener keep the earlier value, possibly null.
        return new ViewHolder(view, mLabelItemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BookLabel bookLabel = mList.get(position);
        holder.mTvBookLabel.setText(bookLabel.getBookLabelName());
        holder.itemView.setTag(bookLabel);
        // Only the text view has the click listener, so this tag is what onClick reads; rebinding
        // updates it when a holder is recycled.
        holder.mTvBookLabel.setTag(bookLabel);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView mTvBookLabel;
        private final LabelItemClickListener mListener;

        public ViewHolder(View itemView, LabelItemClickListener labelItemClickListener) {
            super(itemView);
            mTvBookLabel = (TextView) itemView.findViewById(R.id.tv_book_label);
            mListener = labelItemClickListener;
            mTvBookLabel.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(MoreClickPreventUtil.isDoubleClick())
                return;

            BookLabel label = (BookLabel) v.getTag();
            if (mListener != null) {
                mListener.onLabelItemClick(label);
            }
        }
    }

    public interface LabelItemClickListener {
        void onLabelItemClick(BookLabel label);
    }
}
