/*
 * Holds a property's id and name, both null until set.
 */
package com.syviria.oldapp.dreambook.model;

import android.util.Log;

public class BookProperty {

	private String mPropertyID = null;

	private String mPropertyName = null;

	/**
	 * 获取属性id
	 * @return
	 */
	public String getPropertyID() {
		return mPropertyID;
	}
	/**
	 * 设置属性id
	 * @param ID
	 */
	public void setPropertyID(String ID) {
		this.mPropertyID = ID;
	}
	/**
	 * 取得属性name
	 * @return
	 */
	public String getPropertyName() {
		return mPropertyName;
	}
	/**
	 * 设置属性name
	 * @param name
	 */
	public void setPropertyName(String name) {
		this.mPropertyName = name;
	}
	
	/**
	 * Logs both fields at verbose level under the DreamBook tag; a field never set prints as null.
	 */
	public void print(){
		Log.v("DreamBook", "++++" + "mPropertyID:" + mPropertyID + "|mPropertyName:" + mPropertyName);
	}

}
