/*
 * Binds a list of BookStoreModuleInfo to RecyclerView cards, using one card layout for the whole
 * adapter based on the type given to the constructor. Type 1 gives the second-type card with
 * picture and name; any other value gives the third-type card with picture only. Each card's left
 * and right margins depend on whether it is the last, the first or a middle item, so the two ends
 * of the list get wider outer spacing. A tap on a card picture passes a double-click guard and
 * then reaches the registered RecyclerViewItemClickListener. The listener gets the item's own
 * position and the outer position stored at construction, so one listener can serve several of
 * these lists.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.BookStoreModuleInfo;
import com.syviria.oldapp.dreambook.view.widget.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BookStoreItemRvAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<BookStoreModuleInfo> mBookStoreModuleInfos;
    /**
     * Read by onCreateViewHolder in place of its viewType argument, so every item in one adapter
     * gets the same holder class.
     */
    private int type;
    /**
     * Both holders call this on every tap without a null check, so it has to be set before items
     * can be clicked.
     */
    private RecyclerViewItemClickListener mRecyclerViewItemClickListener;

    /**
     * position is kept as mItemPositon and handed back unchanged as parentPositon on every click.
     */
    public BookStoreItemRvAdapter(Context context, List<BookStoreModuleInfo> bookStoreModuleInfos, int type, int position) {
        mContext = context;
        mBookStoreModuleInfos = bookStoreModuleInfos;
        this.type = type;
        this.mItemPositon = position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mBookStoreModuleInfos == null ? 0 : mBookStoreModuleInfos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (type == 1) {
            view = LayoutInflater.from(mContext).inflate(R.layout.book_store_second_type_item, parent, false);
            return new SecondTypeHolder(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.book_store_third_type_item, parent, false);
            return new ThirdTypeHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SecondTypeHolder) {

            SecondTypeHolder secondTypeHolder = (SecondTypeHolder) holder;
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) secondTypeHolder
                    .mLlSecondTypeRootView.getLayoutParams();
            // The last-item test runs before the first-item test. In a one-item list, position 0
            // is also the last, so it gets right 095 and left 5. All three branches set both
            // margins because holders are reused and would otherwise keep the previous item's
            // values.
            if (position == mBookStoreModuleInfos.size() - 1) {
                layoutParams.rightMargin = (int) mContext.getResources().getDimension(R.dimen.login_register_095);
                layoutParams.leftMargin = (int) mContext.getResources().getDimension(R.dimen.login_register_5);
            } else if (position == 0) {
                layoutParams.leftMargin = (int) mContext.getResources().getDimension(R.dimen.login_register_095);
                layoutParams.rightMargin = (int) mContext.getResources().getDimension(R.dimen.login_register_5);
            } else {
                layoutParams.leftMargin = (int) mContext.getResources().getDimension(R.dimen.login_register_5);
                layoutParams.rightMargin = (int) mContext.getResources().getDimension(R.dimen.login_register_5);
            }
            secondTypeHolder.mLlSecondTypeRootView.setLayoutParams(layoutParams);
            secondTypeHolder.mTvSecondTypeName.setText(mBookStoreModuleInfos.get(position).getItemName());
            // The line count is only known after the TextView is laid out, so the gravity choice
            // is posted to run after layout. One line is centred and wrapped text is left-aligned.
            // Gravity is set in both cases because the holder may be reused.
            secondTypeHolder.mTvSecondTypeName.post(new Runnable() {
                @Override
                public void run() {
                    int count = ((SecondTypeHolder) holder).mTvSecondTypeName.getLineCount();
                    if (count == 1) {
                        ((SecondTypeHolder) holder).mTvSecondTypeName.setGravity(Gravity.CENTER_HORIZONTAL);
                    } else {
                        ((SecondTypeHolder) holder).mTvSecondTypeName.setGravity(Gravity.LEFT);
                    }
                }
            });
            setPic(secondTypeHolder.mIvSecondTypePic, mBookStoreModuleInfos.get(position).getItemIcon());
            
        } else if (holder instanceof ThirdTypeHolder) {
            ThirdTypeHolder thirdTypeHolder = (ThirdTypeHolder) holder;
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) thirdTypeHolder
                    .mThirdTypeRootView.getLayoutParams();
            // Same first/last/middle rule as the second-type card, using the 12 and 075 dimensions
            // instead.
            if (position == mBookStoreModuleInfos.size() - 1) {
                layoutParams.rightMargin = (int) mContext.getResources().getDimension(R.dimen.login_register_12);
                layoutParams.leftMargin = (int) mContext.getResources().getDimension(R.dimen.login_register_075);
            } else if (position == 0) {
                layoutParams.leftMargin = (int) mContext.getResources().getDimension(R.dimen.login_register_12);
                layoutParams.rightMargin = (int) mContext.getResources().getDimension(R.dimen.login_register_075);
            } else {
                layoutParams.leftMargin = (int) mContext.getResources().getDimension(R.dimen.login_register_075);
                layoutParams.rightMargin = (int) mContext.getResources().getDimension(R.dimen.login_register_075);
            }
            thirdTypeHolder.mThirdTypeRootView.setLayoutParams(layoutParams);
            
            setPic(thirdTypeHolder.mIvThirdTypePic, mBookStoreModuleInfos.get(position).getItemIcon());
        }
    }

    /**
     * A non-empty URL is loaded with default_pic shown while loading and on failure. A null or
     * empty URL loads default_pic straight into the view, so a reused view does not keep the
     * picture of an earlier item.
     */
    private void setPic(RoundedImageView imageView, String pic) {
        if (!TextUtils.isEmpty(pic)) {
            Picasso.with(mContext).load(pic)
                    .placeholder(R.drawable.default_pic)
                    .error(R.drawable.default_pic)
                    .into(imageView);
        } else {
            Picasso.with(mContext).load(R.drawable.default_pic).into(imageView);
        }
    }

    public void setOnRecyclerViewItemClickListener(RecyclerViewItemClickListener recyclerViewItemClickListener) {
        mRecyclerViewItemClickListener = recyclerViewItemClickListener;
    }

    /**
     * Holds the views of the picture-and-name card; only the picture listens for taps.
     */
    class SecondTypeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RoundedImageView mIvSecondTypePic;
        private ImageView mIvBookType;
        private TextView mTvSecondTypeName;
        private LinearLayout mLlSecondTypeRootView;

        public SecondTypeHolder(View itemView) {
            super(itemView);
            mIvSecondTypePic = (RoundedImageView) itemView.findViewById(R.id.iv_second_type_pic);

            mIvBookType = (ImageView) itemView.findViewById(R.id.iv_book_type);

            mTvSecondTypeName = (TextView) itemView.findViewById(R.id.tv_second_type_name);

            mLlSecondTypeRootView = (LinearLayout) itemView.findViewById(R.id.ll_second_type_root_view);
            // Only the picture is clickable, not the whole card.
            mIvSecondTypePic.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (MoreClickPreventUtil.isDoubleClick()) {
                return;
            }
            // getPosition reports the holder's position at tap time, not the position it had when
            // bound.
            mRecyclerViewItemClickListener.recyclerViewItemClick(itemView, v, getPosition(), mItemPositon);
        }
    }



    /**
     * Holds the views of the picture-only card, with the same click path as SecondTypeHolder.
     */
    class ThirdTypeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private RoundedImageView mIvThirdTypePic;
        private LinearLayout mThirdTypeRootView;

        public ThirdTypeHolder(View itemView) {
            super(itemView);
            mIvThirdTypePic = (RoundedImageView) itemView.findViewById(R.id.iv_third_type_pic);
            mThirdTypeRootView = (LinearLayout) itemView.findViewById(R.id.ll_third_type_root_view);
            mIvThirdTypePic.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (MoreClickPreventUtil.isDoubleClick()) {
                return;
            }
            mRecyclerViewItemClickListener.recyclerViewItemClick(itemView, v, getPosition(), mItemPositon);
        }
    }



    /**
     * Outer position from the constructor; it is the same for every item of this adapter.
     */
    private int mItemPositon;

    /**
     * childPositon is the item's position inside this adapter, and parentPositon is the value
     * given to the constructor.
     */
    public interface RecyclerViewItemClickListener {
        void recyclerViewItemClick(View parentView, View childView, int childPositon, int parentPositon);
    }
}
