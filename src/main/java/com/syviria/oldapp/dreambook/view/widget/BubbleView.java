/*
 * Draws an image clipped to a rounded bubble with a tail near the top-left corner (direction 0) or
 * top-right corner (direction 1), outlined in light gray, with an optional translucent overlay
 * while loading. setImageDrawable rebuilds the path from the drawable's intrinsic size every time
 * an image is set, and onDraw fills that path using the bitmap as a repeating shader. A drawable
 * that is not a BitmapDrawable, or one wider and taller than 100dp, falls back to plain ImageView
 * drawing.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.util.DensityUtil;

public class BubbleView extends AppCompatImageView {

    private Context mContext;
    private Paint mPaint;
    private Paint mPaintBorder;
    private Path mPath;
    private BitmapShader mBrush;
    /**
     * This is set to false by setImageDrawable when the image exceeds 100dp in both dimensions,
     * which makes onDraw defer to the superclass.
     */
    private boolean mNeedDraw = true;
    private int mDirection;
    private boolean mLoading;
    public BubbleView(Context context) {
        super(context);
        mPaint = new Paint();
        mPaintBorder = new Paint();
        mPath = new Path();

        mContext = context;
    }

    public BubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mPaintBorder = new Paint();
        mPath = new Path();

        mContext = context;

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BubbleView);
        mDirection = array.getInteger(R.styleable.BubbleView_direction, 0);
        mLoading = array.getBoolean(R.styleable.BubbleView_loading, false);
        array.recycle();
        // The superclass constructor sets an XML src before mPath exists, so the null guard in
        // setImageDrawable skips building the path; setting the drawable again here builds it now
        // that mDirection is known.
        setImageDrawable(getDrawable());
    }

    /**
     * This does not invalidate, so the change appears on the next draw.
     */
    public void setmLoading(boolean mLoading) {
        this.mLoading = mLoading;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable current = getDrawable();
        // A null drawable passes this check, and the fill then reuses whatever shader an earlier
        // draw left in mBrush.
        if (!mNeedDraw || (current != null && !(current instanceof BitmapDrawable))) {
            super.onDraw(canvas);
            return;
        }

        BitmapDrawable drawable = (BitmapDrawable) current;
        if (drawable != null) {
            // The shader draws the bitmap unscaled from the canvas origin, and the path is built
            // in the drawable's intrinsic-size coordinates, so the two line up.
            mBrush = new BitmapShader(drawable.getBitmap(), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        }
        // The alpha is reset here because the loading overlay leaves mPaint at 153.
        mPaint.setAlpha(255);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setShader(mBrush);

        canvas.drawPath(mPath, mPaint);

        mPaintBorder.setStyle(Paint.Style.STROKE);
        mPaintBorder.setColor(0xFFE7E7E7);
        mPaintBorder.setStrokeWidth(1);
        canvas.drawPath(mPath, mPaintBorder);

        // While loading, a new bitmap the size of the image is allocated on every draw and painted
        // over the same path at alpha 153 of 255.
        if (mLoading && drawable != null){
            mPaint.setAlpha(153);
            Bitmap bitmap = Bitmap.createBitmap(drawable.getBitmap().getWidth(),
                    drawable.getBitmap().getHeight(), Bitmap.Config.RGB_565);
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            mPaint.setShader(shader);

            canvas.drawPath(mPath,mPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }



    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);

    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);

        // mPath is still null while the superclass constructor runs, so this guard skips building
        // the path at that point.
        if (drawable != null && mPath != null) {
            // 0.5dp
            int dp05 = DensityUtil.dip2px(mContext, 0.5f);
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            int maxWidth = DensityUtil.dip2px(mContext, 100f);
            // Both dimensions must exceed the limit; for example, a 150 by 80 dp image still gets
            // the bubble shape.
            if (width > maxWidth && height > maxWidth) {
                mNeedDraw = false;
            } else {
                mNeedDraw = true;
            }
            // The path is rebuilt from scratch; a direction other than 0 or 1 leaves it empty, so
            // the fill and outline draw nothing.
            mPath.reset();
            if (mDirection == 0) {
                // Starting at the body's left edge, the tail curves up to a small rounded tip at
                // the top-left, and the body's left side is inset 9dp from it.
                mPath.moveTo(18 * dp05, 21 * dp05);
                mPath.arcTo(new RectF(-12 * dp05, 6 * dp05, 18 * dp05, 36 * dp05), 0, -90);
                mPath.arcTo(new RectF(0, 0, 6 * dp05, 6 * dp05), 90, 180);

                mPath.lineTo(width - 6 * dp05, 0);
                mPath.arcTo(new RectF(width - 12 * dp05, 0, width, 12 * dp05), -90, 90);

                mPath.lineTo(width, height - 6 * dp05);
                mPath.arcTo(new RectF(width - 12 * dp05, height - 12 * dp05, width, height), 0, 90);

                mPath.lineTo(24 * dp05, height);

                mPath.arcTo(new RectF(18 * dp05, height - 12 * dp05, 30 * dp05, height), 90, 90);
            } else if (mDirection == 1) {
                // This mirrors direction 0: the body's right side is inset 9dp and the tail tip
                // sits at the top-right corner.
                mPath.moveTo(0, 6*dp05);
                mPath.arcTo(new RectF(0, 0, 12*dp05, 12*dp05),180,90);
                mPath.lineTo(width-3*dp05,0);
                mPath.arcTo(new RectF(width-6*dp05, 0, width, 6*dp05),-90,180);
                mPath.arcTo(new RectF(width-18*dp05,6*dp05,width+12*dp05,36*dp05),-90,-90);
                mPath.lineTo(width-18*dp05,height-6*dp05);
                mPath.arcTo(new RectF(width-30*dp05,height-12*dp05,width-18*dp05,height),0,90);
                mPath.lineTo(6*dp05,height);
                mPath.arcTo(new RectF(0, height - 12 * dp05, 12 * dp05, height),90,90);
            }

            mPath.close();
        }
    }
}
