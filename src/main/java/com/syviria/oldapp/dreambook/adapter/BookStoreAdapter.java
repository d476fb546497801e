/*
 * Builds the book store main page as a list of categories, each with a title, an optional see-all
 * row and one content view chosen by category type. Type 1 uses a horizontal book list, type 2 a
 * vertical description list, and type 3 a paged special zone with a dot indicator. Every bind
 * creates a new child adapter for the category's items and registers this adapter as its item
 * listener. Child item clicks come back through the three interface methods, which read a
 * BookStoreModuleInfo from the clicked view's tag and forward it with the matching type to the
 * BookStoreItemCallBack; see-all taps forward the type and category.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.BookStoreCategory;
import com.syviria.oldapp.dreambook.model.BookStoreModuleInfo;

import java.util.List;

import me.relex.circleindicator.CircleIndicator;

/**
 * 绘本商城页面布局main数据适配器
 */
public class BookStoreAdapter extends RecyclerView.Adapter<BookStoreAdapter.CategoryHolder> implements BookStoreBookListAdapter.BookListItemClickListener, BookStoreBookDescAdapter.BookDescItemClickListener, BookStoreSpecialZoneAdapter.SpecialZoneItemClickListener {

    private final Context mContext;
    private final List<BookStoreCategory> mCategoryList;
    /**
     * Null until setOnBookStoreItemClickListener is called; every forwarding path checks for null,
     * so clicks before then do nothing.
     */
    private BookStoreItemCallBack mBookStoreItemCallBack;

    public void setOnBookStoreItemClickListener(BookStoreItemCallBack bookStoreItemCallBack) {
        mBookStoreItemCallBack = bookStoreItemCallBack;
    }

