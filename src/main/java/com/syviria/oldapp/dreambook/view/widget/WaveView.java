/*
 * Draws water inside a circle or a square, then an optional border around it. Each setter stores
 * its value and calls invalidate, so nothing is cached: onDraw rebuilds all geometry from the
 * fields. onDraw builds the shape into mClip, clips to it and draws the behind and front waves
 * through drawWave, then strokes the same mClip as the border. mPaint and both paths are shared by
 * these steps and are reset before each use.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Water filling a circle or square, its surface two sine waves (behind and front colour), with a
 * border. The water level, the wave shift and the amplitude are ratios that an animator can
 * drive through the setters.
 */
public class WaveView extends View {

    public enum ShapeType {
        CIRCLE,
        SQUARE
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mClip = new Path();
    private final Path mWave = new Path();
    private ShapeType mShapeType = ShapeType.CIRCLE;
    private int mBehindColor = 0x28FFFFFF;
    private int mFrontColor = 0x3CFFFFFF;
    private int mBorderWidth;
    private int mBorderColor;
    /**
     * Fraction of the height under water: 0 puts the still surface at the bottom edge and 1 at the
     * top (see drawWave).
     */
    private float mWaterLevelRatio = 0.5f;
    /**
     * Phase offset in whole wavelengths across the width; since sin repeats, animating it from 0
     * to 1 loops without a jump.
     */
    private float mWaveShiftRatio;
    /**
     * Wave height as a fraction of view height; 0.05 on a 200 px view gives a swing of 10 px above
     * and below the level.
     */
    private float mAmplitudeRatio = 0.05f;
    private boolean mShowWave = true;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShapeType(ShapeType shapeType) {
        mShapeType = shapeType;
        invalidate();
    }

    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        mBehindColor = behindWaveColor;
        mFrontColor = frontWaveColor;
        invalidate();
    }

    public void setBorder(int width, int color) {
        mBorderWidth = width;
        mBorderColor = color;
        invalidate();
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        mWaterLevelRatio = waterLevelRatio;
        invalidate();
    }

    public float getWaterLevelRatio() {
        return mWaterLevelRatio;
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        mWaveShiftRatio = waveShiftRatio;
        invalidate();
    }

    public float getWaveShiftRatio() {
        return mWaveShiftRatio;
    }

    public void setAmplitudeRatio(float amplitudeRatio) {
        mAmplitudeRatio = amplitudeRatio;
        invalidate();
    }

    public float getAmplitudeRatio() {
        return mAmplitudeRatio;
    }

    public void setShowWave(boolean showWave) {
        mShowWave = showWave;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float size = Math.min(w, h);
        float cx = w / 2;
        float cy = h / 2;
        // A stroke is centred on its path, so pulling the shape in by half the border width keeps
        // the whole border inside the view.
        float inset = mBorderWidth / 2f;
        mClip.reset();
        if (mShapeType == ShapeType.CIRCLE) {
            mClip.addCircle(cx, cy, size / 2 - inset, Path.Direction.CW);
        } else {
            mClip.addRect(cx - size / 2 + inset, cy - size / 2 + inset, cx + size / 2 - inset, cy + size / 2 - inset, Path.Direction.CW);
        }
        if (mShowWave) {
            canvas.save();
            canvas.clipPath(mClip);
            mPaint.setStyle(Paint.Style.FILL);
            // The behind wave is drawn first and a quarter wavelength out of phase, so the front
            // wave, painted after it, overlaps it with offset crests.
            drawWave(canvas, w, h, mWaveShiftRatio + 0.25f, mBehindColor);
            drawWave(canvas, w, h, mWaveShiftRatio, mFrontColor);
            // The clip is removed before the border because the border strokes the clip path
            // itself, and a clipped stroke would lose its outer half.
            canvas.restore();
        }
        if (mBorderWidth > 0) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mBorderWidth);
            mPaint.setColor(mBorderColor);
            canvas.drawPath(mClip, mPaint);
        }
    }

    private void drawWave(Canvas canvas, float w, float h, float shift, int color) {
        // Y of the still surface, measured from the top; with h = 200, ratio 0.5 gives 100 and
        // ratio 0.8 gives 40, i.e. higher water.
        float level = h * (1 - mWaterLevelRatio);
        float amplitude = h * mAmplitudeRatio;
        mWave.reset();
        // The path starts at bottom-left, follows the wave sampled every 4 px, drops to
        // bottom-right and closes, so filling it covers everything below the surface.
        mWave.moveTo(0, h);
        for (int x = 0; x <= (int) w; x += 4) {
            // x / w runs from 0 to 1 over the width, so one wavelength spans the view; at x = w/4
            // with shift 0 the angle is π/2, sin is 1 and the point is lowest, since y grows
            // downward.
            double angle = 2 * Math.PI * (x / w + shift);
            mWave.lineTo(x, (float) (level + amplitude * Math.sin(angle)));
        }
        mWave.lineTo(w, h);
        mWave.close();
        mPaint.setColor(color);
        canvas.drawPath(mWave, mPaint);
    }
}
