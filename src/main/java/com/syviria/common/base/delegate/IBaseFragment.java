package com.syviria.common.base.delegate;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

/**
 * <li>类的描述: Fragment 的 MVP 模式
 */
public interface IBaseFragment<P extends IPresenter> {

    /**
     * 用于初始化 {@code View}
     *
     * @return 返回一个用于显示界面的布局 {@code layout id}
     */

    @LayoutRes
    int initView();

    /**
     * 如果你想要让你的{@code Fragment} 支持 MVP 模式 请重写此方法
     *
     * @return 如果你重写了此方法, {@code return null} 将不能使用 mPresenter
     */
    @Nullable
    P obtainPresenter();

    /**
     * 在 {@code onViewStateRestored} 中调用, 用于初始化数据
     *
     * @param savedInstanceState 用于保存当前 {@code Fragment} 的状态数据
     */
    void initData(@Nullable Bundle savedInstanceState);

    /**
     * 绑定当前 {@code Fragment} 中的 {@code Presenter}
     *
     * @param presenter 当前 {@code Fragment} 中的 {@code Presenter}
     */
    void setPresenter(@Nullable P presenter);


}
