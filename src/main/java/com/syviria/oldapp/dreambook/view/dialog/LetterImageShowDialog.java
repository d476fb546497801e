/*
 * Presents a full-screen pager of letter attachment images, built from arguments that hold the URL
 * list, the starting index and the thumbnail's position and size. onAttach stores the activity.
 * onCreateView then reads the arguments, creates one tagged PhotoView per URL, plays a
 * grow-and-fade-in animation on the starting page and hands the views to the pager adapter. Photo
 * taps come back through onPhotoTap, which closes the dialog, first shrinking back toward the
 * thumbnail when the tapped page is the starting one. The save button writes the current page's
 * bitmap to a LetterImages folder and asks the media scanner to index it.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;
import android.widget.Toast;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.adapter.LetterImageViewPagerAdapter;
import com.syviria.oldapp.dreambook.constant.MXRConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 信件附件预览Dialog
 */
public class LetterImageShowDialog extends DialogFragment implements ViewPager.OnPageChangeListener,
        PhotoViewAttacher.OnPhotoTapListener {
    private ViewPager mViewPager;
    private TextView mTvPageNumber;
    /**
     * From the urls argument; index i matches pager page i and mPhotoViews[i].
     */
    private String[] mImageUrls;
    private int mInitPosition;
    /**
     * One PhotoView per URL, all created up front; each view's tag is its index, which onPhotoTap
     * reads back.
     */
    private PhotoView[] mPhotoViews;
    /**
     * Thumbnail position and size from the arguments plus the screen size; their ratios set the
     * scale and pivot of the entry and exit animations.
     */
    private int mTargetX, mTargetY, mImageWidth, mImageHeight, mScreenWidth, mScreenHeight;

    /**
     * Set in onAttach; initData casts it to Activity to read the window size, so the view cannot
     * be built before attach.
     */
    private Context mContext;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NORMAL with a black no-title theme gives a full-window dialog on a black
        // background.
        int style = STYLE_NORMAL;
        setStyle(style, android.R.style.Theme_Black_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initData needs non-null arguments and mContext already set by onAttach.
        initData();
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_letter_image_show_dialog, null);
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
        mTvPageNumber = (TextView) view.findViewById(R.id.tv_page_number);
        // Without a urls array the view is returned with no adapter, no page number and no
        // listeners.
        if (mImageUrls != null) {
            mPhotoViews = new PhotoView[mImageUrls.length];
            for (int i = 0; i < mPhotoViews.length; i++) {
                PhotoView photoView = new PhotoView(mContext);
                mPhotoViews[i] = photoView;
                photoView.setTag(i);
            }
            // Page numbers are 1-based: initPosition 2 with 5 URLs shows 3/5.
            mTvPageNumber.setText((mInitPosition + 1) + "/" + mImageUrls.length);
            view.findViewById(R.id.tv_save_image).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 避免快速点击
                    if (MoreClickPreventUtil.isDoubleClick()){
                        return;
                    }

                    // Failures from the cast, a null drawable or the array index reach this catch
                    // and show the failure message; errors inside saveBitmap are caught there.
                    try {
                        int currentPosition = mViewPager.getCurrentItem();
                        // The file name is the text after the last slash, so a URL ending in
                        // /letters/a1.jpg gives a1.jpg.
                        String fileName = mImageUrls[currentPosition].split("/")[mImageUrls[currentPosition].split("/").length - 1];
                        // Works only once the page holds a BitmapDrawable. Otherwise nothing is
                        // saved and a failure message is shown.
                        saveBitmap(((BitmapDrawable) mPhotoViews[currentPosition].getDrawable()).getBitmap(), fileName);
                    } catch (Exception e) {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.save_failure), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Registering a listener makes the bar clickable, so its taps stop here instead of
            // reaching the views behind it; the handler does nothing further.
            view.findViewById(R.id.rl_bottom).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 避免快速点击
                    if (MoreClickPreventUtil.isDoubleClick()){
                        return;
                    }
                }
            });

            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(600);
            // Scale grows from the thumbnail-to-screen ratio up to 1, pivoted at the target's
            // fraction of the screen. For example, a 270x480 thumbnail at (540, 960) on a
            // 1080x1920 screen starts at 0.25 on both axes, pivoted at the view's centre (0.5,
            // 0.5).
            ScaleAnimation scaleAnimation = new ScaleAnimation((float) mImageWidth / mScreenWidth, 1.0f, (float) mImageHeight / mScreenHeight, 1.0f, Animation.RELATIVE_TO_SELF, (float) mTargetX / mScreenWidth, Animation.RELATIVE_TO_SELF, (float) mTargetY / mScreenHeight);
            scaleAnimation.setDuration(600);
            // With a shared interpolator both animations run together over the same 600 ms.
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(alphaAnimation);
            animationSet.addAnimation(scaleAnimation);
            // mInitPosition must be a valid index into the URL array, or this line throws.
            mPhotoViews[mInitPosition].startAnimation(animationSet);

            LetterImageViewPagerAdapter adapter = new LetterImageViewPagerAdapter(mContext, mPhotoViews, mImageUrls);
            adapter.setOnPhoneTagListener(this);
            mViewPager.setAdapter(adapter);
            // Opens on the starting page, matching the page number set above.
            mViewPager.setCurrentItem(mInitPosition);
            mViewPager.setOnPageChangeListener(this);
        }
        return view;
    }

    /**
     * Missing int arguments default to 0, which makes both animations scale from 0 about the
     * top-left corner.
     */
    private void initData() {
        Bundle bundle = getArguments();
        mImageUrls = bundle.getStringArray("urls");
        mInitPosition = bundle.getInt("initPosition", 0);
        mTargetX = bundle.getInt("targetX", 0);
        mTargetY = bundle.getInt("targetY", 0);
        mImageWidth = bundle.getInt("width", 0);
        mImageHeight = bundle.getInt("height", 0);
        Window window = ((Activity) mContext).getWindow();
        // Screen size comes from the host activity's window, not from this dialog's window.
        mScreenWidth = window.getWindowManager().getDefaultDisplay().getWidth();
        mScreenHeight = window.getWindowManager().getDefaultDisplay().getHeight();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Same 1-based n/total format as the initial label.
        mTvPageNumber.setText((mViewPager.getCurrentItem() + 1) + "/" + mImageUrls.length);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        // The tag set in onCreateView gives the page index of the tapped view.
        int viewPosition = (int) view.getTag();
        // Only the starting page has a thumbnail position to return to, so only it plays the
        // reverse animation; other pages close at once.
        if(viewPosition == mInitPosition) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(600);
            // Mirror of the entry animation: scale shrinks from 1 to the thumbnail ratio about the
            // same pivot while alpha fades to 0.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f,
                    (float) mImageWidth / mScreenWidth,
                    1.0f,
                    (float) mImageHeight / mScreenHeight,
                    Animation.RELATIVE_TO_SELF,
                    (float) mTargetX / mScreenWidth,
                    Animation.RELATIVE_TO_SELF,
                    (float) mTargetY / mScreenHeight);
            scaleAnimation.setDuration(600);
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(alphaAnimation);
            animationSet.addAnimation(scaleAnimation);
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Dismissal waits for the 600 ms animation to end so the shrink stays visible.
                    dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            view.startAnimation(animationSet);
            return;
        }
        dismiss();
    }

    /**
     * Writes the bitmap as PNG into IMAGE_ROOT_PATH plus LetterImages and overwrites any file with
     * the same name. PNG is lossless, so the quality value 85 has no effect.
     */
    public void saveBitmap(Bitmap bitmap, String fileName) {
        File fileFolder = new File(MXRConstant.IMAGE_ROOT_PATH + "LetterImages");
        if (!fileFolder.exists()) {
            // mkdir creates only the last folder, so the root path must already exist; otherwise
            // opening the stream fails and the failure message shows.
            fileFolder.mkdir();
        }
        File file = new File(fileFolder.getAbsolutePath() + File.separator + fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 85, fos);
            fos.flush();
            Toast.makeText(mContext, mContext.getResources().getString(R.string.picture_has_save)
                    + fileFolder.getAbsolutePath() + File.separator + mContext.getResources().getString(R.string.file_message), Toast.LENGTH_SHORT).show();

            // 最后通知图库更新
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            // Broadcasting the file URI asks the media scanner to add the image.
            mContext.sendBroadcast(intent);
        } catch (Exception e) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.save_failure), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } finally {
            // The stream is closed whether or not writing succeeded.
            try {
                if (fos != null){
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public interface LoginInputListener {
        void onLoginInputComplete(String name, String pwd);
    }
}
