/*
 * Shows a one-line status banner in its own window across the top of the screen, as tall as the
 * status bar and styled by a success or failure code. The static showToast draws nothing itself:
 * it packs the text and status into an Intent with action 1 and starts DataCollectionService. The
 * instance method show adds the window and slides the text down. A Handler message queued three
 * seconds later slides it back up and removes the window. isShown, mView, mContentView and
 * mWindowManager are shared by show and the Handler, so a second show while the banner is visible
 * reuses it and restarts the timer.
 */
package com.syviria.oldapp.dreambook.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.service.DataCollectionService;

public class StatusToast {

    /**
     * Delay in milliseconds from the latest show call until the banner starts to hide; each show
     * restarts it.
     */
    private final int TOAST_TIME = 3000;
    /**
     * Duration in milliseconds of both the slide-in and the slide-out animation.
     */
    private final int TOASE_ANI_TIME = 500;
    /**
     * The what code of the only message the Handler reacts to.
     */
    private final int END_TOAST = 0;

    private WindowManager mWindowManager;
    private TextView mContentView;
    private View mView;

    public static final int DOWNLOAD_FAIL = 0;
    public static final int DOWNLOAD_SUCCESS = 1;

    /**
     * Hands the work to DataCollectionService through startService, so the extras keys action,
     * toast_content and status must match what that service reads.
     */
    public static void showToast(Context context, String str, int status) {
        Intent serviceIntent = new Intent(context, DataCollectionService.class);
        serviceIntent.putExtra("action", 1);
        serviceIntent.putExtra("toast_content", str);
        serviceIntent.putExtra("status", status);
        context.startService(serviceIntent);
    }

    private int getStatusBarHeight(Context context) {
        // Looks up the platform's own status_bar_height dimension by name in the android package
        // and returns it in pixels; the window height and the slide-in distance both come from
        // this value.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * True from the moment show adds the window until the Handler starts the hide animation; it
     * decides whether show builds a new window or only updates the text.
     */
    private boolean isShown;

    public void show(Context context, String str, int status) {
        // Already visible: swap the text and push the hide back, e.g. a call 2 s into a banner
        // moves its end from 3 s to 5 s after the first call.
        if (isShown) {
            mHandler.removeMessages(END_TOAST);
            mContentView.setText(str);
            mHandler.sendEmptyMessageDelayed(END_TOAST, TOAST_TIME);
        } else {
            isShown = true;
            mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

            final int statusBarHeight = getStatusBarHeight(context);
            // A full-width window exactly as tall as the status bar, laid out in screen
            // coordinates and pinned to the top by the gravity set below.
            final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, statusBarHeight,
                    WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.TOP;

            mView = LayoutInflater.from(context).inflate(R.layout.toast_status, null);
            mContentView = (TextView) mView.findViewById(R.id.toast_content);
            // Only DOWNLOAD_SUCCESS gets the success colors; DOWNLOAD_FAIL and any other value
            // fall through to the fail colors.
            if (status == DOWNLOAD_SUCCESS) {
                mContentView.setBackgroundColor(mView.getResources().getColor(R.color.status_download_success_bg));
                mContentView.setTextColor(mView.getResources().getColor(R.color.status_download_success_text));
            } else {
                mContentView.setBackgroundColor(mView.getResources().getColor(R.color.status_download_fail_bg));
                mContentView.setTextColor(mView.getResources().getColor(R.color.status_download_fail_text));
            }

            mWindowManager.addView(mView, params);

            // Starts the text one status-bar height above its slot and slides it to 0, e.g. with a
            // 72 px bar it moves from -72 to 0 over 500 ms.
            ObjectAnimator oa = ObjectAnimator.ofFloat(mContentView, "translationY", -statusBarHeight, 0);
            oa.setDuration(TOASE_ANI_TIME);
            oa.start();

            // Clearing first leaves at most one pending hide message.
            mHandler.removeMessages(END_TOAST);
            mContentView.setText(str);
            mHandler.sendEmptyMessageDelayed(END_TOAST, TOAST_TIME);
        }
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates this
     * StatusToast, so END_TOAST is delivered on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == END_TOAST) {
                if (isShown) {
                    // Cleared before the animation, so a show arriving during the slide-out builds
                    // a fresh window instead of reusing this one.
                    isShown = false;
                    // Local copies keep the removal tied to this banner even if a later show
                    // replaces mView and mWindowManager before the animation ends.
                    final View view = mView;
                    final WindowManager windowManager = mWindowManager;
                    // Slides up by the view's measured height, the reverse of the entry slide.
                    ObjectAnimator oa = ObjectAnimator.ofFloat(mContentView, "translationY", 0, -mView.getHeight());
                    oa.setDuration(TOASE_ANI_TIME);
                    oa.start();
                    oa.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Removal is attempted on both end and cancel; any exception from
                            // removeView is printed and swallowed.
                            try {
                                windowManager.removeView(view);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            try {
                                windowManager.removeView(view);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                }
            }
        }
    };
}
