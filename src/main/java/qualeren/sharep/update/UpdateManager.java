/*
 * checkUpdate calls the callback synchronously, on the caller's thread, with false, so an
 * UpdateCallback passed here does nothing. The constructor keeps none of its arguments, and a null
 * callback is skipped.
 */
package qualeren.sharep.update;

import android.content.Context;

/**
 * 录屏插件的在线更新。更新服务不在本构建中，检查结果总是“没有新版本”。
 */
public class UpdateManager {

    public interface Callback {
        /** @param updated 是否下载了新版本插件 */
        void onUpdateChecked(boolean updated);
    }

    public UpdateManager(Context context, String url, boolean silent, int gameId) {
    }

    public void checkUpdate(Callback callback) {
        if (callback != null) {
            callback.onUpdateChecked(false);
        }
    }
}
