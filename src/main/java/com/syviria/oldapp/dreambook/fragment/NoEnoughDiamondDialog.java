/*
 * Dialog shown when the diamond balance is too low. It displays the balance from the "mxz"
 * argument and offers recharge or cancel. Both buttons share one click handler. The recharge
 * button first opens RechargeActivity with the TYPE_MYPAGE type, and every click not treated as a
 * double click then dismisses the dialog.
 */
package com.syviria.oldapp.dreambook.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.RechargeActivity;

/**
 * 梦想钻余额不足：显示当前余额（参数 "mxz"），可去充值
 */
public class NoEnoughDiamondDialog extends DialogFragment implements View.OnClickListener {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_no_enough_diamond, null);
        // With no arguments bundle the balance shows as 0. A bundle without an "mxz" key also
        // gives 0, because getInt defaults to 0.
        int mxz = getArguments() != null ? getArguments().getInt("mxz") : 0;
        ((TextView) view.findViewById(R.id.tv_mxz)).setText(getString(R.string.no_enough_diamond_balance, mxz));
        view.findViewById(R.id.btn_recharge).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        Dialog dialog = new Dialog(getContext());
        dialog.setContentView(view);
        // The window background is made transparent so only the inflated layout's own drawing
        // shows, with no default dialog background around it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touching outside the dialog cancels it, the same outcome as the cancel button but
        // without going through onClick.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        // Only the recharge button starts RechargeActivity; the cancel button falls straight
        // through to dismiss.
        if (v.getId() == R.id.btn_recharge) {
            Intent intent = new Intent(getActivity(), RechargeActivity.class);
            intent.putExtra(RechargeActivity.TYPE, RechargeActivity.TYPE_MYPAGE);
            startActivity(intent);
        }
        // Runs for both buttons, so the dialog closes whether or not the recharge screen was
        // opened.
        dismiss();
    }
}
