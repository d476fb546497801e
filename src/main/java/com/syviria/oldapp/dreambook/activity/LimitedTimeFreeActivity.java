/*
 * Shows books that are free for a limited time, with a countdown header and a per-book download
 * button. onCreate registers the activity as a download listener, builds the list, then requests
 * the remaining free time. Only a parsed time response goes on to request page 1 of books, and
 * later pages come from load-more. A background thread posts one TIME_COUNT message per second to
 * the main-thread handler, which steps the day/hour/minute/second fields down. Each
 * LimitedTimeBook row has a StoreBook at the same index, which holds download state that download
 * callbacks and the database keep in step.
 */
package com.syviria.oldapp.dreambook.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.mcl.Log;
import com.syviria.network.utils.LoadImageHelper;
import com.syviria.oldapp.dreambook.adapter.LimitedBookAdapter;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.IDownloadListener;
import com.syviria.oldapp.dreambook.model.LimitedTimeBook;
import com.syviria.oldapp.dreambook.model.LoadInfor;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.service.UpdateService;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.BookDetailUtils;
import com.syviria.oldapp.dreambook.util.ConversionUtils;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.DateUtils;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.downloader.DownloadHelper;
import com.syviria.oldapp.dreambook.util.downloader.MXRDownloadManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.util.unlock.UnlockBook;
import com.syviria.oldapp.dreambook.view.dialog.VipLimitedTipDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description：限时免费
 */

@Route(path =  "/oldApp/LimitedTimeFreeActivity")
public class LimitedTimeFreeActivity extends FragmentActivity implements IDownloadListener, XRecyclerView.LoadingListener, View.OnClickListener, BookDetailUtils.BookDetail {

    private ImageView zoneBack;    //头部布局后退箭头
    private TextView tv_buy_vip;    //开通VIP
    private LinearLayout ll_purchasevip;


    private XRecyclerView limitedBooksView;
    private LimitedBookAdapter mLimitedBookAdapter;
    /**
     * Rows for the adapter, appended one page at a time; parseBookData converts only the tail past
     * mStoreBookList's size, so index i here matches index i in mStoreBookList.
     */
    public ArrayList<LimitedTimeBook> mLimitedBookList = new ArrayList<>();
    /**
     * Next page to request. parseBookData increments it only when the server says the page is not
     * the last, so onLoadMore treats a value of 1 as "first page not loaded yet".
     */
    public int mCurrentPage = 1;
    private String remainTime;
    /**
     * Countdown parts, seeded by setData from DateUtils.formatTime2 and decremented by computeTime
     * once per tick.
     */
    private long mDay, mHour, mMin, mSecond;//天，小时，分钟，秒
    /**
     * Remaining free time as parsed from the server; static, so it is shared by every instance of
     * this activity.
     */
    public static long time_long;
    private TextView tvDay, tvH, tvM, tvS, limitedEndTxt;
    /**
     * Loop condition for the ticker thread in startRun; set false when the countdown reaches zero
     * and in onDestroy.
     */
    private boolean isRun = true;
    private RelativeLayout rlNoContent, rlTitleSpan;
    public ArrayList<StoreBook> mStoreBookList = new ArrayList<>();

    /**
     * Once true, TIME_COUNT messages are ignored and download taps skip the VIP check and go
     * straight to downloadPress.
     */
    private boolean isLimitFreeOver = false;

    private VipLimitedTipDialog vipLimitedTipDialog;
    private View topView;

