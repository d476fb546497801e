/*
 * Draws a circular status badge over a shelf book: a dark gray, mostly opaque disc centered in the
 * view, a white progress arc starting at 12 o'clock, a state icon and a label below it. Callers
 * set a state code and a percentage through the public setters. onDraw reads them on each frame
 * and picks the icon and string resources for the state. It then hands them to one shared drawing
 * routine, along with a Param that holds this frame's size and center. Of the setters, only
 * initView asks for a redraw; the others take effect on the next draw.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.util.DensityUtil;

public class ShelfBookProgress extends View {

    /**
     * Fully transparent ARGB color for mPaint, which fills the rounded rectangle of state 4.
     */
    private final String COLOR = "#00000000";

    /**
     * Despite the name, this is a dark gray with alpha E6, about 90% opaque; it fills the disc
     * behind the ring, icon and label.
     */
    private final String WHITE_COLOR = "#E6333333";

    private Paint mPaint;

    private Paint mWhitePaint;

    private Path mPath;

    private int mHeight;

    private int mWidth;

    /**
     * Read as a percentage of a full turn, so 100 sweeps the whole circle. With mStatus starting
     * at 1, the view shows the pause icon and a 70% arc until a caller sets other values.
     */
    private float mProgress = 70;

    /**
     * State code read by onDraw: 0 shows the wait icon and label, 1 the pause ones, 2 upload or
     * download depending on mloadType, 4 only a rounded rectangle, and -2 the update ones with the
     * arc emptied; any other value draws nothing.
     */
    private int mStatus = 1;

    // 2 表示上传
    private int mloadType = 0;

    /**
     * Corner radius of the state-4 rectangle.
     */
    private int mRound;

    /** 内边距，下载时的裁剪空间 **/
    private int mDPadding;

    /** 内边距，暂停时的裁剪空间 **/
    private int mPPadding;

    /** 边距差值，暂停时的裁剪空间 **/
    private int mPauseLong, mPauseSort;

    /** 暂停间距 **/
    private int mPauseSpace;

    /** 边距差值，等待时的裁剪空间 **/
    private int mWaitLong, mWaitSort;

    private RectF mRectF;

    /**
     * White 12dp text centered on its x coordinate, used for the state label.
     */
    private Paint wPaint;

    /**
     * White 5px stroke that draws the progress arc.
     */
    private Paint yPaint;

    /**
     * Icon for the current state; onDraw loads it again on every frame.
     */
    private Drawable mDrawable;
    /**
     * Inset of the arc inside the disc, and the unit for spacing the label and icon; it is read
     * from the same dimension as mPauseSpace.
     */
    private int mDwidth;

    public ShelfBookProgress(Context context) {
        super(context);
        init();
    }

    public ShelfBookProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShelfBookProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Called from every constructor; it builds the paints and reads all sizes from dimension
     * resources once, so later resource changes reach only newly created views.
     */
    public void init() {
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mPath = new Path();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor(COLOR));
        mPaint.setStrokeWidth(1f);

        mWhitePaint = new Paint();
        mWhitePaint.setAntiAlias(true);
        mWhitePaint.setStyle(Paint.Style.FILL);
        mWhitePaint.setColor(Color.parseColor(WHITE_COLOR));
        mWhitePaint.setStrokeWidth(1f);

        wPaint = new Paint();
        wPaint.setAntiAlias(true);
        wPaint.setStyle(Paint.Style.FILL);
        wPaint.setColor(Color.WHITE);
        wPaint.setStrokeWidth(1f);
        wPaint.setTextSize(DensityUtil.dip2px(getContext(), 12));
        wPaint.setTextAlign(Paint.Align.CENTER);

        yPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        yPaint.setAntiAlias(true);
        yPaint.setStrokeWidth(5f);
        yPaint.setColor(Color.WHITE);
        yPaint.setStyle(Paint.Style.STROKE);

        mRectF = new RectF();
        // mWidth sets the disc diameter, so the disc keeps this resource size whatever the view
        // measures; only its center follows the view.
        mWidth = (int) getResources().getDimension(R.dimen.progress_width);
        mRound = (int) getResources().getDimension(R.dimen.login_register_2_5);
        mHeight = (int) getResources().getDimension(R.dimen.progress_width);
        mDPadding = (int) getResources().getDimension(R.dimen.login_register_6);
        mPPadding = (int) getResources().getDimension(R.dimen.progress_pause_padding);
        mWaitLong = (int) getResources().getDimension(R.dimen.progress_wait_long);
        mWaitSort = (int) getResources().getDimension(R.dimen.progress_wait_sort);
        mPauseLong = (int) getResources().getDimension(R.dimen.progress_pause_long);
        mPauseSort = (int) getResources().getDimension(R.dimen.progress_pause_sort);
        mPauseSpace = (int) getResources().getDimension(R.dimen.progress_pause_space);
        mDwidth = (int) getResources().getDimension(R.dimen.progress_pause_space);
    }

    /**
     * Builds a fresh Param on each frame from the laid-out size, takes the radius from mWidth/2
     * rather than from the view, then dispatches on mStatus.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Param param = new Param();
        param.width = getWidth();
        param.height = getHeight();
        param.centerX = getWidth() / 2;
        param.centerY = getHeight() / 2;
        param.radius = mWidth / 2;
        switch (mStatus) {
            case 2:
                if (mloadType == 2) {
                    mDrawable = getResources().getDrawable(R.drawable.icon_book_upload);
                    continueDo(canvas, param, getResources().getString(R.string.state_uploading), mDrawable);
                } else {
                    mDrawable = getResources().getDrawable(R.drawable.continue_down);
                    continueDo(canvas, param, getResources().getString(R.string.state_downloading), mDrawable);
                }
                break;
            case 0:
                mDrawable = getResources().getDrawable(R.drawable.wait_down);
                continueDo(canvas, param, getResources().getString(R.string.wait), mDrawable);
                break;
            case 1:
                mDrawable = getResources().getDrawable(R.drawable.stop_down_book);
                continueDo(canvas, param, getResources().getString(R.string.pause), mDrawable);
                break;
            case 4:
                // Fills the whole view with mPaint; no disc, icon or label is drawn.
                mRectF.set(0, 0, param.width, param.height);
                canvas.drawRoundRect(mRectF, mRound, mRound, mPaint);
                break;
            case -2:
                mDrawable = getResources().getDrawable(R.drawable.icon_book_update);
                // Forces the arc to zero for the update state. The zero stays in mProgress, so a
                // later state also shows no arc until progress is set again.
                mProgress = 0;
                continueDo(canvas, param, getResources().getString(R.string.update), mDrawable);
                break;
            default:
                break;
        }
    }

    /**
     * Draws the layout shared by all labelled states in this order: disc, arc, label, icon.
     * Example with center (50,50), radius 40 and mDwidth 4: the arc box spans 14..86 on both axes,
     * the label baseline is y 78, and the icon bounds are x 30..70 and y 18..62.
     */
    private void continueDo(Canvas canvas, Param param, String content, Drawable drawable) {

        canvas.save();
        canvas.drawCircle(param.centerX, param.centerY, param.radius, mWhitePaint);

        mRectF.set(param.centerX - param.radius + mDwidth, param.centerY - param.radius + mDwidth,
                param.centerX + param.radius - mDwidth, param.centerY + param.radius - mDwidth);

        // Starts at -90 degrees, which is 12 o'clock, and sweeps clockwise by progress/100 of a
        // turn: 25 gives 90 degrees and 100 a full ring. With useCenter false, only the rim is
        // stroked, not a wedge.
        canvas.drawArc(mRectF, -90, 360 * mProgress / 100, false, yPaint);

        // The y value is the text baseline, half a radius plus two insets below center, which puts
        // the label in the lower half of the disc.
        canvas.drawText(content, param.centerX, param.centerY + param.radius / 2 + mDwidth * 2, wPaint);

        // The icon is one radius wide and radius/2 + 6*mDwidth tall, and its bottom edge sits
        // 3*mDwidth below the center.
        drawable.setBounds(param.centerX - param.radius / 2, param.centerY - param.radius / 2 - mDwidth * 3,
                param.centerX + param.radius / 2, param.centerY + mDwidth * 3);

        drawable.draw(canvas);

        canvas.restore();
    }

    /**
     * 绘制圆角背景，中间挖出圆形
     */
    private void onDrawCircle(Canvas canvas, Param param) {
        canvas.save();

        mPath.reset();
        mRectF.set(0, 0, param.width, param.height);
        mPath.addRoundRect(mRectF, mRound, mRound, Path.Direction.CCW);
        canvas.clipPath(mPath);

        mPath.reset();
        mPath.addCircle(param.centerX, param.centerY, param.radius, Path.Direction.CCW);
        canvas.clipPath(mPath, Region.Op.XOR);

        canvas.drawPaint(mPaint);
        canvas.restore();
    }

    private void onDrawDownload(Canvas canvas, Param param) {
        canvas.save();

        mPath.reset();
        mRectF.set(param.centerX - param.radius + mDPadding, param.centerY - param.radius + mDPadding, param.centerX
                + param.radius - mDPadding, param.centerY + param.radius - mDPadding);
        mPath.addArc(mRectF, -90, 360);
        canvas.clipPath(mPath);

        mPath.reset();
        mPath.addArc(mRectF, -90, 360 * mProgress / 100);
        mPath.lineTo(param.centerX, param.centerY);
        mPath.close();
        canvas.clipPath(mPath, Region.Op.XOR);
        canvas.drawPaint(mPaint);

        canvas.restore();
    }

    private void onDrawPause(Canvas canvas, Param param) {
        canvas.save();
        mRectF.set(param.centerX - param.radius + mDPadding, param.centerY - param.radius + mDPadding, param.centerX
                + param.radius - mDPadding, param.centerY + param.radius - mDPadding);

        mPath.reset();
        mPath.addCircle(param.centerX, param.centerY, param.radius - mDPadding, Path.Direction.CCW);
        canvas.clipPath(mPath);

        mPath.reset();
        mPath.addArc(mRectF, -90, mProgress * 360 / 100);
        mPath.lineTo(param.centerX, param.centerY);
        mPath.close();

        mRectF.set(mRectF.left + mPPadding, mRectF.top + mPPadding,
                mRectF.right - mPPadding, mRectF.bottom - mPPadding);
        mPath.addArc(mRectF, 0, 360);
        canvas.clipPath(mPath, Region.Op.XOR);
        canvas.drawPaint(mPaint);
        canvas.restore();

        canvas.save();
        mPath.reset();
        mPath.addArc(mRectF, 0, 360);
        canvas.clipPath(mPath);

        mPath.reset();
        int temp = mPauseSpace + mPauseSort;
        int ptemp = mPauseLong / 2;
        mRectF.set(param.centerX - temp, param.centerY - ptemp, param.centerX - mPauseSpace, param.centerY + ptemp);
        mPath.addRect(mRectF, Path.Direction.CCW);
        canvas.clipPath(mPath, Region.Op.XOR);

        mPath.reset();
        mRectF.set(param.centerX + mPauseSpace, param.centerY - ptemp, param.centerX + temp, param.centerY + ptemp);
        mPath.addRect(mRectF, Path.Direction.CCW);
        canvas.clipPath(mPath, Region.Op.XOR);

        canvas.drawPaint(mPaint);
        canvas.restore();
    }

    private void onDrawWait(Canvas canvas, Param param) {

        canvas.save();
        mRectF.set(param.centerX - param.radius + mDPadding, param.centerY - param.radius + mDPadding, param.centerX
                + param.radius - mDPadding, param.centerY + param.radius - mDPadding);

        mPath.reset();
        mPath.addCircle(param.centerX, param.centerY, param.radius - mDPadding,
                Path.Direction.CCW);
        canvas.clipPath(mPath);

        mPath.reset();
        mRectF.set(param.centerX, param.centerY - mWaitLong, param.centerX + mWaitSort, param.centerY);
        mRectF.set(mRectF.left - mWaitSort, mRectF.top + mWaitSort, mRectF.right - mWaitSort, mRectF.bottom
                + mWaitSort);
        mPath.addRoundRect(mRectF, mWaitSort / 2, mWaitSort / 2, Path.Direction.CCW);
        mRectF.set(param.centerX, param.centerY - mWaitSort, param.centerX + mWaitLong, param.centerY);
        mRectF.set(mRectF.left - mWaitSort, mRectF.top + mWaitSort, mRectF.right - mWaitSort, mRectF.bottom
                + mWaitSort);
        mPath.addRoundRect(mRectF, mWaitSort / 2, mWaitSort / 2, Path.Direction.CCW);
        canvas.clipPath(mPath, Region.Op.XOR);
        canvas.drawPaint(mPaint);
        canvas.restore();

    }

    /**
     * Stores the percentage without asking for a redraw; call invalidate or initView to show it.
     */
    public void setProgress(float progress) {
        this.mProgress = progress;
    }

    /**
     * The load type only matters while the state is 2. Like setProgress, this does not redraw.
     */
    public void setLoadState(int state, int loadType) {
        this.mStatus = state;
        this.mloadType = loadType;
    }

    /**
     * Sets state and progress together and asks for a redraw; the int progress is widened into the
     * float field.
     */
    public void initView(int status, int progress) {
        this.mStatus = status;
        mProgress = progress;
        invalidate();
    }

    /**
     * 包含反复使用的参数
     */
    class Param {
        int width;

        int height;

        int centerX;

        int centerY;

        /**
         * Half of mWidth, not half of the view's measured size.
         */
        int radius;
    }

}
