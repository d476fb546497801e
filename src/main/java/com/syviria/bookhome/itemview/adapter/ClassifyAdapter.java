/*
 * Shows a flat list of big classification models with a single view type, one BigClassifyItem
 * holder per model. setModeList only stores the list without notifying, and each row reads its
 * model by position when it binds.
 */
package com.syviria.bookhome.itemview.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.syviria.bookhome.itemview.BigClassifyItem;
import com.syviria.bookhome.networkinterface.response.BookBigClassifyModel;

import java.util.List;

public class ClassifyAdapter extends RecyclerView.Adapter<BigClassifyItem>{
    private Context context;
    private List<BookBigClassifyModel> modeList;

    public ClassifyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BigClassifyItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BigClassifyItem(context,parent);
    }

    @Override
    public void onBindViewHolder(@NonNull BigClassifyItem holder, int position) {
        holder.setData(modeList.get(position));
    }

    @Override
    public int getItemCount() {
        // No rows until setModeList supplies a non-null list.
        return modeList == null ? 0 : modeList.size();
    }

    public void setModeList(List<BookBigClassifyModel> modeList) {
        this.modeList = modeList;
    }
}
