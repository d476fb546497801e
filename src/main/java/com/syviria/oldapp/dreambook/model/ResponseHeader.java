/*
 * Carries a response's error code and message; the no-argument constructor leaves them at 0 and
 * null.
 */
package com.syviria.oldapp.dreambook.model;

public class ResponseHeader {
	private int ErrCode;
	private String ErrMsg;

	public ResponseHeader() {
	}

	public void setErrMsg(String errMsg) {
		ErrMsg = errMsg;
	}

	public void setErrCode(int errCode) {
		ErrCode = errCode;
	}

	public String getErrMsg() {
		return ErrMsg;
	}

	public int getErrCode() {
		return ErrCode;
	}

}
