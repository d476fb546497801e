/*
 * Event carrying a View and a show flag; the one-argument constructor leaves isShow at its default
 * of false.
 */
package com.syviria.xhy.model;

import android.view.View;

public class VideoEvent {
    public View view;
    public boolean isShow;

    public VideoEvent(View view) {
        this.view = view;
    }

    public VideoEvent(View view, boolean isShow) {
        this.view = view;
        this.isShow = isShow;
    }
}
