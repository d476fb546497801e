/*
 * Callback told that removing the book with the given GUID has completed.
 */
package com.syviria.oldapp.dreambook.model;

/**
 * 删除绘本，下载任务的监听器
 */
public interface IBookDeleteListener {
	void onDeleteCompleted(String bookGuid);
}
