/*
 * Callbacks for download progress and success, each given a LoadInfor, plus a queue refresh.
 */
package com.syviria.oldapp.dreambook.model;

/**
 * 下载的监听器
 */
public interface IDownloadListener {
	void onDownloadSuccessful(final LoadInfor info);

	void onDownLoading(final LoadInfor info);

	void onUpdateQueueView();
}
