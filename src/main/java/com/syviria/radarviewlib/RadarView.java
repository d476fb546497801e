/*
 * The vertex count is the larger of the label count and the longest data set. onDraw computes all
 * geometry from the current fields on each draw, and the setters only store values and invalidate.
 * Every position goes through angle(), which adds mRotation, so a drag in onTouchEvent turns web,
 * spokes, labels, icons and data together. Each data point's distance is the value over
 * maxValue(), capped at 1, times the radius and mProgress. With fewer than three vertices or no
 * data, only the empty hint is drawn.
 */
package com.syviria.radarviewlib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Radar (spider web) chart: a web of layers (circles or polygons) with one spoke per vertex,
 * a label and an optional icon at each vertex, and each data set drawn as a filled polygon whose
 * points lie at value / max along the spokes. Values can grow in (animeValue), and the chart can
 * be turned with one finger when rotation is enabled.
 */
public class RadarView extends View {

    public static final int WEB_MODE_CIRCLE = 1;
    public static final int WEB_MODE_POLYGON = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mIconRect = new RectF();
    private final List<RadarData> mData = new ArrayList<>();
    private List<Integer> mLayerColors = new ArrayList<>();
    private List<String> mVertexText = new ArrayList<>();
    private List<Bitmap> mVertexIcons = new ArrayList<>();
    /**
     * Drawn at the centre in place of the chart when there are under three vertices or no data.
     */
    private String mEmptyHint = "";
    /**
     * Number of web rings; ring l is drawn at radius * l / mLayer, so rings are evenly spaced.
     */
    private int mLayer;
    private int mWebMode;
    private float mMaxValue;
    private boolean mRotationEnable;
    private int mVertexTextColor;
    private float mVertexTextSize;
    private int mVertexLineColor;
    private int mLayerLineColor;
    /**
     * Fraction of each data distance that is drawn; 1 until animeValue runs, then its last
     * animated value.
     */
    private float mProgress = 1f;
    /**
     * Extra turn in degrees added to every vertex angle; only touch dragging changes it.
     */
    private float mRotation;
    /**
     * Angle of the finger around the centre at the previous touch event, in degrees.
     */
    private double mLastAngle;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RadarView);
        // 0 means no fixed rim value; maxValue() then uses the data.
        mMaxValue = a.getFloat(R.styleable.RadarView_max_value, 0);
        mLayer = a.getInt(R.styleable.RadarView_radar_layer, 5);
        mWebMode = a.getInt(R.styleable.RadarView_web_mode, WEB_MODE_POLYGON);
        mRotationEnable = a.getBoolean(R.styleable.RadarView_rotation_enable, true);
        mVertexTextColor = a.getColor(R.styleable.RadarView_vertex_text_color, 0xFF737373);
        mVertexTextSize = a.getDimension(R.styleable.RadarView_vertex_text_size, 12 * density);
        mVertexLineColor = a.getColor(R.styleable.RadarView_vertex_line_color, 0xFFCCCCCC);
        mLayerLineColor = a.getColor(R.styleable.RadarView_layer_line_color, 0xFFCCCCCC);
        // Returns the typed array for reuse, so all attributes must be read before this.
        a.recycle();
    }

    public void setEmptyHint(String emptyHint) {
        mEmptyHint = emptyHint == null ? "" : emptyHint;
        invalidate();
    }

    public void setLayer(int layer) {
        mLayer = layer;
        invalidate();
    }

    public void setLayerColor(List<Integer> layerColors) {
        mLayerColors = layerColors == null ? new ArrayList<Integer>() : layerColors;
        invalidate();
    }

    public void setVertexTextColor(int color) {
        mVertexTextColor = color;
        invalidate();
    }

    public void setVertexLineColor(int color) {
        mVertexLineColor = color;
        invalidate();
    }

    public void setLayerLineColor(int color) {
        mLayerLineColor = color;
        invalidate();
    }

    /** The value at the web's rim; 0 (the default) takes the largest value in the data. */
    public void setMaxValue(float maxValue) {
        mMaxValue = maxValue;
        invalidate();
    }

    public void setVertexText(List<String> vertexText) {
        mVertexText = vertexText == null ? new ArrayList<String>() : vertexText;
        invalidate();
    }

    public void setRotationEnable(boolean rotationEnable) {
        mRotationEnable = rotationEnable;
    }

    /** @param webMode 1 circles, 2 polygons */
    public void setWebMode(int webMode) {
        mWebMode = webMode;
        invalidate();
    }

    /**
     * Decodes each resource into a Bitmap on the calling thread and replaces the old list; icons
     * pair with vertices by index, and a failed decode leaves a null that onDraw skips.
     */
    public void setVertexIconResid(List<Integer> resIds) {
        mVertexIcons = new ArrayList<>();
        if (resIds != null) {
            for (Integer resId : resIds) {
                mVertexIcons.add(BitmapFactory.decodeResource(getResources(), resId));
            }
        }
        invalidate();
    }

    /**
     * Adds without copying or deduplicating, so the same RadarData added twice is drawn twice;
     * mData only grows through this method.
     */
    public void addData(RadarData data) {
        mData.add(data);
        invalidate();
    }

    /** Grows the data polygons from the centre over the given time (ms); 0 shows them at once. */
    public void animeValue(int duration) {
        // mProgress follows the animated fraction from 0 to 1, so the polygons start at the centre
        // and reach full size when it ends.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * Short data sets are padded with zeros in onDraw, and labels beyond the longest data set
     * still get vertices.
     */
    private int vertexCount() {
        int count = mVertexText.size();
        for (RadarData data : mData) {
            count = Math.max(count, data.getValue().size());
        }
        return count;
    }

    private float maxValue() {
        if (mMaxValue > 0) {
            return mMaxValue;
        }
        // Scans every value, counting null as 0; sets {2, 5} and {4, 3} give 5. If nothing is
        // above 0 it returns 1, which keeps value / max from dividing by zero.
        float max = 0;
        for (RadarData data : mData) {
            for (Float value : data.getValue()) {
                max = Math.max(max, value == null ? 0 : value);
            }
        }
        return max > 0 ? max : 1;
    }

    private double angle(int i, int count) {
        // Vertex 0 points straight up (-90 degrees, since y grows downward) and the rest go
        // clockwise; with 4 vertices and no rotation they sit at -90, 0, 90 and 180 degrees.
        return Math.toRadians(mRotation - 90 + 360.0 * i / count);
    }

    /**
     * Fills the shared mPath with one ring of radius r; the caller must draw it before the next
     * webPath call or data path resets it.
     */
    private void webPath(float cx, float cy, float r, int count) {
        mPath.reset();
        // Circle mode ignores count, so the rings stay round whatever the vertex count.
        if (mWebMode == WEB_MODE_CIRCLE) {
            mPath.addCircle(cx, cy, r, Path.Direction.CW);
            return;
        }
        for (int i = 0; i < count; i++) {
            float x = (float) (cx + r * Math.cos(angle(i, count)));
            float y = (float) (cy + r * Math.sin(angle(i, count)));
            if (i == 0) {
                mPath.moveTo(x, y);
            } else {
                mPath.lineTo(x, y);
            }
        }
        mPath.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mPaint.setTextSize(mVertexTextSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        int count = vertexCount();
        // A polygon needs at least three vertices; with fewer, or with no data at all, only the
        // hint is drawn.
        if (count < 3 || mData.isEmpty()) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mVertexTextColor);
            canvas.drawText(mEmptyHint, cx, cy, mPaint);
            return;
        }
        // Leaves 3.5 text sizes between the web and the nearer view edge for labels and icons; a
        // 300x400 view with 24 px text gives 150 - 84 = 66.
        float radius = Math.min(cx, cy) - mVertexTextSize * 3.5f;
        // Rings are drawn outermost first, so each smaller filled ring paints over the larger one
        // and mLayerColors[0] colours the outer band; a ring without a colour is only outlined.
        for (int l = mLayer; l >= 1; l--) {
            webPath(cx, cy, radius * l / mLayer, count);
            int colorIndex = mLayer - l;
            if (colorIndex < mLayerColors.size()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(mLayerColors.get(colorIndex));
                canvas.drawPath(mPath, mPaint);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(1);
            mPaint.setColor(mLayerLineColor);
            canvas.drawPath(mPath, mPaint);
        }
        float iconSize = mVertexTextSize * 1.5f;
        for (int i = 0; i < count; i++) {
            double a = angle(i, count);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(mVertexLineColor);
            canvas.drawLine(cx, cy, (float) (cx + radius * Math.cos(a)), (float) (cy + radius * Math.sin(a)), mPaint);
            // Labels sit 1.2 text sizes beyond the spoke tip; adding half a text size to y lowers
            // the baseline so the text is roughly centred on that point.
            float tx = (float) (cx + (radius + mVertexTextSize * 1.2f) * Math.cos(a));
            float ty = (float) (cy + (radius + mVertexTextSize * 1.2f) * Math.sin(a)) + mVertexTextSize / 2;
            if (i < mVertexIcons.size() && mVertexIcons.get(i) != null) {
                // The icon is a square 1.5 text sizes wide, centred on the label's x and ending
                // one text size above the baseline, so it sits above the label.
                mIconRect.set(tx - iconSize / 2, ty - mVertexTextSize - iconSize, tx + iconSize / 2, ty - mVertexTextSize);
                // A null source rect draws the whole bitmap scaled into mIconRect; a null paint
                // uses default drawing.
                canvas.drawBitmap(mVertexIcons.get(i), null, mIconRect, null);
            }
            if (i < mVertexText.size()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(mVertexTextColor);
                canvas.drawText(mVertexText.get(i), tx, ty, mPaint);
            }
        }
        float max = maxValue();
        for (RadarData data : mData) {
            mPath.reset();
            List<Float> values = data.getValue();
            for (int i = 0; i < count; i++) {
                // Missing or null values count as 0 and put that point at the centre.
                float value = i < values.size() && values.get(i) != null ? values.get(i) : 0;
                // Values above max are capped at the rim; value 3 with max 5 and radius 100 gives
                // 60, or 30 halfway through animeValue.
                float r = radius * Math.min(value / max, 1f) * mProgress;
                float x = (float) (cx + r * Math.cos(angle(i, count)));
                float y = (float) (cy + r * Math.sin(angle(i, count)));
                if (i == 0) {
                    mPath.moveTo(x, y);
                } else {
                    mPath.lineTo(x, y);
                }
            }
            mPath.close();
            mPaint.setStyle(Paint.Style.FILL);
            // The fill keeps the data colour's RGB with alpha forced to 0x80, about half, so
            // overlapping sets and the web show through; the outline uses the colour as given.
            mPaint.setColor((data.getColor() & 0x00FFFFFF) | 0x80000000);
            canvas.drawPath(mPath, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(2);
            mPaint.setColor(data.getColor());
            canvas.drawPath(mPath, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mRotationEnable) {
            return super.onTouchEvent(event);
        }
        // Finger angle around the view centre, in degrees from the positive x axis, from -180 to
        // 180.
        double touchAngle = Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Turns by the change since the last event; crossing the left side, where atan2 jumps
            // between 180 and -180, adds a one-off step of about 360 degrees, which leaves the
            // picture unchanged because angles repeat.
            mRotation += (float) (touchAngle - mLastAngle);
            invalidate();
        }
        // Updated on every action, including DOWN, so a new drag starts from the finger's own
        // angle and not from where the last gesture ended.
        mLastAngle = touchAngle;
        // Returning true keeps the rest of the gesture coming to this view while rotation is on.
        return true;
    }
}
