/*
 * Loads VIP records page by page for a RecyclerView using the Task_Base paging helper. post
 * requests one page through loadVipRecord on the io scheduler and observes the result on the
 * Android main thread. onGetResult stores the server's paging state and appends the records.
 */
package com.syviria.oldapp.dreambook.webapi;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.syviria.network.BaseObserver;
import com.syviria.network.RetrofitClient;
import com.syviria.oldapp.dreambook.webapi.model.VipRecordListModel;
import com.syviria.pagination.ITaskListener;
import com.syviria.pagination.Task_Base;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class VipRecordsTask extends Task_Base<VipRecordListModel> {
    public VipRecordsTask(Context context, List data, RecyclerView.Adapter adapter, ITaskListener listener) {
        super(context, data, adapter, listener);
    }

    @Override
    public void post(BaseObserver<VipRecordListModel> baseObserver, int pageNumber) {
        // Here pageNumber is the parameter, which shadows the inherited field; the page size is
        // the inherited countPerPage.
        RetrofitClient.get().create(UserApi.class).loadVipRecord(pageNumber, countPerPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);
    }

    @Override
    public void onGetResult(VipRecordListModel vipRecordListModel) {
        // The response values overwrite the inherited paging fields; for example, pages 4 and
        // pageNum 2 leave totalPage at 4 and pageNumber at 2, whatever page was requested.
        totalPage = vipRecordListModel.getPages();
        pageNumber = vipRecordListModel.getPageNum();

        // Append to the accumulated list first, then pass only this page's records to onSuccess.
        list.addAll(vipRecordListModel.getList());
        onSuccess(vipRecordListModel.getList());
    }
}
