/*
 * Payment dialog that offers buying the book at a price in one of two pay types, activating it,
 * and a free-get row. newInstance packs the price, pay type, remaining balance and flags into
 * arguments, and onCreate copies them into fields inherited from PayBaseDialog. onCreateView then
 * inflates the layout and binds the purchase, activate, loading and task views, setting this
 * dialog as their click listener. It then calls the base init and fills in the texts. The free-get
 * row is shown only for activity type 3, and the click handling comes from the base class.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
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

/**
 * Function:激活和购买
 */
public class PayAssembleDialog extends PayBaseDialog implements View.OnClickListener {
    private TextView mTvPrice;
    private RelativeLayout mRlFreeGet;
    private RelativeLayout mRlPurchase;

    /**
     * remainMoney is a float while payPrice is an int; initContent shows the balance truncated to
     * a whole number.
     */
    public static PayAssembleDialog newInstance(BookInfo bookInfo, int payType, int payPrice, float remainMoney,
                                                int activationType, boolean isExternalUnlock, int activityType) {
        PayAssembleDialog assembleDialog = new PayAssembleDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("pay_type", payType);
        bundle.putInt("pay_price", payPrice);
        bundle.putFloat("remain_money", remainMoney);
        bundle.putInt("activationType", activationType);
        bundle.putSerializable("bookInfo", bookInfo);
        bundle.putBoolean("is_external_unlock", isExternalUnlock);
        bundle.putInt("activity_type", activityType);
        assembleDialog.setArguments(bundle);
        return assembleDialog;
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
        View rootView = inflater.inflate(R.layout.dialog_mxb_mxz_assemble_buy_activate_layout, container, false);
        initView(rootView);
        initListener();
        initContent();
        return rootView;
    }

    private void initData() {
        Bundle bundle = getArguments();
        // pay_type and pay_price have no default, so a missing key reads as 0. Pay type 0 leaves
        // the price and balance texts as the layout sets them.
        mPayType = bundle.getInt("pay_type");
        mPayPrice = bundle.getInt("pay_price");
        mRemainMoney = bundle.getFloat("remain_money");
        mActivationType = bundle.getInt("activationType", -1);
        mBookInfo = (BookInfo) bundle.getSerializable("bookInfo");
        mIsExternalUnlock = bundle.getBoolean("is_external_unlock", true);
        // A missing activity type reads as -1, which leaves the free-get row as the layout sets
        // it.
        mActivityType = bundle.getInt("activity_type", -1);
    }

    private void initView(View rootView) {
        // Many of these fields are inherited from PayBaseDialog, and all of them are bound before
        // init(rootView) runs at the end of this method.
        mTvPrice = (TextView) rootView.findViewById(R.id.tv_price);
        mTvRemainMoney = (TextView) rootView.findViewById(R.id.tv_remain_money);
        mRlPurchase = (RelativeLayout) rootView.findViewById(R.id.rl_purchase);
        mPbLoading = (ProgressBar) rootView.findViewById(R.id.pb_loading);
        mRlActivate = (RelativeLayout) rootView.findViewById(R.id.rl_activate);
        mTvPurchaseContent = (TextView) rootView.findViewById(R.id.tv_purchase_content);
        mPbLoading = (ProgressBar) rootView.findViewById(R.id.pb_loading);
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
        // The sign-in row, the four share rows and the feedback row all report clicks to this
        // dialog.
        mLlSign.setOnClickListener(this);
        mLlFriendsShare.setOnClickListener(this);
        mLlMomentsShare.setOnClickListener(this);
        mLlQQShare.setOnClickListener(this);
        mLlQZoneShare.setOnClickListener(this);
        mLlFeedback.setOnClickListener(this);
        // If the layout has no rl_free_get, mRlFreeGet is null; the NullPointerException is caught
        // and printed, so setup goes on.
        try{
            mRlFreeGet.setOnClickListener(this);
        }catch (Exception e){
            e.printStackTrace();
        }
        init(rootView);
    }

    private void initListener() {
        mRlPurchase.setOnClickListener(this);
        mRlActivate.setOnClickListener(this);
    }


    /**
     * The base judgePurchaseButtonContent runs before the price texts are set.
     */
    private void initContent() {
        judgePurchaseButtonContent();
        // Example: pay type 1 with price 30 and balance 12.9 formats mxb_count with 30 and
        // current_remain_mxb with 12. Pay type 2 uses the mxz strings the same way.
        if (mPayType == 1) {
            mTvPrice.setText(getString(R.string.mxb_count, mPayPrice));
            mTvRemainMoney.setText(getString(R.string.current_remain_mxb, (int)mRemainMoney));
        } else if(mPayType == 2){
            mTvPrice.setText(getString(R.string.mxz_count, mPayPrice));
            mTvRemainMoney.setText(getString(R.string.current_remain_mxz, (int) mRemainMoney));
        }

        // Only activity type 3 shows the free-get row; the try keeps a missing row from stopping
        // view creation.
        if(mActivityType == 3){
            try{
                mRlFreeGet.setVisibility(View.VISIBLE);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }
}
