/*
 * Lets the user pick one coupon from a paged list and reports the choice to the caller through
 * setResult with code 1. The caller passes the current coupon id and the zone, type and condition
 * filters as intent extras; every resume, pull-to-refresh or retry reloads from page 1 through
 * CouponManager, and load-more fetches the next page. Choosing a coupon other than the current one
 * returns it as the "coupon" extra; choosing the current one, the "no coupon" button or going back
 * finishes the screen, with result 1 set by going back only when noSelect is true. When the list
 * is empty a layout offers the coupon center instead.
 */
package com.syviria.oldapp.dreambook.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.adapter.CouponSelectAdapter;
import com.syviria.oldapp.dreambook.manager.CouponManager;
import com.syviria.oldapp.dreambook.model.CouponModel;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.view.dialog.PurchaseLoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class SelectCouponActivity extends AppCompatActivity implements View.OnClickListener, XRecyclerView.LoadingListener {

    /**
     * Id of the coupon already chosen by the caller, or -1 when none was passed; used both to mark
     * it in loaded pages and to detect a repeat pick.
     */
    private int selectCouponId;
    private Toolbar mToolbar;
    private XRecyclerView mRvCoupon;
    private Button mBtnNoCoupon;
    private Button mBtnCellCenter;
    private FrameLayout mFlNoCoupon;
    private LinearLayout netErrorLayout;//网络错误
    private TextView tvRefresh;
    private List<CouponModel> couponList;
    private CouponSelectAdapter couponAdapter;
    /**
     * 1-based page number sent to CouponManager; page 1 replaces the list, any higher page appends
     * to it.
     */
    private int currentPageIndex = 1;//分页用
    private int mStatusBarHeight;
    private int zoneId;
    private int availableType;
    private int conditionNum;
    /**
     * Set only when the user taps the already-chosen coupon and that coupon's selected flag is not
     * 1; onBackPressed then returns result 1 with the launching intent.
     */
    boolean noSelect;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_coupon);
        // initView must run first because initData configures the toolbar and list views it looks
        // up.
        initView();
        initData();
    }

    private void initData() {
        // Missing extras fall back to -1, except availableType, which falls back to 0.
        selectCouponId = getIntent().getIntExtra("couponId", -1);
        zoneId = getIntent().getIntExtra("zoneId", -1);
        availableType = getIntent().getIntExtra("availableType", 0);
        conditionNum = getIntent().getIntExtra("conditionNum", -1);
        initToolbar();
        initRecyclerView();
        couponList = new ArrayList<>();
        couponAdapter = new CouponSelectAdapter(this, couponList, new CouponSelectAdapter.IItemclick() {
            @Override
            public void itemClick(CouponModel couponModel) {
                if (selectCouponId == couponModel.getId()) {
                    noSelect = couponModel.getSelected() == 1 ? false : true;
                    onBackPressed();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("coupon", couponModel);
                    // The coupon is added to the launching intent itself, and that intent is
                    // returned with result code 1.
                    Intent resultIntent = getIntent().putExtras(bundle);
                    setResult(1, resultIntent);
                    finish();
                }
            }
        });
        mRvCoupon.setAdapter(couponAdapter);
        mRvCoupon.setLoadingListener(this);
        mRvCoupon.setLoadingMoreEnabled(true);
    }

    /**
     * 请求数据
     */
    private void requestData() {
        // The page number and the three filters read in initData go with every request; both
        // callbacks close the dialog and end the list's refresh and load-more states so its
        // indicators stop.
        CouponManager.requestData(true, 0, 0, currentPageIndex, new CouponManager.ILoadData() {
            @Override
            public void loadData(List<CouponModel> mList) {
                stopLoadingDialog();
                netErrorLayout.setVisibility(View.GONE);
                if (1 == currentPageIndex) {
                    couponList.clear();
                }
                couponList.addAll(mList);
                if (couponList.isEmpty()) {
                    showNoCouponLayout();
                    couponAdapter.notifyDataSetChanged();
                    mRvCoupon.loadMoreComplete();
                    mRvCoupon.refreshComplete();
                } else {
                    dismissNoCouponLayout();
                    // The adapter is refreshed unless the list is both scrolling and computing
                    // layout; the selection marks below are set only when that refresh happens.
                    if (mRvCoupon.getScrollState() == mRvCoupon.SCROLL_STATE_IDLE || !mRvCoupon.isComputingLayout()) {
                        // Only the page just received is marked, which is enough because each
                        // model keeps its flag across later appends.
                        if (-1 != selectCouponId) {
                            setSelectState(mList, selectCouponId);
                        }

                        couponAdapter.notifyDataSetChanged();
                    }
                    mRvCoupon.loadMoreComplete();
                    mRvCoupon.refreshComplete();
                }
            }

            @Override
            public void netError() {
                stopLoadingDialog();
                netErrorLayout.setVisibility(View.VISIBLE);
                mRvCoupon.loadMoreComplete();
                mRvCoupon.refreshComplete();
            }
        }, zoneId, availableType, conditionNum);
    }

    /**
     * Sets flag 1 on the model whose id equals selectId and 0 on every other model in the given
     * list.
     */
    private void setSelectState(List<CouponModel> list, int selectId) {
        for (CouponModel couponModel : list) {
            if (selectId == couponModel.getId()) {
                couponModel.setSelected(1);
            } else {
                couponModel.setSelected(0);
            }
        }
    }

    /**
     * 隐藏没有优惠券的布局
     */
    private void dismissNoCouponLayout() {
        mFlNoCoupon.setVisibility(View.GONE);
    }

    /**
     * 显示没有优惠券的布局
     */
    private void showNoCouponLayout() {
        mFlNoCoupon.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化recyclerview,设置LayoutManager
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvCoupon.setLayoutManager(layoutManager);
    }

    private void initToolbar() {
        mToolbar.setTitle("");
        // A transparent toolbar lets the content behind show through the status-bar area it is
        // stretched into below.
        mToolbar.getBackground().setAlpha(0);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.back_arrow);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                SelectCouponActivity.this.onBackPressed();
            }
        });
        //获取状态栏高度，使工具栏延伸至状态栏下
        mStatusBarHeight = ARUtil.getInstance().getStatusBarHeight(this);
        setToolbarLocation();
    }

    /**
     * During onCreate the toolbar is usually not laid out yet, so its height is 0 and the
     * login_register_56 dimension is used. On Lollipop and later the bar grows by the status-bar
     * height and is padded down by the same amount; e.g. a 72 px status bar and a 168 px toolbar
     * give a 240 px bar with 72 px top padding.
     */
    private void setToolbarLocation() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mToolbar.getLayoutParams();
        int toolbarHeight;
        if (0 != mToolbar.getHeight()) {
            toolbarHeight = mToolbar.getHeight();
        } else {
            toolbarHeight = (int) getResources().getDimension(R.dimen.login_register_56);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            layoutParams.height = mStatusBarHeight + toolbarHeight;
            mToolbar.setPadding(0, mStatusBarHeight, 0, 0);
        } else {
            layoutParams.height = toolbarHeight;
        }
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mRvCoupon = (XRecyclerView) findViewById(R.id.rvCoupon);
        mBtnNoCoupon = (Button) findViewById(R.id.btnNoCoupon);
        mBtnNoCoupon.setOnClickListener(this);
        mBtnCellCenter = (Button) findViewById(R.id.btnCellCenter);
        mBtnCellCenter.setOnClickListener(this);
        mFlNoCoupon = (FrameLayout) findViewById(R.id.flNoCoupon);

        netErrorLayout = (LinearLayout) findViewById(R.id.load_failed);//网络错误
        tvRefresh = (TextView) findViewById(R.id.tv_load_failed);
        tvRefresh.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen returns, e.g. after visiting the coupon center, starting
        // again from the first page.
        startLoadingDialog();
        currentPageIndex = 1;
        requestData();
    }

    @Override
    public void onClick(View v) {
        // All three buttons share the double-click guard.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.btnNoCoupon) {
            // Returns result 1 with the launching intent, carrying no "coupon" extra from this
            // screen.
            setResult(1, getIntent());
            finish();
        } else if (v.getId() == R.id.btnCellCenter) {
            skipCouponCenter();
        } else if (v.getId() == R.id.tv_load_failed) { //重新加载数据
            // Retry asks for the current page again rather than resetting to page 1.
            startLoadingDialog();
            requestData();
        }
    }

    /**
     * 跳转至兑换券界面
     */
    private void skipCouponCenter() {
        startActivity(new Intent(this, X5WebCouponCenterActivity.class));
    }

    @Override
    public void onRefresh() {
        initPageIndex();
    }

    private void initPageIndex() {
        currentPageIndex = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // The page number is advanced before the request, so the next page's results are appended
        // to the list.
        currentPageIndex++;
        requestData();
    }

    private PurchaseLoadingDialog mLoadingDialog;//加载loading对话框

    /**
     * 开启loading对话框
     */
    private void startLoadingDialog() {
        // Each call creates a new dialog and keeps only the latest in mLoadingDialog, which is the
        // one stopLoadingDialog dismisses.
        mLoadingDialog = PurchaseLoadingDialog.newInstance();
        mLoadingDialog.show(this.getSupportFragmentManager(), "PurchaseLoadingDialog");
    }

    /**
     * 停止loading对话框
     */
    private void stopLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Whenever noSelect is false, finish runs without a result being set here.
        if (noSelect) {
            setResult(1, getIntent());
        }
        finish();
    }
}
