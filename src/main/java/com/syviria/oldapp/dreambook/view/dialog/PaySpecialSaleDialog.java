/*
 * Builds a discounted-price payment dialog fragment. newInstance packs the book, pay types,
 * prices, balance and flags into the arguments bundle. onCreate unpacks them into fields inherited
 * from PayBaseDialog, and onCreateView inflates the layout, binds the views and fills them in.
 * Order matters: initContent reads both the unpacked fields and the bound views, so initData has
 * to run in onCreate before onCreateView, and initView has to run before initContent. The keys
 * written in newInstance must match the keys read in initData exactly.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.BookInfo;

public class PaySpecialSaleDialog extends PayBaseDialog implements View.OnClickListener {
    private TextView mTvPrice;
    private TextView mTvOldPrice;
    private ImageView mIvPayType;
    private RelativeLayout mRlPurchase;
    private RelativeLayout mRlFreeGet;

    /**
     * Stores every argument under a string key so the values travel through setArguments with the
     * fragment; the BookInfo goes in as a Serializable.
     */
    public static PaySpecialSaleDialog newInstance(BookInfo bookInfo, int payType, int oldPayType, int payPrice, int oldPayPrice,
                                                   float remainMoney, int activationType, boolean isPayMoney, boolean isPayActivaitonCode, boolean isExternalUnlock, int activityType) {
        PaySpecialSaleDialog dialog = new PaySpecialSaleDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("pay_type", payType);
        bundle.putInt("old_pay_type", oldPayType);
        bundle.putInt("pay_price", payPrice);
        bundle.putInt("old_pay_price", oldPayPrice);
        bundle.putFloat("remain_money", remainMoney);
        bundle.putInt("activationType", activationType);
        bundle.putBoolean("is_pay_money", isPayMoney);
        bundle.putBoolean("is_pay_activationCode", isPayActivaitonCode);
        bundle.putSerializable("bookInfo", bookInfo);
        bundle.putBoolean("is_external_unlock", isExternalUnlock);
        bundle.putInt("activity_type", activityType);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.dialog_special_price_layout, container, false);
        initView(rootView);
        initListener();
        initContent();
        return rootView;
    }

    /**
     * Reads back the bundle written by newInstance. Missing keys fall back to -1 for
     * activationType and activity_type, false for the two pay flags and true for
     * is_external_unlock; the other ints default to 0 and remain_money to 0f. getArguments is
     * non-null only when the dialog was built with arguments, as newInstance does.
     */
    private void initData() {
        Bundle bundle = getArguments();
        mPayType = bundle.getInt("pay_type");
        mOldPayType = bundle.getInt("old_pay_type");
        mPayPrice = bundle.getInt("pay_price");
        mOldPayPrice = bundle.getInt("old_pay_price");
        mRemainMoney = bundle.getFloat("remain_money");
        mActivationType = bundle.getInt("activationType", -1);
        mIsPayMoney = bundle.getBoolean("is_pay_money", false);
        mIsPayActivationCode = bundle.getBoolean("is_pay_activationCode", false);
        mIsExternalUnlock = bundle.getBoolean("is_external_unlock", true);
        mBookInfo = (BookInfo) bundle.getSerializable("bookInfo");
        mActivityType = bundle.getInt("activity_type", -1);
    }

    /**
     * Binds every view the layout provides, including the task rows (sign-in, four share targets,
     * feedback) with their count, label and icon views. The task rows and the free-get row all use
     * this class as their click listener, and the root view is then passed on to init.
     */
    private void initView(View rootView) {
        mIvPayType = (ImageView) rootView.findViewById(R.id.iv_pay_type);
        mTvPrice = (TextView) rootView.findViewById(R.id.tv_price);
        mTvOldPrice = (TextView) rootView.findViewById(R.id.tv_old_price);
        mTvRemainMoney = (TextView) rootView.findViewById(R.id.tv_remain_money);
        mRlPurchase = (RelativeLayout) rootView.findViewById(R.id.rl_purchase);
        mPbLoading = (ProgressBar) rootView.findViewById(R.id.pb_loading);
        mRlActivate = (RelativeLayout) rootView.findViewById(R.id.rl_activate);
        mTvPurchaseContent = (TextView) rootView.findViewById(R.id.tv_purchase_content);
        mRlFreeGet = (RelativeLayout) rootView.findViewById(R.id.rl_free_get);
        mNoEnoughText = (TextView) rootView.findViewById(R.id.no_enough_text);
        mNoEnoughLayout = rootView.findViewById(R.id.no_enough_layout);
        mLlSign = (LinearLayout) rootView.findViewById(R.id.ll_sign);
        mLlFriendsShare = (LinearLayout) rootView.findViewById(R.id.ll_friends_share);
        mLlMomentsShare = (LinearLayout) rootView.findViewById(R.id.ll_moments_share);
        mLlQQShare = (LinearLayout) rootView.findViewById(R.id.ll_qq_share);
        mLlQZoneShare = (LinearLayout) rootView.findViewById(R.id.ll_qzone_share);
        mLlFeedback = (LinearLayout) rootView.findViewById(R.id.ll_feedback);
        mTvSigninCount = (TextView) rootView.findViewById(R.id.tv_signin_count);
        mTvShareFriendCount = (TextView) rootView.findViewById(R.id.tv_share_friend_count);
        mTvShareMomentsCount = (TextView) rootView.findViewById(R.id.tv_share_moments_count);
        mYvShareQQCount = (TextView) rootView.findViewById(R.id.tv_share_qq_count);
        mYvShareQZoneCount = (TextView) rootView.findViewById(R.id.tv_share_qzone_count);
        mTvFeedbackCount = (TextView) rootView.findViewById(R.id.tv_feedback_count);
        mTvSignin = (TextView) rootView.findViewById(R.id.tv_signin);
        mTvShareFriend = (TextView) rootView.findViewById(R.id.tv_share_friend);
        mTvShareMoments = (TextView) rootView.findViewById(R.id.tv_share_moments);
        mTvShareQQ = (TextView) rootView.findViewById(R.id.tv_share_qq);
        mTvShareQZone = (TextView) rootView.findViewById(R.id.tv_share_qzone);
        mTvFeedBack = (TextView) rootView.findViewById(R.id.tv_feedback);
        mIvSignin = (ImageView) rootView.findViewById(R.id.iv_signin);
        mIvShareFriend = (ImageView) rootView.findViewById(R.id.iv_share_friend);
        mIvShareMoments = (ImageView) rootView.findViewById(R.id.iv_share_moments);
        mIvShareQQ = (ImageView) rootView.findViewById(R.id.iv_share_qq);
        mIvShareQZone = (ImageView) rootView.findViewById(R.id.iv_share_qzone);

        mLlSign.setOnClickListener(this);
        mLlFriendsShare.setOnClickListener(this);
        mLlMomentsShare.setOnClickListener(this);
        mLlQQShare.setOnClickListener(this);
        mLlQZoneShare.setOnClickListener(this);
        mLlFeedback.setOnClickListener(this);
        mRlFreeGet.setOnClickListener(this);
        init(rootView);
    }

    /**
     * Purchase and activate rows get the same click listener as the task rows; this runs after
     * initView binds them and before initContent sets their visibility.
     */
    private void initListener() {
        mRlPurchase.setOnClickListener(this);
        mRlActivate.setOnClickListener(this);
    }

    private void initContent() {
        // Visibility matrix: with both flags on, both rows show. With money only, purchase shows,
        // plus activate when the book is free by scan. With activation only, only activate shows.
        // With both flags off, no branch runs and the rows keep their layout visibility.
        if (mIsPayMoney && mIsPayActivationCode) {
            mRlPurchase.setVisibility(View.VISIBLE);
            mRlActivate.setVisibility(View.VISIBLE);
        } else if (mIsPayMoney && !mIsPayActivationCode) {
            if (mBookInfo.isFreeByScan()) {
                mRlPurchase.setVisibility(View.VISIBLE);
                mRlActivate.setVisibility(View.VISIBLE);
            } else {
                mRlPurchase.setVisibility(View.VISIBLE);
                mRlActivate.setVisibility(View.GONE);
            }
        } else if (!mIsPayMoney && mIsPayActivationCode) {
            mRlPurchase.setVisibility(View.GONE);
            mRlActivate.setVisibility(View.VISIBLE);
        }
        // Pay types 1 and 2 pick the icon and the balance string. The float balance is truncated
        // toward zero, so 12.9 shows as 12. Any other pay type leaves the icon, price and balance
        // as inflated.
        if (mPayType == 1) {
            mIvPayType.setImageResource(R.drawable.mxb_small);
            mTvPrice.setText(getString(R.string.money_count, mPayPrice));
            mTvRemainMoney.setText(getString(R.string.current_remain_mxb, (int) mRemainMoney));

        } else if (mPayType == 2) {
            mIvPayType.setImageResource(R.drawable.mxz);
            mTvPrice.setText(getString(R.string.money_count, mPayPrice));
            mTvRemainMoney.setText(getString(R.string.current_remain_mxz, (int) mRemainMoney));
        }
        // Activity type 2 hides the old price, and type 3 only reveals the free-get row, leaving
        // the old price as inflated. For any other activity type the old price is drawn struck
        // through according to the old pay type, or hidden when that type is neither 1 nor 2.
        if(mActivityType == 2){
            mTvOldPrice.setVisibility(View.GONE);
        }else if(mActivityType == 3){
            mRlFreeGet.setVisibility(View.VISIBLE);
        }else {
            if (mOldPayType == 1) {
                String mxbGone = getString(R.string.mxb_gone, mOldPayPrice);
                SpannableString spannableStringMxz = new SpannableString(mxbGone);
                // The span runs from index 0 to the string's length, so every character of the
                // formatted old price is struck through.
                spannableStringMxz.setSpan(new StrikethroughSpan(), 0, mxbGone.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                mTvOldPrice.setText(spannableStringMxz);
            } else if (mOldPayType == 2) {
                String monthTip = getString(R.string.mxz_gone, mOldPayPrice);
                SpannableString spannablePrice = new SpannableString(monthTip);
                spannablePrice.setSpan(new StrikethroughSpan(), 0, monthTip.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                mTvOldPrice.setText(spannablePrice);
            } else {
                mTvOldPrice.setVisibility(View.GONE);
            }
        }

        // Runs last, after every row visibility and text above has been set.
        judgePurchaseButtonContent();
    }
}
