/*
 * Shows one image in a full-screen transparent dialog, taken from a file path, a bitmap supplied
 * by the caller or a URL, with an optional 90-degree rotation button. When the dialog closes,
 * control returns to the host activity. The constructors set the image source, the rotation option
 * and a type code. The main constructor also applies the window flags and reads the screen size
 * before onCreate runs. initView loads the image and registers a dismiss listener that routes
 * every close through dismissDialog, which resumes an AR host or restarts QR scanning. Root-view
 * taps and back presses also send a reading-stop report that depends on type.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syviria.collection.MXRDataCollect;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BaseARActivity;
import com.syviria.oldapp.dreambook.activity.ScanActivity;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.squareup.picasso.Picasso;

/**
 * 显示图片的Dialog
 */
public class ImageViewDialog extends Dialog implements View.OnClickListener{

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
     * Decides in dismissDialog whether the AR host is resumed or the QR scan restarted; also used
     * by Picasso to load the URL.
     */
    private Context mContext = null;
    /**
     * Either decoded from mPath in initView or handed in by the bitmap constructor; only the first
     * kind is recycled on dismiss.
     */
    private Bitmap mBitmap = null;

    /**
     * 手机宽度，高度
     */
    private int mScreenWidth = 0;
    private int mScreenHeight = 0;

    /**
     * When false the rotation button is hidden and never gets a listener.
     */
    private boolean mIsNeedRotation = true;

    /**
     * mRotation names the angle the next tap on the rotation button applies.
     */
    private enum ROTATION {
        DEGREE_0,DEGREE_90,DEGREE_180,DEGREE_270
    }
    // 旋转角度
    private ROTATION mRotation = ROTATION.DEGREE_0;

    private String mURL = null;

    /**
     * Picks the reading-stop report on close: 0 and 2 send readHotStop(0, 4), 1 sends
     * readHotStop(1, 4), and other values send nothing. Any non-zero value also makes
     * dismissDialog add reading time.
     */
    private int type = 0;

    /**
     * Applies only the given theme; no context, image source or screen size is set here.
     */
    public ImageViewDialog(Context context, int themeID) {
        super(context, themeID);
    }

    public ImageViewDialog(Context context, String path) {
        this(context, path, true);
    }


    /**
     * Same as the path constructor with rotation enabled, plus the type code used for reporting
     * and read time.
     */
    public ImageViewDialog(Context context, String path, int type) {
        this(context, path, true);
        this.type = type;
    }

    /**
     * The empty path makes initView show this bitmap directly, and dismissDialog drops it without
     * recycling it.
     */
    public ImageViewDialog(Context context, Bitmap bitmap, boolean isNeedRotation){
        this(context, "", isNeedRotation);
        mBitmap = bitmap;
    }

    /**
     * Every constructor except the theme-only one ends here, so the screen size is always read
     * before onCreate.
     */
    public ImageViewDialog(Context context, String path, boolean isNeedRotation) {
        super(context, R.style.Dialog_Transparent);
        this.mContext = context;
        this.mPath = path;
        this.mIsNeedRotation = isNeedRotation;

        // Dialog creates its window in its constructor, so flags can be added before the dialog is
        // shown.
        Window win = getWindow();
        win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // BaseArActivity 下显示时 才会隐藏 system_bar
        if(context instanceof BaseARActivity){
            //设置全屏
            win.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        //获取屏幕的宽度和高度
        mScreenWidth = win.getWindowManager().getDefaultDisplay().getWidth();
        mScreenHeight = win.getWindowManager().getDefaultDisplay().getHeight();

        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Builds a dialog with no path, bitmap or URL under the Dialog_Transparent theme.
     */
    public ImageViewDialog(Context context, int style, boolean isNeedRotation) {
        this(context, "", isNeedRotation);
    }

    /**
     * Rotation is disabled and the path is empty, so initView loads mURL with Picasso and shows
     * default_pic while loading and on error.
     */
    public ImageViewDialog(Context context, String URL, int showPosition, int width) {
        this(context, "", false);
        mURL = URL;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_image_show_layout);
        // initView must follow setContentView because it finds views in that layout.
        initView();
        // Starting at DEGREE_90 means the first rotation tap turns the image by 90 degrees.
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

        // Source priority: a non-empty path first, then a caller-supplied bitmap, then the URL.
        if(!TextUtils.isEmpty(mPath)) {
            mBitmap = ARUtil.getInstance().createChangedImage(mPath);
            if (mBitmap != null) {
                // Angles other than 90, 180 and 270 leave the bitmap unrotated.
                int degree = ARUtil.getInstance().getImageOrientation(mPath);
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
            Picasso.with(mContext)
                    .load(mURL)
                    .placeholder(R.drawable.default_pic)
                    .error(R.drawable.default_pic)
                    .into(mImageView);
        }

        // 添加dialog消失事件侦听
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Every close, whether from a tap, a back press or a direct dismiss call, ends in
                // dismissDialog.
                dismissDialog();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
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
        // The report is sent before dismiss, using the same type mapping as onBackPressed.
        if(id == R.id.ll_rootview) {
            if(type == 0){
                MXRDataCollect.getInstance().readHotStop(0, 4);
            } else if(type ==1){
                MXRDataCollect.getInstance().readHotStop(1, 4);
            } else if(type == 2){
                MXRDataCollect.getInstance().readHotStop(0, 4);
            }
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
        // On a 720x1280 screen the 90 and 270 cases size the root 1280 by 720 and shift it by -280
        // in x and +280 in y. That moves its centre from (640, 360) to (360, 640), the screen
        // centre, before it rotates. The 0 and 180 cases restore full-screen size with no shift,
        // and each case stores the next angle.
        switch (mRotation) {
            case DEGREE_0:
                mRootView.setLayoutParams(new FrameLayout.LayoutParams(mScreenWidth, mScreenHeight));
                mRootView.setTranslationX(0);
                mRootView.setTranslationY(0);
                mRootView.setRotation(0);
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
            // Recycles only what initView decoded from the path; the isRecycled check guards a
            // repeated call.
            if ((null != mBitmap) && !mBitmap.isRecycled()) {
                mBitmap.recycle();
                mBitmap = null;
            }
        } else {
            // A caller-supplied bitmap is only dropped here and is not recycled.
            mBitmap = null;
        }

        // The host steps run in this order: save the hot point and read percent, add read time
        // when type is non-zero, reset state, call resumeUnity, and re-enable word recognition
        // only for online reading.
        if (mContext instanceof BaseARActivity) {
            BaseARActivity activity = (BaseARActivity) mContext;
            activity.saveHotPointAndReadPercent();
            if ( type!= 0) {
                activity.addReadTime();
            }
            activity.resetState();
            activity.resumeUnity();
            if(activity.isOnlineRead()){
                activity.MsgEnableWordRecognitionEvent();
            }
        } else if (mContext instanceof ScanActivity) {
            ((ScanActivity)mContext).restartQRScan();
        }

        // Guards against dismissing a dialog that is no longer showing.
        if (isShowing()) {
            dismiss();
        }

    }

    /**
     * super.onBackPressed cancels the cancelable dialog, which leads to dismissDialog through the
     * listener. The report below uses the same type mapping as a root-view tap.
     */
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        if(type == 0){
            MXRDataCollect.getInstance().readHotStop(0, 4);
        } else if(type ==1){
            MXRDataCollect.getInstance().readHotStop(1, 4);
        } else if(type == 2){
            MXRDataCollect.getInstance().readHotStop(0, 4);
        }
    }
}
