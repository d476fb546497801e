package com.syviria.common.base.delegate;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * <li>类的描述: Activity 的 MVP 模式
 */
public interface IBaseActivity<P extends IPresenter> {

    /**
     * 在 {@link AppCompatActivity#onCreate(Bundle)} 中调用, 用于获取布局 {@code layout}
     *
     * @param savedInstanceState 用于保存当前 {@code Activity} 的状态数据
     * @return 返回一个用于显示界面的 {@code layout id}
     */
    @LayoutRes
    int initView(Bundle savedInstanceState);

    /**
     * 在 {@link AppCompatActivity#onCreate(Bundle)} 中调用, 用于初始化数据
     *
     * @param savedInstanceState 用于保存当前 {@code Activity} 的状态数据
     */

    void initData(@Nullable Bundle savedInstanceState);

    /**
     * 获取当前 {@code Activity} 使用的 {@code Presenter}
     */
    @NonNull
    P obtainPresenter();

    /**
     * BaseActivity passes the obtainPresenter() result here during onCreate. A null presenter is
     * accepted.
     */
    void setPresenter(@Nullable P presenter);



}
