/*
 * Gathers static device checks and alarm helpers. The phone check combines physical screen size,
 * telephony support and the configuration's size class. Each alarm pair schedules and cancels a
 * one-shot wake-up broadcast to MXRAlarmreceiver, and both members build an equal intent so cancel
 * finds what was set.
 */
package com.syviria.oldapp.dreambook.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.syviria.oldapp.dreambook.broadcase.MXRAlarmreceiver;

import java.util.Calendar;

public class AppWork 
{
	
	/**
	 * 判断是否为手机：屏幕对角线小于 10 英寸、能打电话且不是平板
	 * 
	 * @return
	 */
	public static boolean isMobileDevice (Context context) {
		Display display 		 = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics metrics   = new DisplayMetrics();
		display.getMetrics(metrics);
		int widthPixels          = metrics.widthPixels;
        int heightPixels         = metrics.heightPixels;
        float density            = metrics.xdpi;
        float densityY           = metrics.ydpi;
        // Diagonal in inches from pixels over per-axis dpi: 1080x1920 at 400 dpi gives 2.7 and 4.8
        // inches, about 5.5 diagonal.
        double screenInches      = Math.sqrt(Math.pow(widthPixels / density, 2) + Math.pow(heightPixels / densityY, 2));
		// True only under 10 inches, with a phone radio and outside the large and xlarge size
		// classes.
		if(screenInches < 10) {
			if(canPhone(context)) {
				if(isTablet(context)) {
					return false;
				}
				return true;
			}
		}
		return false;
	}
	    
	public static boolean canPhone(Context context) { 
	   return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
	}
	
	public static boolean isTablet(Context context) {
		// 4 is the xlarge value of the screen size bits.
		boolean	xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4);
		boolean large  = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		return (xlarge || large);
	}
	
    /**
     * Needs an Activity, since the context is cast to reach its window manager; only xlarge
     * screens with one of the listed densities count.
     */
    public static boolean isTabletDevice (Context context) {
    	boolean	xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4);
        if (xlarge) {
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            if(metrics.densityDpi == DisplayMetrics.DENSITY_DEFAULT  || 
               metrics.densityDpi == DisplayMetrics.DENSITY_HIGH ||
               metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM || 
               metrics.densityDpi == DisplayMetrics.DENSITY_TV ||
               metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH) {
                return true;
            }
        }
        return false;
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getSDKVersion() {
        return Build.VERSION.RELEASE;
    }
    
    
	/**
	 * 开始提醒。
	 */
	public static void startRemind(Context context)
	{
		// alarm_time holds the delay in seconds; a stored 0 schedules nothing.
		int alarm_time= PreferenceKit.getInt(context, "alarm_time");
		MXRDebug. print("-------------startRemind------------"+alarm_time);
		if(alarm_time!=0){
			
			int delay_time=alarm_time;
			Intent intent = new Intent(context, MXRAlarmreceiver.class);
			intent.setAction("mxr_alarm");
			// Request code 0 with action mxr_alarm identifies the alarm, so a later start replaces
			// the pending one and stopRemind can cancel it.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
			Calendar calendar=Calendar.getInstance();  
			calendar.setTimeInMillis(System.currentTimeMillis());
			// Example: alarm_time 3600 fires one hour after the call.
			calendar.add(Calendar.SECOND, delay_time);//延时提醒
			AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
		}
	}

	/**
	 * 停止提醒。
	 */
	public static void stopRemind(Context context)
	{
		MXRDebug.print("-------------stopRemind------------");
		Intent intent = new Intent(context, MXRAlarmreceiver.class);
		intent.setAction("mxr_alarm");
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(pendingIntent);
	}

	/**
	 * 获取位置
	 * @param context
	 */
	public static void checkLocation(Context context)
	{
		
		// Fixed 30 minute delay, added with Calendar.MINUTE; each call sets a single alarm.
		int delay_time=30;//30分钟
		Intent intent = new Intent(context, MXRAlarmreceiver.class);
		intent.setAction("mxr_location_alarm");
		// The action mxr_location_alarm keeps this alarm separate from the reminder, though both
		// share the receiver and request code 0.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
		Calendar calendar=Calendar.getInstance();  
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.add(Calendar.MINUTE, delay_time);//延时提醒
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
	}

	/**
	 * 停止获取位置
	 */
	public static void stopcheckLocation(Context context)
	{
		MXRDebug.print("-------------stopRemind------------");
		// Cancel matches only when action, target and request code equal those used in
		// checkLocation.
		Intent intent = new Intent(context, MXRAlarmreceiver.class);
		intent.setAction("mxr_location_alarm");
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(pendingIntent);
	}

}
