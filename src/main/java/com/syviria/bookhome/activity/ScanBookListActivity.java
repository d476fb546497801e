/*
 * Shows a three-column grid of books for the item id and type passed in the intent, together with
 * its "tempName" title. It fetches them from the presenter in pages of pageSize, starting with
 * page 1 in initData. Results come back through onNoticePageRefresh, which replaces the list on
 * page 1 and appends on later pages. XRecyclerView's onLoadMore advances pageNo while hasNextPage
 * holds. Title buttons close the screen, open the search screen or show the intro dialog, and
 * tapping a book opens a buy dialog.
 */
package com.syviria.bookhome.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syviria.bookhome.R;
import com.syviria.bookhome.dialog.ScanReadModelDialog2;
import com.syviria.bookhome.itemview.adapter.ScanBookListAdapter;
import com.syviria.bookhome.networkinterface.response.ScanReadItemModel;
import com.syviria.bookhome.networkinterface.response.ScanReadModel;
import com.syviria.bookhome.present.ScanBookListPresenter;
import com.syviria.bookhome.view.ScanBookListView;
import com.syviria.common.base.BaseActivity;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.view.dialog.LoadingDialog;
import com.syviria.oldapp.dreambook.view.dialog.ScanBuyDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * ARouter opens this screen by this path, so the string must match the one callers navigate with.
 */
