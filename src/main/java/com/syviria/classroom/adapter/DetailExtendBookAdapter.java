/*
 * Shows a list of books as DetailExtendBookItem rows; a tap opens the ARouter path
 * "/oldApp/BookDetailActivity" with the book's GUID and the adapter's isUnitFree value. The
 * adapter owns its list, which starts empty, and callers fill it through getBooks(), so they
 * change it in place and must notify the adapter afterwards. When the host context is
 * UnitDetailActivity, the tap is also reported through onBehavior.
 */
package com.syviria.classroom.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syviria.classroom.activity.UnitDetailActivity;
import com.syviria.classroom.adapter.itemview.DetailExtendBookItem;
import com.syviria.classroom.entity.BookInfoVo;
import com.syviria.common.utils.MoreClickPreventUtil;

import java.util.ArrayList;
import java.util.List;

public class DetailExtendBookAdapter extends RecyclerView.Adapter<DetailExtendBookItem> {
    private Context context;
    private List<BookInfoVo> books = new ArrayList<>();
    /**
     * Read when a tap happens, not at bind time, so setIsUnitFree changes the value sent by later
     * taps even on rows that are already bound.
     */
    private int isUnitFree;

    public DetailExtendBookAdapter(Context context, int isUnitFree) {
        this.context = context;
        this.isUnitFree = isUnitFree;
    }

    public List<BookInfoVo> getBooks() { return books; }

    public void setIsUnitFree(int isUnitFree) {
        this.isUnitFree = isUnitFree;
    }

    @NonNull
    @Override
    public DetailExtendBookItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DetailExtendBookItem(context, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull DetailExtendBookItem holder, int position) {
        holder.setData(books.get(position));
        // The book is stored as the row's tag so the listener reads it from the clicked view; each
        // rebind replaces both the tag and the listener, so a recycled row always opens its
        // current book.
        holder.itemView.setTag(books.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(MoreClickPreventUtil.isDoubleClick()){
                    return;
                }
                BookInfoVo bookInfoVo = (BookInfoVo) v.getTag();
                ARouter.getInstance()
                        .build("/oldApp/BookDetailActivity")
                        .withString("bookGUID", bookInfoVo.getBookGuid())
                        .withInt("isUnitFree",isUnitFree)
                        .navigation();
                // The GUID and two fixed arguments are passed to the hosting activity's onBehavior
                // only when the context is that activity; in any other host only the navigation
                // happens.
                if(context instanceof UnitDetailActivity){
                    ((UnitDetailActivity)context).onBehavior(bookInfoVo.getBookGuid(),2,4);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return books.size();
    }
}
