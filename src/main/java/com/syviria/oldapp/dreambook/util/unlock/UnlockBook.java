/*
 * Runs the unlock-then-download flow for one book when a download button is pressed.
 * unLockAndDownload routes on the book's load state to open, pause, resume, update or start a
 * download. needDownload checks the gyroscope, network, storage and Wi-Fi before calling
 * unlockBook, which picks a path by unlock type: direct download, purchase flow, confirmation
 * dialog or account binding. Paths that succeed end in unlockSuccess, which starts or resumes the
 * download through MXRDownloadManager unless the delegate listener takes over. The ForFree
 * variants run the same checks but only report through IDownloadToast whether the book is
 * downloadable without payment.
 */
package com.syviria.oldapp.dreambook.util.unlock;

import android.app.Dialog;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BookDetailActivity;
import com.syviria.oldapp.dreambook.activity.EcnuAccountBindActivity;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.manager.BookUnlockManager;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.BookInfo;
import com.syviria.oldapp.dreambook.model.LoadBookDetail;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.BookDetailUtils;
import com.syviria.oldapp.dreambook.util.BookPurchaseModeUtils;
import com.syviria.oldapp.dreambook.util.ConversionUtils;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.FileOperator;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.db.DBActivationManager;
import com.syviria.oldapp.dreambook.util.db.DBBookUpdateManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.downloader.DownloadHelper;
import com.syviria.oldapp.dreambook.util.downloader.MXRDownloadManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.shelf.ShelfBookStatusCheckHelper;
import com.syviria.oldapp.dreambook.view.dialog.BookScanTipDialog;
import com.syviria.oldapp.dreambook.view.dialog.ClearCacheDialog;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 绘本解锁并下载
 */
public class UnlockBook implements BookUnlockManager.IUnlocked{

    /**
     * When the constructor gets a null book it returns before setting this, so it stays null and
     * the methods that check it return without acting.
     */
    protected FragmentActivity mContext;
    /**
     * Replaced by the freshly fetched Book in loadBookDetail, so later steps use the server's
     * latest unlock type and flags.
     */
    private BookInfo mBookInfo;
    /**
     * The one dialog this class tracks. showBookDownloadDialog and showToastDialog close the
     * previous one through dismissCurrentDialog before replacing it; unlockBook assigns it without
     * closing the old one.
     */
    private Dialog mCurrentDialog;
    /**
     * Created anew each time a purchase flow starts. It is kept so setContext can point the latest
     * helper at a new activity.
     */
    private BookPurchaseModeUtils mBookPurchaseModeUtils;
    /**
     * Defaults to true. When false, unlockSuccess only notifies the delegate and starts no
     * download itself. The value is also passed into BookPurchaseModeUtils and gates the shortcut
     * to goDownloadBook.
     */
    private boolean isExternalUnlock = true;
    /**
     * Optional delegate that gets the first chance at unlockSuccess; returning true stops the
     * local download handling. Fail and cancel results are only forwarded to it.
     */
    private BookUnlockManager.IUnlocked mIUnlocked;
    /**
     * Stored when an unlock begins and read later in unlockSuccess, because the result callback
     * from BookUnlockManager carries only the BookInfo.
     */
    private int mDownloadSourceType;

    public UnlockBook(FragmentActivity context, BookInfo bookInfo) {
        if (bookInfo == null) return;
        mContext = context;
        mBookInfo = bookInfo;
    }

    /**
     * Keeps the purchase helper on the same activity as this object, for example after the
     * activity is recreated.
     */
    public void setContext(FragmentActivity context) {
        this.mContext = context;
        if (mBookPurchaseModeUtils != null) {
            mBookPurchaseModeUtils.setContext(context);
        }
    }

    public void setExternalUnlock(boolean isExternalUnlock) {
        this.isExternalUnlock = isExternalUnlock;
    }

    public void setIUnlocked(BookUnlockManager.IUnlocked IUnlocked) {
        this.mIUnlocked = IUnlocked;
    }

