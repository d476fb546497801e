/*
 * A LinearLayout that tells the linked fragment to start its navigation timer whenever touches
 * pass through it. Calls are throttled to one per second, and events still dispatch normally.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.syviria.oldapp.dreambook.fragment.CurriculumScheduleReadFragment;

public class ScheduleLinearLayout extends LinearLayout {
	
	private CurriculumScheduleReadFragment mFragment;
	private final int DELAY_TIME = 1000;
	/**
	 * Starts at 0, so the first touch always triggers.
	 */
	private long mTime = 0;
	
	public ScheduleLinearLayout(Context context) {
		super(context);
	}
	
	public ScheduleLinearLayout(Context context,  AttributeSet attrs){
        super(context, attrs);
    }
	   
    public ScheduleLinearLayout(Context context,  AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /**
     * Must be called before the first touch; dispatchTouchEvent uses mFragment without a null
     * check.
     */
    public void setCurriculumScheduleReadFragment(CurriculumScheduleReadFragment fm){
    	mFragment = fm;
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
    	long time = System.currentTimeMillis();
    	// Strictly greater than 1000 ms; e.g. after a trigger at 0, touches at 500 and 1200
    	// trigger only at 1200.
    	if(time - mTime > DELAY_TIME){
    		mFragment.startNavgationTimer();
    		mTime = time;
    	}
    	// The event is passed on unchanged, so children still receive it.
    	return super.dispatchTouchEvent(ev);
    } 
}
