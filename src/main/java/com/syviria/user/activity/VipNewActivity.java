/*
 * Runs the VIP center screen: a vertical list of VIP modules under a header with the user's
 * avatar, membership text, four menu tiles and an auto-advancing banner carousel. onCreate asks
 * the presenter for modules, banners and prices, and onResume asks for user info; each answer
 * comes back through a view callback that stores the data and refreshes its part of the screen.
 * One TimeHandler drives both the five-second banner rotation and the one-second countdowns of
 * limited-free modules. Countdowns start either from the module list or from LimitFreeMsg events
 * on EventBus. The back key and the title's left button clear pending messages and post
 * LimitFreeBackMsg before finishing, and onDestroy clears every message and unregisters from
 * EventBus.
 */
package com.syviria.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syviria.common.base.BaseActivity;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.common.utils.DensityUtil;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.mcl.Log;
import com.syviria.network.utils.LoadImageHelper;
import com.syviria.network.utils.retrofitUtils.Cryption;
import com.syviria.oldapp.dreambook.activity.MainManageActivity;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.UrlHelper;
import com.syviria.oldapp.dreambook.view.dialog.LoadingDialog;
import com.syviria.oldapp.dreambook.view.widget.RoundedImageView;
import com.syviria.user.R;
import com.syviria.user.adapter.VipCenterAdapter;
import com.syviria.user.dialog.ExpirationReminderDialog;
import com.syviria.user.model.entity.LimitFreeBackMsg;
import com.syviria.user.model.entity.LimitFreeEndMsg;
import com.syviria.user.model.entity.LimitFreeMsg;
import com.syviria.user.model.entity.UserInfo;
import com.syviria.user.model.entity.VipBannerItem;
import com.syviria.user.model.entity.VipCenterList;
import com.syviria.user.model.entity.VipCenterModules;
import com.syviria.user.model.entity.VipPrice;
import com.syviria.user.model.entity.VipWelfareItem;
import com.syviria.user.presenter.VipNewPresenter;
import com.syviria.user.util.DateUtil;
import com.syviria.user.view.VipNewView;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/userinfo/VipNewActivity")
public class VipNewActivity extends BaseActivity<VipNewPresenter> implements VipNewView,
		View.OnClickListener {
	protected TextView titleLeft;
	protected TextView titleText;
	protected ImageButton titleRight;
	protected LinearLayout layoutTitle;
	protected View themeBanner;
	protected XRecyclerView rvOuter;
	protected ViewPager vpBannerList;
	protected ImageView ivUserIcon;
	protected LinearLayout llBg;
	protected FrameLayout framePage;
	protected TextView tvNewVipTip;
	protected Button btnBuyVip;
	protected LinearLayout llTop1;
	protected LinearLayout llTop2;
	protected LinearLayout llTop3;
	protected LinearLayout llTop4;
	protected LinearLayout llMenu;
	protected RelativeLayout rlVipHeader;
	protected RelativeLayout rlNewUserSpan;
	protected TextView tvVipMsg;
	protected TextView tv_1_title;
	protected View rootView;
	/**
	 * Set by bindData from the login check; setUserInfoData and the buy button read it to choose
	 * the logged-out texts and the login route.
	 */
	private boolean isLogin = false;
	/**
	 * Read from the user cache on each onResume; the value 1 selects the member texts and the
	 * member page.
	 */
	private int isVip = 0;
	/**
	 * Read from the launching intent; goMain opens the main screen only when it is true.
	 */
	private boolean isFromLaunch;
	/**
	 * Last module data from the presenter; it stays unchanged when a refresh delivers null.
	 */
	private VipCenterModules modules;
	private VipCenterAdapter vipCenterAdapter;
	/**
	 * Backing list of BannerAdapter; setBannersData replaces it with the presenter's list, or
	 * clears it when there are no banners.
	 */
	private List<VipBannerItem> bannerList = new ArrayList<>();
	private BannerAdapter adapter;
	/**
	 * Message code for one banner advance; it is scheduled every DELAY_TIME milliseconds while
	 * banners exist.
	 */
	private static final int REFRESH_TIME = 17;
	private static final int DELAY_TIME = 5000;
	/**
	 * Request code matched in onActivityResult for a result that carries extra VIP days.
	 */
	private static final int VIP_TASK_REQ = 0;
	private List<VipBannerItem> bannerItems;
	private UserInfo userInfoBean;
	private LoadingDialog loadingDialog;
	/**
	 * Shared by the banner timer and both countdown chains; removeMessage and onDestroy cancel
	 * what is still queued on it.
	 */
	private TimeHandler timeHandler;
	private List<Book> dbBookList = null;
	/**
	 * Countdown message codes: 18 for chains started from the module list, 19 for chains started
	 * by LimitFreeMsg events; both tick every DELAY_TIME_LIMIT_FREE milliseconds.
	 */
	private static final int REFRESH_TIME_LIMIT_FREE = 18;
	private static final int REFRESH_TIME_LIMIT_FREE_2 = 19;
	private static final int DELAY_TIME_LIMIT_FREE = 1000;
	// 弹框
	private ExpirationReminderDialog expirationReminderDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler must exist before EventBus registration and before presenter callbacks,
		// because both schedule messages on it.
		timeHandler = new TimeHandler(this);
		// Registration is needed for refreshLimitFreeTime to receive LimitFreeMsg events.
		EventBus.getDefault().register(this);

		Intent intent = getIntent();
		if (intent != null) {
			isFromLaunch = intent.getBooleanExtra("isFromLaunch", false);
		}

		// Each of the three requests is answered through onNoticePageRefresh, onGetBanners or
		// onGetVipPrice.
		if (mPresenter != null) {
			mPresenter.getVipCenterModules();
			mPresenter.getVipBanner();
			mPresenter.getVipPrices();
		}
	}

	@Override
	public int initView(Bundle savedInstanceState) {
		return R.layout.activity_vip_new_parent;
	}

	private void bindView() {
		themeBanner = findViewById(R.id.themeBanner);
		titleLeft = (TextView) findViewById(R.id.title_left);
		titleText = (TextView) findViewById(R.id.title_text);
		titleRight = (ImageButton) findViewById(R.id.title_right);
		layoutTitle = (LinearLayout) findViewById(R.id.layout_title);
		rvOuter = (XRecyclerView) findViewById(R.id.rv_outer);

		// The status-bar spacer is shown only above KitKat (API 19) and is removed from the layout
		// otherwise.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT) {
			themeBanner.setVisibility(View.VISIBLE);
		} else {
			themeBanner.setVisibility(View.GONE);
		}
		titleText.setText(getString(R.string.vip_info));

		// The adapter starts with whatever modules and books are held now, which may be null;
		// onNoticePageRefresh passes the loaded data in later through myNotify.
		vipCenterAdapter = new VipCenterAdapter(this, modules, mPresenter, dbBookList);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		rvOuter.setLayoutManager(layoutManager);

		// Pull-to-refresh and load-more are both turned off, so the list changes only when the
		// presenter calls back.
		rvOuter.setLoadingMoreEnabled(false);
		rvOuter.setPullRefreshEnabled(false);
		// The header is inflated against the content view only to get layout params; attachToRoot
		// is false because addHeaderView attaches it.
		View headview = LayoutInflater.from(this).inflate(R.layout.vip_header_parent, (ViewGroup) findViewById(
				android.R.id.content), false);
		rvOuter.addHeaderView(headview);
		rvOuter.setAdapter(vipCenterAdapter);
		titleLeft.setOnClickListener(this);

		// The header's views can be looked up only after it has been inflated, so this runs last.
		initHeaderView(headview);
	}


	private void initHeaderView(View view) {
		vpBannerList = (ViewPager) view.findViewById(R.id.bannerList);
		llBg = (LinearLayout) view.findViewById(R.id.llBg);
		framePage = (FrameLayout) view.findViewById(R.id.framePage);
		ivUserIcon = (ImageView) view.findViewById(R.id.iv_user_icon);
		tvNewVipTip = (TextView) view.findViewById(R.id.tv_new_vip_tip);
		btnBuyVip = (Button) view.findViewById(R.id.btn_buy_vip);
		rlNewUserSpan = (RelativeLayout) view.findViewById(R.id.rl_new_user_span);
		llTop1 = (LinearLayout) view.findViewById(R.id.ll_top_1);
		llTop2 = (LinearLayout) view.findViewById(R.id.ll_top_2);
		llTop3 = (LinearLayout) view.findViewById(R.id.ll_top_3);
		llTop4 = (LinearLayout) view.findViewById(R.id.ll_top_4);
		llMenu = (LinearLayout) view.findViewById(R.id.ll_menu);
		rlVipHeader = (RelativeLayout) view.findViewById(R.id.rl_vip_header);
		tvVipMsg = (TextView) view.findViewById(R.id.tv_vip_msg);
		tv_1_title = (TextView) view.findViewById(R.id.tv_1_title);

		llTop1.setOnClickListener(this);
		llTop2.setOnClickListener(this);
		llTop3.setOnClickListener(this);
		llTop4.setOnClickListener(this);
		btnBuyVip.setOnClickListener(this);

		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) vpBannerList.getLayoutParams();
		// The banner is the screen width less 60 dp, and its height keeps a 300:110 ratio; for
		// example, a width of 1020 px gives 1020 * 110 / 300 = 374 px with integer division.
		lp.width = DensityUtil.getScreenWidth(this) - DensityUtil.dip2px(this, 60.0F);
		lp.height = lp.width * 110 / 300;
		adapter = new BannerAdapter(this);
		vpBannerList.setAdapter(adapter);
		// Two offscreen pages on each side stay built, so the neighbours beside the current banner
		// already exist when the zoom transformer scales them.
		vpBannerList.setOffscreenPageLimit(2);
		vpBannerList.setPageMargin(DensityUtil.dip2px(this, 1.0F));
		vpBannerList.setPageTransformer(true, new ZoomOutPageTransformer());
		// Touches on the frame around the pager are forwarded to it, so a swipe in the margin next
		// to the banner still moves the carousel.
		framePage.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return vpBannerList.dispatchTouchEvent(event);
			}
		});
	}

	private void bindData() {
		// Avatar choice: a logged-in user with a stored image path gets that image; an empty path,
		// the literal text "null", or the markers "register" and "login" fall back to the default
		// head, as does a guest. Every image is cropped to a circle.
		isLogin = MethodUtil.getInstance().isUserLogin(this);
		if (isLogin) {
			String imgPath = MXRDBManager.getInstance(this).getLoginUserImgPath();
			if (!TextUtils.isEmpty(imgPath) && !"null".equals(imgPath)) {
				// 登录用户跟游客共用一张图片
				if (imgPath.equals("register") || imgPath.equals("login")) {
					// Loads here use the application context, so the pauseRequests and
					// resumeRequests calls in onPause and onResume do not affect them.
					Glide.with(getApplicationContext()).load(R.drawable.head_default_new).apply(RequestOptions.bitmapTransform(new
							CircleCrop()
									)).
							into(ivUserIcon);
				} else {
					Glide.with(getApplicationContext()).load(imgPath).apply(RequestOptions.bitmapTransform(new CircleCrop())).into
							(ivUserIcon);
				}
			} else {
				Glide.with(getApplicationContext()).load(R.drawable.head_default_new).apply(RequestOptions.bitmapTransform(new
						CircleCrop())).into(ivUserIcon);
			}
		} else {
			Glide.with(getApplicationContext()).load(R.drawable.head_default_new).apply(RequestOptions.bitmapTransform(new
					CircleCrop())).into(ivUserIcon);
		}
	}

	@Override
	public void initData(@Nullable Bundle savedInstanceState) {
		bindView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is refreshed before user info is requested, so setUserInfoData reads the
		// current VIP state when the answer arrives.
		isVip = UserCacheManage.get().getVipFlag();
		if (mPresenter != null) {
			mPresenter.getUserInfo();
		}
		// This undoes the pause in onPause for requests bound to this activity.
		Glide.with(this).resumeRequests();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Glide.with(this).pauseRequests();
	}

	@NonNull
	@Override
	public VipNewPresenter obtainPresenter() {
		return new VipNewPresenter(context, this);
	}

	@Override
	public void showLoading() {
		// One dialog instance is created lazily and reused; the isAdded check stops a second show
		// while it is already attached.
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.newInstance();
		}
		if (!loadingDialog.isAdded()) {
			loadingDialog.show(this);
		}
	}

	@Override
	public void dismissLoading() {
		if (loadingDialog != null && loadingDialog.getShowsDialog()) {
			loadingDialog.dismissAllowingStateLoss();
		}
	}

	@Override
	public void showNoNetwork() {
		// With no network there is nothing more to wait for, so only the loading dialog is closed.
		dismissLoading();
	}

	@Override
	public void onNoticePageRefresh(VipCenterModules modules, List<Book> dbBookList) {
		// A null result is ignored and the previous modules stay on screen; this needs bindView to
		// have created vipCenterAdapter already.
		if (modules != null) {
			this.dbBookList = dbBookList;
			this.modules = modules;
			vipCenterAdapter.myNotify(this.modules, this.dbBookList);

			List<VipCenterList> vipCenterLists = this.modules.getList();
			if (vipCenterLists != null && vipCenterLists.size() > 0) {
				for (VipCenterList centerList : vipCenterLists) {
					// module type 6: limited-time free module with a countdown
					if (centerList != null && centerList.getModuleType() == 6) {
						String timeString = centerList.getRemainTime();
						// The remaining time is in milliseconds, since each 1000 ms tick subtracts
						// 1000. An empty string or one that will not parse becomes 0, and no
						// countdown starts for it.
						if (timeString != null && !"".equals(timeString)) {
							long time;
							try {
								time = Long.parseLong(timeString);
							} catch (Exception e) {
								e.printStackTrace();
								time = 0L;
							}
							// Each qualifying module gets its own LimitFreeMsg; that object is
							// passed on with every tick and holds the decreasing remaining time.
							if (time > 0) {
								LimitFreeMsg limitFreeMsg = new LimitFreeMsg();
								limitFreeMsg.time_remaining = time;
								timeHandler.sendMessageDelayed(timeHandler.obtainMessage(REFRESH_TIME_LIMIT_FREE,
										limitFreeMsg), DELAY_TIME_LIMIT_FREE);
							}
						}
					}
				}
			}
		}
	}


	@Override
	public void onUserinfo(UserInfo userinfo) {
		if (userinfo != null) {
			userInfoBean = userinfo;
			// The recharge flag is cached first, and bindData then refreshes isLogin;
			// setUserInfoData reads isLogin, so this order must hold.
			UserCacheManage.get().setIsRechargeVip(userinfo.getIsRechargeVip());
			bindData();
			setUserInfoData(userinfo);
		}
	}

	@Override
	public void onGetBanners(List<VipBannerItem> banners) {
		bannerItems = banners;
		// An empty or null list changes nothing and starts no rotation; with banners, the first
		// advance comes five seconds later.
		if (bannerItems != null && bannerItems.size() > 0) {
			setBannersData(bannerItems);
			timeHandler.sendEmptyMessageDelayed(REFRESH_TIME, DELAY_TIME);
		}
	}

	@Override
	public void onConponDetail(VipWelfareItem vipWelfareItem) {
		if (vipWelfareItem != null) {
			// The welfare item is passed whole as the "model" extra to the coupon screen.
			startActivity(new Intent(this, VipConponActivity.class).putExtra("model", vipWelfareItem));
		}
	}

	private String formatDate(Date date, String pattern) {
		// A null date gives an empty string; a new formatter is built for each call and uses the
		// default locale.
		if (date == null)
			return "";
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		return format.format(date);
	}

	// 数据加载完调用
	@Override
	public void onGetVipPrice(List<VipPrice> vipPrices) {
		Log.i("switchBanner", "----onGetVipPrice---");
		if (vipPrices != null && vipPrices.size() > 0) {
			// Only the first price is checked. The reminder appears at most once per user per
			// calendar day: the key ends with the user id, and the stored "yyyy-MM-dd" text is
			// compared with today's.
			VipPrice vipPrice = vipPrices.get(0);
			if (vipPrice != null && vipPrice.getPresentDays() > 0) {
				int userId = UserCacheManage.get().getUserId();
				String currentDate = PreferenceKit.getString(this, "isShowVipReminderDay" + userId, "");
				String nowDate = formatDate(new Date(), "yyyy-MM-dd");
				if (!currentDate.equals(nowDate)) {
					expirationReminderDialog = new ExpirationReminderDialog(this, vipPrices);
					expirationReminderDialog.show();
					expirationReminderDialog.setClickListener(new ExpirationReminderDialog.ClickListenerInterface() {

						@Override
						public void doIntent(VipPrice vipPrice) {
							// Going to purchase requires login; otherwise showLoginDialog shows
							// the prompt and nothing else happens. The chosen price is sent as
							// JSON with request code 101.
							if (showLoginDialog()) {
								ARouter.getInstance().build("/userinfo/VipRechargeActivity").withString("vipContent",
										new Gson().toJson(vipPrice)).navigation(VipNewActivity.this, 101);
							}
						}

						@Override
						public void doClose() {
							expirationReminderDialog.dismiss();
						}
					});
					// Today's date is saved right after showing, so the reminder counts as shown
					// whatever the user then does.
					PreferenceKit.putString(this, "isShowVipReminderDay" + userId, nowDate);
				}
			}
		}
	}

	/**
	 * 提示登录dialog
	 */
	public boolean showLoginDialog() {
		// The method returns at once: true when logged in, and false after showing a
		// non-cancelable prompt, without waiting for the user's choice.
		if (!MethodUtil.getInstance().isUserLogin(this)) {
			MaterialDialog materialDialog = MaterialDialogUtil.getDialogCtrlView(VipNewActivity.this);
			materialDialog.setCancelable(false);
			materialDialog.setContent(R.string.please_login);
			materialDialog.setActionButton(DialogAction.POSITIVE, R.string.confirm_message);
			materialDialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Both buttons ignore a tap that MoreClickPreventUtil reports as a double
					// click.
					if (MoreClickPreventUtil.isDoubleClick()) {
						return;
					}
					goLoginActivity();
					materialDialog.dismiss();
				}
			});
			materialDialog.setActionButton(DialogAction.NEGATIVE, R.string.cancel_message);
			materialDialog.getActionButton(DialogAction.NEGATIVE).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (MoreClickPreventUtil.isDoubleClick()) {
						return;
					}
					materialDialog.dismiss();
				}
			});
			materialDialog.show();
			return false;
		}
		return true;
	}

	private void goLoginActivity() {
		// The login screen opens for a result with request code 100 and type 3.
		ARouter.getInstance().build("/oldApp/MobileQuickLoginActivity").withInt("type", 3).navigation(this, 100);
	}

	public void setUserInfoData(UserInfo userinfoBean) {
		if (userinfoBean == null) {
			return;
		}
		// Header text cases: a logged-out user sees the login prompt; a member sees the expiry
		// date and re-buy; a non-member who has never recharged (flag 0) sees the first-purchase
		// offer; other non-members see the expired text. A member with flag 0 also gets the
		// first-purchase discount text.
		if (isLogin) {
			if (isVip == 1) {
				String date = userinfoBean.getEndDate();
				if (!TextUtils.isEmpty(date)) {
					// Keeps the text before the first space, which is the date part of a
					// "yyyy-MM-dd HH:mm:ss" value like the one onActivityResult parses.
					int n = date.indexOf(" ");
					date = date.substring(0, n);
					tvNewVipTip.setText(date + VipNewActivity.this.getString(R.string.vip_expire_txt));
					tvNewVipTip.setTextColor(VipNewActivity.this.getResources().getColor(R.color.color_vip_center_tip));
				}
				tvVipMsg.setText("");
				tv_1_title.setText(R.string.vip_my_vip);
				btnBuyVip.setText(VipNewActivity.this.getString(R.string.vip_re_buy));
				if (userinfoBean.getIsRechargeVip() == 0) {
					// 新用户
					tvVipMsg.setText(userinfoBean.getFirstVipDiscountText());
					tv_1_title.setText(R.string.vip_new_vip_enjoy);
				}
			} else {
				if (userinfoBean.getIsRechargeVip() == 0) {
					//new user
					// 新用户
					tvVipMsg.setText(userinfoBean.getFirstVipDiscountText());
					tv_1_title.setText(R.string.vip_new_vip_enjoy);
					tvNewVipTip.setText(R.string.vip_buy_vip_tip);
					tvNewVipTip.setTextColor(VipNewActivity.this.getResources().getColor(R.color.color_vip_center_tip));
					btnBuyVip.setText(VipNewActivity.this.getString(R.string.vip_buy_now));
				} else {
					tvVipMsg.setText(R.string.vip_rebuy_vip_tip);
					tv_1_title.setText(R.string.vip_my_vip);
					tvNewVipTip.setText(R.string.vip_expire);
					tvNewVipTip.setTextColor(VipNewActivity.this.getResources().getColor(R.color.gray_color_666666));
					btnBuyVip.setText(VipNewActivity.this.getString(R.string.vip_re_buy));
				}
			}
		} else {
			// no login
			tvNewVipTip.setText(R.string.vip_not_login);
			tvNewVipTip.setTextColor(VipNewActivity.this.getResources().getColor(R.color.color_vip_center_tip));
			btnBuyVip.setText(R.string.vip_login_now);
			tvVipMsg.setText(userinfoBean.getFirstVipDiscountText());
			tv_1_title.setText(R.string.vip_new_vip_enjoy);
		}
	}

	public void setBannersData(List<VipBannerItem> bannerItems) {
		if (bannerItems != null && bannerItems.size() > 0) {
			// With banners, the static background is hidden and the pager frame is shown.
			llBg.setVisibility(View.GONE);
			framePage.setVisibility(View.VISIBLE);
			bannerList = bannerItems;
			adapter.notifyDataSetChanged();
			// Starting at size * 1000 leaves room to swipe backwards; with 3 banners the pager
			// opens at 3000, and 3000 % 3 = 0 shows the first banner.
			vpBannerList.setCurrentItem(bannerList.size() * 1000, false);
		} else {
			// With no banners, the pager frame is hidden in favour of the background, and getCount
			// drops to 0 after the notify.
			llBg.setVisibility(View.VISIBLE);
			framePage.setVisibility(View.GONE);
			bannerList.clear();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View view) {
		// A tap inside the double-click window is dropped for every view this listener handles.
		if (MoreClickPreventUtil.isDoubleClick()) {
			return;
		}
		if (view.getId() == R.id.floorMore) {
			ARouter.getInstance().build("/oldApp/VipRecommendActivity").navigation();
		} else if (view.getId() == R.id.ll_top_1) {
			// Menu taps wait for user info, because the route depends on the recharge flag.
			if (userInfoBean == null)
				return;
			// A user who has never recharged goes to the packages with select_min set; members go
			// to their VIP page, and other users go to the plain package list.
			if (userInfoBean.getIsRechargeVip() == 0) {
				MobclickAgent.onEvent(VipNewActivity.this, "x_arkw_vip_xkzx");
				// new user
				Intent intent = new Intent(this, VipPackageActivity.class);
				intent.putExtra("select_min", true);
				startActivity(intent);
			} else {
				if (isVip == 1) {
					ARouter.getInstance().build("/userinfo/MyVipActivity").navigation();
				} else {
					startActivity(new Intent(this, VipPackageActivity.class));
				}
			}
		} else if (view.getId() == R.id.ll_top_2) {
			ARouter.getInstance().build("/oldApp/LimitedTimeFreeActivity").navigation();
		} else if (view.getId() == R.id.ll_top_3) {
			MobclickAgent.onEvent(VipNewActivity.this, "x_arkw_vip_hyrw");
			startActivity(new Intent(this, VipTaskActivity.class));
		} else if (view.getId() == R.id.ll_top_4) {
			MobclickAgent.onEvent(this, "x_arkw_vip_hyfl");
			startActivity(new Intent(this, VipWelfareActivity.class));
		} else if (view.getId() == R.id.btn_buy_vip) {
			MobclickAgent.onEvent(this, "x_arkw_vip_kthydb");
			// Buying requires login; a guest is sent to the login screen instead.
			if (isLogin) {
				startActivity(new Intent(this, VipPackageActivity.class));
			} else {
				goLoginActivity();
			}
		} else if (view.getId() == R.id.title_left) {
			// Same sequence as the back key: stop the timers, maybe open the main screen, then
			// finish.
			removeMessage();
			goMain();
			finish();
		}
	}

	private void goMain() {
		// Only a screen opened with isFromLaunch set opens the main screen on its way out.
		if (isFromLaunch) {
			startActivity(new Intent(this, MainManageActivity.class));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On an OK result for VIP_TASK_REQ, the cached end date is moved forward by vip_day days,
		// and the header text is rewritten without reloading user info.
		if (requestCode == VIP_TASK_REQ && resultCode == Activity.RESULT_OK) {
			if (data == null) {
				return;
			}
			int vip_day = data.getIntExtra("vip_day", 0);
			if (userInfoBean != null) {
				String date = userInfoBean.getEndDate();
				if (date == null) {
					return;
				}
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				try {
					Date endDate = format.parse(date);
					if (endDate != null) {
						long endDateLong = 0;
						endDateLong = endDate.getTime();
						// The 24L makes the product a long, so large day counts do not overflow
						// int; for example, 7 days adds 7 * 86,400,000 = 604,800,000 ms.
						long newEndDate = endDateLong + vip_day * 24L * 60 * 60 *
								1000;
						endDate = new Date(newEndDate);
						date = format.format(endDate);
						// The cached bean keeps the extended date, so a later setUserInfoData call
						// on this bean would show it.
						userInfoBean.setEndDate(date);
						int n = date.indexOf(" ");
						date = date.substring(0, n);
						tvNewVipTip.setText(date + VipNewActivity.this.getString(R.string.vip_expire_txt));
						tvNewVipTip.setTextColor(VipNewActivity.this.getResources().getColor(R.color.color_vip_center_tip));
					}

				} catch (ParseException e) {
					// An end date that fails to parse leaves both the header and the cached date
					// unchanged.
					e.printStackTrace();
				}
			}
		}
	}

	private class BannerAdapter extends PagerAdapter {

		private Context context;

		public BannerAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			// An empty list reports 0 pages; any banners give Integer.MAX_VALUE pages, which
			// instantiateItem maps back onto the list by modulo.
			return bannerList.size() < 1 ? bannerList.size() : Integer.MAX_VALUE;
		}

		@Override
		public Object instantiateItem(@NonNull ViewGroup container, int position) {
			RoundedImageView img;
			// The container's child at this index is reused when one exists; otherwise a rounded,
			// full-size image view is created and added.
			if (container.getChildAt(position) == null) {
				img = new RoundedImageView(context);
				img.setScaleType(ImageView.ScaleType.FIT_XY);
				img.setCornerRadius(DensityUtil.dip2px(context, 3.0F));
				img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
						.MATCH_PARENT));
				container.addView(img);
			} else {
				img = (RoundedImageView) container.getChildAt(position);
			}

			// For example, with 4 banners position 4005 shows item 4005 % 4 = 1.
			final VipBannerItem vipBannerItem = bannerList.get(position % bannerList.size());
			String url = vipBannerItem.getImageUrl();
			LoadImageHelper.loadURLImage(img, url, 0);
			// The banner item is attached to the image view along with the click handler below.
			img.setFLAG(vipBannerItem);
			img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (MoreClickPreventUtil.isDoubleClick()) {
						return;
					}
					String value = vipBannerItem.getContent();
					MobclickAgent.onEvent(context, "x_arkw_vip_banner");
					// Type 1 opens a book by GUID when content is non-empty; type 2 parses content
					// as a tag id for a book list; type 3 treats content as a URL; other types do
					// nothing.
					switch (vipBannerItem.getType()) {
						case 1:
							if (!TextUtils.isEmpty(value)) {
								ARouter.getInstance().build("/oldApp/BookDetailActivity").withString("bookGUID", value).withInt
										("download_source_type", 11).navigation();
							}
							break;
						case 2:
							ARouter.getInstance().build("/oldApp/BooksActivity").withInt("tagId", Integer
									.parseInt(value)).withInt("download_source_type", 6).withString("laypertype", "one_layer").navigation();
							break;
						case 3:
							// The URL gets version and type parameters, then the user id, before
							// any routing.
							String url = UrlHelper.addVersionAndType(context, value);
							url = UrlHelper.addUserId(context, url);
							String msgId = "'";
							try {
								// The message id is the "para=" value up to the next '&', or to
								// the end of the URL, passed through Cryption.decryption. Without
								// that parameter the id is "-1", and a decryption failure leaves
								// the initial value.
								if (url.contains("para=")) {
									// 取到para
									String mid = url.substring(url.indexOf("para=") + 5);
									// 判断以后是不是还有别的参数
									int n = mid.indexOf("&");
									msgId = Cryption.decryption((n == -1) ? mid : (mid.substring
											(0, n)));
								} else {
									msgId = "-1";
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							// URLs for the coupon center path open in the dedicated coupon web
							// screen; all others open the message content page.
							if (url.contains("/vue/#/coupons/center")) {
								ARouter.getInstance().build("/oldApp/X5WebCouponCenterActivity").withString("MessageUrl",
										url).navigation();

							} else {
								ARouter.getInstance().build("/oldApp/MessagePushContentActivity").withInt("mCurrentPage",
										4).withString(
										"mTitleName",
										"详情").withString("comeFrom", "just_url").withString("mMsgId", msgId).withString("MessageUrl",
										url).navigation();
							}
							break;
						default:
							break;
					}
				}
			});

			return img;
		}

		@Override
		public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(@NonNull Object object) {
			// Returning POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged,
			// so a replaced banner list appears.
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
			return view == object;
		}
	}

	protected class ZoomOutPageTransformer implements ViewPager.PageTransformer {
		private static final float MIN_SCALE = 0.90f;
		private static final float MAX_SCALE = 1.0f;

		@Override
		public void transformPage(View view, float position) {
			if (position >= -1 && position <= 1) {
				// Scale falls linearly from 1.0 at the centre to 0.9 one page away: position 0
				// gives 1.0, ±0.5 gives 0.95, and anything at ±1 or beyond stays at 0.9.
				float scale = MIN_SCALE + (1 - Math.abs(position)) * (MAX_SCALE - MIN_SCALE);
				view.setScaleX(scale);
				view.setScaleY(scale);
			} else {
				view.setScaleX(MIN_SCALE);
				view.setScaleY(MIN_SCALE);
			}
		}
	}

	public void switchBanner() {
		// Advances one page with animation; the large page count and modulo mapping keep this from
		// running out in practice.
		vpBannerList.setCurrentItem(vpBannerList.getCurrentItem() + 1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Banner rotation and countdowns end with the screen, however it is closed.
		timeHandler.removeCallbacksAndMessages(null);
		// The check avoids unregistering twice.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	private void removeMessage() {
		timeHandler.removeMessages(REFRESH_TIME);
		timeHandler.removeMessages(REFRESH_TIME_LIMIT_FREE);
		timeHandler.removeMessages(REFRESH_TIME_LIMIT_FREE_2);
		// Other EventBus subscribers learn that the user is leaving this screen by the back route.
		EventBus.getDefault().post(new LimitFreeBackMsg());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			removeMessage();
			goMain();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	public void refreshTime() {
		// Clearing any queued advance first keeps a single rotation chain, even when refreshTime
		// is reached more than once.
		timeHandler.removeMessages(REFRESH_TIME);
		switchBanner();
		timeHandler.sendEmptyMessageDelayed(REFRESH_TIME, DELAY_TIME);
	}

	/**
	 * Each tick cancels queued ticks of its own code (the per-second path also clears code 18),
	 * shows the time and subtracts a second, then requeues the same message object while the
	 * remaining time is at least 0. For example, 2000 ms shows and becomes 1000, then 0; the next
	 * tick takes cal's end branch.
	 */
	public void calLimitFreeTime(LimitFreeMsg msg, boolean isSecond) {
		if (isSecond) {//每秒刷新
			timeHandler.removeMessages(REFRESH_TIME_LIMIT_FREE);
			timeHandler.removeMessages(REFRESH_TIME_LIMIT_FREE_2);
			cal(msg);
			if (msg.time_remaining >= 0) {
				timeHandler.sendMessageDelayed(timeHandler.obtainMessage(REFRESH_TIME_LIMIT_FREE_2, msg), DELAY_TIME_LIMIT_FREE);
			} else {
				timeHandler.removeMessages(REFRESH_TIME_LIMIT_FREE_2);
			}
		} else {//接口刷新
			timeHandler.removeMessages(REFRESH_TIME_LIMIT_FREE);
			cal(msg);
			if (msg.time_remaining >= 0) {
				timeHandler.sendMessageDelayed(timeHandler.obtainMessage(REFRESH_TIME_LIMIT_FREE, msg), DELAY_TIME_LIMIT_FREE);
			} else {
				timeHandler.removeMessages(REFRESH_TIME_LIMIT_FREE);
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void refreshLimitFreeTime(LimitFreeMsg msg) {
		// The event's message object is ticked as a code-19 chain starting one second later, on
		// the main thread.
		timeHandler.sendMessageDelayed(timeHandler.obtainMessage(REFRESH_TIME_LIMIT_FREE_2, msg), DELAY_TIME_LIMIT_FREE);
	}

	private void cal(LimitFreeMsg msg) {
		if (msg != null) {
			if (msg.time_remaining > 0) {
				// formatTime2 gives four strings: day, hour, minute and second. Each goes to its
				// view only when that view is set.
				String time[] = DateUtil.formatTime2(msg.time_remaining);
				if (msg.tvDay != null) {
					msg.tvDay.setText(time[0]);
				}
				if (msg.tvH != null) {
					msg.tvH.setText(time[1]);
				}
				if (msg.tvM != null) {
					msg.tvM.setText(time[2]);
				}
				if (msg.tvS != null) {
					msg.tvS.setText(time[3]);
				}
				msg.time_remaining -= 1000;
			} else {
				// At zero or below, the remaining time is marked -1, both countdown codes are
				// cancelled, and LimitFreeEndMsg is posted once for this tick.
				msg.time_remaining = -1L;
				timeHandler.removeMessages(REFRESH_TIME_LIMIT_FREE);
				timeHandler.removeMessages(REFRESH_TIME_LIMIT_FREE_2);
				EventBus.getDefault().post(new LimitFreeEndMsg());
			}
		}
	}

	private class TimeHandler extends Handler {
		/**
		 * The handler reaches the activity through this weak reference; once it is cleared,
		 * incoming messages are ignored.
		 */
		private WeakReference<VipNewActivity> weakReference;

		public TimeHandler(VipNewActivity vipNewActivity) {
			weakReference = new WeakReference<>(vipNewActivity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (weakReference != null && weakReference.get() != null) {
				switch (msg.what) {
					case REFRESH_TIME:
						weakReference.get().refreshTime();
						break;
					case REFRESH_TIME_LIMIT_FREE:
						// Both countdown codes carry the LimitFreeMsg that was queued with them;
						// the code decides which chain calLimitFreeTime continues.
						LimitFreeMsg finishTime = (LimitFreeMsg) msg.obj;
						weakReference.get().calLimitFreeTime(finishTime, false);
						break;
					case REFRESH_TIME_LIMIT_FREE_2:
						LimitFreeMsg finishTime2 = (LimitFreeMsg) msg.obj;
						weakReference.get().calLimitFreeTime(finishTime2, true);
						break;
				}
			}
		}
	}
}
