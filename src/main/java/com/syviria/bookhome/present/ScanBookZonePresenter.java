/*
 * Loads the content floors for one template into a ScanBookZoneAdapter, with no stored copy,
 * network check or special name. onInitData must set the adapter before the response arrives,
 * because onNext writes to it directly. Each success replaces the floor list and refreshes the
 * view. The loading indicator shown at the start is hidden on both success and failure.
 */
package com.syviria.bookhome.present;

import android.content.Context;

import com.syviria.bookhome.itemview.adapter.ScanBookZoneAdapter;
import com.syviria.bookhome.networkinterface.IHomePageAllBookGet;
import com.syviria.bookhome.networkinterface.response.HomepageFirstModel;
import com.syviria.bookhome.networkinterface.response.HomepageInfoModel;
import com.syviria.bookhome.view.AllBookPageView;
import com.syviria.common.base.BasePresenter;
import com.syviria.network.BaseObserver;
import com.syviria.network.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ScanBookZonePresenter extends BasePresenter {
    private List<HomepageFirstModel> floorList = new ArrayList<>();
    private ScanBookZoneAdapter adapter;
    private AllBookPageView view;

    public ScanBookZonePresenter(Context context, AllBookPageView view) {
        super(context);
        this.view = view;
    }

    /**
     * Only the floors are loaded for this page.
     */
    public void initInterface(int tempId){
        loadFloor(tempId);
    }

    public void onInitData(ScanBookZoneAdapter adapter) {
        this.adapter = adapter;

        adapter.notifyDataSetChanged();
    }

    //加载楼层
    public void loadFloor(final int tempId) {

        // Loading is always shown, because there is no stored content to display meanwhile.
        view.showLoading();

        RetrofitClient.get().create(IHomePageAllBookGet.class).response(tempId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HomepageInfoModel>(context) {
                    @Override
                    public void onNext(HomepageInfoModel homepageInfoModel) {
                        // Cleared before adding, so a reload replaces the floors instead of
                        // appending them.
                        floorList.clear();
                        floorList.addAll(homepageInfoModel.getList());
                        adapter.setFloorList(floorList);
                        view.onNoticePageRefresh();
                        view.dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // BaseObserver's default handling reports the failure; the floors shown
                        // before stay.
                        view.dismissLoading();
                        super.onError(e);
                    }
                });

    }

}
