/*
 * Fetches the medal list through MedalApi and passes it to the IMedalView given at construction.
 * The view's loading indicator is shown before the request starts, and the response or error
 * arrives on the main thread through an inline BaseObserver.
 */
package com.syviria.oldapp.dreambook.webapi.presenter;

import android.content.Context;

import com.syviria.common.base.BasePresenter;
import com.syviria.network.BaseObserver;
import com.syviria.network.RetrofitClient;
import com.syviria.oldapp.dreambook.activity.QaMedalActivity;
import com.syviria.oldapp.dreambook.webapi.MedalApi;
import com.syviria.oldapp.dreambook.webapi.iview.IMedalView;
import com.syviria.oldapp.dreambook.webapi.model.MedalList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MedalPresenter extends BasePresenter {
    IMedalView view;
    public MedalPresenter(Context context, IMedalView view) {
        super(context);
        this.view = view;
    }
    public void getMedal(QaMedalActivity.MedalAdapter medalAdapter) {
        // Loading is shown synchronously, before the network call is even subscribed.
        view.showLoading();
        RetrofitClient.get().create(MedalApi.class).getMedal()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<MedalList>(context) {
            @Override
            public void onNext(MedalList medalList) {
                // On success the whole MedalList goes straight to the view; this method does not
                // dismiss the loading indicator here.
                view.getMedal(medalList);
            }

            @Override
            public void onError(Throwable t) {
                // The base handling runs first, then the stack trace is printed and the loading
                // indicator is hidden, so a failed request does not leave the spinner on screen.
                super.onError(t);
                t.printStackTrace();
                view.dismissLoading();
            }
        });
    }
}
