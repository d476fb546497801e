/*
 * Draws a download progress bar with a centered label whose glyphs change color as the filled part
 * passes under them. setStateType picks the label from a set of resource strings, or from a caller
 * label stored by setText. setProgress updates both the bar and a percent string. onDraw uses the
 * stored state to choose between plain text and two-color text. mOriginalText is shared by
 * setText, setStateType and onDraw; onDraw clears it, so setText has to be called just before
 * setStateType for the caller label to be used.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BookDetailActivity;

public class TextProgressBar extends ProgressBar {
    private String mTextContent; // the content will be display
    private int mTextSize; // the size of the text
    private int mOriginalColor;
    private int mChangeColor;
    private Paint mPaint;
    private Rect mTextRect, mPercentRect;
    private float mProgress;
    /**
     * These initializers run after the ProgressBar constructor returns and before init(), so init
     * can copy mTextNeedDownload into mTextContent.
     */
    private String mTextNeedDownload = getResources().getString(R.string.xiazai);// 需要下载
    private String mTextDownloaded = getResources().getString(R.string.read);   // 已经下载好
    private String mTextPause = getResources().getString(R.string.pause);
    private String mTextWait = getResources().getString(R.string.wait); // 等待
    private String mTextNeedUpdate = getResources().getString(R.string.update);// 需要更新
    private String mTextPercent = "0.00%";
    private PorterDuffXfermode mPorterDuffXfermode;
    /**
     * State code set by setStateType; -1 is the starting value, so an untouched bar draws the
     * mTextNeedDownload label in mOriginalColor.
     */
    private int mStateType = -1;
    /**
     * Pixel width of the filled part, recomputed in each onDraw and read by drawTextUI to size the
     * recolored area.
     */
    private float mWidth;
    private Context mContext;
    private String mOriginalText;


    public TextProgressBar(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public TextProgressBar(Context context, AttributeSet attrs, int defStyleRes) {
        super(context, attrs, defStyleRes);
        mContext = context;
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw the text
        mPaint.setTextSize(mTextSize);
        // width of the filled part of the bar
        mWidth = getWidth() * mProgress / 100;
        // x and y shift the measured text bounds so their center sits at the view center; e.g. a
        // 200 px wide view with bounds centered at 40 gives x = 100 - 40 = 60. mWidth is
        // getWidth() * mProgress / 100, so 25% of 200 px fills 50 px.
        mPaint.getTextBounds(mTextContent, 0, mTextContent.length(), mTextRect);
        mPaint.getTextBounds(mTextPercent, 0, mTextPercent.length(), mPercentRect);
        int x = getWidth() / 2 - mTextRect.centerX();
        int y = getHeight() / 2 - mTextRect.centerY();
        int xPercent = getWidth() / 2 - mPercentRect.centerX();
        int yPercent = getHeight() / 2 - mPercentRect.centerY();
        // A new offscreen bitmap the size of the view is made on every draw; only the states
        // handled by drawTextUI paint into it.
        Bitmap bmp = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas bitmapCanvas = new Canvas(bmp);
        switch (mStateType) {
            case 3:// 已经下载好.
                mPaint.setColor(mChangeColor);
                canvas.drawText(mTextContent, x, y, mPaint);
                break;

            case -1:// 需要下载.
                mPaint.setColor(mOriginalColor);
                canvas.drawText(mTextContent, x, y, mPaint);
                break;
            case 0:// 等待状态 , 等待阶段 的圆圈 不走.
                drawTextUI(canvas, x, y, mTextContent, bmp, bitmapCanvas);
                break;

            case 2: // 下载状态..
                drawTextUI(canvas, xPercent, yPercent, mTextPercent, bmp, bitmapCanvas);
                break;

            case 1: // 暂停状态..
                drawTextUI(canvas, x, y, mTextContent, bmp, bitmapCanvas);
                break;
            case -2: // 需要更新...
                mPaint.setColor(mOriginalColor);
                canvas.drawText(mTextContent, x, y, mPaint);
                break;
            // Any state code not listed draws mTextNeedDownload rather than mTextContent.
            default:
                mPaint.setColor(mOriginalColor);
                canvas.drawText(mTextNeedDownload, x, y, mPaint);
                break;
        }
        // Clearing the caller label here means a setText label only reaches the next setStateType
        // call if that call runs before this draw.
        mOriginalText = "";


    }

    /**
     * Paints the text twice: once in mOriginalColor on the view and once into the offscreen
     * bitmap. A rectangle from 0 to mWidth is then drawn into the bitmap with SRC_IN, which keeps
     * the new color only where the text already has pixels. Once the bitmap is laid over the view,
     * glyphs left of the progress edge show mChangeColor and the rest stay mOriginalColor.
     */
    private void drawTextUI(Canvas canvas, int x, int y, String text, Bitmap bmp, Canvas bitmapCanvas) {
        mPaint.setColor(mOriginalColor);
        canvas.drawText(text, x, y, mPaint);
        bitmapCanvas.drawText(text, x, y, mPaint);
        mPaint.setXfermode(mPorterDuffXfermode);
        mPaint.setColor(mChangeColor);
        bitmapCanvas.drawRect(new RectF(0, 0, mWidth, getHeight()), mPaint);
        canvas.drawBitmap(bmp, 0, 0, null);
        // Reset the transfer mode and color because the same Paint is reused by the plain drawText
        // cases and by setProgress.
        mPaint.setXfermode(null);
        mPaint.setColor(mOriginalColor);
    }

    public void init() {
        this.mTextContent = mTextNeedDownload;
        // The default text color is green_light, switched to blue_light when the context is a
        // BookDetailActivity; the size dimension is truncated to whole pixels.
        mOriginalColor = mContext.getResources().getColor(R.color.green_light);
        if (mContext instanceof BookDetailActivity) {
            mOriginalColor = mContext.getResources().getColor(R.color.blue_light);

        }
        mChangeColor = mContext.getResources().getColor(R.color.white);
        mTextSize = (int) mContext.getResources().getDimension(R.dimen.login_register_12);
        mTextRect = new Rect();
        mPercentRect = new Rect();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPorterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        mPaint.setAntiAlias(true); // set anti alias so it smooths
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setTextAlign(Paint.Align.LEFT);
    }

    public synchronized void setStateType(int stateType) {
        // invalidate only schedules a redraw, so calling it before the state changes still draws
        // the new state.
        invalidate();
        this.mStateType = stateType;
        switch (mStateType) {
            case -1: // 需要下载
                this.mTextContent = getTextContent(mTextNeedDownload);
                break;
            case 3: // 已经下载完毕
                mTextContent = getTextContent(mTextDownloaded);
                break;
            case 1: //暂停状态.
                mTextContent = getTextContent(mTextPause);
                break;
            case 0: //等待状态.
                mTextContent = getTextContent(mTextWait);
                break;
            case 2: //正在下载.
                // onDraw reads mTextPercent directly for this state, so later setProgress calls
                // change the shown percent without another setStateType.
                mTextContent = mTextPercent;  // will show the progress
                break;
            case -2: //需要更新.
                mTextContent = getTextContent(mTextNeedUpdate);
                break;
            // Unknown codes ignore any caller label from setText.
            default:
                this.mTextContent = mTextNeedDownload;
                break;
        }
    }

    /**
     * No redraw is requested, so the new colors show on the next draw.
     */
    public synchronized void setTextColor(int originalColor, int changeColor) {
        this.mOriginalColor = originalColor;
        this.mChangeColor = changeColor;
    }

    /**
     * set the text size
     */
    public synchronized void setTextSize(int sizeScale) {
        // The value goes straight to Paint.setTextSize in onDraw, so it is in pixels.
        this.mTextSize = sizeScale;
        requestLayout();
    }

    /**
     * set the text content
     */
    public synchronized void setText(String text) {
        // Only stored; it becomes the label the next time setStateType resolves a label through
        // getTextContent.
        mOriginalText = text;
        requestLayout();
    }

    /**
     * Returns the caller label when setText stored a non-empty one, otherwise the given default.
     */
    private String getTextContent(String content) {
        if (TextUtils.isEmpty(mOriginalText)) {
            return content;
        } else {
            return mOriginalText;
        }
    }

    /**
     * set the progress , on the progress bar will show the percent of the
     * progress
     */
    public synchronized void setProgress(float progress) {

        mProgress = progress;
        // Formats to one decimal place, e.g. 42.37 becomes "42.4%"; the initial "0.00%" keeps two
        // decimals until the first call. The base ProgressBar receives the truncated value, 42.
        mTextPercent = String.format("%.1f%%", progress);
        mPaint.setColor(mOriginalColor);
        mPaint.setTextSize(mTextSize);

        super.setProgress((int) progress);
        invalidate();
    }
}
