/*
 * Sets the window status bar colour on Lollipop and later, darkening the given colour by alpha. On
 * Marshmallow and later it can also switch to dark status bar icons. Older versions are left
 * unchanged.
 */
package com.syviria.oldapp.dreambook.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色。alpha 为 0..255 的遮罩透明度，0 表示直接使用 color。
 */
public class StatusBarUtil {

    public static void setColor(Activity activity, int color, int alpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // Drawing of the system bar background must be enabled and the translucent flag cleared,
        // or setStatusBarColor has no visible effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(mix(color, alpha));
    }

    /**
     * 浅色状态栏配深色图标。
     */
    public static void setStatusBarAndDarkTheme(Activity activity, int color, int alpha) {
        setColor(activity, color, alpha);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Scales each channel by 1 - alpha/255 with rounding, blending toward black. For example, red
     * 200 with alpha 51 gives 200*0.8+0.5, which is 160, and alpha 255 gives black.
     */
    private static int mix(int color, int alpha) {
        float a = 1 - alpha / 255f;
        return Color.rgb((int) (Color.red(color) * a + 0.5), (int) (Color.green(color) * a + 0.5),
                (int) (Color.blue(color) * a + 0.5));
    }
}
