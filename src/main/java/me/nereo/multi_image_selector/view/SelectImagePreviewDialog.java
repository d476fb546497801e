/*
 * Shows one image full screen in a transparent, titleless dialog, with a select toggle, a confirm
 * button and, when requested, a share/delete footer in place of the normal bottom bar. onCreate
 * binds the views, wires the listeners and then runs setData, which decodes the file with a
 * size-based sample rate, rotates it by its EXIF orientation and draws the selection and button
 * state. The dialog keeps a reference to the caller's selection list rather than a copy, and it
 * expects its Context to be a MultiImageSelectorActivity, whose fragment it calls to select or
 * delete images. Clicks go through onClick with a 400 ms debounce, and taps on the photo show or
 * hide the top bar and whichever bottom bar is active.
 */
package me.nereo.multi_image_selector.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import me.nereo.multi_image_selector.R;
import me.nereo.multi_image_selector.bean.Image;
import me.nereo.multi_image_selector.utils.MaterDialogUtil;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 多选图片预览 dialog页面
 */
public class SelectImagePreviewDialog extends Dialog implements View.OnClickListener, PhotoViewAttacher.OnViewTapListener {

    private ImageView mIvBack;
    /**
     * 选择按钮
     */
    private ImageView mIvSelect;
    private TextView mTextNum;
    private PhotoView mPvImage;

    /**
     * 确定按钮
     */
    private TextView mTvSend;

    private Context mContext;
    /**
     * 当前的Image对象
     */
    private Image mImage;

    /**
     * Selection mode: 0 shows a plain check icon and clears the shared list on back; any other
     * value shows the image's 1-based order number.
     */
    private int mSelectedStatus;

    /**
     * 选中的列表
     */
    private ArrayList<String> mResultList = new ArrayList<>();

    /**
     * True while the top bar and the active bottom bar are visible; setData sets it and onViewTap
     * flips it.
     */
    private boolean mIsShowTopAndBottom;

    /**
     * 上一个页面传入到此页面是否展示share和delete
     */
    private boolean mShowShareAndDelete;

    private LinearLayout mLlTop;
    private RelativeLayout mRlBottom;
    /**
     * 底部覆盖层
     */
    private RelativeLayout mFooterView;
    /**
     * 底部分享按钮
     */
    private ImageView mIvDialogShare;
    /**
     * 底部删除按钮
     */
    private ImageView mIvDialogDelete;

    /**
     * Pixel threshold for the sample rate in createChangedImage: a short edge above 1600 halves
     * the size, and a long edge above 6400 quarters it.
     */
    private static final int MAX_WIDTH = 800;

    /**
     * Time of the last accepted click; it starts at 0, so the first click always passes the
     * debounce.
     */
    private long mCurrentTime;

