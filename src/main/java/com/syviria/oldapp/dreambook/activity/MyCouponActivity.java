/*
 * Shows the user's coupons in a paged pull-to-refresh list, split into usable and expired sets by
 * a radio group. onResume either starts a refresh or checks the "can use" button, and
 * onCheckedChanged then sets the filter fields, shows a loading dialog and resets to page 1.
 * Refresh, load-more and retry all fetch through requestData. Its callback replaces or extends the
 * couponModels list that the adapter also holds. Page-view timing starts on each resume and is
 * reported on stop, and taps on usable coupons either show a notice dialog or navigate through
 * CouponManager.
 */
package com.syviria.oldapp.dreambook.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.common.utils.OneMinuteUtil.ClickEventModel;
import com.syviria.common.utils.OneMinuteUtil.PageEventModel;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.adapter.CouponAdapter;
import com.syviria.oldapp.dreambook.manager.CouponManager;
import com.syviria.oldapp.dreambook.model.CouponModel;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.view.dialog.CommomSingleButtonDialog;
import com.syviria.oldapp.dreambook.view.dialog.PurchaseLoadingDialog;
import com.syviria.report.util.OneMinuteUtil.OneMinuteBehaviorManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyCouponActivity extends AppCompatActivity implements View.OnClickListener, XRecyclerView.LoadingListener, RadioGroup.OnCheckedChangeListener {

    private static final String TAG = "MyCouponActivity";
    private XRecyclerView mRvCoupon;
    /**
     * Page numbering starts at 1, and requestData compares currentPageIndex against this value to
     * decide whether to clear the list before adding results.
     */
    private final int INITIAL_PAGE_INDEX = 1;
    private int currentPageIndex = INITIAL_PAGE_INDEX;

    /**
     * Same list instance the adapter is built with in initData, so it is filled in place and then
     * notified; reassigning it would detach the adapter.
     */
    private List<CouponModel> couponModels;
    /**
     * True only while the "can use" tab is checked; it is sent with each request and gates item
     * clicks, so taps in the other tab do nothing.
     */
    private boolean available;
    private CouponAdapter couponAdapter;
    private PurchaseLoadingDialog mLoadingDialog;
    private RadioButton mRbCanUse;
    private RadioButton mRbUseless;
    private RadioGroup mRgSelect;

    private int mStatusBarHeight;
    private Toolbar mToolbar;
    private FrameLayout mFlNoCoupon;
    private Button mBtnCellCenter;
    private TextView mTvInstructions;
    private LinearLayout netErrorLayout;
    private TextView tvRefresh;
    private Button mBtnCellCenter0;

    private long startTime = 0;
    private PageEventModel pageEventModel;
    private ArrayList<ClickEventModel> clickarray;
    /**
     * Only the "can use" branch assigns this (to 0); switching to the other tab keeps whatever
     * value it already had, which starts at 0.
     */
    private int status;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        PreferenceKit.putBoolean(this, PreferenceKit.Key_COUPON_SHOW, false);
        // initView must run first, because initData attaches the adapter and loading listener to
        // mRvCoupon, which initView looks up.
        initView();
        initData();
    }

    private void initView() {
        mTvInstructions = (TextView)findViewById(R.id.tvInstructions);
        mToolbar = (Toolbar)findViewById(R.id.toolbar);
        mRbCanUse = (RadioButton) findViewById(R.id.rbCanUse);
        mRbUseless = (RadioButton) findViewById(R.id.rbUseless);
        mBtnCellCenter = (Button)findViewById(R.id.btnCellCenter);
        netErrorLayout = (LinearLayout)findViewById(R.id.load_failed);
        tvRefresh=(TextView)findViewById(R.id.tv_load_failed);
        tvRefresh.setOnClickListener(this);
        mBtnCellCenter.setOnClickListener(this);
        mTvInstructions.setOnClickListener(this);
        mToolbar.setOnClickListener(this);
        mRbCanUse.setOnClickListener(this);
        mRbUseless.setOnClickListener(this);
        mRgSelect = (RadioGroup) findViewById(R.id.rgSelect);
        mRvCoupon = (XRecyclerView)findViewById(R.id.rvCells);
        initRvCoupon();
        initToolbar();
        mRgSelect.setOnCheckedChangeListener(this);
        // Container views get this listener too; their ids fall into onClick's empty branch, so
        // taps on them only pass through the double-click guard.
        mRgSelect.setOnClickListener(this);
        mFlNoCoupon = (FrameLayout)findViewById(R.id.flNoCoupon);
        mRvCoupon.setOnClickListener(this);
        mFlNoCoupon.setOnClickListener(this);
        mBtnCellCenter0 = (Button)findViewById(R.id.btnCellCenter0);
        mBtnCellCenter0.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initStartTimeData();
        // If the tab is already checked, setRefreshing(true) makes XRecyclerView call onRefresh to
        // reload page 1. Otherwise toggle() checks it, which fires onCheckedChanged and loads the
        // usable coupons with a loading dialog.
        if(mRbCanUse.isChecked()){
            mRvCoupon.setRefreshing(true);
        }else{
            mRbCanUse.toggle();
        }
    }

    private void initStartTimeData(){
        // 页面埋点
        startTime = System.currentTimeMillis();
        pageEventModel = new PageEventModel();
        clickarray=new ArrayList<>();
    }

    private void saveOneMinuteUserData(){
        pageEventModel.setName("MyCouponActivity");
        OneMinuteBehaviorManager.getInstance().addPageEventModel(startTime, pageEventModel, clickarray);
    }

    @Override
    public void onStop() {
        // Reported before super.onStop; it relies on onResume having created pageEventModel, which
        // the lifecycle guarantees.
        saveOneMinuteUserData();
        super.onStop();
    }

    private void initRvCoupon() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvCoupon.setLayoutManager(linearLayoutManager);
    }

    private void initToolbar() {
        mToolbar.setTitle("");
        // Alpha 0 hides the toolbar background, leaving only the back arrow visible over the
        // content.
        mToolbar.getBackground().setAlpha(0);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.back_arrow);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(MoreClickPreventUtil.isDoubleClick()){
                    return;
                }
                onBackPressed();
            }
        });
        mStatusBarHeight = ARUtil.getInstance().getStatusBarHeight(this);
        setToolbarLocation();
    }

    private void setToolbarLocation() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mToolbar.getLayoutParams();
        // The toolbar is normally not laid out yet during onCreate, so getHeight() is 0 and the
        // dimension resource is used instead.
        int toolbarHeight = mToolbar.getHeight()!=0 ? mToolbar.getHeight() : (int)getResources().getDimension(R.dimen.login_register_56);
        // On API 21+ the toolbar grows by the status bar height and top padding pushes its content
        // below the bar. Example: toolbar 168px and status bar 72px give height 240 with padding
        // 72; below 21 the height stays 168.
        if (Build.VERSION.SDK_INT >= 21) {
            params.height = toolbarHeight + mStatusBarHeight;
            mToolbar.setPadding(0, mStatusBarHeight, 0, 0);
        } else {
            params.height = toolbarHeight;
        }
    }

    private void initData() {
        couponModels = new ArrayList<>();
        couponAdapter = new CouponAdapter(this, couponModels, new CouponAdapter.IItemClick() {
            @Override
            public void onItemClick(CouponModel clickItem) {
                if (available) {
                    if(null==clickItem) {
                        return;
                    }
                    CouponModel couponModel = clickItem;
                    // A coupon with isUsable 0 and couponWay 7 only gets an informational dialog
                    // whose buttons dismiss it; every other usable coupon goes to
                    // CouponManager.skipSpecialPage.
                    if (0 == couponModel.getIsUsable() && 7 == couponModel.getCouponWay()) {
                        CommomSingleButtonDialog token_error = new CommomSingleButtonDialog(MyCouponActivity.this, R.style.dialog, getString(R.string.cmcc_coupon_msg), getString(R.string.cancel), getString(R.string.login_confirm_message), new CommomSingleButtonDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                dialog.dismiss();
                            }
                        });
                         token_error.show();
                    }else{
                        CouponManager.skipSpecialPage(MyCouponActivity.this, clickItem);
                    }
                }
            }
        });
        mRvCoupon.setAdapter(couponAdapter);
        mRvCoupon.setLoadingListener(this);
        mRvCoupon.setLoadingMoreEnabled(true);
    }

    private void showNoCouponLayout() {
        mFlNoCoupon.setVisibility(View.VISIBLE);
    }

    private void dismissNoCouponLayout() {
        mFlNoCoupon.setVisibility(View.GONE);
    }

    private void requestData() {
        // Every fetch funnels through here. Both callbacks end by completing refresh and load-more
        // and dismissing the loading dialog, so the list's indicators never stay spinning.
        CouponManager.requestData(available, status, 0, currentPageIndex, new CouponManager.ILoadData() {
            @Override
            public void loadData(List<CouponModel> datas) {
                netErrorLayout.setVisibility(View.GONE);
                stopLoadingDialog();
                // Page 1 replaces the list and later pages append. Example: page 1 returns 10
                // items, giving 10; load-more then requests page 2 and 5 more arrive, giving 15.
                if (INITIAL_PAGE_INDEX == currentPageIndex) {
                    couponModels.clear();
                }
                couponModels.addAll(datas);
                // Emptiness is checked after merging, so an empty later page on a non-empty list
                // keeps the list shown. Only an empty page 1 shows the no-coupon layout.
                if (couponModels.isEmpty()) {
                    showNoCouponLayout();
                    couponAdapter.notifyDataSetChanged();
                    mRvCoupon.loadMoreComplete();
                    mRvCoupon.refreshComplete();
                } else {
                    dismissNoCouponLayout();

                    // The notify is skipped only when the view is scrolling and computing layout
                    // at once. That avoids RecyclerView's exception for data changes during
                    // layout.
                    if (mRvCoupon.getScrollState() == RecyclerView.SCROLL_STATE_IDLE || !mRvCoupon.isComputingLayout()) {
                        couponAdapter.notifyDataSetChanged();
                    }
                    mRvCoupon.loadMoreComplete();
                    mRvCoupon.refreshComplete();
                }
            }

            @Override
            public void netError() {
                // The list contents and currentPageIndex are left as they were. The retry text in
                // onClick re-requests that same page.
                netErrorLayout.setVisibility(View.VISIBLE);
                mRvCoupon.loadMoreComplete();
                mRvCoupon.refreshComplete();

                stopLoadingDialog();
            }
        },-1,0,-1);
    }

    @Override
    public void onClick(View view) {
        // A single guard covers every view routed here, so rapid repeated taps on any of them are
        // dropped.
        if(MoreClickPreventUtil.isDoubleClick()){
            return;
        }
        int i = view.getId();
        if (i == R.id.btnCellCenter0 || i == R.id.btnCellCenter) {
            skipCouponCenter();
            MobclickAgent.onEvent(this, "x_arw_yhq_lqzx");

        } else if (i == R.id.tvInstructions) {
            skipCouponIntroduce();

        } else if (i == R.id.toolbar ||
                i == R.id.rbCanUse ||
                i == R.id.rbUseless ||
                i == R.id.rgSelect ||
                i == R.id.rvCells ||
                i == R.id.flNoCoupon) {
            // no action for these views

        }else if(i== R.id.tv_load_failed){
            // Retry keeps the current page index rather than resetting it, so a failed load-more
            // is retried for the same page.
            startLoadingDialog();
            requestData();
        }
    }

    private void skipCouponIntroduce() {
        Intent intent = new Intent(this, X5CouponIntroduceWebActivity.class);
        startActivity(intent);
    }

    private void skipCouponCenter() {
        Intent intent = new Intent(this, X5WebCouponCenterActivity.class);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // A pull refresh reloads page 1 without the loading dialog, since the list's own refresh
        // header is already showing.
        initPageIndex();
    }

    @Override
    public void onLoadMore() {
        // Incremented before requesting, so the callback sees a page other than 1 and appends
        // rather than clears.
        ++currentPageIndex;
        requestData();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Log.d(TAG, "onCheckedChanged: " + checkedId);
        if (checkedId == R.id.rbCanUse) {
            available = true;
            status = 0;
            MobclickAgent.onEvent(this, "x_arw_yhq_ksy");

        } else if (checkedId == R.id.rbUseless) {
            available = false;
            MobclickAgent.onEvent(this, "x_arw_yhq_ysx");
        }
        startLoadingDialog();
        initPageIndex();
    }

    private void initPageIndex() {
        currentPageIndex =  INITIAL_PAGE_INDEX;
        requestData();
    }

    private void startLoadingDialog() {
        // Each call creates a fresh dialog and overwrites the field. show() is wrapped because
        // showing a DialogFragment after the activity state is saved throws IllegalStateException.
        mLoadingDialog = PurchaseLoadingDialog.newInstance();
        try {
            mLoadingDialog.show(getSupportFragmentManager(), "PurchaseLoadingDialog");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void stopLoadingDialog() {
        // The field is null until the first startLoadingDialog, for example when a pull refresh
        // finishes before any tab change.
        if (mLoadingDialog!=null){
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // The caller receives RESULT_OK on every back press, whatever happened on this screen.
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
