/*
 * Loads the book classification list as soon as the presenter is built and keeps it in a list that
 * the ClassifyAdapter receives through initData. Entries of type 3 are dropped. The response may
 * arrive before or after initData: the adapter is refreshed only if it is already set, and
 * otherwise initData later hands it the list that has already been filled.
 */
package com.syviria.bookhome.present;

import android.content.Context;

import com.syviria.bookhome.itemview.adapter.ClassifyAdapter;
import com.syviria.bookhome.networkinterface.IBookClassify;
import com.syviria.bookhome.networkinterface.response.BookBigClassifyModel;
import com.syviria.bookhome.networkinterface.response.BookClassifyModel;
import com.syviria.common.base.BasePresenter;
import com.syviria.network.BaseObserver;
import com.syviria.network.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BookClassifyPresenter extends BasePresenter {

    private List<BookBigClassifyModel> models = new ArrayList<>();
    private ClassifyAdapter adapter;

    public BookClassifyPresenter(Context context) {
        super(context);
        // The request starts in the constructor, before any adapter exists.
        initInterface(context);
    }

    private void initInterface(Context context){
        RetrofitClient.get().create(IBookClassify.class)
                .response()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BookClassifyModel>(context) {
                    @Override
                    public void onNext(BookClassifyModel model) {
                        // Cleared first, so a repeated response does not append duplicates.
                        models.clear();
                        for (int i = 0; i < model.getList().size(); i++) {
                            // Type 3 entries are left out; for example, types [1, 3, 2] keep the
                            // first and third entries.
                            if (model.getList().get(i).getType() != 3) {
                                models.add(model.getList().get(i));
                            }
                        }
                        // The adapter is null until initData runs. In that case there is nothing
                        // to refresh yet.
                        if(adapter != null){
                            adapter.notifyDataSetChanged();
                        }

                    }
                });
    }

    public void initData(ClassifyAdapter adapter) {
        this.adapter = adapter;
        adapter.setModeList(models);
    }

}
