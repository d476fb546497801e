/*
 * A base Activity that fixes the setup order for subclasses. onCreate asks for a layout, inflates
 * and binds its views, sizes an optional status-bar spacer, then obtains and registers a
 * presenter, and only then calls initData. Touch dispatch drops a press that comes too soon after
 * the last accepted one. onResume and onPause report page sessions to Umeng analytics, and
 * onDestroy releases the view bindings and the presenter reference.
 */
package com.syviria.common.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syviria.common.R;
import com.syviria.common.base.delegate.IBaseActivity;
import com.syviria.common.base.delegate.IPresenter;
import com.syviria.common.utils.DensityUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * <li>类的描述: 处理Activity 的 MVP 模式,Activity 基类
 */
public abstract class BaseActivity<P extends IPresenter> extends AppCompatActivity implements IBaseActivity<P> {
    protected final String TAG = getClass().getSimpleName();
    private Unbinder mUnbinder;
    @NonNull
    protected Context context;
    /**
     * Uptime of the last accepted press; it starts at 0, so the first press is accepted.
     */
    private long lastClickTime;
    protected P mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // An exception from initView or inflation is printed and swallowed, so onCreate goes
            // on without a layout. A layout id of 0 means no content view is set and no binding is
            // made.
            int layoutResID = initView(savedInstanceState);
            if (layoutResID != 0) {
                setContentView(layoutResID);
                mUnbinder = ButterKnife.bind(this); //绑定到butterknife
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        context = this;
        // Optional view with id themeBanner. On API above 19 it is shown at the status bar height,
        // which pushes the content below it down by that much. Its params are cast to
        // LinearLayout.LayoutParams, so its parent must be a LinearLayout.
        View barView = findViewById(R.id.themeBanner);
        if (barView != null) {
            if (Build.VERSION.SDK_INT > 19) {
                barView.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) barView.getLayoutParams();
                params.height = DensityUtil.getStatusBarHeight(context);
                barView.setLayoutParams(params);
            } else {
                barView.setVisibility(View.GONE);
            }
        }
        //如果要使用 MVP 模式 (就是要使用 Presenter), 请将 obtainPresenter() 重写并返回你的 Presenter 的实例, 否则请将 obtainPresenter() 返回 null
        P presenter = obtainPresenter();
        // Registering the presenter as a lifecycle observer lets it receive this Activity's
        // lifecycle events without explicit calls.
        if (presenter != null) {
            setPresenter(presenter);
            this.getLifecycle().addObserver(presenter);
        }
        if (mPresenter == null) {
            mPresenter = presenter;
        }
        // Called last so that subclasses can use the bound views and the presenter here.
        initData(savedInstanceState);
    }


    /**
     * 屏蔽快速点击事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked. Returning true consumes it, so a too-early press never
        // reaches any child view.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.checkDoubleClick()) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 指定时间间隔500毫秒 可点击
     */
    public boolean checkDoubleClick() {
        boolean flag = false;
        long curClickTime = SystemClock.uptimeMillis();
        // Presses must be more than 500 ms apart, and rejected presses do not move lastClickTime.
        // Taps at 1000, 1300 and 1600 ms are therefore accepted, rejected and accepted (1600 -
        // 1000 = 600).
        if ((curClickTime - lastClickTime) > 500) {
            lastClickTime = curClickTime;
            flag = false;
        } else {
            flag = true;
        }
        return flag;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so that analytics can measure the time spent in this Activity.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 获取当前的 {@code Presenter}, 这里的 {@code Presenter} 将逻辑代码全部抽离出 {@code Activity}
     *
     * @return 返回当前 {@code Activity} 中的 {@code Presenter}
     */
    public P getPresenter() {
        return mPresenter;
    }

    /**
     * 绑定当前 {@code Activity} 中的 {@code Presenter}
     *
     * @param presenter 当前 {@code Activity} 中的 {@code Presenter}
     */
    @Override
    public void setPresenter(@Nullable P presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinder.EMPTY is what ButterKnife returns when there is nothing to bind, so there is
        // nothing to unbind.
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY)
            mUnbinder.unbind();
        this.mPresenter = null;
        this.mUnbinder = null;
    }


    /**
     * Public with a View parameter so that a layout's android:onClick can name it; it acts like
     * the back button.
     */
    public void onfinish(View view) {
        onBackPressed();
    }

}
