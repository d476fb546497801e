/*
 * Callbacks for the all-books page: loading, no network and refresh.
 */
package com.syviria.bookhome.view;

/**
 * 全部书籍页面的接口
 */
public interface AllBookPageView {

    public void showLoading();

    public void dismissLoading();

    public void showNoNetwork();

    public void onNoticePageRefresh();
}
