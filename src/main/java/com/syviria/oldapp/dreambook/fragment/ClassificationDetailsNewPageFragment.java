/*
 * Shows the books for one tag in a three-column grid, loading nine per page from the server and
 * appending each decrypted, parsed page to mStoreBookList, which the adapter displays. Download
 * callbacks, registered while the fragment is attached, merge progress and state into the same
 * list by GUID and then post a refresh message through MyHandler. reloadBookDatasFromSpinner
 * restarts paging with a new free filter, and responses whose page or filter no longer match the
 * fields are dropped. The pay button first fetches the user's balance and then opens
 * ZonePayDialog, which is given the handler so it can report a finished payment.
 */
package com.syviria.oldapp.dreambook.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.MobileQuickLoginActivity;
import com.syviria.oldapp.dreambook.adapter.CategoryBooksNewestAdapter;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.IDownloadListener;
import com.syviria.oldapp.dreambook.model.LoadInfor;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.downloader.DownloadHelper;
import com.syviria.oldapp.dreambook.util.downloader.MXRDownloadManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.view.dialog.ZonePayDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kobjects.base64.Base64;

/**
 * 分类详情的内容界面
 */
public class ClassificationDetailsNewPageFragment extends Fragment implements
        IDownloadListener, XRecyclerView.LoadingListener, View.OnClickListener {

    /**
     * Public, and mHandler is handed to ZonePayDialog in showPayDialog, so a sender outside this
     * class can post this to mark the zone as paid.
     */
    public static final int HANDLER_ZONEPAY_SUCCEED = 1;
    private static final int HANDLER_BOOK_STATE_REFRESH = 0;
    private final int mPageSize = 9;
    /**
     * Created with the fragment; it holds only a weak reference to it, and onDestroy clears its
     * queue.
     */
    private final MyHandler mHandler = new MyHandler(this);
    /**
     * Sent as the isFree query value, and compared in the response callback so that results for an
     * old filter are ignored.
     */
    public int mIsFree = 1;//0不免费 1免费
    public ArrayList<StoreBook> mStoreBookList = new ArrayList<>();
    /**
     * Next page to request. Only parseBookData advances it, and only when the server says the page
     * was not the last one.
     */
    public int mCurrentPage = 1;
    private int mTagId;//标签ID
    private int mCount;
    private int mLoadCount;
    private View mLoadFailed;
    private RelativeLayout mRlLoading;
    private RelativeLayout rlNoContent;
    private CategoryBooksNewestAdapter mBooksAdapter;
    private int mPageIndex = 1;
    private int mDownloadSourceType;
    private String mTagName;
    private int couponId;
    private int vipFlag;
    private boolean hasBuy;
    private LinearLayout llZonePay;
    private TextView mTvZonePay;
    private TextView mTvCouponCount;
    private int bookAveragePrice;
    private int bookNum;
    public XRecyclerView mBooksView;
    int price;
    int priceOld;
    int priceType;

    public ClassificationDetailsNewPageFragment() {
        super();
    }

    public static ClassificationDetailsNewPageFragment newInstance() {
        return new ClassificationDetailsNewPageFragment();
    }

    /**
     * Runs on the handler's thread. The refresh case checks the adapter because download callbacks
     * can arrive before initUI has created it. The pay case needs mTvZonePay, so it assumes the
     * view already exists.
     */
    private void handleMyMessage(Message msg) {
        switch (msg.what) {
            case HANDLER_BOOK_STATE_REFRESH:
                if (mBooksAdapter != null) {
                    mBooksAdapter.notifyDataSetChanged();
                }
                break;
            case HANDLER_ZONEPAY_SUCCEED:
                mTvZonePay.setEnabled(false);
                mTvZonePay.setText(R.string.zone_has_pay);
                if (mTvCouponCount != null) {
                    mTvCouponCount.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration here and removal in onDetach tie the download callbacks to the time the
        // fragment is attached. The callbacks can therefore fire while the list is still empty.
        MXRDownloadManager.getInstance(getActivity()).registerDownloadListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        MXRDownloadManager.getInstance(getActivity()).unregisterDownloadListner(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_books_page_new, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires an arguments bundle. If the key is absent the source type is 0, and the value
        // is passed to every adapter built here.
        mDownloadSourceType = getArguments().getInt("download_source_type");
        initUI(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears the application-wide bind flag each time the fragment starts, if it was set.
        if (((MainApplication) getActivity().getApplication()).isBindEcunAccount()) {
            ((MainApplication) getActivity().getApplication()).setIsBindEcunAccount(false);
        }
    }

    /**
     * Finds the views, wires the clicks and builds the grid over a cleared list, then requests the
     * current page, so the first load starts from here.
     */
    private void initUI(View view) {
        mLoadFailed = view.findViewById(R.id.load_failed);
        mLoadFailed.setVisibility(View.GONE);
        llZonePay = (LinearLayout) view.findViewById(R.id.ll_zone_pay);
        mTvZonePay = (TextView) view.findViewById(R.id.tv_zone_pay);
        mTvZonePay.setOnClickListener(this);
        view.findViewById(R.id.tv_load_failed).setOnClickListener(this);

        mBooksView = (XRecyclerView) view.findViewById(R.id.xrv_books);
        mRlLoading = (RelativeLayout) view.findViewById(R.id.rl_loading);
        rlNoContent = (RelativeLayout) view.findViewById(R.id.rl_no_content);
        startLoadingAni();
        mBooksView.setLoadingMoreFooterText("");
        mBooksView.setLoadingMoreProgressStyle(2);
        mBooksView.setLoadingListener(this);
        // With pull refresh off, onRefresh is never triggered by a pull; only load-more calls
        // onLoadMore.
        mBooksView.setPullRefreshEnabled(false);
        // Three columns, so a full page of nine books fills three rows.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        mBooksView.setLayoutManager(manager);
        mStoreBookList.clear();
        mBooksAdapter = new CategoryBooksNewestAdapter(getActivity(), mStoreBookList,
                mDownloadSourceType);
        mBooksView.setAdapter(mBooksAdapter);
        reloadBookDatas();
    }

    public void setTagId(int topicId) {
        this.mTagId = topicId;
    }

    public void setmTagName(String mTagName) {
        this.mTagName = mTagName;
    }

    /**
     * Reuses the current page and filter, which suits both the first load and the retry button.
     */
    public void reloadBookDatas() {
        getBookInfos(mTagId, mCurrentPage, mIsFree);
    }

    /**
     * Resets paging to page 1, sets the new filter and rebuilds the adapter over the cleared list.
     * setNoMore(false) re-enables load-more after the previous filter reached its last page. Any
     * request still in flight for the old page or filter is discarded in onResponse.
     */
    public void reloadBookDatasFromSpinner(int isFree) {
        mCurrentPage = 1;
        mIsFree = isFree;
        startLoadingAni();
        mBooksView.setLoadingMoreFooterText("");
        mBooksView.setLoadingMoreProgressStyle(2);
        mBooksView.setLoadingListener(this);
        mBooksView.setPullRefreshEnabled(false);
        mBooksView.setNoMore(false);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        mBooksView.setLayoutManager(manager);
        mStoreBookList.clear();
        mBooksAdapter = new CategoryBooksNewestAdapter(getActivity(), mStoreBookList,
                mDownloadSourceType);
        mBooksView.setAdapter(mBooksAdapter);
        getBookInfos(mTagId, mCurrentPage, mIsFree);
    }

    public void startLoadingAni() {
        mRlLoading.setVisibility(View.VISIBLE);
    }

    private void stopLoadingAni() {
        mRlLoading.setVisibility(View.GONE);
    }

    private void showLoadFailView() {
        mLoadFailed.setVisibility(View.VISIBLE);
    }

    private void hideLoadFailView() {
        mLoadFailed.setVisibility(View.GONE);
    }

    /**
     * 解析图书数据
     *
     * @param response
     */
    private void parseBookData(String response) {
        // If the page is not the last, the page counter moves forward and the footer is released.
        // For example, after page 1 reports isLastPage false, mCurrentPage becomes 2, so the next
        // onLoadMore requests page 2. A missing flag counts as false.
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean isLastPage = jsonObject.optBoolean("isLastPage");
            if (!isLastPage) {
                mCurrentPage += 1;
                mBooksView.loadMoreComplete();
            } else {
                mBooksView.setNoMore(true);
            }
            JSONArray array = jsonObject.optJSONArray("list");
            // Appends rather than replaces, so pages build up. An empty or missing list changes
            // nothing.
            if (null != array && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    StoreBook bp = ARUtil.getInstance().parseStoreBook(object);
                    mStoreBookList.add(bp);
                }
            }
            // The empty-state view depends on the whole accumulated list, not on this page, so an
            // empty later page keeps the earlier books visible.
            if (mStoreBookList.size() == 0) {
                rlNoContent.setVisibility(View.VISIBLE);
            } else {
                rlNoContent.setVisibility(View.GONE);
            }


        } catch (JSONException e) {
            e.printStackTrace();
            // On a malformed body the list keeps what it had, and the same empty-state rule is
            // applied.
            if (mStoreBookList.size() == 0) {
                rlNoContent.setVisibility(View.VISIBLE);
            } else {
                rlNoContent.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Copies local download state onto the store books that share a GUID, checking each local book
     * against every store entry. Finished local books set state 3 on the entry. Unfinished ones
     * first have their percent recomputed from the cached bytes, then pass their state across.
     * Both cases copy the percent.
     */
    private void refreshBookState() {
        //从本地找出相应的书，如下载、待阅读等
        List<Book> localBooks = MXRDBManager.getInstance(getActivity()).getAllBooks();

        if (localBooks == null || localBooks.size() == 0) {
            return;
        }
        for (Book book : localBooks) {
            if (book.isNeedUpdate()) {
                // Marks the local Book object before matching, so an entry for it that is not
                // finished picks up -2.
                book.setLoadState(-2);
            }
            for (int i = 0; i < mStoreBookList.size(); i++) {
                StoreBook storeBook = mStoreBookList.get(i);
                if (book.getGUID().equals(storeBook.getGUID())) {
                    if (book.getDownloadPercent() >= 100) {
                        storeBook.setLoadState(3);
                    } else {
                        resetDownloadPercent(book);
                        storeBook.setLoadState(book.getLoadState());
                    }
                    storeBook.setDownloadPercent(book.getDownloadPercent());
                }
            }
        }

    }

    /**
     * Recomputes the percent from cached bytes, capped at the book size. A cache or size of 0
     * gives 0. For example, 500 cached of 2000 gives 25.0. Values at or above 100 are set to
     * exactly 100.
     */
    private void resetDownloadPercent(Book book) {
        if (book.getDownloadPercent() < 100.0f) {
            long cachePercent = DownloadHelper.getInstance().getCachedProgressData(book.getGUID());
            if (cachePercent > book.getBookSize()) {
                cachePercent = book.getBookSize();
            }
            if (cachePercent == 0 || book.getBookSize() == 0) {
                book.setDownloadPercent(0.0f);
            } else {
                book.setDownloadPercent((cachePercent * 100.0f) / book.getBookSize());
            }
        } else {
            book.setDownloadPercent(100.0f);
        }
    }

    /**
     * Re-merges all local state, then notifies the adapter through the handler rather than
     * directly.
     */
    @Override
    public void onUpdateQueueView() {
        refreshBookState();
        mHandler.sendEmptyMessage(HANDLER_BOOK_STATE_REFRESH);
    }

    /**
     * 更新下载进度
     */
    @Override
    public void onDownLoading(LoadInfor loadInfor) {
        if (loadInfor == null) {
            return;
        }
        long cacheSize = DownloadHelper.getInstance().getCachedProgressData(loadInfor.getBookGUID());
        float percent;
        // Cached bytes are capped at the book size, so that branch yields 100, or 0 for a book size
        // of 0. For example, 600 cached of 2000 gives 30.0.
        if (cacheSize > loadInfor.getBookSize()) {
            percent = loadInfor.getBookSize() == 0 ? 0f : (loadInfor.getBookSize() * 100.0f) / loadInfor.getBookSize();
        } else {
            percent = loadInfor.getBookSize() == 0 ? 0f : (cacheSize * 100.0f) / loadInfor.getBookSize();
        }
        // Held below 100 so progress never reads as complete; only onDownloadSuccessful sets 100
        // and state 3.
        if (percent > 99.9f) {
            percent = 99.9f;
        }
        // With no books loaded it returns before posting any refresh.
        if (mStoreBookList.isEmpty()) {
            return;
        }
        // Entries already in state 3 are skipped. The first entry with a matching GUID gets the
        // percent and state 2, and the loop stops there.
        for (StoreBook book : mStoreBookList) {
            if (book.getLoadState() == 3) {
                continue;
            }
            if (loadInfor.getBookGUID().equals(book.getGUID())) {
                book.setDownloadPercent(percent);
                book.setLoadState(2);
                break;
            }
        }
        mHandler.sendEmptyMessage(HANDLER_BOOK_STATE_REFRESH);
    }

    @Override
    public void onDownloadSuccessful(LoadInfor loadInfor) {

        // Acts only on the first entry with a matching GUID. If that entry is already in state 3,
        // it returns without posting a refresh.
        for (StoreBook bie : mStoreBookList) {
            if (!bie.getGUID().equals(loadInfor.getBookGUID())) {
                continue;
            }

            if (bie.getLoadState() == 3) {
                return;
            }

            bie.setDownloadPercent(100.0f);
            bie.setLoadState(3);
            break;
        }
        mHandler.sendEmptyMessage(HANDLER_BOOK_STATE_REFRESH);

    }

    /**
     * 根据标签id分页获取书的信息
     *
     * @param bookId 标签id
     */
    private void getBookInfos(int bookId, final int currentPage, final int isFree) {
        // With no network, the fail view is shown and no request is sent; its retry button calls
        // reloadBookDatas.
        if (ConnectServerFacade.getInstance().checkNetwork(getActivity()) == null) {//无网络
            showLoadFailView();
            return;
        }
        // Path ends in the tag id, and the page size is fixed at 9. For example, tag 12, page 2
        // and free 1 give ...12?page=2&rows=9&isFree=1.
        String url = URLS.GET_BOOK_CLASSIFY_LIST + bookId + "?page=" + currentPage + "&rows=9&isFree=" + isFree;
        MxrRequest request = new MxrRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Compares the captured page and filter with the fields. After a filter
                        // switch or a page advance, a late reply for the old request is dropped
                        // and leaves the loading view untouched.
                        if (isFree != mIsFree || currentPage != mCurrentPage) {
                            return;
                        }
                        stopLoadingAni();
                        if (ResponseHelper.isErrorResponse(response)) {
                            return;
                        }
                        // The payload is an encrypted string under Body and is decrypted before
                        // parsing.
                        String responseString = Cryption.decryption(response.optString("Body"));//解密
                        parseBookData(responseString);
                        // Merged before notifying, so new entries show local download progress on
                        // their first draw.
                        refreshBookState();
                        mBooksAdapter.notifyDataSetChanged();
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        MXRDebug.printServerError(error, URLS.GET_BOOK_INFOS);
                        // Releasing the footer lets load-more fire again. The page counter was not
                        // advanced, so the same page is requested next.
                        stopLoadingAni();
                        mBooksView.loadMoreComplete();
                    }
                });
        VolleyManager.getInstance().addRequest(request);
    }

    public int getTopicPrice() {
        return price;
    }

    @Override
    public void onLoadMore() {
        // Page 1 comes from initUI or the spinner reload. This only continues paging once a
        // response has advanced the counter past 1.
        if (mCurrentPage != 1) {
            getBookInfos(mTagId, mCurrentPage, mIsFree);
        }
    }

    @Override
    public void onRefresh() {
        //走不到 暂时没处理
    }

    @Override
    public void onDestroy() {

        // Drops every pending message so none reaches the fragment after destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Repeated taps within the guard's window are ignored; this also covers
        // responseCouponClick.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_zone_pay) {
            // When both this zone's vipFlag and the cached user's flag are 1, a toast tells the
            // user to download the book instead, and no balance is fetched.
            if (vipFlag == 1 && UserCacheManage.get().getVipFlag() == 1) {
                Toast.makeText(getActivity(), "请点图书下载哦。", Toast.LENGTH_SHORT).show();
                return;
            }
            getMxz();
        } else if (id == R.id.tv_vip) {
            // Resolves the route to an activity class through ARouter and starts it for result
            // 202; onActivityResult only passes to super.
            Postcard postcard = ARouter.getInstance()
                    .build("/userinfo/VipPackageActivity");
            LogisticsCenter.completion(postcard);
            Class target = postcard.getDestination();
            Intent intent = new Intent(getContext(), target);
            startActivityForResult(intent, 202);
        } else if (id == R.id.tv_load_failed) {
            hideLoadFailView();
            reloadBookDatas();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Encrypts the login user id, Base64-encodes it and appends it to the user info URL. The
     * decrypted response's userMXZ (0 if absent) is then passed to showPayDialog.
     */
    public void getMxz() {
        startLoadingAni();
        String userId = String.valueOf(MXRDBManager.getInstance(getActivity()).getLoginUserID());

        String strEnd = Base64.encode(Cryption.encryption(userId, true));
        // Line breaks the encoder may insert are removed so the value can sit in the URL.
        strEnd = strEnd.replace("\r", "").replace("\n", "");
        StringBuilder parameterBuilder = new StringBuilder(URLS.GET_USER_INFO).append(strEnd);

        MxrRequest request = new MxrRequest(Request.Method.GET, parameterBuilder.toString(),
                null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                if (ResponseHelper.isErrorResponse(response, getActivity())) {
                    return;
                } else {
                    // 解密
                    String bodyContent = Cryption.decryption(response.optString("Body"));
                    try {
                        JSONObject object = new JSONObject(bodyContent);

                        int userMxz = object.optInt("userMXZ");
                        showPayDialog(userMxz);

                        stopLoadingAni();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopLoadingAni();
            }
        });
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * A user who is not logged in is sent to the quick login screen for result 1, with a slide-up
     * animation. Otherwise the dialog gets the price fields, the handler and the coupon id, and is
     * added by tag.
     */
    public void showPayDialog(int userMxz) {
        if (!MethodUtil.getInstance().isUserLogin(getActivity())) {//登录
            Intent intent = new Intent(getActivity(), MobileQuickLoginActivity.class);
            intent.putExtra("type", 1);
            startActivityForResult(intent, 1);
            getActivity().overridePendingTransition(R.anim.anim_login_up, 0);
        } else {
            ZonePayDialog zonePayDialog = ZonePayDialog.newInstance();
            zonePayDialog.setPrice(price, priceOld, priceType, bookAveragePrice, bookNum, userMxz);
            zonePayDialog.setmHandler(mHandler);
            zonePayDialog.setCouponId(couponId);

            FragmentManager manager = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(zonePayDialog, "zonePayDialog");
            // Allowing state loss avoids an exception when committing after the activity saved its
            // state, at the cost that the dialog may not be restored.
            ft.commitAllowingStateLoss();
            ft.show(zonePayDialog);
        }

    }

    /**
     * Goes through onClick, so the double-click guard and the VIP check both apply.
     */
    public void responseCouponClick() {
        mTvZonePay.performClick();
    }


    /**
     * Static, with a weak reference, so queued messages do not keep the fragment alive.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<ClassificationDetailsNewPageFragment> weakReference;

        private MyHandler(ClassificationDetailsNewPageFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ClassificationDetailsNewPageFragment fragment = weakReference.get();
            // Once the fragment has been collected, messages are dropped.
            if (fragment != null && msg != null) {
                fragment.handleMyMessage(msg);
            }
        }
    }
}
