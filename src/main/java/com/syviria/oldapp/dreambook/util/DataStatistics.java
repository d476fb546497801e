/*
 * Funnels user-interaction tracking into two sinks. A handful of methods hand book-open, download,
 * UGC and hot-point clicks to JSONBuild, and most of those are tagged with the id that
 * MainApplication.getUUID returns. The remaining event methods record a Umeng event through
 * MobclickAgent. Callers get the one shared instance from getInstance, which also asks
 * FileOperator to create dataCollection.json under the app root with "{}" as its content, and
 * stores the given Context in a static field. The event methods read that static Context, so the
 * Context from the most recent getInstance call is the one later events use. Most methods fire one
 * fixed event id, and a few attach a string label, an attribute map or a numeric duration.
 */
package com.syviria.oldapp.dreambook.util;

import android.content.Context;

import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * An instance exists only through getInstance because the constructor is private, so mContext has
 * always been assigned by the time any event method can run.
 */
public class DataStatistics {

	/**
	 * Created lazily by the first getInstance call and reused afterwards. It holds no state of its
	 * own, since the Context lives in the static field below.
	 */
	private static DataStatistics mDataStatistics;

	/**
	 * Read by the Umeng and user-id methods and overwritten on every getInstance call, not only
	 * the first, so events recorded after a later call use that caller's Context.
	 */
	private static Context mContext;

	/**
	 * Private so that getInstance is the only way to obtain the object.
	 */
	private DataStatistics() {
	}

	/**
	 * Has side effects on every call, not just the first: it repeats the file-creation step and
	 * replaces mContext before returning the cached instance.
	 */
	public static DataStatistics getInstance(Context context) {

		try {
			// The file name is joined to APP_ROOT_PATH by plain string concatenation, so the
			// constant must end in a path separator for the file to sit inside that directory. The
			// second argument, "{}", is an empty JSON object given as the file's body.
			FileOperator.newFile(MXRConstant.APP_ROOT_PATH + "dataCollection.json", "{}");
		} catch (IOException e) {
			// An IOException is only printed, so a failure here does not stop getInstance from
			// setting the Context and returning the instance.
			e.printStackTrace();
		}

		// Assigned before the null check so that a repeat call also swaps in the newer Context.
		mContext = context;
		// Only the first call constructs the object; later calls skip this branch and return the
		// same one.
		if (mDataStatistics == null) {
			mDataStatistics = new DataStatistics();
		}
		return mDataStatistics;
	}

	/**
	 * 
	 * @param page
	 *            Index （首页）/ Bookshelf （书架）/ Dreamcircle （梦想圈）/ Scan （扫描）/ My （我的）/
	 *            Popup（与首页弹窗）
	 * @param areaId
	 *            此次点击区域id
	 * @param areaName
	 *            此次点击区域名称
	 * @param isHotPoint
	 *            是否为热点
	 * @param position
	 *            （点击了页面中第几个item，若touchType为中部点击或列表，该参数动态计算差异化排序，除了弹窗，其他都需要传递）
	 */
	public void statisticsHotPointClick(String page, String areaId, String areaName, boolean isHotPoint, String position) {
		// The application Context is cast to MainApplication, so the app's Application class must
		// be MainApplication or this line throws ClassCastException. The UUID it returns becomes
		// the userId passed to JSONBuild.
		String userId = ((MainApplication)mContext.getApplicationContext()).getUUID();
		// Forwards the five parameters in their declared order with userId appended last. How the
		// click is built or stored is left to JSONBuild.
		JSONBuild.getInstance().addHotPointClick(page, areaId, areaName, isHotPoint, position, userId);
	}

	public void statisticsDownloadClick(String bookID, String operation) {
		// Uses the same user-id lookup as the hot-point method. bookID and operation are forwarded
		// as given, with no check for null or empty values.
		String userId = ((MainApplication)mContext.getApplicationContext()).getUUID();
		JSONBuild.getInstance().addDownloadClick(bookID, operation, userId);
	}

	public void statisticsUGCClick(String bookGuid, String pageNum, String ugcType, String uuid) {
		// Two identifiers travel together here: the uuid argument from the caller and the userId
		// read from MainApplication, passed as separate parameters to addUGCClick.
		String userId = ((MainApplication)mContext.getApplicationContext()).getUUID();
		JSONBuild.getInstance().addUGCClick(bookGuid, pageNum, ugcType, uuid, userId);
	}

	public void statisticsOpenBook(String bookID) {
		// Unlike the three methods above, this one sends no user id and never touches mContext, so
		// it does not depend on the Application class.
		JSONBuild.getInstance().addOpenBook(bookID);
	}

	// UGC 图片录制
	public void ugcImage() {
		// With only a Context and an event id, onEvent counts one occurrence of that id. Umeng
		// reports group by the string, not the method name, so renaming the method is harmless,
		// but changing the string starts a separate event series.
		MobclickAgent.onEvent(mContext, "UGCImage");
	}

	// UGC 语音录制
	public void ugcRecording() {
		MobclickAgent.onEvent(mContext, "UGCRecording");
	}

