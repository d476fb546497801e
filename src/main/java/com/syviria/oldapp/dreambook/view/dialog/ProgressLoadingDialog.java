/*
 * Shows a non-cancelable loading dialog with a spinning image and a counter that a Timer raises by
 * 5 every 500 ms until it passes 90, so it stalls at 95 until setMax forces 100. The timer starts
 * in onCreate and is cancelled when the count passes 90 or when the dialog is dismissed. Counter
 * updates are posted through runOnUiThread, so the context must be an Activity.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.syviria.oldapp.dreambook.R;

import java.util.Timer;
import java.util.TimerTask;

public class ProgressLoadingDialog extends Dialog {

    private Context mContext = null;
    private final int DURATION = 500;
    private final int MAX_VALUE = 90;
    private Timer mTimer = null;
    private TextView mLoadingNumText = null;
    private int mLoadingValue = 0;
    private View mLodingMunView = null;

    /**
     * Neither the back key nor a tap outside can close it; only a dismiss from code ends it, and
     * the dismiss listener stops the timer so no tick runs after the dialog is gone.
     */
    public ProgressLoadingDialog(Context context) {
        super(context, R.style.Model_Dialog_Transparent);
        mContext = context;
        getWindow().setWindowAnimations(R.style.Model_Dialog_Transparent);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                stopTimer();
            }
        });

    }

    /**
     * Skips the window, cancel and dismiss setup of the public constructor and leaves mContext
     * null, so timer ticks on an instance built this way post nothing.
     */
    private ProgressLoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress_loading_layout);
        initView();
        startTimer();
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * The first tick comes after DURATION, then one every DURATION. Trace: 0, 5 … 90 all pass the
     * <= check, so the value reaches 95 on the 19th tick at about 9.5 s; the 20th tick sees 95 >
     * 90 and cancels the timer.
     */
    private void startTimer() {
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mContext != null) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        public void run() {
                            int progress = getProgress();
                            if (progress <= MAX_VALUE) {
                                setProgress(getProgress() + 5);
                            } else {
                                stopTimer();
                            }
                        }
                    });
                }
            }
        }, DURATION, DURATION);
    }

    private void initView() {
        mLoadingNumText = (TextView) findViewById(R.id.tv_num);
        mLodingMunView = findViewById(R.id.iv_loading_mun);
        Animation burst = AnimationUtils.loadAnimation(mContext, R.anim.rotateloading);
        mLodingMunView.startAnimation(burst);
    }

    /**
     * Jumps the counter straight to 100; the timer then stops on its next tick, since 100 exceeds
     * MAX_VALUE.
     */
    public void setMax() {
        setProgress(100);
    }

    private int getProgress() {
        return mLoadingValue;
    }

    /**
     * Until initView binds the text view, the value is neither shown nor stored, so getProgress
     * stays 0.
     */
    private void setProgress(final int value) {
        if (mLoadingNumText != null) {
            mLoadingNumText.setText(String.valueOf(value));
            mLoadingValue = value;
        }

    }

}
