/*
 * Shows a full-width loading overlay with no dim, as a fragment dialog whose frame animation runs
 * while it is visible. onCreate sets a no-title style, and onViewCreated inflates the layout and
 * starts the animation. onActivityCreated sizes the window to the visible display height, and
 * onDestroy hides the layout and stops the animation. show adds the fragment under the tag
 * "loading" and runs that transaction at once.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.MyDialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syviria.oldapp.dreambook.R;

public class LoadingDialog extends MyDialogFragment {
    private AnimationDrawable drawable;
    private RelativeLayout mRlLoding;

    public static LoadingDialog newInstance() {
        LoadingDialog dialog = new LoadingDialog();
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        super.onActivityCreated(savedInstanceState);
        // The visible display frame leaves out areas such as the status bar, so the overlay fills
        // only the space the app can draw in. A height of 0, as before layout, falls back to
        // MATCH_PARENT.
        int h = getContextRect(getActivity());
        if (h == 0) {
            h = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, h);
        WindowManager.LayoutParams params = window.getAttributes();
        // A value of 0 removes the dark scrim behind the dialog.
        params.dimAmount = 0;
        window.setAttributes(params);
    }

    private int getContextRect(Activity activity) {
        Rect frameRect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frameRect);
        return frameRect.height();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before the fragment builds its dialog, which happens after
        // onCreate.
        setStyle(STYLE_NO_TITLE, R.style.LoadingDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_loading, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRlLoding = (RelativeLayout) view.findViewById(R.id.rl_loading);
        ImageView iv_loading = (ImageView) view.findViewById(R.id.iv_loading);
        // The cast expects the image's drawable in the layout to be an AnimationDrawable.
        drawable = (AnimationDrawable) iv_loading.getDrawable();
        drawable.start();
        mRlLoding.setVisibility(View.VISIBLE);
        setCancelable(true);
    }

    @Override
    public void onDestroy() {
        mRlLoding.setVisibility(View.GONE);
        if (null != drawable && drawable.isRunning()) {
            drawable.stop();
        }
        super.onDestroy();
    }

    public void show(AppCompatActivity context) {
        show(context.getSupportFragmentManager(), "loading");
        // Runs the queued add right away, so the fragment is attached and its dialog exists when
        // this method returns.
        context.getSupportFragmentManager().executePendingTransactions();

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
