/*
 * Drives a package detail screen. A ZonePackageTask pages the package's zones into the given list
 * and adapter. Its listener fills the view with purchase status, description, prices and zone
 * count once a reset succeeds. initDataRequest must run first, because refreshData and loadMore do
 * nothing until it has created the task. getUserInfo separately fetches user info to open the buy
 * dialog.
 */
package com.syviria.bookhome.present;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.syviria.bookhome.networkinterface.IZonePackageDetail;
import com.syviria.bookhome.networkinterface.ZonePackageTask;
import com.syviria.user.model.entity.UserInfo;
import com.syviria.bookhome.view.ZonePackageDetailView;
import com.syviria.common.base.BasePresenter;
import com.syviria.network.BaseObserver;
import com.syviria.network.RetrofitClient;
import com.syviria.pagination.BaseTaskListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ZonePackageDetailPresenter extends BasePresenter {
    private ZonePackageDetailView view;
    private ZonePackageTask task;

    public ZonePackageDetailPresenter(Context context, ZonePackageDetailView view) {
        super(context);
        this.view = view;
    }

    public void initDataRequest(int packageId, RecyclerView.Adapter adapter, List zoneList) {
        // Replaces any earlier task. taskListener is already set here, because field initializers
        // run during construction.
        task = new ZonePackageTask(context, packageId, zoneList, adapter, taskListener);
    }

    public void refreshData() {
        if (task != null)
            task.excuteReset();
    }

    public void loadMore() {
        // Further pages load only while the task reports needFresh() as true.
        if (task != null && task.needFresh())
            task.excute();
    }

    /**
     * Reads the model through the task field, which initDataRequest has set before any callback
     * can arrive.
     */
    private BaseTaskListener taskListener = new BaseTaskListener() {
        @Override
        public void onExcuteResetSuccess() {
            // Only an isPurchase value of 1 passes true to setBuyStatus.
            view.setBuyStatus(task.getModelInfo().getIsPurchase() == 1);
            view.setDetailDescription(task.getModelInfo().getDesc());
            view.setPrice(task.getModelInfo().getAlreadyDiscountPrice(), task.getModelInfo().getSuitPrice());
            view.setZoneTotalNum(task.getTotalZone());
            view.showNetStatus(false);
        }

        @Override
        public void onExcuteResetNoNetwork() {
            super.onExcuteResetNoNetwork();

            // Turns the network notice on. A later successful reset turns it off again.
            view.showNetStatus(true);
        }
    };

    public void getUserInfo() {
        RetrofitClient.get().create(IZonePackageDetail.class)
                .getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserInfo>(context) {
                    @Override
                    public void onNext(UserInfo userInfo) {
                        // The value from getUserMXZ is cast to int before the dialog receives it.
                        view.showBuyDialog((int) userInfo.getUserMXZ());
                    }
                });
    }

}
