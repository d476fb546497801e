/*
 * Shows a purchase dialog that can apply a coupon to a book's price. It also decides whether the
 * Buy button buys the book or opens a recharge screen. newInstance packs the inputs into the
 * fragment arguments, and onCreate reads them back into fields. onCreateView then binds the views
 * and fills them in. The coupon's coin value and id are kept in couponCoin and couponId.
 * dealCouponModel sets them, whether from the initial model or from the coupon picker's result,
 * and dealmoney uses them to work out the payable amount. onClick starts either a recharge, a
 * purchase with the chosen coupon, or the coupon picker.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BooksActivity;
import com.syviria.oldapp.dreambook.activity.ClassificationDetailsActivity;
import com.syviria.oldapp.dreambook.activity.RechargeActivity;
import com.syviria.oldapp.dreambook.activity.SelectCouponActivity;
import com.syviria.oldapp.dreambook.model.BookInfo;
import com.syviria.oldapp.dreambook.model.CouponModel;
import com.syviria.oldapp.dreambook.util.PurchaseBookUtils;

public class PayCouponDialog extends PayBaseDialog implements View.OnClickListener {
    private TextView tvPriceTitle;
    private TextView mTvPrice;
    private RelativeLayout mRlFreeGet;
    private TextView tvCoupon;
    private CouponModel couponModel;
    protected RelativeLayout mRlAllBooks;
    protected TextView mTvBooksPrice;
    ImageView ivGo;
    /**
     * Coin value and id of the applied coupon. They are 0 and -1 when there is none, as set by
     * dealCouponModel. couponId goes to both the coupon picker and the purchase call.
     */
    private int couponCoin;
    private int couponId = -1;

    /**
     * Every value goes into the arguments under the same key that initData reads. The coupon model
     * is stored under "coupon_count". The dialog must be built here, because initData assumes the
     * arguments exist.
     */
    public static PayCouponDialog newInstance(BookInfo bookInfo, int payType, int payPrice, float remainMoney,
                                              int activationType, boolean isExternalUnlock, int activityType, CouponModel couponModel) {
        PayCouponDialog fragment = new PayCouponDialog();
        Bundle args = new Bundle();
        args.putInt("pay_type", payType);
        args.putInt("pay_price", payPrice);
        args.putFloat("remain_money", remainMoney);
        args.putInt("activationType", activationType);
        args.putSerializable("bookInfo", bookInfo);
        args.putBoolean("is_external_unlock", isExternalUnlock);
        args.putInt("activity_type", activityType);
        args.putSerializable("coupon_count", couponModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read in onCreate so the fields are filled before onCreateView's
        // initContent uses them.
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialog_mxz_pay_layout, container, false);
        // The views must be found before listeners are attached and before initContent writes to
        // them, because dealCouponModel touches tvCoupon and ivGo.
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
        mActivationType = arguments.getInt("activationType", -1);
        mBookInfo = (BookInfo) arguments.getSerializable("bookInfo");
        mIsExternalUnlock = arguments.getBoolean("is_external_unlock", true);
        mActivityType = arguments.getInt("activity_type", -1);
        couponModel = (CouponModel) arguments.getSerializable("coupon_count");
    }

    private void initView(View view) {
        tvPriceTitle = (TextView) view.findViewById(R.id.tv_price);
        mTvPrice = (TextView) view.findViewById(R.id.tv_book_price);
        tvCoupon = (TextView) view.findViewById(R.id.tv_coupon_choose);
        mRlPurchase = (RelativeLayout) view.findViewById(R.id.rl_purchase);
        mPbLoading = (ProgressBar) view.findViewById(R.id.pb_loading);
        mRlActivate = (RelativeLayout) view.findViewById(R.id.rl_activate);
        mTvPurchaseContent = (TextView) view.findViewById(R.id.tv_purchase_content);
        mRlAllBooks = (RelativeLayout) view.findViewById(R.id.rl_books);
        mTvBooksPrice = (TextView) view.findViewById(R.id.tvBooksPrice);
        // The buy-all row appears only when the host is a BooksActivity reporting a books price
        // above 0. That price is formatted into the i_can_buy_all string, and the row is hidden in
        // every other case.
        if (mRlAllBooks != null) {
            if (getActivity() instanceof BooksActivity) {
                if (((BooksActivity) getActivity()).getBooksPrice() > 0) {
                    mRlAllBooks.setVisibility(View.VISIBLE);
                    mTvBooksPrice.setText(String.format(getString(R.string.i_can_buy_all),
                            ((BooksActivity) getActivity()).getBooksPrice()));
                    mRlAllBooks.setOnClickListener(this);
                } else {
                    mRlAllBooks.setVisibility(View.GONE);
                }
            } else {
                mRlAllBooks.setVisibility(View.GONE);
            }
        }
        ivGo = (ImageView) view.findViewById(R.id.iv_go);
        mRlFreeGet = (RelativeLayout) view.findViewById(R.id.rl_free_get);
        mNoEnoughText = (TextView) view.findViewById(R.id.tv_mxz_no_enough);
        // The base class's init and getCoupon run last, after every view field above has been
        // assigned.
        init(view);
        getCoupon();
    }


    private void initListener() {
        mRlPurchase.setOnClickListener(this);
        mRlActivate.setOnClickListener(this);
        tvCoupon.setOnClickListener(this);
    }

    private void initContent() {
        dealCouponModel(couponModel);
        judgePurchaseButtonContent();
        // With no activation type in the arguments, the default -1 hides the activate row.
        if (mActivationType == -1) {
            mRlActivate.setVisibility(View.GONE);
        }
        // For pay type 2, or unlock type 8, both labels show the full price. This overwrites the
        // discounted title that dealmoney set just before.
        if (mPayType == 2) {
            tvPriceTitle.setText(mPayPrice + "");
            mTvPrice.setText(mPayPrice + "");
        }
        if (mBookInfo.getUnlockType() == 8) {
            mTvPrice.setText(mPayPrice+"");
            tvPriceTitle.setText(mPayPrice+"");
        }
    }


    @Override
    public void judgePurchaseButtonContent() {
        dealmoney();
    }
    /**
     * Picks one of three states from price, balance and coupon. For example, with price 30 and
     * coupon 10, a balance of 15 gives 25 < 30, so the recharge state is shown. A balance of 25
     * passes, and the title shows 20.
     */
    private void dealmoney(){
        // A coupon worth more than the price makes the title show 0, whatever the balance.
        if(couponCoin>mPayPrice){
            mNoEnoughText.setVisibility(View.VISIBLE);
            mNoEnoughText.setText(R.string.coupon_coin_enough);
            mTvPurchaseContent.setText(R.string.buy_this_book);
            tvPriceTitle.setText("0");
        }
        else if(mRemainMoney+couponCoin<mPayPrice){
            int payPrice = mPayPrice;
            float remainMoney = mRemainMoney;
            int coin = couponCoin;

            mNoEnoughText.setVisibility(View.VISIBLE);
            mNoEnoughText.setText(R.string.mxz_not_enough);
            mTvPurchaseContent.setText(R.string.recharge_immediately);
            tvPriceTitle.setText(mPayPrice + "");

        }
        else {
            // A coupon exactly equal to the price lands here and shows 0.
            int price =  mPayPrice-couponCoin ;
            tvPriceTitle.setText(price + "");
            mNoEnoughText.setVisibility(View.GONE);
            mTvPurchaseContent.setText(R.string.buy_this_book);
        }
    }

    /**
     * A null model clears the coupon state and disables the selector. Either way, the amounts are
     * recomputed through dealmoney.
     */
    @Override
    public void dealCouponModel(CouponModel mCountModel) {
        if (mCountModel !=null) {
            tvCoupon.setText(mCountModel.getName());
            this.couponCoin = mCountModel.getCoinNum();
            this.couponId = mCountModel.getId();
            ivGo.setVisibility(View.VISIBLE);
            tvCoupon.setEnabled(true);
        } else {
            couponCoin = 0;
            couponId = -1;
            ivGo.setVisibility(View.GONE);
            tvCoupon.setText("无");
            tvCoupon.setEnabled(false);
        }
        dealmoney();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 6 matches the coupon picker started in onClick. Only result code 1 with
        // non-null data is acted on.
        if (resultCode == 1 && requestCode == 6) {
            if (data != null) {
                CouponModel mCountModel = (CouponModel) data.getExtras().getSerializable("coupon");
                if (mCountModel != null){
                    dealCouponModel(mCountModel);
                    dealmoney();
                } else {
                    dealCouponModel(null);
                    ivGo.setVisibility(View.VISIBLE);
                    tvCoupon.setEnabled(true);
                    dealmoney();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.rl_purchase) {
            // The balance is cut to an int here, so 19.9 counts as 19. With price 30 and coupon
            // 10, that gives 29 < 30, and recharge is offered.
            int remainMoney = (int) mRemainMoney;
            if(remainMoney+couponCoin<mPayPrice){
                Intent intent = new Intent(mContext,RechargeActivity.class);
                // The recharge screen is told the amount still owed after the coupon and the
                // truncated balance. The dialog closes once that screen starts with request code
                // 1.
                intent.putExtra("NEED_MXB", mPayPrice - couponCoin);
                intent.putExtra("TOTAL_MXB",(int) mRemainMoney);
                intent.putExtra("TYPE",0);
                startActivityForResult(intent,1);
                dismiss();
            }else {
                // The loading state starts first. Then the purchase runs with the chosen couponId,
                // or -1 for none, and this dialog as the callback.
                purchaseStart();
                PurchaseBookUtils.purchaseBook(mBookInfo.getGUID(),couponId,this, false);
            }
        } else if (id == R.id.tv_coupon_choose) {
            Intent intent = new Intent(mContext, SelectCouponActivity.class);
            // The picker receives the current coupon id and the price as its condition. Its result
            // comes back through onActivityResult with request code 6.
            intent.putExtra("couponId", couponId);
            intent.putExtra("availableType", 1);
            intent.putExtra("conditionNum", mPayPrice);
            startActivityForResult(intent, 6);
        }else if(id ==R.id.rl_books){
            // The dialog is dismissed before the host activity handles the buy-all event. Both
            // BooksActivity and ClassificationDetailsActivity are checked.
            if (getActivity() instanceof BooksActivity) {
                dismiss();
                ((BooksActivity) this.getActivity()).onBooksEvent();
            }
            if (getActivity() instanceof ClassificationDetailsActivity) {
                dismiss();
                ((ClassificationDetailsActivity) this.getActivity()).onBooksEvent();
            }
        }
    }
}
