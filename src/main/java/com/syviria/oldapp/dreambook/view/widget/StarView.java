/*
 * Draws a row of five heart images whose filled count shows a grade, and can let the user set that
 * grade by touch. Every call to setStarFillCount first rebuilds the five children through
 * addHeartView, so what is drawn never depends on earlier calls. Touches turn the horizontal
 * position into currentStars and a redraw, and getFillStars reads that value back once the
 * listener fires on lift.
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

/**
 * Row of five stars used as a grade control. Touch grading works only when starView_touchable is
 * true in XML, and the listener fires once per gesture, on ACTION_UP.
 */
public class StarView extends LinearLayout {

	/**
	 * Last grade set by touch, read by getFillStars; setStarFillCount on its own does not change
	 * it.
	 */
	private int currentStars = 0;

	private boolean isTouchable = false;

	/**
	 * Heart size and the margin on each inner side, in pixels; both constructors fill these, from
	 * XML attributes or from the default dimensions.
	 */
	private int mStarWidth = 0;
	private int mStarHeight = 0;
	private int mIntervel = 0;

	public interface OnFinishGradeListener {
		void onFinishGrade();
	}

	private OnFinishGradeListener onFinishGradeListener = null;
	private Context context = null;
	public StarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		int default_star_width  = (int) getResources().getDimension(R.dimen.login_register_13);
		int default_star_height = (int) getResources().getDimension(R.dimen.login_register_13);
		int default_star_intervel = context.getResources().getDimensionPixelSize(R.dimen.login_register_3);

		// Styled attributes override the defaults read above; the array is recycled right after
		// reading because TypedArray instances are pooled.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.starView);
		mIntervel       = (int) ta.getDimension(R.styleable.starView_intervel, default_star_intervel);
		mStarWidth      = (int) ta.getDimension(R.styleable.starView_starWidth, default_star_width);
		mStarHeight     = (int) ta.getDimension(R.styleable.starView_starHeight, default_star_height);
		isTouchable = ta.getBoolean(R.styleable.starView_touchable, false);
		ta.recycle();

	}
	
	public StarView(Context context){
		super(context);
		this.context = context;
		mStarWidth  = (int) getResources().getDimension(R.dimen.login_register_13);
		mStarHeight = (int) getResources().getDimension(R.dimen.login_register_13);
		mIntervel = context.getResources().getDimensionPixelSize(R.dimen.login_register_3);
	}
	
	
	public void setOnFinishGradeListener(OnFinishGradeListener onFinishGradeListener){
		this.onFinishGradeListener = onFinishGradeListener;
	}

	/**
	 * 绘制亮星星数量
	 */
	public void setStarFillCount(Context context,float filledStarCount){

		addHeartView(context);

		double count = filledStarCount;
		if(count > 5){
			count = 5;
		}
		// A fractional count puts a half heart just past the full ones: 3.5 fills children 0 to 2
		// and makes child 3 a half. A negative fraction points at index -1, where getChildAt
		// returns null, so the null check skips it.
		if(count < Math.ceil(count)){
			ImageView heartHalf = (ImageView) getChildAt((int)Math.floor(count));
			if(heartHalf != null){
				heartHalf.setImageResource(R.drawable.icon_heart_half);
			}
		}
		for (int i = 0; i < Math.floor(count); i++) {
			ImageView heart = (ImageView) getChildAt(i);
			heart.setImageResource(R.drawable.icon_heart_fill);
		}

	}

	private void addHeartView(Context context){
		if(getChildCount() != 0){
			removeAllViews();
		}
		// Inner hearts get the interval on both sides, so neighbours end up twice the interval
		// apart, while the outer edges of the first and last hearts get no margin.
		for (int i = 0 ; i< 5; i++){
			LayoutParams params = new LayoutParams(mStarWidth, mStarHeight);
			params.setMargins(mIntervel, 0, mIntervel, 0);
			params.gravity = Gravity.CENTER_VERTICAL;
			if(i == 0){
				params.setMargins(0, 0, mIntervel, 0);
			} else if (i == 4){
				params.setMargins(mIntervel, 0, 0, 0);
			}
			ImageView heart = new ImageView(context);
			heart.setLayoutParams(params);
			heart.setImageResource(R.drawable.icon_heart_empty);
			addView(heart);
		}
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Without the touchable flag the event goes to default handling, so a display-only row
		// never changes its grade.
		if(!isTouchable) return super.onTouchEvent(event);
		
		switch (event.getAction()){
			case MotionEvent.ACTION_DOWN:
				float downX = event.getX();
				int width = getWidth();
				// Touch x as a share of the width, scaled to five and rounded: on a 100 pixel wide
				// view a touch at x 47 gives 2.35, so two hearts.
				float touchedStarFloat = downX / width * 5;
				int touchedStar = Math.round(touchedStarFloat);
				currentStars = touchedStar;
				setStarFillCount(context,touchedStar);
				break;
			case MotionEvent.ACTION_MOVE:
				float moveX = event.getX();
				int moveWidth = getWidth();
				float moveTouchedStarFloat = moveX / moveWidth * 5;
				int moveTouchedStar = Math.round(moveTouchedStarFloat);
				// currentStars keeps the rounded value within zero to five. The drawing is capped
				// at five.
				currentStars = Math.max(0, Math.min(5, moveTouchedStar));
				setStarFillCount(context,moveTouchedStar);
				break;
			case MotionEvent.ACTION_UP:
				// The listener receives no value; it reads the grade through getFillStars.
				if(onFinishGradeListener != null){
					onFinishGradeListener.onFinishGrade();
				}
				break;
			default:
				break;
		}
		// Returning true for every action keeps this view receiving the MOVE and UP events of the
		// same gesture.
		return true;
	}

	public int getFillStars(){
		return currentStars;
	}

}
