package com.syviria.user.view;

/**
 * mvp 基类
 */

public interface BaseView {

    /**
     * 显示加载
     */
    void showLoading();

    /**
     * 结束加载
     */
    void dismissLoading();

    /**
     * Counterpart of showLoading and dismissLoading for the no-network state.
     */
    void showNoNetwork();
}
