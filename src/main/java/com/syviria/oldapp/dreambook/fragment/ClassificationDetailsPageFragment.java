/*
 * Shows a paged, three-column grid of books for one interest tag, publisher, topic or category
 * inside ClassificationDetailsActivity, and overlays each book's download progress on it.
 * reloadBookDatas and onLoadMore choose one of three request paths from flags on the host
 * activity. Each Volley response decrypts its "Body" field, appends parsed StoreBook entries to
 * the shared mStoreBookList, merges download state from the local database and notifies the
 * adapter. Download-manager callbacks, registered in onAttach and removed in onDetach, update the
 * same list and post a refresh message through a weakly held Handler. setTagId should be called
 * before loading, and onViewCreated needs a non-null arguments bundle.
 */
package com.syviria.oldapp.dreambook.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.syviria.dreammoments.util.JSONObjectHelper;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.ClassificationDetailsActivity;
import com.syviria.oldapp.dreambook.activity.MobileQuickLoginActivity;
import com.syviria.oldapp.dreambook.adapter.CategoryBooksNewAdapter;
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

public class ClassificationDetailsPageFragment extends Fragment implements IDownloadListener, XRecyclerView.LoadingListener, View.OnClickListener {
    /**
     * Message codes handled by handleMyMessage. The success code is public because mHandler is
     * handed to ZonePayDialog in showPayDialog, so code outside this class can send it.
     */
    private static final int HANDLER_BOOK_STATE_REFRESH = 0;
    public static final int HANDLER_ZONEPAY_SUCCEED = 1;

    private TextView mTvVip;

    private final ArrayList<StoreBook> mStoreBookList = new ArrayList<>();

    /**
     * Row count for the special-topic request only. The interest and publisher URLs spell out 9
     * themselves, so changing this alone leaves those two paths unchanged.
     */
    private final int mPageSize = 9;
    /**
     * Page number for the interest and publisher paths. onLoadMore advances it before each
     * follow-up request, so the first load asks for page 1.
     */
    private int mPageIndex = 1;

    /**
     * Page number for the getBookInfos path. It is advanced only in parseBookData when the server
     * reports hasNextPage, so the next request in onLoadMore fetches the following page.
     */
    private int mCurrentPage = 1;
    private CategoryBooksNewAdapter mBooksAdapter;
    private XRecyclerView mBooksView;
    private RelativeLayout mRlLoading;
    private ImageView mIvTopicPic;
    private TextView mTvExplain;
    private LinearLayout llZonePay;
    private TextView mTvZonePay;

    private int mTagId;
    private int mId;
    private String mTitle;
    private ClassificationDetailsActivity context;
    private String mSpecialIcon;
    private String mSpecialDesc;
    private int vipFlag;
    /**
     * mCount is the server's "total" and mLoadCount is the number of items received so far on the
     * interest path. For example, with total 20, two pages of 9 give mLoadCount 18 < 20 and page 3
     * is fetched; once 20 arrive, onLoadMore sets no-more.
     */
    private int mCount;
    private int mLoadCount;
    int priceType;

    private int bookAveragePrice;

    private int bookNum;
    private boolean hasBuy;
    int price;
    private int mDownloadSourceType;
    private int couponId;
    private TextView mTvCouponCount;
    int priceOld;

    private final MyHandler mHandler = new MyHandler(this);
    private String mTagName;

