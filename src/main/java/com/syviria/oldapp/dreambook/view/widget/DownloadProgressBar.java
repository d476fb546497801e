/*
 * Draws a download button as a progress bar whose label changes colour as the bar fills.
 * setStateType chooses the label for a state code. setProgress stores the percentage and rebuilds
 * the percent text. onDraw then renders by state: the waiting, paused and need-download states
 * draw the label twice, once in the original colour and once masked to the filled width in the
 * change colour. The pause and need-download labels copy the percent text as it was when
 * setStateType ran, so a later setProgress moves the fill but leaves that label alone until the
 * state is set again.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.syviria.common.manages.UserCacheManage;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.util.DensityUtil;

public class DownloadProgressBar extends ProgressBar {

    /**
     * 初始化状态
     */
    private static final int STATE_INIT = -1;
    /**
     * 需要更新
     */
    private static final int STATE_UPDATE = -2;
    /**
     * 等待中
     */
    private static final int STATE_WAIT = 0;
    /**
     * 暂停中
     */
    private static final int STATE_PAUSE = 1;
    /**
     * 需要下载
     */
    private static final int STATE_DOWNLOAD_NEED = 2;
    /**
     * 已下载的状态
     */
    private static final int STATE_DOWNLOADED = 3;

    /**
     * 进度百分比
     */
    private float mProgress;
    /**
     * 进度对应的宽度
     */
    private float mWidth;
    /**
     * 要显示的文字内容
     */
    private String mTextContent;
    /**
     * 文字描述bounds，用来获得文字描述高度
     */
    private Rect mTextRect;
    /**
     * 文字描述bounds，用来获得百分比描述高度
     */
    private Rect mPercentRect;
    /**
     * 文字画笔
     */
    private Paint mPaint;
    /**
     * 原始颜色
     */
    private int mOriginalColor;
    /**
     * 改变的颜色
     */
    private int mChangeColor;
    /**
     * SRC_IN属性值
     */
    private PorterDuffXfermode mPorterDuffXfermode;
    /**
     * 文字大小
     */
    private int mContentSize;
    /**
     * Kept for dp conversion in onDraw and for the VIP string lookup in setProgress.
     */
    private Context mContext;

    /**
     * Field initialisers run after super(...) returns and before the constructor body, so
     * getResources() is already usable here.
     */
    private String mTextNeedDownload = getResources().getString(R.string.free_download);
    private String mTextDownloaded = getResources().getString(R.string.enter_read);
    private String mTextPause = getResources().getString(R.string.pause);
    private String mTextWait = getResources().getString(R.string.wait);
    private String mTextNeedUpdate = getResources().getString(R.string.update);
    /**
     * setProgress replaces this with a whole-number form such as 42%, so this two-decimal text
     * only lasts until the first setProgress.
     */
    private String mTextPercent = "0.00%";
    /**
     * 初始化View
     */
    private View mInitialView;

    /**
     * -1 equals STATE_INIT, so a new bar draws mInitialView if one has been set, and otherwise
     * nothing of its own.
     */
    private int mStateType = -1;

    public DownloadProgressBar(Context context) {
        super(context);
        mContext = context;
        // These are the defaults when no XML attributes exist: color_E50012 for the base text and
        // white for the fill overlay.
        mOriginalColor = ContextCompat.getColor(context, R.color.color_E50012);
        mChangeColor = ContextCompat.getColor(context, R.color.white);
        mContentSize = getDefaultContentSize();
        init();
    }

    public DownloadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Each attribute falls back to the same default as the one-argument constructor, and the
        // TypedArray is recycled before init().
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.DownloadProgressBar);
        mOriginalColor = mTypedArray.getColor(R.styleable.DownloadProgressBar_originalColor, ContextCompat.getColor(context, R.color.color_E50012));
        mChangeColor = mTypedArray.getColor(R.styleable.DownloadProgressBar_changeColor, ContextCompat.getColor(context, R.color.white));
        mContentSize = mTypedArray.getDimensionPixelOffset(R.styleable.DownloadProgressBar_contentSize, getDefaultContentSize());
        mTypedArray.recycle();
        init();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This is the fill width in pixels, since progress is a percentage: a width of 300 at
        // progress 40 gives 120.
        mWidth = getWidth() * mProgress / 100;

        mPaint.getTextBounds(mTextContent, 0, mTextContent.length(), mTextRect);
        mPaint.getTextBounds(mTextPercent, 0, mTextPercent.length(), mPercentRect);

        int illumination;
        int illuminationPercent;
        int postionX;
        int postionXPercent;

        // Text bounds are measured from the baseline, so centerY is negative for glyphs above it.
        // With a height of 100 and bounds from -20 to 0, centerY is -10 and the baseline lands at
        // 60, which centres the text.
        illumination = getHeight() / 2 - mTextRect.centerY();
        // With left-aligned paint, the half width minus the bounds' centre x puts the text's
        // middle at the view's middle.
        postionX = getWidth() / 2 - mTextRect.centerX();


        postionXPercent = getWidth() / 2 - mPercentRect.centerX();
        illuminationPercent = getHeight() / 2 - mPercentRect.centerY();

        // A new offscreen bitmap the size of the view is made for each draw; drawTextUI paints the
        // masked copy of the label into it.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(bitmap);

        switch (mStateType) {
            case STATE_INIT:
                if (mInitialView != null) {
                    canvas.drawBitmap(convertViewToBitmap(mInitialView), 0, 0, null);
                }
                break;
            case STATE_WAIT:
                drawTextUI(canvas, postionX, illumination, mTextContent, bitmap, tempCanvas);
                break;
            case STATE_PAUSE:
                drawTextUI(canvas, postionX, illumination, mTextContent, bitmap, tempCanvas);
                break;
            case STATE_DOWNLOAD_NEED:
                drawTextUI(canvas, postionX, illumination, mTextContent, bitmap, tempCanvas);
                break;
            // Downloaded draws only the label, in the change colour, with no mask, over whatever
            // the base ProgressBar drew.
            case STATE_DOWNLOADED:
                mPaint.setColor(mChangeColor);
                canvas.drawText(mTextContent, postionX, illumination, mPaint);
                break;
            // Update fills a rounded rectangle with a 12dp corner radius in the original colour,
            // then draws the label over it in the change colour.
            case STATE_UPDATE:
                mPaint.setColor(mOriginalColor);
                RectF rectF = new RectF(0, 0, getWidth(), getHeight());
                canvas.drawRoundRect(rectF,DensityUtil.dip2px(mContext,12),DensityUtil.dip2px(mContext,12),mPaint);
                mPaint.setColor(mChangeColor);
                canvas.drawText(mTextContent, postionX, illumination, mPaint);
                break;
            // Any code outside the constants draws the need-download text in the original colour.
            default:
                mPaint.setColor(mOriginalColor);
                canvas.drawText(mTextNeedDownload, postionX, illumination, mPaint);
                break;
        }
    }

    /**
     * Draws the label in the original colour on the view canvas, then builds a mask: the same text
     * goes on tempCanvas, and a rectangle mWidth wide is painted over it with SRC_IN, so only
     * pixels already covered by text take the change colour. Laid over the canvas at the padding
     * offset, this turns the text left of the fill edge into the change colour and leaves the rest
     * unchanged.
     */
    private void drawTextUI(Canvas canvas, int postionX, int illumination, String textContent, Bitmap bitmap, Canvas tempCanvas) {
        mPaint.setColor(mOriginalColor);
        canvas.drawText(textContent, postionX, illumination, mPaint);
        tempCanvas.drawText(textContent, postionX, illumination, mPaint);
        mPaint.setXfermode(mPorterDuffXfermode);
        mPaint.setColor(mChangeColor);
        tempCanvas.drawRect(new RectF(0, 0, mWidth, getHeight()), mPaint);
        canvas.drawBitmap(bitmap, getPaddingLeft(), getPaddingTop(), null);
        // The Xfermode and colour are reset because mPaint is shared by the other drawing paths
        // and by setProgress.
        mPaint.setXfermode(null);
        mPaint.setColor(mOriginalColor);
    }

    /**
     * Both constructors call this, and it must run before setProgress or onDraw, because both use
     * mPaint and the Rects.
     */
    private void init() {
        mTextContent = mTextNeedDownload;
        mTextRect = new Rect();
        mPercentRect = new Rect();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPorterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    /**
     * This does not invalidate, so the new label appears on the next redraw, for example after
     * setProgress.
     */
    public synchronized void setStateType(int stateType) {
        this.mStateType = stateType;
        switch (mStateType) {
            case STATE_WAIT:
                mTextContent = mTextWait;
                break;
            case STATE_PAUSE:
                // For example, with mTextPercent at "35%", the label becomes the pause string, a
                // space, then 35%.
                mTextContent = mTextPause + " " + mTextPercent;
                break;
            case STATE_DOWNLOAD_NEED:
                mTextContent = mTextNeedDownload + " " + mTextPercent;
                break;
            case STATE_DOWNLOADED:
                mTextContent = mTextDownloaded;
                break;
            case STATE_UPDATE:
                mTextContent = mTextNeedUpdate;
                break;
            default:
                mTextContent = mTextNeedDownload;
                break;
        }
    }

    /**
     * Reads the login_register_14 dimension in pixels and also writes it into mContentSize.
     */
    private int getDefaultContentSize() {
        mContentSize = getResources().getDimensionPixelOffset(R.dimen.login_register_14);
        return mContentSize;
    }

    /**
     * Measures the view with this bar's size as an upper bound, lays it out at the origin and
     * returns its drawing cache, which onDraw paints at 0,0.
     */
    private Bitmap convertViewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(getWidth(),
                View.MeasureSpec.AT_MOST), View.MeasureSpec
                .makeMeasureSpec(getHeight(),
                        View.MeasureSpec.AT_MOST));

        view.layout(0, 0, view.getMeasuredWidth(),
                view.getMeasuredHeight());

        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();

        return bitmap;
    }


    /**
     * 初始化时的View
     */
    public void setInitialView(View initialView) {
        mInitialView = initialView;
        invalidate();
    }

    /**
     * The VIP prefix is added only when the cached user's VIP flag is 1 and format is 1. For
     * example, 42.6 becomes 43%, or the vip_book_downloading string followed by 43%.
     */
    public synchronized void setProgress(float progress,int format) {
        int dreamFlag = 0;
        dreamFlag = UserCacheManage.get().getVipFlag();
        this.mProgress = progress;
        mTextPercent = String.format("%.0f%%", progress);
        if(dreamFlag == 1 && format == 1) {
            mTextPercent = mContext.getResources().getString(R.string.vip_book_downloading) + String.format("%.0f%%", progress);
        }
        mPaint.setColor(mOriginalColor);
        // Text size is set here, not in init, so the configured size applies from the first
        // setProgress call.
        mPaint.setTextSize(mContentSize);
        // The base ProgressBar gets the truncated integer, so 42.6 becomes 42, while mProgress
        // keeps the float for the fill width.
        super.setProgress((int) progress);
        invalidate();
    }

    /**
     * Does the same as the two-argument form, minus the VIP check.
     */
    public synchronized void setProgress(float progress) {
        this.mProgress = progress;
        mTextPercent = String.format("%.0f%%", progress);
        mPaint.setColor(mOriginalColor);
        mPaint.setTextSize(mContentSize);
        super.setProgress((int) progress);
        invalidate();
    }
}
