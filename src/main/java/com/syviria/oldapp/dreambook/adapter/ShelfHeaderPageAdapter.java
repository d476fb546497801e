/*
 * Shows one page of a shared book list, three books per page, and mPageNum picks which slice this
 * adapter binds. Some books get a cover built locally, rounded and cached, while the rest load
 * theirs through PicassoManager. A tap on a cover may be caught by a status dialog, or else opens
 * the book and tells the edit listener. A long press asks the edit listener to enter edit mode,
 * and the static ShelfFragment.sIsEdit flag decides whether delete icons show. A tap on a delete
 * icon removes that book from the shared list and reports it.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.fragment.ShelfFragment;
import com.syviria.oldapp.dreambook.manager.PicassoManager;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.ImageCache;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.RoundRectangleTransform;

import java.util.List;

public class ShelfHeaderPageAdapter extends RecyclerView.Adapter<ShelfHeaderPageAdapter.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {

    private List<Book> mBooks;
    private Context mContext;
    /**
     * Zero-based page index. It must be set before binding, so that local positions map into the
     * right slice of mBooks.
     */
    private int mPageNum;
    private final int PAGE_ITEM_NUM = 3;
    private final int TIME = 1000;
    private ShelfAdapter.EditListener mEditListener;
    private DeleteReadBookListener mDeleteReadBookListener;

    public ShelfHeaderPageAdapter(Context context, List<Book> books) {
        mContext = context;
        mBooks = books;
    }

    public void setDeleteReadBookListener(DeleteReadBookListener deleteReadBookListener) {
        mDeleteReadBookListener = deleteReadBookListener;
    }

    public void setEditListener(ShelfAdapter.EditListener editListener) {
        mEditListener = editListener;
    }

    public void setPageNum(int pageNum) {
        mPageNum = pageNum;
    }

    @Override
    public ShelfHeaderPageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shelf_header_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Maps the local position into the shared list: page 2 at position 1 gives index 2*3+1 =
        // 7.
        int p = mPageNum * PAGE_ITEM_NUM + position;
        Book book = mBooks.get(p);
        displayIcon(holder.mBookIcon, book, R.drawable.book_shelf_cover);
        holder.mBookIcon.setTag(book);
        if (ShelfFragment.sIsEdit) {
            holder.mDeleteView.setVisibility(View.VISIBLE);
        } else {
            holder.mDeleteView.setVisibility(View.GONE);
        }
        holder.mDeleteView.setTag(book);
        // The keyed tag keeps the local position, while the plain tag holds the Book that onClick
        // reads back.
        holder.mDeleteView.setTag(R.id.tag_position, position);
    }

    @Override
    public int getItemCount() {
        // Counts the books left from this page's start. With 8 books, page 1 starts at 3 and 3+3 ≤
        // 8, so it has 3 rows; page 2 starts at 6 and 6+3 > 8, so it has 8-6 = 2.
        int count = mPageNum * PAGE_ITEM_NUM;
        if (count + PAGE_ITEM_NUM > mBooks.size()) {
            count = mBooks.size() - count;
        } else {
            count = PAGE_ITEM_NUM;
        }
        return count;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mBookIcon, mDeleteView;

        public ViewHolder(View view) {
            super(view);
            mBookIcon = (ImageView) view.findViewById(R.id.iv_content);
            mDeleteView = (ImageView) view.findViewById(R.id.delete_book);
            mBookIcon.setOnClickListener(ShelfHeaderPageAdapter.this);
            mBookIcon.setOnLongClickListener(ShelfHeaderPageAdapter.this);
            mDeleteView.setOnClickListener(ShelfHeaderPageAdapter.this);
        }
    }

    private void displayIcon(ImageView image, Book book, @DrawableRes int resId) {
        // Books without a cover path get the default drawable, and the pending Picasso request is
        // cancelled first so a late load cannot overwrite it.
        if (!TextUtils.isEmpty(book.getCoverImagePath())) {
            // Books whose tag list is exactly "10000" and whose path is not a web URL take their
            // cover from bookCover.png under the user picture folder for the book's GUID.
            if (book.getBookTagList().equals(String.valueOf(10000)) && !book.getCoverImagePath().startsWith("http")) {
                PicassoManager.getInstance().cancelRequest(image);
                image.setImageBitmap(getCoverBitmap(ARUtil.getInstance().getUserPicture(book.getGUID()) + "bookCover.png"));
            } else {
                PicassoManager.getInstance().displayBookIcon(book.getBookIconRealPath(), image);
            }

        } else {
            PicassoManager.getInstance().cancelRequest(image);
            image.setImageResource(resId);
        }
    }

    /**
     * Returns the cached bitmap for this path when present. Otherwise it builds the bitmap with
     * ARUtil, rounds its corners by the login_register_5 dimension, and caches the result under
     * the same key.
     */
    public Bitmap getCoverBitmap(final String coverUrl) {
        Bitmap result = ImageCache.getInstance().getBitmapFromMemCache(coverUrl);
        if (result == null) {
            result = ARUtil.getInstance().createChangedImage(coverUrl);
            if (result != null) {
                RoundRectangleTransform transform = new RoundRectangleTransform(mContext.getResources().getDimension(R.dimen.login_register_5));
                result = transform.transform(result);
            }
            ImageCache.getInstance().addBitmapToCache(coverUrl, result);
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        if(MoreClickPreventUtil.isDoubleClick()){
            return;
        }
        Book book = (Book) v.getTag();
        int viewId = v.getId();
        if (viewId == R.id.iv_content) {
            // When the dialog is shown, the tap ends here and the book is not opened.
            boolean isExist = MaterialDialogUtil.showBookStatusDialogIfNeed(mContext, book, mEditListener);
            if (isExist) {
                return;
            }
            ARUtil.getInstance().openBook(book, mContext);
            if (mEditListener != null) {
                mEditListener.clickBook(book);
            }
        } else if (viewId == R.id.delete_book) {
            // Looks the book up in the whole list, not the page, then converts the index back to a
            // local position: index 4 on page 1 becomes 4 - 3 = 1.
            int p = mBooks.indexOf(book);
            if (p < 0) {
                return;
            }
            mBooks.remove(p);
            this.notifyItemRemoved(p - mPageNum * PAGE_ITEM_NUM);
            if (mDeleteReadBookListener != null) {
                mDeleteReadBookListener.deleteReadBook(book);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Records the long press for statistics before asking the listener to switch to edit mode.
        DataStatistics.getInstance(mContext).longPressReadHistoryBookEditor();
        if (mEditListener != null) {
            mEditListener.editChange(true);
        }
        // Returning true consumes the long press, so the click handler does not run when the
        // finger lifts.
        return true;
    }

    public interface DeleteReadBookListener {
        public void deleteReadBook(Book book);
    }
}