    public BookStoreAdapter(Context context, List<BookStoreCategory> categoryList) {
        mContext = context;
        mCategoryList = categoryList;
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.book_store_new_item, parent, false);
        return new CategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, final int position) {

        holder.mTitle.setText(mCategoryList.get(position).getModuleName());

        final int type = mCategoryList.get(position).getType();

        // Everything is hidden first so a recycled holder never keeps the content view of its
        // previous category. A type other than 1, 2 or 3 shows no content view, and
        // setItemTopBackground then leaves the header styling from the holder's last use.
        holder.mVpSpecialZone.setVisibility(View.GONE);
        holder.mRvBookDesc.setVisibility(View.GONE);
        holder.mRvBookList.setVisibility(View.GONE);
        holder.mIndicator.setVisibility(View.GONE);
        holder.mRlSpecialZone.setVisibility(View.GONE);

        setItemTopBackground(type, holder);

        if (type == 2) {
            holder.mRvBookDesc.setVisibility(View.VISIBLE);
            holder.mRvBookList.setVisibility(View.GONE);
            holder.mVpSpecialZone.setVisibility(View.GONE);
            holder.mIndicator.setVisibility(View.GONE);
            holder.mRlSpecialZone.setVisibility(View.GONE);

            // A new child adapter per bind; its item clicks come back to onBookDescItemClick and
            // are reported as type 2.
            BookStoreBookDescAdapter adapter = new BookStoreBookDescAdapter(mContext, mCategoryList.get(position).getItems());
            adapter.setOnBookDescItemClickListener(this);
            holder.mRvBookDesc.setAdapter(adapter);
        } else if (type == 1) {
            holder.mRvBookList.setVisibility(View.VISIBLE);
            holder.mRvBookDesc.setVisibility(View.GONE);
            holder.mVpSpecialZone.setVisibility(View.GONE);
            holder.mIndicator.setVisibility(View.GONE);
            holder.mRlSpecialZone.setVisibility(View.GONE);

            // Item clicks from this child adapter come back to onBookListItemClick and are
            // reported as type 1.
            BookStoreBookListAdapter adapter = new BookStoreBookListAdapter(mContext, mCategoryList.get(position).getItems());
            adapter.setOnBookListItemClickListener(this);
            holder.mRvBookList.setAdapter(adapter);
        } else if (type == 3) {
            holder.mVpSpecialZone.setVisibility(View.VISIBLE);
            holder.mRlSpecialZone.setVisibility(View.VISIBLE);
            holder.mRvBookDesc.setVisibility(View.GONE);
            holder.mRvBookList.setVisibility(View.GONE);

            // Item clicks from the pager's adapter come back to onSpecialZoneItemClick and are
            // reported as type 3.
            BookStoreSpecialZoneAdapter adapter = new BookStoreSpecialZoneAdapter(mContext, mCategoryList.get(position).getItems());
            adapter.setOnSpecialZoneItemClickListener(this);
            holder.mVpSpecialZone.setAdapter(adapter);

            // Exactly one item hides the indicator; any other count, zero included, shows it and
            // attaches it to the pager.
            if (mCategoryList.get(position).getItems().size() == 1) {
                holder.mIndicator.setVisibility(View.GONE);
            } else {
                holder.mIndicator.setVisibility(View.VISIBLE);
                holder.mIndicator.setViewPager(holder.mVpSpecialZone);
            }
        }

        if (mCategoryList.get(position).isHasMore()) {
            holder.mLlSeeAll.setVisibility(View.VISIBLE);
        } else {
            holder.mLlSeeAll.setVisibility(View.GONE);
        }

        // The listener captures the type and the bind-time position, and reads mCategoryList at
        // tap time, so it forwards whatever category then sits at that index.
        holder.mLlSeeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick())
                    return;

                if (mBookStoreItemCallBack != null) {
                    mBookStoreItemCallBack.onSeeAllItemClick(type, mCategoryList.get(position));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null category list gives zero rows instead of throwing.
        return mCategoryList == null ? 0 : mCategoryList.size();
    }

    /**
     * The three forwarding methods send the same type codes the categories use: 1 list, 2
     * description, 3 special zone. Each cast expects the clicked view's tag to hold a
     * BookStoreModuleInfo.
     */
    @Override
    public void onBookListItemClick(View itemView) {
        if (mBookStoreItemCallBack != null) {
            mBookStoreItemCallBack.onBookStoreItemClick(1, (BookStoreModuleInfo) itemView.getTag());
        }
    }

    @Override
    public void onBookDescItemClick(View itemView) {
        if (mBookStoreItemCallBack != null) {
            mBookStoreItemCallBack.onBookStoreItemClick(2, (BookStoreModuleInfo) itemView.getTag());
        }
    }

    @Override
    public void onSpecialZoneItemClick(View itemView) {
        if (mBookStoreItemCallBack != null) {
            mBookStoreItemCallBack.onBookStoreItemClick(3, (BookStoreModuleInfo) itemView.getTag());
        }
    }

    class CategoryHolder extends RecyclerView.ViewHolder {

        private final TextView mTitle;
        private final LinearLayout mLlSeeAll;
        private final ViewPager mVpSpecialZone;
        private final RecyclerView mRvBookList;
        private final RecyclerView mRvBookDesc;
        private final RelativeLayout mRlRootSeeAll;
        private final TextView mTvCheckAll;
        private final ImageView mIvSeeAll;
        private final CircleIndicator mIndicator;
        private final RelativeLayout mRlSpecialZone;

        public CategoryHolder(View itemView) {
            super(itemView);

            mTitle = (TextView) itemView.findViewById(R.id.type_title);
            mLlSeeAll = (LinearLayout) itemView.findViewById(R.id.ll_see_all);
            mVpSpecialZone = (ViewPager) itemView.findViewById(R.id.vp_special_zone);
            mRvBookList = (RecyclerView) itemView.findViewById(R.id.rv_book_list);
            mRvBookDesc = (RecyclerView) itemView.findViewById(R.id.rv_book_desc);
            mRlRootSeeAll = (RelativeLayout) itemView.findViewById(R.id.rl_root_see_all);
            mTvCheckAll = (TextView) itemView.findViewById(R.id.check_all);
            mIvSeeAll = (ImageView) itemView.findViewById(R.id.iv_see_all);
            mIndicator = (CircleIndicator) itemView.findViewById(R.id.indicator);
            mRlSpecialZone = (RelativeLayout) itemView.findViewById(R.id.rl_special_zone);

            // Layout managers are set once per holder, since holders are reused across categories:
            // the book list scrolls horizontally and the description list stacks vertically.
            LinearLayoutManager listLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            LinearLayoutManager descLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            mRvBookList.setLayoutManager(listLayoutManager);
            mRvBookDesc.setLayoutManager(descLayoutManager);

            // Turning off nested scrolling stops these inner lists from taking part in nested
            // scrolling with the outer list.
            mRvBookList.setNestedScrollingEnabled(false);
            mRvBookDesc.setNestedScrollingEnabled(false);
        }
    }

    public interface BookStoreItemCallBack {
        void onBookStoreItemClick(int type, BookStoreModuleInfo info);

        void onSeeAllItemClick(int type, BookStoreCategory category);
    }

    /**
     * Types 1 and 3 get a blue fade header with white title, white see-all text and a white arrow.
     * Type 2 gets the content background with gray text and a gray arrow. Other types leave the
     * header as it was.
     */
    private void setItemTopBackground(int type, CategoryHolder holder) {
        switch (type) {
            case 1:
            case 3:
                holder.mRlRootSeeAll.setBackgroundResource(R.drawable.fade_main_blue);
                holder.mTitle.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                holder.mTvCheckAll.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                holder.mIvSeeAll.setImageResource(R.drawable.more_white_right_arrow);
                break;
            case 2:
                holder.mRlRootSeeAll.setBackgroundResource(R.color.content_background_color);
                holder.mTitle.setTextColor(ContextCompat.getColor(mContext, R.color.gray_color_333333));
                holder.mTvCheckAll.setTextColor(ContextCompat.getColor(mContext, R.color.gray_color_999999));
                holder.mIvSeeAll.setImageResource(R.drawable.more_gray_right_arrow);
                break;
        }
    }

}
