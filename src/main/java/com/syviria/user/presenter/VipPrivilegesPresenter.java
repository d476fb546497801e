/*
 * Requests the VIP privileges on an IO thread and hands the main-thread result to the caller's
 * observer. The presenter itself keeps only the context.
 */
package com.syviria.user.presenter;

import android.content.Context;

import com.syviria.common.base.BasePresenter;
import com.syviria.network.BaseObserver;
import com.syviria.network.RetrofitClient;
import com.syviria.user.api.VipPrivilegesService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class VipPrivilegesPresenter extends BasePresenter {

    private Context mContext;

    public VipPrivilegesPresenter(Context context) {
        super(context);
        this.mContext = context;

    }

    /**
     * baseObserve receives both data and errors, and it must be non-null because RxJava's
     * subscribe rejects null.
     */
    public void getPrivileges(BaseObserver baseObserve) {

        RetrofitClient.get().create(VipPrivilegesService.class).getPrivileges()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserve);
    }


}
