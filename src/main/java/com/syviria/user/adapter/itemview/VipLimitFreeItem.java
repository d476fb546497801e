/*
 * Renders the VIP center's limited-time free module, which shows a title, a day/hour/minute/second
 * countdown and a one-column list of books that can be opened or downloaded. setData turns each
 * detail entry into a StoreBook, syncs those books with the download database and passes both
 * lists to VipLimitFreeAdapter, whose holders call back into onCoverClicked and onDownLoadClicked.
 * Downloads go through UnlockBook, either at once or after a book-detail request. The
 * IDownloadListener callbacks then update mStoreBookList and the database and refresh the adapter
 * through mHandler. EventBus carries the countdown: LimitFreeMsg is posted out, LimitFreeEndMsg
 * ends the promotion and LimitFreeBackMsg releases both registrations.
 */
package com.syviria.user.adapter.itemview;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.VolleyError;
import com.syviria.common.base.BaseItem;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.mcl.Log;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.IDownloadListener;
import com.syviria.oldapp.dreambook.model.LoadInfor;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.service.UpdateService;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.BookDetailUtils;
import com.syviria.oldapp.dreambook.util.ConversionUtils;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.downloader.DownloadHelper;
import com.syviria.oldapp.dreambook.util.downloader.MXRDownloadManager;
import com.syviria.oldapp.dreambook.util.unlock.UnlockBook;
import com.syviria.oldapp.dreambook.view.dialog.VipLimitedTipDialog;
import com.syviria.user.R;
import com.syviria.user.adapter.VipLimitFreeAdapter;
import com.syviria.user.model.entity.LimitFreeBackMsg;
import com.syviria.user.model.entity.LimitFreeEndMsg;
import com.syviria.user.model.entity.LimitFreeMsg;
import com.syviria.user.model.entity.VipCenterDetail;
import com.syviria.user.model.entity.VipCenterList;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * vip中心- 限时免费
 */
public class VipLimitFreeItem extends BaseItem implements View.OnClickListener, VipLimitFreeAdapter.VipLimitFreeViewHolderInterface, BookDetailUtils.BookDetail, IDownloadListener {

