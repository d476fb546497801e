/*
 * Sets up the rank list's paging task. A RankListTask works on the presenter's rankList and the
 * adapter, and the first page load starts as soon as initData runs.
 */
package com.syviria.bookhome.present;

import android.content.Context;

import com.syviria.bookhome.itemview.adapter.RankListAdapter;
import com.syviria.bookhome.networkinterface.RankListTask;
import com.syviria.bookhome.networkinterface.response.BookRankModel;
import com.syviria.common.base.BasePresenter;
import com.syviria.pagination.BaseTaskListener;

import java.util.ArrayList;
import java.util.List;

public class RankListPresenter extends BasePresenter {

    private List<BookRankModel> rankList = new ArrayList<>();
    private RankListTask rankListTask;

    public RankListPresenter(Context context) {
        super(context);
    }

    public void initData(final RankListAdapter adapter) {
        // The adapter is given the list before any page is loaded into it.
        adapter.setRankList(rankList);

        rankListTask = new RankListTask(context,rankList,adapter, new BaseTaskListener() {
            // The end of a reset needs no extra step here.
            @Override
            public void onExcuteResetEnd() {


            }
        });

        // The task is handed to the adapter before excuteReset starts the first load.
        adapter.setRankListTask(rankListTask);
        rankListTask.excuteReset();
    }

}
