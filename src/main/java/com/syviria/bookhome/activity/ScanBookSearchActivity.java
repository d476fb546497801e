/*
 * Searches the books of one item id and type by name and remembers past search terms. Pressing the
 * keyboard's search key saves the term into a single preference string joined by "_%_" without
 * duplicates, resets to page 1 and asks the presenter for results. Tapping a history entry runs
 * the same search. onNoticePageRefresh hides the history, then shows either the result grid or the
 * no-result view and replaces or appends pages. onLoadMore continues the current bookName, the
 * cancel icon closes the screen and the clear icon wipes the stored history.
 */
package com.syviria.bookhome.activity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syviria.bookhome.R;
import com.syviria.bookhome.itemview.adapter.ScanBookHistoryAdapter;
import com.syviria.bookhome.itemview.adapter.ScanBookListAdapter;
import com.syviria.bookhome.networkinterface.response.ScanReadItemModel;
import com.syviria.bookhome.networkinterface.response.ScanReadModel;
import com.syviria.bookhome.present.ScanBookListPresenter;
import com.syviria.bookhome.view.ScanBookListView;
import com.syviria.common.base.BaseActivity;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.view.dialog.LoadingDialog;
import com.syviria.oldapp.dreambook.view.dialog.ScanBuyDialog;

import java.util.ArrayList;
import java.util.List;

public class ScanBookSearchActivity extends BaseActivity<ScanBookListPresenter> implements TextView.OnEditorActionListener, XRecyclerView.LoadingListener,ScanBookHistoryAdapter.ScanBookHistoryViewHolderInterface,View.OnClickListener,ScanBookListView,ScanBookListAdapter.ScanBookListViewHolderInterface{
    protected EditText etSearch;
    protected ImageView ivCancal;
    protected LinearLayout flSearchHeader;
    protected XRecyclerView rvScanReadMoreList;
    protected  View themeBanner;
    private  LinearLayout llNoView;
    /**
     * Preference key under which all past terms are kept as one "_%_"-joined string.
     */
    private static final String HistoryKey = "scan_book_history";
    private ScanBookListAdapter adapter;
    /**
     * Only ever null: it seeds the history adapter and is passed again on clear, while showHistory
     * hands the split records straight to the adapter.
     */
    private String[] historyList = null;
    ScanBuyDialog scanBuyDialog;
    private LoadingDialog loadingDialog;

    protected RecyclerView rvHistory;
    protected LinearLayout llHistory;
    private int itemId = 0;
    private int itemType = 0;
    /**
     * Reset to 1 by every new search so the first response replaces rather than extends the list.
     */
    private int pageNo = 1;
    private int pageSize = 21;
    private boolean hasNextPage = true;
    private List<ScanReadItemModel> list = new ArrayList<>();
    /**
     * The current query; it stays "" until the first search, and onLoadMore reuses it for later
     * pages.
     */
    private String bookName="";

    private TextView tv_no_search_history;
    protected ImageView iv_clear_history;
    private ScanBookHistoryAdapter scanBookHistoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_scan_book_serach;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        iv_clear_history = (ImageView) findViewById(R.id.iv_clear_history);
        tv_no_search_history = (TextView) findViewById(R.id.tv_no_search_history);
        themeBanner = findViewById(R.id.themeBanner);
        etSearch = (EditText) findViewById(R.id.et_search);
        ivCancal = (ImageView) findViewById(R.id.ivCancal);
        flSearchHeader = (LinearLayout) findViewById(R.id.fl_search_header);
        rvScanReadMoreList = (XRecyclerView) findViewById(R.id.rv_scan_read_more_list);
        llNoView = (LinearLayout) findViewById(R.id.ll_no_view);
        rvHistory = (RecyclerView) findViewById(R.id.rv_history);
        llHistory = (LinearLayout) findViewById(R.id.ll_history);