	// UGC 视频录制
	public void ugcVideo() {
		MobclickAgent.onEvent(mContext, "UGCVideo");
	}

	// 点击UGC人脸识别录制
	public void pressUGCFaceRecrod() {
		MobclickAgent.onEvent(mContext, "pressUGCFaceRecrod");
	}

	// 点击UGC续写下一页
	public void pressUGCAddPage() {
		MobclickAgent.onEvent(mContext, "pressUGCAddPage");
	}

	// 点击UGC添加点评
	public void pressUGCAddComment() {
		MobclickAgent.onEvent(mContext, "pressUGCAddComment");
	}

	// UGC 网页分享
	public void ugcWeb() {
		MobclickAgent.onEvent(mContext, "UGCWeb");
	}

	// 从续写按钮进入上传界面
	public void pressUGC() {
		MobclickAgent.onEvent(mContext, "pressUGC");
	}

	// 从分享到微信
	public void wxShare() {
		// The id is WXShare, with capitals that differ from the method name wxShare.
		MobclickAgent.onEvent(mContext, "WXShare");
	}

	// 更改用户头像
	public void changeUserHeadImage() {
		MobclickAgent.onEvent(mContext, "changeUserHeadImage");
	}

	// 更改用户昵称
	public void changeUserNickName() {
		MobclickAgent.onEvent(mContext, "changeUserNickName");
	}

	// 更改用户年龄
	public void changeUserAge() {
		MobclickAgent.onEvent(mContext, "changeUserAge");
	}

	// 更改用户性别
	public void changeUserGender() {
		MobclickAgent.onEvent(mContext, "changeUserGender");
	}

	// 更改用户年级
	public void changeUserGrade() {
		MobclickAgent.onEvent(mContext, "changeUserGrade");
	}

	// 更改用户关注
	public void changeUserAttention() {
		MobclickAgent.onEvent(mContext, "changeUserAttention");
	}

	// 取消编辑孩子信息
	public void cancelChildInfoEdit() {
		MobclickAgent.onEvent(mContext, "cancelChildInfoEdit");
	}

	// 完成编辑孩子信息
	public void finishChildInfoEdit() {
		MobclickAgent.onEvent(mContext, "finishChildInfoEdit");
	}

	// 绑定手机号
	public void bindPhone() {
		MobclickAgent.onEvent(mContext, "bindPhone");
	}

	// 忘记密码
	public void forgetPassword() {
		MobclickAgent.onEvent(mContext, "forgetPassword");
	}

	// 登录注册条款声明
	public void loginRegisterDeclare() {
		MobclickAgent.onEvent(mContext, "loginRegisterDeclare");
	}

	// 点击发现banner
	public void foundBannerPress() {
		MobclickAgent.onEvent(mContext, "foundBannerPress");
	}

	// 创建新书
	public void creatNewBook() {
		MobclickAgent.onEvent(mContext, "creatNewBook");
	}

	// 我的书架页面点击二维码
	public void bookMyQrcodeClick() {
		MobclickAgent.onEvent(mContext, "bookMyQrcodeClick");
	}

	// 购买梦想券
	public void buyMXZ() {
		MobclickAgent.onEvent(mContext, "buyMXZ");
	}

	// 购买梦想币
	public void buyMXB() {
		MobclickAgent.onEvent(mContext, "buyMXB");
	}

	// 点击排行榜
	public void rankClick() {
		MobclickAgent.onEvent(mContext, "rankClick");
	}

	// 我的页面点击等级
	public void myLevel() {
		MobclickAgent.onEvent(mContext, "myLevel");
	}

	// 我的页面点击任务
	public void myTask() {
		MobclickAgent.onEvent(mContext, "myTask");
	}

	// 我的页面点击点评
	public void myComment() {
		MobclickAgent.onEvent(mContext, "myComment");
	}

	// 我的页面点击消息
	public void myMessage() {
		MobclickAgent.onEvent(mContext, "myMessage");
	}

	// 我的页面点击DIY绘本
	public void myDiyBook() {
		MobclickAgent.onEvent(mContext, "myDiyBook");
	}

	// 我的页面点击购买历史
	public void myBuyHistroy() {
		MobclickAgent.onEvent(mContext, "myBuyHistroy");
	}

	// 我的页面点击我的优惠券
	public void myYouHuiJuan() {
		MobclickAgent.onEvent(mContext, "myYouHuiJuan");
	}

	// 我的页面点击设置
	public void mySetting() {
		MobclickAgent.onEvent(mContext, "mySetting");
	}

	// 切换书架样式
	public void changeBookShelfCategory() {
		MobclickAgent.onEvent(mContext, "changeBookShelfCategory");
	}

	// 去往书城
	public void goToBookStore() {
		MobclickAgent.onEvent(mContext, "goToBookStore");
	}

	// 去往发现
	public void goToFound() {
		MobclickAgent.onEvent(mContext, "goToFound");
	}

	// 去往我的
	public void goToBookMy() {
		MobclickAgent.onEvent(mContext, "goToBookMy");
	}

