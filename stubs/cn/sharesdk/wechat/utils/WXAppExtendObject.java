// Stand-in for the ShareSDK WeChat app-extend payload.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {
}
