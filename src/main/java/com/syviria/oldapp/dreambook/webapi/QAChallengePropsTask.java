/*
 * Pages through challenge props for a RecyclerView on top of the Task_Base paging helper. post
 * requests one page on the io scheduler and delivers it to the supplied observer on the Android
 * main thread. onGetResult copies the server's paging state into inherited fields and appends that
 * page's items.
 */
package com.syviria.oldapp.dreambook.webapi;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.syviria.network.BaseObserver;
import com.syviria.network.RetrofitClient;
import com.syviria.oldapp.dreambook.webapi.model.QAChallengePropList;
import com.syviria.pagination.ITaskListener;
import com.syviria.pagination.Task_Base;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class QAChallengePropsTask extends Task_Base<QAChallengePropList> {
    public QAChallengePropsTask(Context context, List data, RecyclerView.Adapter adapter, ITaskListener listener) {
        super(context, data, adapter, listener);
    }

    @Override
    public void post(BaseObserver<QAChallengePropList> baseObserver, int pageNumber) {
        // Here pageNumber is the parameter, which shadows the inherited field of the same name;
        // the page size comes from the inherited countPerPage.
        RetrofitClient.get().create(QAApi.class).getPropList(pageNumber, countPerPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);

    }

    @Override
    public void onGetResult(QAChallengePropList qaChallengePropList) {
        // The server's page count and current page overwrite the inherited fields, so the stored
        // values come from the response rather than from the number that was requested.
        totalPage = qaChallengePropList.getPages();
        pageNumber = qaChallengePropList.getPageNum();
        // Items are added to the accumulated list first, and then onSuccess receives only this
        // page's items.
        list.addAll(qaChallengePropList.getList());
        onSuccess(qaChallengePropList.getList());
    }
}
