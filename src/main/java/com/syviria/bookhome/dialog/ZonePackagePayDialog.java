/*
 * Shows a no-title payment dialog for a zone package priced in the app's balance units. Callers
 * must pass the package id, price, discount and current balance through setPrice before the view
 * is created, because initView renders them only once. Tapping purchase compares the balance with
 * the price. If the balance is too low, it opens the recharge screen; otherwise it posts a buy
 * request. On success it posts a shelf-change bus event, replaces this dialog with a confirmation,
 * and notifies PayListener.
 */
package com.syviria.bookhome.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.syviria.bookhome.R;
import com.syviria.bookhome.networkinterface.IZonePackageDetail;
import com.syviria.bookhome.networkinterface.response.ZonePackageDetailModel;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.network.BaseObserver;
import com.syviria.network.RetrofitClient;
import com.syviria.oldapp.dreambook.activity.RechargeActivity;
import com.syviria.oldapp.dreambook.manager.OttoBus;
import com.syviria.oldapp.dreambook.model.BusShelfZoneChange;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ZonePackagePayDialog extends DialogFragment implements View.OnClickListener {
    private Context mContext;
    /**
     * The package id sent in the buy request; it stays 0 unless setPrice is called.
     */
    private int suitId = 0;
    Button llcolse;
    ImageView ivGo;
    TextView tvPriceTitle;
    TextView tvprice;
    TextView tvCoupon;
    private RelativeLayout mRlPurchase;
    private ProgressBar mPbLoading;
    private TextView mTvPurchaseContent;
    private TextView mNoEnoughText;
    /**
     * The balance reported by the caller, compared with price to choose between recharge and
     * payment.
     */
    int reminMXZ;
    private int price;
    /**
     * Used only for the coupon text; it does not change the amount that is compared or sent.
     */
    private int alreadyDiscountPrice;

    public static ZonePackagePayDialog newInstance() {
        return new ZonePackagePayDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        getDialog().setCanceledOnTouchOutside(false);

        View rootView = inflater.inflate(R.layout.dialog_dz_pay_layout, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mContext = getActivity();
        initView(view);
        initListener();
    }

    private void initListener() {
        llcolse.setOnClickListener(this);
        mRlPurchase.setOnClickListener(this);
        tvCoupon.setOnClickListener(this);
    }

    /**
     * Plain assignments with no validation; values set after onViewCreated are used by goTopay but
     * never shown on screen.
     */
    public void setPrice(int suitId, int price, int alreadyDiscountPrice, int reminMXZ) {
        this.suitId = suitId;
        this.alreadyDiscountPrice = alreadyDiscountPrice;
        this.price = price;
        this.reminMXZ = reminMXZ;
    }

    private void initView(View view) {
        llcolse = (Button) view.findViewById(R.id.btn_close);
        tvPriceTitle = (TextView) view.findViewById(R.id.tv_price);
        tvprice = (TextView) view.findViewById(R.id.tv_book_price);
        tvCoupon = (TextView) view.findViewById(R.id.tv_coupon_choose);
        mRlPurchase = (RelativeLayout) view.findViewById(R.id.rl_purchase);
        mPbLoading = (ProgressBar) view.findViewById(R.id.pb_loading);
        mTvPurchaseContent = (TextView) view.findViewById(R.id.tv_purchase_content);
        mNoEnoughText = (TextView) view.findViewById(R.id.tv_mxz_no_enough);
        ivGo = view.findViewById(R.id.iv_go);
        // Rendered once from whatever setPrice stored beforehand.
        tvprice.setText(price + "");
        dealmoney();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are ignored.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.btn_close) {
            dismiss();
        } else if (id == R.id.rl_purchase) {
            goTopay();
        }
    }

    private void dealmoney() {
        // The comparison is strict. With price 50 and balance 30, the shortfall message and the
        // recharge label appear; with balance 50, the confirm label is shown instead.
        if (reminMXZ < price) {
            mNoEnoughText.setVisibility(View.VISIBLE);
            mNoEnoughText.setText(R.string.mxz_not_enough);
            mTvPurchaseContent.setText(R.string.recharge_immediately);
            tvPriceTitle.setText(price + "");
            tvCoupon.setText(alreadyDiscountPrice + "");
        } else {
            tvPriceTitle.setText(price + "");
            tvCoupon.setText(alreadyDiscountPrice + "");
            mNoEnoughText.setVisibility(View.GONE);
            mTvPurchaseContent.setText("确定");
        }
    }

    public void goTopay() {
        // Uses the same test as dealmoney, so the button does what its label says. For example,
        // price 50 and balance 30 launch recharge with NEED_MXB 50 and TOTAL_MXB 30 and then close
        // this dialog.
        if (reminMXZ < price) {
            Intent intent = new Intent(mContext, RechargeActivity.class);
            intent.putExtra("NEED_MXB", price);
            intent.putExtra("TOTAL_MXB", reminMXZ);
            intent.putExtra("TYPE", 0);
            startActivity(intent);
            dismiss();
        } else {
            zonePaySave();
        }
    }

    public void zonePaySave() {
        // The request body is the Gson JSON of PayModel, {"suitId":id}. The call runs on an IO
        // thread and its result is observed on the main thread.
        RetrofitClient.get().create(IZonePackageDetail.class)
                .buyPackage(new Gson().toJson(new PayModel(suitId)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ZonePackageDetailModel>(getContext()) {
                    @Override
                    public void onNext(ZonePackageDetailModel model) {
                        // Only onNext is overridden here; every other outcome is left to
                        // BaseObserver.
                        showPaySuccessDialog();
                        if (listener != null) {
                            listener.onPaySuccess();
                        }
                    }
                });
    }

    public void showPaySuccessDialog() {
        // Posts the shelf event before dismissing. The confirmation is built on mContext, the
        // activity, because this fragment is being removed.
        OttoBus.getInstance().post(new BusShelfZoneChange());
        dismiss();
        MaterialDialogUtil.getDialogCtrlView(mContext)
                .getBuilder()
                .title(R.string.info_message)
                .content(R.string.zone_pay_dialog_success)
                .positiveText(R.string.dialog_button_ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }


    /**
     * Only serialized by Gson, which uses the field name suitId as the JSON key.
     */
    private static final class PayModel {
        private int suitId;

        public PayModel(int suitId) {
            this.suitId = suitId;
        }
    }

    /**
     * Optional; it is notified after the success confirmation has been shown.
     */
    private PayListener listener;

    public void setPayListener(PayListener listener) {
        this.listener = listener;
    }

    public interface PayListener {
        void onPaySuccess();
    }
}
