/*
 * Shows one row per ExtendReadInfo unit, with the unit name and a horizontal nested RecyclerView
 * of its books backed by UnitBookAdapter. Before each row is bound, it updates the load state and
 * download percent of that unit's StoreBook objects from the local book database (MXRDBManager)
 * and DownloadHelper's cached progress, so the nested list reflects the current download status.
 * The refresh runs on every bind and reads all local books each time.
 */
package com.syviria.classroom.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syviria.classroom.R;
import com.syviria.classroom.model.ExtendReadInfo;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.downloader.DownloadHelper;

import java.util.List;

public class ExtendReadListAdapter extends RecyclerView.Adapter<ExtendReadListAdapter.ExtendReadHolder> {

    private Context mContext;
    /**
     * Held by reference, and getItemCount reads its size directly, so a null list fails on the
     * first count.
     */
    private List<ExtendReadInfo> mExtendReadInfoList;

    public ExtendReadListAdapter(List<ExtendReadInfo> extendReadInfoList, Context context) {
        this.mExtendReadInfoList = extendReadInfoList;
        this.mContext = context;
    }

    @Override
    public ExtendReadHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.extend_read_list_item_layout, parent, false);
        return new ExtendReadHolder(view);
    }

    @Override
    public void onBindViewHolder(ExtendReadHolder holder, int position) {
        holder.unitName.setText(mExtendReadInfoList.get(position).getName());
        //刷新书的状态
        refreshBookState(mExtendReadInfoList.get(position).getBookList());
        List<StoreBook> bookList = mExtendReadInfoList.get(position).getBookList();
        int isUnitFree = mExtendReadInfoList.get(position).getIsFree();
        if (bookList != null && bookList.size() > 0) {
            // A new nested adapter and layout manager are created on every bind, and the unit's
            // isFree value is passed through.
            UnitBookAdapter unitBookAdapter = new UnitBookAdapter(mContext, bookList, 6, isUnitFree);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            holder.mUnitBookXRecyclerView.setLayoutManager(linearLayoutManager);
            holder.mUnitBookXRecyclerView.setAdapter(unitBookAdapter);
        } else {
            // Clearing the adapter keeps a recycled row from showing the previous unit's books
            // when this unit has none.
            holder.mUnitBookXRecyclerView.setAdapter(null);
        }
    }

    /**
     * 用本地数据库中书的下载状态和进度更新列表中的书
     */
    private void refreshBookState(List<StoreBook> storeBookList) {
        if (storeBookList == null) {
            return;
        }
        // A null or empty database result leaves every store book as it was; otherwise each local
        // book is compared by GUID against every store book.
        List<Book> localBooks = MXRDBManager.getInstance(mContext).getAllBooks();
        if (localBooks != null && localBooks.size() != 0) {
            for (Book newDbBook : localBooks) {
                // Load state -2 is set only on the in-memory database book; it reaches a store
                // book only when that book's percent is below 100, because a percent of 100 or
                // more forces state 3.
                if (newDbBook.isNeedUpdate()) {
                    newDbBook.setLoadState(-2);
                }
                for (int i = 0; i < storeBookList.size(); i++) {
                    StoreBook storeBook = storeBookList.get(i);
                    if (newDbBook.getGUID().equals(storeBook.getGUID())) {
                        // A finished download always gives state 3. A partial one has its percent
                        // recalculated first, then its database state is copied over.
                        if (newDbBook.getDownloadPercent() >= 100) {
                            storeBook.setLoadState(3);
                        } else {
                            resetDownloadPercent(newDbBook);
                            storeBook.setLoadState(newDbBook.getLoadState());
                        }
                        // Runs in both branches; in the partial case it copies the value that
                        // resetDownloadPercent just recalculated.
                        storeBook.setDownloadPercent(newDbBook.getDownloadPercent());
                    }
                }
            }
        }
    }

    /**
     * 根据缓存的下载进度重新计算书的下载百分比
     */
    private void resetDownloadPercent(Book newDbBook) {
        // refreshBookState calls this only for books below 100, so from there the result always
        // comes from the cached-progress path.
        if (newDbBook.getDownloadPercent() < 100) {
            long downloadProgress = DownloadHelper.getInstance().getCachedProgressData(newDbBook.getGUID());
            // The progress is clamped to the book size so the percent never goes past 100; for
            // example, size 2000 with cached 2500 gives 2000, which is 100.0.
            if (downloadProgress > newDbBook.getBookSize()) {
                downloadProgress = newDbBook.getBookSize();
            }
            // A zero book size would mean dividing by zero, and zero progress means 0 percent, so
            // both cases set 0.
            if (downloadProgress != 0 && newDbBook.getBookSize() != 0) {
                // Float arithmetic keeps the fraction; for example, 500 of 2000 gives 25.0 and 1
                // of 3 gives about 33.33.
                float percent = ((float) downloadProgress * 100) / newDbBook.getBookSize();
                newDbBook.setDownloadPercent(percent);
            } else {
                newDbBook.setDownloadPercent(0);
            }
        } else {
            newDbBook.setDownloadPercent(100);
        }

    }

    @Override
    public int getItemCount() {
        return mExtendReadInfoList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it moves with a unit's place in the list and does not
        // identify the unit.
        return position;
    }

    class ExtendReadHolder extends RecyclerView.ViewHolder {

        public LinearLayout extendReadItem;
        public TextView unitName;
        private RecyclerView mUnitBookXRecyclerView;

        public ExtendReadHolder(View itemView) {
            super(itemView);
            extendReadItem = (LinearLayout) itemView.findViewById(R.id.rli_extend_read);
            unitName = (TextView) itemView.findViewById(R.id.rli_unit_name);
            mUnitBookXRecyclerView = (RecyclerView) itemView.findViewById(R.id.rli_recycler_view);
        }
    }
}