    /**
     * Static handler class holding the fragment only weakly, so queued messages do not keep a
     * finished fragment alive. A message that arrives after the fragment has been collected is
     * dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<ClassificationDetailsPageFragment> weakReference;

        private MyHandler(ClassificationDetailsPageFragment classificationDetailsPageFragment) {
            this.weakReference = new WeakReference<>(classificationDetailsPageFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if ((weakReference.get() != null) && (msg != null))
                weakReference.get().handleMyMessage(msg);
        }
    }

    /**
     * A successful zone payment disables and relabels the pay button and hides the coupon count if
     * that view exists. A refresh message only redraws the adapter from the current
     * mStoreBookList.
     */
    private void handleMyMessage(Message msg) {
        switch (msg.what) {
            case HANDLER_ZONEPAY_SUCCEED:
                mTvZonePay.setEnabled(false);
                mTvZonePay.setText(R.string.zone_has_pay);
                if (mTvCouponCount != null) {
                    mTvCouponCount.setVisibility(View.GONE);
                }
                break;
            case HANDLER_BOOK_STATE_REFRESH:
                if (mBooksAdapter != null)
                    mBooksAdapter.notifyDataSetChanged();
                break;
        }

    }

    public static ClassificationDetailsPageFragment newInstance() {
        return new ClassificationDetailsPageFragment();
    }

    /**
     * Both context and the download listener are set only when the host is
     * ClassificationDetailsActivity. The loading, click and refresh methods dereference context,
     * so this fragment depends on that host.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (activity instanceof ClassificationDetailsActivity) {
            this.context = (ClassificationDetailsActivity) activity;
            MXRDownloadManager.getInstance(getActivity()).registerDownloadListener(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        MXRDownloadManager.getInstance(getActivity()).unregisterDownloadListner(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_books_page, container, false);
    }

    /**
     * The arguments are read before initUI because the adapter built there takes
     * mDownloadSourceType.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        mSpecialIcon = bundle.getString("special_icon");
        mSpecialDesc = bundle.getString("special_desc");
        mDownloadSourceType = bundle.getInt("download_source_type");
        initUI(view);
    }

    /**
     * Clears the application-level bind flag each time the fragment becomes visible, if the flag
     * is set.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (((MainApplication) getActivity().getApplication()).isBindEcunAccount()) {
            ((MainApplication) getActivity().getApplication()).setIsBindEcunAccount(false);
        }
    }

    /**
     * The loading overlay stays up until the first response arrives. Pull-to-refresh is turned
     * off, so only the load-more footer triggers further pages.
     */
    private void initUI(View view) {
        llZonePay = (LinearLayout) view.findViewById(R.id.ll_zone_pay);
        mTvZonePay = (TextView) view.findViewById(R.id.tv_zone_pay);

        mBooksView = (XRecyclerView) view.findViewById(R.id.xrv_books);
        mRlLoading = (RelativeLayout) view.findViewById(R.id.rl_loading);
        startLoadingAni();

        mBooksView.setLoadingMoreFooterText("");
        mBooksView.setLoadingMoreProgressStyle(2);
        mBooksView.setLoadingListener(this);
        mBooksView.setPullRefreshEnabled(false);
        // Three columns with nine items per request gives three full rows per page.
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        mBooksView.setLayoutManager(manager);
        // The adapter holds this same list instance, so later appends show up after
        // notifyDataSetChanged. Clearing it here makes a recreated view start empty.
        mStoreBookList.clear();
        mBooksAdapter = new CategoryBooksNewAdapter(context, mStoreBookList, mDownloadSourceType);
        mBooksView.setAdapter(mBooksAdapter);
    }

    public void setTagId(int id) {
        mTagId = id;
    }

    public void setmTagName(String mTagName) {
        this.mTagName = mTagName;
    }

    /**
     * Picks the request path in priority order: interest tag, then publisher, then topic or
     * category using mCurrentPage.
     */
    public void reloadBookDatas() {
        if (context.ismFromInterest()) {
            getBooks();
        } else if (context.isFromPress()) {
            getPressBooks();
        } else
            getBookInfos(mTagId, mCurrentPage);
    }

