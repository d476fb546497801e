/*
 * Lists rank entries, one RankItem holder per model, and pages in more data. Binding the last row
 * asks the attached RankListTask whether it needs a refresh and, if so, runs it. setRankList and
 * setRankListTask only store their arguments.
 */
package com.syviria.bookhome.itemview.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.syviria.bookhome.itemview.RankItem;
import com.syviria.bookhome.networkinterface.RankListTask;
import com.syviria.bookhome.networkinterface.response.BookRankModel;

import java.util.List;

public class RankListAdapter extends RecyclerView.Adapter<RankItem> {
    private Context context;
    private List<BookRankModel> rankList;
    private RankListTask rankListTask;

    public RankListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RankItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RankItem(context, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RankItem holder, int position) {
        holder.setData(rankList.get(position), position);
        // rankListTask must be set before the last row binds, as it is read here without a null
        // check; the holder also receives its position.
        if (position == rankList.size() - 1 && rankListTask.needFresh())
            rankListTask.excute();
    }

    @Override
    public int getItemCount() {
        return rankList == null ? 0 : rankList.size();
    }

    public void setRankList(List<BookRankModel> rankList) {
        this.rankList = rankList;
    }

    public void setRankListTask(RankListTask rankListTask) {
        this.rankListTask = rankListTask;
    }
}
