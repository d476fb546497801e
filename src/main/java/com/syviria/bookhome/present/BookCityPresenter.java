/*
 * Handles the lucky-bag entry on the book-city screen. checkShaking asks whether the bag should be
 * shown, getLuckyBag fetches the entry data, and clickLuckyBag reports a tap. Results go to an
 * optional IViewBookCity, which the one-argument constructor leaves null. Every callback that
 * touches the view checks for null first, so the requests can run without a screen attached.
 */
package com.syviria.bookhome.present;

import android.content.Context;
import android.util.Log;

import com.syviria.bookhome.networkinterface.IBookCity;
import com.syviria.bookhome.networkinterface.LuckyBagModel;
import com.syviria.bookhome.networkinterface.response.LuckyBagEntryModel;
import com.syviria.bookhome.view.IViewBookCity;
import com.syviria.common.base.BasePresenter;
import com.syviria.network.BaseObserver;
import com.syviria.network.RetrofitClient;
import com.syviria.network.ServerException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BookCityPresenter extends BasePresenter{

    private IViewBookCity view;
    /**
     * The getIsShow() value that means the bag should be shown in checkShaking.
     */
    private int ACTIVITY_ELUCKY_BAG_ING = 1;
    private int ACTIVITY_EGG_ING = 0;

    public BookCityPresenter(Context context) {
        this(context, null);
    }

    public BookCityPresenter(Context context, IViewBookCity view) {
        super(context);
        this.view = view;
    }

    public void checkShaking(){
        RetrofitClient.get().create(IBookCity.class)
                .luckyBagCheck()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<LuckyBagModel>(context){

                    @Override
                    public void onNext(LuckyBagModel model) {
                        // Any isShow value other than 1 hides the bag; for example, 0 and 2 both
                        // lead to swingLuckyBagDismiss.
                        if(ACTIVITY_ELUCKY_BAG_ING == model.getIsShow()){
                            if(view == null)
                                return;
                            view.swingLuckyBagShow(model);
                        }else {
                            if(view == null)
                                return;
                            view.swingLuckyBagDismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed check also hides the bag, so it is not left showing after an
                        // error.
                        super.onError(e);
                        if(view == null)
                            return;
                        view.swingLuckyBagDismiss();
                    }
                });
    }

    public void getLuckyBag(){
        RetrofitClient.get().create(IBookCity.class)
                .getLuckyBag()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<LuckyBagEntryModel>(context){

                    @Override
                    public void onNext(LuckyBagEntryModel entry) {
                        if(view != null)
                            view.swingLuckyBagShow2(entry);
                    }

                    // onError is overridden without calling super, so transport failures of this
                    // request produce no handling and the entry stays as it is.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onException(ServerException e) {
                        super.onException(e);
                        // Only server error code 202037 hides the entry. Other server errors get
                        // BaseObserver's handling and leave the entry unchanged.
                        if (e.getErrorCode() == 202037) { //入口将不显示
                            if(view == null)
                                return;
                            view.swingLuckyBagDismiss2();
                        }
                    }
                });
    }

    public void clickLuckyBag(){
        RetrofitClient.get().create(IBookCity.class)
                .clickLuckyBag()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>(context){

                    @Override
                    public void onNext(String url) {
                        // The returned string is only logged, and the view is not updated.
                        Log.i("clickLuckyBag","result = " + url);
                    }

                });
    }
}
