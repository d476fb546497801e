/*
 * Keeps an activity's content view sized to the visible window area, so it shrinks while the
 * on-screen keyboard covers part of the screen. A layout listener on the content frame's first
 * child measures the visible height on every layout pass and resizes the child only when that
 * height changed.
 */
package com.syviria.oldapp.dreambook.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class AndroidBug5497Workaround {

	public static void assistActivity (Activity activity) {
		new AndroidBug5497Workaround(activity);
	}
	private View mChildOfContent;
	private int usableHeightPrevious;
	private FrameLayout.LayoutParams frameLayoutParams;

	private AndroidBug5497Workaround(Activity activity) {
		FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
		mChildOfContent = content.getChildAt(0);
		mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				possiblyResizeChildOfContent();
			}
		});
		frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
	}

	/**
	 * 可见区域高度变化时，按可见区域调整内容视图的高度
	 */
	private void possiblyResizeChildOfContent() {
		int usableHeightNow = computeUsableHeight();
		if (usableHeightNow != usableHeightPrevious) {
			int heightNow = mChildOfContent.getRootView().getHeight();
			int heightDifference = heightNow - usableHeightNow;
			// A loss over a quarter of the root height counts as keyboard: root 2000 with visible
			// 1200 gives 800 > 500, so height becomes 1200; a 100 px loss restores the full 2000.
			if (heightDifference > (heightNow / 4)) {
                // 键盘出现的时候
				frameLayoutParams.height = heightNow - heightDifference;
			} else {
                // 键盘消失的时候
				frameLayoutParams.height = heightNow;
			}
			mChildOfContent.requestLayout();
			usableHeightPrevious = usableHeightNow;
		}

	}

	private int computeUsableHeight() {
		Rect r = new Rect();
		mChildOfContent.getWindowVisibleDisplayFrame(r);
		return (r.bottom - r.top);
	}
}
