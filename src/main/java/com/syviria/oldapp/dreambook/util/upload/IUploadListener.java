/*
 * Callbacks for changes in the upload list's state and for one upload's progress, keyed by GUID.
 */
package com.syviria.oldapp.dreambook.util.upload;

import com.syviria.oldapp.dreambook.model.UploadInfo;

import java.util.List;

/**
 * @Description: 上传绘本的状态变化的监听器
 */
public interface IUploadListener {
    void onUploadStateChange(List<UploadInfo> data);

    void onUploadProgress(String guid, long curSize, long totalSize, boolean activity_first_visible);
}
