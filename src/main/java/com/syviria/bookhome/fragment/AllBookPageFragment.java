/*
 * Shows a vertical RecyclerView list whose adapter is filled by the presenter, and reloads it
 * through initInterface on every resume and every time the fragment is shown again, using the
 * tempId held in ARUtil. While the fragment is resumed, TimeHandler re-posts a message every 5
 * seconds that calls adapter.setTimeRefresh. onNoticePageRefresh redraws the list and jumps to the
 * top when the user id or tempId differs from the values last seen. The String event "tip"
 * arriving on EventBus also scrolls to the top. EventBus registration in initData is paired with
 * unregistration in onDestroyView.
 */
package com.syviria.bookhome.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syviria.bookhome.R;
import com.syviria.bookhome.itemview.adapter.BookCityPageAdapter;
import com.syviria.bookhome.present.AllBookPagePresenter;
import com.syviria.bookhome.view.AllBookPageView;
import com.syviria.common.base.BaseFragment;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.view.dialog.LoadingDialog;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 全部书架Fragment
 */
@Route(path = "/bookCity/AllBookPageFragment")
public class AllBookPageFragment extends BaseFragment<AllBookPagePresenter> implements AllBookPageView, View.OnClickListener {
    /**
     * What code the refresh message uses; onPause and refreshTime remove it by this code.
     */
    private static final int REFRESH_TIME = 17;
    /**
     * Delay in milliseconds between refresh messages.
     */
    private static final int DELAY_TIME = 5000;
    RecyclerView floorList;
    protected LinearLayout loadFailed;
    protected TextView tvLoadFailed;
    protected TextView tvLoadFailedNet;
    private LoadingDialog loadingDialog;
    private BookCityPageAdapter adapter;
    /**
     * userId and currentTempId hold the values seen at the last onNoticePageRefresh, so a change
     * since then can be detected.
     */
    private int userId = 0;
    private int currentTempId = 1;
    private TimeHandler timeHandler;
    /**
     * The tempId most recently passed to initInterface.
     */
    private int tempId = 1;
    @Override
    public int initView() {
        return R.layout.fragment_all_book_page;
    }

    @Override
    public void initData(@Nullable Bundle bundle) {
        floorList = (RecyclerView) getRootView().findViewById(R.id.floorList);
        tvLoadFailedNet = (TextView) getRootView().findViewById(R.id.tv_load_failed_net);
        tvLoadFailed = (TextView) getRootView().findViewById(R.id.tv_load_failed);
        tvLoadFailed.setOnClickListener(this);

        loadFailed = (LinearLayout) getRootView().findViewById(R.id.load_failed);
        floorList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BookCityPageAdapter(context, true);
        floorList.setAdapter(adapter);
        tempId = ARUtil.getInstance().getTempId(context);
        // Starts equal to tempId, so the first onNoticePageRefresh scrolls to the top only if the
        // user id has changed.
        currentTempId = tempId;
        userId = UserCacheManage.get().getUserId();
        mPresenter.onInitData(adapter);
        // onResume and onPause use timeHandler, so it has to exist before they run.
        timeHandler = new TimeHandler(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Unregisters before super so no "tip" event reaches this fragment after its views are
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        if (MoreClickPreventUtil.isDoubleClick()) {
        } else {
            if (v.getId() == R.id.tv_load_failed) {
                loadFailed.setVisibility(View.GONE);
                // Hides the error panel before reloading; showNoNetwork shows it again if the
                // request fails.
                mPresenter.initInterface(tempId, true);
            }
        }
    }

    @Nullable
    @Override
    public AllBookPagePresenter obtainPresenter() {
        return new AllBookPagePresenter(context, this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Picks up a tempId changed elsewhere, for example by BookCityFragment's home button,
            // before reloading.
            if (tempId != ARUtil.getInstance().getTempId(context)) {
                tempId = ARUtil.getInstance().getTempId(context);
            }
            if (mPresenter != null) {
                mPresenter.initInterface(tempId, true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (tempId != ARUtil.getInstance().getTempId(context)) {
            tempId = ARUtil.getInstance().getTempId(context);
        }
        mPresenter.initInterface(tempId, true);
        // Starts the 5 s refresh cycle; onPause stops it.
        timeHandler.sendEmptyMessageDelayed(
                REFRESH_TIME, DELAY_TIME);
    }

    @Override
    public void onPause() {
        super.onPause();
        timeHandler.removeMessages(REFRESH_TIME);
    }

    public void refreshTime() {
        // Clears any pending message first, so only one stays queued even when this runs while
        // another is waiting.
        timeHandler.removeMessages(REFRESH_TIME);
        adapter.setTimeRefresh();
        timeHandler.sendEmptyMessageDelayed(
                REFRESH_TIME, DELAY_TIME);
    }


    @Override
    public void onNoticePageRefresh() {
        // Example: when a different user logs in, or tempId goes from 3 to 1, the list jumps to
        // position 0 and the new values are stored; otherwise it only redraws.
        if (userId != UserCacheManage.get().getUserId() || currentTempId != tempId) {
            userId = UserCacheManage.get().getUserId();
            currentTempId = tempId;
            floorList.scrollToPosition(0);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }
        // The isAdded check keeps the same dialog fragment from being shown twice.
        if (!loadingDialog.isAdded()) {
            loadingDialog.show(getChildFragmentManager(), "loading");
        }
    }

    @Override
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.getShowsDialog()) {
            // Allowing state loss lets this run after the fragment's state has been saved.
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void showNoNetwork() {
        loadFailed.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollTip(String tip) {
        if ("tip".equals(tip)) {
            floorList.scrollToPosition(0);
        }
    }

    /**
     * 弱引用防止handler延迟导致内存泄漏
     */
    private class TimeHandler extends Handler {
        /**
         * The weak reference lets the fragment be collected while a delayed message is still
         * pending; handleMessage then does nothing.
         */
        private WeakReference<AllBookPageFragment> weakReference;

        public TimeHandler(AllBookPageFragment bookCityFragment) {
            weakReference = new WeakReference<>(bookCityFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (weakReference == null || weakReference.get() == null) {
                return;
            }
            weakReference.get().refreshTime();
        }
    }
}
