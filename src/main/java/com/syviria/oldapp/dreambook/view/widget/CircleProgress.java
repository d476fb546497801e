/*
 * Draws a round download-state indicator on top of an image view. While a download runs it paints
 * a background ring, a percentage label and a progress arc; in the other states it swaps in a
 * state icon. CircleAttribute holds the paints and the two bounding rectangles, which
 * onSizeChanged rebuilds through autoFix before onDraw uses them. mMaxProgress, mMainCurProgress
 * and mStateType are shared by the setters, onDraw and CartoomEngine, whose Timer ticks are passed
 * through a Handler to advance the progress one unit at a time.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BookDetailActivity;
import com.syviria.oldapp.dreambook.activity.BooksActivity;
import com.syviria.oldapp.dreambook.activity.EditBooksActivity;
import com.syviria.oldapp.dreambook.activity.MainManageActivity;
import com.syviria.oldapp.dreambook.activity.ScanPreviewDownloadActivity;

import java.util.Timer;
import java.util.TimerTask;

public class CircleProgress extends AppCompatImageView
{
    /**
     * Inner class, so it reads the outer mPaintWidth, mTextSize, mTextColor and mRectF as they
     * stand when each method runs.
     */
    public class CircleAttribute
    {
        /**
         * Inset by half the stroke so a stroked edge stays inside the view; set by autoFix.
         */
        public RectF    mRoundOval        = new RectF();
        public boolean  mBRoundPaintsFill = true;
        public float    mSidePaintInterval= 0;
        public int      mPaintColor       = DEFAULT_PAINT_COLOR;
        /**
         * Canvas measures angles clockwise from 3 o'clock, so -90 starts the arc at 12 o'clock.
         */
        public int      mDrawPos          = -90;
        public Paint    mMainPaints       = new Paint();
        public Paint    mSubPaint;
        public Paint    mBottomPaint;

        /**
         * Built from defaultParam while mPaintWidth is still 0, so the strokes start at width 0
         * until setPaintWidth runs.
         */
        public CircleAttribute()
        {
            mMainPaints.setAntiAlias(true);
            mMainPaints.setStyle(Paint.Style.FILL);
            mMainPaints.setStrokeWidth(mPaintWidth);
            mMainPaints.setColor(mPaintColor);

            mSubPaint = new Paint();
            mSubPaint.setAntiAlias(true);
            mSubPaint.setStyle(Paint.Style.FILL);

            mBottomPaint = new Paint();
            mBottomPaint.setAntiAlias(true);
            mBottomPaint.setStyle(Paint.Style.FILL);
            mBottomPaint.setStrokeWidth(mPaintWidth);
            mBottomPaint.setColor(Color.argb(150,222,219,219));
        }

        public void setBGPaintColor( int color )
        {
            mBottomPaint.setColor( color );
        }

        /**
         * Also copies the outer mTextSize into the label paint, so mTextSize must be set first;
         * the constructor only calls this in stroke mode, so in fill mode the label keeps the
         * Paint's default size.
         */
        @SuppressWarnings("deprecation")
        public void setPaintWidth( float paintWidth )
        {
            mMainPaints.setStrokeWidth(paintWidth);
            mSubPaint.setTextSize( mTextSize );
            mBottomPaint.setStrokeWidth(paintWidth);
        }

        /**
         * Also applies the outer mTextColor to the label paint.
         */
        public void setPaintColor( int color )
        {
            mMainPaints.setColor(color);
            mSubPaint.setColor( mTextColor );
        }

        /**
         * onDraw passes mBRoundPaintsFill as useCenter, so in fill mode partial arcs become pie
         * slices.
         */
        public void setFill(boolean isFill)
        {
            mBRoundPaintsFill = isFill;
            if ( isFill )
            {
                mMainPaints.setStyle(Paint.Style.FILL);
                mBottomPaint.setStyle(Paint.Style.FILL);
            }
            else
            {
                mMainPaints.setStyle(Paint.Style.STROKE);
                mBottomPaint.setStyle(Paint.Style.STROKE);
            }
        }

        /**
         * With a 100 x 100 view, stroke 10, no padding and no interval, mRoundOval becomes
         * (5,5,95,95) and mRectF (10,10,90,90); mPaintWidth is an int, so a stroke of 7 halves to
         * 3.
         */
        public void autoFix(int width, int height)
        {
            if (mSidePaintInterval != 0) // 设置了特殊的 扇形 内边界
            {
                // Padding is ignored here and the interval adds to every inset: an interval of 4
                // with the numbers above gives (9,9,91,91) and (14,14,86,86).
                mRoundOval.set(mPaintWidth / 2 + mSidePaintInterval, mPaintWidth / 2 + mSidePaintInterval, width - mPaintWidth / 2 - mSidePaintInterval, height - mPaintWidth / 2
                        - mSidePaintInterval);

                // The bounds given to the constructor are overwritten by the set call on the next
                // line.
                mRectF = new RectF(getLeft(), getTop(), getRight(), getBottom());
                mRectF.set(mPaintWidth + mSidePaintInterval, mPaintWidth + mSidePaintInterval, width - mPaintWidth - mSidePaintInterval, height - mPaintWidth
                        - mSidePaintInterval);
            }
            else
            {
                final int paddingLeft = getPaddingLeft();
                final int paddingRight = getPaddingRight();
                final int paddingTop = getPaddingTop();
                final int paddingBottom = getPaddingBottom();

                mRoundOval.set(paddingLeft + mPaintWidth / 2, paddingTop + mPaintWidth / 2, width - paddingRight - mPaintWidth / 2, height - paddingBottom - mPaintWidth / 2);

                if (mRectF == null)
                {
                    mRectF = new RectF();
                }
                mRectF.set(paddingLeft + mPaintWidth, paddingTop + mPaintWidth, width - paddingRight - mPaintWidth, height - paddingBottom - mPaintWidth);
            }
        }
    }

    /**
     * A Timer thread posts a message every mTimerInterval ms, and the Handler advances the
     * progress on its own thread, so the view is never changed from the Timer thread.
     */
    class CartoomEngine
    {
        /**
         * Created without a Looper argument, so it binds to the looper of the thread that
         * constructs the view.
         */
        public Handler     mHandler           = new Handler()
                                               {
                                                   @Override
                                                   public void handleMessage(Message msg)
                                                   {
                                                       if ( msg.what == TIMER_ID )
                                                       {
                                                           // 如果暂停动画，就忽略后面的操作
                                                           if ( !mBCartoom ) return;
                                                           // One unit per tick; at the default 50 ms interval
                                                           // that is 20 units a second, which matches the max
                                                           // startCartoom sets.
                                                           mCurFloatProcess += 1.0f;
                                                           setMainProgress( (int) mCurFloatProcess );
                                                           if ( mCurFloatProcess >= mMaxProgress )
                                                           {
                                                               stopCartoom();
                                                           }
                                                       }
                                                   }
                                               };
        public boolean     mBCartoom          = false; // 是否在进行动画
        public Timer       mTimer             = null;
        public MyTimerTask mTimerTask;
        public int         mSaveMax           = 0;
        public int         mTimerInterval     = 50;
        public float       mCurFloatProcess   = 0;
        private static final int TIMER_ID     = 0x10;

        class MyTimerTask extends TimerTask
        {
            @Override
            public void run()
            {
                // Runs on the Timer thread and only posts a message.
                mHandler.obtainMessage(TIMER_ID).sendToTarget();
            }
        }

        synchronized public void startCartoom( int cartoomTime ) // 播放动画，以多少秒为单位
        {
            if ( cartoomTime <= 0 || mBCartoom ) return; // 时间大于0且设置开始动画时有效
            mBCartoom = true;
            // Saves the caller's max for stopCartoom, then replaces it with the tick count for the
            // run: (1000 / 50) * 3 = 60 ticks for 3 seconds.
            mSaveMax = mMaxProgress;
            mMaxProgress = (1000 / mTimerInterval) * cartoomTime;

            // Each start begins again from zero, whatever progress was shown.
            mCurFloatProcess = 0;
            mTimerTask = new MyTimerTask();
            // The Timer is created on start and cancelled on stop, so its thread lives only while
            // an animation runs.
            if ( mTimer == null )
            {
                mTimer = new Timer();
            }
            mTimer.schedule(mTimerTask, mTimerInterval, mTimerInterval);
        }

        synchronized public void stopCartoom() // 停止动画
        {
            if ( !mBCartoom ) return;
            mBCartoom = false;
            // The max is restored before the final setMainProgress, so the reached count is
            // clamped against the caller's max: 60 ticks with a saved max of 100 shows 60 of 100.
            mMaxProgress = mSaveMax;
            setMainProgress( (int) mCurFloatProcess );

            if ( mTimerTask != null )
            {
                // Stops further ticks; messages already queued are dropped by the mBCartoom check
                // in handleMessage.
                mTimerTask.cancel();
                mTimerTask = null;
            }
            if ( mTimer != null )
            {
                mTimer.cancel();
                mTimer = null;
            }
        }
    }

    private static final int DEFAULT_INSIDE_VALUE = 0;
    private static final int DEFAULT_MAX_VALUE   = 100;
    private static final int DEFAULT_PAINT_COLOR = 0xffffcc00;
    private static final int DEFAULT_BG_COLOR    = 0xffffffff;
    private static final int DEFAULT_PAINT_WIDTH = 10;

    private static final boolean DEFAULT_FILL_MODE = true;

    private CartoomEngine mCartoomEngine;
    private CircleAttribute mCircleAttribute;

    /**
     * Float so that setProgress can hold fractions and onDraw divides in floating point.
     */
    private float mMainCurProgress;
    private int   mSubCurProgress;
    private int   mMaxProgress;
    private int   mTextSize;
    private int   mTextColor;

    private Drawable mBackgroundPicture;


    private Context mContext   = null;
    private Bitmap  mBitmapDownload  = null;
    private Bitmap  mBitmapDownloading  = null;
    private Bitmap  mBitmapWait      = null;
    private Bitmap  mBitmapPause      = null;
    private Bitmap  mBitmapGoRead      = null;
    private RectF   mRectF   = null;
    private int     mPaintWidth = 0 ;
    /**
     * Selects what onDraw shows; any value other than -2, -1, 0, 1, 2 or 3 draws only the image
     * itself.
     */
    private int     mStateType = -1 ;

    /**
     * Returns the live object, so changes made through it affect the next draw.
     */
    public CircleAttribute getCircleAttribute()
    {
        return mCircleAttribute;
    }

    public CircleProgress(Context context)
    {
        super(context);
        defaultParam( context );
    }

    public CircleProgress(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        defaultParam( context );

        // mTextSize and mTextColor are read before setPaintWidth and setPaintColor because both
        // copy them into the label paint.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);

        mMaxProgress = a.getInteger(R.styleable.CircleProgressBar_max, DEFAULT_MAX_VALUE);
        boolean isFill = a.getBoolean(R.styleable.CircleProgressBar_fill, DEFAULT_FILL_MODE);

        // getDimension returns pixels and uses its default as given, so a missing Paint_Width
        // means 10 px; the cast drops any fraction.
        mPaintWidth = (int)a.getDimension(R.styleable.CircleProgressBar_Paint_Width, DEFAULT_PAINT_WIDTH) ;
        mCircleAttribute.setFill(isFill);

        mTextSize = (int)a.getDimension( R.styleable.CircleProgressBar_text_size , 18 ) ;
        mTextColor = a.getColor(R.styleable.CircleProgressBar_text_color, context.getResources().getColor(R.color.white));

        if ( !isFill ) // 空心
        {
            mCircleAttribute.setPaintWidth(mPaintWidth);
        }

        int bgPaintColor = a.getColor(R.styleable.CircleProgressBar_Paint_BG_Color, DEFAULT_BG_COLOR);
        mCircleAttribute.setBGPaintColor( bgPaintColor );

        int paintColor = a.getColor(R.styleable.CircleProgressBar_Paint_Color, DEFAULT_PAINT_COLOR);
        mCircleAttribute.setPaintColor(paintColor);

        mCircleAttribute.mSidePaintInterval = a.getDimension(R.styleable.CircleProgressBar_Inside_Interval, DEFAULT_INSIDE_VALUE);

        a.recycle();
    }

    /**
     * BooksActivity gets one icon set and every other Context the blue variants, in which the
     * downloading icon reuses the download image.
     */
    private void defaultParam( Context context )
    {
        mContext = context ;
        mCircleAttribute = new CircleAttribute() ;
        mCartoomEngine = new CartoomEngine() ;
        mMaxProgress = DEFAULT_MAX_VALUE;
        if (mContext instanceof BooksActivity) {
            mBitmapDownload = BitmapFactory.decodeResource(getResources(), R.drawable.icon_download);
            mBitmapDownloading = BitmapFactory.decodeResource(getResources(), R.drawable.icon_downloading);
            mBitmapPause = BitmapFactory.decodeResource(getResources(), R.drawable.icon_pause);
            mBitmapWait = BitmapFactory.decodeResource(getResources(), R.drawable.icon_wait);
            mBitmapGoRead = BitmapFactory.decodeResource(getResources(), R.drawable.icon_go_read);
        } else {
            mBitmapDownload = BitmapFactory.decodeResource(getResources(), R.drawable.icon_download_blue);
            mBitmapDownloading = BitmapFactory.decodeResource(getResources(), R.drawable.icon_download_blue);
            mBitmapPause = BitmapFactory.decodeResource(getResources(), R.drawable.icon_pause_blue);
            mBitmapWait = BitmapFactory.decodeResource(getResources(), R.drawable.icon_wait_blue);
            mBitmapGoRead = BitmapFactory.decodeResource(getResources(), R.drawable.icon_go_read_blue);

        }
    }

    // The measured width is used for both sides; with a background, its minimum width is used.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        mBackgroundPicture = getBackground();
        if (mBackgroundPicture != null)
        {
            width = mBackgroundPicture.getMinimumWidth();
            height = mBackgroundPicture.getMinimumHeight();
        }

        // Height is resolved from the width, so without exact specs the view comes out square; an
        // exact spec for either side still wins.
        height = resolveSize(width, heightMeasureSpec);
        width = resolveSize(width, widthMeasureSpec);

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // Padding or interval changes made later take effect only on the next size change.
        mCircleAttribute.autoFix(w, h);
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        Paint default_Sub_paint =  mCircleAttribute.mSubPaint  ;
        default_Sub_paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = default_Sub_paint.getFontMetrics();
        float textHeight = fm.bottom - fm.top;
        float height = (float)this.getHeight();
        // Centres the label vertically: height 100, fm.top -20 and fm.bottom 5 give text 25 tall,
        // its top at 37.5 and the baseline at 100 - 37.5 - 5 = 57.5.
        float baseY = height - (height - textHeight) / 2 - fm.bottom;
        // 45 of 100 gives 0.45 and a sweep of 162 degrees; a max of 0 gives Infinity or NaN rather
        // than an exception.
        float m_float_progress = mMainCurProgress / mMaxProgress;
        float sweepAngle = 360f * (m_float_progress);

        if (mStateType == 2) { // downloading
            // With a background but any other Context, state 2 draws nothing beyond the image.
            if ((mContext instanceof MainManageActivity || mContext instanceof BookDetailActivity || mContext instanceof BooksActivity || mContext instanceof EditBooksActivity || mContext instanceof ScanPreviewDownloadActivity)
                    && mBackgroundPicture != null) {
                float draw_pos = 0;
                // The full track is drawn first so the label and the progress arc paint over it.
                canvas.drawArc(mCircleAttribute.mRoundOval, draw_pos, 360f, mCircleAttribute.mBRoundPaintsFill, mCircleAttribute.mBottomPaint);
                if (mContext instanceof MainManageActivity || mContext instanceof BooksActivity || mContext instanceof EditBooksActivity || mContext instanceof ScanPreviewDownloadActivity) {
                    if (m_float_progress < 1) {
                        // 0.4567 shows "45.7%"; String.format uses the default locale, so the
                        // decimal separator may differ.
                        canvas.drawText(String.format("%.1f%%", m_float_progress * 100), (float) getWidth() / 2, baseY, default_Sub_paint);
                    } else {
                        canvas.drawText((int) (m_float_progress * 100) + "%", (float) getWidth() / 2, baseY, default_Sub_paint);
                    }

                } else {
                    // Truncated to a whole percent, so 0.999 reads "99%".
                    canvas.drawText((int) (m_float_progress * 100) + "%", (float) getWidth() / 2, baseY, default_Sub_paint);
                }
                canvas.drawArc(mCircleAttribute.mRoundOval, mCircleAttribute.mDrawPos, sweepAngle, mCircleAttribute.mBRoundPaintsFill, mCircleAttribute.mMainPaints);
            } else if (mBackgroundPicture == null) {
                // Without a background the arc is drawn in the smaller mRectF, inset by the full
                // stroke.
                setImageBitmap(mBitmapDownloading);
                canvas.drawArc(mRectF, mCircleAttribute.mDrawPos, sweepAngle, mCircleAttribute.mBRoundPaintsFill, mCircleAttribute.mMainPaints);
            }
        } else if (mStateType == 1) { // paused
            setImageBitmap(mBitmapPause);
        } else if (mStateType == -1 || mStateType == -2) { // not downloaded
            setImageBitmap(mBitmapDownload);
        } else if (mStateType == 3) { // downloaded
            setImageBitmap(mBitmapGoRead);
        } else if (mStateType == 0) { // waiting
            setImageBitmap(mBitmapWait);
        }
    }

    /**
     * Clamps to 0..mMaxProgress, so 150 with a max of 100 stores 100.
     */
    synchronized public void setMainProgress(int progress)
    {
        mMainCurProgress = progress;

        if (mMainCurProgress < 0) mMainCurProgress = 0;

        if (mMainCurProgress > mMaxProgress) mMainCurProgress = mMaxProgress;

        invalidate();
    }

    synchronized public float getMainProgress()
    {
        return mMainCurProgress;
    }

    synchronized public void setSubProgress(int progress)
    {
        mSubCurProgress = progress;

        if (mSubCurProgress < 0) mSubCurProgress = 0;

        if (mSubCurProgress > mMaxProgress) mSubCurProgress = mMaxProgress;

        invalidate();
    }

    synchronized public int getSubProgress()
    {
        return mSubCurProgress;
    }

    public void startCartoom(int cartoomTime)
    {
        mCartoomEngine.startCartoom(cartoomTime);
    }

    public void stopCartoom()
    {
        mCartoomEngine.stopCartoom();
    }

    /**
     * Does not invalidate, so the new colour shows on the next redraw.
     */
    public void setPaintColor(int color)
    {
        mCircleAttribute.setPaintColor(color);
    }

    synchronized public void setStateType( int stateType )
    {
        mStateType = stateType  ;
        invalidate();
    }

    /**
     * Unlike setMainProgress this does not clamp and forces the downloading state; 120 of 100
     * gives a sweep of 432, which drawArc draws as a full circle, labelled "120%".
     */
    synchronized public void setProgress( float progress )
    {
        mStateType = 2 ;
        mMainCurProgress = progress  ;
        invalidate();
    }
}
