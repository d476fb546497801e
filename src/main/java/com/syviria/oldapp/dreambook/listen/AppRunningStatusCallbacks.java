/*
 * Tracks the app's activities through the lifecycle callbacks. Creation and destruction keep two
 * public static lists in step, and start and stop keep a static count of started activities. A
 * start that arrives while the count is zero marks a return from the background. That start sets
 * "is_voice"; if "click_home" was set, it also clears that flag and calls AppWork.startRemind,
 * unless the class name contains DurationReminderActivity or PKExamActivity. Resume and pause are
 * forwarded to MobclickAgent.
 */
package com.syviria.oldapp.dreambook.listen;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.syviria.oldapp.dreambook.activity.MainManageActivity;
import com.syviria.oldapp.dreambook.util.AppWork;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AppRunningStatusCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Simple class names of live activities in creation order; the same name can appear more than
     * once, and onActivityDestroyed removes the first match.
     */
    public static List<String> activityList = new ArrayList<>();
    public static List<Activity> actClassList = new ArrayList<>();

    /**
     * Started minus stopped activities. Switching screens starts the new activity before stopping
     * the old one, so the count stays above zero until the app leaves the foreground.
     */
    public static int foregroundCount = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Log.e("Activity-1-onCreated", activity.getClass().getSimpleName() + "----------------");
        activityList.add(activity.getClass().getSimpleName());
        actClassList.add(activity);
    }

    private boolean mMainOnPaused = false;
    private boolean mMainOnResumed = false;

    @Override
    public void onActivityStarted(Activity activity) {
        if (foregroundCount <= 0) {
            // Coming back from background: show the reminder unless it is already on screen
            if (PreferenceKit.getBoolean(activity, "click_home", false)) {
                PreferenceKit.putBoolean(activity, "click_home", false);
                String falgActivity = activity.toString();
                // Takes the class name from Object.toString, the text after the last dot and
                // before the "@": "a.b.PKExamActivity@1f3a" becomes "PKExamActivity".
                String activityName = falgActivity.substring(falgActivity.lastIndexOf(".") + 1, falgActivity.indexOf("@"));
                if (!activityName.contains("DurationReminderActivity") && !activityName.contains("PKExamActivity")) {
                    AppWork.startRemind(activity);
                }

            }
            PreferenceKit.putBoolean(activity, "is_voice", true);
        }
        foregroundCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        foregroundCount--;
        if (foregroundCount <= 0) {
            MXRDebug.print("从前台进入到后台");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }


    @Override
    public void onActivityResumed(Activity activity) {
        mMainOnResumed = (activity instanceof MainManageActivity);

        if (mMainOnPaused && mMainOnResumed) {

        }

        MobclickAgent.onResume(activity);

    }

    @Override
    public void onActivityPaused(Activity activity) {
        mMainOnPaused = (activity instanceof MainManageActivity);
        MobclickAgent.onPause(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.e("Activity-1-onDestroyed", activity.getClass().getSimpleName() + "----------------");

        activityList.remove(activity.getClass().getSimpleName());
        actClassList.remove(activity);
    }

}
