/*
 * Forwards activity resume and pause to SharePlus.onResume and SharePlus.onPause for the
 * configured game activity. The other five lifecycle callbacks are empty.
 */
package qualeren.sharep.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import net.qualeren.sdk.shareplus.SharePlus;

/**
 * 游戏页面（参数 "game-activity"）进入前台、后台时通知录屏：继续或暂停
 */
public class GameLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private final String gameActivity;

    public GameLifecycleCallbacks(Bundle parameters) {
        // parameters must not be null. A missing game-activity key leaves gameActivity null.
        gameActivity = parameters.getString("game-activity");
    }

    private boolean isGame(Activity activity) {
        // A null gameActivity matches every activity, so without the parameter each activity's
        // resume and pause are forwarded. Otherwise the match is on the exact fully qualified
        // class name, so subclasses do not match.
        return gameActivity == null || gameActivity.equals(activity.getClass().getName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (isGame(activity)) {
            SharePlus.onResume();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (isGame(activity)) {
            // When one matching activity replaces another, Android pauses the old one before
            // resuming the new one, so SharePlus sees onPause followed by onResume.
            SharePlus.onPause();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
