/*
 * A Gallery in which every fling moves exactly one item. onFling sends a left or right D-pad key
 * press instead of starting a free scroll, and returns true so the default fling never runs.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class GuideGallery extends Gallery {
    public GuideGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public GuideGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public GuideGallery(Context context) {
        super(context);
    }
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        int keyCode;
        if (isScrollingLeft(e1, e2)) {
            keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
        } else {
            keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
        }
        // The key event argument is null, and only the key code is passed.
        onKeyDown(keyCode, null);
        return true;
    }
    /**
     * A finger moving right, with x increasing, brings the previous item into view, so it maps to
     * the LEFT key.
     */
    private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
        return e2.getX() > e1.getX();
    }
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Only delegates, so drag scrolling keeps Gallery's normal behaviour.
        return super.onScroll(e1, e2, distanceX, distanceY);
    }
}