    /**
     * The list is stored by reference, so clearing it on back in single mode also empties the
     * caller's list. The no-title feature is requested here because Android requires it before
     * setContentView, which runs later in onCreate.
     */
    public SelectImagePreviewDialog(@NonNull Context context, Image image, ArrayList<String> resultList, boolean isShowShareAndDelete, int selectedStatus) {
        super(context, R.style.mis_Model_Dialog_Transparent);
        this.mContext = context;
        this.mImage = image;
        this.mResultList = resultList;
        this.mShowShareAndDelete = isShowShareAndDelete;
        this.mSelectedStatus = selectedStatus;
        getWindow().setWindowAnimations(R.style.mis_Model_Dialog_Transparent);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is set before the content view so the layout covers the status bar area.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dialog_select_image_preview_layout);
        // initView must run first, because setListener and setData dereference the view fields it
        // fills.
        initView();
        setListener();
        setData();
    }

    private void initView() {
        mLlTop = (LinearLayout) findViewById(R.id.ll_top);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvSelect = (ImageView) findViewById(R.id.iv_select);
        mPvImage = (PhotoView) findViewById(R.id.pv_image);
        mRlBottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        mTvSend = (TextView) findViewById(R.id.tv_send);
        mFooterView = (RelativeLayout) findViewById(R.id.rl_dialog_bottom_view);
        mIvDialogShare = (ImageView) findViewById(R.id.iv_dialog_share);
        mIvDialogDelete = (ImageView) findViewById(R.id.iv_dialog_delete);
        mTextNum = (TextView) findViewById(R.id.tv_image_num);
    }

    private void setListener() {
        mIvBack.setOnClickListener(this);
        mIvSelect.setOnClickListener(this);
        mTvSend.setOnClickListener(this);
        mPvImage.setOnViewTapListener(this);
        mIvDialogShare.setOnClickListener(this);
        mIvDialogDelete.setOnClickListener(this);
    }

    /**
     * 获取图片的方向
     *
     * @param path
     * @return
     */
    public int getImageOrientation(String path) {
        // Returns 0 for normal, flipped or transposed orientations and whenever the EXIF data
        // can't be read.
        int digree = 0;
        try {
            File file = new File(path);
            ExifInterface exifInterface = new ExifInterface(file.getAbsolutePath());
            // A missing orientation tag falls back to normal, which gives 0 degrees.
            int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    digree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    digree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    digree = 270;
                    break;
            }
        } catch (IOException e) {
            Log.e("DreamBook", "ARUtil getImageOrientation IOException error.");
        } catch (Exception e) {
            Log.e("DreamBook", "ARUtil getImageOrientation Exception error.");
        }
        return digree;
    }

    /**
     * 旋转图片
     *
     * @param bitmap  需要旋转的bitmap对象
     * @param degrees 旋转的角度
     * @return 旋转后的bitmap对象
     */
    public Bitmap rotate(Bitmap bitmap, int degrees) {
        // A zero angle or a null bitmap returns the input unchanged.
        if (degrees != 0 && bitmap != null) {
            Matrix m = new Matrix();
            // Rotates about the centre; createBitmap works out the new bounds, so a 400x300 bitmap
            // turned 90 degrees comes back as 300x400.
            m.setRotate(degrees, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
            try {
                Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                // createBitmap can return the same instance, so the source is recycled only when a
                // new bitmap was made; otherwise the returned bitmap itself would be recycled.
                if (bitmap != bmp) {
                    bitmap.recycle();
                    bitmap = bmp;
                }
            } catch (OutOfMemoryError ex) {
                Log.e("DreamBook", "ARUtil rotate OutOfMemoryError error.");
            } catch (Exception ex) {
                Log.e("DreamBook", "ARUtil rotate Exception error.");
            }
        }
        return bitmap;
    }

    private void setData() {
        Bitmap bitmap = null;
        // An empty path shows the error drawable instead of decoding.
        if (!TextUtils.isEmpty(mImage.path)) {
            // Passing true keeps the default decode config, which gives full-colour pixels.
            bitmap = createChangedImage(mImage.path, true);
            if (bitmap != null) {
                int degrees = getImageOrientation(mImage.path);
                // Only 90, 180 and 270 need handling, because getImageOrientation returns those or
                // 0.
                switch (degrees) {
                    case 90:
                        bitmap = rotate(bitmap, 90);
                        break;
                    case 270:
                        bitmap = rotate(bitmap, 270);
                        break;
                    case 180:
                        bitmap = rotate(bitmap, 180);
                        break;
                }
            }
            mPvImage.setImageBitmap(bitmap);
        } else {
            mPvImage.setImageResource(R.drawable.mis_default_error);
        }

        // The icon reflects the shared list: in number mode the badge is indexOf + 1, so an image
        // third in the list shows 3.
        if (mResultList.contains(mImage.path)) {
            if (mSelectedStatus == 0) {
                mIvSelect.setImageResource(R.drawable.icon_bookstatus_radiocheck);
                mTextNum.setVisibility(View.GONE);
            } else {
                mIvSelect.setImageResource(R.drawable.icon_radiocheck_select_num);
                mTextNum.setVisibility(View.VISIBLE);
                mTextNum.setText(String.valueOf(mResultList.indexOf(mImage.path) + 1));
            }
        } else {
            mIvSelect.setImageResource(R.drawable.icon_bookstatus_radio);
            mTextNum.setVisibility(View.GONE);
        }

        // 确定按钮
        mTvSend.setText(mContext.getString(R.string.confirm));
        // The confirm button looks enabled only while at least one image is selected.
        if (mResultList.size() > 0) {
            mTvSend.setBackgroundResource(R.drawable.ok_bg_corner);
        } else {
            mTvSend.setBackgroundResource(R.drawable.ok_bg_corner_disable);
        }
        mLlTop.setVisibility(View.VISIBLE);
        // The share/delete footer replaces the normal bottom bar; both are never shown together
        // here.
        if (mShowShareAndDelete) {
            mFooterView.setVisibility(View.VISIBLE);
            mRlBottom.setVisibility(View.GONE);
        } else {
            mFooterView.setVisibility(View.GONE);
            mRlBottom.setVisibility(View.VISIBLE);
        }
        // The bars start visible, and onViewTap's first tap hides them.
        mIsShowTopAndBottom = true;
    }

    @Override
    public void onClick(View v) {
        // 如果快速点击，直接跳出不进行操作
        if (System.currentTimeMillis() - mCurrentTime < 400) {
            return;
        }
        mCurrentTime = System.currentTimeMillis();
        if (null == v) {
            return;
        }

        // Back in single mode drops the selection before dismissing, so the caller sees an empty
        // list.
        if (R.id.iv_back == v.getId()) {  //返回
            if (mSelectedStatus == 0) {
                mResultList.clear();
            }
            dismiss();
        } else if (R.id.iv_select == v.getId()) { // 动态显示数字
            // The icon is updated here before the fragment call below, which receives the image in
            // both branches.
            if (mResultList.contains(mImage.path)) {
                mIvSelect.setImageResource(R.drawable.icon_bookstatus_radio);
                mTextNum.setVisibility(View.GONE);
            } else {
                if (mContext instanceof MultiImageSelectorActivity) {
                    // When the list size already equals the activity's default count, the icon is
                    // left unchanged.
                    if (mResultList.size() != ((MultiImageSelectorActivity) mContext).getDefaultCount()) {
                        if (mSelectedStatus == 0) {
                            mIvSelect.setImageResource(R.drawable.icon_bookstatus_radiocheck);
                            mTextNum.setVisibility(View.GONE);
                        } else {
                            mIvSelect.setImageResource(R.drawable.icon_radiocheck_select_num);
                            mTextNum.setVisibility(View.VISIBLE);
                            // The list is read before the fragment call, so size + 1 is the
                            // position the image takes if appended; with two selected it shows 3.
                            mTextNum.setText(String.valueOf(mResultList.size() + 1));
                        }
                    }
                }

            }
            // 勾中当前图片
            ((MultiImageSelectorActivity) mContext).getMultiImageSelectorFragment().selectImageFromGrid(mImage, 1);

            // 确定按钮
            mTvSend.setText(mContext.getString(R.string.confirm));
            // The list is read again after the fragment call, so the button shows the state after
            // the change.
            if (mResultList.size() > 0) {
                mTvSend.setBackgroundResource(R.drawable.ok_bg_corner);
            } else {
                mTvSend.setBackgroundResource(R.drawable.ok_bg_corner_disable);
            }

        } else if (R.id.tv_send == v.getId()) { // 确定
            // Confirming with nothing selected shows a toast and keeps the dialog open.
            if (mResultList.size() == 0) {
                Toast.makeText(mContext, mContext.getString(R.string.mis_select_picture), Toast.LENGTH_SHORT).show();
                return;
            } else {
                ((MultiImageSelectorActivity) mContext).completeToSend(mResultList);
                dismiss();
            }
        } else if (v.getId() == R.id.iv_dialog_share) { // 分享
            // With one image, share takes the same path as confirm; with more than one, a
            // confirmation dialog is shown.
            if (mResultList.size() == 0) {
                Toast.makeText(mContext, mContext.getString(R.string.mis_select_picture), Toast.LENGTH_SHORT).show();
                return;
            } else if (mResultList.size() == 1) {
                ((MultiImageSelectorActivity) mContext).completeToSend(mResultList);
                dismiss();
            } else if (mResultList.size() > 1) {
                MaterDialogUtil.getBasicMaterialDialog(mContext).getBuilder().content(R.string.mis_str_share_content).positiveText(R.string.mis_str_share_ok).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                }).negativeText(R.string.mis_str_share_cancel).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                }).show();
            }
        } else if (v.getId() == R.id.iv_dialog_delete) { // 删除
            if (mResultList.size() == 0) {
                Toast.makeText(mContext, mContext.getString(R.string.mis_select_picture), Toast.LENGTH_SHORT).show();
                return;
            } else {
                // Confirming the prompt asks the fragment to delete the selected images and then
                // closes this preview dialog.
                MaterDialogUtil.getBasicMaterialDialog(mContext).getBuilder().content(R.string.mis_str_delete_content).positiveText(R.string.mis_str_delete_ok).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        ((MultiImageSelectorActivity) mContext).getMultiImageSelectorFragment().deleteMultipleImage();
                        dismissDialog();
                    }
                }).negativeText(R.string.mis_str_delete_cancel).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Cancelling closes only the prompt; the preview stays open.
                        dialog.dismiss();
                    }
                }).show();
            }
        }
    }

    /**
     * Acts only when the current image is selected; it deletes the file and passes the fragment
     * the path together with size - 1 if the deletion succeeded, or -1 if the file was missing or
     * couldn't be deleted.
     */
    private void deleteOne() {
        if (mResultList.contains(mImage.path)) {
            File imageUrl = new File(mImage.path);
            boolean isDeleted;
            String url = mImage.path;
            int select = -1;
            if (imageUrl.exists()) {
                isDeleted = imageUrl.delete();
                if (isDeleted) {
                    select = mResultList.size() - 1;
                }
            }
            ((MultiImageSelectorActivity) mContext).getMultiImageSelectorFragment().notifyImageAdaper(select, url);
            // The preview closes whether or not the file was deleted.
            dismiss();
        } else {
            Toast.makeText(getContext(), R.string.mis_str_choose_picture, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only taps on the photo view toggle the bars; the top bar always goes with the footer or the
     * bottom bar, depending on mShowShareAndDelete.
     */
    @Override
    public void onViewTap(View view, float x, float y) {
        if (null == view) {
            return;
        }
        if (R.id.pv_image == view.getId()) {
            if (mIsShowTopAndBottom) {
                if (mShowShareAndDelete) {
                    mLlTop.setVisibility(View.GONE);
                    mFooterView.setVisibility(View.GONE);
                } else {
                    mLlTop.setVisibility(View.GONE);
                    mRlBottom.setVisibility(View.GONE);
                }
                mIsShowTopAndBottom = false;
            } else {
                if (mShowShareAndDelete) {
                    mLlTop.setVisibility(View.VISIBLE);
                    mFooterView.setVisibility(View.VISIBLE);
                } else {
                    mLlTop.setVisibility(View.VISIBLE);
                    mRlBottom.setVisibility(View.VISIBLE);
                }
                mIsShowTopAndBottom = true;
            }
        }
    }

    /**
     * 按图片尺寸设置采样率后直接解码为bitmap对象，不进行质量压缩。<br/>
     * <p>
     * 1. 短边超过 MAX_WIDTH * 2 时采样率为2<br/>
     * <p>
     * 2. 长边超过 MAX_WIDTH * 8 时采样率为4<br/>
     *
     * @param path       图片路径
     * @param isLoadOnly 为false时以RGB_565解码
     * @return 解码后的bitmap对象，路径为空时返回null
     */
    public Bitmap createChangedImage(String path, boolean isLoadOnly) {
        /**加载bitmap对象，进行压缩**/
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the bounds, filling outWidth and outHeight without
        // allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        // Despite its name, maxSize is the short edge. For a 3000x2000 image the short edge is
        // 2000, which is above 1600, so the sample rate is 2; a 1000x1200 image gets 1.
        int maxSize = Math.min(outWidth, outHeight);
        int maxLength = Math.max(outWidth, outHeight);
        // 处理宽高大的图片和长宽都大的情况
        if (maxSize > MAX_WIDTH * 2) {
            options.inSampleSize = 2;
        } else if (maxSize > MAX_WIDTH) {
            options.inSampleSize = 1;
        }
        // 超长条的处理
        if (maxLength > MAX_WIDTH * 8) {
            options.inSampleSize = 4;
        }
        // 降低解码质量以节省内存
        if (!isLoadOnly) {
            options.inPreferredConfig = Bitmap.Config.RGB_565;
        }
        // 真正解码图片
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Called from the delete prompt's callback to close the preview dialog, not the prompt.
     */
    private void dismissDialog() {
            dismiss();
    }

    /**
     * 按返回键时，单选模式下清空选中列表
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // The list is cleared before the default key handling, so the caller's list is already
        // empty when the dialog is cancelled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mSelectedStatus == 0) {
                mResultList.clear();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
