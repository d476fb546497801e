/*
 * Plays a video in an oval pop-up on a TextureView, centered over a button and turned to a chosen
 * angle. The constructor resolves sizes and animators and wires up the player, the mask and the
 * texture listener. setPosition places the oval and runs the zoom-in, playVideo loads and starts a
 * file, and stopVideo hides it, with or without the zoom-out. The end of playback and a tap on the
 * mask both go to the host's stopFaceRecrodVideoIfNeeded when the context is a BaseARActivity, and
 * otherwise to stopVideo(false). The Surface is attached when the texture becomes available and
 * detached when it is destroyed.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.syviria.collection.MXRDataCollect;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BaseARActivity;
import com.syviria.oldapp.dreambook.model.Size;

/**
 * Shows a face-record video in an oval popped up over a button. A single MediaPlayer lives for the
 * whole view, is reset for each video and is freed by release().
 */
public class FaceRecordView implements View.OnClickListener, TextureView.SurfaceTextureListener {
    private View            mRootView                = null;
    private TextureView     mVideoView               = null;
    private View            mFaceRecord              = null;
    /**
     * Set once playVideo starts the player and cleared by stopVideo, which does nothing while it
     * is false.
     */
    private boolean         mIsPlaying               = false;
    private Context         mContext                 = null;
    private int             mDefaultButtonSize       = 0;
    private Size            mMaxDragSize             = null;
    private int             mOvalWidth               = 0;
    private int             mOvalHeight              = 0;
    private AnimatorSet     mAnimatorZoomInSet       = null;    // Start playing pop up.
    private AnimatorSet     mAnimatorZoomOutSet      = null;    // Finished playing pop up.
    private MediaPlayer     mMediaPlayer             = null;
    private Surface         mSurface                 = null;

    /**
     * Rotation angle applied to the face record view when playing.
     * */
    private int             mAngle                   = 0;

    public FaceRecordView(Context context, View rootView, Size maxDragSize) {
        mContext       = context;
        mRootView      = rootView;
        mMaxDragSize   = maxDragSize;
        // Pixel sizes that setPosition uses to put the oval's center on the button's center;
        // getDimension returns px, and the cast drops the fraction.
        mDefaultButtonSize = (int) mContext.getResources().getDimension(R.dimen.model_3d_normal);
        mOvalWidth     = (int) mContext.getResources().getDimension(R.dimen.oval_face_width);
        mOvalHeight    = (int) mContext.getResources().getDimension(R.dimen.oval_face_height);
        mAnimatorZoomInSet  = (AnimatorSet) AnimatorInflater.loadAnimator(mContext, R.anim.face_record_zoomin);
        mAnimatorZoomOutSet = (AnimatorSet) AnimatorInflater.loadAnimator(mContext, R.anim.face_record_zoomout);
        initView();
    }

