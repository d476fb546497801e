/*
 * Callbacks for incoming messages, in a full form with object id and avatar or a short form with
 * content only, and for notices with or without a uuid.
 */
package com.syviria.oldapp.dreambook.model;

public interface IMessageListener {
	public void onReceiveMsg(String objectId, String publisherId, String senderId,
			String messageText, String avatar);

	public void onReceiveMsg(String publisherId, String senderId,
			String content);

	// 如果收到的是好友请求的通知，当前用户是接收者
	public void onReceiveInfo(String uuid);

	// 如果收到的是好友请求通过的通知，当前用户是发起者
	public void onReceiveInfo();
}
