/*
 * Reply content made of a message text and four image attributes (position, explanation, click
 * type and click content), all held as strings. The full constructor hands the message id up to
 * BaseReplyContent and stores the rest. The empty constructor leaves every field null until its
 * setter is called. Getters and setters keep the m prefix in their names.
 */
package com.syviria.oldapp.dreambook.model;

public class ImageReplyContent extends BaseReplyContent {

	private String mMessageContent = null; // 消息内容
	private String mImagePosition = null;// 图片出现位置
	private String mImageExplanation = null; // 图片说明
	private String mImageClickType = null; // 图片点击类型
	private String mImageClickContent = null;// 图片点击内容

	public ImageReplyContent() {
	}

	/**
	 * Arguments are stored as given with no checks, so null or empty strings pass straight through
	 * to the getters.
	 */
	public ImageReplyContent(String messageId, String messageContent, String imagePosition,
			String imageExplanation, String imageClickType, String imageClickContent) {
		
		super(messageId);
		mMessageContent = messageContent;

		mImagePosition = imagePosition;
		mImageExplanation = imageExplanation;
		mImageClickType = imageClickType;
		mImageClickContent = imageClickContent;
	}

	public String getmMessageContent() {
		return mMessageContent;
	}

	public void setmMessageContent(String mMessageContent) {
		this.mMessageContent = mMessageContent;
	}

	public String getmImagePosition() {
		return mImagePosition;
	}

	public void setmImagePosition(String mImagePosition) {
		this.mImagePosition = mImagePosition;
	}

	public String getmImageExplanation() {
		return mImageExplanation;
	}

	public void setmImageExplanation(String mImageExplanation) {
		this.mImageExplanation = mImageExplanation;
	}

	public String getmImageClickType() {
		return mImageClickType;
	}

	public void setmImageClickType(String mImageClickType) {
		this.mImageClickType = mImageClickType;
	}

	public String getmImageClickContent() {
		return mImageClickContent;
	}

	public void setmImageClickContent(String mImageClickContent) {
		this.mImageClickContent = mImageClickContent;
	}

}
