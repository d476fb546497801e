/*
 * Decides how one book gets unlocked and then carries out that unlock. It fetches the book's
 * detail, then its purchase-mode JSON, decrypts the body, and walks a decision table over
 * payMoney, payActivationCode, activityId, activityType, price types and VIP status to choose one
 * PurchaseMode strategy and a mode string. Modes whose string contains "mxb" or "mxz" first upload
 * locally accrued coins and fetch the matching balance (plus a coupon for "mxz") before unlocking;
 * the other modes unlock at once. Network results come back through a Handler, so closing the
 * dialog, toasts and unlock run on that handler's thread. A required payment with nobody logged in
 * shows a login dialog, and the login and purchase-record callbacks may then re-run the decision
 * on the saved JSON, with outcomes broadcast as BusBookUnlocked events coded 0, 1 or 2.
 */
package com.syviria.oldapp.dreambook.util;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.dreammoments.util.CouponCompare;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.MainManageActivity;
import com.syviria.oldapp.dreambook.activity.MobileQuickLoginActivity;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.BookUnlockManager;
import com.syviria.oldapp.dreambook.manager.CouponManager;
import com.syviria.oldapp.dreambook.manager.OttoBus;
import com.syviria.oldapp.dreambook.manager.PurchaseLogsManager;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.BookActivation;
import com.syviria.oldapp.dreambook.model.BookInfo;
import com.syviria.oldapp.dreambook.model.BusBookUnlocked;
import com.syviria.oldapp.dreambook.model.CouponModel;
import com.syviria.oldapp.dreambook.model.PurchaseMode;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.util.db.DBActivationManager;
import com.syviria.oldapp.dreambook.util.db.DBUserCoinManager;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.downloader.MXRDownloadManager;
import com.syviria.oldapp.dreambook.util.server.BaseServer;
import com.syviria.oldapp.dreambook.util.server.CoinServer;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.util.unlock.ActivateCodePurchase;
import com.syviria.oldapp.dreambook.util.unlock.FreePurchase;
import com.syviria.oldapp.dreambook.util.unlock.LimitFreePurchase;
import com.syviria.oldapp.dreambook.util.unlock.MxbAndActivateCodePurchase;
import com.syviria.oldapp.dreambook.util.unlock.MxbPurchase;
import com.syviria.oldapp.dreambook.util.unlock.MxzAndActivateCodeCouponPurchase;
import com.syviria.oldapp.dreambook.util.unlock.MxzAndActivateCodePurchase;
import com.syviria.oldapp.dreambook.util.unlock.MxzCouponPurchase;
import com.syviria.oldapp.dreambook.util.unlock.MxzPurchase;
import com.syviria.oldapp.dreambook.util.unlock.SpecialSaleActivateCodePurchase;
import com.syviria.oldapp.dreambook.util.unlock.SpecialSaleMxbAndActivateCodePurchase;
import com.syviria.oldapp.dreambook.util.unlock.SpecialSaleMxbPurchase;
import com.syviria.oldapp.dreambook.util.unlock.SpecialSaleMxzAndActivateCodePurchase;
import com.syviria.oldapp.dreambook.util.unlock.SpecialSaleMxzPurchase;
import com.syviria.oldapp.dreambook.util.unlock.UnlockBook;
import com.syviria.oldapp.dreambook.view.dialog.PurchaseLoadingDialog;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.kobjects.base64.Base64;

/**
 * Registered with BookUnlockManager as a login listener in init, and it receives purchase-record
 * results from PurchaseLogsManager and book-detail results from BookDetailUtils. Most of these
 * callback paths end in dealPurchaseMode or closePurchaseLoading.
 */
public class BookPurchaseModeUtils implements BookUnlockManager.ILogined, PurchaseLogsManager.PurchaseRecord, BookDetailUtils.BookDetail {

    // 免费
    private final static String MODE_FREE = "free";
    // 噜币
    private final static String MODE_MXB = "mxb";
    // 激活码
    private final static String MODE_CODE = "code";
    // 噜币 + 激活码
    private final static String MODE_MXB_AND_CODE = "mxb_code";
    // 只有蘑菇券
    private final static String MODE_MXZ = "mxz";
    // 只有蘑菇券 + 激活券
    private final static String MODE_MXZ_AND_CODE = "mxz_code";
    // 限时免费
    private final static String MODE_LIMIT_FREE = "limit_free";
    // 特价书(噜币)
    private static final String MODE_SPECIAL_SALE_MXB = "special_mxb";
    // 特价书(蘑菇券)
    private static final String MODE_SPECIAL_SALE_MXZ = "special_mxz";
    // 限制激活码(噜币)
    private static final String MODE_SPECIAL_SALE_MXB_AND_CODE = "special_mxb_code";
    // 限制激活码(蘑菇券)
    private static final String MODE_SPECIAL_SALE_MXZ_AND_CODE = "special_mxz_code";
    // 激活码（折扣）
    private static final String MODE_SPECIAL_SALE_CODE = "special_code";
    /**
     * The hosting activity. It stays null when the constructor got a null bookInfo, and the
     * mContext == null guards then make most methods return at once. It can be replaced through
     * setContext.
     */
    private FragmentActivity mContext;
    /**
     * Starts as the caller's BookInfo and is replaced by the fetched Book in onDetailSuccess. Its
     * GUID keys the purchase-mode request, the detail request and the activation lookup.
     */
    private BookInfo mBookInfo;
    /**
     * Shown in init before any request. It is dismissed through closePurchaseLoading on the
     * success, failure and login-dialog paths.
     */
    private PurchaseLoadingDialog mPurchaseLoadingDialog;
    // 书详情购买方式
    private String mDetailPurchaseMode;
    /**
     * The strategy chosen by dealPurchaseMode. parseJson fills it from the server JSON, getMxb,
     * getMxz and getCoupon add the remaining money and coupon, and the handler or dealPurchaseMode
     * finally calls its unlock.
     */
    private PurchaseMode mPurchaseMode;
    /**
     * Created in init. It is null if init threw before reaching it, which is why every
     * sendEmptyMessage below is guarded.
     */
    private MXRHandler mHandler;
    /**
     * Login user ID as a string, read in init and again in loginSuccess.
     */
    private String mUserID;
    /**
     * Device ID stored for that user. When it is empty, getMyMoney requests one from the server
     * and saves it.
     */
    private String mDeviceID;
    /**
     * Handler message: close the dialog and call unlock on mPurchaseMode.
     */
    private static final int HANDLE_GET_COIN_SUCCESS = 1;
    /**
     * Handler message: close the dialog and show the network toast.
     */
    private static final int HANDLE_SERVER_FAILED = 0;
    /**
     * Passed unchanged to every unlock call.
     */
    private boolean mIsExternalUnlock;
    /**
     * The login dialog built in goLogin.
     */
    private Dialog mCurrentDialog;
    /**
     * Last decrypted purchase-mode JSON, kept so the purchase-record callbacks can redo the
     * decision after a login. dealPurchaseMode may write activationType and normalPrice into it,
     * so a rerun sees those written values.
     */
    private JSONObject mPurchaseModeJSONObject;

