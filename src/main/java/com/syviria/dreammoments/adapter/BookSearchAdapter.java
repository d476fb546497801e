/*
 * Backs the book search list: each row shows a book's name, a star rating and a cover loaded with
 * Picasso, and a tap on a row hands the bound Book to the registered listener. The adapter shows
 * the list it was given, and its filter refills that same list in place from the local book list
 * held by ListUtil, keeping titles that contain the query. When a non-empty query finds nothing,
 * the rows are cleared and the hosting BookSearchActivity is told to show a no-result notice. The
 * search-from-server flag picks between the server notice and the local notice.
 */
package com.syviria.dreammoments.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.dreammoments.activity.BookSearchActivity;
import com.syviria.dreammoments.util.ListUtil;
import com.syviria.dreammoments.util.SquareTransform;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.view.widget.RoundedImageView;
import com.syviria.oldapp.dreambook.view.widget.StarView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 书籍搜索列表Adapter
 */
public class BookSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        View.OnClickListener, Filterable {

    private Context mContext;
    /**
     * The list passed in is stored as is, not copied: clearList and the filter clear and refill
     * this same list, so the caller's list changes too.
     */
    private List<Book> mBookList;
    // 是否从服务器搜索
    private boolean isSearchFromServer = false;
    // 书本位置
    private int mPosition = -1;
    private String mSearchContent;

    private OnSearchRecyclerViewItemClickListener mOnSearchRecyclerViewItemClickListener;

    public BookSearchAdapter(Context context, List<Book> mList) {
        this.mBookList = mList;
        this.mContext = context;
    }

    public void setOnSearchRecyclerViewItemClickListener(OnSearchRecyclerViewItemClickListener onSearchRecyclerViewItemClickListener) {
        mOnSearchRecyclerViewItemClickListener = onSearchRecyclerViewItemClickListener;
    }

    public void setBookList(List<Book> bookList) {
        mBookList = bookList;
    }

    /**
     * Only read by noSearchResult, to choose between the server and the local empty-result notice.
     */
    public void setSearchFromServer(boolean isSearchFromWeb) {
        isSearchFromServer = isSearchFromWeb;
    }

    /**
     * 清空列表数据
     */
    public void clearList() {
        mBookList.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.book_item_layout, parent, false);
        return new BookViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, int position) {
        if (!(holders instanceof BookViewHolder)) {
            return;
        } else {
            // A null or empty list binds nothing and leaves the holder showing whatever it held
            // before.
            if (null == mBookList || mBookList.size() == 0) {
                return;
            }

            BookViewHolder holder = (BookViewHolder) holders;
            Book book = mBookList.get(position);
            // 书籍名称
            holder.mTvBookName.setText(book.getBookName());
            // 设置星星个数
            if (book.getStar() == 0) {
                holder.mStartView.setStarFillCount(mContext, 5);
            } else {
                holder.mStartView.setStarFillCount(mContext, book.getStar() / 2f);
            }

            // The Book rides on the row view's tag so onClick can hand it to the listener without
            // looking up a position.
            holder.mBookItemView.setTag(book);
            // 设置书本封面
            String bookIconRealPath = book.getBookIconRealPath();
            // The path picks the cover source: an empty path loads the default picture, a value
            // starting with http (which also covers https) loads as a URL, and anything else is
            // read as a local file path. In the last two cases the default picture is both the
            // placeholder and the error image.
            if (TextUtils.isEmpty(bookIconRealPath)) {
                Picasso.with(mContext).load(R.drawable.default_pic).error(R.drawable.default_pic).transform(new SquareTransform()).into(holder.mBookIcon);
            } else if (bookIconRealPath.startsWith("http")) {
                Picasso.with(mContext).load(book.getBookIconRealPath()).placeholder(R.drawable.default_pic)
                        .error(R.drawable.default_pic).transform(new SquareTransform()).into(holder.mBookIcon);
            } else {
                Picasso.with(mContext).load(new File(book.getBookIconRealPath())).placeholder(R.drawable.default_pic)
                        .error(R.drawable.default_pic).transform(new SquareTransform()).into(holder.mBookIcon);
            }

        }
    }


    @Override
    public int getItemCount() {
        return mBookList.size();
    }


    /**
     * 搜索Filter
     */
    @Override
    public Filter getFilter() {
        // The background step reads the local book list, not the rows now shown, so one query
        // never narrows the results of the previous one.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence key) {//过滤
                FilterResults results = new FilterResults();
                mSearchContent = key.toString();
                List<Book> bookList = ListUtil.getInstance().getLocalBookList();
                List<Book> mFiltedBookList = new ArrayList<>();
                for (int i = 0; i < bookList.size(); i++) {
                    Book book = bookList.get(i);
                    // Case-sensitive substring match on the title; an empty query matches every
                    // local book, so query "" over 12 local books returns all 12.
                    if (book.getBookName().contains(mSearchContent)) {
                        mFiltedBookList.add(book);
                    }
                }
                results.values = mFiltedBookList;
                results.count = mFiltedBookList.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence key, FilterResults results) {
                // There are three outcomes. Any match replaces the rows and hides the local empty
                // notice. No match with a non-empty query clears the rows through noSearchResult.
                // No match with an empty query, which only happens when the local list is empty,
                // changes nothing. mContext must be a BookSearchActivity for these casts.
                if (results.count > 0) {//过滤的个数大于0,则显示过滤后的列表
                    ((BookSearchActivity) mContext).showNoLocalBookInfoGone();
                    mBookList.clear();
                    mBookList.addAll((List<Book>) results.values);
                    notifyDataSetChanged();
                } else if (key.length() != 0) {
                    noSearchResult();
                }
            }
        };
    }


    /**
     * Clears the rows, shows the server notice when searching from the server and the local notice
     * otherwise, then redraws.
     */
    private void noSearchResult() {
        if (mBookList.size() > 0) {
            mBookList.clear();
        }
        //没有查询结果
        if (isSearchFromServer) {
            ((BookSearchActivity) mContext).showNoBookInfoVisible();
        } else {
            ((BookSearchActivity) mContext).showNoLocalBookInfoVisibility();
        }
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // The repeat-click guard runs first so a quick second tap never reaches the listener; the
        // object passed on is the Book tagged during binding.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        if (v == null) {
            return;
        }
        if (mOnSearchRecyclerViewItemClickListener != null) {
            mOnSearchRecyclerViewItemClickListener.onItemClick(v, v.getTag());
        }
    }

    public interface OnSearchRecyclerViewItemClickListener {
        void onItemClick(View v, Object obj);
    }

    class BookViewHolder extends RecyclerView.ViewHolder {


        private StarView mStartView;
        private TextView mTvBookName;
        private RoundedImageView mBookIcon;
        private View mBookItemView;

        public BookViewHolder(View itemView) {
            super(itemView);
            mStartView = (StarView) itemView.findViewById(R.id.rb_heart);
            mTvBookName = (TextView) itemView.findViewById(R.id.tv_book_name);
            mBookIcon = (RoundedImageView) itemView.findViewById(R.id.iv_book_icon);
            mBookItemView = itemView.findViewById(R.id.book_item);
            // The adapter itself listens on every row, which is why onClick reads the tag rather
            // than this holder.
            mBookItemView.setOnClickListener(BookSearchAdapter.this);
        }
    }

}