    private void initView() {
        // Without a root view nothing is created, so the player, video view and oval stay null.
        // playVideo and setPosition check for that, and stopVideo never gets past its mIsPlaying
        // guard.
        if (mRootView == null) {
            return;
        }
        mMediaPlayer = new MediaPlayer();

        mVideoView = (TextureView) mRootView.findViewById(R.id.vv_video);
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Finishing playback takes the same route as a tap on the mask.
                if(mContext instanceof BaseARActivity) {
                    ((BaseARActivity)mContext).stopFaceRecrodVideoIfNeeded(true);
                } else {
                    stopVideo(false);
                }
            }
        });
        mVideoView.setSurfaceTextureListener(this);

        mRootView.findViewById(R.id.iv_mask).setOnClickListener(this);
        mFaceRecord = mRootView.findViewById(R.id.fl_face_record);
        mAnimatorZoomInSet.setTarget(mFaceRecord);
        mAnimatorZoomOutSet.setTarget(mFaceRecord);
    }

    public void setPosition(float x, float y) {
        if (mFaceRecord != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mFaceRecord.getLayoutParams();
            // Shifts the oval so its center sits on the button's center. With x = 100, an 80 px
            // button and a 200 px oval, leftMargin = 100 + 40 - 100 = 40. With x = 20 it would be
            // -40, which is clamped to 0 below.
            int leftMargin = (int) x + mDefaultButtonSize/2 - mOvalWidth/2;
            int topMargin = (int) y + mDefaultButtonSize/2 - mOvalHeight/2;

            layoutParams.leftMargin = leftMargin;
            layoutParams.topMargin = topMargin;
            if (leftMargin < 0) {
                layoutParams.leftMargin = 0;
            }
            if (topMargin < 0) {
                layoutParams.topMargin = 0;
            }
            mFaceRecord.setLayoutParams(layoutParams);

            // The pop-up animates in every time a position is set, whether or not a video follows.
            mAnimatorZoomInSet.start();
        }
    }

    /**
     * Only stores the angle; the next playVideo applies it.
     */
    public void rotateView(int angle) {
        mAngle = angle;
    }

    public void playVideo(String videoPath) {
        if(TextUtils.isEmpty(videoPath)) {
            return;
        }

        if(mVideoView == null) {
            return;
        }

        // Given a single value, the animator runs from the oval's current rotation to mAngle.
        ObjectAnimator.ofFloat(mFaceRecord, "rotation", mAngle).start();

        mVideoView.setVisibility(View.VISIBLE);
        try {
            // reset returns the shared player to idle so that a new source can be set after an
            // earlier play or stop. prepare is synchronous, so the video size can be read right
            // after it.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(mContext, Uri.parse(videoPath), null);
            mMediaPlayer.prepare();

            int videoWidth = mMediaPlayer.getVideoWidth();
            int videoHeight = mMediaPlayer.getVideoHeight();

            ViewGroup.LayoutParams layoutParams = mVideoView.getLayoutParams();
            float width = layoutParams.width;
            float height = layoutParams.height;

            // A zero size leaves the scale as it was. The ratio uses the layout params, not the
            // measured size. With params of 300x400 (0.75) and a 640x480 video (1.33), portrait
            // sets scaleY to 0.75 / 1.33 ≈ 0.56, which gives a shown area of 300x225, the video's
            // own shape. Landscape stretches X by the inverse ratio instead.
            if(videoWidth != 0 && videoHeight != 0) {
                if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mVideoView.setScaleY((width * 1.0f/height) / (videoWidth * 1.0f/videoHeight));
                } else {
                    mVideoView.setScaleX((videoWidth * 1.0f/videoHeight) / (width * 1.0f/height));
                }
            }

            mMediaPlayer.start();
            mIsPlaying = true;
        } catch (Exception e) {
            Log.e("DreamBook", "FaceRecordView playVideo error.");
            mVideoView.setVisibility(View.GONE);
            mRootView.setVisibility(View.GONE);
        }
    }

    public void stopVideo(boolean isAnim) {
        // When the completion callback and a tap both arrive, only the first call does anything.
        if(!mIsPlaying) {
            return;
        }

        if(mVideoView != null) {
            if(mMediaPlayer != null) {
                mMediaPlayer.stop();
            }
            mVideoView.setVisibility(View.GONE);
            mIsPlaying = false;
        }

        // With animation, the root view is hidden when the zoom-out ends or is cancelled; without
        // it, the root view is hidden at once.
        if(isAnim) {
            mAnimatorZoomOutSet.start();
            // Drop listeners from earlier stops so they do not fire again.
            mAnimatorZoomOutSet.removeAllListeners();
            // Only the end and cancel callbacks of this listener do anything.
            mAnimatorZoomOutSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only a zoom-out that finishes reports readHotStop; a cancelled one just
                    // hides the root view.
                    MXRDataCollect.getInstance().readHotStop(0, 6);
                    mRootView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    mRootView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        } else {
            mRootView.setVisibility(View.GONE);
        }

    }

    /**
     * Frees the player when the host's view is destroyed; nothing plays through this view after.
     */
    public void release() {
        // The field is nulled, so a second call skips the release.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Taps for which MoreClickPreventUtil.isDoubleClick returns true are ignored.
        if(MoreClickPreventUtil.isDoubleClick()) {
            return;
        }

        if(v == null) {
            return;
        }

        if(v.getId() == R.id.iv_mask) {
            if(mContext instanceof BaseARActivity) {
                ((BaseARActivity)mContext).stopFaceRecrodVideoIfNeeded(true);
            } else {
                stopVideo(false);
            }
        }
    }

    /******************************** Implements TextureView.SurfaceTextureListener **********************************************************************/
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        try {
            // Wraps the new texture in a Surface for the shared player. Exceptions are swallowed,
            // so a failure here only leaves the player without this Surface.
            mSurface = new Surface(surfaceTexture);
            mMediaPlayer.setSurface(mSurface);
        }  catch (Exception e){
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
    }

    /**
     * Detaches and releases the Surface; returning true lets TextureView release the SurfaceTexture.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The player is detached before the Surface is released, so it never holds a released
        // Surface.
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.setSurface(null);
            }
        } catch (Exception e) {
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
