/*
 * Requests a guest user id on an IO thread and handles the reply on the main thread. The userId
 * field is read from the JSON body and written onto the local user row, and only then is the
 * listener told of success. A missing or malformed userId, or a request error, ends in
 * onDetailFailed instead.
 */
package com.syviria.oldapp.dreambook.util;

import android.content.Context;

import com.syviria.network.BaseObserver;
import com.syviria.network.RetrofitClient;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.webapi.TemporaryIdApi;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 向服务器申请游客 (临时) 用户 id，并记到本地登录的用户行上。
 */
public class GetTemporaryId {

    public static void getUserID(final Context context, final TemporaryListener listener) {
        RetrofitClient.get().create(TemporaryIdApi.class).getTemporaryId()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>(context) {
                    @Override
                    public void onNext(String body) {
                        try {
                            // getInt throws JSONException when userId is absent or not numeric, so
                            // the failure is reported before the database is touched.
                            int id = new JSONObject(body).getInt("userId");
                            // 本地登录行改用这个游客 id
                            MXRDBManager.getInstance(context).updateUserId(id);
                            listener.onDetailSuccess(id);
                        } catch (JSONException e) {
                            listener.onDetailFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Lets the base observer handle the error before the listener is told.
                        super.onError(e);
                        listener.onDetailFailed();
                    }
                });
    }

    public interface TemporaryListener {
        void onDetailSuccess(int id);

        void onDetailFailed();
    }
}
