/*
 * Defines the callbacks that action models call on their host Context: play, pause, stop or
 * restart audio, and show or hide 3D models, slides, web 3D sites, websites, images, videos and 3D
 * buttons. Audio checks its Context against this type before casting it, and getModel3D returns
 * the host's model.
 */
package com.syviria.oldapp.dreambook.model;

public interface ARInterface {

	public void playAudio(Audio audio);

	public void stopAudio(boolean clearCurrentID);

	public void restartAudio();

	public boolean isShowModel();

	public void pauseAudio();

	/*
	 * 动作类型3D模型：接口方法
	 */
	public void showModel(BaseModel model);

	public void hideModel(BaseModel model);

	/*
	 * 动作类型OFFICE：接口方法
	 */
	public void showPPT(PPT ppt);

	/*
	 * 动作类型CLOUDPANORAMA：接口方法
	 */
	public void showWeb3DSite(Web3D web3D);

	public void hideWeb3DSite(Web3D web3D);

	/*
	 * 动作类型WEB_SITE：接口方法
	 */
	public void showWebsite(Website website);

	public void hideWebsite(Website website);

	/*
	 * 3D按钮：接口方法
	 */
	public void addView(Button3D btn3D);

	/*
	 * 动作类型图片：接口方法
	 */
	public void showImage(Image2D image2d);

	public void hideImage(Image2D image2d);

	/*
	 * 动作类型视频：接口方法
	 */
	public void showVideo(Video2D video2d);

	public void hideVideo(Video2D video2d);

	/*
	 * 获取 3D 模型
	 */
	public Model3D getModel3D();
}
