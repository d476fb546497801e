/*
 * Bundles a remaining time value with the text views that display it, all as public fields.
 */
package com.syviria.user.model.entity;

import android.widget.TextView;

/**
 * Description:限时免费剩余时间
 */

public class LimitFreeMsg {
    public long time_remaining;
    public TextView tv_title;
    public TextView tvDay;
    public TextView tvH;
    public TextView tvM;
    public TextView tvS;
}
