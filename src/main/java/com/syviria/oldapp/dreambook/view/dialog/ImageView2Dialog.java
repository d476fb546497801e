/*
 * Shows a single image in a full-screen transparent dialog and lets the user turn it in 90-degree
 * steps; the image comes from a local file path or, when the path is empty, from a URL. onCreate
 * stretches the window to full screen, reads the screen size and then calls initView, which loads
 * the image and registers the dismiss listener. changeRotation uses the screen size to swap the
 * root view's width and height. mRotation is the only state kept between taps. Every close runs
 * dismissDialog, which releases a path-decoded bitmap and restarts QR scanning when the host is a
 * ScanActivity.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.ScanActivity;
import com.syviria.oldapp.dreambook.util.ARUtil;

public class ImageView2Dialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener{

    /**
     * 图片View
     */
    private ImageView mImageView = null;
    /**
     * ViewRoot
     */
    private View mRootView = null;
    /**
     * 图片地址
     */
    private String mPath = null;
    /**
     * Host context, used to load the URL with Glide and checked on dismiss to restart QR scanning
     * when it is a ScanActivity.
     */
    private Context mContext = null;
    /**
     * Set in initView from mPath and recycled in dismissDialog only when it came from a path.
     */
    private Bitmap mBitmap = null;

    /**
     * 手机宽度，高度
     */
    private int mScreenWidth = 0;
    /**
     * Filled in onCreate from the default display; both stay 0 if the window is null.
     */
    private int mScreenHeight = 0;

    /**
     * When false the rotation button is hidden and gets no click listener, so changeRotation
     * cannot run.
     */
    private boolean mIsNeedRotation = true;

    /**
     * mRotation holds the angle the next rotation tap applies, not the angle currently shown.
     */
    private enum ROTATION {
        DEGREE_0,DEGREE_90,DEGREE_180,DEGREE_270
    }
    // 旋转角度
    private ROTATION mRotation = ROTATION.DEGREE_90;

    /**
     * Image URL, loaded only when mPath is empty; set by the four-argument constructor.
     */
    private String mURL = null;

    public ImageView2Dialog(Context context, String path, boolean isNeedRotation) {
        super(context, R.style.Dialog_Transparent2);
        this.mContext = context;
        this.mPath = path;
        this.mIsNeedRotation = isNeedRotation;

        // Back press still cancels, but touches outside do not; a tap on the full-screen root view
        // closes the dialog through onClick instead.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Passes an empty path so initView skips the file branch and loads mURL; the rotation button
     * stays enabled.
     */
    public ImageView2Dialog(Context context, String URL, int showPosition, int width) {
        this(context, "", true);
        mURL = URL;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_image_view2_layout);
        Window win = getWindow();
        // With a null window the layout flags and screen size are skipped, leaving both sizes at
        // 0.
        if (null != win) {
            //窗口铺满屏幕
            win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            //半透明状态栏
            win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            //设置全屏
            win.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            //获取屏幕的宽度和高度
            mScreenWidth = win.getWindowManager().getDefaultDisplay().getWidth();
            mScreenHeight = win.getWindowManager().getDefaultDisplay().getHeight();
        }

        // initView must follow setContentView because it looks up views in that layout.
        initView();
        // Set after initView, so the first rotation tap takes the DEGREE_90 case and turns the
        // view by 90 degrees.
        mRotation = ROTATION.DEGREE_90;
    }

    private void initView() {
        mImageView = (ImageView) findViewById(R.id.iv_content);
        mRootView = findViewById(R.id.ll_rootview);
        mRootView.setOnClickListener(this);
        View btn = findViewById(R.id.iv_rotation);
        if(mIsNeedRotation) {
            btn.setOnClickListener(this);
        } else {
            btn.setVisibility(View.GONE);
        }

        // Source priority: a non-empty path wins, then a bitmap already held, then the URL; with
        // none of them the view stays empty.
        if(!TextUtils.isEmpty(mPath)) {
            // If decoding returns null nothing is shown and the orientation is not read.
            mBitmap = ARUtil.getInstance().createChangedImage(mPath);
            if (mBitmap != null) {
                int degree = ARUtil.getInstance().getImageOrientation(mPath);
                // Angles other than 90, 180 and 270 leave the decoded bitmap as it is.
                switch (degree) {
                    case 90:
                        mBitmap = ARUtil.getInstance().rotate(mBitmap, 90);
                        break;
                    case 180:
                        mBitmap = ARUtil.getInstance().rotate(mBitmap, 180);
                        break;
                    case 270:
                        mBitmap = ARUtil.getInstance().rotate(mBitmap, 270);
                        break;
                }
                mImageView.setImageBitmap(mBitmap);
            }
        } else if(mBitmap != null) {
            mImageView.setImageBitmap(mBitmap);
        } else if(!TextUtils.isEmpty(mURL)) {
            // Memory and disk caching are both off, so each opening fetches the URL again.
            Glide.with(mContext)
                    .load(mURL).apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)).into(mImageView);
        }

        // 添加dialog消失事件侦听
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Every close, whether from a tap, a back press or a direct dismiss call, passes
                // through dismissDialog.
                dismissDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // 避免快速点击产生Bug
        if(MoreClickPreventUtil.isDoubleClick()) {
            return;
        }

        if(v == null) {
            return;
        }
        int id = v.getId();
        // Rotation taps reach this method only when mIsNeedRotation gave the button a listener.
        if(id == R.id.ll_rootview) {
            // 点击空白区域
            dismiss();
        } else if (id == R.id.iv_rotation) {
            // 点击旋转图标
            changeRotation();
        }
    }

    /**
     * 点击旋转图标
     * 修改mImageView的位置和角度
     */
    private void changeRotation() {
        // On a 1080x1920 screen the 90 and 270 cases size the root 1920 wide by 1080 tall and
        // shift it by -420 in x and +420 in y. Its centre moves from (960, 540) to (540, 960), the
        // screen centre, and it is rotated about that point. The 0 and 180 cases restore the
        // screen size with no shift. Integer division drops half a pixel when the difference is
        // odd.
        switch (mRotation) {
            case DEGREE_0:
                mRootView.setLayoutParams(new FrameLayout.LayoutParams(mScreenWidth, mScreenHeight));
                mRootView.setTranslationX(0);
                mRootView.setTranslationY(0);
                mRootView.setRotation(0);
                // Each case stores the next angle, so taps cycle through 90, 180, 270 and 0.
                mRotation = ROTATION.DEGREE_90;
                break;
            case DEGREE_90:
                mRootView.setLayoutParams(new FrameLayout.LayoutParams(mScreenHeight, mScreenWidth));
                mRootView.setTranslationX(-(mScreenHeight - mScreenWidth)/2);
                mRootView.setTranslationY((mScreenHeight - mScreenWidth)/2);
                mRootView.setRotation(90);
                mRotation = ROTATION.DEGREE_180;
                break;
            case DEGREE_180:
                mRootView.setLayoutParams(new FrameLayout.LayoutParams(mScreenWidth, mScreenHeight));
                mRootView.setTranslationX(0);
                mRootView.setTranslationY(0);
                mRootView.setRotation(180);
                mRotation = ROTATION.DEGREE_270;
                break;
            case DEGREE_270:
                mRootView.setLayoutParams(new FrameLayout.LayoutParams(mScreenHeight, mScreenWidth));
                mRootView.setTranslationX(-(mScreenHeight - mScreenWidth)/2);
                mRootView.setTranslationY((mScreenHeight - mScreenWidth)/2);
                mRootView.setRotation(270);
                mRotation = ROTATION.DEGREE_0;
                break;
        }
    }

    /**
     * 关闭Dialog
     */
    private void dismissDialog() {
        // 回收bitmap
        if(!TextUtils.isEmpty(mPath)) {
            // Only a bitmap decoded here from mPath is recycled; the isRecycled check stops a
            // second recycle.
            if ((null != mBitmap) && !mBitmap.isRecycled()) {
                mBitmap.recycle();
                mBitmap = null;
            }
        } else {
            // Without a path the reference is only dropped, not recycled.
            mBitmap = null;
        }

        if (mContext instanceof ScanActivity) {
            ((ScanActivity)mContext).restartQRScan();
        }

        // Guards against dismissing a dialog that is no longer showing.
        if (isShowing()) {
            dismiss();
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
