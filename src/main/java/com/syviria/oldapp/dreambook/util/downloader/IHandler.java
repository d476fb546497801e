/*
 * Callback contract for receivers of Android Message objects.
 */
package com.syviria.oldapp.dreambook.util.downloader;

import android.os.Message;

/**
 * 监听Message接口
 * 
 *
 */
public interface IHandler {

	public void onMXRHandler(Message msg);

}