    /**
     * Message code for redrawing the list after download state changes.
     */
    private static final int HANDLER_BOOK_STATE_REFRESH = 0;
    @SuppressWarnings("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_BOOK_STATE_REFRESH:
                    if (mLimitedBookAdapter != null) {
                        mLimitedBookAdapter.notifyDataSetChanged();
                    }
                    break;
                // TIME_COUNT is declared further down with the value 1.
                case TIME_COUNT:
                    if (isLimitFreeOver) {
                        break;
                    }
                    // The fields are decremented before display, so the first tick, one second
                    // after startRun, already shows one second less than the server value.
                    computeTime();

                    tvDay.setText("" + mDay);

                    // Each part is padded to two digits; a day count of 100 or more is shown in
                    // full.
                    if (mDay < 10) {
                        tvDay.setText("0" + mDay);
                    } else {
                        tvDay.setText("" + mDay);
                    }
                    if (mHour < 10) {
                        tvH.setText("0" + mHour);
                    } else {
                        tvH.setText("" + mHour);
                    }
                    if (mMin < 10) {
                        tvM.setText("0" + mMin);
                    } else {
                        tvM.setText("" + mMin);
                    }
                    if (mSecond < 10) {
                        tvS.setText("0" + mSecond);
                    } else {
                        tvS.setText("" + mSecond);
                    }

                    // Reached on the tick that steps, for example, 0d 0h 0m 1s down to all zeros;
                    // this branch ends the free period on screen and in the adapter.
                    if (mDay == 0 && mHour == 0 && mMin == 0 && mSecond == 0) {
                        isLimitFreeOver = true;
                        // The ticker thread may still post one more message after its current
                        // sleep; the isLimitFreeOver check at the top of this case drops it.
                        isRun = false;
                        rlTitleSpan.setVisibility(View.GONE);
                        limitedEndTxt.setVisibility(View.VISIBLE);
                        tvDay.setText("00");
                        tvH.setText("00");
                        tvM.setText("00");
                        tvS.setText("00");

                        mLimitedBookAdapter.setLimitFreeOver(isLimitFreeOver);
                    }

                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.syviria.oldapp.dreambook.R.layout.activity_limited_time_free);
        // Registered before any download can start, under the class name, which is the same key
        // onDestroy uses to unregister.
        MXRDownloadManager.getInstance(this).registerDownloadListener(
                getClass().getName(), this);
        // initView must run before getLimitedTime, because the response handlers use the header
        // views and the adapter it creates.
        initView();
        getLimitedTime();
    }

    public void initView() {

        tv_buy_vip = (TextView) findViewById(com.syviria.oldapp.dreambook.R.id.tv_buy_vip);
        ll_purchasevip = (LinearLayout) findViewById(com.syviria.oldapp.dreambook.R.id.ll_purchasevip);

        topView = findViewById(com.syviria.oldapp.dreambook.R.id.al_top_view);
        // The top view is shown only when SDK_INT is above 19; on 19 and below it is hidden.
        if (Build.VERSION.SDK_INT > 19) {
            topView.setVisibility(View.VISIBLE);
        } else {
            topView.setVisibility(View.GONE);
        }

        zoneBack = (ImageView) findViewById(com.syviria.oldapp.dreambook.R.id.zone_back);
        zoneBack.setOnClickListener(this);
        ll_purchasevip.setOnClickListener(this);


        limitedBooksView = (XRecyclerView) findViewById(com.syviria.oldapp.dreambook.R.id.limited_time_books);

        // The countdown views live in this inflated header, not in the activity layout, so they
        // are looked up on the header view itself.
        View limitedTimeFreeHeadView = LayoutInflater.from(this).inflate(com.syviria.oldapp.dreambook.R.layout.limited_time_free_head_view_layout, null, false);
        tvDay = (TextView) limitedTimeFreeHeadView
                .findViewById(com.syviria.oldapp.dreambook.R.id.tv_day);
        tvH = (TextView) limitedTimeFreeHeadView.findViewById(com.syviria.oldapp.dreambook.R.id.tv_h);
        tvM = (TextView) limitedTimeFreeHeadView.findViewById(com.syviria.oldapp.dreambook.R.id.tv_m);
        tvS = (TextView) limitedTimeFreeHeadView.findViewById(com.syviria.oldapp.dreambook.R.id.tv_s);
        rlTitleSpan = (RelativeLayout) limitedTimeFreeHeadView.findViewById(com.syviria.oldapp.dreambook.R.id.rl_title_span);
        limitedEndTxt = (TextView)limitedTimeFreeHeadView.findViewById(com.syviria.oldapp.dreambook.R.id.limited_end_txt);
        limitedBooksView.addHeaderView(limitedTimeFreeHeadView);

        rlNoContent = (RelativeLayout)this.findViewById(com.syviria.oldapp.dreambook.R.id.rl_no_content);

        limitedBooksView.setLoadingMoreFooterText("");
        limitedBooksView.setLoadingMoreProgressStyle(2);
        limitedBooksView.setLoadingListener(this);
        // With pull-to-refresh off, onLoadMore is the only thing that pages; onRefresh is left
        // empty.
        limitedBooksView.setPullRefreshEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        limitedBooksView.setLayoutManager(linearLayoutManager);
        mLimitedBookList.clear();
        // The adapter receives both lists, which parseBookData later appends to before calling
        // notifyDataSetChanged.
        mLimitedBookAdapter = new LimitedBookAdapter(this, mLimitedBookList, mStoreBookList);
        limitedBooksView.setAdapter(mLimitedBookAdapter);

        mLimitedBookAdapter.setVipLimitFreeViewHolderInterface(new LimitedBookAdapter.VipLimitFreeViewHolderInterface() {
            @Override
            public void onCoverClicked(LimitedTimeBook entity) {
                goBookDetail(entity);

            }

            @Override
            public void onDownLoadClicked(LimitedTimeBook entity, StoreBook storeBook) {
                // After the free period ends, any tap downloads normally. While it lasts, a VIP
                // flag of 0 shows the VIP upsell dialog, and any other value downloads for free;
                // each branch records its own statistics action.
                if (isLimitFreeOver) {
                    downloadPress(storeBook);
                }else {
                    if (UserCacheManage.get().getVipFlag() == 0) {
                        DataStatistics.getInstance(LimitedTimeFreeActivity.this).addUmengAction("x_arkw_vip_xsmf_ljkt");
                        // A new dialog is built on each tap and kept in a field so its two
                        // callbacks can dismiss it.
                        vipLimitedTipDialog = new VipLimitedTipDialog(LimitedTimeFreeActivity.this);
                        vipLimitedTipDialog.setClickListener(new VipLimitedTipDialog.ClickListenerInterface() {
                            @Override
                            public void doConfirm() {
                                //跳转vip购买界面
                                ARouter.getInstance().build("/userinfo/VipPackageActivity").navigation();
                                vipLimitedTipDialog.dismiss();

                            }

                            @Override
                            public void doClose() {
                                vipLimitedTipDialog.dismiss();
                            }
                        });
                        vipLimitedTipDialog.show();
                    } else {
                        //vip 免费下载
                        DataStatistics.getInstance(LimitedTimeFreeActivity.this).addUmengAction("x_arkw_vip_xsmf_mfxz");
                        downloadPress(storeBook);
                    }
                }
            }
        });
    }

    /**
     * Returns true only when a download started here is running and the tapped book has the same
     * GUID as mStoreBook. When a download is running and both GUIDs are non-null, the remembered
     * book is always paused, even if a different book was tapped. In that case it returns false,
     * so downloadPress starts the new book: tapping A twice pauses A, while tapping A then B
     * pauses A and starts B.
     */
    private boolean pauseDownload(StoreBook storeBook) {
        if (mStoreBook != null && storeBook != null && download_start) {
            String mStoreBookGUID = mStoreBook.getGUID();
            String storeBookGUID = storeBook.getGUID();
            if (mStoreBookGUID != null && storeBookGUID != null) {
                MXRDownloadManager.getInstance(this).ctrlDownloadToPause(mStoreBook.getGUID(), false);
                download_start = false;
                if (mStoreBookGUID.equals(storeBookGUID)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Second tap on the book being downloaded pauses it. Otherwise it offers an app update when
     * one is required, fetches details first for load states -1 and 4, or unlocks and downloads
     * directly.
     */
    public void downloadPress(StoreBook storeBook) {
        if (pauseDownload(storeBook)) {
            return;// do nothing
        }
        // Remembered before any branch so that onDetailSuccess, onDownloadSuccessful and the next
        // pauseDownload can refer to it.
        mStoreBook = storeBook;

        if (storeBook.isAppNeedUpdate()
                && !TextUtils.isEmpty(storeBook.getAppDownloadPath())) {
            showDownloadAppDialog(storeBook.getAppDownloadPath(), false);
            return;
        }

        // For these two states, download_start is not set here; onDetailSuccess sets it once the
        // detail request succeeds and the unlock starts.
        if (storeBook.getLoadState() == -1
                || storeBook.getLoadState() == 4) {
            BookDetailUtils.getBookDetail(storeBook.getGUID(), this, false);
            DataStatistics.getInstance(this).Reading_page_pressDownload();
            return;
        }
        // 第一步 解锁图书
        mUnlockBook = new UnlockBook(this, storeBook);
        mUnlockBook.unLockAndDownload(6);
        download_start = true;

    }

    /**
     * Does nothing for an empty path. needInstall true leaves the dialog body empty. The positive
     * button starts UpdateService with the path and SEARCH_ACTIVITY (1) as extras.
     */
    public void showDownloadAppDialog(final String appDownloadPath, boolean needInstall) {
        if (!TextUtils.isEmpty(appDownloadPath)) {
            mCurrentDialog = MaterialDialogUtil.getDialogCtrlView(this);
            String content = "";
            content = needInstall ? "" : getResources().getString(
                    com.syviria.oldapp.dreambook.R.string.download_app_content);
            ((MaterialDialog) mCurrentDialog).getBuilder()
                    .cancelable(false)
                    .title(getResources().getString(com.syviria.oldapp.dreambook.R.string.update_message))
                    .titleGravity(GravityEnum.CENTER)
                    .content(content)
                    .positiveText(getResources().getString(com.syviria.oldapp.dreambook.R.string.update_now))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    dialog.dismiss();
                    Intent intent = new Intent(
                            LimitedTimeFreeActivity.this,
                            UpdateService.class);
                    intent.putExtra("url", appDownloadPath);
                    intent.putExtra("startActivity",
                            SEARCH_ACTIVITY);
                    startService(intent);
                }
            })
                    .negativeText(getResources().getString(com.syviria.oldapp.dreambook.R.string.update_later))
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    /**
     * Book whose download was last started from this screen; refreshBookState re-points it at the
     * matching list entry.
     */
    private StoreBook mStoreBook = null;
    private UnlockBook mUnlockBook;
    /**
     * True after an unlock-and-download is started; pauseDownload clears it when it pauses.
     */
    private boolean download_start = false;
    private Dialog mCurrentDialog = null; // 显示处在前台的dialog

    private final int SEARCH_ACTIVITY = 1;

    @Override
    public void onDetailSuccess(Book book) {
        if (book != null) {
            StoreBook storeBook = ConversionUtils.bookToStoreBook(book);
            if (mStoreBook != null
                    && mStoreBook.getLoadState() == 4) {
                storeBook
                        .setLoadState(4);
            }
            mUnlockBook = new UnlockBook(this, storeBook);
            mUnlockBook.unLockAndDownload(6);
            download_start = true;
        }
    }

    @Override
    public void onDetailFailed(VolleyError error) {

        // Detail failure only shows a toast; download_start stays as it was.
        Toast.makeText(this,
                getString(com.syviria.oldapp.dreambook.R.string.get_book_detail_fail),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUpdateQueueView() {
        refreshBookState();

        handler.sendEmptyMessage(HANDLER_BOOK_STATE_REFRESH);
    }

    @Override
    public void onDownLoading(LoadInfor loadInfor) {

        if (loadInfor == null) {
            return;
        }

        long cacheSize = DownloadHelper.getInstance().getCachedProgressData(
                loadInfor.getBookGUID());
        if (cacheSize > loadInfor.getBookSize()) {
            cacheSize = loadInfor.getBookSize();
        }
        float changingValue = loadInfor.getBookSize() == 0 ? 0f : (cacheSize) * 100.f / loadInfor.getBookSize();
        if (changingValue > 99.9f) {
            changingValue = 99.9f;
        }
        if (mStoreBookList.isEmpty()) {
            return;
        }


        // Rows in state 3 are skipped so late progress events cannot move them back; only the
        // first row with a matching GUID is updated, in memory and in the database.
        for (StoreBook entity : mStoreBookList) {
            if (entity.getLoadState() == 3) {
                continue;
            } else if (loadInfor.getBookGUID().equals(entity.getGUID())) {
                entity.setDownloadPercent(changingValue);
                entity.setLoadState(2);
                // update database
                MXRDBManager.getInstance(this).updateDownloadPercentForBook(
                        entity.getGUID(), changingValue);
                MXRDBManager.getInstance(this).updateDownloadStateForBook(
                        entity.getGUID(), 2);
                break;
            }
        }

        handler.sendEmptyMessage(HANDLER_BOOK_STATE_REFRESH);

    }

    @Override
    public void onDownloadSuccessful(LoadInfor loadInfor) {

        Log.i("DownLoadBook", "onDownloadSuccessful = ok");
        if (loadInfor != null) {
            if (mStoreBook != null) {
                if (mStoreBook.getGUID().equals(loadInfor.getBookGUID())) {
                    mStoreBook.setDownloadPercent(100);
                    mStoreBook
                            .setLoadState(3);

                }
            }
        }
        handler.sendEmptyMessage(HANDLER_BOOK_STATE_REFRESH);
    }

    public void goBookDetail(LimitedTimeBook book) {

        // Opens the detail screen by route, passing the book GUID and a download source type of 0.
        ARouter.getInstance().build("/oldApp/BookDetailActivity").withString("bookGUID", book.getBookGUID()).withInt("download_source_type", 0).navigation();

    }

    /**
     * Does nothing for null or empty input. If parsing fails, time_long keeps its previous value.
     * A positive value is split by DateUtils.formatTime2 into day, hour, minute and second
     * strings, and the ticker is started. Zero or less shows the ended header with zeros. The
     * adapter flag is updated in both cases.
     */
    public void setData(String remainTime) {
        if (remainTime != null && !"".equals(remainTime)) {
            try {
                time_long = Long.parseLong(remainTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (time_long > 0) {
                isLimitFreeOver = false;
                String[] time = DateUtils.formatTime2(time_long); // 把毫秒转换成倒计时时间
                mDay = Integer.parseInt(time[0]);
                mHour = Integer.parseInt(time[1]);
                mMin = Integer.parseInt(time[2]);
                mSecond=Integer.parseInt(time[3]);
                startRun();
            } else {
                isLimitFreeOver = true;
                rlTitleSpan.setVisibility(View.GONE);
                limitedEndTxt.setVisibility(View.VISIBLE);
                tvDay.setText("00");
                tvH.setText("00");
                tvM.setText("00");
                tvS.setText("00");
            }
            mLimitedBookAdapter.setLimitFreeOver(isLimitFreeOver);
        }
    }

    /**
     * 每秒发送一次倒计时消息
     */
    private void startRun() {
        // Sleeps first, then posts, so ticks arrive about once per second. After isRun turns
        // false, the loop ends within about one sleep. A caught exception, such as an interrupt,
        // does not stop the loop.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isRun) {
                    try {
                        Thread.sleep(1000);
                        Message msg = Message.obtain();
                        msg.what = TIME_COUNT;
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    private final static int TIME_COUNT = 1;// 显示时间

    /**
     * 倒计时减一秒，依次向分、时、天借位
     */
    private void computeTime() {
        // Borrows downward one unit at a time. Example: 1d 0h 0m 0s becomes second -1, so 59;
        // minute -1, so 59; hour -1, so 23; day 0. The result is 0d 23h 59m 59s. Days are not
        // bounded here; the handler detects the all-zero state.
        mSecond--;
        if (mSecond < 0) {
            mMin--;
            mSecond = 59;
            if (mMin < 0) {
                mMin = 59;
                mHour--;
                if (mHour < 0) {
                    mHour = 23;
                    mDay--;
                }
            }
        }
    }


    /**
     * 获取限时免费时间
     */
    private void getLimitedTime() {
        // Without a network nothing is requested, so neither the countdown nor the book list
        // loads.
        if (ConnectServerFacade.getInstance().checkNetwork(this) == null) return;
        String url = URLS.GET_LIMITED_TIME;
        MxrRequest request = new MxrRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response)) {
                    return;
                }
                String body = response.optString("Body");
                // The Body field is encrypted text; Cryption.decryption turns it back into JSON
                // before parsing.
                body = Cryption.decryption(body);
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String imageUrl = jsonObject.optString("imageUrl");
                    remainTime = jsonObject.optString("remainTime");
                    // getString throws JSONException when either advert field is missing, which
                    // skips everything below, including the book request.
                    String advertImageUrl = jsonObject.getString("advertImageUrl");
                    String advertText = jsonObject.getString("advertText");
                    TextUtils.isEmpty(imageUrl);
                    if (!TextUtils.isEmpty(remainTime)) {

                        limitedEndTxt.setVisibility(View.GONE);
                        rlTitleSpan.setVisibility(View.VISIBLE);
                        setData(remainTime);

                    } else {
                        // The adapter's free-over flag is not set on this path; the book response
                        // that follows applies it.
                        rlTitleSpan.setVisibility(View.GONE);
                        limitedEndTxt.setVisibility(View.VISIBLE);

                        isLimitFreeOver = true;
                    }
                    // The VIP banner is shown only when the server sends non-empty advert text.
                    if (!TextUtils.isEmpty(advertText)) {
                        ll_purchasevip.setVisibility(View.VISIBLE);
                        tv_buy_vip.setText(" ");
                    }
                    if (!TextUtils.isEmpty(advertImageUrl)) {
                        // The banner background is set asynchronously once the image loads; a null
                        // resource leaves it unchanged.
                        SimpleTarget simpleTarget = new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                if (resource != null) {
                                    ll_purchasevip.setBackground(resource);
                                }
                            }
                        };
                        LoadImageHelper.getDrawable(LimitedTimeFreeActivity.this,advertImageUrl,simpleTarget);

                    }

                    // Books are requested only after the time is known, so the book response can
                    // apply the right isLimitFreeOver to the adapter.
                    getLimitedTimeBooks(mCurrentPage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Server errors are only logged; the screen keeps its current state.
                MXRDebug.printServerError(error, URLS.GET_LIMITED_TIME);
            }
        });
        VolleyManager.getInstance().addRequest(request);

    }

    /**
     * 限时免费图书列表
     */
    private void getLimitedTimeBooks(int currentPage) {
        if (ConnectServerFacade.getInstance().checkNetwork(this) == null) return;
        // Pages hold 9 books, and the page number is passed as a query parameter.
        String url = URLS.LIMITED_TIME_BOOKS + "?pageNo=" + currentPage + "&" + "pageSize=9";
        MxrRequest request = new MxrRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response)) {
                    return;
                }
                String body = response.optString("Body");
                body = Cryption.decryption(body);

                // Order matters: parsing appends rows and their StoreBooks, refreshBookState fills
                // their download state from the database, and only then is the list redrawn.
                parseBookData(body);
                refreshBookState();
                mLimitedBookAdapter.notifyDataSetChanged();
                mLimitedBookAdapter.setLimitFreeOver(isLimitFreeOver);

                limitedBooksView.loadMoreComplete();


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.printServerError(error, URLS.LIMITED_TIME_BOOKS);
            }
        });
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * Appends one page of rows. A missing isLastPage counts as false (optBoolean's default), which
     * advances mCurrentPage; a last page disables further loading. The empty-state view is hidden
     * once any row exists and is never shown again here.
     */
    private void parseBookData(String body) {
        try {
            JSONObject inf = new JSONObject(body);
            if (!inf.optBoolean("isLastPage")) {
                mCurrentPage++;
                limitedBooksView.loadMoreComplete();
            } else {
                limitedBooksView.setNoMore(true);
            }
            JSONArray jsonArray = inf.optJSONArray("list");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    LimitedTimeBook limitedTimeBook = new LimitedTimeBook();
                    limitedTimeBook.setBookCoverURL(jsonObject.optString("bookCoverURL"));
                    limitedTimeBook.setBookDesc(jsonObject.optString("bookDesc"));
                    limitedTimeBook.setBookGUID(jsonObject.optString("bookGUID"));
                    limitedTimeBook.setBookName(jsonObject.optString("bookName"));
                    limitedTimeBook.setBookPrice(jsonObject.optInt("bookPrice"));

                    mLimitedBookList.add(limitedTimeBook);
                }
            }

            if(mLimitedBookList.size() != 0){
                rlNoContent.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            if(mLimitedBookList.size() != 0){
                rlNoContent.setVisibility(View.GONE);
            }
        }

        if (mLimitedBookList != null && mLimitedBookList.size() > 0) {
            // Only the rows added by this call are converted. Example: after page 1 both lists
            // hold 9; page 2 makes 18 rows, and subList(9, 18) converts the new 9.
            for (LimitedTimeBook limitedBook : mLimitedBookList.subList(mStoreBookList.size(), mLimitedBookList.size())) {
                if (limitedBook != null) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("bookName", limitedBook.getBookName());
                        jsonObject.put("bookCoverURL", limitedBook.getBookCoverURL());
                        jsonObject.put("bookGUID", limitedBook.getBookGUID());
                        // Each StoreBook is built from a small JSON object holding only the name,
                        // cover URL and GUID, parsed by ARUtil.
                        StoreBook storeBook = ARUtil.getInstance()
                                .parseStoreBook(jsonObject);
                        mStoreBookList.add(storeBook);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * 刷新图书状态
     */
    private void refreshBookState() {
        // Syncs each StoreBook that has a database record. A stored percent of at least 100, or
        // state 3, is written back as state 3 at 100 percent; otherwise the stored state and
        // percent are copied into the row. Rows with no record keep their values.
        for (int i = 0; i < mStoreBookList.size(); i++) {
            StoreBook entity = mStoreBookList.get(i);
            Book dbBook = MXRDBManager.getInstance(this).getBook(entity.getGUID());
            if (dbBook != null) {
                Log.i("DownLoadBook", "2222----dbBook.getLoadState() = " + dbBook.getLoadState() + "----" + dbBook.getBookName());

                // Keeps mStoreBook pointing at the list entry of the remembered book. The
                // next pauseDownload compares the tapped book against that entry.
                if (mStoreBook != null && entity.getGUID() != null
                        && entity.getGUID().equals(mStoreBook.getGUID())) {
                    mStoreBook = entity;
                }
                if (!(dbBook.getDownloadPercent() >= 100.0f) && dbBook.getLoadState()
                        != 3) {
                    MXRDBManager.getInstance(this).updateDownloadStateForBook(entity.getGUID(), dbBook.getLoadState());
                    entity.setLoadState(dbBook.getLoadState());
                    entity.setDownloadPercent(dbBook.getDownloadPercent());
                } else {
                    MXRDBManager.getInstance(this).updateDownloadStateForBook(entity.getGUID(), 3);
                    entity.setLoadState(3);
                    entity.setDownloadPercent(100.f);
                }
                // This runs after either branch, so a finished book keeps whatever percent the
                // database held, while the in-memory row shows 100.
                MXRDBManager.getInstance(this).updateDownloadPercentForBook(entity.getGUID(), dbBook.getDownloadPercent());
            }
        }


    }

    /**
     * Recomputes a Book's percent from cached bytes unless it is already at 100. Cached size is
     * capped at the book size, and either value being 0 gives 0. Example: 50 cached of 200 gives
     * 25.0.
     */
    private void resetDownloadPercent(Book entity) {
        if (entity.getDownloadPercent() < 100.0f) {
            long cacheSize = DownloadHelper.getInstance()
                    .getCachedProgressData(entity.getGUID());
            if (cacheSize > entity.getBookSize()) {
                cacheSize = entity.getBookSize();
            }
            // 防止0不能被除数除尽并防止缓存大小为0
            if (cacheSize == 0 || entity.getBookSize() == 0) {
                entity.setDownloadPercent(0);
            } else {
                entity.setDownloadPercent(
                        (cacheSize) * 100.f / entity.getBookSize());
            }
        } else {
            entity.setDownloadPercent(100f);
        }

    }

    @Override
    public void onClick(View v) {

        // Taps that come too soon after the previous one are dropped.
        if(MoreClickPreventUtil.isDoubleClick()){
            return;
        }
        int id = v.getId();
        if (id == com.syviria.oldapp.dreambook.R.id.zone_back) {
            finish();
        }
        else if (id == com.syviria.oldapp.dreambook.R.id.ll_purchasevip) {

            ARouter.getInstance().build("/userinfo/VipPackageActivity").navigation();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // Stops the ticker loop. Removing all messages drops any queued ticks or redraws that
        // would touch views after destroy.
        isRun = false;
        handler.removeCallbacksAndMessages(null);
        MXRDownloadManager.getInstance(this).unregisterDownloadListener(
                getClass().getName());

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

        // A page value of 1 means no page has been parsed yet, so the footer is just reset. Any
        // other value fetches the next page, which is set by parseBookData.
        if (mCurrentPage != 1) {
            getLimitedTimeBooks(mCurrentPage);
        } else {
            limitedBooksView.loadMoreComplete();
        }
    }

}
