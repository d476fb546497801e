/*
 * Holds app configuration values: a press id, an app id, a mark, an integer OS type and four host
 * strings. Each field has a getter and a setter that store and return the value unchanged, with no
 * checks. Strings that are never set stay null, and osType stays 0.
 */
package com.syviria.oldapp.dreambook.model;

public class AppConfigSysInfo {
	private String pressId;
	private String isliServerHost;
	private String webHost;
	private String serverHost;
	private String resourceShopHost;
	private String mark;
	private int osType;
	private String appId;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getIsliServerHost() {
		return isliServerHost;
	}

	public void setIsliServerHost(String isliServerHost) {
		this.isliServerHost = isliServerHost;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public int getOsType() {
		return osType;
	}

	public void setOsType(int osType) {
		this.osType = osType;
	}

	public String getPressId() {
		return pressId;
	}

	public void setPressId(String pressId) {
		this.pressId = pressId;
	}

	public String getResourceShopHost() {
		return resourceShopHost;
	}

	public void setResourceShopHost(String resourceShopHost) {
		this.resourceShopHost = resourceShopHost;
	}

	public String getServerHost() {
		return serverHost;
	}

	public void setServerHost(String serverHost) {
		this.serverHost = serverHost;
	}

	public String getWebHost() {
		return webHost;
	}

	public void setWebHost(String webHost) {
		this.webHost = webHost;
	}

}
