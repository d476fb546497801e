/*
 * Lists fully downloaded shelf books in a three-column grid and deletes the ones the user ticks.
 * The dataList field is the shared state: onCreate fills it once from getDownloadBooks, and
 * ItemAdapter binds rows from it by position. The row checkboxes and the select-all button set
 * flags on its entries, and showChooseNum counts those flags into the clear button's label.
 * clearLocalBooks deletes each ticked book from the database and from the list, then posts
 * BusLoadShelfBooks with the number removed.
 */
package com.syviria.oldapp.dreambook.activity.bookshelf;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.ToolbarActivity;
import com.syviria.oldapp.dreambook.itemview.ClearLocalBooksItem;
import com.syviria.oldapp.dreambook.manager.OttoBus;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.BusLoadShelfBooks;
import com.syviria.oldapp.dreambook.model.ClearBooksReactData;
import com.syviria.oldapp.dreambook.util.db.DBBookShelfManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 清理本地图书页面
 */
public class ClearLocalBooksActivity extends ToolbarActivity implements View.OnClickListener {
    protected TextView allChoose;
    protected TextView back;
    protected TextView clearBook;
    protected RecyclerView bookList;
    private Context context;

    private ItemAdapter itemAdapter;
    /**
     * Replaced in onCreate before the adapter is attached; the adapter reads this field on every
     * call, so any removal must be paired with a notify call for the same position.
     */
    private List<ClearBooksReactData> dataList = new ArrayList<>();
    int clearNum = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_clear_local_books);
        context = this;
        // Must run before initView, since setAdapter makes the grid ask for getItemCount and bind
        // rows from this list.
        dataList = getDownloadBooks(context);
        initView();
    }

    @Override
    public void onClick(View view) {
        if (MoreClickPreventUtil.isDoubleClick()) {
            //快速点击，则直接返回
            return;
        }

        // Select-all only ever turns flags on and never clears them, so a second tap changes
        // nothing.
        if (view.getId() == R.id.allChoose) {
            for (ClearBooksReactData cleatBookData : dataList) {
                if (!cleatBookData.isCheck()) {
                    cleatBookData.setCheck(true);
                }
            }
            showChooseNum();
            // Flags were changed on the models directly, so a full rebind is needed for the
            // visible checkboxes to show them.
            itemAdapter.notifyDataSetChanged();
        } else if(view.getId() == R.id.back) {
            finish();
        } else if(view.getId() == R.id.clear_book) {
            clearLocalBooks();
        }
    }

    private void initView() {
        allChoose = (TextView) findViewById(R.id.allChoose);
        allChoose.setOnClickListener(this);
        back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(this);
        clearBook = (TextView) findViewById(R.id.clear_book);
        clearBook.setOnClickListener(this);
        bookList = (RecyclerView) findViewById(R.id.bookList);
        itemAdapter = new ItemAdapter();
        bookList.setLayoutManager(new GridLayoutManager(context, 3));
        bookList.setAdapter(itemAdapter);
    }

    /**
     * Recounts the ticked entries on each call rather than keeping a running total; for example,
     * two ticked out of five gives the label "清理 (2)". It uses clearBook, so it must not run
     * before initView.
     */
    public void showChooseNum() {
        int num = 0;
        for (ClearBooksReactData cleatBookData : dataList) {
            if (cleatBookData.isCheck()) {
                num++;
            }
        }
        clearBook.setText("清理" + " (" + num + ")");
    }

    public List<ClearBooksReactData> getDownloadBooks(Context mContext) {
        // Keeps only rows whose download percent is at least 100. The size is bytes divided by
        // 1024², so 5242880 bytes is passed to the format string as 5.0. The local list shadows
        // the field and is returned to onCreate.
        ArrayList<Book> dbShelfBooks = DBBookShelfManager.getInstance().getShelfItem(mContext, 1);
        List<ClearBooksReactData> dataList = new ArrayList<>();
        for (Book book : dbShelfBooks) {
            if (book.getDownloadPercent() >= 100) {
                ClearBooksReactData data = new ClearBooksReactData();
                data.setBookCategory(book.getBookCategory());
                data.setBookCoverUrl(book.getBookIconRealPath());
                data.setBookName(book.getBookName());
                data.setBookSize(mContext.getString(R.string.clear_books_size, (float) book.getBookSize()/(Math.pow(1024, 2))));
                data.setBookGUID(book.getGUID());
                dataList.add(data);
            }
        }
        return dataList;
    }

    /**
     * 清理下载的图书
     */
    public void clearLocalBooks() {
        boolean isSuccess = true;
        int num = 0;

        try {
            // Walks from the end so that remove(i) only shifts entries already visited. With ticks
            // at 1 and 3 of five items, 3 is removed first and index 1 still points at the right
            // book, and notifyItemRemoved(i) gets the adapter position as it is at that moment.
            for (int i = dataList.size() - 1; i >= 0; i--) {
                if (dataList.get(i).isCheck()) {
                    // The database delete comes before the list removal. If it throws, the loop
                    // stops, books removed earlier stay removed, and no bus event is posted.
                    DBBookShelfManager.getInstance().deleteBookAndData(this, dataList.get(i).getBookGUID());
                    dataList.remove(i);
                    itemAdapter.notifyItemRemoved(i);
                    num++;
                }
            }
        } catch (Exception e) {
            isSuccess = false;
        }
        // After a full pass only unticked items remain, so the label drops to 0.
        showChooseNum();

        if(isSuccess) {
            // Sends the count of removed books, which can be 0 when nothing was ticked.
            OttoBus.getInstance().post(new BusLoadShelfBooks(num));
        }
    }

    /**
     * Each row's listener gets its model from the button tag, not from the bound position, so it
     * depends on setData tagging the button with the ClearBooksReactData it shows.
     */
    private class ItemAdapter extends RecyclerView.Adapter<ClearLocalBooksItem> {

        @Override
        @NonNull
        public ClearLocalBooksItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ClearLocalBooksItem(context, parent);
        }

        @Override
        public void onBindViewHolder(@NonNull ClearLocalBooksItem holder, int position) {
            holder.setData(dataList.get(position), new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    ClearBooksReactData clearBookData = (ClearBooksReactData) buttonView.getTag();
                    clearBookData.setCheck(isChecked);
                    showChooseNum();
                }
            });
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }
    }
}
