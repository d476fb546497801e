/*
 * Builds Toasts that use the app's own layouts instead of the default look. showMessage shows a
 * plain short toast at once. Every other method inflates a layout with the application context
 * from UiUtils and puts the message into that layout's tv_toast_content text view. It then sets
 * the short duration and a position and returns the Toast without showing it, so the caller must
 * call show(). The builders differ only in layout and, for the bottom variant, in placement.
 */
package com.syviria.oldapp.dreambook.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syviria.oldapp.dreambook.R;

public class ToastUtil {

    /**
     * Shown immediately, using the caller's context and the platform's default toast view.
     */
    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 系统全屏提示
     */
    public static Toast showSuccessToast(String msg) {

        // Uses the application context rather than an activity, so it needs no caller context; the
        // returned toast is not yet visible.
        Toast toast = new Toast(UiUtils.getContext());
        View view = LayoutInflater.from(UiUtils.getContext()).inflate(R.layout.toast_layout, null);
        toast.setView(view);
        // Each layout used here must contain a TextView with id tv_toast_content, otherwise
        // findViewById returns null and setText throws.
        TextView mTextView = (TextView) view.findViewById(R.id.tv_toast_content);
        mTextView.setText(msg);
        toast.setDuration(Toast.LENGTH_SHORT);
        // Centered, with no x or y offset.
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;

    }

    /**
     * 系统反馈全屏提示
     */
    public static Toast showFeedBackToast(String msg) {

        Toast toast = new Toast(UiUtils.getContext());
        View view = LayoutInflater.from(UiUtils.getContext()).inflate(R.layout.toast_feedback_layout, null);
        toast.setView(view);
        TextView mTextView = (TextView) view.findViewById(R.id.tv_toast_content);
        mTextView.setText(msg);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;

    }

    /**
     * 重置密码成功提示语
     */
    public static Toast showResetPwdToast(String msg) {

        Toast toast = new Toast(UiUtils.getContext());
        View view = LayoutInflater.from(UiUtils.getContext()).inflate(R.layout.toast_rest_pwd_layout, null);
        toast.setView(view);
        TextView mTextView = (TextView) view.findViewById(R.id.tv_toast_content);
        mTextView.setText(msg);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;

    }

    /**
     * 收藏成功提示语
     */
    public static Toast showCollectSuccessToast(String msg) {

        Toast toast = new Toast(UiUtils.getContext());
        View view = LayoutInflater.from(UiUtils.getContext()).inflate(R.layout.toast_collect_success_layout, null);
        toast.setView(view);
        TextView mTextView = (TextView) view.findViewById(R.id.tv_toast_content);
        mTextView.setText(msg);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;

    }

    /**
     * 购买成功提示语
     */
    public static Toast showPurchaseSuccessToast(String msg) {

        Toast toast = new Toast(UiUtils.getContext());
        View view = LayoutInflater.from(UiUtils.getContext()).inflate(R.layout.toast_purchase_success_layout, null);
        toast.setView(view);
        TextView mTextView = (TextView) view.findViewById(R.id.tv_toast_content);
        mTextView.setText(msg);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;

    }

    /**
     * 建议输入为空吐丝
     */
    public static Toast showSuggestionErrorToast(String msg) {

        Toast toast = new Toast(UiUtils.getContext());
        View view = LayoutInflater.from(UiUtils.getContext()).inflate(R.layout.toast_suggestion_error_tip, null);
        toast.setView(view);
        TextView mTextView = (TextView) view.findViewById(R.id.tv_toast_content);
        mTextView.setText(msg);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;

    }

    /**
     * 建议输入为空下面的吐司
     */
    public static Toast showSuggestionErrorBottomToast(String msg) {

        Toast toast = new Toast(UiUtils.getContext());
        // Same layout as showSuggestionErrorToast; only the position differs.
        View view = LayoutInflater.from(UiUtils.getContext()).inflate(R.layout.toast_suggestion_error_tip, null);
        toast.setView(view);
        TextView mTextView = (TextView) view.findViewById(R.id.tv_toast_content);
        mTextView.setText(msg);
        toast.setDuration(Toast.LENGTH_SHORT);


        int screenHeight = DensityUtil.getScreenHeight(UiUtils.getContext());
        // Integer division: a screen height of 1920 gives 240 and 1000 gives 125, as the y offset
        // from the bottom edge.
        int mWindowOffset = screenHeight / 8; // Window默认偏移量，就是距离底部的距离
        toast.setGravity(Gravity.BOTTOM, 0, mWindowOffset);
        return toast;

    }


    /**
     * vip，赠送时长成功的吐司
     */
    public static Toast showVipPresentToast(String msg) {

        Toast toast = new Toast(UiUtils.getContext());
        View view = LayoutInflater.from(UiUtils.getContext()).inflate(R.layout.toast_vip_present_toast_tip, null);
        toast.setView(view);
        TextView mTextView = (TextView) view.findViewById(R.id.tv_toast_content);
        mTextView.setText(msg);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;

    }


}
