package com.syviria.oldapp.dreambook.activity;

import android.graphics.Paint;
import android.support.annotation.DrawableRes;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.adapter.BookLabelAdapter;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.model.IDownloadListener;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.util.BookDetailUtils;
import com.syviria.oldapp.dreambook.util.MXRBookUpdateManager;
import com.syviria.oldapp.dreambook.util.MXRCaiDanManager;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.db.DBActivationManager;
import com.syviria.oldapp.dreambook.view.snippet.BookDetailCommentSnippet;
import com.syviria.oldapp.dreambook.view.widget.DownloadProgressBar;
import java.math.BigDecimal;

@Route(path = "/oldApp/BookDetailActivity")
public class BookDetailActivity extends AppCompatActivity implements View.OnClickListener,
        IDownloadListener, MXRBookUpdateManager.IBookUpdateListener,
        MXRCaiDanManager.IColorEggListener, BookLabelAdapter.LabelItemClickListener,
        BookDetailUtils.BookDetail, BookDetailCommentSnippet.BookCommentOperateListener {

    private StoreBook mStoreBook;
    private boolean mPayMoney;
    private boolean mPayActivationCode;
    private int mActivationType;
    /**
     * Set by dealNeedDownloadView. When true, the bottom bar mirrors the free download text and
     * the VIP purchase bar stays hidden.
     */
    boolean isFreeBuy;
    /**
     * Discount price used during an activity. Its currency type follows the same 1 and 2
     * convention as mNormalPriceType.
     */
    private int mDiscountPrice;
    private int mDiscountPriceType;
    private long mActivityEndTime;
    private long mActivitySysTime;
    private int mActivityType; //0打折，1免费，3第N本免费
    /**
     * 0 means no activity is running for this book.
     */
    private int mActivityID;
    /**
     * Price type 1 uses the mxb icon and strings, and price type 2 uses the mxz ones.
     */
    private int mNormalPrice;
    private int mNormalPriceType;
    /**
     * A value of 1 forces a free download after all other pricing is applied.
     */
    private int mIsUnitFree;
    /**
     * -1 means there is no member price. A type "4" book then keeps the normal download frame.
     */
    private int mVipDiscountPrice;

    private ImageView mIvActivity;
    private FrameLayout mFlDownload;
    private DownloadProgressBar mPbDownload;
    private TextView mTvBottomBuyBook;
    private TextView mTvBottomBuyVip;
    private LinearLayout mLlBottomVipBuy;

    /**
     * Builds the download button content and decides its text, icon and isFreeBuy from the unlock
     * type, payment options, activity and login state. It also chooses whether the download frame
     * or the VIP purchase bar is visible. Every early return repeats the same progress-bar reset
     * done at the end, so a change to that reset must be made in all of them.
     */
    private void dealNeedDownloadView() {
        FrameLayout parent = mFlDownload;
        View book_detail_view1 = LayoutInflater.from(this).inflate(
                R.layout.book_detail_download_content_layout, parent, false);
        ImageView iv_detail_download = (ImageView) book_detail_view1
                .findViewById(R.ViewIds.iv_detail_download);
        TextView tv_detail_download = (TextView) book_detail_view1.findViewById(R.ViewIds.tv_detail_download);
        // Unlock type 8 is priced only in the mxz unit from the normal price. A normal price of 0
        // makes it free before activation or VIP status is checked.
        if (mStoreBook.getUnlockType() == 8) {
            if (mNormalPrice == 0) {// 书币免费
                iv_detail_download.setVisibility(View.GONE);
                tv_detail_download.setText(R.string.free_download);
            } else if (DBActivationManager.getInstance().isBookActivated(
                    this, mStoreBook.getGUID())) {// 书币已购买

                iv_detail_download.setVisibility(View.GONE);
                tv_detail_download.setText(R.string.free_download);
                isFreeBuy = true;
            } else if (mStoreBook.getIsVipBook() == 1) {// vip书籍
                iv_detail_download.setVisibility(View.GONE);
                tv_detail_download.setText(R.string.free_download);
                // For a VIP book the VIP-free suffix is appended to the free download text.
                tv_detail_download.append(getString(R.string.vip_book_free));
                isFreeBuy = true;
            } else {
                iv_detail_download.setVisibility(View.VISIBLE);
                iv_detail_download
                        .setImageResource(R.drawable.detail_download_mxz);
                tv_detail_download.setText(getString(
                        R.string.detail_download_mxz_buy, mNormalPrice));
                isFreeBuy = false;

            }
            Log.i("mFlDownload","2");
            parent.setVisibility(View.VISIBLE);
            mLlBottomVipBuy.setVisibility(View.GONE);

            // Same reset as the end of the method, needed here because this branch returns early.
            mPbDownload.setInitialView(book_detail_view1);
            mPbDownload.setStateType(-1);
            mPbDownload.setProgress(0, mStoreBook.getIsVipBook());
            return;

        } else if (mStoreBook.getUnlockType() == 0) {
            Log.i("mFlDownload","3");
            parent.setVisibility(View.VISIBLE);
            mLlBottomVipBuy.setVisibility(View.GONE);
            iv_detail_download.setVisibility(View.GONE);
            tv_detail_download.setText(R.string.free_download);
            mPbDownload.setInitialView(book_detail_view1);
            mPbDownload.setStateType(-1);
            mPbDownload.setProgress(0, mStoreBook.getIsVipBook());
            return;

        } else if (mStoreBook.getUnlockType() != 0
                && !mStoreBook.isExternalUnlock()) {
            Log.i("mFlDownload","4");
            parent.setVisibility(View.VISIBLE);
            mLlBottomVipBuy.setVisibility(View.GONE);
            iv_detail_download.setVisibility(View.GONE);
            tv_detail_download.setText(R.string.free_download);
            mPbDownload.setInitialView(book_detail_view1);
            mPbDownload.setStateType(-1);
            mPbDownload.setProgress(0, mStoreBook.getIsVipBook());
            return;

        } else {
            // For unlock type 3, the two ECNU account types download for free. Other accounts need
            // a local activation, otherwise the authorization text is shown.
            if (mStoreBook.getUnlockType() == 3) {
                MXRConstant.ACCOUNT2_TYPE accountType = ((MainApplication) getApplication()).getAccountType();
                if (accountType == MXRConstant.ACCOUNT2_TYPE.ECNU_ACCOUNT ||
                        accountType == MXRConstant.ACCOUNT2_TYPE.ECNU_RELATE_ACCOUNT) {
                    iv_detail_download.setVisibility(View.GONE);
                    tv_detail_download.setText(R.string.free_download);
                    isFreeBuy = true;
                } else {
                    iv_detail_download.setVisibility(View.GONE);
                    if (DBActivationManager.getInstance().isBookActivated(
                            this, mStoreBook.getGUID())) {
                        tv_detail_download.setText(R.string.free_download);
                        isFreeBuy = true;
                    } else {
                        tv_detail_download.setText(R.string.authorization_account_buy);
                        isFreeBuy = false;
                    }
                }
                Log.i("mFlDownload","5");
                parent.setVisibility(View.VISIBLE);
                mLlBottomVipBuy.setVisibility(View.GONE);
                mPbDownload.setInitialView(book_detail_view1);
                mPbDownload.setStateType(-1);
                mPbDownload.setProgress(0, mStoreBook.getIsVipBook());
                return;
            }
            // An activity ID of 0 means no activity, so pricing follows the pay-money and
            // activation-code flags and the normal price.
            if (mActivityID == 0) {

                // A book that can be bought or activated shows "buy now" without a price until it
                // is activated. A logged-out user always sees "buy now".
                if (mPayMoney && mPayActivationCode) {// 可付费可激活图书
                    if (!MethodUtil.getInstance().isUserLogin(this)) {// 未登录
                        iv_detail_download.setVisibility(View.GONE);
                        tv_detail_download.setText(R.string.buy_now);
                        isFreeBuy = false;
                        setBuyBookText(0, getString(R.string.buy_now));
                    } else {// 已登录
                        if (DBActivationManager.getInstance()
                                .isBookActivated(this, mStoreBook.getGUID())) {// 已激活该书
                            iv_detail_download.setVisibility(View.GONE);
                            tv_detail_download.setText(R.string.free_download);
                            isFreeBuy = true;
                        } else {
                            iv_detail_download.setVisibility(View.GONE);
                            tv_detail_download.setText(R.string.buy_now);
                            isFreeBuy = false;
                            setBuyBookText(0, getString(R.string.buy_now));
                        }
                    }
                } else if (mPayMoney && !mPayActivationCode) { // 可付费不可激活图书
                    if (!MethodUtil.getInstance().isUserLogin(this)) {// 未登录
                        // Only price types 1 and 2 set text. Any other type leaves the text from
                        // the inflated layout and does not change isFreeBuy.
                        if (mNormalPriceType == 1) {
                            iv_detail_download.setVisibility(View.VISIBLE);
                            iv_detail_download
                                    .setImageResource(R.drawable.detail_download_mxb);
                            tv_detail_download.setText(getString(
                                    R.string.detail_download_mxb_buy,
                                    mNormalPrice));
                            isFreeBuy = false;
                            if (mStoreBook.getBookType().equals("4")) {//会员折扣价
                                int vip = UserCacheManage.get().getVipFlag();
                                if (vip == 1) {
                                    // Members see the normal price struck through next to the
                                    // member price. Paint.setFlags replaces all paint flags rather
                                    // than adding one.
                                    mTvBottomBuyBook.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                }
                                // The member price uses the 币 unit here because normal price type
                                // 1 is paired with the mxb resources.
                                mTvBottomBuyVip.setText("会员价：" + mVipDiscountPrice + "币");
                            }
                            setBuyBookText(
                                    R.drawable.detail_download_mxb,
                                    getString(R.string.detail_download_mxb_buy,
                                            mNormalPrice));
                        } else if (mNormalPriceType == 2) {
                            // A scan-free book shows "buy now" instead of its price.
                            if (mStoreBook.isFreeByScan()) {
                                iv_detail_download.setVisibility(View.GONE);
                                tv_detail_download.setText(R.string.buy_now);
                                setBuyBookText(0, getString(R.string.buy_now));
                                isFreeBuy = false;
                            } else {
                                iv_detail_download.setVisibility(View.VISIBLE);
                                iv_detail_download
                                        .setImageResource(R.drawable.detail_download_mxz);
                                tv_detail_download.setText(getString(
                                        R.string.detail_download_mxz_buy,
                                        mNormalPrice));
                                if (mStoreBook.getBookType().equals("4")) {//会员折扣价
                                    int vip = UserCacheManage.get().getVipFlag();
                                    if (vip == 1) {
                                        mTvBottomBuyBook.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                    }
                                    // Price type 2 is paired with the mxz resources and the 钻
                                    // unit.
                                    mTvBottomBuyVip.setText("会员价：" + mVipDiscountPrice + "钻");
                                }
                                setBuyBookText(
                                        R.drawable.detail_download_mxz,
                                        getString(
                                                R.string.detail_download_mxz_buy,
                                                mNormalPrice));
                                isFreeBuy = false;

                            }
                        }
                    } else {// 已登录
                        // An activation stored locally makes the book free for a logged-in user,
                        // whatever its price.
                        if (DBActivationManager.getInstance()
                                .isBookActivated(this, mStoreBook.getGUID())) {// 已激活
                            iv_detail_download.setVisibility(View.GONE);
                            tv_detail_download.setText(R.string.free_download);
                            isFreeBuy = true;
                        } else {
                            if (mNormalPriceType == 1) {
                                iv_detail_download.setVisibility(View.VISIBLE);
                                iv_detail_download
                                        .setImageResource(R.drawable.detail_download_mxb);
                                tv_detail_download.setText(getString(
                                        R.string.detail_download_mxb_buy,
                                        mNormalPrice));
                                if (mStoreBook.getBookType().equals("4")) {//会员折扣价
                                    int vip = UserCacheManage.get().getVipFlag();
                                    if (vip == 1) {
                                        mTvBottomBuyBook.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                    }
                                    mTvBottomBuyVip.setText("会员价：" + mVipDiscountPrice + "币");
                                }
                                setBuyBookText(
                                        R.drawable.detail_download_mxb,
                                        getString(R.string.detail_download_mxb_buy,
                                                mNormalPrice));
                                isFreeBuy = false;
                            } else if (mNormalPriceType == 2) {
                                if (mStoreBook.isFreeByScan()) {
                                    iv_detail_download.setVisibility(View.GONE);
                                    tv_detail_download.setText(R.string.buy_now);
                                    setBuyBookText(0, getString(R.string.buy_now));
                                    isFreeBuy = false;
                                } else {
                                    iv_detail_download.setVisibility(View.VISIBLE);
                                    iv_detail_download
                                            .setImageResource(R.drawable.detail_download_mxz);
                                    tv_detail_download.setText(getString(
                                            R.string.detail_download_mxz_buy,
                                            mNormalPrice));
                                    if (mStoreBook.getBookType().equals("4")) {//会员折扣价
                                        int vip = UserCacheManage.get().getVipFlag();
                                        if (vip == 1) {
                                            mTvBottomBuyBook.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                        }
                                        mTvBottomBuyVip.setText("会员价：" + mVipDiscountPrice + "钻");
                                    }
                                    setBuyBookText(
                                            R.drawable.detail_download_mxz,
                                            getString(
                                                    R.string.detail_download_mxz_buy,
                                                    mNormalPrice));
                                    isFreeBuy = false;
                                }
                            }
                        }
                    }
                } else if (!mPayMoney && mPayActivationCode) {// 不可付费可激活图书
                    // Activation type 1 books are unlocked by scanning. Types 0 and 2 are unlocked
                    // by entering a code. Other types set no text.
                    if (mActivationType == 1) {
                        if (DBActivationManager.getInstance()
                                .isBookActivated(this, mStoreBook.getGUID())) {
                            // An activated scan-unlock book returns early, so it skips the
                            // unit-free, VIP and type "4" handling below.
                            Log.i("mFlDownload","6");
                            iv_detail_download.setVisibility(View.GONE);
                            tv_detail_download.setText(R.string.free_download);
                            parent.setVisibility(View.VISIBLE);
                            mLlBottomVipBuy.setVisibility(View.GONE);
                            mPbDownload.setInitialView(book_detail_view1);
                            mPbDownload.setStateType(-1);
                            mPbDownload.setProgress(0, mStoreBook.getIsVipBook());
                            return;
                        } else {
                            if (!MethodUtil.getInstance().isUserLogin(this)) {// 未登录
                                iv_detail_download.setVisibility(View.GONE);
                                tv_detail_download
                                        .setText(R.string.scan_free);
                                setBuyBookText(0,
                                        getString(R.string.scan_free));
                                isFreeBuy = false;
                            } else {
                                if (DBActivationManager.getInstance()
                                        .isBookActivated(this,
                                                mStoreBook.getGUID())) {
                                    iv_detail_download.setVisibility(View.GONE);
                                    tv_detail_download
                                            .setText(R.string.free_download);
                                    isFreeBuy = true;
                                } else {
                                    iv_detail_download.setVisibility(View.GONE);
                                    tv_detail_download
                                            .setText(R.string.scan_free);
                                    setBuyBookText(0,
                                            getString(R.string.scan_free));
                                    isFreeBuy = false;
                                }
                            }
                        }

                    } else if (mActivationType == 2 || mActivationType == 0) {
                        if (!MethodUtil.getInstance().isUserLogin(this)) {// 未登录
                            iv_detail_download.setVisibility(View.GONE);
                            tv_detail_download
                                    .setText(R.string.input_code_buy);
                            setBuyBookText(0,
                                    getString(R.string.input_code_buy));
                            isFreeBuy = false;
                        } else {
                            if (DBActivationManager.getInstance()
                                    .isBookActivated(this, mStoreBook.getGUID())) {
                                iv_detail_download.setVisibility(View.GONE);
                                tv_detail_download
                                        .setText(R.string.free_download);
                                isFreeBuy = true;
                            } else {
                                iv_detail_download.setVisibility(View.GONE);
                                tv_detail_download
                                        .setText(R.string.input_code_buy);
                                setBuyBookText(0,
                                        getString(R.string.input_code_buy));
                                isFreeBuy = false;
                            }
                        }
                    }

                } else {
                    // A book that can be neither bought nor activated is free.
                    iv_detail_download.setVisibility(View.GONE);
                    tv_detail_download.setText(R.string.free_download);
                    isFreeBuy = true;
                }
            } else {
                // Discount activity: the discount price and its currency replace the normal ones.
                if (mActivityType == 0) {
                    if (!MethodUtil.getInstance().isUserLogin(this)) {// 未登录
                        if (mDiscountPriceType == 1) {
                            iv_detail_download.setVisibility(View.VISIBLE);
                            iv_detail_download
                                    .setImageResource(R.drawable.detail_download_mxb);
                            tv_detail_download.setText(getString(
                                    R.string.detail_download_mxb_buy,
                                    mDiscountPrice));
                            setBuyBookText(
                                    R.drawable.detail_download_mxb,
                                    getString(R.string.detail_download_mxb_buy,
                                            mDiscountPrice));
                            isFreeBuy = false;
                        } else if (mDiscountPriceType == 2) {
                            iv_detail_download.setVisibility(View.VISIBLE);
                            iv_detail_download
                                    .setImageResource(R.drawable.detail_download_mxz);
                            tv_detail_download.setText(getString(
                                    R.string.detail_download_mxz_buy,
                                    mDiscountPrice));
                            setBuyBookText(
                                    R.drawable.detail_download_mxz,
                                    getString(R.string.detail_download_mxz_buy,
                                            mDiscountPrice));
                            isFreeBuy = false;
                        }
                        // The discount corner is only set when the book is not already activated.
                        setRightCorner();
                    } else {
                        if (DBActivationManager.getInstance()
                                .isBookActivated(this, mStoreBook.getGUID())) {// 已激活该书
                            iv_detail_download.setVisibility(View.GONE);
                            tv_detail_download.setText(R.string.free_download);
                            isFreeBuy = true;
                        } else {
                            if (mDiscountPriceType == 1) {
                                iv_detail_download.setVisibility(View.VISIBLE);
                                iv_detail_download
                                        .setImageResource(R.drawable.detail_download_mxb);
                                tv_detail_download.setText(getString(
                                        R.string.detail_download_mxb_buy,
                                        mDiscountPrice));
                                setBuyBookText(
                                        R.drawable.detail_download_mxb,
                                        getString(R.string.detail_download_mxb_buy,
                                                mDiscountPrice));
                                isFreeBuy = false;
                            } else if (mDiscountPriceType == 2) {
                                iv_detail_download.setVisibility(View.VISIBLE);
                                iv_detail_download
                                        .setImageResource(R.drawable.detail_download_mxz);
                                tv_detail_download.setText(getString(
                                        R.string.detail_download_mxz_buy,
                                        mDiscountPrice));
                                setBuyBookText(
                                        R.drawable.detail_download_mxz,
                                        getString(R.string.detail_download_mxz_buy,
                                                mDiscountPrice));
                                isFreeBuy = false;
                            }
                            setRightCorner();
                        }
                    }
                } else if (mActivityType == 1) {
                    // The free activity sets its own corner image instead of calling
                    // setRightCorner.
                    mIvActivity
                            .setImageResource(R.drawable.upper_right_conner_detailfree);
                    iv_detail_download.setVisibility(View.GONE);
                    tv_detail_download.setText(R.string.free_download);
                    isFreeBuy = true;
                } else if (mActivityType == 3) {
                    if (DBActivationManager.getInstance().isBookActivated(this, mStoreBook.getGUID())) {
                        iv_detail_download.setVisibility(View.GONE);
                        tv_detail_download.setText(R.string.free_download);
                        isFreeBuy = true;
                    } else {
                        // In the Nth-book-free activity the download button uses the "free get"
                        // string. The bottom bar still shows the plain normal price.
                        if (mNormalPriceType == 1) {
                            iv_detail_download.setVisibility(View.VISIBLE);
                            iv_detail_download
                                    .setImageResource(R.drawable.detail_download_mxb);
                            tv_detail_download.setText(getString(
                                    R.string.detail_download_mxb_buy_free_get, mNormalPrice));
                            if (mStoreBook.getBookType().equals("4")) {//会员折扣价
                                int vip = UserCacheManage.get().getVipFlag();
                                if (vip == 1) {
                                    mTvBottomBuyBook.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                }
                                mTvBottomBuyVip.setText("会员价：" + mVipDiscountPrice + "币");

                            }
                            // The bottom bar uses the plain price string, not the "free get"
                            // wording used on the download button.
                            setBuyBookText(
                                    R.drawable.detail_download_mxb,
                                    getString(R.string.detail_download_mxb_buy, mNormalPrice));
                            isFreeBuy = false;
                        } else if (mNormalPriceType == 2) {
                            iv_detail_download.setVisibility(View.VISIBLE);
                            iv_detail_download
                                    .setImageResource(R.drawable.detail_download_mxz);
                            tv_detail_download.setText(getString(
                                    R.string.detail_download_mxz_buy_free_get,
                                    mNormalPrice));
                            if (mStoreBook.getBookType().equals("4")) {//会员折扣价
                                int vip = UserCacheManage.get().getVipFlag();
                                if (vip == 1) {
                                    mTvBottomBuyBook.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                }
                                mTvBottomBuyVip.setText("会员价：" + mVipDiscountPrice + "钻");

                            }
                            setBuyBookText(
                                    R.drawable.detail_download_mxz,
                                    getString(R.string.detail_download_mxz_buy,
                                            mNormalPrice));
                            isFreeBuy = false;
                        }
                    }
                } else {
                    // Any other activity type is treated as free.
                    iv_detail_download.setVisibility(View.GONE);
                    tv_detail_download.setText(R.string.free_download);
                    isFreeBuy = true;
                }

            }
            // Runs after all pricing branches so a single-volume-free flag of 1 overrides any
            // price, activity or activation text set above.
            if (mIsUnitFree == 1) {//判断是否单册免费
                iv_detail_download.setVisibility(View.GONE);
                tv_detail_download.setText(R.string.free_download);
                isFreeBuy = true;
            }
            // A free book mirrors the download text onto the bottom bar with no icon. The VIP
            // suffix is only added when the book is not free, and after the bottom bar text is
            // set, so the bottom bar never carries it.
            if (isFreeBuy) {
                setBuyBookText(0, tv_detail_download.getText().toString());
            } else if (mStoreBook.getIsVipBook() == 1) {// vip书籍
                tv_detail_download.append(getString(R.string.vip_book_free));
            }
            // Book type "4" is skipped here and handled after this block. Otherwise the two
            // visibility decisions would overwrite each other.
            if (!("4").equals(mStoreBook.getBookType())) {
                if (UserCacheManage.get().getVipFlag() != 1 && mStoreBook.getIsVipBook() == 1) {

                    // A VIP book that is not free for this user swaps the download frame for the
                    // VIP purchase bar. Non-VIP users, free books and non-VIP books keep the
                    // download frame.
                    if (UserCacheManage.get().getVipFlag() != 1 && !isFreeBuy) {
                        mFlDownload.setVisibility(View.GONE);
                        mLlBottomVipBuy.setVisibility(View.VISIBLE);
                    } else {
                        Log.i("mFlDownload","7");

                        parent.setVisibility(View.VISIBLE);
                        mLlBottomVipBuy.setVisibility(View.GONE);

                    }
                } else {
                    Log.i("mFlDownload","8");
                    parent.setVisibility(View.VISIBLE);
                    mLlBottomVipBuy.setVisibility(View.GONE);


                }
            }
        }
        // Only the final else branch reaches this point, because every earlier branch returns. For
        // book type "4" it alone decides which bar shows. -1 in mVipDiscountPrice is treated as
        // "no member price", so the normal download frame stays.
        if ("4".equals(mStoreBook.getBookType())) {
            if (isFreeBuy || mVipDiscountPrice == -1) {
                Log.i("mFlDownload","9" + isFreeBuy + mVipDiscountPrice);
                parent.setVisibility(View.VISIBLE);
                mLlBottomVipBuy.setVisibility(View.GONE);

            } else {
                mFlDownload.setVisibility(View.GONE);
                mLlBottomVipBuy.setVisibility(View.VISIBLE);


            }
        }
        // Resets the progress bar to its initial view, state -1 and progress 0, using the VIP flag
        // for this book.
        mPbDownload.setInitialView(book_detail_view1);
        mPbDownload.setStateType(-1);
        mPbDownload.setProgress(0, mStoreBook.getIsVipBook());

    }

    /**
     * 右上角活动标识
     */
    private void setRightCorner() {
        // The corner only shows while the activity's system time is before its end time. Otherwise
        // the image is left as it was.
        if (mActivitySysTime < mActivityEndTime) //活动显示项<活动结束项 则表示显示角标
        {
            // Prices in different currencies cannot be compared as a ratio, so the generic
            // discount corner is used.
            if (mNormalPriceType != mDiscountPriceType) {//折后价与原价币种不同
                mIvActivity
                        .setImageResource(R.drawable.upper_right_conner_detaildiscount);
            } else {
                // Guards the division. A zero price would yield NaN or infinity, and BigDecimal
                // cannot be built from either.
                if (mNormalPrice > 0) {
                    double cornerNum = ((double) mDiscountPrice / (double) mNormalPrice);
                    BigDecimal decimal = new BigDecimal(cornerNum);
                    // The discount ratio is rounded half-up to one decimal and scaled to a
                    // tenth-based number. For example 30 / 50 = 0.6 gives 6 and shows detail6. 98
                    // / 100 rounds to 1.0 and gives 10, which matches no branch, so no corner
                    // image is set. A zero discount price gives 0 and also sets none.
                    int discountNum = (int) (decimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() * 10);
                    if (discountNum == 1) {
                        mIvActivity
                                .setImageResource(R.drawable.upper_right_conner_detail1);
                    } else if (discountNum == 2) {
                        mIvActivity
                                .setImageResource(R.drawable.upper_right_conner_detail2);
                    } else if (discountNum == 3) {
                        mIvActivity
                                .setImageResource(R.drawable.upper_right_conner_detail3);
                    } else if (discountNum == 4) {
                        mIvActivity
                                .setImageResource(R.drawable.upper_right_conner_detail4);
                    } else if (discountNum == 5) {
                        mIvActivity
                                .setImageResource(R.drawable.upper_right_conner_detail5);
                    } else if (discountNum == 6) {
                        mIvActivity
                                .setImageResource(R.drawable.upper_right_conner_detail6);
                    } else if (discountNum == 7) {
                        mIvActivity
                                .setImageResource(R.drawable.upper_right_conner_detail7);
                    } else if (discountNum == 8) {
                        mIvActivity
                                .setImageResource(R.drawable.upper_right_conner_detail8);
                    } else if (discountNum == 9) {
                        mIvActivity
                                .setImageResource(R.drawable.upper_right_conner_detail9);
                    }
                }
            }
        }
    }

    /**
     * A resId of 0 removes the left drawable, so text-only labels show no icon.
     */
    private void setBuyBookText(@DrawableRes int resId, String txt) {
        mTvBottomBuyBook.setCompoundDrawablesWithIntrinsicBounds(
                resId, 0, 0, 0);
        mTvBottomBuyBook.setText(txt);
    }

}
