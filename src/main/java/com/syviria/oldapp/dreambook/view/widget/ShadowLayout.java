/*
 * Draws a white rounded card with a drop shadow behind its children. A 4 dp margin is used both
 * for the shadow and as padding, so the content sits on the card.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that draws a soft grey shadow round its content, on a white rounded card.
 */
public class ShadowLayout extends FrameLayout {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mShadow;
    private final float mRadius;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mShadow = 4 * density;
        mRadius = 4 * density;
        mPaint.setColor(0xFFFFFFFF);
        mPaint.setShadowLayer(mShadow, 0, mShadow / 3, 0x40000000);
        // The software layer lets the paint's shadow layer be rendered. setWillNotDraw(false) is
        // needed because a ViewGroup skips onDraw by default.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
        int pad = (int) mShadow;
        setPadding(pad, pad, pad, pad);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The card is drawn before the children, which dispatchDraw paints on top.
        mRect.set(mShadow, mShadow, getWidth() - mShadow, getHeight() - mShadow);
        canvas.drawRoundRect(mRect, mRadius, mRadius, mPaint);
        super.onDraw(canvas);
    }
}
