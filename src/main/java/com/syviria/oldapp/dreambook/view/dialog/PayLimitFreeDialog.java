/*
 * Shows a limited-time-free offer for a book, with the normal price struck through. newInstance
 * stores the book, pay type, price, activity type and external-unlock flag in the fragment
 * arguments. onCreate copies them into the inherited fields, and onCreateView inflates the layout,
 * binds the price text and purchase row, and fills in the price. The purchase row's clicks go to
 * this dialog as the listener.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.BookInfo;

public class PayLimitFreeDialog extends PayBaseDialog implements View.OnClickListener {

    private TextView mTvPrice;
    private RelativeLayout mRlPurchase;

    /**
     * No balance is passed, because this dialog only shows the crossed-out price. Each key must
     * match initData.
     */
    public static PayLimitFreeDialog newInstance(BookInfo bookInfo, int payType, int payPrice,int activityType, boolean isExternalUnlock) {
        PayLimitFreeDialog fragment = new PayLimitFreeDialog();
        Bundle args = new Bundle();
        args.putInt("pay_type", payType);
        args.putInt("pay_price", payPrice);
        args.putSerializable("bookInfo", bookInfo);
        args.putInt("activity_type",activityType);
        args.putBoolean("is_external_unlock", isExternalUnlock);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the arguments here ensures mPayType and mPayPrice are set before initContent
        // runs in onCreateView.
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialog_limit_free_layout, container, false);
        initView(view);
        initListener();
        initContent();
        return view;
    }

    private void initData() {
        Bundle arguments = getArguments();
        mPayType = arguments.getInt("pay_type");
        mPayPrice = arguments.getInt("pay_price");
        mBookInfo = (BookInfo) arguments.getSerializable("bookInfo");
        // There is no default here, so a missing activity type reads as 0. Other dialogs use -1
        // for that case.
        mActivityType = arguments.getInt("activity_type");
        // The external-unlock flag defaults to true when it is absent from the arguments.
        mIsExternalUnlock = arguments.getBoolean("is_external_unlock", true);
    }

    private void initView(View view) {
        mTvPrice = (TextView) view.findViewById(R.id.tv_price);
        mRlPurchase = (RelativeLayout) view.findViewById(R.id.rl_purchase);
        mPbLoading = (ProgressBar) view.findViewById(R.id.pb_loading);
        // The base class's init is handed the view after the local fields are bound.
        init(view);
    }

    private void initListener() {
        mRlPurchase.setOnClickListener(this);
    }

    private void initContent() {
        // Pay types 1 and 2 differ only in the format string used. Any other pay type hides the
        // price.
        if (mPayType == 1) {
            String mxbCount = getString(R.string.mxb_count, mPayPrice);
            SpannableString spannableString = new SpannableString(mxbCount);
            // The strikethrough covers the whole formatted string, from 0 to its length, so the
            // full amount appears crossed out.
            spannableString.setSpan(new StrikethroughSpan(), 0, mxbCount.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mTvPrice.setText(spannableString);
        } else if (mPayType == 2) {
            String mxzCount = getString(R.string.mxz_count, mPayPrice);
            SpannableString spannableString = new SpannableString(mxzCount);
            spannableString.setSpan(new StrikethroughSpan(), 0, mxzCount.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mTvPrice.setText(spannableString);
        } else {
            mTvPrice.setVisibility(View.GONE);
        }
    }
}