    protected TextView tvLimitFreeTitle;
    protected TextView tv_title;
    protected TextView tvDay;
    protected TextView tvS;
    protected TextView tvM;
    protected TextView tvH;
    protected TextView floorMore3;
    protected RelativeLayout rlTitleSpan;
    protected RecyclerView rvLimitFree;
    protected RelativeLayout rlLimitFree;
    protected View rootView;
    /**
     * Static, so every instance shares the last parsed remaining time. A remainTime that fails to
     * parse leaves the value from an earlier call in place.
     */
    public static long time_long = 0;
    private List<VipCenterDetail> limitFreeList = new ArrayList<>();
    private Context mContext;
    private VipLimitFreeAdapter vipLimitFreeAdapter;
    private VipCenterList vipCenterList;
    private boolean isLimitFreeOver = false;
    /**
     * Filled in setData from the non-null detail entries, in their order. The download callbacks
     * change these objects in place, so the adapter sees progress without the list being rebuilt.
     */
    public ArrayList<StoreBook> mStoreBookList = new ArrayList<StoreBook>();
    private final int SEARCH_ACTIVITY = 1;
    /**
     * The book whose download this item started most recently. refreshBookState also overwrites it
     * with the last listed book that has a database record. pauseDownload and onDownloadSuccessful
     * compare against its GUID.
     */
    private StoreBook mStoreBook = null;
    /**
     * Set once UnlockBook has been asked to download mStoreBook. It lets a second tap on the same
     * book pause the download instead of restarting it.
     */
    private boolean download_start = false;
    private UnlockBook mUnlockBook;
    private Dialog mCurrentDialog = null;
    /**
     * Handler() binds to the looper of the thread that builds the item. Message 0, sent from the
     * download callbacks, therefore refreshes the adapter on that thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                vipLimitFreeAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Registers as download listener, keyed by the class name, and subscribes to EventBus. The
     * isRegistered check matters because EventBus rejects registering the same subscriber twice.
     * Only back() releases both registrations.
     */
    public VipLimitFreeItem(Context context, ViewGroup parent, List<Book> mBookList) {
        super(context, parent, R.layout.vip_limit_free_parent);
        mContext = context;
        initView(itemView);
        MXRDownloadManager.getInstance(mContext).registerDownloadListener(getClass().getName(), this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initView(View view) {

        tvLimitFreeTitle = (TextView) view.findViewById(R.id.tv_limit_free_title);
        tv_title = (TextView) view.findViewById(R.id.tv_1);
        tvDay = (TextView) view.findViewById(R.id.tv_day);
        tvH = (TextView) view.findViewById(R.id.tv_h);
        tvM = (TextView) view.findViewById(R.id.tv_m);
        tvS = (TextView) view.findViewById(R.id.tv_s);
        floorMore3 = (TextView) view.findViewById(R.id.floorMore3);
        rlTitleSpan = (RelativeLayout) view.findViewById(R.id.rl_title_span);
        rvLimitFree = (RecyclerView) view.findViewById(R.id.rv_limit_free);
        rlLimitFree = (RelativeLayout) view.findViewById(R.id.rl_limit_free);
        // The adapter starts with the empty lists held now; setData later hands it the filled
        // lists through myNotify.
        vipLimitFreeAdapter = new VipLimitFreeAdapter(mContext, limitFreeList, isLimitFreeOver, mStoreBookList);
        vipLimitFreeAdapter.setVipLimitFreeViewHolderInterface(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 1);
        rvLimitFree.setLayoutManager(gridLayoutManager);
        rvLimitFree.setAdapter(vipLimitFreeAdapter);

        floorMore3.setOnClickListener(VipLimitFreeItem.this);
    }

    /**
     * A null list is ignored, and the module keeps showing its previous data.
     */
    public void setData(VipCenterList vipCenterList) {
        if (vipCenterList != null) {
            this.vipCenterList = vipCenterList;
            setData(this.vipCenterList.getModuleName(),
                    this.vipCenterList.getDetailList(), this.vipCenterList.getRemainTime());
        }
    }

    /**
     * Rebuilds the books and the countdown. Each non-null entry becomes a StoreBook parsed from a
     * JSON object that holds only the name, cover URL and GUID. Null entries and entries that fail
     * to convert are skipped, so mStoreBookList can be shorter than detailList.
     */
    public void setData(String moduleName, List<VipCenterDetail> detailList, String remainTime) {

        tvLimitFreeTitle.setText(moduleName);
        limitFreeList = detailList;
        mStoreBookList.clear();

        if (limitFreeList != null && limitFreeList.size() > 0) {
            for (VipCenterDetail limit : limitFreeList) {
                if (limit != null) {
                    JSONObject js = new JSONObject();
                    try {
                        js.put("bookName", limit.getDetailName());
                        js.put("bookCoverURL", limit.getDetailImage());
                        js.put("bookGUID", limit.getDetailId());
                        StoreBook storeBook = ARUtil.getInstance().parseStoreBook(js);
                        mStoreBookList.add(storeBook);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        // Book states are synced from the database before the adapter is notified, so books
        // already downloaded show as finished on the first draw.
        if (mStoreBookList.size() > 0) {
            refreshBookState();
        }
        vipLimitFreeAdapter.myNotify(limitFreeList, mStoreBookList);
        // A null or empty remainTime leaves the countdown views and the over flag as they were.
        if (remainTime != null && !"".equals(remainTime)) {
            try {
                time_long = Long.parseLong(remainTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // For example, "3600" parses to 3600 and starts the countdown, while "0" or a negative
            // value marks the promotion over at once and shows 00 in all four fields. Registering
            // again here covers the case where back() has already unregistered the item.
            if (time_long > 0) {
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
                isLimitFreeOver = false;
                tv_title.setText(mContext.getText(R.string.vip_limit_free_over_msg));
                // The countdown views travel inside the message, so whichever subscriber receives
                // it can write the ticking time into them.
                LimitFreeMsg msg = new LimitFreeMsg();
                msg.tv_title = tv_title;
                msg.tvDay = tvDay;
                msg.tvH = tvH;
                msg.tvM = tvM;
                msg.tvS = tvS;
                msg.time_remaining = time_long;
                EventBus.getDefault().post(msg);
            } else {
                isLimitFreeOver = true;
                tv_title.setText(mContext.getText(R.string.vip_limit_free_had_over_msg));
                tvDay.setText("00");
                tvH.setText("00");
                tvM.setText("00");
                tvS.setText("00");
                vipLimitFreeAdapter.setLimitFreeOver(isLimitFreeOver);
            }
        }
    }

    /**
     * Ends the promotion in the UI. The item stays registered so back() can still release it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void limitFreeEnd(LimitFreeEndMsg limitFreeEndMsg) {
        isLimitFreeOver = true;
        tv_title.setText(mContext.getText(R.string.vip_limit_free_had_over_msg));
        tvDay.setText("00");
        tvH.setText("00");
        tvM.setText("00");
        tvS.setText("00");
        vipLimitFreeAdapter.setLimitFreeOver(isLimitFreeOver);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void back(LimitFreeBackMsg limitFreeEndMsg) {
        // After this the item gets no countdown or progress events. A later setData with a
        // positive remaining time registers EventBus again, but nothing here registers the
        // download listener again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        MXRDownloadManager.getInstance(mContext).unregisterDownloadListener(getClass().getName());
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped. Only the "more" link is handled: it logs an analytics
        // action and then opens the limited-time free page.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.floorMore3) {
            DataStatistics.getInstance(mContext).addUmengAction("x_arkw_vip_xsmf");
            ARouter.getInstance().build("/oldApp/LimitedTimeFreeActivity")
                    .navigation();
        }
    }

    @Override
    public void onCoverClicked(VipCenterDetail book, StoreBook bookentity) {
        // A null StoreBook ignores the tap.
        if (bookentity != null) {
            ARUtil.getInstance().goBookDetailActivity(mContext, bookentity, 7, false);
        }
    }


    //点击下载
    @Override
    public void onDownLoadClicked(VipCenterDetail vipCenterDetail, final StoreBook storebook, final int pos) {
        MobclickAgent.onEvent(mContext, "x_arkw_vip_mfxz");
        if (storebook != null) {
            // With a vip flag of 1, a book at any position downloads. Otherwise the book at
            // position 0 shows the VIP tip dialog, whose confirm button opens the VIP package
            // page, and books at other positions download as usual.
            int vipFlag = UserCacheManage.get().getVipFlag();
            if (vipFlag == 1) {
                downloadPress(storebook);
            } else if (pos == 0) {
                vipLimitedTipDialog = new VipLimitedTipDialog(mContext);
                vipLimitedTipDialog.setClickListener(new VipLimitedTipDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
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
                downloadPress(storebook);
            }
        }
    }

    /**
     * Kept as a field so the anonymous listener can dismiss the dialog it belongs to.
     */
    private VipLimitedTipDialog vipLimitedTipDialog;

    //如果是暂停当前下载下载
    private boolean pauseDownload(StoreBook storeBook) {
        // Pauses the tracked download whenever one is running, whichever book was tapped. It
        // returns true only when the tapped book has the same GUID as mStoreBook. A second tap on
        // the downloading book therefore just pauses it, while a tap on another book pauses the
        // current one and then goes on to start the new one.
        if (mStoreBook != null && storeBook != null && download_start) {
            String id1 = mStoreBook.getGUID();
            String id2 = storeBook.getGUID();
            if (id1 != null && id2 != null) {

                MXRDownloadManager.getInstance(mContext).ctrlDownloadToPause(mStoreBook.getGUID(), false);

                download_start = false;

                if (id1.equals(id2)) {
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    // 点击下载
    public void downloadPress(StoreBook storeBook) {
        // Order matters here: the pause check has to read the previous mStoreBook before the next
        // line replaces it.
        if (pauseDownload(storeBook)) {//如果是暂停当前下载任务
            return;
        }
        mStoreBook = storeBook;
        // A book that needs a newer app shows the update dialog instead of downloading.
        if (storeBook.isAppNeedUpdate() && !TextUtils.isEmpty(storeBook.getAppDownloadPath())) {
            showDownloadAppDialog(storeBook.getAppDownloadPath(), false);
            return;
        }
        // Load states other than -1 and 4 download straight away. For -1 and 4 the full book
        // detail is fetched first, and onDetailSuccess then starts the download.
        if (mStoreBook.getLoadState() != -1 && mStoreBook.getLoadState() != 4) {
            mUnlockBook = new UnlockBook((FragmentActivity) mContext, storeBook);
            mUnlockBook.unLockAndDownload(6);

            download_start = true;
        } else {
            BookDetailUtils.getBookDetail(storeBook.getGUID(), this, false);
            DataStatistics.getInstance(mContext).Reading_page_pressDownload();
        }
    }


    /**
     * 显示下载app
     */
    public void showDownloadAppDialog(final String url, boolean itemClick) {
        // An empty URL shows nothing. The dialog cannot be cancelled, so it closes only through
        // one of its two buttons. When itemClick is true, the content text stays empty.
        if (!TextUtils.isEmpty(url)) {
            mCurrentDialog = MaterialDialogUtil.getDialogCtrlView(mContext);

            String content = "";
            if (!itemClick) {
                content = mContext.getResources().getString(com.syviria.oldapp.dreambook.R.string.download_app_content);
            }
            ((MaterialDialog) mCurrentDialog).getBuilder().cancelable(false)
                    .title(mContext.getResources().getString(com.syviria.oldapp.dreambook.R.string.update_message))
                    .titleGravity(GravityEnum.CENTER)
                    .content(content)
                    .positiveText(mContext.getResources().getString(com.syviria.oldapp.dreambook.R.string.update_now))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                            // Hands the URL to UpdateService with startActivity set to 1.
                            Intent intent = new Intent(mContext, UpdateService.class);
                            intent.putExtra("url", url);
                            intent.putExtra("startActivity", 1);
                            mContext.startService(intent);

                        }
                    }).negativeText(mContext.getResources().getString(com.syviria.oldapp.dreambook.R.string.update_later))
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    @Override
    public void onDetailSuccess(Book book) {
        // A null book does nothing. Otherwise the fetched Book is converted, and load state 4 is
        // copied onto the converted copy from the tapped book before the download starts.
        if (book != null) {
            StoreBook storeBook = ConversionUtils.bookToStoreBook(book);

            if (mStoreBook != null) {
                if (mStoreBook.getLoadState() == 4) {
                    storeBook.setLoadState(4);
                }
            }
            mUnlockBook = new UnlockBook((FragmentActivity) mContext, storeBook);
            mUnlockBook.unLockAndDownload(6);

            download_start = true;
        }
    }

    @Override
    public void onDetailFailed(VolleyError error) {
        // There is no retry; the user must tap download again.
        Toast.makeText(mContext, mContext.getString(com.syviria.oldapp.dreambook.R.string.get_book_detail_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUpdateQueueView() {
        // Resyncs every listed book from the database, then refreshes the list.
        Log.i("DownLoadBook", "111111----onUpdateQueueView = 暂停-------");
        refreshBookState();
        mHandler.sendEmptyMessage(0);
    }

    @Override
    public void onDownLoading(LoadInfor loadInfor) {
        // The percent comes from the cached byte count, not from loadInfor. For example, 1500 of
        // 2000 bytes gives 75.0. A count of 2500 is clamped to 2000, which gives 100 and is then
        // capped at 99.9, so only onDownloadSuccessful or refreshBookState mark a book complete. A
        // book size of 0 gives 0.
        if (loadInfor != null) {

            //获取真实下载量
            long progress = DownloadHelper.getInstance().getCachedProgressData(loadInfor.getBookGUID());

            if (progress > loadInfor.getBookSize()) {
                progress = loadInfor.getBookSize();
            }
            float percent = loadInfor.getBookSize() == 0 ? 0f : (float) progress * 100 / loadInfor.getBookSize();
            if (percent > 99.9f) {
                percent = 99.9f;
            }

            if (mStoreBookList.isEmpty()) {
                return;
            }

            // Books already in state 3 are skipped. The first matching book gets state 2 and the
            // new percent, and both are also stored in the database. The adapter is refreshed even
            // when no book matched.
            for (StoreBook book : mStoreBookList) {
                if (book.getLoadState() != 3) {
                    if (loadInfor.getBookGUID().equals(book.getGUID())) {
                        book.setDownloadPercent(percent);
                        book.setLoadState(2);

                        MXRDBManager.getInstance(mContext).updateDownloadPercentForBook(book.getGUID(), percent);
                        MXRDBManager.getInstance(mContext).updateDownloadStateForBook(book.getGUID(), 2);
                        break;
                    }
                }
            }
            mHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onDownloadSuccessful(LoadInfor loadInfor) {
        Log.i("DownLoadBook", "onDownloadSuccessful = ok");

        // Only mStoreBook is marked complete, and only when its GUID matches. A finished download
        // for any other book changes no list entry here until refreshBookState runs.
        if (loadInfor != null && mStoreBook != null && (mStoreBook.getGUID().equals(loadInfor.getBookGUID()))) {
            mStoreBook.setDownloadPercent(100f);
            mStoreBook.setLoadState(3);
        }
        mHandler.sendEmptyMessage(0);
    }

    // 同步数据库与列表
    private void refreshBookState() {
        // Copies state and percent from the database into each listed book that has a record;
        // books without a record keep their values. A stored percent of 100 or more, or state 3,
        // becomes state 3 and 100 in both the list and the database.
        for (int i = 0; i < mStoreBookList.size(); i++) {
            StoreBook book = mStoreBookList.get(i);
            Book b = MXRDBManager.getInstance(mContext).getBook(book.getGUID());
            if (b != null) {
                Log.i("DownLoadBook", "dbBook.getLoadState() = " + b.getLoadState() + "----" + b.getBookName() + "---" + b.getDownloadPercent());
                mStoreBook = book;

                if (b.getDownloadPercent() >= 100 || b.getLoadState() == 3) {
                    MXRDBManager.getInstance(mContext).updateDownloadStateForBook(book.getGUID(), 3);
                    book.setLoadState(3);
                    book.setDownloadPercent(100f);
                } else {
                    MXRDBManager.getInstance(mContext).updateDownloadStateForBook(book.getGUID(), b.getLoadState());
                    book.setLoadState(b.getLoadState());
                    book.setDownloadPercent(b.getDownloadPercent());
                }

                MXRDBManager.getInstance(mContext).updateDownloadPercentForBook(book.getGUID(), b.getDownloadPercent());
            }

        }
    }


    /**
     * 重置下载进度
     */

    private void resetDownloadPercent(Book book) {

        // Recomputes the percent from cached bytes for unfinished books; for example, size 1000
        // with 600 cached bytes gives 60. Zero cached bytes or a size of 0 gives 0, and a stored
        // percent of 100 or more is pinned to exactly 100.
        if (book.getDownloadPercent() < 100) {
            long progress = DownloadHelper.getInstance().getCachedProgressData(book.getGUID());
            if (progress > book.getBookSize()) {
                progress = book.getBookSize();
            }
            if (progress == 0 || book.getBookSize() == 0) {
                book.setDownloadPercent(0);
            } else {
                book.setDownloadPercent(((float) progress * 100) / book.getBookSize());
            }
        } else {
            book.setDownloadPercent(100);
        }
    }
}