    /**
     * 所有解锁后的流程
     * @param downloadSourceType
     */
    public void unLockAndDownload(int downloadSourceType) {
        // Routes on the load state, for example: 3 opens the book, 2 pauses the running download,
        // 0 and 1 resume it, -2 asks to update, and unknown states do nothing.
        switch (mBookInfo.getLoadState()) {
            case 4:
                // State 4 with 0.0 percent resumes with needAddRecord true, so a download record
                // is added; at 35.5 percent it resumes without one.
                if (mBookInfo.getDownloadPercent() <= 0.0) {
                    onPaused(downloadSourceType, true);
                } else {
                    onPaused(downloadSourceType, false);
                }
                break;
            case -1:
                // Unlock type 8 always goes through the full checks. Other books flagged unit-free
                // (isUnitFree == 1) skip the checks and network test and go straight into the
                // download queue.
                if (mBookInfo.getUnlockType() == 8) {
                    needDownload(downloadSourceType);
                } else {
                    if (mBookInfo.getIsUnitFree() == 1) {
                        startDownload(mBookInfo, downloadSourceType);
                    } else {
                        needDownload(downloadSourceType);
                    }
                }
                break;
            case 2:
                onLoading();
                break;
            case 3:
                onDownloaded();
                break;
            case 0:
            case 1:
                onPaused(downloadSourceType, false);
                break;
            case -2:
                needUpdate(downloadSourceType);
                break;
            default:
                break;
        }
    }