    private void getBooks() {
        // For example, mTagId 12 and mPageIndex 2 give ".../12?page=2&rows=9".
        String url = URLS.GET_BOOKS_BY_TAGID + "/" + mTagId + "?page=" + mPageIndex + "&rows=9";
        MxrRequest mxrRequest = new MxrRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // The footer and overlay are reset before the error check, so they also clear when
                // the server reports an error.
                mBooksView.loadMoreComplete();
                stopLoadingAni();
                if (ResponseHelper.isErrorResponse(jsonObject))
                    return;
                String content = jsonObject.optString("Body");
                // The payload is an encrypted string in "Body", and it must be decrypted before it
                // is parsed as JSON.
                String bodyString = Cryption.decryption(content);
                parseBooks(bodyString);
                // Merging database state before notifying lets newly added books show their stored
                // download progress on first draw.
                refreshBookState();
                mBooksAdapter.notifyDataSetChanged();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mBooksView.loadMoreComplete();
                stopLoadingAni();
                MXRDebug.printServerError(volleyError, URLS.GET_BOOK_INFOS);
            }
        });
        VolleyManager.getInstance().addRequest(mxrRequest);

    }

    private void getPressBooks() {
        // The shared mTagId is sent as the publisher id here.
        String url = URLS.BASIC_URL + "/core/book/display/getBookInfoByPressId" + "?pressId=" + mTagId + "&pageNo=" + mPageIndex + "&pageSize=9";
        MxrRequest mxrRequest = new MxrRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                mBooksView.loadMoreComplete();
                stopLoadingAni();
                if (ResponseHelper.isErrorResponse(jsonObject))
                    return;
                String content = jsonObject.optString("Body");
                String bodyString = Cryption.decryption(content);
                parsePressBooks(bodyString);
                refreshBookState();
                mBooksAdapter.notifyDataSetChanged();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MXRDebug.printServerError(volleyError, URLS.GET_BOOK_INFOS);
            }
        });
        VolleyManager.getInstance().addRequest(mxrRequest);

    }

    private void startLoadingAni() {
        mRlLoading.setVisibility(View.VISIBLE);
    }

    private void stopLoadingAni() {
        mRlLoading.setVisibility(View.GONE);
    }

    private void showLoadFailView() {
        context.showLoadFailView();
    }

    /**
     * Parses the topic or category page. Paging follows the server's hasNextPage flag rather than
     * counts: when it is true mCurrentPage moves forward and the footer resets, otherwise the
     * footer shows no-more. If a JSONException occurs, any items already added stay in the list.
     */
    private void parseBookData(String jsonString) {
        try {
            JSONObject tagIdsObject = new JSONObject(jsonString);
            boolean hasNextPage = tagIdsObject.optBoolean("hasNextPage");
            if (hasNextPage) {
                mCurrentPage++;
                mBooksView.loadMoreComplete();
            } else {
                mBooksView.setNoMore(true);
            }
            JSONArray tagIdArray = tagIdsObject.optJSONArray("list");
            // An empty or missing list adds nothing, but the page counter has already been updated
            // above.
            if (tagIdArray == null || tagIdArray.length() <= 0)
                return;
            for (int i = 0; i < tagIdArray.length(); i++) {
                JSONObject tagIdObject = tagIdArray.optJSONObject(i);
                StoreBook storeBook = ARUtil.getInstance().parseStoreBook(tagIdObject);
                mStoreBookList.add(storeBook);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the interest-tag page: "total" overwrites mCount on every page, and mLoadCount grows
     * by the size of each batch.
     */
    private void parseBooks(String jsonString) {
        try {
            JSONObject bookObject = new JSONObject(jsonString);
            mCount = bookObject.optInt("total");
            JSONArray array = bookObject.optJSONArray("list");
            if (array != null && array.length() > 0) {
                mLoadCount += array.length();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject booksObject = array.optJSONObject(i);
                    StoreBook storeBook = new StoreBook();
                    storeBook.setBookCategory(booksObject.optInt("bookCategory"));
                    storeBook.setCoverImagePath(JSONObjectHelper.optString(booksObject, "bookCoverURL"));
                    // The local icon path is the encoded cover URL followed by a date string from
                    // getCreateDate. The create date is not set from the JSON here, so it is
                    // whatever StoreBook holds by default.
                    storeBook.setBookIconRealPath(MethodUtil.getInstance().encode(storeBook
                            .getCoverImagePath())
                            + ARUtil.getInstance().getDateString(storeBook.getCreateDate()));
                    storeBook.setGUID(JSONObjectHelper.optString(booksObject, "bookGUID"));
                    storeBook.setBookName(JSONObjectHelper.optString(booksObject, "bookName"));
                    storeBook.setVipFlag(booksObject.optInt("vipFlag"));
                    mStoreBookList.add(storeBook);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The publisher response is a bare JSON array with no total. An empty page is therefore the
     * only signal that ends paging, through setNoMore.
     */
    private void parsePressBooks(String jsonString) {
        try {
            Log.d("PAGE-1", jsonString);
            JSONArray array = new JSONArray(jsonString);
            if (array != null && array.length() > 0) {
                mLoadCount += array.length();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject booksObject = array.optJSONObject(i);
                    StoreBook storeBook = new StoreBook();
                    storeBook.setCoverImagePath(JSONObjectHelper.optString(booksObject, "bookIconUrl"));
                    storeBook.setBookIconRealPath(MethodUtil.getInstance().encode(storeBook
                            .getCoverImagePath())
                            + ARUtil.getInstance().getDateString(storeBook.getCreateDate()));
                    storeBook.setGUID(JSONObjectHelper.optString(booksObject, "bookGuid"));
                    storeBook.setBookName(JSONObjectHelper.optString(booksObject, "bookName"));
                    storeBook.setVipFlag(booksObject.optInt("vipFlag"));
                    storeBook.setBookDesc(JSONObjectHelper.optString(booksObject, "bookDesc"));
                    mStoreBookList.add(storeBook);
                }
            } else {
                mBooksView.setNoMore(true);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新书本加载状态
     */
    private void refreshBookState() {
        // Matches every database book against every listed book by GUID. A book at 100% or more
        // becomes state 3. Otherwise its percent is recomputed from the cached download progress
        // and its database state is copied, including -2 when it needs an update. The cost grows
        // with the database size times the list size.
        List<Book> books = MXRDBManager.getInstance(context).getAllBooks();
        if (books == null || books.size() == 0) {
            return;
        }
        for (Book dbBook : books) {
            if (dbBook.isNeedUpdate()) {
                dbBook.setLoadState(-2);
            }
            for (int i = 0; i < mStoreBookList.size(); i++) {
                StoreBook storeBook = mStoreBookList.get(i);
                if (dbBook.getGUID().equals(storeBook.getGUID())) {
                    if (dbBook.getDownloadPercent() >= 100.0f) {
                        storeBook.setLoadState(3);
                    } else {
                        resetDownloadPercent(dbBook);
                        storeBook.setLoadState(dbBook.getLoadState());
                    }
                    storeBook.setDownloadPercent(dbBook.getDownloadPercent());
                }
            }
        }
    }

    /**
     * Caps the cached progress at the book size before dividing. For example, size 200 with 150
     * cached gives 75.0, and 250 cached is capped to 200 and gives 100.0. A size or progress of
     * zero gives 0.
     */
    private void resetDownloadPercent(Book book) {
        if (book.getDownloadPercent() < 100.0f) {
            long progress = DownloadHelper.getInstance().getCachedProgressData(book.getGUID());
            progress = (progress > book.getBookSize()) ? book.getBookSize() : progress;
            if (progress != 0 && book.getBookSize() != 0) {
                book.setDownloadPercent(progress * 100.0f / book.getBookSize());
            } else {
                book.setDownloadPercent(0);
            }
        } else {
            book.setDownloadPercent(100);
        }
    }

    @Override
    public void onRefresh() {

    }

    /**
     * The queue changed, so the database state is merged again and the redraw is posted through
     * mHandler so it runs on the handler's thread.
     */
    @Override
    public void onUpdateQueueView() {
        refreshBookState();
        mHandler.sendEmptyMessage(HANDLER_BOOK_STATE_REFRESH);
    }

    @Override
    public void onDownLoading(LoadInfor loadInfor) {
        if (loadInfor == null) {
            return;
        }

        // Progress is capped at the book size, and a size of zero gives 0 so nothing is divided by
        // zero.
        long progress = DownloadHelper.getInstance().getCachedProgressData(loadInfor.getBookGUID());
        float percent = loadInfor.getBookSize() == 0 ? 0f : ((progress > loadInfor.getBookSize())
                ? loadInfor.getBookSize() : progress) * 100.0f / loadInfor.getBookSize();
        // For example, size 1000 with 1000 bytes cached computes 100.0 and is held at 99.9. Only
        // onDownloadSuccessful marks a book as full.
        if (percent > 99.9f) { // 防止出现下载未完成但是显示100%的情况
            percent = 99.9f;
        }
        if (mStoreBookList.isEmpty())
            return;
        // Books already in state 3 are skipped. The first book with a matching GUID is set to
        // state 2 (downloading) with the new percent.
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

    /**
     * Marks the matching book as complete. If it is already state 3, the method returns without
     * posting a redraw.
     */
    @Override
    public void onDownloadSuccessful(LoadInfor loadInfor) {
        for (StoreBook book : mStoreBookList) {
            if (!book.getGUID().equals(loadInfor.getBookGUID())) {
                continue;
            }
            if (book.getLoadState() == 3) {
                return;
            }
            book.setDownloadPercent(100);
            book.setLoadState(3);
            break;
        }
        mHandler.sendEmptyMessage(HANDLER_BOOK_STATE_REFRESH);
    }

    private void getBookInfos(int tagId, int currentPage) {
        // With no network, the host activity shows its failure view and no request is sent.
        if (ConnectServerFacade.getInstance().checkNetwork(context) == null) {
            showLoadFailView();
            return;
        }
        String url;
        // Topic and message-center hosts use the topic URL with a row count; other hosts use the
        // category URL with only id and page. For example, tagId 5 on page 1 gives
        // ".../5/books?rows=9&page=1".
        if (context.isSepecialTopic() || context.isMessageCenter()) {
            url = URLS.SPECIAL_TOPIC_BOOK_URL + "/" + tagId + "/books?rows=" + mPageSize + "&page=" + currentPage;
        } else {
            url = URLS.GET_BOOK_INFOS + "?id=" + tagId + "&page=" + currentPage;
        }
        MxrRequest mxrRequest = new MxrRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                stopLoadingAni();
                if (ResponseHelper.isErrorResponse(jsonObject))
                    return;
                String content = jsonObject.optString("Body");
                String bodyString = Cryption.decryption(content);
                // Unlike the other two paths, the footer is reset inside parseBookData and only
                // when another page exists.
                parseBookData(bodyString);
                refreshBookState();
                mBooksAdapter.notifyDataSetChanged();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MXRDebug.printServerError(volleyError, URLS.GET_BOOK_INFOS);
            }
        });
        VolleyManager.getInstance().addRequest(mxrRequest);
    }

    public int getTopicPrice() {
        return price;
    }

    /**
     * The interest path stops once the loaded count reaches the total, and the publisher path
     * always asks for the next page. The default path loads only when mCurrentPage is no longer 1,
     * which happens only after parseBookData has seen hasNextPage.
     */
    @Override
    public void onLoadMore() {
        if (context.ismFromInterest()) {
            if (mLoadCount < mCount) {
                mPageIndex++;
                getBooks();
            } else {
                mBooksView.setNoMore(true);
            }
        } else if (context.isFromPress()) {
            mPageIndex++;
            getPressBooks();
        } else if (mCurrentPage != 1) {
            getBookInfos(mTagId, mCurrentPage);
        }

    }

    /**
     * Pending refresh and payment messages are removed so none reach this fragment after it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    @Override
    public void onClick(View view) {
        // Repeated taps caught by MoreClickPreventUtil are ignored.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_zone_pay) {
            // When both the topic flag and the cached user's VIP flag are 1, a toast tells the
            // user to tap a book to download it instead of paying. Otherwise the balance is
            // fetched before the pay dialog opens.
            if ((vipFlag == 1) && (UserCacheManage.get().getVipFlag() == 1)) {
                Toast.makeText(getActivity(), "请点图书下载哦。", Toast.LENGTH_SHORT).show();
            } else {
                getMxz();
            }
        } else if (id == R.id.tv_vip) {
            // VIP页面
            Postcard postcard = ARouter.getInstance().build("/userinfo/VipPackageActivity");
            // Resolves the router path to its activity class so an explicit Intent can be started
            // for a result with request code 202.
            LogisticsCenter.completion(postcard);
            Class destinationCLass = postcard.getDestination();
            startActivityForResult(new Intent(getContext(), destinationCLass), 202);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fetches the user's balance ("userMXZ") and passes it to showPayDialog. The overlay is hidden
     * only after the dialog has been set up on a parsed response.
     */
    public void getMxz() {


        startLoadingAni();

        String userID = String.valueOf(MXRDBManager.getInstance(getActivity()).getLoginUserID());
        // The user id is encrypted and then Base64 encoded. Carriage returns and newlines are
        // removed so the encoded text is appended to the URL as a single piece.
        String encode = Base64.encode(Cryption.encryption(userID, true));
        encode = encode.replace("\r", "");
        encode = encode.replace("\n", "");
        String url = URLS.GET_USER_INFO + encode;
        MxrRequest mxrRequest = new MxrRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // This overload also receives the activity, unlike the error checks in the list
                // requests.
                if (ResponseHelper.isErrorResponse(jsonObject, getActivity()))
                    return;
                String content = jsonObject.optString("Body");
                String bodyString = Cryption.decryption(content);
                try {
                    JSONObject object = new JSONObject(bodyString);
                    int userMoney = object.optInt("userMXZ");
                    showPayDialog(userMoney);
                    stopLoadingAni();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        VolleyManager.getInstance().addRequest(mxrRequest);

    }

    /**
     * A user who is not logged in is sent to the quick-login screen (type 1, request code 1) with
     * a slide-up animation instead of the dialog. Otherwise the dialog is given the price fields,
     * the balance, the tag id and title, the coupon id and mHandler, through which it can report
     * HANDLER_ZONEPAY_SUCCEED.
     */
    public void showPayDialog(int userMoney) {

        if (!MethodUtil.getInstance().isUserLogin(getActivity())) {
            Intent intent = new Intent(getActivity(), MobileQuickLoginActivity.class);
            intent.putExtra("type", 1);
            startActivityForResult(intent, 1);
            getActivity().overridePendingTransition(R.anim.anim_login_up, 0);
        } else {


            ZonePayDialog dialog = ZonePayDialog.newInstance();

            dialog.setPrice(price, priceOld, priceType, bookAveragePrice, bookNum, userMoney);
            dialog.setmTagId(mId);
            dialog.setmTagName(mTitle);
            dialog.setmHandler(mHandler);
            dialog.setCouponId(couponId);
            FragmentTransaction mFragTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            mFragTransaction.add(dialog, "zonePayDialog");
            // commitAllowingStateLoss lets the transaction go through even after the activity has
            // saved its state, where a plain commit would throw.
            mFragTransaction.commitAllowingStateLoss();
            mFragTransaction.show(dialog);

        }
    }

    /**
     * Simulates a tap on the pay button, so whatever click listener is set on that view runs.
     */
    public void responseCouponClick() {
        mTvZonePay.performClick();
    }
}
