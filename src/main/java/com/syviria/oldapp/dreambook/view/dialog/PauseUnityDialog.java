/*
 * Non-cancelable countdown that ends by resuming the host's Unity player. onViewCreated reads the
 * remaining seconds from the arguments and starts a one-second CountDownTimer. Each tick resizes
 * the image view to the digit count and draws the number into it through a NumDrawable. When time
 * runs out, the host's player is resumed and the dialog dismissed. The host must be a
 * PanoramaSafetyActivity, and the timer is cancelled when the view is destroyed.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.PanoramaSafetyActivity;
import com.syviria.oldapp.dreambook.view.widget.NumDrawable;

public class PauseUnityDialog extends DialogFragment {
    private static final String REMAIN_TIME = "remain_time";

    private ImageView mRemainTime;
    private NumDrawable numDrawable;
    private TimeCount countDownTimer;

    /**
     * The remaining seconds travel in the arguments bundle, so the fragment can be rebuilt by the
     * system without this factory.
     */
    public static PauseUnityDialog newInstance(int remainTime) {
        PauseUnityDialog pauseDialog = new PauseUnityDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(REMAIN_TIME, remainTime);
        pauseDialog.setArguments(bundle);
        return pauseDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Pause_Unity_Style);
        // Back presses and outside touches do not close the dialog; within this class it closes
        // through onFinish.
        setCancelable(false);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_pause_unity, container, false);
        mRemainTime = (ImageView) rootView.findViewById(R.id.iv_remain_time);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        int remainTime = bundle.getInt(REMAIN_TIME);
        // The extra second makes the first tick show the full count: for remainTime 5 the timer
        // runs 6000 ms, and its first tick, just under 6000 ms, shows 5 rather than 4.
        countDownTimer = new TimeCount((remainTime + 1) * 1000, 1000);
        numDrawable = new NumDrawable(getContext(), bundle.getInt(REMAIN_TIME));
        countDownTimer.start();
    }

    @Override
    public void onDestroyView() {
        // A view made again (the activity recreated) starts its own count in onViewCreated.
        countDownTimer.cancel();
        super.onDestroyView();
    }

    /**
     * 根据剩余时间长度更新剩余时间图片的宽度
     */
    private void resetLayoutParams(int remainTime) {
        String remainTimeStr = String.valueOf(remainTime);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRemainTime.getLayoutParams();
        // Each digit gets 40 px, so 9 gives a width of 40 and 10 gives 80. The height is fixed at
        // 76 px.
        layoutParams.width = remainTimeStr.length() * 40;
        layoutParams.height = 76;
        mRemainTime.setLayoutParams(layoutParams);
    }

    private class TimeCount extends CountDownTimer {

        /**
         * @param millisInFuture    剩余总时间
         * @param countDownInterval 剩余时间更新间隔时间
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Casting getContext() throws ClassCastException unless the host is a
         * PanoramaSafetyActivity.
         */
        @Override
        public void onFinish() {
            ((PanoramaSafetyActivity) getContext()).getUnityPlayer().resume();
            // The activity may have saved its state in the background by now.
            dismissAllowingStateLoss();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The cast applies to the milliseconds before the division, which truncates: 4999 ms
            // shows 4.
            int remainTime = (int) millisUntilFinished / 1000;
            resetLayoutParams(remainTime);
            numDrawable.setNumber(remainTime);
            numDrawable.invalidateSelf();
            mRemainTime.setBackgroundDrawable(numDrawable);
        }
    }
}
