/*
 * Update-check callback. When updated is true it posts event 133, with zero args and no extra,
 * through SharePlus.postEventFromNative. A false result does nothing.
 */
package net.qualeren.sdk.shareplus;

import qualeren.sharep.update.UpdateManager;

/**
 * 下载了新版本插件后重新初始化录屏插件
 */
class UpdateCallback implements UpdateManager.Callback {
    final SharePlus sharePlus;

    UpdateCallback(SharePlus sharePlus) {
        this.sharePlus = sharePlus;
    }

    @Override
    public void onUpdateChecked(boolean updated) {
        if (updated) {
            SharePlus.postEventFromNative(133, 0, 0, null);
        }
    }
}
