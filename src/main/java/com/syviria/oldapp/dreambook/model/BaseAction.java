/*
 * Base class for actions bound to a marker. It holds the action id, the action type, the host
 * Context that subclasses call back into, the resource-store fields and the display settings. The
 * type can be set from an enum, from a type name or from a numeric code. responseEvent and
 * noResponseEvent are hooks that Audio overrides, and here they only log; print and toString dump
 * the state for debugging.
 */
package com.syviria.oldapp.dreambook.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.syviria.oldapp.dreambook.constant.MXRConstant;

public class BaseAction {

	protected String mID = null;
	/**
	 * Defaults to DE_ACTION_3D_BUTTON. An action whose type is never set, or is set only from
	 * unrecognised names or codes, therefore reports itself as a 3D button.
	 */
	protected MXRConstant.ACTION_TYPE mActionType = MXRConstant.ACTION_TYPE.DE_ACTION_3D_BUTTON;
	/**
	 * Audio checks this Context with instanceof before casting it, so a null or non-matching
	 * Context makes its events do nothing.
	 */
	protected Context mContext = null;
	protected boolean mIsCustom = false;
	protected boolean mIsDiyDefault = false;
	//资源模型名称url
	protected String mResStoreResNameUrl="" ;
	//资源来源
	protected int mResStoreSource=1 ;
	//单个资源唯一标识
	private String mResStoreID =null;
	//资源类别
	private int mResStoreType=1 ;
	//资源池路径
	private String mResStorePath="" ;

	//判断书籍标签
	private String codeISLI = "";
	//动作展示形式
	private int operatingMode;
	//动作按钮类型
	private String associButtonType = null;
	//动作按钮名称
	private String associButtonName = null;
	//自定义动作类型资源（图片或视频）
	private String customResourcePath = null;
	/**
	 * Holds the raw numeric code from setActionType(int). It is stored for every code, including
	 * codes that map to no action type, and stays 0 when only the string or enum setters are used.
	 */
	private int mType = 0;

	public String getMarkerId() {
		return markerId;
	}

	public void setMarkerId(String markerId) {
		this.markerId = markerId;
	}

	//动作绑定的marker标识码
	protected String markerId = null;
	/**
	 * Kept as a String and, unlike the other fields, left out of toString.
	 */
	private String mIsMutable;

	public String getID() {
		return mID;
	}

	public void setID(String id) {
		this.mID = id;
	}

	public MXRConstant.ACTION_TYPE getActionType() {
		return mActionType;
	}

	public String getResStoreResNameUrl(){
		return mResStoreResNameUrl ;
	}

	public void setResStoreResNameUrl(String resStoreResNameUrl){
		this.mResStoreResNameUrl = resStoreResNameUrl;
	}

	public int getResStoreSource(){
		return mResStoreSource ;
	}
	
	public void setResStoreSource(int resStoreSource){
		this.mResStoreSource = resStoreSource;
	}

	public String getResStoreID(){
		return mResStoreID ;
	}
	

	public void setResStoreID(String resStoreID){
		this.mResStoreID = resStoreID;
	}

	public int getResStoreType(){
		return mResStoreType ;
	}

	public void setResStoreType(int resStoreType){
		this.mResStoreType = resStoreType;
	}

	public String getResStorePath(){
		return mResStorePath ;
	}

	public void setResStorePath(String resStorePath){
		this.mResStorePath = resStorePath;
	}

	/**
	 * 获得 书籍标签
	 */

	public String getCodeISLI() {
		return codeISLI;
	}

	/**
	 * 设置 书籍标签
	 */

	public void setCodeISLI(String codeISLI) {
		this.codeISLI = codeISLI;
	}

	public int getOperatingMode() {
		return operatingMode;
	}

	public void setOperatingMode(int operatingMode) {
		this.operatingMode = operatingMode;
	}

	public String getAssociButtonName() {
		return associButtonName;
	}

	public void setAssociButtonName(String associButtonName) {
		this.associButtonName = associButtonName;
	}

	public String getAssociButtonType() {
		return associButtonType;
	}

	public void setAssociButtonType(String associButtonType) {
		this.associButtonType = associButtonType;
	}

	public String getCustomResourcePath() {
		return customResourcePath;
	}

	public void setCustomResourcePath(String customResourcePath) {
		this.customResourcePath = customResourcePath;
	}

	public String getIsMutable() {
		return mIsMutable;
	}

	public void setIsMutable(String isMutable) {
		this.mIsMutable = isMutable;
	}

