/*
 * Receives SelfLessonQiNiuUtil's upload percentage and its completion or error, with the book's
 * GUID, total bytes and icon name.
 */
package com.syviria.oldapp.dreambook.util.upload;

public interface SelfLessonUploadListener {
    public void onComplete(String bookGuid, long totalSize,String bookIconName);
    public void onError(String bookGuid, long totalSize,String bookIconName);
    public void onProgress(float progress);
}