    /**
     * 需要下载入口
     * @param downloadSourceType
     */
    public void needDownload(final int downloadSourceType){
        // Counts the click under the detail-page or circular-button statistic depending on the
        // hosting activity.
        if (mContext == null) return;
        if (mContext instanceof BookDetailActivity) {
            DataStatistics.getInstance(mContext).clickBookDetailDownload();
        } else {
            DataStatistics.getInstance(mContext).clickCircularButtonDownload();
        }

        // 此类绘本在不支持陀螺仪的设备上不能下载
        if ("105".equals(mBookInfo.getBookType())) {
            // A book of type "105" on a device whose gyroscope list is empty stops here with a
            // toast, before any network or storage check.
            SensorManager SM = (SensorManager) mContext.getSystemService(mContext.SENSOR_SERVICE);
            List<Sensor> sensors = SM.getSensorList(Sensor.TYPE_GYROSCOPE);
            if (sensors.isEmpty()) {
                Toast.makeText(mContext, mContext.getString(R.string.not_gyroscope), Toast.LENGTH_LONG).show();
                return;
            }
        }
        // A null NetworkInfo is treated as offline. The storage check comes before the Wi-Fi
        // prompt, so a full device shows the clear-cache dialog without asking about mobile data.
        NetworkInfo info = ConnectServerFacade.getInstance().checkNetwork(mContext);
        if (null != info) {
            if(FileOperator.isOutOfSpace()){
                ClearCacheDialog.newInstance(false).show(mContext.getSupportFragmentManager(), "ClearCacheDialog");
                return;
            }
            if (info.getType() != ConnectivityManager.TYPE_WIFI) {
                // On mobile data nothing proceeds until the dialog callback fires. The callback
                // repeats the Wi-Fi branch but has no unlock type 8 shortcut, so type 8 goes
                // through the shared condition.
                MaterialDialogUtil.getNoWifiDownloadDialog(mContext, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // A paid book (for example unlock type 1), handled here with
                        // isExternalUnlock true and not flagged external unlock, skips unlockBook.
                        // goDownloadBook then finds no external flag and calls unlockSuccess after
                        // a network check. Everything else goes through unlockBook's activation
                        // check and unlock-type switch.
                        if (mBookInfo.getUnlockType() != 0 &&
                                isExternalUnlock && !mBookInfo.isExternalUnlock()) {
                            goDownloadBook();
                        } else {
                            unlockBook(downloadSourceType);
                        }
                    }
                });
            } else {
                // On Wi-Fi, unlock type 8 always goes through unlockBook, so the scan tip or
                // purchase step in its switch is reached.
                if (mBookInfo.getUnlockType() == 8) {
                    unlockBook(downloadSourceType);
                    return;
                }
                if (mBookInfo.getUnlockType() != 0 &&
                        isExternalUnlock && !mBookInfo.isExternalUnlock()) {
                    goDownloadBook();
                } else {
                    unlockBook(downloadSourceType);
                }
            }
        } else {
            showToastDialog(mContext.getString(R.string.network_error));
        }
    }

    /**
     * Mirrors needDownload but ends in the ForFree methods, which answer through iDownloadToast.
     * The callback is not called when the gyroscope is missing, the device is offline or storage
     * is full.
     */
    public void needDownloadForFree(final int downloadSourceType, final IDownloadToast iDownloadToast) {
        if (mContext == null) return;
        if (mContext instanceof BookDetailActivity) {
            DataStatistics.getInstance(mContext).clickBookDetailDownload();
        } else {
            DataStatistics.getInstance(mContext).clickCircularButtonDownload();
        }

        // 此类绘本在不支持陀螺仪的设备上不能下载
        if ("105".equals(mBookInfo.getBookType())) {
            SensorManager SM = (SensorManager) mContext.getSystemService(mContext.SENSOR_SERVICE);
            List<Sensor> sensors = SM.getSensorList(Sensor.TYPE_GYROSCOPE);
            if (sensors.isEmpty()) {
                Toast.makeText(mContext, mContext.getString(R.string.not_gyroscope), Toast.LENGTH_LONG).show();
                return;
            }
        }

        NetworkInfo info = ConnectServerFacade.getInstance().checkNetwork(mContext);
        if (null != info) {
            if(FileOperator.isOutOfSpace()){
                ClearCacheDialog.newInstance(false).show(mContext.getSupportFragmentManager(), "ClearCacheDialog");
                return;
            }
            // On mobile data the free check runs only after the user confirms the no-Wi-Fi dialog.
            if (info.getType() != ConnectivityManager.TYPE_WIFI) {
                MaterialDialogUtil.getNoWifiDownloadDialog(mContext, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (mBookInfo.getUnlockType() != 0 &&
                                isExternalUnlock && !mBookInfo.isExternalUnlock()) {
                            goDownloadBookForFree(downloadSourceType, iDownloadToast);
                        } else {
                            unlockBookForFree(downloadSourceType, iDownloadToast);
                        }
                    }
                });
            } else {
                if (mBookInfo.getUnlockType() != 0 &&
                        isExternalUnlock && !mBookInfo.isExternalUnlock()) {
                    goDownloadBookForFree(downloadSourceType, iDownloadToast);
                } else {
                    unlockBookForFree(downloadSourceType, iDownloadToast);
                }
            }
        } else {
            showToastDialog(mContext.getString(R.string.network_error));
        }
    }

    /**
     * 利用详情接口获取最新信息
     */
    private void loadBookDetail() {
        // Fetches the book detail by GUID. On success it re-runs the shortcut-or-unlock choice
        // with source type 0 against the new data. A null result or a request failure does
        // nothing.
        BookDetailUtils.getBookDetail(mBookInfo.getGUID(), new BookDetailUtils.BookDetail() {
            @Override
            public void onDetailSuccess(Book book) {
                if (book == null) return;
                mBookInfo = book;
                if (mBookInfo.getUnlockType() != 0 &&
                        isExternalUnlock && !mBookInfo.isExternalUnlock()) {
                    goDownloadBook();
                } else {
                    unlockBook(0);
                }
            }

            @Override
            public void onDetailFailed(VolleyError error) {

            }
        }, false);
    }

    /**
     * 需要更新
     * @param downloadSourceType
     */
    private void needUpdate(final int downloadSourceType) {
        // Offline, it only shows the network error toast; online, it asks for confirmation before
        // replacing the downloaded copy.
        if (mContext == null) return;
        // 有网提示
        NetworkInfo info = ConnectServerFacade.getInstance().checkNetwork(mContext);
        if (null != info) {
            // The buttons get listeners on their views directly instead of builder callbacks, so
            // each click handler must dismiss the dialog itself.
            final MaterialDialog dialog = MaterialDialogUtil.getDialogCtrlView(mContext);
            dialog.setContent(R.string.book_update);
            dialog.setActionButton(DialogAction.POSITIVE, mContext.getResources().getText(R.string.confirm_message));
            dialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores rapid repeat taps, so the removal and re-queue below run once per
                    // intended tap.
                    if (MoreClickPreventUtil.isDoubleClick()) return;
                    // Works on the database copy rather than mBookInfo. The update flag is cleared
                    // in memory and in DBBookUpdateManager, and the GUID is dropped from the shelf
                    // status-check set.
                    Book bookInDB = MXRDBManager.getInstance(mContext).getBook(mBookInfo.getGUID());
                    ShelfBookStatusCheckHelper.getInstance(mContext).removeBookFromCheckedStatusBooks(bookInDB.getGUID());
                    bookInDB.setIsNeedUpdate(false);
                    DBBookUpdateManager.getInstance().setBookUpdateState(mContext, mBookInfo.getGUID(), 0);
                    // The removal flag is true when the stored copy has state 3 or has reached 100
                    // percent (for example 100.0 gives true, 60.0 with state 4 gives false). The
                    // book is then added back to the download flow so it downloads again.
                    if (bookInDB.getLoadState() == 3
                            || bookInDB.getDownloadPercent() >= 100.0F) {
                        MXRDownloadManager.getInstance(mContext).ctrlRemoveItem(bookInDB.getGUID(), true);
                    } else {
                        MXRDownloadManager.getInstance(mContext).ctrlRemoveItem(bookInDB.getGUID(), false);
                    }
                    MXRDownloadManager.getInstance(mContext).ctrlAddItemToFlow(bookInDB, false, downloadSourceType);
                    dialog.dismiss();
                }
            });
            dialog.setActionButton(DialogAction.NEGATIVE, mContext.getResources().getText(R.string.cancel_message));
            dialog.getActionButton(DialogAction.NEGATIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MoreClickPreventUtil.isDoubleClick()) return;
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            showToastDialog(mContext.getString(R.string.network_error));
        }
    }

    /**
     * 已经下载成功
     */
    private void onDownloaded() {
        // Books of type "1" on a device without enough memory, where a tip may still be shown, get
        // a warning dialog instead of being opened.
        if (mContext == null) return;
        Book book = ConversionUtils.getBook(mBookInfo);
        // 内存不足提示
        if ("1".equals(mBookInfo.getBookType())
                && !((MainApplication) mContext.getApplicationContext()).hasEnoughMemory()
                && ARUtil.getInstance().canShowNotTipDialog(mContext)) {
            // A fresh AtomicBoolean is passed each time; its value is not read here.
            MaterialDialogUtil.getBookNotEnoughMemDialog(mContext, new AtomicBoolean()).show();
        } else {
            // The database record is preferred, and the converted in-memory book is used only when
            // no record exists.
            Book bookInDb = MXRDBManager.getInstance(mContext).getBook(book.getGUID());
            if (bookInDb == null) {
                bookInDb = book;
            }
            // 阅读绘本
            ARUtil.getInstance().openBook(bookInDb, mContext);
        }
    }

    /**
     * 正在加载停止加载
     */
    private void onLoading() {
        // The in-memory state is set to 1 before pausing, so the next tap on the same object
        // routes to the resume branch of unLockAndDownload.
        if (mContext == null) return;
        mBookInfo.setLoadState(1);
        MXRDownloadManager.getInstance(mContext).ctrlDownloadToPause(mBookInfo.getGUID(), true);
    }

    /**
     * 暂停下载继续加载
     */
    private void onPaused(final int downloadSourceType, final boolean needAddRecord) {
        // needAddRecord is passed through unchanged to ctrlPauseOrWaitToDownload.
        if (mContext == null) return;
        // 如果是外部付费绘本，需要判断是否已经激活，没有激活需要先激活
        if (mBookInfo.isExternalUnlock() && !DBActivationManager.getInstance().isBookActivated(mContext, mBookInfo.getGUID())) {
            unlockBook(downloadSourceType);
        } else {
            // The Book is converted at tap time, so a later confirmation in the mobile-data dialog
            // resumes with that snapshot.
            final Book book = ConversionUtils.getBook(mBookInfo);
            NetworkInfo info = ConnectServerFacade.getInstance().checkNetwork(mContext);
            if (null != info) {
                if (info.getType() != ConnectivityManager.TYPE_WIFI) {
                    MaterialDialogUtil.getNoWifiDownloadDialog(mContext, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            MXRDownloadManager.getInstance(mContext).ctrlPauseOrWaitToDownload(mBookInfo.getGUID(), true, downloadSourceType, needAddRecord, book);
                        }
                    });
                } else {
                    // Unlike needDownload, the full-storage check here runs only on Wi-Fi; the
                    // mobile-data callback resumes without it.
                    if(FileOperator.isOutOfSpace()){
                        ClearCacheDialog.newInstance(false).show(mContext.getSupportFragmentManager(), "ClearCacheDialog");
                    }else {
                        MXRDownloadManager.getInstance(mContext).ctrlPauseOrWaitToDownload(mBookInfo.getGUID(), true, downloadSourceType, needAddRecord, book);
                    }
                }
            } else {
                showToastDialog(mContext.getString(R.string.network_error));
            }
        }
    }

    /**
     * 解锁绘本
     * @param downloadSourceType
     */
    public void unlockBook(int downloadSourceType) {
        // Stored before the null check so unlockSuccess can use the source type when the unlock
        // result arrives later.
        mDownloadSourceType = downloadSourceType;
        if (mContext == null) return;
        // 如果有激活记录，那么不用再次解锁，直接下载
        if (DBActivationManager.getInstance().isBookActivated(mContext, mBookInfo.getGUID())) {
            startDownload(mBookInfo, mDownloadSourceType);
            return;
        }
        // Registers this object so purchase or activation results come back to unlockSuccess,
        // unlockFail or unlockCancel. unlockSuccess removes the registration.
        BookUnlockManager.getInstance().setIUnlocked(this);
        switch (mBookInfo.getUnlockType()) {
            case 0:
                // 免费
                goDownloadBook();
                break;
            case 1:
                // 付费
                getBookPurchaseMode();
                break;
            case 2:
                // 外部激活
                if (mBookInfo.getBookType().equals("103")
                        || mBookInfo.getBookType().equals("1")) {
                    String context = mContext.getResources().getString(R.string.tip_4d_puzzle_download);
                    if (!TextUtils.isEmpty(mBookInfo.getBookName())) {
                        context = getContext(mBookInfo.getBookName(), mBookInfo.getBookType());
                    }
                    // The dialog cannot be dismissed by tapping outside it. The cancel button has
                    // no callback, so cancelling only closes it.
                    if (mBookInfo.getLoadState() == 3) {// 已经下载成功
                        mCurrentDialog = MaterialDialogUtil.getDialogDownload(mContext, context);
                        mCurrentDialog = ((MaterialDialog) mCurrentDialog).getBuilder().cancelable(false)
                                .positiveText(mContext.getResources().getString(R.string.confirm_message))
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        getBookPurchaseMode();
                                    }
                                }).negativeText(mContext.getResources().getString(R.string.cancel_message))
                                .show();
                        return;
                    }
                    // Confirming starts the purchase flow. The negative action instead loads the
                    // book detail, passing the dialog along.
                    mCurrentDialog = MaterialDialogUtil.getNeedEntityBookDialog(mContext, context);
                    ((MaterialDialog) mCurrentDialog).getBuilder().onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            getBookPurchaseMode();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            LoadBookDetail downloadBook = new LoadBookDetail(mContext, mBookInfo.getGUID(), mBookInfo.getFileListURL(), dialog);
                            downloadBook.execute();
                        }
                    });
                    mCurrentDialog.show();
                } else if (mBookInfo.getBookType().equals("0")) {
                    String context = mContext.getResources().getString(
                            R.string.tip_normal_download, mBookInfo.getBookName());
                    mCurrentDialog = MaterialDialogUtil.getDialogDownload(mContext, context);
                    mCurrentDialog = ((MaterialDialog) mCurrentDialog).getBuilder().cancelable(false)
                            .positiveText(mContext.getResources().getString(R.string.confirm_message))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    getBookPurchaseMode();
                                }
                            }).negativeText(mContext.getResources().getString(R.string.cancel_message))
                            .show();
                } else {
                    getBookPurchaseMode();
                }
                break;
            case 3:
                // 账号绑定解锁
                MXRConstant.ACCOUNT2_TYPE account2_type = ((MainApplication) mContext.getApplication()).getAccountType();
                // Either ECNU account type counts as bound and goes to the network check and
                // unlockSuccess. Any other account opens the binding screen with download type 2.
                if (account2_type == MXRConstant.ACCOUNT2_TYPE.ECNU_ACCOUNT || account2_type == MXRConstant.ACCOUNT2_TYPE.ECNU_RELATE_ACCOUNT) {
                    // 已绑定账号
                    goDownloadBookEcnu();
                } else {
                    goBindEcunAccountActivity(ConversionUtils.getStoreBook(mBookInfo), 2);
                }
                break;
            case 4:
                getBookPurchaseMode();
                break;
            case 8:
                // Type "110" books show the scan tip first and start the purchase flow only when
                // it is closed.
                if (mBookInfo.getBookType().equals("110")) {
                    new BookScanTipDialog(mContext, R.style.dialog, new BookScanTipDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog) {
                            dialog.dismiss();
                            getBookPurchaseMode();
                        }
                    }).show();
                } else {
                    getBookPurchaseMode();
                }
                break;
            default:
                getBookPurchaseMode();
                break;
        }
    }

    /**
     * Reports true for activated or free books and false for external-activation or account-bound
     * books. Paid and other types ask the purchase helper, which answers through the same
     * callback.
     */
    public void unlockBookForFree(int downloadSourceType, IDownloadToast iDownloadToast) {
        mDownloadSourceType = downloadSourceType;
        if (mContext == null) return;
        // 如果有激活记录，那么不用再次解锁
        if (DBActivationManager.getInstance().isBookActivated(mContext, mBookInfo.getGUID())) {
            iDownloadToast.isFree(true);
            return;
        }
        BookUnlockManager.getInstance().setIUnlocked(this);
        switch (mBookInfo.getUnlockType()) {
            case 0://免费
                iDownloadToast.isFree(true);
                break;
            case 1://付费
                getBookPurchaseModeForFree(iDownloadToast);
                break;
            case 2:// 外部激活
                iDownloadToast.isFree(false);
                break;
            case 3://账号绑定解锁
                iDownloadToast.isFree(false);
                break;
            default:
                getBookPurchaseModeForFree(iDownloadToast);
                break;
        }
    }

    /**
     * 去支付（付费）
     */
    private void getBookPurchaseMode() {
        // Each call builds a new helper around the current mBookInfo and isExternalUnlock,
        // replacing any earlier one.
        if(mContext == null) return;
        mBookPurchaseModeUtils = new BookPurchaseModeUtils(mContext,mBookInfo,isExternalUnlock);
        mBookPurchaseModeUtils.getBookInfo();
    }

    private void getBookPurchaseModeForFree(IDownloadToast iDownloadToast) {
        if(mContext == null) return;
        mBookPurchaseModeUtils = new BookPurchaseModeUtils(mContext,mBookInfo,isExternalUnlock);
        // closePurchaseLoading runs before the free-mode query.
        mBookPurchaseModeUtils.closePurchaseLoading();
        mBookPurchaseModeUtils.getBookPurchaseModeForFree(iDownloadToast);
    }

    /**
     * 去绑定账号
     * @param book4 需要绑定账号的绘本
     */
    private void goBindEcunAccountActivity(StoreBook book4,int downloadType){
        // The StoreBook extra is left out when the conversion gave null; the download type is
        // always put.
        if (mContext == null) return;
        Intent intent = new Intent();
        intent.setClass(mContext, EcnuAccountBindActivity.class);
        if (book4 != null) {
            intent.putExtra("storeBook", book4);
        }
        intent.putExtra("KEY_BIND_DOWNLOAD_TYPE",downloadType);
        mContext.startActivity(intent);
    }

    public void goDownloadBook() {
        if (mContext == null) return;
        // The book size is divided by 1024 squared (1048576) and formatted to two decimals, so
        // 3670016 gives "3.50". String.format uses the default locale, so the decimal separator
        // can be a comma.
        double liuliang = mBookInfo.getBookSize();
        double dmb = Math.pow((double) 1024, (double) 2);
        String sizeInfo = String.format("%.2f", liuliang / dmb);
        // External-unlock books get a confirmation dialog that mentions activation and the size.
        // Others go to unlockSuccess after a network check, with no dialog.
        if(mBookInfo.isExternalUnlock()){
            showBookDownloadDialog(mContext.getString(R.string.confrim_download_book_message_need_activate, mBookInfo.getBookName(), sizeInfo));
        }else {
            NetworkInfo info = ConnectServerFacade.getInstance().checkNetwork(mContext);
            if (info == null) {
                showToastDialog(mContext.getString(R.string.network_error));
            }else {
                unlockSuccess(mBookInfo);
            }
        }
    }

    /**
     * External-unlock books report false here, and other books report true once online. Offline,
     * only the error toast is shown and the callback is not called.
     */
    public void goDownloadBookForFree(int downloadSourceType, IDownloadToast iDownloadToast) {
        if (mContext == null) return;
        mDownloadSourceType = downloadSourceType;
        if (mBookInfo.isExternalUnlock()) {
            iDownloadToast.isFree(false);
        } else {
            NetworkInfo info = ConnectServerFacade.getInstance().checkNetwork(mContext);
            if (info == null) {
                showToastDialog(mContext.getString(R.string.network_error));
            } else {
                iDownloadToast.isFree(true);
            }
        }
    }

    /**
     * A bound account is treated as already unlocked, so only the network is checked before
     * unlockSuccess.
     */
    private void goDownloadBookEcnu() {
        if (mContext == null) return;
        NetworkInfo info = ConnectServerFacade.getInstance().checkNetwork(mContext);
        if (info == null) {
            showToastDialog(mContext.getString(R.string.network_error));
        }else {
            unlockSuccess(mBookInfo);
        }
    }

    /**
     * 下载绘本确认提示
     * @param msg
     */
    private void showBookDownloadDialog(String msg) {
        // The current dialog is closed even when msg is empty, in which case nothing replaces it.
        if (mContext == null) return;
        dismissCurrentDialog();
        if (!TextUtils.isEmpty(msg)) {
            mCurrentDialog = MaterialDialogUtil.getDialogDownload(mContext, msg);
            ((MaterialDialog) mCurrentDialog).setActionButton(DialogAction.POSITIVE, mContext.getResources().getString(R.string.confirm_message));
            ((MaterialDialog) mCurrentDialog).getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The network is checked again at click time, since it may have dropped while
                    // the dialog was open.
                    if (MoreClickPreventUtil.isDoubleClick()) return;
                    dismissCurrentDialog();
                    NetworkInfo info = ConnectServerFacade.getInstance().checkNetwork(mContext);
                    if (null == info) {
                        showToastDialog(mContext.getString(R.string.network_error));
                        return;
                    }else {
                        unlockSuccess(mBookInfo);
                    }
                }
            });
            ((MaterialDialog) mCurrentDialog).setActionButton(DialogAction.NEGATIVE, mContext.getResources().getString(R.string.cancel_message));
            ((MaterialDialog) mCurrentDialog).getActionButton(DialogAction.NEGATIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MoreClickPreventUtil.isDoubleClick()) return;
                    mCurrentDialog.dismiss();
                }
            });
            mCurrentDialog.show();
        }
    }


    /**
     * Dismisses only a showing dialog but always clears the reference, so a dialog already closed
     * by its own button is dropped too.
     */
    private void dismissCurrentDialog() {
        if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
            mCurrentDialog.dismiss();
        }
        mCurrentDialog = null;
    }

    /**
     * The dialog returned by MethodUtil is tracked, so the next tracked dialog replaces it instead
     * of stacking on top.
     */
    private void showToastDialog(String msg){
        if (mContext == null) return;
        if (!TextUtils.isEmpty(msg)) {
            dismissCurrentDialog();
            mCurrentDialog = MethodUtil.getInstance().showToast(mContext, msg);
        }
    }

    /**
     * 开始下载
     * @param bookInfo
     * @param downloadSourceType
     */
    public void startDownload(BookInfo bookInfo, int downloadSourceType) {
        // Converts to a Book and adds it to the download flow with the false flag and the given
        // source type.
        if (mContext == null) return;
        Book book = ConversionUtils.getBook(bookInfo);
        MXRDownloadManager.getInstance(mContext).ctrlAddItemToFlow(book, false, downloadSourceType);
    }

    /**
     * Adds a download record first, then calls the two-argument ctrlPauseOrWaitToDownload with
     * false to resume.
     */
    private void pauseToDownload(BookInfo bookInfo) {
        if (mContext == null) return;
        Book book = ConversionUtils.getBook(bookInfo);
        DownloadHelper.getInstance().addDownloadRecord(book);
        MXRDownloadManager.getInstance(mContext).ctrlPauseOrWaitToDownload(book.getGUID(), false);
    }

    @Override
    public boolean unlockSuccess(BookInfo bookInfo) {
        BookUnlockManager.getInstance().removeUnlocked(this);
        if (mIUnlocked != null && mIUnlocked.unlockSuccess(bookInfo)) {
            return true;
        }
        // States 0 and 1 resume. State 4 starts fresh at 0.0 percent and resumes otherwise (42.0
        // percent resumes). Any other state starts a new download with the stored source type.
        // Both paths return false.
        if (isExternalUnlock) {
            switch (bookInfo.getLoadState()) {
                case 0:
                case 1:
                    pauseToDownload(bookInfo);
                    break;
                case 4:
                    if (bookInfo.getDownloadPercent() <= 0.0) {
                        startDownload(bookInfo, mDownloadSourceType);
                    } else {
                        pauseToDownload(bookInfo);
                    }
                    break;
                default:
                    startDownload(bookInfo, mDownloadSourceType);
                    break;
            }
            return false;
        }
        return false;
    }

    @Override
    public void unlockFail(BookInfo bookInfo) {
        if (mIUnlocked != null) {
            mIUnlocked.unlockFail(bookInfo);
        }
    }

    @Override
    public void unlockCancel(BookInfo bookInfo) {
        if (mIUnlocked != null) {
            mIUnlocked.unlockCancel(bookInfo);
        }
    }

    /**
     * Returns a formatted tip for types "1" and "103" only, and null for any other type or a null
     * context. unlockBook calls it only for those two types.
     */
    private String getContext(String bookName, String bookType) {
        if (mContext == null) return null;
        String context = null;
        if ("1".equals(bookType)) {
            context = String.format(mContext.getString(R.string.tip_4d_draw_download), bookName);
        } else if ("103".equals(bookType)) {
            context = String.format(mContext.getString(R.string.tip_4d_dabaike_download), bookName);
        }
        return context;
    }

    /**
     * Receives whether the book can be downloaded without payment. It is passed through the
     * ForFree methods and into BookPurchaseModeUtils.
     */
    public interface IDownloadToast {
        void isFree(boolean isFree);
    }
}