	/**
	 * Maps an exact, case-sensitive type name to its enum constant; null, empty or unknown names
	 * leave the current type unchanged. Two names differ from their constants:
	 * "DE_ACTION_CUSTOMMODEL" sets DE_ACTION_3D_CUSTOM_MODEL, and "DE_ACTION_OFFICE" sets
	 * DE_ACTION_OFFIC.
	 */
	public void setActionType(String type) {
		if (TextUtils.isEmpty(type)) {
			return;
		}

		if ("DE_ACTION_AUDIO".equals(type)) {
			mActionType = MXRConstant.ACTION_TYPE.DE_ACTION_AUDIO;
		} else if ("DE_ACTION_2D_IMAGE".equals(type)) {
			mActionType = MXRConstant.ACTION_TYPE.DE_ACTION_2D_IMAGE;
		} else if ("DE_ACTION_2D_VIDEO".equals(type)) {
			mActionType = MXRConstant.ACTION_TYPE.DE_ACTION_2D_VIDEO;
		} else if ("DE_ACTION_3D_BUTTON".equals(type)) {
			mActionType = MXRConstant.ACTION_TYPE.DE_ACTION_3D_BUTTON;
		} else if ("DE_ACTION_3D_MODEL".equals(type)) {
			mActionType = MXRConstant.ACTION_TYPE.DE_ACTION_3D_MODEL;
		} else if ("DE_ACTION_3D_COMMON_MODEL".equals(type)) {
			mActionType = MXRConstant.ACTION_TYPE.DE_ACTION_3D_COMMON_MODEL;
		} else if ("DE_ACTION_WEBSITE".equals(type)) {
			mActionType = MXRConstant.ACTION_TYPE.DE_ACTION_WEBSITE;
		} else if ("DE_ACTION_360_SCENE_IMAGE".equals(type)) {
			mActionType = MXRConstant.ACTION_TYPE.DE_ACTION_360_SCENE_IMAGE;
		} else if ("DE_ACTION_GAME".equals(type)) {
			mActionType = MXRConstant.ACTION_TYPE.DE_ACTION_GAME;
		}
		else if ("DE_ACTION_CUSTOMMODEL".equals(type)) {
			mActionType = MXRConstant.ACTION_TYPE.DE_ACTION_3D_CUSTOM_MODEL;
		}
		else if ("DE_ACTION_OFFICE".equals(type)) {
			mActionType = MXRConstant.ACTION_TYPE.DE_ACTION_OFFIC;
		} else if ("DE_ACTION_2D_ANIMATION".equals(type)) {
			mActionType = MXRConstant.ACTION_TYPE.DE_ACTION_2D_ANIMATION;
		} else if ("DE_ACTION_CLOUDPANORAMA".equals(type)) {
			mActionType = MXRConstant.ACTION_TYPE.DE_ACTION_CLOUDPANORAMA;
		}
	}

	public void setActionType(MXRConstant.ACTION_TYPE actionType) {
		mActionType = actionType;
	}

	
	/**
	 * Codes map as follows: 1 to video, 2 to audio, 3 to 3D model, 4 to website, 5 to image, 6 and
	 * 8 to face record, and 11 to comment. Any other code, such as 7, still updates mType but
	 * keeps the previous action type.
	 */
	public void setActionType(int type){
		mType = type;
		if (type == 5) {// 图片
			mActionType = MXRConstant.ACTION_TYPE.DE_ACTION_2D_IMAGE;
		} else if (type == 2) {// 音频
			mActionType = MXRConstant.ACTION_TYPE.DE_ACTION_AUDIO;
		} else if (type == 1) {// 视频
			mActionType = MXRConstant.ACTION_TYPE.DE_ACTION_2D_VIDEO;
		} else if (type == 3) {// 3D模型
			mActionType = MXRConstant.ACTION_TYPE.DE_ACTION_3D_MODEL;
		} else if (type == 4) {// 网址链接
			mActionType = MXRConstant.ACTION_TYPE.DE_ACTION_WEBSITE;
		} else if (type == 8 || type == 6) {// 人脸录入
			mActionType = MXRConstant.ACTION_TYPE.DE_ACTION_FACE_RECORD;
		} else if (type == 11) {//评论
			mActionType = MXRConstant.ACTION_TYPE.DE_ACTION_COMMENT;
		}
	}

	public int getType() {
		return mType;
	}

	public Context getContext() {
		return mContext;
	}

	public void setContext(Context context) {
		mContext = context;
	}

	public boolean isCustom() {
		return mIsCustom;
	}

	public void setIsCustom(boolean isCustom) {
		mIsCustom = isCustom;
	}

	public boolean isDiyDefault() {
		return mIsDiyDefault;
	}

	public void setIsDiyDefault(boolean isDefault) {
		mIsDiyDefault = isDefault;
	}

	/**
	 * These default handlers only log. Audio overrides both to play and stop through its Context.
	 */
	public void responseEvent() {
		Log.v("DreamBook","BaseAction responseEvent");
	}

	public void noResponseEvent() {
		Log.v("DreamBook","BaseAction noResponseEvent");
	}

	public void print(){
		Log.v("DreamBook","mID:" + mID + "|mActionType:" + mActionType);
	}

	/**
	 * The output includes the Context's own toString, so it depends on the host object.
	 */
	@Override
	public String toString() {
		return "BaseAction{" +
				"mID='" + mID + '\'' +
				", mActionType=" + mActionType +
				", mContext=" + mContext +
				", mIsCustom=" + mIsCustom +
				", mIsDiyDefault=" + mIsDiyDefault +
				", mResStoreResNameUrl='" + mResStoreResNameUrl + '\'' +
				", mResStoreSource=" + mResStoreSource +
				", mResStoreID='" + mResStoreID + '\'' +
				", mResStoreType=" + mResStoreType +
				", mResStorePath='" + mResStorePath + '\'' +
				", codeISLI='" + codeISLI + '\'' +
				", operatingMode=" + operatingMode +
				", associButtonType='" + associButtonType + '\'' +
				", associButtonName='" + associButtonName + '\'' +
				", customResourcePath='" + customResourcePath + '\'' +
				", markerId='" + markerId + '\'' +
				", mType=" + mType +
				'}';
	}
}
