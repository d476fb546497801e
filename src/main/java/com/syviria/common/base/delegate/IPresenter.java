package com.syviria.common.base.delegate;

import android.arch.lifecycle.LifecycleObserver;

/**
 * <li>类的描述: MVP 的 Presenter; BaseActivity and BaseFragment add it as an observer of their lifecycle.
 */
public interface IPresenter extends LifecycleObserver {
}
