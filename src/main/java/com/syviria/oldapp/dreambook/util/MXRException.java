/*
 * Checked exception carrying an integer code and its own message string, which getMessage returns
 * and printStackTrace logs.
 */
package com.syviria.oldapp.dreambook.util;

import android.util.Log;

public class MXRException extends Exception {

	private static final long serialVersionUID = 1L;
	
	public static final int UNZIP_ERROR = 0;
	public static final int FILE_BROKEN_ERROR = 1;
	public static final int DOWNLOAD_PAUSE = 2;
	public static final int DEFAULT_ERROR = -1;

	/**
	 * Stays DEFAULT_ERROR when the message-only constructor is used.
	 */
	private int code = DEFAULT_ERROR;
	private String msg = "";

	public MXRException(int code, String msg) {
		super();
		this.code = code;
		this.msg = msg;
	}


	public MXRException(String msg) {
		super();
		this.msg = msg;
	}

	@Override
	public String getMessage() {
		return msg;
	}
	public int getCode(){
		return code;
	}
	@Override
	public void printStackTrace(){
		// Logs only the message under tag MXR; no stack frames are printed.
		Log.e("MXR", "" + msg);
	}
}
