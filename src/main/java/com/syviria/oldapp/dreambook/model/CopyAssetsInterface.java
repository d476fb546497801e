/*
 * Callback pair reporting whether an assets copy finished or failed.
 */
package com.syviria.oldapp.dreambook.model;

/**
 * assets目录文件拷贝接口回调
 */
public interface CopyAssetsInterface {
    void onFinishCopyAssets();

    void onFailedCopyAssets();
}
