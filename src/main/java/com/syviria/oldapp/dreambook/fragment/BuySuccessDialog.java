/*
 * Shows a purchase confirmation dialog with a transparent window background, which a touch outside
 * also closes. Each resume schedules a dismiss two seconds later on the main looper, and each
 * pause cancels it. Time spent paused therefore does not count, and the dialog gets a fresh two
 * seconds on return.
 */
package com.syviria.oldapp.dreambook.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;

import com.syviria.oldapp.dreambook.R;

/**
 * Purchase confirmation that closes itself two seconds after it is shown or resumed.
 */
public class BuySuccessDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext());
        dialog.setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.dialog_buy_success, null));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Runnable dismissSelf = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Removing first keeps only one pending dismiss if onResume runs again.
        mainHandler.removeCallbacks(dismissSelf);
        mainHandler.postDelayed(dismissSelf, 2000);
    }

    @Override
    public void onPause() {
        // Cancelled before super.onPause so dismiss never runs while the fragment is paused.
        mainHandler.removeCallbacks(dismissSelf);
        super.onPause();
    }
}
