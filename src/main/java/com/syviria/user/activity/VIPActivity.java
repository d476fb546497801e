/*
 * Shows the VIP home page as a vertical XRecyclerView list whose rows VipAdapter draws from one
 * shared VipHomePage that VipPresenter fills. initData sets up a translucent status bar and
 * toolbar, connects adapter and presenter, then loads either the recharge options or the home
 * page, and requests user info on both paths. Scrolling to the bottom pages through VIP zones with
 * a growing page number. A successful PayCallbackEvent on the Otto bus refreshes user info. A page
 * visit is timed from onResume and reported at onStop.
 */
package com.syviria.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syviria.common.base.BaseActivity;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.common.utils.OneMinuteUtil.ClickEventModel;
import com.syviria.common.utils.OneMinuteUtil.PageEventModel;
import com.syviria.oldapp.dreambook.manager.MyOttoBus;
import com.syviria.oldapp.dreambook.model.LaunchAdsModel;
import com.syviria.oldapp.dreambook.model.PayCallbackEvent;
import com.syviria.report.util.OneMinuteUtil.OneMinuteBehaviorManager;
import com.syviria.user.R;
import com.syviria.user.adapter.VipAdapter;
import com.syviria.user.model.entity.VipHomePage;
import com.syviria.user.presenter.VipPresenter;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * vip首页
 */
@Route(path = "/user_module/VIPActivity")
public class VIPActivity extends BaseActivity<VipPresenter> implements XRecyclerView.LoadingListener {

    /**
     * The same instance goes to the adapter and to the presenter's load calls, so data the
     * presenter writes here is what the adapter renders.
     */
    VipHomePage homePage = new VipHomePage();
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_vip)
    XRecyclerView rvVip;

    VipAdapter vipAdapter;
    /**
     * The first load-more increments this before requesting, so it asks for page 2.
     */
    int pageNo = 1;
    private long startTime = 0l;

    private PageEventModel pageEventModel;
    private ArrayList<ClickEventModel> clickarray;

    @Override
    public int initView(final Bundle savedInstanceState) {
        return R.layout.user_activity_vip;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Paired with unregister in onDestroy; without it refreshInfo never receives payment
        // events.
        MyOttoBus.getInstance().register(this);
        //状态栏透明和间距处理
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // With a translucent status bar the toolbar sits under it, so its height grows by the bar
        // height, e.g. 168px plus a 72px bar gives 240px.
        ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
        layoutParams.height += getStatusBarHeight();
        toolbar.setLayoutParams(layoutParams);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_arrow);
        title.setText(R.string.vip_title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rapid repeat taps are ignored.
                if (MoreClickPreventUtil.isDoubleClick()) return;
                onBackPressed();
            }
        });

        // The title is shown by the separate TextView, so the action bar's own title is hidden.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvVip.setLayoutManager(layoutManager);
        // Only bottom load-more is active; pull refresh is off, which is why onRefresh is empty.
        rvVip.setLoadingMoreEnabled(true);
        rvVip.setPullRefreshEnabled(false);
        rvVip.setLoadingListener(this);

        rvVip.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // While a finger drags the list it is disabled and unclickable; both are restored
                // once scrolling settles to idle.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (rvVip != null) {
                        rvVip.setEnabled(true);
                        rvVip.setClickable(true);
                        rvVip.setFocusable(true);
                    }

                } else if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    if (rvVip != null) {
                        rvVip.setEnabled(false);
                        rvVip.setClickable(false);
                        rvVip.setFocusable(false);
                    }

                }
            }
        });

        vipAdapter = new VipAdapter(this, homePage, new VipAdapter.ClickListenerInterface() {
            @Override
            public void receviveVip() {
                // The adapter's receive-VIP action is handed straight to the presenter.
                mPresenter.getReveiveVip();
            }
        });
        rvVip.setAdapter(vipAdapter);
        // Lets the presenter refresh the adapter after its requests finish.
        mPresenter.setVipAdapter(vipAdapter);
        Boolean isFormSign = getIntent().getBooleanExtra("formSign", false);
        // Opened with "formSign" true, only recharge options load and the list is marked finished
        // at once, so no zone paging follows.
        if (isFormSign) {
            mPresenter.getVipRechages(homePage);
            rvVip.setNoMore(true);
        } else {
            mPresenter.getVipHomepage(homePage);
        }
        mPresenter.getUserInfo();
    }

    @Nullable
    @Override
    public VipPresenter obtainPresenter() {
        return new VipPresenter(this);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Paging runs only with at least 4 rows; with 3 the list is marked finished and the footer
        // cleared without a request.
        if (vipAdapter.getItemCount() >= 4) {
            // Touch is blocked during the request and restored in the callback.
            rvVip.setEnabled(false);
            rvVip.setClickable(false);
            rvVip.setFocusable(false);
            pageNo++;
            mPresenter.getVipZones(pageNo, new VipPresenter.IView() {
                @Override
                public void onLoadMoreComplete(boolean isVipZones) {
                    rvVip.setEnabled(true);
                    rvVip.setClickable(true);
                    rvVip.setFocusable(true);
                    // A false result means no further zones, so load-more stops for good.
                    if (!isVipZones) {
                        rvVip.setNoMore(true);
                    }
                    // Needed on every path so the footer hides and a later load-more can fire.
                    rvVip.loadMoreComplete();
                }
            });
        } else {
            rvVip.setNoMore(true);
            rvVip.loadMoreComplete();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 redraws the list whatever the result; 101 refetches user info only on
        // RESULT_OK.
        if (requestCode == 100) {
            vipAdapter.notifyDataSetChanged();
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            mPresenter.getUserInfo();
        }
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform dimen by name; if it is not found the result stays 0 and the
        // toolbar keeps its height.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts a fresh visit record and click list.
        initStartTimeData();
    }


    /**
     * Appends to the list created in initStartTimeData, so it needs a prior onResume.
     */
    private void saveClickEvent(String name) {
        ClickEventModel clickEvent = new ClickEventModel();
        clickEvent.setName(name);
        clickEvent.setStartTime(OneMinuteBehaviorManager.timeFormat(System.currentTimeMillis()));
        clickarray.add(clickEvent);
    }


    private void initStartTimeData() {
        startTime = System.currentTimeMillis();
        pageEventModel = new PageEventModel();
        clickarray = new ArrayList<>();
    }

    private void saveOneMinuteUserData() {
        pageEventModel.setName("VIPActivity");
        // Reports the visit under a fixed name with its start time and the clicks gathered since
        // the last resume.
        OneMinuteBehaviorManager.getInstance().addPageEventModel(startTime, pageEventModel, clickarray);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // One report per stop, pairing with the record begun in onResume.
        saveOneMinuteUserData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyOttoBus.getInstance().unregister(this);
    }


    @Subscribe
    public void refreshInfo(PayCallbackEvent event) {
        // Only successful payments trigger a reload.
        if (event.isPaySucceed()) {
            mPresenter.getUserInfo();
        }
    }


    @Override
    public void onBackPressed() {
        // The toolbar arrow also lands here, so every exit posts LaunchAdsModel on the greenrobot
        // EventBus before finishing.
        EventBus.getDefault().post(new LaunchAdsModel());
        finish();
    }


}