	// 去往扫描页
	public void goToScan() {
		MobclickAgent.onEvent(mContext, "goToScan");
	}

	// 首页点击扫描
	public void clickHomeScan() {
		// The id sent here is ReadAlongAreaButton_Click, which is not derived from the method
		// name. Search reports for that string, not for clickHomeScan.
		MobclickAgent.onEvent(mContext, "ReadAlongAreaButton_Click");
	}

	// 扫描页点击扫读
	public void scanReadAlongArea() {
		// This method and the next three use ids with an HMPGScan prefix that their method names
		// do not carry.
		MobclickAgent.onEvent(mContext, "HMPGScanReadAlongAreaBtn_Click");
	}

	// 扫描点击扫封面
	public void scanBkCoverScan() {
		MobclickAgent.onEvent(mContext, "HMPGScanBkCoverScanBtn_Click");
	}

	// 扫描封面加载页
	public void scanBookCover() {
		// This id ends in _ScanSuc rather than the _Click suffix of its neighbours.
		MobclickAgent.onEvent(mContext, "HMPGScanBookCover_ScanSuc");
	}

	// 扫描帮助
	public void scanHelp() {
		MobclickAgent.onEvent(mContext, "HMPGScanHelpBtn_Click");
	}

	// 扫描推荐购买
	public void readAlongAreaPurc() {
		MobclickAgent.onEvent(mContext, "HMPGReadAlongAreaPurc_Click");
	}

	// 扫读电子书点击
	public void readAlongAreaEBkBtn() {
		MobclickAgent.onEvent(mContext, "ReadAlongAreaEBkBtn_Click");
	}

	// 扫读主页面电子书点击
	public void readAlongAreaMainEBkBtn() {
		MobclickAgent.onEvent(mContext, "ReadAlongAreaMainEBkBtn_Click");
	}

	// 扫读主页面实体书点击
	public void readAlongAreaMainPhyBkBtn() {
		MobclickAgent.onEvent(mContext, "ReadAlongAreaMainPhyBkBtn_Click");
	}

	// 扫读封面识别成功
	public void readAlongAreaCoverRecog() {
		MobclickAgent.onEvent(mContext, "ReadAlongAreaBkCoverRecog_Suc");
	}

	// 扫读帮助
	public void readAlongAreaHelpBtn() {
		MobclickAgent.onEvent(mContext, "ReadAlongAreaHelpBtn_Click");
	}

	// 扫描点击点点搜索
	public void pressSearch() {
		MobclickAgent.onEvent(mContext, "pressSearch");
	}

	// 点击首页搜索按钮
	public void pressHomeSearch() {
		// Sends PressSearchButton, a different id from the pressSearch event above, so the two
		// search buttons are counted separately.
		MobclickAgent.onEvent(mContext, "PressSearchButton");
	}

	// 点击首页分类按钮
	public void PressClassificationButton() {
		MobclickAgent.onEvent(mContext, "PressClassificationButton");
	}

	// 扫描点击下载集合
	public void pressDownload() {
		MobclickAgent.onEvent(mContext, "pressDownload");
	}

	// 扫描点击通读
	public void pressReadThrough() {
		MobclickAgent.onEvent(mContext, "pressReadThrough");
	}

	// 点击人脸录制按钮
	public void pressOfflineFaceRecord() {
		MobclickAgent.onEvent(mContext, "pressOfflineFaceRecord");
	}

	// 点击离线音频按钮
	public void pressOfflineAudio() {
		MobclickAgent.onEvent(mContext, "pressOfflineAudio");
	}

	// 点击离线图片按钮
	public void pressOfflineImage() {
		MobclickAgent.onEvent(mContext, "pressOfflineImage");
	}

	// 点击离线场景按钮
	public void pressOfflineModel() {
		MobclickAgent.onEvent(mContext, "pressOfflineModel");
	}

	// 点击离线视频按钮
	public void pressOfflineVideo() {
		MobclickAgent.onEvent(mContext, "pressOfflineVideo");
	}

	// 点击离线网页按钮
	public void pressOfflineWebsite() {
		MobclickAgent.onEvent(mContext, "pressOfflineWebsite");
	}

	// 点击离线音频录制按钮
	public void pressOfflineUGCAudio() {
		MobclickAgent.onEvent(mContext, "pressOfflineUGCAudio");
	}

	// 点击离线图片录制按钮
	public void pressOfflineUGCImage() {
		MobclickAgent.onEvent(mContext, "pressOfflineUGCImage");
	}

	// 点击离线视频录制按钮
	public void pressOfflineUGCVideo() {
		MobclickAgent.onEvent(mContext, "pressOfflineUGCVideo");
	}

	// 点击离线网页录制按钮
	public void pressOfflineUGCWebsite() {
		MobclickAgent.onEvent(mContext, "pressOfflineUGCWebsite");
	}

	// 点击在线音频
	public void pressOnlineAudio() {
		MobclickAgent.onEvent(mContext, "pressOnlineAudio");
	}

	// 点击在线图片
	public void pressOnlineImage() {
		MobclickAgent.onEvent(mContext, "pressOnlineImage");
	}

