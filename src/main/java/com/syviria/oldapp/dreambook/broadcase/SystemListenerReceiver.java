/*
 * Records screen and Home-key events as preference flags through PreferenceKit on the application
 * instance. A Home press or screen off sets "click_home" to true, stops reminders through
 * AppWork.stopRemind and clears "is_voice". Screen on or user unlock sets "is_voice" back to true,
 * and a recent-apps press changes nothing. Each action is tested in its own if, and every write
 * uses BaseApplication.INSTANCE rather than the passed context.
 */
package com.syviria.oldapp.dreambook.broadcase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syviria.common.base.BaseApplication;
import com.syviria.oldapp.dreambook.util.AppWork;
import com.syviria.oldapp.dreambook.util.PreferenceKit;

/**
 * description：  系统事件接受监听
 */


public class SystemListenerReceiver extends BroadcastReceiver {
    /**
     * Extra key and values that ACTION_CLOSE_SYSTEM_DIALOGS carries to tell which system key
     * closed the dialogs.
     */
    final String SYSTEM_REASON = "reason";
    final String SYSTEM_HOME_KEY = "homekey";// home键
    final String SYSTEM_HOME_KEY_LONG = "recentapps";// 多任务键

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        //  action 为home点击或者多任务点击
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
            String reason = intent.getStringExtra(SYSTEM_REASON);
            if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {// 收到Home键时的反应
                PreferenceKit.putBoolean(BaseApplication.INSTANCE, "click_home", true);
                AppWork.stopRemind(BaseApplication.INSTANCE);//  停止提醒
                PreferenceKit.putBoolean(BaseApplication.INSTANCE, "is_voice", false);
            } else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {// 多任务键，不做处理
            }
        }

        //  安卓亮屏  未解锁   点击电源键亮屏
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            PreferenceKit.putBoolean(BaseApplication.INSTANCE, "is_voice", true);
        }

        // 安卓 锁屏时  关屏   点击电源键休眠
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            // Same three writes as the Home branch, so locking the screen and pressing Home leave
            // identical flag states.
            PreferenceKit.putBoolean(BaseApplication.INSTANCE, "click_home", true);
            AppWork.stopRemind(BaseApplication.INSTANCE);//  停止提醒
            PreferenceKit.putBoolean(BaseApplication.INSTANCE, "is_voice", false);
        }

        //  安卓屏幕 关闭后解锁
        if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            PreferenceKit.putBoolean(BaseApplication.INSTANCE, "is_voice", true);
        }
    }
}
