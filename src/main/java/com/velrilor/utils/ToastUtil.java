/*
 * Builds short, centered toasts from custom layouts that report a remaining activation count. The
 * two methods differ only in the layout they inflate. Both return the toast without showing it, so
 * the caller must call show().
 */
package com.velrilor.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velrilor.R;

public class ToastUtil {

    /**
     * count is inserted as-is between the label and the unit suffix, so passing "3" displays 3.
     * The inflated layout must contain a TextView with id mxrCount, or setText fails on a null
     * view.
     */
    public static Toast showSuccessToast(Context context, String count){
        final Toast toast = new Toast(context);//获取Toast实例
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View toast_layout = inflater.inflate(R.layout.mxr_toast_layout, null);//获得自定义的布局
        toast.setView(toast_layout);//设置Toast要显示的view
        final TextView textView = (TextView)toast_layout.findViewById(R.id.mxrCount);
        textView.setText("剩余激活次数："+count+"次");
        toast.setDuration(Toast.LENGTH_SHORT);//设置Toast显示时间长短
        toast.setGravity(Gravity.CENTER,0,0);//设置Toast显示的位置，此为居中
        return toast;
    }

    /**
     * Uses the failure layout, which must also hold a TextView with id mxrCount.
     */
    public static Toast showFailToast(Context context, String count){
        final Toast toast = new Toast(context);//获取Toast实例
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View toast_layout = inflater.inflate(R.layout.mxr_toast_layout_fail, null);//获得自定义的布局
        toast.setView(toast_layout);//设置Toast要显示的view
        final TextView textView = (TextView)toast_layout.findViewById(R.id.mxrCount);
        textView.setText("剩余激活次数："+count+"次");
        toast.setDuration(Toast.LENGTH_SHORT);//设置Toast显示时间长短
        toast.setGravity(Gravity.CENTER,0,0);//设置Toast显示的位置，此为居中
        return toast;
    }
}