@Route(path = "/bookCity/ScanBookListActivity")
public class ScanBookListActivity extends BaseActivity<ScanBookListPresenter> implements View.OnClickListener,ScanBookListView, ScanBookListAdapter.ScanBookListViewHolderInterface, ScanReadModelDialog2.ScanReadModelInterface, XRecyclerView.LoadingListener{
    protected  View themeBanner;
    protected TextView titleLeft;
    protected TextView titleText;
    protected ImageButton titleRight;
    protected ImageButton titleRight2;
    protected XRecyclerView rvScanReadMoreList;
    private String titleName = null;
    private ScanReadModelDialog2 scanReadModelDialog;
    private List<ScanReadItemModel> list = new ArrayList();
    private LoadingDialog loadingDialog;
    private ScanBookListAdapter adapter;
    /**
     * Overwritten in initData from the "itemId" extra, falling back to 0, and sent with every page
     * request.
     */
    private int itemId = 0;
    /**
     * Overwritten in initData from the "itemType" extra, which falls back to 1 when the extra is
     * missing.
     */
    private int itemType = 0;
    /**
     * The 1-based page last requested: onLoadMore raises it before each request, and
     * onNoticePageRefresh lowers it again when a later page comes back empty.
     */
    private int pageNo=1;
    /**
     * 21 fills exactly seven rows of the three-column grid.
     */
    private int pageSize = 21;
    /**
     * Copied from each non-null response; once false, onLoadMore stops requesting and marks the
     * list as having no more.
     */
    private boolean hasNextPage = true;
    ScanBuyDialog scanBuyDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_scan_book_list;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        themeBanner = findViewById(R.id.themeBanner);
        titleLeft = (TextView) findViewById(R.id.title_left);
        titleLeft.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.title_text);
        titleRight = (ImageButton) findViewById(R.id.title_right);
        titleRight.setOnClickListener(this);
        titleRight2 = (ImageButton)findViewById(R.id.title_right2);
        titleRight2.setOnClickListener(this);
        rvScanReadMoreList = (XRecyclerView) findViewById(R.id.rv_scan_read_more_list);
        // 设置下拉刷新的样式
        rvScanReadMoreList.setRefreshProgressStyle(22);
        // 设置上啦加载更多的样式
        rvScanReadMoreList.setLoadingMoreProgressStyle(7);
        rvScanReadMoreList.setArrowImageView(R.mipmap.iconfont_downgrey);
        // 设置支持加载更多
        rvScanReadMoreList.setLoadingMoreEnabled(true);
        // With pull-to-refresh off, only load-more drives requests, which is why onRefresh has no
        // body.
        rvScanReadMoreList.setPullRefreshEnabled(false);
        // 设置支持滑动惯性
        rvScanReadMoreList.setNestedScrollingEnabled(true);
        rvScanReadMoreList.setLoadingListener(this);

        if (Build.VERSION.SDK_INT > 19) {
            themeBanner.setVisibility(View.VISIBLE);
        } else {
            themeBanner.setVisibility(View.GONE);
        }
        titleRight2.setVisibility(View.VISIBLE);
        titleRight2.setImageResource(R.drawable.icon_scanpaege_introduction);
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setImageResource(R.drawable.btn_search_new);
        titleName = getIntent().getStringExtra("tempName");
        itemId = getIntent().getIntExtra("itemId",0);
        itemType = getIntent().getIntExtra("itemType",1);
        titleText.setText(titleName);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3);
        rvScanReadMoreList.setLayoutManager(gridLayoutManager);
        // The adapter starts with this list, but onNoticePageRefresh may swap in the response's
        // list, so the adapter is handed the current list through myNotify each time.
        adapter = new ScanBookListAdapter(this, list);
        adapter.setImgSelectInterface(this);
        rvScanReadMoreList.setAdapter(adapter);
        // The first request uses an empty search string, so the whole item is listed.
        mPresenter.loadMoreBook(itemId,itemType,"", pageNo,pageSize);
    }

    @Override
    public ScanBookListPresenter obtainPresenter() {
        return new ScanBookListPresenter(context,this);
    }

    @Override
    public void onClick(View v) {
        // Taps arriving too soon after the previous one are dropped, so one tap can't open two
        // screens or dialogs.
        if (MoreClickPreventUtil.isDoubleClick())
            return;
        if (v.getId() == R.id.title_left) {
            finish();
        } else if (v.getId() == R.id.title_right) {
            Intent toSearchBook = new Intent(this, ScanBookSearchActivity.class);
            toSearchBook.putExtra("tempName", titleName);
            toSearchBook.putExtra("itemId", itemId);
            // The search screen always receives itemType 1 here, not this screen's itemType field.
            toSearchBook.putExtra("itemType", 1);
            startActivity(toSearchBook);
        } else if (v.getId() == R.id.title_right2) {
            // The intro dialog is created once and reused; the isAdded check keeps a second tap
            // from adding it again while it is showing.
            if (scanReadModelDialog == null) {
                scanReadModelDialog = ScanReadModelDialog2.newInstance();
                scanReadModelDialog.setScanReadModelInterface(this);
            }

            if (!scanReadModelDialog.isAdded()) {
                scanReadModelDialog.showDialog(getSupportFragmentManager());
            }
        }
    }

    @Override
    public void onItemClicked(ScanReadItemModel item) {
        DataStatistics.getInstance(this).readAlongAreaEBkBtn();
        // A new buy dialog is built from the tapped item's book guid and purchase URL only when
        // none is currently showing.
        if(scanBuyDialog==null || !scanBuyDialog.isShowing()){
            scanBuyDialog = new ScanBuyDialog(this,item.getItemPaymentMode().getBookGuid(),item.getBookPurchaseUrl());
            scanBuyDialog.show();
        }
    }

    @Override
    public void onIGot() {
        // Dismissing with state loss allowed avoids an exception if the activity's state was
        // already saved.
        if (scanReadModelDialog != null && scanReadModelDialog.isAdded()) {
            scanReadModelDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onBuySuit() {
        if (scanReadModelDialog != null && scanReadModelDialog.isAdded()) {
            scanReadModelDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onNoticePageRefresh(ScanReadModel scanReadModel) {
        // Example: page 1 returns 21 items and becomes the list, then page 2 returns 5, which are
        // appended for 26.
        if (scanReadModel != null) {
            hasNextPage = scanReadModel.isHasNextPage();
            if(pageNo==1){
                list = scanReadModel.getList();
            }else if(pageNo>1){
                list.addAll(scanReadModel.getList());
            }
            adapter.myNotify(list);
        }
        // A later page that brings nothing back is asked for again on the next scroll.
        if ((scanReadModel == null || scanReadModel.getList() == null || scanReadModel.getList().isEmpty()) && pageNo > 1) {
            pageNo--;
        }
        // The load-more footer is stopped whether or not data arrived.
        if(rvScanReadMoreList!=null)
            rvScanReadMoreList.refreshComplete();
    }

    @Override
    public void showLoading() {
        // One LoadingDialog instance is reused, and isAdded stops it being shown twice when loads
        // overlap.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance();
        }

        if(!loadingDialog.isAdded()){
            loadingDialog.show(this);
        }
    }

    @Override
    public void dismissLoading() {
        if(loadingDialog != null && loadingDialog.getShowsDialog()){
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onLoadMore() {
        // Example: at pageNo 1 with hasNextPage true, a scroll to the end requests page 2 for the
        // same item id and type.
        if (hasNextPage) {
            pageNo++;
            mPresenter.loadMoreBook(itemId,itemType,"",pageNo,pageSize);
        } else {
            if(rvScanReadMoreList!=null)
                rvScanReadMoreList.refreshComplete();
            if(rvScanReadMoreList!=null)
                rvScanReadMoreList.setNoMore(true);
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void showNoNetwork() {

    }
}
