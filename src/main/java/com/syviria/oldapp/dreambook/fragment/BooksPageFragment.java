/*
 * Shows a three-column, paged grid of store books for one tag, topic, press or home floor inside
 * BooksActivity. For topic-style sources it also shows a header with cover, description, a VIP
 * button and a bundle pay button. Each page comes from one of three Volley request paths, chosen
 * by flags on the host activity; the body is decrypted, parsed and appended to the shared
 * mStoreBookList, merged with local download state, and then the adapter is notified. Download
 * callbacks from MXRDownloadManager update the same list and post refresh messages through
 * MyHandler. The header request fills the price, VIP and purchase fields that initHeader, the
 * coupon list and the pay dialog read later, and the pay dialog is handed the handler so that a
 * HANDLER_ZONEPAY_SUCCEED message can switch the header to its paid state.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.syviria.dreammoments.util.CouponCompare;
import com.syviria.dreammoments.util.JSONObjectHelper;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BooksActivity;
import com.syviria.oldapp.dreambook.activity.MobileQuickLoginActivity;
import com.syviria.oldapp.dreambook.adapter.CategoryBooksNewAdapter;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.CouponManager;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.CouponModel;
import com.syviria.oldapp.dreambook.model.IDownloadListener;
import com.syviria.oldapp.dreambook.model.LoadInfor;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.model.ZonePay;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.downloader.DownloadHelper;
import com.syviria.oldapp.dreambook.util.downloader.MXRDownloadManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.view.dialog.LoadingDialog;
import com.syviria.oldapp.dreambook.view.dialog.ZonePayDialog;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kobjects.base64.Base64;

public class BooksPageFragment extends Fragment implements IDownloadListener, XRecyclerView.LoadingListener, View.OnClickListener {

    /**
     * Holds the fragment only weakly. The handler is built when the fragment is constructed, so
     * its messages run on that thread's looper, and onDestroy removes any that are still pending.
     */
    private final MyHandler mHandler = new MyHandler(this);


    /**
     * Set in onAttach only when the host is a BooksActivity. Most methods read its source flags
     * (isSepecialTopic, isFromPress and the rest) to pick the layout and endpoint without a null
     * check, so they rely on it being set.
     */
    private BooksActivity context;
    private XRecyclerView mBooksView;

    private LoadingDialog loading;
    /**
     * Shared by reference with the adapter: the parse methods append to it and then notify the
     * adapter. reloadBookDatas clears it in place, so the adapter's reference stays valid.
     */
    private final ArrayList<StoreBook> mStoreBookList = new ArrayList<>();
    private CategoryBooksNewAdapter mBooksAdapter;
    private TextView mTvExplain;
    private ImageView mIvTopicPic;
    private TextView mTvVip;
    /**
     * Read from the "download_source_type" argument and passed unchanged to the adapter.
     */
    private int mDownloadSourceType;
    private LinearLayout llZonePay;
    private TextView mTvZonePay;
    /**
     * Built by each header response. It is still null when initUI first hands it to the adapter,
     * and the adapter receives the filled object later from getHeaderInfo and getCouponList.
     */
    private ZonePay zonePay;
    private TextView mTvCouponCount;

    /**
     * Used to keep the current page.
     */
    private int mCurrentPage = 1;

    /**
     * The price fields here and price/bookNum below are set by the header response only for
     * special-topic and message-center sources. For other sources they stay 0, and priceType 0
     * keeps the whole purchase section of initHeader hidden.
     */
    private int bookAveragePrice;
    int priceOld;
    int priceType;
    private int mId;
    /**
     * Total reported by the interest endpoint. onLoadMore compares it with mLoadCount to decide
     * whether another page exists.
     */
    private int mCount;
    private String mSpecialDesc;
    /**
     * Goes into every request URL, including the header request that initUI starts, so setTagId
     * should be called before the view is created; otherwise those requests use 0.
     */
    private int mTagId;
    private String mSpecialIcon;
    private String mTitle;

    int price;
    private int bookNum;

    /**
     * Read from the header response. When true, the pay button shows its disabled paid state and
     * the coupon fetch is skipped.
     */
    private boolean hasBuy;

    /**
     * Running count of books received from the interest and press endpoints; reloadBookDatas
     * resets it to 0.
     */
    private int mLoadCount;

    /**
     * Coupon picked in the coupon dialog, 0 until one is chosen. showPayDialog passes it to
     * ZonePayDialog.
     */
    private int couponId;

    /**
     * From the header response. Type 2 without a purchase turns off the adapter's download
     * licence, and type 3 without a purchase keeps the pay bar hidden.
     */
    private int purchaseType;

    // vipflag=1的时候才是vip，非1就不是
    private int vipFlag;

    private String mTagName;

    /**
     * One-based page for the interest and press endpoints. onLoadMore increments it before each
     * further request.
     */
    private int mPageIndex = 1;
    private final int mPageSize = 21;


    private static final int HANDLER_BOOK_STATE_REFRESH = 0;

    /**
     * Public so that whoever holds mHandler, such as the ZonePayDialog that receives it in
     * showPayDialog, can post it.
     */
    public static final int HANDLER_ZONEPAY_SUCCEED = 1;


    public static BooksPageFragment newInstance() {
        return new BooksPageFragment();
    }

    /**
     * Runs on the handler's thread, so both cases may touch views. The paid case turns on the
     * adapter's download licence, disables the pay button with the paid text and hides the coupon
     * count. It also shows the pay bar unless purchaseType is 3 and nothing was bought.
     */
    private void handleMyMessage(Message msg) {
        switch (msg.what) {
            case HANDLER_BOOK_STATE_REFRESH:
                mBooksAdapter.notifyDataSetChanged();
                break;
            case HANDLER_ZONEPAY_SUCCEED:
                if (purchaseType != 3 || hasBuy) {
                    llZonePay.setVisibility(View.VISIBLE);
                }
                mBooksAdapter.setDownloadLicence(true);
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
        if (context instanceof BooksActivity) {
            this.context = (BooksActivity) context;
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


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // getArguments() is read without a null check, so the fragment must be created with
        // arguments. The icon and description set here are replaced once the header response
        // arrives.
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        mSpecialIcon = args.getString("special_icon");
        mSpecialDesc = args.getString("special_desc");
        mDownloadSourceType = args.getInt("download_source_type");
        initUI(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears the application's bind flag whenever it is set; no other code in this class reads
        // that flag.
        if (((MainApplication) getActivity().getApplication()).isBindEcunAccount()) {
            ((MainApplication) getActivity().getApplication()).setIsBindEcunAccount(false);
        }
    }

    /**
     * 主题界面初始化
     *
     * @param view 根view
     */
    private void initUI(View view) {
        // The four source flags are tested independently, and each one adds the same header
        // layout. The dynamic and money sources skip the coupon and VIP views, which leaves
        // mTvCouponCount and mTvVip null for them. initHeader touches those views only when
        // priceType is non-zero, and priceType is read only for topic and message-center sources.
        llZonePay = (LinearLayout) view.findViewById(R.id.ll_zone_pay);
        mTvZonePay = (TextView) view.findViewById(R.id.tv_zone_pay);
        mBooksView = (XRecyclerView) view.findViewById(R.id.xrv_books);
        if (context.isSepecialTopic()) {
            //主题分类 的布局
            View headview = LayoutInflater.from(getContext()).inflate(R.layout.special_topic_book_headview, null, false);
            mTvExplain = (TextView) headview.findViewById(R.id.tv_explain);
            mIvTopicPic = (ImageView) headview.findViewById(R.id.iv_special_topic_pic);
            mTvCouponCount = (TextView) headview.findViewById(R.id.tv_coupon_user_count);
            mTvVip = (TextView) headview.findViewById(R.id.tv_vip);

            // The request is asynchronous. Its response is delivered later and uses mBooksAdapter,
            // which is created further down in this method.
            initHeaderData();// 请求网络数据，初始化header内容
            mBooksView.addHeaderView(headview);
        }
        if (context.isMessageCenter()) {
            //主题分类 的布局
            View headview = LayoutInflater.from(getContext()).inflate(R.layout.special_topic_book_headview, null, false);
            mTvExplain = (TextView) headview.findViewById(R.id.tv_explain);
            mIvTopicPic = (ImageView) headview.findViewById(R.id.iv_special_topic_pic);
            mTvCouponCount = (TextView) headview.findViewById(R.id.tv_coupon_user_count);
            mTvVip = (TextView) headview.findViewById(R.id.tv_vip);

            initHeaderData();// 请求网络数据，初始化header内容
            mBooksView.addHeaderView(headview);
        }
        if (context.isFromDynamic()) {
            //主题分类 的布局
            View headview = LayoutInflater.from(getContext()).inflate(R.layout.special_topic_book_headview, null, false);
            mTvExplain = (TextView) headview.findViewById(R.id.tv_explain);
            mIvTopicPic = (ImageView) headview.findViewById(R.id.iv_special_topic_pic);
            initHeaderData();// 请求网络数据，初始化header内容
            mBooksView.addHeaderView(headview);
        }
        if (context.isFromMoney()) {
            //主题分类 的布局
            View headview = LayoutInflater.from(getContext()).inflate(R.layout.special_topic_book_headview, null, false);
            mTvExplain = (TextView) headview.findViewById(R.id.tv_explain);
            mIvTopicPic = (ImageView) headview.findViewById(R.id.iv_special_topic_pic);
            initHeaderData();// 请求网络数据，初始化header内容
            mBooksView.addHeaderView(headview);
        }
        // Shown before any list request is made; the list responses and errors dismiss it.
        startLoadingAni();
        mBooksView.setLoadingMoreFooterText("");
        mBooksView.setLoadingMoreProgressStyle(2);
        mBooksView.setLoadingListener(this);
        // Pull-to-refresh is off, so only the load-more footer at the bottom triggers onLoadMore,
        // and onRefresh can stay empty.
        mBooksView.setPullRefreshEnabled(false);

        // Three columns. The page sizes used in the URLs, 9 and 21, are multiples of 3, so full
        // pages fill whole rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        mBooksView.setLayoutManager(gridLayoutManager);


        mStoreBookList.clear();
        mBooksAdapter = new CategoryBooksNewAdapter(context, mStoreBookList, mDownloadSourceType);
        mBooksView.setAdapter(mBooksAdapter);
        if (mBooksAdapter != null) {
            // On first creation zonePay is still null here; getHeaderInfo passes the built object
            // once its response arrives.
            mBooksAdapter.setZonePay(zonePay);
        }
    }

    /**
     * Reuses one LoadingDialog and shows it only when it is not already added, so overlapping
     * requests share one spinner, and the first response to finish dismisses it.
     */
    private void startLoadingAni() {
        if (loading == null) {
            loading = LoadingDialog.newInstance();
        }
        if (!loading.isAdded()) {
            loading.show(getChildFragmentManager(), "loading");
        }
    }

    private void stopLoadingAni() {
        if (loading != null && loading.isAdded()) {
            // Allowing state loss lets a response that arrives after the activity has saved its
            // state close the dialog without throwing.
            loading.dismissAllowingStateLoss();
        }
    }

    /**
     * Used by initUI, reloadBookDatas and the VIP result in onActivityResult, so all three reload
     * the header the same way.
     */
    private void initHeaderData() {
        getHeaderInfo();
    }

    private void initHeader() {
        // A failure loading the cover or setting the text is only printed, and the purchase
        // section below still runs.
        try {
            Picasso.with(getContext()).load(mSpecialIcon).placeholder(R.drawable.banner_disable).into(mIvTopicPic);
            mTvExplain.setText(mSpecialDesc);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs only for priced topics. Example: with priceType 1, vipFlag 1, a non-VIP user and
        // hasBuy false, the VIP button shows the open-up text, the pay button shows the price, and
        // coupons are requested.
        if (priceType != 0) {
            mTvVip.setVisibility(View.VISIBLE);
            if (purchaseType != 3 || hasBuy) {
                llZonePay.setVisibility(View.VISIBLE);
            }
            if (vipFlag == 1) {// vipflag=1的时候才是vip，非1就不是
                // A VIP topic for a VIP user needs no payment: downloads are licensed and the
                // coupon count is hidden.
                if (UserCacheManage.get().getVipFlag() == 1) {
                    mTvVip.setText(R.string.vip_book_detail_renew);
                    mTvZonePay.setText(R.string.zone_pay_vip);
                    mTvZonePay.setBackgroundResource(R.drawable.bg_openevip);
                    mBooksAdapter.setDownloadLicence(true);
                    mTvCouponCount.setVisibility(View.GONE);
                } else {
                    mTvVip.setText(R.string.vip_book_detail_open_up);
                    mTvZonePay.setText(getResources().getString(R.string.zone_pay_notyet_vip, price));
                    mTvZonePay.setBackgroundResource(R.drawable.btn_corner_blue2);
                }
                mTvVip.setOnClickListener(this);
            } else {
                mTvVip.setVisibility(View.GONE);
            }
            // Checked after the VIP branch so that a bought topic shows the paid state even when
            // the VIP branch set other texts.
            if (hasBuy) {
                mTvZonePay.setBackgroundResource(R.drawable.btn_corner_blue2);
                mTvZonePay.setEnabled(false);
                mTvZonePay.setText(R.string.zone_has_pay);
            } else {
                // The pay click listener is set only on this path, so after a purchase the pay
                // button has no listener from this class.
                getCouponList();//获取主题优惠券数据
                mTvZonePay.setOnClickListener(this);
            }
        }
    }


    /**
     * Fetches the coupons for mTagId, sorts them with CouponCompare and builds the bottom dialog
     * up front so the count label's click can show it. Network errors are ignored. For a non-empty
     * list, the label text and zonePay's coupon id are updated, and the label is made visible and
     * clickable except when both the topic and the user are VIP.
     */
    public void getCouponList() {
        CouponManager.getZoneCouponList(mTagId, new CouponManager.ILoadData() {
            @Override
            public void loadData(List<CouponModel> list) {
                Collections.sort(list, new CouponCompare());
                final CouponBottomDialog bottomDialog = new CouponBottomDialog(list);
                bottomDialog.setOnClick(new CouponBottomDialog.CouponOnClick() {
                    @Override
                    public void responseClick(CouponModel couponModel) {
                        // Stores the chosen coupon and then replays a tap on the pay button. That
                        // tap goes through onClick and getMxz and opens the pay dialog with this
                        // couponId.
                        couponId = couponModel.getCouponId();
                        responseCouponClick();
                    }
                });
                if (list != null && !list.isEmpty()) {
                    if (vipFlag != 1 || UserCacheManage.get().getVipFlag() != 1) {
                        mTvCouponCount.setVisibility(View.VISIBLE);
                        mTvCouponCount.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (MoreClickPreventUtil.isDoubleClick()) {
                                    return;
                                }
                                // Coupons can be claimed only when logged in; otherwise a login
                                // dialog is shown instead of the coupon dialog.
                                if (MethodUtil.getInstance().isUserLogin(getActivity())) {
                                    bottomDialog.show(getFragmentManager(), "CouponBottomDialog");
                                } else {
                                    MaterialDialogUtil.showLoginDialog(getActivity(), 1, "登录后才可以领用优惠券!");
                                }
                            }
                        });
                    }
                    mTvCouponCount.setText(context.getResources().getString(R.string.coupon_can_use_count, list.size()));
                    // The first coupon after sorting becomes the default. When this runs from
                    // initHeader, zonePay was just built by getHeaderInfo.
                    zonePay.setCouponId(list.get(0).getCouponId());
                    if (mBooksAdapter != null) {
                        mBooksAdapter.setZonePay(zonePay);
                    }
                }
            }

            @Override
            public void netError() {
            }
        });

    }

    public void setTagId(int tagId) {
        mTagId = tagId;
    }

    public void setmTagName(String mTagName) {
        this.mTagName = mTagName;
    }


    /**
     * Clear all datas and reload the book datas.
     */
    public void reloadBookDatas() {
        // The page counters and the list are reset here.
        mCurrentPage = 1;
        mPageIndex = 1;
        mLoadCount = 0;
        mStoreBookList.clear();
        // The header is requested again as well, so price and purchase state refresh together with
        // the list.
        initHeaderData();

        // The interest source is checked first, then press. Every other source goes through
        // getBookInfos, which chooses its URL again from the topic and home flags.
        if (context.ismFromInterest()) {
            getBooks();
        } else if (context.isFromPress()) {
            getPressBooks();
        } else {
            getBookInfos(mTagId, mCurrentPage);
        }
    }

    /**
     * Requests page mPageIndex, with up to 21 books, for the tag. Both listeners first end the
     * load-more footer and the spinner, so loading can continue after an error or an error
     * response. A good body is decrypted, appended by parseBooks, merged with download state and
     * redrawn.
     */
    private void getBooks() {
        String url = URLS.GET_BOOKS_BY_TAGID + "/" + mTagId + "?page=" + mPageIndex + "&rows=" + 21;

        MxrRequest mxrRequest = new MxrRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                mBooksView.loadMoreComplete();
                stopLoadingAni();
                if (ResponseHelper.isErrorResponse(response)) {
                    return;
                }

                String decryptedStr = Cryption.decryption(response.optString("Body"));

                parseBooks(decryptedStr);
                refreshBookState();
                mBooksAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mBooksView.loadMoreComplete();
                stopLoadingAni();
                MXRDebug.printServerError(error, URLS.GET_BOOK_INFOS);
            }
        });
        VolleyManager.getInstance().addRequest(mxrRequest);
    }

    /**
     * Requests page mPageIndex of up to 21 books for a press id. The flow matches getBooks, except
     * that the decrypted body is parsed as a bare array.
     */
    private void getPressBooks() {
        String url = URLS.BASIC_URL + "/core/book/display/getBookInfoByPressId?pressId=" + mTagId + "&pageNo=" + mPageIndex + "&pageSize=" + 21;

        MxrRequest mxrRequest = new MxrRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                mBooksView.loadMoreComplete();
                stopLoadingAni();
                if (ResponseHelper.isErrorResponse(response)) {
                    return;
                }

                String decryptedStr = Cryption.decryption(response.optString("Body"));

                parsePressBooks(decryptedStr);
                refreshBookState();
                mBooksAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mBooksView.loadMoreComplete();
                stopLoadingAni();
                MXRDebug.printServerError(error, URLS.GET_BOOK_INFOS);
            }
        });
        VolleyManager.getInstance().addRequest(mxrRequest);
    }

    private void showLoadFailView() {
        // Delegates to the host activity, which owns the failure view.
        context.showLoadFailView();

    }

    /**
     * Parses the getBookInfos body, an object holding hasNextPage and list. Paging is decided
     * before the list is read. Example: page 1 with hasNextPage true and 9 items sets mCurrentPage
     * to 2 and appends 9 books; a page without a next page marks the view no-more even if it had
     * items. A JSON error is printed and keeps whatever was appended before it.
     */
    private void parseBookData(String decryptedStr) {
        try {
            JSONObject jsonObject = new JSONObject(decryptedStr);
            boolean isNextPage = jsonObject.optBoolean("hasNextPage");
            if (isNextPage) {
                mCurrentPage++;
                mBooksView.loadMoreComplete();
            } else {
                mBooksView.setNoMore(true);
            }
            JSONArray jsonArray = jsonObject.optJSONArray("list");

            if (jsonArray == null || jsonArray.length() <= 0) {


                return;
            }

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jb = jsonArray.optJSONObject(i);
                // ARUtil builds each StoreBook from the entry, so this source's field mapping
                // lives there rather than in this class.
                StoreBook book = ARUtil.getInstance().parseStoreBook(jb);
                mStoreBookList.add(book);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Parses the interest body, an object holding total and list. mCount takes total on every
     * page, and mLoadCount grows by the page length. Example: total 50 with 21 per page gives 21,
     * then 42, then 50, and the next load-more sets no-more. An empty list returns before
     * mLoadCount changes.
     */
    private void parseBooks(String decryptedStr) {
        try {

            JSONObject jsonObject = new JSONObject(decryptedStr);
            mCount = jsonObject.optInt("total");
            JSONArray jsonArray = jsonObject.optJSONArray("list");

            if (jsonArray == null || jsonArray.length() <= 0) {


                return;
            }
            mLoadCount += jsonArray.length();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jb = jsonArray.optJSONObject(i);
                StoreBook storeBook = new StoreBook();
                storeBook.setBookCategory(jb.optInt("bookCategory"));
                storeBook.setCoverImagePath(JSONObjectHelper.optString(jb, "bookCoverURL"));
                // The real icon path joins the encoded cover URL with the date string of the
                // book's create date, which this parser does not set from the response.
                storeBook.setBookIconRealPath(MethodUtil.getInstance().encode(storeBook.getCoverImagePath()) + ARUtil.getInstance().getDateString(storeBook.getCreateDate()));
                storeBook.setGUID(JSONObjectHelper.optString(jb, "bookGUID"));
                storeBook.setBookName(JSONObjectHelper.optString(jb, "bookName"));
                storeBook.setVipFlag(jb.optInt("vipFlag"));
                mStoreBookList.add(storeBook);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the press body, a bare JSON array. An empty array is this source's end signal and
     * sets no-more, which is why onLoadMore requests press pages without checking a count. Field
     * names follow this endpoint (bookIconUrl, bookGuid), and the description is kept as well.
     */
    private void parsePressBooks(String decryptedStr) {
        try {

            JSONArray jsonArray = new JSONArray(decryptedStr);

            if (jsonArray == null || jsonArray.length() <= 0) {
                mBooksView.setNoMore(true);

                return;
            }
            mLoadCount += jsonArray.length();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jb = jsonArray.optJSONObject(i);
                StoreBook storeBook = new StoreBook();
                storeBook.setCoverImagePath(JSONObjectHelper.optString(jb, "bookIconUrl"));
                storeBook.setBookIconRealPath(MethodUtil.getInstance().encode(storeBook.getCoverImagePath()) + ARUtil.getInstance().getDateString(storeBook.getCreateDate()));
                storeBook.setGUID(JSONObjectHelper.optString(jb, "bookGuid"));
                storeBook.setBookName(JSONObjectHelper.optString(jb, "bookName"));
                storeBook.setVipFlag(jb.optInt("vipFlag"));
                storeBook.setBookDesc(JSONObjectHelper.optString(jb, "bookDesc"));
                mStoreBookList.add(storeBook);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Merges the books stored in the database into the visible list by GUID, at a cost of stored
     * books times list size. A stored book that needs an update first gets state -2 in memory. A
     * match at 100 percent or more becomes state 3, so a book needing an update at 100 percent
     * still shows 3. Otherwise the percent is recomputed from the download cache and the stored
     * state is copied. Null or empty storage leaves the list unchanged.
     */
    private void refreshBookState() {
        List<Book> bookList = MXRDBManager.getInstance(context).getAllBooks();

        if (bookList == null || bookList.size() == 0) {
            return;
        }

        for (Book book : bookList) {

            if (book.isNeedUpdate()) {
                book.setLoadState(-2);
            }

            for (int i = 0; i < mStoreBookList.size(); i++) {
                StoreBook storeBook = mStoreBookList.get(i);
                if (book.getGUID().equals(storeBook.getGUID())) {
                    if (book.getDownloadPercent() >= 100f) {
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
     * Computes the percent from the cached bytes, capped at the book size. Example: 30 of 120
     * bytes gives 25.0, and 150 cached against 120 is capped to 120, giving 100.0. Zero cached
     * bytes or a zero size gives 0.
     */
    private void resetDownloadPercent(Book book) {
        if (book.getDownloadPercent() < 100f) {
            long downloadSize = DownloadHelper.getInstance().getCachedProgressData(book.getGUID());
            if (downloadSize > book.getBookSize()) {
                downloadSize = book.getBookSize();
            }
            if (downloadSize != 0 && book.getBookSize() != 0) {
                book.setDownloadPercent((float) downloadSize * 100 / book.getBookSize());
            } else {
                book.setDownloadPercent(0f);
            }
        } else {
            book.setDownloadPercent(100f);
        }
    }

    @Override
    public void onUpdateQueueView() {
        // Re-merges the whole list with storage, then redraws through mHandler so that
        // notifyDataSetChanged runs on the handler's thread, whichever thread calls this.
        refreshBookState();
        mHandler.sendEmptyMessage(HANDLER_BOOK_STATE_REFRESH);
    }

    @Override
    public void onDownLoading(LoadInfor loadinfor) {

        // Takes the percent from the cached bytes, capped at the book size, and then limits it to
        // 99.9 so that only onDownloadSuccessful shows 100. Example: 99,950 of 100,000 bytes is
        // 99.95, which is shown as 99.9. A zero book size gives 0.
        if (loadinfor == null) {
            return;
        }

        long downloadSize = DownloadHelper.getInstance().getCachedProgressData(loadinfor.getBookGUID());

        if (downloadSize > loadinfor.getBookSize()) {
            downloadSize = loadinfor.getBookSize();
        }

        float percent = loadinfor.getBookSize() != 0 ? (float) downloadSize * 100 / loadinfor.getBookSize() : 0f;
        if (percent > 99.9f) {
            percent = 99.9f;
        }

        if (mStoreBookList.isEmpty()) {
            return;
        }

        for (StoreBook storeBook : mStoreBookList) {
            // Finished books are skipped, so a late progress event cannot move a book from state 3
            // back to 2. Only the first match by GUID is updated.
            if (storeBook.getLoadState() == 3) {
                continue;
            }
            if (loadinfor.getBookGUID().equals(storeBook.getGUID())) {
                storeBook.setDownloadPercent(percent);
                storeBook.setLoadState(2);
                break;
            }
        }

        mHandler.sendEmptyMessage(HANDLER_BOOK_STATE_REFRESH);
    }

    @Override
    public void onDownloadSuccessful(LoadInfor loadinfor) {
        // Marks the first book with the GUID as finished, at 100 percent and state 3. If it was
        // already finished, the method returns without posting a refresh.
        for (StoreBook storeBook : mStoreBookList) {
            if (storeBook.getGUID().equals(loadinfor.getBookGUID())) {
                if (storeBook.getLoadState() == 3) {
                    return;
                }
                storeBook.setDownloadPercent(100f);
                storeBook.setLoadState(3);
                break;
            }
        }

        mHandler.sendEmptyMessage(HANDLER_BOOK_STATE_REFRESH);
    }

    private void getBookInfos(int id, int page) {
        // With no network, the activity's failure view is shown and no request is sent.
        if (ConnectServerFacade.getInstance().checkNetwork(context) == null) {
            showLoadFailView();
            return;
        }

        String url = "";

        // Topic-like sources use the topic books path with 9 rows. Home floors add the encrypted,
        // Base64-encoded login user id, the device id and the activity's extra parameters. Any
        // other source uses the plain book-info URL.
        if (context.isSepecialTopic() || context.isMessageCenter() || context.isFromDynamic() || context.isFromMoney()) {
            url = URLS.SPECIAL_TOPIC_BOOK_URL + "/" + id + "/books?rows=9&page=" + page;
        } else if (context.isFromHome()) {
            int userID = MXRDBManager.getInstance(context).getLoginUserID();
            String deviceId = DBUserManager.getInstance().getDeviceId(context, String.valueOf(userID));
            byte[] bytes = Cryption.encryption(String.valueOf(userID), true);
            if (bytes != null) {
                url = URLS.GET_FLOOR_BOOKS + id + "?uid=" + Base64.encode(bytes) + "&deviceId=" + deviceId + "&rows=9" + "&page=" + page + context.getHomePageParam();

            }
        } else {
            url = URLS.GET_BOOK_INFOS + "?id=" + id + "&page=" + page;
        }


        MxrRequest mxrRequest = new MxrRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Unlike the other two list paths, this one does not end the footer here;
                // parseBookData does that when a next page exists.
                stopLoadingAni();
                if (ResponseHelper.isErrorResponse(response)) {
                    return;
                }
                String decryptedStr = Cryption.decryption(response.optString("Body"));

                parseBookData(decryptedStr);
                refreshBookState();
                mBooksAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure here shows the activity's failure view, while the interest and press
                // paths only log.
                stopLoadingAni();
                showLoadFailView();
                MXRDebug.printServerError(error, URLS.GET_BOOK_INFOS);
            }
        });
        VolleyManager.getInstance().addRequest(mxrRequest);

    }


    /**
     * Returns 0 until the header response arrives, and for sources that do not read price.
     */
    public int getTopicPrice() {
        return price;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Interest sources request another page while mLoadCount is below mCount, and otherwise
        // mark no-more. Press sources always request the next page and stop on an empty array.
        // Other sources fetch mCurrentPage only after parseBookData has moved it past 1, which
        // means the first page reported hasNextPage.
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
     * @description 解析主题信息
     */
    private void getHeaderInfo() {
        // File.separator is "/" on Android, giving the topic path followed by the id.
        String url = URLS.SPECIAL_TOPIC_BOOK_URL + File.separator + mTagId;
        MxrRequest mxrRequest = new MxrRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Loads the topic metadata. Errors and error responses are ignored and leave the
                // previous header state. The id, title, description and cover are read for every
                // source; price, VIP and purchase fields are read only for topic and
                // message-center sources.
                if (ResponseHelper.isErrorResponse(response)) {
                    return;
                }

                String decryptedStr = Cryption.decryption(response.optString("Body"));//获取主题信息请求成功
                MXRDebug.print(decryptedStr);
                JSONObject obj;
                try {
                    obj = new JSONObject(decryptedStr);
                    mId = obj.optInt("id");
                    mTitle = obj.optString("name");
                    mSpecialDesc = obj.optString("desc");
                    mSpecialIcon = obj.optString("cover");
                    if (context.isSepecialTopic() || context.isMessageCenter()) {
                        price = obj.optInt("price");
                        priceOld = obj.optInt("priceOld");
                        priceType = obj.optInt("priceType");
                        bookAveragePrice = obj.optInt("bookAveragePrice");
                        if (obj.has("bookNum")) {
                            bookNum = obj.optInt("bookNum");
                        }
                        hasBuy = obj.optBoolean("hasBuy");
                        // getInt throws when the key is absent, so for these sources a body
                        // without vipFlag goes to the catch before the toolbar, ZonePay and
                        // initHeader are updated.
                        vipFlag = obj.getInt("vipFlag");
                    }
                    purchaseType = obj.optInt("purchaseType");
                    // Example: purchaseType 2 with hasBuy false gives false; 2 with hasBuy true,
                    // or any other type, gives true.
                    mBooksAdapter.setDownloadLicence(!(purchaseType == 2 && !hasBuy));
                    if (context.isFromMoney()) {
                        context.getBooksActivityToolbar().setTitle(R.string.my_mxb_balance);
                    } else {
                        context.getBooksActivityToolbar().setTitle(mTitle);
                    }

                    // A new object on every header load, so a reload or a VIP result drops the
                    // coupon id until initHeader fetches coupons again.
                    zonePay = new ZonePay();
                    zonePay.setBookAveragePrice(bookAveragePrice);
                    zonePay.setBookNum(bookNum);
                    zonePay.setId(mTagId);
                    zonePay.setName(mTitle);
                    zonePay.setPrice(price);
                    zonePay.setPriceOld(priceOld);
                    zonePay.setPriceType(priceType);
                    if (mBooksAdapter != null) {
                        mBooksAdapter.setZonePay(zonePay);
                    }

                    initHeader();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        VolleyManager.getInstance().addRequest(mxrRequest);
    }


    @Override
    public void onDestroy() {
        // Drops pending refresh and pay messages so that none reach the fragment after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Guards against rapid repeated taps. The pay button shows only a toast for a VIP topic
        // when the user is VIP; otherwise it logs an analytics event and fetches the balance,
        // which leads to the pay dialog. The VIP button opens the VIP page for result 202.
        if (MoreClickPreventUtil.isDoubleClick())//防快速点击
            return;
        int id = v.getId();
        if (id == R.id.tv_zone_pay) {
            if (vipFlag == 1 && UserCacheManage.get().getVipFlag() == 1) {
                Toast.makeText(getActivity(), "请点图书下载哦。", Toast.LENGTH_SHORT).show();
                return;
            } else {
                MobclickAgent.onEvent(getActivity(), "x_arkw_zqfm_yhgm");
                getMxz();//支付
            }
        } else if (id == R.id.tv_vip) {
            Postcard postcard = ARouter.getInstance()
                    .build("/userinfo/VipPackageActivity");
            // Completion resolves the route's destination class, so the page can be started with a
            // plain Intent and a result delivered to this fragment.
            LogisticsCenter.completion(postcard);
            Class<?> mDatalistActivityClass = postcard.getDestination();
            startActivityForResult(new Intent(getContext(), mDatalistActivityClass), 202);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the VIP page reloads the header so the VIP texts and download licence
        // reflect the new status. Request code 1 from the login screen is not handled here.
        if (requestCode == 202) {
            initHeaderData();
        }
    }

    /**
     * Fetches the user's balance using the encrypted, Base64-encoded user id in the URL, with line
     * breaks stripped from the encoding before it is appended. On success userMXZ, or 0 if absent,
     * goes to showPayDialog. Error responses and network errors show a retry toast, and every path
     * dismisses the spinner.
     */
    public void getMxz() {
        startLoadingAni();
        int userId = MXRDBManager.getInstance(getActivity()).getLoginUserID();
        byte[] uId = Cryption.encryption(String.valueOf(userId), true);
        String userIdEncoder = Base64.encode(uId).replace("\r", "").replace("\n", "");
        String url = URLS.GET_USER_INFO + userIdEncoder;

        MxrRequest mxrRequest = new MxrRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                if (ResponseHelper.isErrorResponse(response, getActivity())) {
                    Toast.makeText(context, "访问异常，请重试", Toast.LENGTH_SHORT).show();
                    stopLoadingAni();
                    return;
                }
                String decryptedStr = Cryption.decryption(response.optString("Body"));
                try {
                    JSONObject jsonObject = new JSONObject(decryptedStr);
                    int mxz = jsonObject.optInt("userMXZ");
                    showPayDialog(mxz);
                    stopLoadingAni();
                } catch (JSONException e) {
                    e.printStackTrace();
                    stopLoadingAni();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "访问异常，请重试", Toast.LENGTH_SHORT).show();
                stopLoadingAni();
            }
        });
        VolleyManager.getInstance().addRequest(mxrRequest);
    }

    public void showPayDialog(int mxz) {
        // When not logged in, opens quick login with type 1 and request code 1 instead of paying.
        if (!MethodUtil.getInstance().isUserLogin(getActivity())) {
            // 然后要跳转到登陆界面
            Intent intent = new Intent(getActivity(), MobileQuickLoginActivity.class);
            intent.putExtra("type", 1);
            startActivityForResult(intent, 1);
            getActivity().overridePendingTransition(R.anim.anim_login_up, 0);
        } else {

            // The dialog receives the price fields, the balance, the topic id and title from the
            // header, the handler for the success message, and the chosen coupon id. It is added
            // with commitAllowingStateLoss so it can open from a network callback that arrives
            // late.
            ZonePayDialog dialog = ZonePayDialog.newInstance();
            dialog.setPrice(price, priceOld, priceType, bookAveragePrice, bookNum, mxz);
            dialog.setmTagId(mId);
            dialog.setmTagName(mTitle);
            dialog.setmHandler(mHandler);
            dialog.setCouponId(couponId);
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(dialog, "zonePayDialog");
            fragmentTransaction.commitAllowingStateLoss();
            fragmentTransaction.show(dialog);
        }
    }


    /**
     * 优惠券相应点击后触发此方法
     */
    public void responseCouponClick() {
        // Goes through performClick, so onClick's double-tap guard and VIP check apply. If no
        // listener was set because the topic is already bought, nothing happens.
        mTvZonePay.performClick();
    }


    /**
     * Static, with a weak reference, so the handler and its queued messages do not hold the
     * fragment strongly. Messages that arrive after the fragment has been collected are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<BooksPageFragment> weakReference;

        private MyHandler(BooksPageFragment booksPageFragment) {
            weakReference = new WeakReference<>(booksPageFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (weakReference.get() == null || msg == null) {
                return;
            }
            weakReference.get().handleMyMessage(msg);
        }
    }
}
