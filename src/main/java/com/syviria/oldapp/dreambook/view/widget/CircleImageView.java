/*
 * Image view that clips its drawing to the largest circle fitting its bounds, then paints a 2 dp
 * gold ring when the VIP flag is positive and a filled orange dot at the lower right when the good
 * flag is set. Both setters redraw at once.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Avatar cropped to a circle. A VIP user (flag > 0) gets a gold ring, and a selected ("good")
 * post gets a small orange mark at the lower right.
 */
public class CircleImageView extends AppCompatImageView {

    private static final int VIP_COLOR = 0xFFFFC107;
    private static final int GOOD_COLOR = 0xFFFF7043;

    private int mVip;
    private boolean mGoodSelect;
    private final Path mPath = new Path();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVip(int vipFlag) {
        mVip = vipFlag;
        invalidate();
    }

    public void setGoodSelect(boolean goodSelect) {
        mGoodSelect = goodSelect;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        mPath.reset();
        mPath.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
        float density = getResources().getDisplayMetrics().density;
        if (mVip > 0) {
            float ring = 2 * density;
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(ring);
            mPaint.setColor(VIP_COLOR);
            // Inset by half the stroke so the ring lies wholly inside the circle, e.g. radius 50
            // with a 6 px ring is drawn at 47.
            canvas.drawCircle(cx, cy, radius - ring / 2, mPaint);
        }
        if (mGoodSelect) {
            // A fifth of the radius with a 3 dp floor: radius 50 at density 3 gives max(10, 9) =
            // 10.
            float dot = Math.max(radius / 5, 3 * density);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(GOOD_COLOR);
            // 0.7 of the radius along each axis puts the dot's centre about 0.99 radius from the
            // middle, on the rim.
            canvas.drawCircle(cx + radius * 0.7f, cy + radius * 0.7f, dot, mPaint);
        }
    }
}