	// 点击在线模型
	public void pressOnlineModel() {
		MobclickAgent.onEvent(mContext, "pressOnlineModel");
	}

	// 点击在线视频
	public void pressOnlineVideo() {
		MobclickAgent.onEvent(mContext, "pressOnlineVideo");
	}

	// 点击在线网页
	public void pressOnlineWebsite() {
		MobclickAgent.onEvent(mContext, "pressOnlineWebsite");
	}

	// 点击在线UGC音频
	public void pressOnlineUGCAudio() {
		MobclickAgent.onEvent(mContext, "pressOnlineUGCAudio");
	}

	// 点击在线UGC图片
	public void pressOnlineUGCImage() {
		MobclickAgent.onEvent(mContext, "pressOnlineUGCImage");
	}

	// 点击在线UGC视频
	public void pressOnlineUGCVideo() {
		MobclickAgent.onEvent(mContext, "pressOnlineUGCVideo");
	}

	// 点击在续写网页
	public void pressOnlineUGCWebsite() {
		MobclickAgent.onEvent(mContext, "pressOnlineUGCWebsite");
	}

	// 点击录制视频
	public void pressRecordVideo() {
		MobclickAgent.onEvent(mContext, "pressRecordVideo");
	}

	// 连续拍照
	public void pressContinueTakePhoto() {
		MobclickAgent.onEvent(mContext, "pressContinueTakePhoto");
	}

	// 点击拍摄分享
	public void pressTakePhotoShare() {
		MobclickAgent.onEvent(mContext, "pressTakePhotoShare");
	}

	// 点击关于分享
	public void pressShareFromAbout() {
		MobclickAgent.onEvent(mContext, "pressShareFromAbout");
	}

	// 从书城分享
	public void pressShareFromBookStore() {
		MobclickAgent.onEvent(mContext, "pressShareFromBookStore");
	}

	// 从书籍详情分享
	public void pressShareFromBookDetail() {
		MobclickAgent.onEvent(mContext, "pressShareFromBookDetail");
	}

	// 从离线交互分享
	public void pressShareFromOffline() {
		MobclickAgent.onEvent(mContext, "pressShareFromOffline");
	}

	// 从在线交互分享
	public void pressShareFromOnline() {
		MobclickAgent.onEvent(mContext, "pressShareFromOnline");
	}

	// 我的界面点击分享
	public void pressShareFromMy() {
		MobclickAgent.onEvent(mContext, "pressShareFromMy");
	}

	// 点击继续阅读
	public void pressContinueRead() {
		MobclickAgent.onEvent(mContext, "pressContinueRead");
	}

	// 点击更换记号笔
	public void pressChangeMarker() {
		MobclickAgent.onEvent(mContext, "pressChangeMarker");
	}

	// 扫描页面点击相册图标
	public void pressScanGallery() {
		MobclickAgent.onEvent(mContext, "pressScanGallery");
	}

	// 点击签到按钮
	public void pressCheckIn() {
		// Records pressCheckIn. clickMyCheckIn further down records checkIn, so the two check-in
		// buttons are separate events.
		MobclickAgent.onEvent(mContext, "pressCheckIn");
	}

	// 点击获取梦想币更多次分享
	public void pressShareFromMoney() {
		MobclickAgent.onEvent(mContext, "pressShareFromMoney");
	}

	// 拍照阶段点击参与
	public void pressTakePart() {
		MobclickAgent.onEvent(mContext, "pressTakePart");
	}

	// 点击 续写-常见问题
	public void pressUGCFaq() {
		MobclickAgent.onEvent(mContext, "pressUGCFaq");
	}

	// 点击全屏模式
	public void pressFullScreen() {
		MobclickAgent.onEvent(mContext, "pressFullScreen");
	}

	// 点击购买实体书
	public void goBuyEntityBook() {
		MobclickAgent.onEvent(mContext, "goBuyEntityBook");
	}

	// 查看出版社详情
	public void showPublisherDetailInfo() {
		MobclickAgent.onEvent(mContext, "showPublisherDetailInfo");
	}

	// 对绘本进行评价
	public void gradeBook() {
		MobclickAgent.onEvent(mContext, "gradeBook");
	}

	// 对梦想绘、梦想拼图模式 帮助功能
	public void showHandrawOrPuzzleHelp() {
		MobclickAgent.onEvent(mContext, "showHandrawOrPuzzleHelp");
	}

	// 图书阅读页面试读按钮点击
	public void probationClick() {
		MobclickAgent.onEvent(mContext, "probationClick");
	}

	// 图书详情页面中点收藏按钮
	public void collectBook() {
		MobclickAgent.onEvent(mContext, "collectBook");
	}

	// 上传DIY绘本
	public void pressUploadDIY() {
		// The id uploadDiyBook differs from the method name pressUploadDIY.
		MobclickAgent.onEvent(mContext, "uploadDiyBook");
	}

	// DIY上传页面指引图点击
	public void pressDIYUnderGraph() {
		MobclickAgent.onEvent(mContext, "pressDIYUnderGraph");
	}

