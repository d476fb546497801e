/*
 * Base RxJava observer that routes request failures. A ServerException with code 100053, 100056 or
 * 208018 is posted on the default EventBus as an AccountWrittenOffMsg. Any other ServerException
 * goes to onException, and every other throwable goes to onSocketTimeOutError. Both default
 * handlers toast only on the main looper, and onException only when the context is an Activity.
 * Subclasses supply onNext.
 */
package com.syviria.network;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.syviria.common.mode.AccountWrittenOffMsg;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseObserver<T> implements Observer<T> {
    private Context context;
    private Object flag;

    public BaseObserver(Context context){
        this.context = context;
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (e instanceof ServerException) {
            ServerException serverException = (ServerException) e;
            // These three codes skip onException, so no toast is shown for them.
            if ((serverException.getErrorCode()==100053)||(serverException.getErrorCode()==100056)||(serverException.getErrorCode()==208018)){
                EventBus.getDefault().post(new AccountWrittenOffMsg(serverException.getMessage()));
            }else {
                Log.i("onError: ",serverException.getMessage());
                onException(serverException);
            }
        } else {
            onSocketTimeOutError();
        }
        // onComplete runs after every failure too, so a subclass overriding it sees both outcomes.
        onComplete();
    }

    @Override
    public void onComplete() { }

    @Override
    public void onSubscribe(Disposable d) { }

    public void onException(ServerException error){
        if(context instanceof Activity && Looper.myLooper() == Looper.getMainLooper()){
            Toast.makeText(context,error.getMessage(),Toast.LENGTH_LONG).show();
        }
    }

    public void onSocketTimeOutError(){
        if(Looper.myLooper() == Looper.getMainLooper()){
            Toast.makeText(context,"网络异常",Toast.LENGTH_LONG).show();
        }
    }
}
