/*
 * Callback that receives the list position of the message item that was tapped.
 */
package com.syviria.oldapp.dreambook.model;

public interface IMessageClickListener {
	/**
	 * 
	 * @param position
	 *            消息一览列表中，点击的item项对应的position
	 */

	public void onMsgItemClick(int position);
}
