/*
 * Holds the WeChat application id, which WechatPay uses to create and register its API.
 */
package net.sourceforge.gallarel.wxapi;

public class Constants {
	
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
}
