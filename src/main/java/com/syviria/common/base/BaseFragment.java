/*
 * A base Fragment that inflates the layout id from initView and binds views with ButterKnife. Once
 * view state is restored, it obtains a presenter if none is set, registers it as a lifecycle
 * observer and calls initData. The Context comes from onAttach, so inflation depends on attachment
 * having happened. Bindings are released in onDestroyView while the presenter is kept, so a
 * recreated view reuses it.
 */
package com.syviria.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syviria.common.base.delegate.IBaseFragment;
import com.syviria.common.base.delegate.IPresenter;

public abstract class BaseFragment<P extends IPresenter> extends Fragment implements IBaseFragment<P> {
    protected final String TAG = getClass().getSimpleName();
    protected Context context;
    protected P mPresenter;
    protected Unbinder unbinder;
    private View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root's layout params are not applied by a
        // container. initView is called twice, so it is expected to return the same id both times.
        View content = LayoutInflater.from(context).inflate(initView(), null);
        rootView = content;
        // Integer.valueOf(0) is unboxed for the comparison, so this is a plain int test against 0.
        if (initView() != Integer.valueOf(0)) {
            unbinder = ButterKnife.bind(this, rootView);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    /**
     * 绑定当前 {@code Fragment} 中的 {@code Presenter}
     *
     * @param presenter 当前 {@code Fragment} 中的 {@code Presenter}
     */
    @Override
    public void setPresenter(@Nullable P presenter) {
        this.mPresenter = presenter;
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        //给 View 绑定 Presenter
        if (mPresenter == null) {
            // This runs on every view restore, but obtainPresenter is asked only while mPresenter
            // is null, so one presenter survives view recreation; initData still runs each time.
            mPresenter = obtainPresenter();
            if (mPresenter != null) {
                this.getLifecycle().addObserver(mPresenter);
            }
        }
        initData(savedInstanceState);
    }

    public <V extends View> V findViewById(@IdRes int id) {
        // rootView is set in onCreateView, so calling this before then throws a
        // NullPointerException.
        return this.getRootView().findViewById(id);
    }
}