	// 书城标签按钮点击
	public void pressBookStoreItem(String itemName) {
		// The three-argument onEvent attaches itemName as the event's label, so BookStoreTagClick
		// is broken down by tag name. A null or empty itemName is passed through unchanged.
		MobclickAgent.onEvent(mContext, "BookStoreTagClick", itemName);
	}

	// 书架编辑按钮
	public void clickShelfEdit() {
		MobclickAgent.onEvent(mContext, "shelfEditShelf");
	}

	// 书架自动分类按钮
	public void clickShelfAutoClassify() {
		MobclickAgent.onEvent(mContext, "shelfAutoClassify");
	}

	// 书架DIY绘本按钮
	public void clickShelfDiyBook() {
		MobclickAgent.onEvent(mContext, "shelfGotoDiyBook");
	}

	// 书架创建新书按钮
	public void clickShelfPlus() {
		// Sends the short id ClickPlus, which has no shelf prefix even though the method name
		// does.
		MobclickAgent.onEvent(mContext, "ClickPlus");
	}

	// 签到按钮
	public void clickMyCheckIn() {
		// Records checkIn, which is distinct from the pressCheckIn event.
		MobclickAgent.onEvent(mContext, "checkIn");
	}

	// 等级详情按钮
	public void clickMyGrade() {
		// Sends MyGradeButtonClick, which is separate from the myLevel event recorded by myLevel.
		MobclickAgent.onEvent(mContext, "MyGradeButtonClick");
	}

	// 返回首页下载按钮
	public void clickCircularButtonDownload() {
		MobclickAgent.onEvent(mContext, "CircularButtonClickDownload");
	}

	// 图书详情页下载按钮
	public void clickBookDetailDownload() {
		MobclickAgent.onEvent(mContext, "BookDetailClickDownload");
	}

	// 书架长按编辑按钮
	public void longPressBookEditor() {
		MobclickAgent.onEvent(mContext, "LongpressBookEditor");
	}

	// 阅读历史长按编辑按钮
	public void longPressReadHistoryBookEditor() {
		MobclickAgent.onEvent(mContext, "ReadHistoryLongpressBookEditor");
	}

	// 扫一下点击下载按钮
	public void pressScanDownloadButton() {
		MobclickAgent.onEvent(mContext, "PressScanDownloadButton");
	}

	// 扫一下点击激活按钮
	public void pressScanActivateButton() {
		MobclickAgent.onEvent(mContext, "PressScanActivateButton");
	}

	// 扫一下点击频道入口按钮
	public void pressScanChannelButton() {
		MobclickAgent.onEvent(mContext, "PressScanChannelButton");
	}

	// AR扫描点击放置按钮
	public void pressARScanPutButton() {
		MobclickAgent.onEvent(mContext, "PressARScanPutButton");
	}

	// AR扫描点击查看详情按钮
	public void pressARScanViewDetailButton() {
		MobclickAgent.onEvent(mContext, "PressARScanViewDetailButton");
	}

	// 点击书架最近阅读按钮
	public void pressBookshelfLastestReadingButton() {
		MobclickAgent.onEvent(mContext, "PressBookshelfLastestReadingButton");
	}

	// 点击书城筛选按钮
	public void pressFilterButton() {
		MobclickAgent.onEvent(mContext, "PressFilterButton");
	}

	// 点击书城界面首页按钮
	public void pressHomeButton() {
		MobclickAgent.onEvent(mContext, "PressHomeButton");
	}

	// 点击书城界面楼层查看更多按钮
	public void pressFloorSeeMoreButton(String floorName) {
		// floorName becomes the label, so every store floor is counted under one event id, each
		// with its own label value.
		MobclickAgent.onEvent(mContext, "PressFloorSeeMoreButton", floorName);
	}

	// 点击书架已下载按钮
	public void pressBookshelfDownloadedButton() {
		MobclickAgent.onEvent(mContext, "PressBookshelfDownloadedButton");
	}

	// 点击书架喜欢按钮
	public void pressBookshelfLikeButton() {
		MobclickAgent.onEvent(mContext, "PressBookshelfLikeButton");
	}

	// 点击首页编辑按钮
	public void pressEditButton() {
		MobclickAgent.onEvent(mContext, "PressEditButton");
	}

	// 点击首页 试读
	public void pressRenewbooks() {
		MobclickAgent.onEvent(mContext, "PressRenewbooks");
	}

	// 点击首页DIY绘本按钮
	public void pressDIYbookButton() {
		MobclickAgent.onEvent(mContext, "PressDIYbookButton");
	}

	// 点击书架最近阅读的删除按钮
	public void pressDeleteButtonnInBookshelfLastestReading() {
		MobclickAgent.onEvent(mContext, "PressDeleteButtonnInBookshelfLastestReading");
	}

	// 书架最近阅读删除界面的删除按钮
	public void pressDeleteOKButtonInBookshelfLastestReading() {
		MobclickAgent.onEvent(mContext, "PressDeleteOKButtonInBookshelfLastestReading");
	}

