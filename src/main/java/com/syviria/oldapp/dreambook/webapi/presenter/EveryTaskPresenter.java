/*
 * Loads the task list and submits one task by id through EveryTaskApi, using the same Retrofit and
 * Rx thread pattern as the other presenters. The caller's BaseObserver receives each response on
 * the main thread, and the presenter keeps no state between calls.
 */
package com.syviria.oldapp.dreambook.webapi.presenter;

import android.content.Context;

import com.syviria.common.base.BasePresenter;
import com.syviria.network.BaseObserver;
import com.syviria.network.RetrofitClient;
import com.syviria.oldapp.dreambook.webapi.EveryTaskApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class EveryTaskPresenter extends BasePresenter{
    public EveryTaskPresenter(Context context) {
        super(context);
    }
    public void getTasks(BaseObserver tasksObserver){
        RetrofitClient.get().create(EveryTaskApi.class).getTasks().
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tasksObserver);
    }

    public void subTasks(String taskId,BaseObserver baseObserver){
        // The task id goes to the request unchanged; success or failure is reported only through
        // the given observer.
        RetrofitClient.get().create(EveryTaskApi.class).subTasks(taskId).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);
    }
}
