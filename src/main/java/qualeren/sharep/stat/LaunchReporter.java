/*
 * Logs gameId and channel at debug level under the tag LaunchReporter. context is not read, and
 * nothing is sent or stored.
 */
package qualeren.sharep.stat;

import android.content.Context;
import android.util.Log;

/**
 * 录屏插件的启动统计。统计服务不在本构建中，只记日志。
 */
public class LaunchReporter {

    public void report(Context context, String gameId, String channel) {
        Log.d("LaunchReporter", "launch gameId=" + gameId + " channel=" + channel);
    }
}