        if (Build.VERSION.SDK_INT > 19) {
            themeBanner.setVisibility(View.VISIBLE);
        } else {
            themeBanner.setVisibility(View.GONE);
        }
        ivCancal.setOnClickListener(this);
        iv_clear_history.setOnClickListener(this);
        itemId = getIntent().getIntExtra("itemId",0);
        // Only the id and type are read here; the "tempName" extra the list screen sends is not
        // used.
        itemType = getIntent().getIntExtra("itemType",1);

        etSearch.setOnEditorActionListener(this);
        //设置历史记录
        scanBookHistoryAdapter = new ScanBookHistoryAdapter(this,historyList);
        scanBookHistoryAdapter.setScanBookHistoryViewHolderInterface(this);
        GridLayoutManager gridLayoutManager01 = new GridLayoutManager(this,3);
        rvHistory.setLayoutManager(gridLayoutManager01);
        // Ten pixels on every side of each history cell.
        rvHistory.addItemDecoration(new SpaceItemDecoration(10,10,10,10));
        rvHistory.setAdapter(scanBookHistoryAdapter);
        // Called before any search so stored terms are visible as soon as the screen opens.
        showHistory();

        // 设置下拉刷新的样式
        rvScanReadMoreList.setRefreshProgressStyle(22);
        // 设置上啦加载更多的样式
        rvScanReadMoreList.setLoadingMoreProgressStyle(7);
        rvScanReadMoreList.setArrowImageView(R.mipmap.iconfont_downgrey);
        // 设置支持加载更多
        rvScanReadMoreList.setLoadingMoreEnabled(true);
        rvScanReadMoreList.setPullRefreshEnabled(false);
        // 设置支持滑动惯性
        rvScanReadMoreList.setNestedScrollingEnabled(true);
        rvScanReadMoreList.setLoadingListener(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3);
        rvScanReadMoreList.setLayoutManager(gridLayoutManager);
        adapter = new ScanBookListAdapter(this, list);
        adapter.setImgSelectInterface(this);
        rvScanReadMoreList.setAdapter(adapter);
    }

    /**
     * Example: a stored "a_%_b" gives the records ["a", "b"]; a missing or empty value shows the
     * no-history text instead of the grid.
     */
    private void showHistory(){
        String historyStr=PreferenceKit.getString(this,HistoryKey);
        if(!TextUtils.isEmpty(historyStr)){
            tv_no_search_history.setVisibility(View.GONE);
            rvHistory.setVisibility(View.VISIBLE);
            String[] records = historyStr.split("_%_");
            scanBookHistoryAdapter.myNotify(records);
        }else {
            tv_no_search_history.setVisibility(View.VISIBLE);
            rvHistory.setVisibility(View.GONE);
        }
    }
    @NonNull
    @Override
    public ScanBookListPresenter obtainPresenter() {
        return new ScanBookListPresenter(context,this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled; any other action returns false so the default editor
        // handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideSoftKeyBoard();
            Editable etText = etSearch.getText();
            if (etText != null) {
                bookName = etText.toString();
                // An empty query sends no request but the event is still consumed, since true is
                // returned below.
                if (!TextUtils.isEmpty(bookName)) {
                    String recordStr = PreferenceKit.getString(this, HistoryKey);
                    boolean bRecord = false;
                    // Example: with "a_%_b" stored, searching "c" stores "a_%_b_%_c", while
                    // searching "a" leaves it unchanged; the match is exact and case-sensitive.
                    if (TextUtils.isEmpty(recordStr)) {
                        recordStr = bookName;
                    } else {
                        String[] records = recordStr.split("_%_");
                        if (records.length > 0) {
                            for (String curRecord : records) {
                                if (curRecord.equals(bookName)) {
                                    bRecord = true;
                                    break;
                                }
                            }
                        }
                        if (!bRecord) {
                            recordStr += "_%_" + bookName;
                        }
                    }
                    PreferenceKit.putString(this,HistoryKey, recordStr);
                    // Every new term starts again from page 1.
                    pageNo = 1;
                    mPresenter.loadMoreBook(itemId,itemType,bookName,pageNo,pageSize);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Cached on the first hideSoftKeyBoard call and reused after that.
     */
    private InputMethodManager mImm;
    public void hideSoftKeyBoard() {
        if(mImm==null)
            mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mImm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Later pages keep the query of the last search, e.g. page 2 of "c" after a search for
        // "c".
        if (hasNextPage) {
            pageNo++;
            mPresenter.loadMoreBook(itemId,itemType,bookName,pageNo,pageSize);
        } else {
            if(rvScanReadMoreList!=null)
                rvScanReadMoreList.refreshComplete();
            if(rvScanReadMoreList!=null)
                rvScanReadMoreList.setNoMore(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (MoreClickPreventUtil.isDoubleClick())
            return;
        if (v.getId() == R.id.ivCancal) {
            finish();
        }else if(v.getId() == R.id.iv_clear_history){
            //清除记录
            PreferenceKit.putString(this, HistoryKey, "");
            // Storing "" makes showHistory treat the history as empty from now on, and the adapter
            // is given null to drop its entries.
            historyList = null;
            scanBookHistoryAdapter.myNotify(historyList);
            tv_no_search_history.setVisibility(View.VISIBLE);
            rvHistory.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoNetwork() {

    }

    @Override
    public void onNoticePageRefresh(ScanReadModel scanReadModel) {
        // Every non-null response hides both history views; a null one only stops the load-more
        // footer below.
        if (scanReadModel != null) {
            tv_no_search_history.setVisibility(View.GONE);
            rvHistory.setVisibility(View.GONE);
            // A null or empty result list on the first page hides the grid and shows the no-result
            // view. hasNextPage is not updated in that case.
            if(scanReadModel.getList()!=null && scanReadModel.getList().size()>0){
                rvScanReadMoreList.setVisibility(View.VISIBLE);
                llNoView.setVisibility(View.GONE);
                hasNextPage = scanReadModel.isHasNextPage();
                // Page 1 takes the response's list as its own; later pages append, e.g. 21 then 10
                // gives 31 items.
                if(pageNo==1){
                    list = scanReadModel.getList();
                }else if(pageNo>1){
                    list.addAll(scanReadModel.getList());
                }
                adapter.myNotify(list);
            }else if(pageNo==1){
                rvScanReadMoreList.setVisibility(View.GONE);
                llNoView.setVisibility(View.VISIBLE);
            }
        }
        if(rvScanReadMoreList!=null)
            rvScanReadMoreList.refreshComplete();
    }

    @Override
    public void showLoading() {
        // One LoadingDialog instance is reused, and isAdded stops it being shown twice.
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
    public void onItemClicked(ScanReadItemModel item) {
        DataStatistics.getInstance(this).readAlongAreaEBkBtn();
        // A new buy dialog is built for the tapped book only when none is currently showing.
        if(scanBuyDialog==null || !scanBuyDialog.isShowing()){
            scanBuyDialog = new ScanBuyDialog(this,item.getItemPaymentMode().getBookGuid(),item.getBookPurchaseUrl());
            scanBuyDialog.show();
        }
    }

    @Override
    public void onItemClicked(String string) {
        // Runs the tapped history term as a search from page 1; the search box text and the stored
        // history are left unchanged.
        bookName = string;
        pageNo = 1;
        mPresenter.loadMoreBook(itemId,itemType,bookName,pageNo,pageSize);
    }

    /**
     * 搜索历史记录列表间距设置
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int right;
        private int left;
        private int top = 0;
        private int bottom = 0;

        /**
         * The parameters come in the order right, left, top, bottom, not Rect's left, top, right,
         * bottom.
         */
        public SpaceItemDecoration(int right, int left, int top, int bottom) {
            this.right = right;
            this.left = left;
            this.bottom = bottom;
            this.top = top;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            outRect.left = left;
            outRect.right = right;
            outRect.bottom = bottom;
            outRect.top = top;
            // This writes the same left value again, so the item at position 0 gets the same
            // offsets as every other item.
            if (parent.getChildAdapterPosition(view) != 0) {
                outRect.left = left;
            }
        }
    }
}