	// 点击书架已下载的删除按钮
	public void pressDeleteButtonnInBookshelfDownloaded() {
		MobclickAgent.onEvent(mContext, "PressDeleteButtonnInBookshelfDownloaded");
	}

	// 书架已下载删除界面的删除按钮
	public void pressDeleteOKButtonInBookshelfDownloaded() {
		MobclickAgent.onEvent(mContext, "PressDeleteOKButtonInBookshelfDownloaded");
	}

	// 点击书架喜欢的删除按钮
	public void pressDeleteButtonnInBookshelfLike() {
		MobclickAgent.onEvent(mContext, "PressDeleteButtonnInBookshelfLike");
	}

	// 书架喜欢界面取消喜欢按钮
	public void pressNoLikeOnlyButtonnInBookshelfLike() {
		MobclickAgent.onEvent(mContext, "PressNoLikeOnlyButtonnInBookshelfLike");
	}

	// 书架喜欢界面取消喜欢和删除按钮
	public void pressNoLike_DeleteButtonnInBookshelfLike() {
		// A Java identifier cannot contain '&', so the method name uses an underscore while the
		// event id keeps PressNoLike&DeleteButtonnInBookshelfLike. Match on the string when
		// reading reports.
		MobclickAgent.onEvent(mContext, "PressNoLike&DeleteButtonnInBookshelfLike");
	}

	// 展示阅读点播按钮
	public void pressItemButton(String itemName) {
		// As with the other single-String methods in this block, the argument is sent as the label
		// of a fixed event id, not as the id itself.
		MobclickAgent.onEvent(mContext, "PressItemButton", itemName);
	}

	// 展示类型点播按钮
	public void pressTypeButton(String itemName) {
		MobclickAgent.onEvent(mContext, "PressTypeButton", itemName);
	}

	// 展示列表点击图书封面
	public void pressItemBookCoverButton() {
		MobclickAgent.onEvent(mContext, "PressItemBookCoverButton");
	}

	// 展示列表口味点播按钮
	public void pressTasteButton(String taste) {
		MobclickAgent.onEvent(mContext, "PressTasteButton", taste);
	}

	// 展示列表出版社点播按钮
	public void pressPressButton(String press) {
		MobclickAgent.onEvent(mContext, "PressPressButton", press);
	}

	// 展示列表搜索按钮
	public void pressItemListSearchButton(String keyword) {
		// The search keyword becomes the label, so each distinct keyword appears as its own label
		// value under pressItemListSearchButton.
		MobclickAgent.onEvent(mContext, "pressItemListSearchButton", keyword);
	}

	// 展示banner点播按钮
	public void pressBannerButton(String itemName) {
		MobclickAgent.onEvent(mContext, "PressBannerButton", itemName);
	}

	// 点击阅读条码扫描按钮
	public void pressQRcodeScanButton() {
		MobclickAgent.onEvent(mContext, "PressQRcodeScanButton");
	}

	// 点击阅读AR扫描按钮
	public void pressARScanButton() {
		MobclickAgent.onEvent(mContext, "PressARScanButton");
	}

	// 点击书架图标
	public void Bookshelf_Click() {
		// In these methods the event id is the method name character for character, so changing
		// the string to follow a renamed method would split the event's history.
		MobclickAgent.onEvent(mContext, "Bookshelf_Click");
	}

	// 点击右上角菜单
	public void Bookshelf_TopRightMenu_Click() {
		MobclickAgent.onEvent(mContext, "Bookshelf_TopRightMenu_Click");
	}

	// 首页推荐
	public void BookStore_Recommend_Click() {
		MobclickAgent.onEvent(mContext, "BookStore_Recommend_Click");
	}

	// 首页管理员推荐专区
	public void BookStore_SpecialItemBookCover_Click() {
		MobclickAgent.onEvent(mContext, "BookStore_SpecialItemBookCover_Click");

	}

	// 摇一摇点击次数
	public void BookStore_returnScan_shake() {
		MobclickAgent.onEvent(mContext, "BookStore_returnScan_shake");
	}

	// 点击加号
	public void DreamCircle_Add_Click() {
		MobclickAgent.onEvent(mContext, "DreamCircle_Add_Click");
	}

	// 点击发布
	public void DreamCircle_Publish_Click() {
		MobclickAgent.onEvent(mContext, "DreamCircle_Publish_Click");
	}

	// 点击话题进入话题详情页
	public void DreamCircle_Detail_Click() {
		MobclickAgent.onEvent(mContext, "DreamCircle_Detail_Click");
	}

	// 点击评论
	public void DreamCircle_Comment_Click() {
		MobclickAgent.onEvent(mContext, "DreamCircle_Comment_Click");
	}

	// 点击喜欢
	public void DreamCircle_Like_Click() {
		MobclickAgent.onEvent(mContext, "DreamCircle_Like_Click");
	}

	// 点击转发
	public void DreamCircle_Forwarding_Click() {
		MobclickAgent.onEvent(mContext, "DreamCircle_Forwarding_Click");
	}

