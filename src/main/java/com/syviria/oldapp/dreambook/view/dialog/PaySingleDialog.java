/*
 * Shows a single-book purchase dialog with the pay-type icon, the remaining balance, the price,
 * and rows for sign-in, sharing and feedback tasks. newInstance stores the inputs in the fragment
 * arguments, and onCreate reads them into inherited fields. onCreateView then binds the views,
 * sets this dialog as their click listener, and fills the content. Click handling is inherited,
 * since no onClick is declared here. The purchase-button text comes from the inherited
 * judgePurchaseButtonContent.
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

public class PaySingleDialog extends PayBaseDialog implements View.OnClickListener {

    private ImageView mIvPayType;
    private TextView mTvPrice;
    private RelativeLayout mRlFreeGet;
    private RelativeLayout mRlPurchase;

    /**
     * Each argument key must match the one initData reads. Activity type 3 is what later reveals
     * the free-get row.
     */
    public static PaySingleDialog newInstance(BookInfo bookInfo, int payType, int payPrice, float remainMoney,
                                              boolean isExternalUnlock, int activityType) {
        PaySingleDialog fragment = new PaySingleDialog();
        Bundle args = new Bundle();
        args.putInt("pay_type", payType);
        args.putInt("pay_price", payPrice);
        args.putFloat("remain_money", remainMoney);
        args.putSerializable("bookInfo", bookInfo);
        args.putBoolean("is_external_unlock", isExternalUnlock);
        args.putInt("activity_type", activityType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read in onCreate, so the fields are ready before initContent runs in
        // onCreateView.
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialog_pay_single_layout, container, false);
        initView(view);
        initListener();
        initContent();
        return view;
    }

    private void initData() {
        Bundle arguments = getArguments();
        mPayType = arguments.getInt("pay_type");
        mPayPrice = arguments.getInt("pay_price");
        mRemainMoney = arguments.getFloat("remain_money");
        mBookInfo = (BookInfo) arguments.getSerializable("bookInfo");
        mIsExternalUnlock = arguments.getBoolean("is_external_unlock", true);
        // The activity type defaults to -1 when absent, which keeps the free-get row hidden.
        mActivityType = arguments.getInt("activity_type", -1);
    }

    private void initView(View view) {
        mIvPayType = (ImageView) view.findViewById(R.id.iv_pay_type);
        mTvPrice = (TextView) view.findViewById(R.id.tv_price);
        mTvRemainMoney = (TextView) view.findViewById(R.id.tv_remain_money);
        mRlPurchase = (RelativeLayout) view.findViewById(R.id.rl_purchase);
        mTvPurchaseContent = (TextView) view.findViewById(R.id.tv_purchase_content);
        mPbLoading = (ProgressBar) view.findViewById(R.id.pb_loading);
        mRlFreeGet = (RelativeLayout) view.findViewById(R.id.rl_free_get);
        mNoEnoughText = (TextView) view.findViewById(R.id.no_enough_text);
        // The no-enough layout is kept as a plain View, unlike the typed fields around it.
        mNoEnoughLayout = view.findViewById(R.id.no_enough_layout);

        // The task rows and their labels, counts and icons are stored in inherited fields, so the
        // base class can update them. They must all be bound before init runs below.
        mLlSign = (LinearLayout) view.findViewById(R.id.ll_sign);
        mLlFriendsShare = (LinearLayout) view.findViewById(R.id.ll_friends_share);
        mLlMomentsShare = (LinearLayout) view.findViewById(R.id.ll_moments_share);
        mLlQQShare = (LinearLayout) view.findViewById(R.id.ll_qq_share);
        mLlQZoneShare = (LinearLayout) view.findViewById(R.id.ll_qzone_share);
        mLlFeedback = (LinearLayout) view.findViewById(R.id.ll_feedback);
        mTvSigninCount = (TextView) view.findViewById(R.id.tv_signin_count);
        mTvShareFriendCount = (TextView) view.findViewById(R.id.tv_share_friend_count);
        mTvShareMomentsCount = (TextView) view.findViewById(R.id.tv_share_moments_count);
        mYvShareQQCount = (TextView) view.findViewById(R.id.tv_share_qq_count);
        mYvShareQZoneCount = (TextView) view.findViewById(R.id.tv_share_qzone_count);
        mTvFeedbackCount = (TextView) view.findViewById(R.id.tv_feedback_count);
        mTvSignin = (TextView) view.findViewById(R.id.tv_signin);
        mTvShareFriend = (TextView) view.findViewById(R.id.tv_share_friend);
        mTvShareMoments = (TextView) view.findViewById(R.id.tv_share_moments);
        mTvShareQQ = (TextView) view.findViewById(R.id.tv_share_qq);
        mTvShareQZone = (TextView) view.findViewById(R.id.tv_share_qzone);
        mTvFeedBack = (TextView) view.findViewById(R.id.tv_feedback);
        mIvSignin = (ImageView) view.findViewById(R.id.iv_signin);
        mIvShareFriend = (ImageView) view.findViewById(R.id.iv_share_friend);
        mIvShareMoments = (ImageView) view.findViewById(R.id.iv_share_moments);
        mIvShareQQ = (ImageView) view.findViewById(R.id.iv_share_qq);
        mIvShareQZone = (ImageView) view.findViewById(R.id.iv_share_qzone);
        // Every task row and the free-get row report to this dialog. Their clicks are handled by
        // the inherited onClick.
        mLlSign.setOnClickListener(this);
        mLlFriendsShare.setOnClickListener(this);
        mLlMomentsShare.setOnClickListener(this);
        mLlQQShare.setOnClickListener(this);
        mLlQZoneShare.setOnClickListener(this);
        mLlFeedback.setOnClickListener(this);
        mRlFreeGet.setOnClickListener(this);

        // The base class's init runs only after all inherited view fields have been assigned.
        init(view);

    }

    private void initListener() {
        mRlPurchase.setOnClickListener(this);
    }

    private void initContent() {
        // The button text is set before the pay-type branches below, so their label updates do not
        // depend on it.
        judgePurchaseButtonContent();
        // Pay type 1 shows the mxb_small icon and the remain_coin text, and pay type 2 shows the
        // mxz icon and remain_mxz. Both show the balance cut to an int, so 12.7 shows as 12. Other
        // pay types leave the icon and texts as inflated.
        if (mPayType == 1) {
            mIvPayType.setImageResource(R.drawable.mxb_small);
            mTvRemainMoney.setText(getString(R.string.remain_coin, (int) mRemainMoney));
            mTvPrice.setText(getString(R.string.money_count, mPayPrice));
        } else if (mPayType == 2) {
            mIvPayType.setImageResource(R.drawable.mxz);
            mTvRemainMoney.setText(getString(R.string.remain_mxz, (int) mRemainMoney));
            mTvPrice.setText(getString(R.string.money_count, mPayPrice));
        }
        // The free-get row is made visible only for activity type 3. Otherwise it keeps its layout
        // visibility.
        if (mActivityType == 3) {
            mRlFreeGet.setVisibility(View.VISIBLE);
        }
    }
}
