/*
 * Callback contract for reporting HTTP results as MXRConstant.HTTP_STATE_TYPE values, plain or
 * tagged.
 */
package com.syviria.oldapp.dreambook.model;

import com.syviria.oldapp.dreambook.constant.MXRConstant;

public interface HttpCallbackInterface {
	
	public void setHttpState(MXRConstant.HTTP_STATE_TYPE msg);
	
	public void setTagHttpState(MXRConstant.HTTP_STATE_TYPE msg);
}
