/*
 * Shows a rating as a row of five star images and can optionally let the user set it by touch.
 * setStarFillCount rebuilds five empty stars through addHeartView, then fills whole stars and at
 * most one half star. When touchable, each down or move event turns the touch x position into a
 * star count, keeps it in currentStars and redraws. Lifting the finger notifies the
 * OnFinishGradeListener, which can then read the result through getFillStars.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syviria.oldapp.dreambook.R;

public class GoldenStarView extends LinearLayout {

    /**
     * Only onTouchEvent writes this field, so a value shown through setStarFillCount is not what
     * getFillStars returns.
     */
    private int currentStars = 0;
    private boolean isTouchable = false;
    private Context context = null;

    private int mStarWidth = 0;
    private int mStarHeight = 0;
    private int mIntervel = 0;
    private OnFinishGradeListener onFinishGradeListener = null;

    public GoldenStarView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Star size, spacing and touchability are read from the starView attributes, with dimension
     * resources as defaults. The one-argument constructor skips this, leaving zero-sized stars and
     * touch input off.
     */
    public GoldenStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        final int defaultWidth = (int) getResources().getDimension(R.dimen.login_register_13);
        final int defaultHeight = (int) getResources().getDimension(R.dimen.login_register_13);
        final int defaultIntervel = context.getResources().getDimensionPixelSize(R.dimen.login_register_3);
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.starView);
        mIntervel = (int) attr.getDimension(R.styleable.starView_intervel, defaultIntervel);
        mStarWidth = (int) attr.getDimension(R.styleable.starView_starWidth, defaultWidth);
        mStarHeight = (int) attr.getDimension(R.styleable.starView_starHeight, defaultHeight);
        isTouchable = attr.getBoolean(R.styleable.starView_touchable,false);
        // A TypedArray from obtainStyledAttributes must be recycled once its values have been
        // read.
        attr.recycle();
    }

    public void setOnFinishGradeListener(OnFinishGradeListener onFinishGradeListener) {
        this.onFinishGradeListener = onFinishGradeListener;
    }

    /**
     * All five views are recreated on each call, so stars filled by an earlier, higher count never
     * remain. For 3.5, ceil is 4, so index 3 gets a half star and the loop fills indexes 0 to 2.
     * For 3.0 no half star is drawn and indexes 0 to 2 are filled.
     */
    public void setStarFillCount(Context context, float count) {

        addHeartView(context);
        /*同步异常错误：大于5星， 美术设计做了限制，最多为5星*/
        if(count > 5) count = 5;

        ImageView starImgView;
        // This is true only for a fractional count. It picks the star right after the last full
        // one, and getChildAt gives null for an index outside 0 to 4.
        if (count < Math.ceil(count)) {
            starImgView = (ImageView) getChildAt((int) Math.floor(count));
            if (starImgView != null)  starImgView.setImageResource(R.drawable.icon_bookpage_starhalf);
        }

        for (int i = 0; i < Math.floor(count); i++) {
            ((ImageView) getChildAt(i)).setImageResource(R.drawable.icon_bookpage_starfull);
        }
    }

    /**
     * Removes any existing children, then adds five ImageViews sized mStarWidth by mStarHeight and
     * vertically centred, each showing the empty star.
     */
    private void addHeartView(Context context) {
        LinearLayout.LayoutParams params = null;
        ImageView iv = null;
        if(this.getChildCount()!=0){
            this.removeAllViews();
        }
        params = new LinearLayout.LayoutParams(mStarWidth, mStarHeight);
        params.setMargins(mIntervel, 0, mIntervel, 0);
        params.gravity = Gravity.CENTER_VERTICAL;
        for (int i = 0; i < 5; i++) {
            if(i == 0) params.setMargins(0, 0, mIntervel, 0);
            if(i == 4) params.setMargins(mIntervel, 0, 0, 0);
            iv = new ImageView(context);
            iv.setLayoutParams(params);
            iv.setImageResource(R.drawable.icon_bookpage_starnon);
            addView(iv);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // When touch is off, the event goes to normal LinearLayout handling and no rating is
        // changed.
        if (!isTouchable) return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The touch x is taken as a fraction of the width, times five, then rounded. At
                // x=130 on a 200px view: 130/200*5 = 3.25, giving 3. If the finger moves past the
                // right edge, the stored value can go above 5, for example 7 at x=260. Only the
                // drawing is capped at 5.
                currentStars = Math.round(event.getX()/this.getWidth()*5);
                setStarFillCount(context,currentStars);
                break;
            case MotionEvent.ACTION_UP:
                if (onFinishGradeListener != null) onFinishGradeListener.onFinishGrade();
                break;
        }
        // Returning true after DOWN is what makes the view receive the later MOVE and UP events of
        // the same gesture.
        return true;
    }

    public int getFillStars() {
        return currentStars;
    }

    /**
     * Called once per gesture, when the finger lifts.
     */
    public interface OnFinishGradeListener {
        void onFinishGrade();
    }
}
