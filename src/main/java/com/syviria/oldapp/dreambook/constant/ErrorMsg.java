/*
 * Message strings read from app resources through UiUtils once, when the class initializes, so
 * they keep the locale that was current then.
 */
package com.syviria.oldapp.dreambook.constant;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.util.UiUtils;

public class ErrorMsg {
	public static final String MSG_INVALID_PARAMETER = UiUtils.getResources().getString(R.string.wu_xiao_parameter);
	public static final String MSG_NOT_FOUND_DATA = UiUtils.getResources().getString(R.string.not_found_resources);
}