    /**
     * Swaps the hosting activity; later toasts, dialogs and unlock calls use the new one.
     */
    public void setContext(FragmentActivity context) {
        this.mContext = context;
    }

    /**
     * Static and holding the outer instance only through a SoftReference, so a queued message does
     * not keep it strongly reachable. A message handled after the instance was collected is
     * dropped.
     */
    private static class MXRHandler extends Handler {

        private SoftReference<BookPurchaseModeUtils> contextSoftRef = null;

        /**
         * Uses Handler's no-argument constructor, so messages are handled on the Looper of the
         * thread that runs init.
         */
        public MXRHandler(BookPurchaseModeUtils context) {
            this.contextSoftRef = new SoftReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (contextSoftRef.get() != null) {
                contextSoftRef.get().onMXRHandler(msg);
            }
        }
    }

    /**
     * With a null bookInfo it returns before assigning anything, so no dialog, handler or login
     * registration exists. Otherwise the loading dialog shows immediately and stays up until one
     * of the request flows closes it.
     */
    public BookPurchaseModeUtils(FragmentActivity context, BookInfo bookInfo, boolean isExternalUnlock) {
        if (bookInfo == null) {
            return;
        }
        this.mContext = context;
        this.mBookInfo = bookInfo;
        this.mIsExternalUnlock = isExternalUnlock;
        init();
    }

    /**
     * Removes itself first, so this instance handles a single login result. It then reloads the
     * now logged-in user and device IDs and asks PurchaseLogsManager to update the logs, which
     * answers through onPurchaseRecordSuccess or onPurchaseRecordFailed.
     */
    @Override
    public void loginSuccess() {
        if (mContext == null) {
            return;
        }
        BookUnlockManager.getInstance().removeLogined(this);
        mUserID = String.valueOf(MXRDBManager.getInstance(mContext).getLoginUserID());
        mDeviceID = DBUserManager.getInstance().getDeviceId(mContext, mUserID);
        PurchaseLogsManager.getInstance().updateDownLoadLogs(mDeviceID, mUserID, true, this);

        // Status 2 is posted right away, before the purchase-record callback arrives.
        OttoBus.getInstance().post(new BusBookUnlocked(mBookInfo, 2));
    }

    /**
     * Also unregisters. It posts status 1, the same code used for fetch failures and for
     * cancelling the login dialog.
     */
    @Override
    public void loginFailed() {
        BookUnlockManager.getInstance().removeLogined(this);
        OttoBus.getInstance().post(new BusBookUnlocked(mBookInfo, 1));
    }

    /**
     * Runs after the log update. If the book is now marked activated locally, it announces status
     * 0 and buys nothing; otherwise the saved JSON is re-evaluated. This method and
     * onPurchaseRecordFailed rely on mPurchaseModeJSONObject having been set by an earlier
     * purchase-mode response.
     */
    @Override
    public void onPurchaseRecordSuccess() {
        if (mContext == null) {
            return;
        }
        if (DBActivationManager.getInstance().isBookActivated(mContext, mBookInfo.getGUID())) {
            Toast.makeText(UiUtils.getContext(), UiUtils.getContext().getString(R.string.book_purchased), Toast.LENGTH_SHORT).show();
            OttoBus.getInstance().post(new BusBookUnlocked(mBookInfo, 0));
        } else {
            // 不在主界面时才处理购买方式
            if (!(mContext instanceof MainManageActivity)) {
                // In MainManageActivity nothing further happens for a book that is not activated.
                dealPurchaseMode(mPurchaseModeJSONObject);
            }
        }
    }

    /**
     * Re-runs the saved decision without the activation check.
     */
    @Override
    public void onPurchaseRecordFailed() {
        dealPurchaseMode(mPurchaseModeJSONObject);
    }

