/*
 * Callbacks for a scanned-book list: loading, no network, and a refresh carrying ScanReadModel.
 */
package com.syviria.bookhome.view;

import com.syviria.bookhome.networkinterface.response.ScanReadModel;

public interface ScanBookListView {

    public void showLoading();

    public void dismissLoading();

    public void showNoNetwork();

    public void onNoticePageRefresh(ScanReadModel mScanReadModel);
}
