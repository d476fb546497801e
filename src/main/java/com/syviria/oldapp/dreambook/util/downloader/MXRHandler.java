/*
 * Passes each message to the IHandler given at construction, holding it only through a
 * SoftReference, so this Handler alone does not keep it alive.
 */
package com.syviria.oldapp.dreambook.util.downloader;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

public class MXRHandler extends Handler{
	
	//进度
	public static final int SEND_DOWNLOAD_PROGRESS = 1;
	//异常
	public static final int EXCEPTION_DOWNLOAD_EXCEPTION = -2;
	public static final int EXCEPTION_NETWORK = -1;
	public static final int EXCEPTION_DISK_FULL = -3;
	public static final int EXCEPTION_MALFORMEDURL = -4;
	public static final int EXCEPTION_IO = -5;
	public static final int EXCEPTION_UNZIP = -6;
	
	private SoftReference<IHandler> mHandlerReference;

	public MXRHandler(IHandler handler) {
		mHandlerReference = new SoftReference<IHandler>(handler);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// Once the referent has been cleared, messages are dropped without any call.
		IHandler handler = mHandlerReference.get();

		if (handler != null) {
			handler.onMXRHandler(msg);
		}
	}

}
