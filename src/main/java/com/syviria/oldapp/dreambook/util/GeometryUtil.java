/*
 * Linear interpolation between two points: percent 0 gives p1, 1 gives p2 and 0.5 the midpoint.
 */
package com.syviria.oldapp.dreambook.util;

import android.graphics.PointF;

/**
 * 几何计算
 */
public class GeometryUtil {

    /** p1 到 p2 连线上按比例 percent（0~1）取的点 */
    public static PointF getPointByPercent(PointF p1, PointF p2, float percent) {
        return new PointF(p1.x + (p2.x - p1.x) * percent, p1.y + (p2.y - p1.y) * percent);
    }
}
