/*
 * Starts the two SearchApi requests for a caller-supplied BaseObserver: each method builds a
 * SearchApi from RetrofitClient.get(), runs the request on the io scheduler and delivers the
 * Suggest or SearchResult on the Android main thread.
 */
package com.syviria.xhy.api.presenter;

import android.content.Context;

import com.syviria.common.base.BasePresenter;
import com.syviria.network.BaseObserver;
import com.syviria.network.RetrofitClient;
import com.syviria.xhy.api.SearchApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SearchPresenter extends BasePresenter {
    public SearchPresenter(Context context) {
        super(context);
    }

    public void suggest(String query, BaseObserver subscriber) {
        // query is sent unchanged as "q"; since subscribing is what sends it, every call makes a
        // new request, even for repeated text.
        RetrofitClient.get()
                .create(SearchApi.class)
                .suggest(query)
                .subscribeOn(Schedulers.io())   // 发布者在子线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void searchBooks(String keyWord, int pageNo, int pageSize, BaseObserver subscriber) {
        // keyWord, pageNo and pageSize are forwarded as they are, so paging starts from whatever
        // page number the caller passes.
        RetrofitClient.get()
                .create(SearchApi.class)
                .searchBooks(keyWord, pageNo, pageSize)
                .subscribeOn(Schedulers.io())   // 发布者在子线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