	// 点击置顶话题
	public void DreamCircle_Toptopic_Click() {
		MobclickAgent.onEvent(mContext, "DreamCircle_Toptopic_Click");
	}

	// 点击话题详情页分享
	public void DreamCircle_TopicShare_Click() {
		MobclickAgent.onEvent(mContext, "DreamCircle_TopicShare_Click");
	}

	// 梦想圈-点击推荐书
	public void DreamCircle_Book_click() {
		MobclickAgent.onEvent(mContext, "DreamCircle_Book_click");
	}

	// 编辑个人信息
	public void MyMeun_EditMyInfo_Click() {
		MobclickAgent.onEvent(mContext, "MyMeun_EditMyInfo_Click");
	}

	// 阅读扫描点击
	public void BookStore_ReadScan_Click() {
		MobclickAgent.onEvent(mContext, "BookStore_ReadScan_Click");
	}

	// 阅读页面点击下载累计
	public void Reading_page_pressDownload() {
		MobclickAgent.onEvent(mContext, "Reading_page_pressDownload");
	}

	// 阅读页面点击切换累计
	public void Reading_page_pressChange() {
		MobclickAgent.onEvent(mContext, "Reading_page_pressChange");
	}

	// 话题引导累计
	public void guide_to_topic() {
		MobclickAgent.onEvent(mContext, "guide_to_topic");
	}

	// 书籍点评引导累计
	public void book_comment() {
		MobclickAgent.onEvent(mContext, "book_comment");
	}

	// 书籍查看更多点评累计
	public void book_AllComments() {
		MobclickAgent.onEvent(mContext, "book_AllComments");
	}

	// 书籍标签点击量累计
	public void book_tag() {
		MobclickAgent.onEvent(mContext, "book_tag");
	}

	// 点击书详情（统计详情页访问量）
	public void book_detail() {
		MobclickAgent.onEvent(mContext, "book_detail");
	}

	// 书籍详情页点击下载累计
	public void book_page_pressDownload() {
		MobclickAgent.onEvent(mContext, "book_page_pressDownload");
	}

	// 书籍详情页点击切换累计
	public void book_page_pressChange() {
		MobclickAgent.onEvent(mContext, "book_page_pressChange");
	}

	// 我的消息引导累计
	public void myMessage_guide() {
		MobclickAgent.onEvent(mContext, "myMessage_guide");
	}

	// 读完按钮点击累计
	public void end() {
		MobclickAgent.onEvent(mContext, "end");
	}

	// 接收信息累计
	public void receive() {
		MobclickAgent.onEvent(mContext, "receive");
	}

	// 设置提醒点击按钮累计
	public void time_setting() {
		MobclickAgent.onEvent(mContext, "time_setting");
	}

	// 记录点了那个时间段
	public void remind_time(String remind_time) {
		// The chosen time slot is the label. The event id and the parameter share the name
		// remind_time.
		MobclickAgent.onEvent(mContext, "remind_time", remind_time);
	}

	// 文字广告点击量
	public void bookStoreTextAdClick() {
		// From here through the Test_ methods, the ids use a Section_name form such as BookStore_
		// or Detail_, which differs from the camelCase method names.
		MobclickAgent.onEvent(mContext, "BookStore_textAdClick");
	}

	// 分类按钮点击
	public void bookStoreCategoryBtn() {
		MobclickAgent.onEvent(mContext, "BookStore_categoryBtn");
	}

	// 分类查看按钮点击
	public void bookStoreClassifyBtn() {
		MobclickAgent.onEvent(mContext, "BookStore_classifyBtn");
	}

	// 分类名查看按钮点击
	public void bookStoreClassifyNameBtn() {
		MobclickAgent.onEvent(mContext, "BookStore_classifyNameBtn");
	}

	// 出版社查看按钮点击
	public void bookStorePublishBtn() {
		MobclickAgent.onEvent(mContext, "BookStore_publishBtn");
	}

	// 出版社名称查看按钮点击
	public void bookStorePublishNameBtn() {
		MobclickAgent.onEvent(mContext, "BookStore_publishNameBtn");
	}

	// 兴趣查看按钮点击
	public void bookStoreInterestBtn() {
		MobclickAgent.onEvent(mContext, "BookStore_interestBtn");
	}

	// 兴趣名查看按钮点击
	public void bookStoreInterestNameBtn() {
		MobclickAgent.onEvent(mContext, "BookStore_interestNameBtn");
	}

	// 阅读书细节点击量
	public void detailDetailsBtn() {
		MobclickAgent.onEvent(mContext, "Detail_detailsBtn");
	}

	// 阅读书评论点击
	public void detailCommentsBtn() {
		MobclickAgent.onEvent(mContext, "Detail_commentsBtn");
	}

	// 阅读引导点击
	public void detailGuideBtn() {
		MobclickAgent.onEvent(mContext, "Detail_guideBtn");
	}

	// 阅读点标签点击
	public void detailLabelBtn() {
		MobclickAgent.onEvent(mContext, "Detail_labelBtn");
	}

	// 阅读点问号点击量
	public void detailQuestionBtn() {
		MobclickAgent.onEvent(mContext, "Detail_questionBtn");
	}

