/*
 * Shows the online (AR) reading screen for card books; the constructor registers the fragment as
 * its own IOnLineListener. onCreateView inflates the container layout hidden and then calls the
 * base method. initOnLineView inflates the puzzle-book overlay into that container and creates an
 * OpeartionGalleryView, which is attached there, detached in onDetach, and has its video timer
 * stopped in onDestroyView. The back button stops any recording, dismisses the current dialog and
 * returns to offline reading through the activity. onPerformBack reuses that same path by
 * simulating a click.
 */
package com.syviria.oldapp.dreambook.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.IOnLineListener;
import com.syviria.oldapp.dreambook.view.widget.OpeartionGalleryView;

import java.util.Timer;
import java.util.TimerTask;

public class CardOnLineReadFragment extends OnLineReadFragment implements
        IOnLineListener, View.OnClickListener {
    private View rootView;
    private View backView;
    private OpeartionGalleryView mOpeartionGalleryView = null;

    public CardOnLineReadFragment() {
        setIOnLineListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Without a parent container no view is created, so the method returns null.
        if (container == null) {
            return null;
        }
        mRootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_online_content_layout, container, false);
        mRootView.setVisibility(View.INVISIBLE);
        // mRootView is assigned before the base call, whose own return value is discarded; this
        // method returns mRootView.
        super.onCreateView(inflater, container, savedInstanceState);
        return mRootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mOpeartionGalleryView != null) {
            mOpeartionGalleryView.onDetach();
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public void initOnLineView() {
        // Inflated without a parent and then added to mRootView below.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.fragment_puzzle_book_online_layout, null);
        backView = rootView.findViewById(R.id.iv_back);
        backView.setOnClickListener(this);

        View hintView = rootView.findViewById(R.id.fl_hint_view);
        if (hintView != null) {
            hintView.setVisibility(View.GONE);
        }
        mRootView.addView(rootView);
        rootView.findViewById(R.id.footer_view);
        // The gallery gets the root container and this fragment; its onAttach here is matched by
        // onDetach in this fragment's onDetach.
        mOpeartionGalleryView = new OpeartionGalleryView(mContext, mRootView,
                this);
        mOpeartionGalleryView.onAttach();

        TextView tvBookName = (TextView) rootView
                .findViewById(R.id.tv_book_name);
        if (tvBookName != null
                && !TextUtils.isEmpty(mContext.getBookName())) {

            tvBookName.setText(mContext.getBookName());
        }
    }

    @Override
    public void onDestroyView() {
        // The gallery's video timer is stopped before the base class tears the view down.
        if (mOpeartionGalleryView != null) {
            mOpeartionGalleryView.stopVideoDownTimer();
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        super.onClick(v);
        int id = v.getId();
        // Recording is stopped before the dialog is dismissed and the activity switches to offline
        // reading.
        if (id == R.id.iv_back) {
            stopRecordVideo();
            mContext.dismissCurrentDialog();
            mContext.responseOfflineClick();

        }
    }

    // 切换AR头部视图的显示状态
    @Override
    public void setARHeadView() {

        // Toggles between VISIBLE and GONE with animation; an INVISIBLE head view is left
        // unchanged.
        if (mARHeadView != null) {
            int visibility = mARHeadView.getVisibility();
            switch (visibility) {
                case View.VISIBLE:
                    setARHeadViewVisible(false, true);
                    break;
                case View.GONE:
                    setARHeadViewVisible(true, true);
                    break;
            }
        }
    }

    /**
     * The enable flag is ignored; every call just resets the gallery view.
     */
    @Override
    public void setOnLineViewEnable(boolean enable) {
        resetOpeartionGalleryView();
    }

    @Override
    public void setOnLineTrackState(boolean trackState) {
    }

    /**
     * Any running timer is cancelled first. After 4000 ms the hint and head views are hidden, and
     * that work is posted to the UI thread because TimerTask runs on the Timer's own thread.
     */
    @Override
    public void startNavgationTimer() {
        stopTimer();
        int time = 1000 * 4;
        mNavTimer = new Timer();
        mNavTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                mContext.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        hideARHintView();
                        setARHeadViewVisible(false, true);
                    }
                });
            }
        }, time);
    }

    @Override
    public void stopOnLineTimer() {

    }

    @Override
    public void stopRecordVideo() {
        if (mOpeartionGalleryView != null
                && mOpeartionGalleryView.isVideoRecording()) {
            mOpeartionGalleryView.stopRecord(false);
        }
    }

    /**
     * Routes a back press through the back button's click handler, so it gets the same
     * stop-and-return steps.
     */
    @Override
    public void onPerformBack() {
        if (backView != null) {
            backView.performClick();
        }
    }

    private void resetOpeartionGalleryView() {
        if (mOpeartionGalleryView != null) {
            mOpeartionGalleryView.resetOpeartionGalleryView();
        }
    }
}
