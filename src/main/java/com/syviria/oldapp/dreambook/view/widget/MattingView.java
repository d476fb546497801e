/*
 * Forwards the host screen's pause and resume to each direct child that is a GLSurfaceView, so
 * those surfaces stop and restart rendering with the screen. Other children are left alone.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Page container for matting (cut-out) content; it pauses and resumes the GL surfaces it holds
 * with the reading screen.
 */
public class MattingView extends FrameLayout {

    public MattingView(Context context) {
        super(context);
    }

    public MattingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only direct children are checked, so a GLSurfaceView nested deeper inside another layout is
     * not resumed here.
     */
    public void onResume() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof GLSurfaceView) {
                ((GLSurfaceView) child).onResume();
            }
        }
    }

    /**
     * Call this from the host's own onPause so the surfaces pause together with the screen.
     */
    public void onPause() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof GLSurfaceView) {
                ((GLSurfaceView) child).onPause();
            }
        }
    }
}
