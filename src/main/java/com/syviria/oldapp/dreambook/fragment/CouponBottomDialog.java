/*
 * Shows a list of coupons in a full-width dialog at the bottom of the screen. onCreateDialog reads
 * the list from the arguments, builds the content view and gives the list to a ZoneCouponAdapter,
 * whose item callback decides what a tap does. Tapping a coupon already marked as got closes the
 * dialog and passes that coupon to the optional CouponOnClick listener. Tapping any other coupon
 * asks CouponManager to claim it, then marks it got and refreshes the list.
 */
package com.syviria.oldapp.dreambook.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.adapter.ZoneCouponAdapter;
import com.syviria.oldapp.dreambook.manager.CouponManager;
import com.syviria.oldapp.dreambook.model.CouponModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The coupon list also travels in the arguments, so the no-argument constructor can bring the
 * dialog back when the activity is recreated.
 */
@SuppressLint("ValidFragment")
public class CouponBottomDialog extends DialogFragment implements
        View.OnClickListener {

    private ImageView mIvDialogClose;
    private RecyclerView mRvDialog;
    private View view;
    /**
     * 创建弹窗
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Reading the list from the arguments, not the field, lets an instance made by the
        // no-argument constructor on recreation still get its coupons.
        couponModels = (List) getArguments().getSerializable("couponModels");
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_bottom_coupon_list, null);
        initView(contentView);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        return dialog;
    }

    /**
     * Needs couponModels to be set first, since the adapter is built from that list.
     */
    private void initView(View view) {
        mIvDialogClose = (ImageView) view.findViewById(R.id.iv_dialog_close);
        mIvDialogClose.setOnClickListener(this);
        mRvDialog = (RecyclerView) view.findViewById(R.id.rv_dialog);
        mRvDialog.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        couponAdapter = new ZoneCouponAdapter(getActivity(), couponModels, new ZoneCouponAdapter.IItemClick() {
            @Override
            public void onItemClick(final CouponModel model) {
                // A value of 1 marks a coupon the user already holds, so it is chosen instead of
                // claimed; the dialog is dismissed before the listener hears of it.
                if (model.getIsGet() == 1) {
                    dismiss();

                    if (onClick != null) {
                        onClick.responseClick(model);
                    }
                } else {
                    CouponManager.getCoupon(model.getCouponId(), new CouponManager.ILoadData() {
                        @Override
                        public void loadData(List<CouponModel> couponModelList) {
                            // The claim may answer after the dialog has left its activity, so the
                            // toast is skipped then, while the model and list still update.
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "领取成功", Toast.LENGTH_SHORT).show();
                            }
                            // The flag is set on the same object the adapter shows, so
                            // notifyDataSetChanged redraws it as held, and a second tap then
                            // selects it.
                            model.setIsGet(1);
                            couponAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void netError() {
                        }
                    });
                }
            }
        });
        mRvDialog.setAdapter(couponAdapter);
    }


    @Override
    public void onClick(View v) {
        // A quick repeated tap is ignored, so the dialog is not dismissed twice.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.iv_dialog_close) {
            dismiss();
        }
    }

    ZoneCouponAdapter couponAdapter;
    List couponModels;

    public CouponBottomDialog() {
    }

    @SuppressLint("ValidFragment")
    public CouponBottomDialog(List couponModels) {
        this.couponModels = couponModels;
        Bundle args = new Bundle();
        // An ArrayList copy is stored because the Bundle needs a Serializable value and the List
        // type does not promise one.
        args.putSerializable("couponModels", new ArrayList<>(couponModels));
        setArguments(args);
    }

    public interface CouponOnClick {
        void responseClick(CouponModel couponModel);
    }

    /**
     * When null, choosing a held coupon only closes the dialog.
     */
    CouponOnClick onClick;

    public CouponOnClick getOnClick() {
        return onClick;
    }

    public void setOnClick(CouponOnClick onClick) {
        this.onClick = onClick;
    }

}