	// 阅读点回复
	public void detailReplyBtn() {
		MobclickAgent.onEvent(mContext, "Detail_replyBtn");
	}

	// 阅读点评论
	public void detailCommentBtn() {
		MobclickAgent.onEvent(mContext, "Detail_commentBtn");
	}

	// 阅读更多更换点击
	public void detailRBookChangeBtn() {
		MobclickAgent.onEvent(mContext, "Detail_RbookchangeBtn");
	}

	// 阅读更多点击封面
	public void detailReBookCoverClick() {
		MobclickAgent.onEvent(mContext, "Detail_RebookcoverClick");
	}

	// 阅读更多下载
	public void detailRBookDownBtn() {
		MobclickAgent.onEvent(mContext, "Detail_RbookdownBtn");
	}

	// 入口进入测试地址
	public void testIndexBtn() {
		MobclickAgent.onEvent(mContext, "Test_index_btn");
	}

	// 进入闯关PK入口
	public void testPkBtn() {
		MobclickAgent.onEvent(mContext, "Test_pk_btn");
	}

	// 我的美梦圈引导写梦标签
	public void myMeunGuideBtn() {
		MobclickAgent.onEvent(mContext, "MyMeun_guideBtn");
	}

	// 看完书后阅读梦想币
	public void restMxb() {
		MobclickAgent.onEvent(mContext, "Rest_MXB");
	}

	// diy规则页面点击量
	public void diyStandardsBtn() {
		MobclickAgent.onEvent(mContext, "DIYStandardsBtn");
	}

	// 新手引导点击绘本
	public void noviceBookBtn() {
		MobclickAgent.onEvent(mContext, "NoviceBookBtn");
	}

	// 新手引导点击关闭按钮
	public void noviceBookCloseBtn() {
		MobclickAgent.onEvent(mContext, "NoviceBookCloseBtn");
	}

	// 阅读绘本页面跳转处
	public void redPacketBtn() {
		// Sends RedpacketBtn, whose capitalisation differs from the method name.
		MobclickAgent.onEvent(mContext, "RedpacketBtn");
	}

	// 关闭阅读指导
	public void bookReadGuidevideoClose() {
		MobclickAgent.onEvent(mContext, "BookReadGuidevideoClose");
	}

	public void mySetting4G() {
		// This method and the four settings methods below send an id identical to the method name.
		MobclickAgent.onEvent(mContext, "mySetting4G");
	}

	public void mySettingUnity() {
		MobclickAgent.onEvent(mContext, "mySettingUnity");
	}

	public void mySettingCamera() {
		MobclickAgent.onEvent(mContext, "mySettingCamera");
	}

	public void mySettingPhoneNoCancel() {
		MobclickAgent.onEvent(mContext, "mySettingPhoneNoCancel");
	}

	public void mySettingPhoneNoRelation() {
		MobclickAgent.onEvent(mContext, "mySettingPhoneNoRelation");
	}

	// 梦相圈点击
	public void mengXiangQuanClick() {
		// Sends MengXiangQuanClick. The duration method below uses a different id,
		// MengXiangQuanPage.
		MobclickAgent.onEvent(mContext, "MengXiangQuanClick");
	}

	// 统计奇奇怎怪埋点
	public void addBehaviorStatistics(String behavior) {
		// behavior is used as the event id itself, so the caller picks which Umeng event is
		// counted. It behaves the same as the one-argument addUmengAction overload.
		MobclickAgent.onEvent(mContext, behavior);
	}

	// 统计梦想圈停留
	public void calculateDreamGroupDuration(long startTime, long endTime) {
		// A fresh map on each call carries a single attribute whose key and value are both
		// MengXiangQuanPage, the same string as the event id.
		Map<String, String> map = new HashMap<>();
		map.put("MengXiangQuanPage", "MengXiangQuanPage");
		// The difference is divided by 1000 in long arithmetic and then cast to int, so any
		// fraction is dropped. For example, startTime 1000 and endTime 4500 give 3500 / 1000 = 3.
		// If the times are in milliseconds, the result is whole seconds, and an endTime earlier
		// than startTime gives a negative value.
		int durationTime = (int) ((endTime - startTime) / 1000L);
		// onEventValue records durationTime as this event's numeric value alongside the attribute
		// map, so reports can sum time spent instead of only counting visits.
		MobclickAgent.onEventValue(mContext, "MengXiangQuanPage", map, durationTime);
	}

	// 带参数的通用友盟记录事件
	public void addUmengAction(String operation, String operationContent) {
		Map<String, String> map = new HashMap<String, String>();
		// operationContent is stored under the fixed key name, so each event sent this way carries
		// exactly one attribute, while operation becomes the event id.
		map.put("name", operationContent);
		MobclickAgent.onEvent(mContext, operation, map);
	}

	// 不带参数的通用友盟记录事件
	public void addUmengAction(String operation) {
		// Forwards operation as the event id with no label or attributes.
		MobclickAgent.onEvent(mContext, operation);
	}

}
