// Stand-in for the ShareSDK WeChat message type: no message ever arrives from WeChat here.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public Object mediaObject;
}
