/*
 * Maps AppBarLayout scroll offsets to State values. It calls onStateChanged only when the state
 * differs from the last one reported, so subclasses get one callback per transition rather than
 * one per offset change.
 */
package com.syviria.oldapp.dreambook.listen;

import android.support.design.widget.AppBarLayout;

import com.syviria.oldapp.dreambook.fragment.State;

/**
 * 把 AppBarLayout 的偏移变化归成展开、折叠、中间三种状态，状态改变时回调
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Starts at IDLE, so a first offset in the middle range triggers no callback, while a first
     * offset of 0 reports EXPANDED at once.
     */
    private State mCurrentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State state;
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        if (state != mCurrentState) {
            mCurrentState = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
