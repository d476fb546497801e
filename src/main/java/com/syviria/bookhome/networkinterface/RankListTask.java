/*
 * Pages through the book ranking list for a paginated RecyclerView. post sends one page request
 * through IBookRankList, and each result is appended to the list shared with Task_Base.
 */
package com.syviria.bookhome.networkinterface;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.syviria.bookhome.networkinterface.response.BookRankModel;
import com.syviria.network.BaseObserver;
import com.syviria.network.RetrofitClient;
import com.syviria.pagination.ITaskListener;
import com.syviria.pagination.Task_Base;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class RankListTask extends Task_Base<List<BookRankModel>> {

    public RankListTask(Context context, List list, RecyclerView.Adapter adapter, ITaskListener listener) {
        super(context, list, adapter, listener);
    }

    @Override
    public void post(BaseObserver<List<BookRankModel>> observer, int page) {

        IBookRankList rankList = RetrofitClient.get().create(IBookRankList.class);
        // Page size is fixed at 20. The request runs on the IO scheduler and the observer is
        // called on the Android main thread, so result handling can touch views.
        rankList.response(page, 20)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer);
    }

    @Override
    public void onGetResult(List<BookRankModel> data) {
        // totalPage is set to 5 on every result, whatever the response holds.
        totalPage = 5;

        // Appends to the shared list, then passes the whole accumulated list to onSuccess, not
        // only the new page.
        list.addAll(data);
        onSuccess(list);
    }
}
