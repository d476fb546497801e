/*
 * Turns a tapped advertisement into navigation. comeToAd reads the model's type key and hands it
 * to one goTo helper, an ARouter route or a direct Activity intent, and each helper reads only the
 * model fields its target needs. Keys 10 and 11 first require login, and key 9 requires both
 * network and login through checkNetAndLogin; otherwise the user is sent to login instead. Keys
 * outside 1 to 19 do nothing, as does key 6, whose helper is empty. Web ads may get the user's id,
 * name, account type and device id folded into their URL.
 */
package com.syviria.oldapp.dreambook.util;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.ExamActivity;
import com.syviria.oldapp.dreambook.activity.QAActivity;
import com.syviria.oldapp.dreambook.activity.RechargeActivity;
import com.syviria.oldapp.dreambook.activity.X5WebCouponCenterActivity;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.model.AdvertisementModel;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.UrlHelper;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class AdGotoPageUtil {

	/**
	 * The key is compared in order and only the first match runs, so each ad opens at most one
	 * screen; type values are read as JSON for keys 10 and 11 but as plain text for key 12.
	 */
	public static void comeToAd(Context context,AdvertisementModel adModel) {
		if (adModel.getTypeKey() == 1) { // 书详情
			goToBookDetail(adModel);
		}else if (adModel.getTypeKey() == 2) { // 频道
			goToChannel(adModel);
		}else if (adModel.getTypeKey() == 3) { // 故事分类
			goToClassification(adModel);
		}else if (adModel.getTypeKey() == 4) { // web
			goToWebPage(adModel);
		}else if (adModel.getTypeKey() == 5) { // 故事专题
			goToTopicPage(adModel);
		}else if (adModel.getTypeKey() == 6) { // 首页
			goToHomePage(adModel);
		}else if (adModel.getTypeKey() == 7) { // 神灯
			goToShenDeng(adModel);
		}else if (adModel.getTypeKey() == 8) { // 专区
			goToSpecialTopic(adModel);
		}else if (adModel.getTypeKey() == 9) {
			goToExamActivity(context, adModel);
		}else if (adModel.getTypeKey() == 10) {
			// Without a logged-in user only the login screen opens, and this method does not
			// resume the ad target afterwards.
			if (!MethodUtil.getInstance().isUserLogin(context)) {
				MethodUtil.getInstance().goLogin(context);
				return;
			}
			goToARClass(adModel);
		}else if (adModel.getTypeKey() == 11) {
			if (!MethodUtil.getInstance().isUserLogin(context)) {
				MethodUtil.getInstance().goLogin(context);
				return;
			}
			goToVideoClass(adModel);
		}else if (adModel.getTypeKey() == 12) {
			// Key 12 searches with the ad's type value as the search text, pressID "-1" and from
			// 0.
			ARouter.getInstance()
					.build("/oldApp/BookSearchActivity")
					.withString("pressID", "-1")
					.withString("searchKey", adModel.getTypeValue())
					.withInt("from", 0)
			.navigation();
		}else if (adModel.getTypeKey() == 13) {
			// Keys 13, 14 and 15 record an analytics event before navigating; keys 16 and 18
			// navigate without one.
			MobclickAgent.onEvent(context, "x_arkw_fd");
			ARouter.getInstance()
					.build("/bookCity/SwingLuckyBagActivity")
			.navigation();
		}else if (adModel.getTypeKey() == 14) {
			MobclickAgent.onEvent(context, "x_arkw_ndj");
			ARouter.getInstance()
					.build("/oldApp/SwingEggWebViewActivity")
					.withString("url", adModel.getUrl())
			.navigation();
		}else if (adModel.getTypeKey() == 15) {
			MobclickAgent.onEvent(context, "x_arkw_vip");
			ARouter.getInstance()
					.build("/userinfo/VipNewActivity")
			.navigation();
		}else if (adModel.getTypeKey() == 16) {
			ARouter.getInstance()
					.build("/userinfo/VipPackageActivity")
			.navigation();
		}else if(adModel.getTypeKey() == 17){// 打开充值页面
			// Key 17 starts recharge through a plain intent on the given context with TYPE 1 and
			// MXB 0, not through ARouter.
			Intent big_recharge_intent = new Intent(context, RechargeActivity.class);
			big_recharge_intent.putExtra("TYPE", 1);
			big_recharge_intent.putExtra("MXB", 0);
			context.startActivity(big_recharge_intent);
		}else if(adModel.getTypeKey() == 18){// 打开首冲活动页
			ARouter.getInstance()
					.build("/bookCity/ShowFirstChargeActivity")
			.navigation();
		}else if(adModel.getTypeKey() == 19){// coupon center
			Intent intent = new Intent(context, X5WebCouponCenterActivity.class);
			context.startActivity(intent);
		}
	}

	
	public static void goToHomePage(AdvertisementModel adModel) {
	}
	
	/**
	 * Expects the type value to be a JSON object with an integer courseId, e.g. {"courseId":12}
	 * opens class info for course 12; a malformed value or missing key is printed and nothing
	 * opens.
	 */
	public static void goToARClass(AdvertisementModel adModel){
		String API_VALUE = adModel.getTypeValue();
		try {
			JSONObject valObject = new JSONObject(API_VALUE);
			int courseId = valObject.getInt("courseId");
			ARouter.getInstance()
					.build("/classroom/ClassInfoActivity")
					.withInt("courseId", courseId)
					.navigation();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The id is read as videoId but passed to the video class list under the key courseId.
	 */
	public static void goToVideoClass(AdvertisementModel adModel){
		String API_VALUE = adModel.getTypeValue();
		try {
			JSONObject valObject = new JSONObject(API_VALUE);
			int videoId = valObject.getInt("videoId");
			ARouter.getInstance()
					.build("/classroom/VideoClassListActivity")
					.withInt("courseId", videoId)
					.navigation();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * WEB url页面
	 * 
	 * @param adModel
	 */
	public static void goToWebPage(AdvertisementModel adModel) {
		MXRDBManager dbManager = MXRDBManager.getInstance(MainApplication
				.getApplication());
		int user_id= dbManager.getLoginUserID();
		String nickName=dbManager.getLoginUserName();
		int accountType=dbManager.getLoginAccountType();
		String deviceId = DBUserManager.getInstance().getDeviceId(MainApplication.getApplication(), String.valueOf(user_id));
		  String url = adModel.getUrl();
		  String newUrl ="";
		  // Only a URL that already has a query string gets user data: getFinalUrl receives id,
		  // device id, account type and nick name, then "&user_id=42" is added for user 42. A URL
		  // without "?" passes on unchanged.
		  if(url.contains("?")){
			  newUrl = ConnectServerFacade.getInstance().getFinalUrl(url, user_id, deviceId, accountType, nickName);
			  newUrl+="&user_id="+user_id;
		  }else{
			  newUrl = url;
		  }
		  // Version and type are added in both branches, before the target page is chosen.
		  newUrl = UrlHelper.addVersionAndType(MainApplication.getApplication(), newUrl);
		  // A ".js" anywhere in the final URL, query included, selects the story page; any other
		  // URL opens the message page with the banner, name and ad id passed for sharing.
		  if(newUrl.contains(".js")){
			  ARouter.getInstance()
					  .build("/oldApp/PocketStoryActivity")
					  .withString("MessageUrl", newUrl)
			  .navigation();
		  }else{
			  ARouter.getInstance()
					  .build("/oldApp/MessagePushContentActivity")
					  .withString("MessageUrl", newUrl)
					  .withInt("mCurrentPage", 4)
					  .withString("comeFrom", "just_url")
					  .withString("shareBitmapUrl", adModel.getBannerUrl())
					  .withString("shareTitle", adModel.getName())
					  .withString("mMsgId", adModel.getAdId()+"")
			  .navigation();
		  }

		
	}

	/**
	 * 到神灯
	 */
	public static void goToShenDeng(AdvertisementModel adModel){
		ARouter.getInstance()
				.build("/oldApp/ShenDengActivity")
		.navigation();
	}

	/**
	 * 专题
	 */
	public static void goToTopicPage(AdvertisementModel adModel){
		String name = adModel.getTopicName();
		int id = adModel.getTopicId();
		ARouter.getInstance()
				.build("/oldApp/TopicPageActivity")
				.withString("topicName", name)
				.withInt("topicId", id)
		.navigation();
	}
	
	/**
	 * 频道；channelType 为 3 时进入专题
	 * @param adModel
	 */
	public static void goToChannel(AdvertisementModel adModel){
		// Channel type 3 ignores the other channel fields and always opens the special topic page.
		if(adModel.getChannelType() == 3){
			ARouter.getInstance()
					.build("/oldApp/SpecialTopicActivity")
			.navigation();
		}else{
			// homePageParam is a query fragment starting with "&", e.g.
			// "&region=R&search=S&param=P&tempId=T". A null field appears as the text "null".
			ARouter.getInstance()
					.build("/oldApp/BooksActivity")
					.withInt("tagId", adModel.getModuleId())
					.withString("tagName", adModel.getModuleName())
					.withString("homePageParam", "&region=" +MXRConstant.REGION+"&search=" + adModel.getChannelSearch()
							+ "&param=" + adModel.getChannelParam() +
									"&tempId=" + adModel.getTempId())
					.withBoolean("homePage", true)
					.withInt("download_source_type", 4)
			.navigation();
		}

	}
	
	public static void goToClassification(AdvertisementModel adModel){
       Postcard postcard = ARouter.getInstance()
				.build("/oldApp/BooksActivity");
		// A -1 id marks an unused level. Class2 -1 means first level, where tag and tab are both
		// class1 and laypertype is set. Class3 -1 means second level, else third; these pass the
		// parent as tag and the deepest as tab. Example: class1 5, class2 8, class3 -1 gives tagId
		// 5 and tabId 8.
		if(adModel.getClass2Id() == -1){//一级分类
			postcard.withString("laypertype", "one_layer");
			postcard.withInt("tagId", adModel.getClass1Id());
			postcard.withString("tagName", adModel.getClass1Name());
			postcard.withInt("tabId", adModel.getClass1Id());
			postcard.withString("tabName", adModel.getClass1Name());
		}else if(adModel.getClass3Id() == -1){//二级分类
			postcard.withInt("tagId", adModel.getClass1Id());
			postcard.withString("tagName", adModel.getClass1Name());
			postcard.withInt("tabId", adModel.getClass2Id());
			postcard.withString("tabName", adModel.getClass2Name());
		}else{//三级分类
			postcard.withInt("tagId", adModel.getClass2Id());
			postcard.withString("tagName", adModel.getClass2Name());
			postcard.withInt("tabId", adModel.getClass3Id());
			postcard.withString("tabName", adModel.getClass3Name());
		}
		postcard.withInt("download_source_type", 4);
		postcard.navigation();
		
	}
	
	/**
	 * 指定书
	 * @param adModel
	 */
	public static void goToBookDetail(AdvertisementModel adModel){
		// Book detail marks its download source as 10, while channel and classification lists use
		// 4 and zones use 6.
		String bookGuid = adModel.getBookGuid();
		ARouter.getInstance()
				.build("/oldApp/BookDetailActivity")
				.withString("bookGUID", bookGuid)
				.withInt("download_source_type", 10)
		.navigation();
	}

	/***
	 * 专区
	 * @param adModel
	 */
	public static void goToSpecialTopic(AdvertisementModel adModel){
		// Zones reuse the book list page, keyed by zone id as tagId with message_center_param
		// "letter".
		ARouter.getInstance()
				.build("/oldApp/BooksActivity")
				.withInt("tagId", adModel.getZoneId())
				.withString("message_center_param", "letter")
				.withInt("download_source_type", 6)
		.navigation();
	}
	
	
	private static void goToExamActivity(Context context,
			AdvertisementModel adModel) {
		if (checkNetAndLogin(context)) {
			// A qaId of 0 opens the general QA page; any other value opens that exam directly with
			// the id as extra.
			if(adModel.getQaId()  == 0){
				context.startActivity(new Intent(context, QAActivity.class));
			}else{
				Intent intent = new Intent(context, ExamActivity.class);
				intent.putExtra("qaId", adModel.getQaId());
				context.startActivity(intent);
			}
		}
	}

	/**
	 * Network is checked first: with no network a toast shows the network error text and false
	 * returns without any login prompt. Not logged in opens login and returns false; true only
	 * when both checks pass.
	 */
	public static boolean checkNetAndLogin(Context context) {
		NetworkInfo net_work_info = ConnectServerFacade.getInstance().checkNetwork(context);
		if (net_work_info == null) {
			Toast.makeText(
					MainApplication.getApplication(),
					MainApplication.getApplication().getResources()
							.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
			return false;
		}
		
		if (!MethodUtil.getInstance().isUserLogin(MainApplication.getApplication())) {
			MethodUtil.getInstance().goLogin(context);
			return false;
		}
		return true;
	}
}
