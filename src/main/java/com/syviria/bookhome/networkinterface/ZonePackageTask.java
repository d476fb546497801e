/*
 * Loads a suit's detail page by page for a paginated RecyclerView. post requests the current page
 * through IZonePackageDetail. onGetResult copies suit-level fields from page 1 into modelInfo,
 * appends each page's books to the shared list and updates totalPage. getModelInfo and
 * getTotalZone give callers the suit summary once page 1 has arrived.
 */
package com.syviria.bookhome.networkinterface;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.syviria.bookhome.networkinterface.response.ZonePackageDetailModel;
import com.syviria.network.BaseObserver;
import com.syviria.network.RetrofitClient;
import com.syviria.pagination.ITaskListener;
import com.syviria.pagination.Task_Base;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ZonePackageTask extends Task_Base<ZonePackageDetailModel> {

    /**
     * Created once in the constructor and reused for every page request.
     */
    private IZonePackageDetail detail;
    /**
     * Built on the first result and filled only from page 1; null before any result arrives.
     */
    private ZonePackageDetailModel modelInfo;
    /**
     * Book total from page 1's response; stays 0 until then.
     */
    private int totalZone;

    private int suitId;

    public ZonePackageTask(Context context, int suitId, List list, RecyclerView.Adapter adapter, ITaskListener listener) {
        super(context, list, adapter, listener);
        this.suitId = suitId;
        detail = RetrofitClient.get().create(IZonePackageDetail.class);
    }

    @Override
    public void post(BaseObserver<ZonePackageDetailModel> observer, int page) {
        // countPerPage comes from Task_Base. Results are delivered to the observer on the Android
        // main thread.
        detail.response(suitId, page,countPerPage)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer);
    }

    @Override
    public void onGetResult(ZonePackageDetailModel data) {

        // Taken from the response's page count on every page, so it follows any change on the
        // server.
        totalPage = data.getList().getPages();

        if (modelInfo == null) {
            modelInfo = new ZonePackageDetailModel();
        }
        if (pageNumber == 1) {// 套装信息只从第一页读取
            modelInfo.setAlreadyDiscountPrice(data.getAlreadyDiscountPrice());
            modelInfo.setDesc(data.getDesc());
            modelInfo.setIsPurchase(data.getIsPurchase());
            modelInfo.setSuitPrice(data.getSuitPrice());
            totalZone = data.getList().getTotal();
        }
        // The shared list gets the new page appended, while onSuccess receives only this page's
        // items.
        list.addAll(data.getList().getList());
        onSuccess(data.getList().getList());
    }

    public ZonePackageDetailModel getModelInfo() {
        return modelInfo;
    }

    public int getTotalZone() {
        return totalZone;
    }
}
