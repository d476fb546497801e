/*
 * Integer result codes kept as shared constants. CODE_SUCCESS is 0, and every other value is a
 * distinct nonzero number.
 */
package com.syviria.oldapp.dreambook.constant;

public class ErrorCode {
	public static final int CODE_SUCCESS = 0;
	public static final int CODE_NEED_UPDATE = 100038;
	public static final int CODE_COLLECTED = 1000;
	public static final int CODE_EMAIL_EXISTED = 208008;
	public static final int CODE_NICKNAME_DISABLE = 208012;
	/**
	 * A second, different value for the disabled-nickname case; a check against only one of the
	 * two constants misses the other.
	 */
	public static final int CODE_NICKNAME_DISABLE_2 = 208010;
	public static final int CODE_SRC_DYNAMIC_ISDELETE = 600002;
	public static final int CODE_DATA_ERROR = 104;
	public static final int CODE_INVALID_PARAMETER = 402;
	public static final int CODE_NOT_FOUND_DATA = 404;
    public static final int CODE_WRITTEN_OFF = 100053;
	public static final int DIY_UPLOAD_ERROR = 10000;
	public static final int DIY_AUDIT = 10001;
	
}