    /**
     * Runs on mHandler's thread for the results posted by uploadCoin, getMyMoney, getMxb, getMxz
     * and getCoupon.
     */
    private void onMXRHandler(Message msg) {
        if (mContext == null) {
            return;
        }
        switch (msg.what) {
            case HANDLE_GET_COIN_SUCCESS:
                closePurchaseLoading();
                // Reached only after parseJson and the balance setters have run, so the strategy
                // holds its prices and remaining money when unlock is called.
                mPurchaseMode.unlock(mBookInfo, mContext, mIsExternalUnlock);
                break;
            case HANDLE_SERVER_FAILED:
                closePurchaseLoading();
                Toast.makeText(mContext,
                        mContext.getString(R.string.network_ill),
                        Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Any exception is swallowed. A failure partway leaves the later fields, such as mHandler and
     * the IDs, unset, and the null checks elsewhere tolerate that.
     */
    private void init() {
        try {
            if (mContext == null) {
                return;
            }
            // Shown first, so the user sees loading as soon as the object is built.
            mPurchaseLoadingDialog = PurchaseLoadingDialog.newInstance();
            mPurchaseLoadingDialog.show(mContext.getSupportFragmentManager(), "PurchaseLoadingDialog");
            mHandler = new MXRHandler(this);
            mUserID = String.valueOf(MXRDBManager.getInstance(mContext).getLoginUserID());
            mDeviceID = DBUserManager.getInstance().getDeviceId(mContext, mUserID);
            // This registration is what makes loginSuccess and loginFailed fire; both remove it
            // again.
            BookUnlockManager.getInstance().setILogined(this);
        } catch (Exception e) {
        }
    }

    /**
     * 获取书籍详细信息
     */
    public void getBookInfo() {
        // The result arrives in onDetailSuccess or onDetailFailed. The false flag is passed
        // through to BookDetailUtils as it stands.
        BookDetailUtils.getBookDetail(mBookInfo.getGUID(), this, false);
    }

    @Override
    public void onDetailSuccess(Book book) {
        // From here on the fetched Book replaces the caller's BookInfo for every later GUID, type,
        // VIP and free-by-scan check.
        mBookInfo = book;
        // bookBelong 1 writes a local activation record with state 0, closes the dialog, and makes
        // no purchase-mode request.
        if (book.getBookBelong() == 1) {
            BookActivation bookActivation = new BookActivation();
            bookActivation.setBookGUID(mBookInfo.getGUID());
            bookActivation.setActivatState(0);
            DBActivationManager.getInstance().saveBookActivation(mContext, bookActivation);
            closePurchaseLoading();
        } else {
            // 只有蘑菇券的书
            if (book.getUnlockType() == 8) {
                // unlockType 8 and every other value except 0 both go on to fetch the purchase
                // mode; only 0 skips it.
                getBookPurchaseMode();
            } else if (book.getUnlockType() == 0) {
                // unlockType 0 converts the book and hands it straight to the download manager
                // (false, 21) without a purchase-mode request.
                Book book1 = ConversionUtils.getBook(mBookInfo);
                MXRDownloadManager.getInstance(mContext).ctrlAddItemToFlow(book1, false, 21);
                closePurchaseLoading();
            } else {
                getBookPurchaseMode();
            }
        }
    }

    @Override
    public void onDetailFailed(VolleyError error) {
        // The toast is posted to the UI thread, so it does not depend on which thread delivers the
        // detail failure.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, mContext.getString(R.string.network_ill), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 获取书籍购买方式, 需要登录的的先登录
     */
    public void getBookPurchaseMode() {
        if (mContext == null) {
            return;
        }
        // GET to the purchase-mode URL with the book GUID appended. The payload arrives as an
        // encrypted "Body" string.
        MxrRequest request = new MxrRequest(Method.GET, URLS.GET_BOOK_PURCHASE_MODE
                + mBookInfo.getGUID(), null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // A server-reported error ends the flow: close the dialog, post status 1,
                        // show the network toast. The same three steps repeat for unparseable JSON
                        // and for transport errors.
                        if (ResponseHelper.isErrorResponse(response, mContext)) {
                            closePurchaseLoading();

                            OttoBus.getInstance().post(new BusBookUnlocked(mBookInfo, 1));

                            Toast.makeText(mContext,
                                    mContext.getString(R.string.network_ill),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The decrypted text has to be a JSON object; anything else lands in the
                        // catch below.
                        String purchaseMode = Cryption.decryption(response.optString("Body"));
                        try {
                            JSONObject object = new JSONObject(purchaseMode);
                            if (object != null) {
                                // Saved before dealing, so a later login can re-run
                                // dealPurchaseMode on the same data.
                                mPurchaseModeJSONObject = object;
                                dealPurchaseMode(object);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            closePurchaseLoading();

                            OttoBus.getInstance().post(new BusBookUnlocked(mBookInfo, 1));

                            Toast.makeText(mContext,
                                    mContext.getString(R.string.network_ill),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
                closePurchaseLoading();

                OttoBus.getInstance().post(new BusBookUnlocked(mBookInfo, 1));

                Toast.makeText(mContext,
                        mContext.getString(R.string.network_ill),
                        Toast.LENGTH_SHORT).show();
            }
        });

        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * Same request and failure handling as getBookPurchaseMode. On success, however, the decision
     * only tells iDownloadToast whether the book costs money: nothing is unlocked, and the loading
     * dialog is not touched.
     */
    public void getBookPurchaseModeForFree(final UnlockBook.IDownloadToast iDownloadToast) {
        if (mContext == null) {
            return;
        }
        MxrRequest request = new MxrRequest(Method.GET, URLS.GET_BOOK_PURCHASE_MODE
                + mBookInfo.getGUID(), null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        if (ResponseHelper.isErrorResponse(response, mContext)) {
                            closePurchaseLoading();

                            OttoBus.getInstance().post(new BusBookUnlocked(mBookInfo, 1));

                            Toast.makeText(mContext,
                                    mContext.getString(R.string.network_ill),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }

                        String purchaseMode = Cryption.decryption(response.optString("Body"));
                        try {
                            JSONObject object = new JSONObject(purchaseMode);
                            if (object != null) {
                                mPurchaseModeJSONObject = object;
                                // The callback is handed through to the decision, which reports
                                // through it.
                                dealPurchaseModeForFree(object, iDownloadToast);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            closePurchaseLoading();

                            OttoBus.getInstance().post(new BusBookUnlocked(mBookInfo, 1));

                            Toast.makeText(mContext,
                                    mContext.getString(R.string.network_ill),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
                closePurchaseLoading();

                OttoBus.getInstance().post(new BusBookUnlocked(mBookInfo, 1));
                Toast.makeText(mContext,
                        mContext.getString(R.string.network_ill),
                        Toast.LENGTH_SHORT).show();
            }
        });

        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * 上传本地新增的噜币, 成功后清零并获取余额
     */
    private void uploadCoin() {
        if (mContext == null) {
            return;
        }
        // Reads the local user. With no user or no positive delta there is nothing to upload, and
        // the balance is fetched directly.
        final User user = MXRDBManager.getInstance(mContext).getUserIfExist();
        // Example: a delta of 5 posts {"mxb": 5}. On success the local delta is set to 0 and only
        // then is the balance fetched, so the upload always precedes the balance read.
        if (user != null && user.getDeltaHotPointCount() > 0) {
            // The request is built and queued on a new background thread, and its outcomes reach
            // the UI only through mHandler.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    MxrRequest request = new MxrRequest(Method.POST, URLS.BASIC_URL + "/core/my/coin/read/add", null,
                            new Response.Listener<JSONObject>() {

                                @Override
                                public void onResponse(JSONObject response) {
                                    // A rejected upload stops the chain with the failure message,
                                    // so no balance is fetched and nothing is unlocked.
                                    if (ResponseHelper.isErrorResponse(response, mContext)) {
                                        if (mHandler != null) {
                                            mHandler.sendEmptyMessage(HANDLE_SERVER_FAILED);
                                        }
                                        return;
                                    }
                                    // The delta is cleared only after the server accepted it, so a
                                    // failed upload keeps it for the next attempt.
                                    DBUserCoinManager.getInstance().setDeltaHotPointCount(mContext, 0, user.getUserID());
                                    getMyMoney();
                                }
                            }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (mHandler != null) {
                                mHandler.sendEmptyMessage(HANDLE_SERVER_FAILED);
                            }
                        }
                    }) {

                        // getBody is overridden so the POST carries the encrypted map rather than
                        // form parameters. The amount is read from the user object captured above.
                        @Override
                        public byte[] getBody() {
                            HashMap<String, Object> param = new HashMap<String, Object>();
                            param.put("mxb", user.getDeltaHotPointCount());

                            return encryptionBody(param);
                        }
                    };

                    VolleyManager.getInstance().addRequest(request);
                }
            }).start();
        } else {
            getMyMoney();
        }
    }

    /**
     * Chooses the balance source from mDetailPurchaseMode, checking "mxb" first and then "mxz". A
     * mode containing neither gets no request and therefore no handler message. For example,
     * "special_mxz_code" calls getMxz and getCoupon.
     */
    private void getMyMoney() {
        if (mContext == null) {
            return;
        }
        // The coin query needs a device ID. When it is empty, one is requested with "2" and the
        // device message, and the same dispatch runs once it arrives.
        if (!TextUtils.isEmpty(mDeviceID)) {
            if (mDetailPurchaseMode.contains(MODE_MXB)) {
                getMxb();
            } else if (mDetailPurchaseMode.contains(MODE_MXZ)) {
                getMxz();
                getCoupon();
            }
        } else {
            ConnectServerFacade.getInstance().getDeviceID(new BaseServer.IServerGetDeviceListener() {

                @Override
                public void onGetFailed(String message) {
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(HANDLE_SERVER_FAILED);
                    }
                }

                @Override
                public void onGetCompleted(String deviceID) {
                    // Kept in the field for this and later queries, then persisted for the user
                    // after the dispatch is started.
                    mDeviceID = deviceID;
                    if (mDetailPurchaseMode.contains(MODE_MXB)) {
                        getMxb();
                    } else if (mDetailPurchaseMode.contains(MODE_MXZ)) {
                        getMxz();
                        getCoupon();
                    }
                    DBUserManager.getInstance().setDeviceId(mContext, mUserID, mDeviceID);
                }
            }, "2", MethodUtil.getInstance().getDeviceMsg());
        }
    }

    /**
     * Remaining-money type 1 marks an mxb balance; the float total is stored as it comes before
     * success is signalled.
     */
    private void getMxb() {
        ConnectServerFacade.getInstance().getMyCoin(new CoinServer.IServerGetTotalCoinListener() {

            @Override
            public void onGetTotalCoinCompleted(float coin) {
                mPurchaseMode.setRemainMoneyType(1);
                mPurchaseMode.setRemainMoneyPrice(coin);
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(HANDLE_GET_COIN_SUCCESS);
                }
            }

            @Override
            public void onGetAllCoinFailed(String message) {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(HANDLE_SERVER_FAILED);
                }
            }
        }, mUserID, mDeviceID);
    }

    /**
     * 获取蘑菇券, 直接访问接口
     */
    private void getMxz() {
        // The user ID is encrypted, Base64-encoded and stripped of CR and LF, so line breaks
        // emitted by the encoder cannot end up inside the URL.
        String userID = Base64.encode(Cryption.encryption(mUserID, true));
        userID = userID.replace("\r", "").replace("\n", "");
        String url = URLS.GET_USER_INFO + userID;
        MxrRequest request = new MxrRequest(Method.GET, url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        if (ResponseHelper.isErrorResponse(response, mContext)) {
                            if (mHandler != null) {
                                mHandler.sendEmptyMessage(HANDLE_SERVER_FAILED);
                            }
                            return;
                        }
                        // The response body is decrypted the same way as the purchase-mode body.
                        String responseStr = Cryption.decryption(response.optString("Body"));
                        try {
                            JSONObject result = new JSONObject(responseStr);
                            // Type 2 marks an mxz balance. optInt yields 0 when userMXZ is
                            // missing, so a missing field reads as an empty balance.
                            mPurchaseMode.setRemainMoneyType(2);
                            mPurchaseMode.setRemainMoneyPrice(result.optInt("userMXZ"));
                            if (mHandler != null) {
                                mHandler.sendEmptyMessage(HANDLE_GET_COIN_SUCCESS);
                            }
                        } catch (JSONException e) {
                            if (mHandler != null) {
                                mHandler.sendEmptyMessage(HANDLE_SERVER_FAILED);
                            }
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(HANDLE_SERVER_FAILED);
                }
            }
        });

        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * 获取优惠券, 取排序后的第一个
     */
    private void getCoupon() {
        // The book's normal price is the last argument, so parseJson must already have run on
        // mPurchaseMode. The other numbers are passed as they stand.
        CouponManager.requestData(true, 0, 0, 1, new CouponManager.ILoadData() {
            @Override
            public void loadData(List<CouponModel> couponData) {
                // With no coupons the strategy gets none and no message is sent here; the unlock
                // still comes from getMxz's success message.
                if (couponData == null || couponData.isEmpty()) {
                    return;
                }
                Collections.sort(couponData, new CouponCompare());
                // After sorting with CouponCompare, only the first coupon is applied.
                CouponModel couponModel = couponData.get(0);
                mPurchaseMode.setCouponModel(couponModel);
            }

            @Override
            public void netError() {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(HANDLE_SERVER_FAILED);
                }
            }
        }, -1, 1, mPurchaseMode.getNormalPrice());
    }

