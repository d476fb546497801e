/*
 * Shows the online-reading screen as a fragment that is its own IOnLineListener and builds either
 * a portrait or a landscape layout inside mRootView. On each orientation change it detaches the
 * page-thumbnail views from the current strip, discards the old layout and adds the same views to
 * the newly built one. setPageNav highlights the current page's thumbnail, scrolls the strip to it
 * and saves the page's marker-click state. Clicks drive back navigation, showing the bottom
 * gallery and hiding help overlays. A Handler and a Timer post delayed work back to the UI thread.
 */
package com.syviria.oldapp.dreambook.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.model.Audio;
import com.syviria.oldapp.dreambook.model.BaseAction;
import com.syviria.oldapp.dreambook.model.Button3D;
import com.syviria.oldapp.dreambook.model.CustomBitmap;
import com.syviria.oldapp.dreambook.model.IOnLineListener;
import com.syviria.oldapp.dreambook.model.Marker;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.JSONBuild;
import com.syviria.oldapp.dreambook.util.ScreenUtil;
import com.syviria.oldapp.dreambook.view.dialog.ShowChooseBookDialog;
import com.syviria.oldapp.dreambook.view.widget.OpeartionGalleryView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 大百科在线阅读 
 *
 */
public class Card4DRocketOnlineReadFragment extends OnLineReadFragment implements IOnLineListener,
        View.OnClickListener {
    private ImageView mThumbnailView;
    private View mOnlinePortraitView;
    private View mOnlineLandView;
    private HorizontalScrollView mPhotosHSV;
    /**
     * Holds thumbnail views between taking them out of the old layout's strip and adding them to
     * the new one; onConfigurationChanged empties it before each refill.
     */
    private List<View> mPhotoList = new ArrayList<View>();
    private ImageView mMarkBackground;
    private ImageView mModel;
    private View mLeftHelpView;
    private View mScanHelpView;
    private View mShareView;
    /**
     * Set by addPhotos to the side length of the last squared thumbnail.
     */
    private int mLandViewHeight = 0;
    private ShowChooseBookDialog chooseBookDialog;
    private ScrollView mPhotoSV;
    private OpeartionGalleryView mOpeartionGalleryView;
    /**
     * Delay in milliseconds between attempts of the SCROLL_DOWN message.
     */
    private final int DELAY = 50;
    private final int SCROLL_DOWN = 1;
    /**
     * Keeps reposting SCROLL_DOWN until mPhotosLL has a non-zero height. setPageNav scrolls by
     * child sizes, which stay zero before layout, so it is called only once the strip has been
     * measured. For example, a strip still at height 0 is checked again 50 ms later.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SCROLL_DOWN) {
                if (mPhotosLL.getHeight() == 0) {
                    mHandler.sendEmptyMessageDelayed(SCROLL_DOWN, DELAY);
                } else {
                    mContext.setPageNavByMarkerIndex(mCurrentImageIndex);
                }
            }
        }

    };

    /**
     * Registers this fragment as the superclass's online listener, so the IOnLineListener
     * callbacks below come to this instance.
     */
    public Card4DRocketOnlineReadFragment() {
        super();
        setIOnLineListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns no view when there is no container to inflate into.
        if (container == null) {
            return null;
        }
        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_online_content_layout, container, false);
        // The root starts invisible, and super.onCreateView runs after mRootView is assigned so
        // the superclass sees the inflated root.
        mRootView.setVisibility(View.INVISIBLE);
        super.onCreateView(inflater, container, savedInstanceState);
        return mRootView;
    }

    /**
     * Creates and shows a new dialog only when none exists or the previous one was closed, so
     * repeated calls reuse an open dialog. The views are refreshed on every call.
     */
    public void showChooseBookDialog(int[] upImages) {
        if (chooseBookDialog == null || !chooseBookDialog.isShowing()) {
            chooseBookDialog = new ShowChooseBookDialog(mContext);
            chooseBookDialog.setCancelable(true);
            chooseBookDialog.show();
        }
        sortChhoseViews(upImages);
    }

    /**
     * Picks the photos named by upImages, in the array's order, and skips negative entries. For
     * example, {2, -1, 0} gives photos 2 and 0. Requires chooseBookDialog to be set, which
     * showChooseBookDialog ensures.
     */
    public void sortChhoseViews(int[] upImages) {
        List<CustomBitmap> list = new ArrayList<CustomBitmap>();
        List<CustomBitmap> photos = mContext.getPhotos();
        for (int i = 0; i < upImages.length; i++) {
            if (upImages[i] >= 0) {
                list.add(photos.get(upImages[i]));
            }
        }
        chooseBookDialog.setViews(list);
    }

    /**
     * Safe to call before any dialog was made, because of the null check.
     */
    public void hideChooseBookDialog() {
        if (chooseBookDialog != null) {
            chooseBookDialog.dismiss();
        }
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
        setPortraitView();
        mRootView.addView(mOnlinePortraitView);
        mOpeartionGalleryView = new OpeartionGalleryView(mContext, mRootView, this);
        mOpeartionGalleryView.onAttach();
    }

    private void initPortraitView() {
        // mFlag is reset on each rebuild, so the next changeArHeadView toggle starts from true.
        mFlag = true;
        setPortraitView();
        setViewListener(1, mOnlinePortraitView);
        addPhotos(mPhotosLL, mPhotoList);
        mRootView.addView(mOnlinePortraitView);
        mOpeartionGalleryView = new OpeartionGalleryView(mContext, mRootView, this);
        mOpeartionGalleryView.onAttach();
        // Loads the newest screenshot from the folder named after the current book.
        getNewestBitmap(new File(MXRConstant.SCREEN_SHOT_PATH + mContext.getBookName()));
    }

    private void initLandLayoutView() {
        mFlag = true;
        // Inflated with a null parent, so the view gets no layout params until it is added to
        // mRootView.
        mOnlineLandView = LayoutInflater.from(mContext).inflate(R.layout.new_fragment_card_4d_dabaike_online_layout,
                null);
        mOnlineLandView.findViewById(R.id.iv_thumbnail_up).setOnClickListener(this);
        mOnlineLandView.findViewById(R.id.iv_thumbnail_down).setOnClickListener(this);
        setViewListener(2, mOnlineLandView);

        mARHeadView = mOnlineLandView.findViewById(R.id.fl_ar_head);
        mARBottomView = mOnlineLandView.findViewById(R.id.fl_parent_view);
        mOnlineLandView.findViewById(R.id.iv_back).setOnClickListener(this);

        mPhotoSV = (ScrollView) mOnlineLandView.findViewById(R.id.hsv_photos);
        mPhotosLL = (LinearLayout) mOnlineLandView.findViewById(R.id.ll_photos);
        addPhotos(mPhotosLL, mPhotoList);

        mRootView.addView(mOnlineLandView);
        // Makes the vertical strip at least the screen height minus one dimension resource.
        mPhotosLL.setMinimumHeight((int) (ScreenUtil.getScreenHeight(mContext) - getResources().getDimension(
                R.dimen.login_register_40)));

        mOpeartionGalleryView = new OpeartionGalleryView(mContext, mRootView, this, true);
        getNewestBitmap(new File(MXRConstant.SCREEN_SHOT_PATH + mContext.getBookName()));
    }

    /**
     * Inflates a fresh portrait layout and rebinds mPhotosLL to its strip, so later thumbnail
     * operations act on this layout.
     */
    private void setPortraitView() {
        mOnlinePortraitView = LayoutInflater.from(mContext).inflate(
                R.layout.fragment_card_4d_dabaike_online_layout, null);
        mThumbnailView = (ImageView) mOnlinePortraitView.findViewById(R.id.iv_thumbnail_left);
        mThumbnailView.setOnClickListener(this);
        mModel = (ImageView) mOnlinePortraitView.findViewById(R.id.iv_thumbnail_right);
        mModel.setOnClickListener(this);

        View mBackView = mOnlinePortraitView.findViewById(R.id.iv_back);
        mShareView = mOnlinePortraitView.findViewById(R.id.iv_share);
        mBackView.setOnClickListener(this);

        mPhotosHSV = (HorizontalScrollView) mOnlinePortraitView.findViewById(R.id.hsv_photos);
        mPhotosLL = (LinearLayout) mOnlinePortraitView.findViewById(R.id.ll_photos);

        mLeftHelpView = mOnlinePortraitView.findViewById(R.id.iv_left_help);
        mLeftHelpView.setOnClickListener(this);
        mScanHelpView = mOnlinePortraitView.findViewById(R.id.iv_scan_help);
        mScanHelpView.setOnClickListener(this);
    }

    /**
     * Binds the controls both layouts share. mode 1 is the portrait path, and any other value
     * shows the camera button. Share and camera clicks go to mContext, the rest to this fragment.
     */
    private void setViewListener(int mode, View view) {
        view.findViewById(R.id.iv_share).setOnClickListener(mContext);
        view.findViewById(R.id.iv_fuwei).setOnClickListener(this);
        view.findViewById(R.id.iv_model_lock).setOnClickListener(this);
        mAlbumView = (ImageView) view.findViewById(R.id.iv_album);
        mHasAlbumView = (ImageView) view.findViewById(R.id.iv_has_album);
        mHasAlbumView.setOnClickListener(this);

        mCameraView = view.findViewById(R.id.iv_camera);
        mCameraView.setOnClickListener(mContext);
        if (mode == 1) {
            mHasAlbumView.setRotation(0);
        } else {
            mCameraView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Clears leftovers and cancels a pending SCROLL_DOWN before the strip is swapped, so the
        // handler does not measure a strip that is being removed.
        mPhotoList.clear();
        mHandler.removeMessages(SCROLL_DOWN);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Thumbnails are collected from the old strip before its layout is removed. A view can
            // have only one parent, so each one must leave the old strip before initPortraitView
            // or initLandLayoutView can add it again.
            getPhotosView();
            mRootView.removeView(mOnlineLandView);
            initPortraitView();
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getPhotosView();
            mRootView.removeView(mOnlinePortraitView);
            initLandLayoutView();
        }
    }

    private void getPhotosView() {
        for (int i = 0; i < mPhotosLL.getChildCount(); i++) {
            // Inserting each child at index 0 reverses the order. Children a, b, c become c, b, a,
            // so the strip is flipped on each rotation.
            mPhotoList.add(0, mPhotosLL.getChildAt(i));
        }
        if (mPhotosLL != null && mPhotosLL.getChildCount() > 0) {
            mPhotosLL.removeAllViews();
        }
    }

    /**
     * Re-adds each stored thumbnail to the new strip and makes it square by copying width into
     * height. Children with no layout params are skipped. The caption keeps its measured height
     * and is pinned to the bottom. The cover, mark background and frame fill the cell inside the
     * same margin.
     */
    private void addPhotos(LinearLayout photosLayout, List<View> list) {
        for (int i = 0; i < list.size(); i++) {
            ViewGroup child = (ViewGroup) list.get(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
            if (lp != null) {
                lp.height = lp.width;
                mLandViewHeight = lp.height;
                ImageView iv_photo = (ImageView) child.findViewById(R.id.iv_photo_content);
                ImageView iv_mark_bg = (ImageView) child.findViewById(R.id.iv_mark_bg);
                ImageView iv_frame_line = (ImageView) child.findViewById(R.id.iv_line_frame);
                TextView tvBName = (TextView) child.findViewById(R.id.tv_photo_selected);
                int margin = (int) getResources().getDimension(R.dimen.login_register_5);
                int tvHeight = tvBName.getHeight();
                // 文字位于底部
                FrameLayout.LayoutParams textLayoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, tvHeight);
                textLayoutParams.setMargins(margin, margin, margin, margin);
                textLayoutParams.gravity = Gravity.BOTTOM;
                child.updateViewLayout(tvBName, textLayoutParams);

                // 封面
                FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                contentLayoutParams.setMargins(margin, margin, margin, margin);
                child.updateViewLayout(iv_photo, contentLayoutParams);
                child.updateViewLayout(iv_mark_bg, contentLayoutParams);
                child.updateViewLayout(iv_frame_line, contentLayoutParams);
                photosLayout.addView(child, lp);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the gallery's timer and drops a pending SCROLL_DOWN before the views are torn
        // down, so neither fires against destroyed views.
        if (mOpeartionGalleryView != null) {
            mOpeartionGalleryView.stopVideoDownTimer();
        }
        mHandler.removeMessages(SCROLL_DOWN);
        super.onDestroyView();
    }

    @Override
    public void setPageNav(int imageIndex, ArrayList<Integer> arrayList) {
        super.setPageNav(imageIndex, arrayList);
        if (mPhotosLL == null) {
            return;
        }
        // Indices past the strip's child count are ignored, and so is everything below.
        if (imageIndex < mPhotosLL.getChildCount()) {
            mCurrentImageIndex = imageIndex;
            CustomBitmap customBitmap = mContext.getPhotos().get(mCurrentImageIndex);
            int current = mCurrentImageIndex;
            // In landscape the thumbnail position is mirrored. With 6 photos, page 1 maps to child
            // 6 - 1 - 1 = 4.
            if (mContext.isLandscape()) {
                current = mPhotos.size() - mCurrentImageIndex - 1;
            }
            ViewGroup child = (ViewGroup) mPhotosLL.getChildAt(current);

            // Resets the previously highlighted caption and hides its frame before the new one is
            // highlighted, so only one thumbnail is marked.
            if (mCurrentPhotoView != null) {
                mCurrentPhotoView.setBackgroundResource(R.drawable.current_book_text_bg);
                ViewGroup beforeLayout = (ViewGroup) mCurrentPhotoView.getParent();
                beforeLayout.findViewById(R.id.iv_line_frame).setVisibility(View.GONE);
            }
            if (child != null && child.getChildCount() > 0) {
                mCurrentPhotoView = (TextView) child.findViewById(R.id.tv_photo_selected);
                mCurrentPhotoView.setBackgroundResource(R.drawable.current_book_text_bg_pressed);
                child.findViewById(R.id.iv_line_frame).setVisibility(View.VISIBLE);
                // 展示区域
                if (mContext.isLandscape()) {
                    // Puts the child's bottom edge at the bottom of the viewport. With children
                    // 200 px high, current 2 and a 500 px viewport, it scrolls to 200 × 3 - 500 =
                    // 100.
                    mPhotoSV.scrollTo(0, child.getHeight() * (current + 1) - mPhotoSV.getHeight());
                } else {
                    // Puts the child's left edge at the left of the horizontal strip. With 150 px
                    // children and current 3, it scrolls to 450.
                    mPhotosHSV.scrollTo(child.getWidth() * current, 0);
                }

                mMarkBackground = (ImageView) child.findViewById(R.id.iv_mark_bg);
                // 保存点读标记状态
                if (mMarkBackground.getVisibility() == View.VISIBLE) {
                    mMarkBackground.setVisibility(View.GONE);
                    JSONBuild.getInstance().saveMarkerClickState(
                            ARUtil.getInstance().getMarkClickJsonPath(mContext.getGUID()), customBitmap.getPageIndex());
                }
            }
        }
    }

    public void showLeftHelpView() {
        mLeftHelpView.setVisibility(View.VISIBLE);
    }

    /** 播放魔法书音频 */
    public void playCard4DRocketAudio(boolean mIsNotifyAR) {
        Marker mHigherMarker = mContext.getMarkerByIndex(mCurrentImageIndex);
        if (mHigherMarker != null) {
            Button3D button3D = ARUtil.getInstance().getFirstButton3D(mContext.getEvents(),
                    "DE_EVENT_TRACKED+" + mHigherMarker.getMarkerID());
            if (button3D == null) {
                return;
            }
            BaseAction baseAction = ARUtil.getInstance().hasAudioAction(mContext.getEvents(), button3D);
            if (baseAction != null && baseAction instanceof Audio) {
                if (mIsNotifyAR)
                    mContext.MsgBaiKeBookOtherMarkerChanged(mCurrentImageIndex);
                mContext.playAudio((Audio) baseAction);
            }
        }
    }

    @Override
    public void setARHeadView() {
        if (mARHeadView != null) {
            // Toggles between VISIBLE and GONE. An INVISIBLE head view matches neither case and is
            // left unchanged.
            switch (mARHeadView.getVisibility()) {
            case View.VISIBLE:
                setARHeadViewVisible(false, true);
                break;
            case View.GONE:
                setARHeadViewVisible(true, true);
                break;
            }
        }
    }

    private void changeArHeadView() {
        // Passes the current flag and then flips it, so successive calls alternate, starting with
        // true after each layout rebuild.
        setOpeartionGalleryViewAnimation(mFlag);
        mFlag = !mFlag;
    }

    @Override
    public void startNavgationTimer() {
        // Cancels any running timer first, so repeated calls leave only one pending hide.
        super.stopTimer();
        mNavTimer = new Timer();
        mNavTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so the view change is posted to the UI
                // thread. The head view is hidden 4000 ms after the call.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setARHeadViewVisible(false, true);
                    }
                });
            }
        }, 4000);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        // super.onClick runs first for every non-null view, then this fragment handles its own
        // IDs.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            // Any recording is stopped before the screen can finish.
            stopRecordVideo();
            // When the custom-book counter is positive, the screen finishes only after the share
            // text has been shown, otherwise the share animation plays. With no custom books, more
            // than five photos brings up a confirmation dialog instead of finishing.
            if (mContext.mCustomBookScanList > 0) {
                if (mContext.hasShowShareText) {
                    mContext.finish();
                } else {
                    // 设置分享动画
                    mContext.operaCustomShareAnim(mShareView);
                }
            } else {
                if (mPhotos.size() > 5) {
                    mContext.showBaikeBackCtrlViewDialog();
                } else {
                    mContext.finish();
                }
            }

        } else if (id == R.id.iv_thumbnail_left || (id == R.id.iv_thumbnail_right)
                || (id == R.id.iv_thumbnail_down) || (id == R.id.iv_thumbnail_up)) {
            showBottomScrollView();
        } else if (id == R.id.iv_left_help) {
            mLeftHelpView.setVisibility(View.GONE);
        } else if (id == R.id.iv_scan_help) {
            mScanHelpView.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles the gallery animation, then starts the SCROLL_DOWN polling that re-highlights the
     * current page once the strip has a height.
     */
    public void showBottomScrollView() {
        changeArHeadView();
        mHandler.sendEmptyMessageDelayed(SCROLL_DOWN, DELAY);
    }

    private void setOpeartionGalleryViewAnimation(boolean mFlag) {
        if (mOpeartionGalleryView != null) {
            mOpeartionGalleryView.setParentViewAnimation(mFlag);
        }
    }

    @SuppressWarnings("unused")
    private void setThumbNailAnimation() {
        if (mThumbnailView != null) {
            ObjectAnimator scaleObjectAnimatorX = ObjectAnimator.ofFloat(mThumbnailView, "scaleX", 0, 1.0f);
            ObjectAnimator scaleObjectAnimatorY = ObjectAnimator.ofFloat(mThumbnailView, "scaleY", 0, 1.0f);
            AnimatorSet set = new AnimatorSet();
            set.setDuration(2000);
            set.setInterpolator(new LinearInterpolator());
            set.playTogether(scaleObjectAnimatorX, scaleObjectAnimatorY);
            set.start();
        }
    }

    @Override
    public void setImageIndex4Inactive() {
        // Goes back to the first page, scrolls the portrait strip to its start and re-runs page
        // navigation for index 0.
        mCurrentImageIndex = 0;
        mPhotosHSV.scrollTo(0, 0);
        setPageNavByMarkerIndex(mCurrentImageIndex);
    }

    /** 停止录制视频 */
    @Override
    public void stopRecordVideo() {
        if (mOpeartionGalleryView != null && mOpeartionGalleryView.isVideoRecording()) {
            mOpeartionGalleryView.stopRecord(false);
        }
    }

    /** 模拟点击Back按钮 */
    @Override
    public void onPerformBack() {
        // Uses the landscape view when one has been built, otherwise the portrait view, and clicks
        // its back button so onClick runs the back logic.
        View backHost = mOnlineLandView != null ? mOnlineLandView : mOnlinePortraitView;
        backHost.findViewById(R.id.iv_back).performClick();
    }

    /**
     * This and the next two listener callbacks have empty bodies in this fragment.
     */
    @Override
    public void setOnLineTrackState(boolean mTrackFlag) {

    }

    @Override
    public void setOnLineViewEnable(boolean flag) {

    }

    @Override
    public void stopOnLineTimer() {
    }
}