    /**
     * Missing fields default to false or -1. A response without activityId therefore reads as -1
     * and is treated as a sale book, because only 0 selects the normal-book table.
     */
    private void dealPurchaseMode(JSONObject object) {
        if (mContext == null) {
            return;
        }
        try {
            boolean payMoney = object.optBoolean("payMoney", false);
            boolean payActivationCode = object.optBoolean("payActivationCode", false);
            // 购买类型 > 0, 特价书
            int activityId = object.optInt("activityId", -1);
            // 购买类型 = 1, 噜币 (正常书)
            // 购买类型 = 2, 蘑菇券 (正常书)
            int normalPriceType = object.optInt("normalPriceType", -1);
            // 购买类型 = 0, 正常书
            // 购买类型 = 1, 限时免费
            // 购买类型 = 2, 特价书 (激活码, 激活券)
            // 购买类型 = 3, 特价书 (激活码, 激活券)
            int activityType = object.optInt("activityType", -1);
            // 购买类型, 蘑菇券特价书
            int unlockType = object.optInt("unlockType", -1);
            int discountPriceType = object.optInt("discountPriceType", -1);
            int vipDiscountPrice = object.optInt("vipDiscountPrice", -1);
            // Any payment requires login. Without it the login dialog is shown and this decision
            // stops here; it can be re-run later from the purchase-record callbacks.
            if ((payMoney || payActivationCode) && !MethodUtil.getInstance().isUserLogin(mContext)) {
                goLogin();
                return;
            }
            // A VIP book read by a VIP user is free regardless of the other fields, and the
            // vipDiscountPrice rewrite below is skipped.
            if (mBookInfo.getIsVipBook() == 1 && UserCacheManage.get().getVipFlag() == 1) {
                mDetailPurchaseMode = MODE_FREE;
                mPurchaseMode = new FreePurchase();
                ((FreePurchase) mPurchaseMode).setIsvip(true);
            } else {
                // unlockType 8 takes precedence over activityId and the pay flags. This check
                // exists only here, not in dealPurchaseModeForFree.
                if (unlockType == 8) {
                    mDetailPurchaseMode = MODE_MXZ;
                    mPurchaseMode = new MxzCouponPurchase();
                } else {
                    // activityId 0 is a normal book; every other value, -1 included, takes the
                    // sale branch.
                    if (activityId == 0) {
                        // 非特价书
                        if (payMoney && payActivationCode) {
                            if (normalPriceType == 1) {
                                mDetailPurchaseMode = MODE_MXB_AND_CODE;
                                mPurchaseMode = new MxbAndActivateCodePurchase();
                            } else if (normalPriceType == 2) {
                                mDetailPurchaseMode = MODE_MXZ_AND_CODE;
                                mPurchaseMode = new MxzAndActivateCodeCouponPurchase();
                            } else {
                                // An unknown price type shows the server-failure toast and closes
                                // the dialog. mPurchaseMode keeps its previous value, which on a
                                // first pass is null, so the final parse and unlock step is then
                                // skipped.
                                purchaseModeServerFailed();
                            }
                        } else if (payMoney && !payActivationCode) {
                            if (normalPriceType == 1) {
                                mDetailPurchaseMode = MODE_MXB;
                                mPurchaseMode = new MxbPurchase();
                            } else if (normalPriceType == 2) {
                                // For a book marked free by scan, the code-plus-mxz strategy is
                                // used and the response's activationType is forced to 1 before
                                // parseJson reads it.
                                if (mBookInfo.isFreeByScan()) {
                                    mDetailPurchaseMode = MODE_MXZ_AND_CODE;
                                    mPurchaseMode = new MxzAndActivateCodeCouponPurchase();
                                    object.remove("activationType");
                                    object.put("activationType", 1);
                                } else {
                                    mDetailPurchaseMode = MODE_MXZ;
                                    mPurchaseMode = new MxzCouponPurchase();
                                }
                            } else {
                                purchaseModeServerFailed();
                            }
                        } else if (!payMoney && !payActivationCode) {
                            // No payment of either kind: "free" unlocks immediately, with no coin
                            // upload.
                            mDetailPurchaseMode = MODE_FREE;
                            mPurchaseMode = new FreePurchase();
                        } else if (!payMoney && payActivationCode) {
                            // Code only: "code" contains neither "mxb" nor "mxz", so it also
                            // unlocks immediately.
                            mDetailPurchaseMode = MODE_CODE;
                            mPurchaseMode = new ActivateCodePurchase();
                        } else {
                            purchaseModeServerFailed();
                        }
                    } else {
                        // 特价书
                        if (activityType == 1) {
                            // 限时免费
                            mDetailPurchaseMode = MODE_LIMIT_FREE;
                            // activityType 1 ignores the pay flags here, although they still
                            // triggered the login check above.
                            mPurchaseMode = new LimitFreePurchase();
                        } else if (activityType == 0) {
                            // 正常书
                            if (payMoney && payActivationCode) {
                                // With activityType 0 in the sale branch, the currency comes from
                                // discountPriceType, not normalPriceType: 1 picks the mxb
                                // strategies and 2 the mxz ones.
                                if (discountPriceType == 1) {
                                    mDetailPurchaseMode = MODE_SPECIAL_SALE_MXB_AND_CODE;
                                    mPurchaseMode = new SpecialSaleMxbAndActivateCodePurchase();
                                } else if (discountPriceType == 2) {
                                    mDetailPurchaseMode = MODE_SPECIAL_SALE_MXZ_AND_CODE;
                                    mPurchaseMode = new SpecialSaleMxzAndActivateCodePurchase();
                                } else {
                                    purchaseModeServerFailed();
                                }
                            } else if (payMoney && !payActivationCode) {
                                if (discountPriceType == 1) {
                                    mDetailPurchaseMode = MODE_SPECIAL_SALE_MXB;
                                    mPurchaseMode = new SpecialSaleMxbPurchase();
                                } else if (discountPriceType == 2) {
                                    mDetailPurchaseMode = MODE_SPECIAL_SALE_MXZ;
                                    mPurchaseMode = new SpecialSaleMxzPurchase();
                                    // Unlike the normal-book table, the strategy stays
                                    // SpecialSaleMxzPurchase here; only activationType is forced
                                    // to 1.
                                    if (mBookInfo.isFreeByScan()) {
                                        object.remove("activationType");
                                        object.put("activationType", 1);
                                    }
                                } else {
                                    purchaseModeServerFailed();
                                }
                            } else if (!payMoney && payActivationCode) {
                                // "special_code" matches neither substring, so it unlocks without
                                // a balance fetch.
                                mDetailPurchaseMode = MODE_SPECIAL_SALE_CODE;
                                mPurchaseMode = new SpecialSaleActivateCodePurchase();
                            } else {
                                purchaseModeServerFailed();
                            }
                        } else if (activityType == 2) {
                            // 限制激活码
                            if (payMoney && payActivationCode) {
                                // activityType 2 keys on normalPriceType and flags each chosen
                                // strategy as an activation-code special sale. Paying money
                                // without a code is rejected.
                                if (normalPriceType == 1) {
                                    mDetailPurchaseMode = MODE_SPECIAL_SALE_MXB_AND_CODE;
                                    mPurchaseMode = new SpecialSaleMxbAndActivateCodePurchase();
                                    ((SpecialSaleMxbAndActivateCodePurchase) mPurchaseMode)
                                            .setActivateCodeSpecialSale(true);
                                } else if (normalPriceType == 2) {
                                    mDetailPurchaseMode = MODE_SPECIAL_SALE_MXZ_AND_CODE;
                                    mPurchaseMode = new SpecialSaleMxzAndActivateCodePurchase();
                                    ((SpecialSaleMxzAndActivateCodePurchase) mPurchaseMode)
                                            .setActivateCodeSpecialSale(true);
                                } else {
                                    purchaseModeServerFailed();
                                }
                            } else if (!payMoney && payActivationCode) {
                                mDetailPurchaseMode = MODE_SPECIAL_SALE_CODE;
                                mPurchaseMode = new SpecialSaleActivateCodePurchase();
                                ((SpecialSaleActivateCodePurchase) mPurchaseMode).setActivateCodeSpecialSale(true);
                            } else {
                                purchaseModeServerFailed();
                            }
                        } else if (activityType == 3) {
                            // 扫码得券, 按正常书的购买方式处理
                            if (payMoney && payActivationCode) {
                                // activityType 3 repeats the normal-book table but uses
                                // MxzAndActivateCodePurchase and MxzPurchase instead of the coupon
                                // variants. Code-only and free combinations are rejected.
                                if (normalPriceType == 1) {
                                    mDetailPurchaseMode = MODE_MXB_AND_CODE;
                                    mPurchaseMode = new MxbAndActivateCodePurchase();
                                } else if (normalPriceType == 2) {
                                    mDetailPurchaseMode = MODE_MXZ_AND_CODE;
                                    mPurchaseMode = new MxzAndActivateCodePurchase();
                                } else {
                                    purchaseModeServerFailed();
                                }
                            } else if (payMoney && !payActivationCode) {
                                if (normalPriceType == 1) {
                                    mDetailPurchaseMode = MODE_MXB;
                                    mPurchaseMode = new MxbPurchase();
                                } else if (normalPriceType == 2) {
                                    if (mBookInfo.isFreeByScan()) {
                                        mDetailPurchaseMode = MODE_MXZ_AND_CODE;
                                        mPurchaseMode = new MxzAndActivateCodePurchase();
                                        object.remove("activationType");
                                        object.put("activationType", 1);
                                    } else {
                                        mDetailPurchaseMode = MODE_MXZ;
                                        mPurchaseMode = new MxzPurchase();
                                    }
                                } else {
                                    purchaseModeServerFailed();
                                }
                            } else {
                                purchaseModeServerFailed();
                            }
                        } else {
                            purchaseModeServerFailed();
                        }
                    }
                }
                // For book type "4", a VIP user and a vipDiscountPrice that is present,
                // normalPrice in the JSON is replaced before parseJson runs. For example,
                // vipDiscountPrice 30 makes the strategy see a normal price of 30.
                if (("4".equals(mBookInfo.getBookType()) && vipDiscountPrice != -1) && UserCacheManage.get().getVipFlag() == 1) {
                    object.put("normalPrice", vipDiscountPrice);
                }
            }
            if (mPurchaseMode != null) {
                // parseJson must run before uploadCoin, because getCoupon reads getNormalPrice and
                // the balance setters act on the parsed strategy.
                mPurchaseMode.parseJson(object);
                // Substring test: "mxb", "mxb_code", "special_mxz" and similar take the balance
                // route, while "free", "code", "limit_free" and "special_code" close the dialog
                // and unlock right away.
                if (mDetailPurchaseMode.contains("mxb") || mDetailPurchaseMode.contains("mxz")) {
                    uploadCoin();
                } else {
                    closePurchaseLoading();
                    mPurchaseMode.unlock(mBookInfo, mContext, mIsExternalUnlock);
                }
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Same decision table as dealPurchaseMode, minus the unlockType 8 check. The outcome only goes
     * to iDownloadToast: false for modes containing "mxb" or "mxz", true otherwise.
     */
    private void dealPurchaseModeForFree(JSONObject object, UnlockBook.IDownloadToast iDownloadToast) {
        if (mContext == null) {
            return;
        }
        try {
            boolean payMoney = object.optBoolean("payMoney", false);
            boolean payActivationCode = object.optBoolean("payActivationCode", false);
            // 购买类型 > 0, 特价书
            int activityId = object.optInt("activityId", -1);
            // 购买类型 = 1, 噜币 (正常书)
            // 购买类型 = 2, 蘑菇券 (正常书)
            int normalPriceType = object.optInt("normalPriceType", -1);
            // 购买类型 = 0, 正常书
            // 购买类型 = 1, 限时免费
            // 购买类型 = 2, 特价书 (激活码, 激活券)
            // 购买类型 = 3, 特价书 (激活码, 激活券)
            int activityType = object.optInt("activityType", -1);
            int discountPriceType = object.optInt("discountPriceType", -1);
            int vipDiscountPrice = object.optInt("vipDiscountPrice", -1);
            // Login is still required whenever a payment flag is set, even though only the free
            // status is reported.
            if ((payMoney || payActivationCode) && !MethodUtil.getInstance().isUserLogin(mContext)) {
                goLogin();
                return;
            }
            if (mBookInfo.getIsVipBook() == 1 && UserCacheManage.get().getVipFlag() == 1) {
                mDetailPurchaseMode = MODE_FREE;
                mPurchaseMode = new FreePurchase();
                ((FreePurchase) mPurchaseMode).setIsvip(true);
            } else {
                // activityId 0 is a normal book; -1 and any other value take the sale branch.
                if (activityId == 0) {
                    // 非特价书
                    if (payMoney && payActivationCode) {
                        if (normalPriceType == 1) {
                            mDetailPurchaseMode = MODE_MXB_AND_CODE;
                            mPurchaseMode = new MxbAndActivateCodePurchase();
                        } else if (normalPriceType == 2) {
                            mDetailPurchaseMode = MODE_MXZ_AND_CODE;
                            mPurchaseMode = new MxzAndActivateCodeCouponPurchase();
                        } else {
                            purchaseModeServerFailed();
                        }
                    } else if (payMoney && !payActivationCode) {
                        if (normalPriceType == 1) {
                            mDetailPurchaseMode = MODE_MXB;
                            mPurchaseMode = new MxbPurchase();
                        } else if (normalPriceType == 2) {
                            // Same free-by-scan rewrite as in dealPurchaseMode: activationType is
                            // forced to 1 and the code-plus-mxz coupon strategy is chosen.
                            if (mBookInfo.isFreeByScan()) {
                                mDetailPurchaseMode = MODE_MXZ_AND_CODE;
                                mPurchaseMode = new MxzAndActivateCodeCouponPurchase();
                                object.remove("activationType");
                                object.put("activationType", 1);
                            } else {
                                mDetailPurchaseMode = MODE_MXZ;
                                mPurchaseMode = new MxzCouponPurchase();
                            }
                        } else {
                            purchaseModeServerFailed();
                        }
                    } else if (!payMoney && !payActivationCode) {
                        mDetailPurchaseMode = MODE_FREE;
                        mPurchaseMode = new FreePurchase();
                    } else if (!payMoney && payActivationCode) {
                        mDetailPurchaseMode = MODE_CODE;
                        mPurchaseMode = new ActivateCodePurchase();
                    } else {
                        purchaseModeServerFailed();
                    }
                } else {
                    // 特价书
                    if (activityType == 1) {
                        // 限时免费
                        mDetailPurchaseMode = MODE_LIMIT_FREE;
                        // Limit-free ignores the pay flags, so it reports true below.
                        mPurchaseMode = new LimitFreePurchase();
                    } else if (activityType == 0) {
                        // 正常书
                        if (payMoney && payActivationCode) {
                            if (discountPriceType == 1) {
                                mDetailPurchaseMode = MODE_SPECIAL_SALE_MXB_AND_CODE;
                                mPurchaseMode = new SpecialSaleMxbAndActivateCodePurchase();
                            } else if (discountPriceType == 2) {
                                mDetailPurchaseMode = MODE_SPECIAL_SALE_MXZ_AND_CODE;
                                mPurchaseMode = new SpecialSaleMxzAndActivateCodePurchase();
                            } else {
                                purchaseModeServerFailed();
                            }
                        } else if (payMoney && !payActivationCode) {
                            if (discountPriceType == 1) {
                                mDetailPurchaseMode = MODE_SPECIAL_SALE_MXB;
                                mPurchaseMode = new SpecialSaleMxbPurchase();
                            } else if (discountPriceType == 2) {
                                mDetailPurchaseMode = MODE_SPECIAL_SALE_MXZ;
                                mPurchaseMode = new SpecialSaleMxzPurchase();
                                if (mBookInfo.isFreeByScan()) {
                                    object.remove("activationType");
                                    object.put("activationType", 1);
                                }
                            } else {
                                purchaseModeServerFailed();
                            }
                        } else if (!payMoney && payActivationCode) {
                            mDetailPurchaseMode = MODE_SPECIAL_SALE_CODE;
                            mPurchaseMode = new SpecialSaleActivateCodePurchase();
                        } else {
                            purchaseModeServerFailed();
                        }
                    } else if (activityType == 2) {
                        // 限制激活码
                        if (payMoney && payActivationCode) {
                            if (normalPriceType == 1) {
                                mDetailPurchaseMode = MODE_SPECIAL_SALE_MXB_AND_CODE;
                                mPurchaseMode = new SpecialSaleMxbAndActivateCodePurchase();
                                ((SpecialSaleMxbAndActivateCodePurchase) mPurchaseMode).setActivateCodeSpecialSale(true);
                            } else if (normalPriceType == 2) {
                                mDetailPurchaseMode = MODE_SPECIAL_SALE_MXZ_AND_CODE;
                                mPurchaseMode = new SpecialSaleMxzAndActivateCodePurchase();
                                ((SpecialSaleMxzAndActivateCodePurchase) mPurchaseMode).setActivateCodeSpecialSale(true);
                            } else {
                                purchaseModeServerFailed();
                            }
                        } else if (!payMoney && payActivationCode) {
                            mDetailPurchaseMode = MODE_SPECIAL_SALE_CODE;
                            mPurchaseMode = new SpecialSaleActivateCodePurchase();
                            ((SpecialSaleActivateCodePurchase) mPurchaseMode).setActivateCodeSpecialSale(true);
                        } else {
                            purchaseModeServerFailed();
                        }
                    } else if (activityType == 3) {
                        // 扫码得券, 按正常书的购买方式处理
                        if (payMoney && payActivationCode) {
                            if (normalPriceType == 1) {
                                mDetailPurchaseMode = MODE_MXB_AND_CODE;
                                mPurchaseMode = new MxbAndActivateCodePurchase();
                            } else if (normalPriceType == 2) {
                                mDetailPurchaseMode = MODE_MXZ_AND_CODE;
                                mPurchaseMode = new MxzAndActivateCodePurchase();
                            } else {
                                purchaseModeServerFailed();
                            }
                        } else if (payMoney && !payActivationCode) {
                            if (normalPriceType == 1) {
                                mDetailPurchaseMode = MODE_MXB;
                                mPurchaseMode = new MxbPurchase();
                            } else if (normalPriceType == 2) {
                                if (mBookInfo.isFreeByScan()) {
                                    mDetailPurchaseMode = MODE_MXZ_AND_CODE;
                                    mPurchaseMode = new MxzAndActivateCodePurchase();
                                    object.remove("activationType");
                                    object.put("activationType", 1);
                                } else {
                                    mDetailPurchaseMode = MODE_MXZ;
                                    mPurchaseMode = new MxzPurchase();
                                }
                            } else {
                                purchaseModeServerFailed();
                            }
                        } else {
                            purchaseModeServerFailed();
                        }
                    } else {
                        purchaseModeServerFailed();
                    }
                }
                if (("4".equals(mBookInfo.getBookType()) && vipDiscountPrice != -1) && UserCacheManage.get().getVipFlag() == 1) {
                    object.put("normalPrice", vipDiscountPrice);
                }
            }
            if (mPurchaseMode != null) {
                // parseJson still runs so the strategy is filled, although it is never unlocked
                // here.
                mPurchaseMode.parseJson(object);
                if (mDetailPurchaseMode.contains("mxb") || mDetailPurchaseMode.contains("mxz")) {
                    iDownloadToast.isFree(false);
                } else {
                    iDownloadToast.isFree(true);
                }
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Used wherever a flag or price-type combination has no strategy.
     */
    private void purchaseModeServerFailed() {
        if (mContext == null) {
            return;
        }
        Toast.makeText(mContext, mContext.getString(R.string.server_request_failed), Toast.LENGTH_SHORT).show();
        closePurchaseLoading();
    }

    /**
     * Public so callers can close the dialog too; any exception thrown by dismiss is ignored.
     */
    public void closePurchaseLoading() {
        try {
            if (mPurchaseLoadingDialog != null) {
                mPurchaseLoadingDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds a non-cancelable two-button dialog, so the user has to choose. Confirm opens
     * MobileQuickLoginActivity while this instance stays registered for the login result; cancel
     * posts status 1.
     */
    private void goLogin() {
        if (mContext == null) {
            return;
        }
        mCurrentDialog = MaterialDialogUtil.getCommonTwoButtonBuilder(mContext)
                .content(R.string.must_login)
                .cancelable(false)
                .positiveText(R.string.confirm_message)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Finds the current process name by matching this pid among the running
                        // processes. The slide-up animation is applied only when that name equals
                        // the app's package; otherwise the login activity starts without it.
                        int pid = android.os.Process.myPid();
                        String processName = null;
                        ActivityManager activityManager = (ActivityManager) mContext
                                .getSystemService(Context.ACTIVITY_SERVICE);
                        Iterator<ActivityManager.RunningAppProcessInfo> iterator = activityManager
                                .getRunningAppProcesses().iterator();
                        while (iterator.hasNext()) {
                            ActivityManager.RunningAppProcessInfo appProcess = iterator.next();
                            if (appProcess.pid == pid) {
                                processName = appProcess.processName;
                                break;
                            }
                        }
                        // The loading dialog is closed before leaving for the login screen.
                        closePurchaseLoading();
                        if ("com.syviria.oldapp.dreambook".equals(processName)) {
                            Intent intent = new Intent(mContext, MobileQuickLoginActivity.class);
                            mContext.startActivity(intent);
                            mContext.overridePendingTransition(R.anim.anim_login_up, 0);
                        } else {
                            Intent intent = new Intent(mContext, MobileQuickLoginActivity.class);
                            mContext.startActivity(intent);
                        }
                        dialog.dismiss();
                    }
                })
                .negativeText(R.string.cancel_message)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Cancelling ends the purchase attempt with status 1. The
                        // BookUnlockManager registration is not removed on this path.
                        closePurchaseLoading();
                        OttoBus.getInstance().post(new BusBookUnlocked(mBookInfo, 1));
                        dialog.dismiss();
                    }
                })
                .build();
        // Showing a dialog on a finishing activity can throw, so in that case it is simply not
        // shown.
        if (!mContext.isFinishing()) {
            mCurrentDialog.show();
        }
    }
}
