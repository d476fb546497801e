/*
 * Shows the logged-in user's battle record, medal rating, two featured quiz categories and a grid
 * of the remaining categories. On creation it fills the views from a file cache of categories. It
 * then requests the banner stats and a fresh category list over Volley, and each response body is
 * decrypted and parsed before it updates the views. Taps open a PK search, a quiz list for either
 * featured category, or the medal screen. Sharing runs as a chain: a delayed snapshot of one
 * layout is written to a file, GET_DREAM sets a QR code and snapshots a second layout, and
 * GET_SCREEN_HOT hides the progress bar and hands a StoreBook to ShareUtil.
 */
package com.syviria.oldapp.dreambook.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.common.utils.OneMinuteUtil.ClickEventModel;
import com.syviria.common.utils.OneMinuteUtil.PageEventModel;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.adapter.BrainHomeCatAdapter;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.PicassoManager;
import com.syviria.oldapp.dreambook.model.BrainHomeCat;
import com.syviria.oldapp.dreambook.model.BrainHomeInfo;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.FileKit;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.MxrSafeHandler;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.util.share.ShareUtil;
import com.syviria.oldapp.dreambook.view.widget.CircleImageView;
import com.syviria.react.QaListActivity;
import com.syviria.report.util.OneMinuteUtil.OneMinuteBehaviorManager;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements MxrSafeHandler.HandlerUser so messages sent through mxrSafeHandler arrive in
 * handleMessage; the route path lets ARouter open this screen by path.
 */
@Deprecated
@Route(path = "/oldApp/BrainWarActivity")
public class BrainWarActivity extends ToolbarActivity implements View.OnClickListener, MxrSafeHandler.HandlerUser {

	/**
	 * Message codes of the share chain: GET_DREAM is sent after the first snapshot is written,
	 * GET_SCREEN_HOT after the second one.
	 */
	private static final int GET_SCREEN_HOT = 3;
	private static final int GET_DREAM = 4;
	private static final String dreamPic = "examDream";

	private XRecyclerView recyclerView;
	private BrainHomeCatAdapter adapter;
	/**
	 * Full category list with the two featured entries still at indices 0 and 1, which onClick
	 * reads; the adapter gets a separate list without them.
	 */
	private List<BrainHomeCat> brainCatList = new ArrayList<>();
	private RelativeLayout pkLayout;

	/**
	 * Stays null until a banner response parses; while it is null, taps on the medal layout do
	 * nothing.
	 */
	private BrainHomeInfo brainHomeInfo;
	private MaterialProgressBar materialProgressBar;

	//top里面的元素
	private LinearLayout topView;
	private ImageView headImg;
	private TextView nameView;
	private TextView scoreView;
	private RatingBar scoreRating;

	private ImageView cover1;
	private ImageView cover2;
	private BrainHomeCat cat1;
	private BrainHomeCat cat2;

	private ImageView shareView;

	/**
	 * Set to null in onDestroy, which is how the delayed capture in handleMessage knows the screen
	 * is gone.
	 */
	private MxrSafeHandler mxrSafeHandler;

	private StoreBook mStoreBook;
	private int mUserID;
	private LinearLayout medalView;

	private LinearLayout screenLayout;
	private LinearLayout screenDreamLayout;
	private ImageView screenHeadImg;
	private TextView screenName;
	private TextView screenWin;
	private TextView screenDraw;
	private TextView screenLose;
	private ImageView screenMetalImg;
	private TextView screenMetalNum;
	private ImageView shareQrcode;

	/**
	 * startTime, pageEventModel and clickarray are reset in every onResume and passed to the
	 * behaviour manager in onStop, so each visible stretch is reported separately.
	 */
	private long startTime = 0;
	private PageEventModel pageEventModel;
	private ArrayList<ClickEventModel> clickarray;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brain_war);
		mxrSafeHandler = new MxrSafeHandler(this);
		mStoreBook = new StoreBook();
		// The login user id is read from the local database.
		mUserID = MXRDBManager.getInstance(this).getLoginUserID();
		initView();
	}

	private void initView() {
		recyclerView = (XRecyclerView) findViewById(R.id.brain_war_recyclerView);
		// Pull-to-refresh and load-more are off, so the grid is filled only by the cache read and
		// the single list request.
		recyclerView.setPullRefreshEnabled(false);
		recyclerView.setLoadingMoreEnabled(false);
		// Two category cards per row below the header.
		GridLayoutManager manager = new GridLayoutManager(this, 2);
		recyclerView.setLayoutManager(manager);
		//设置top部分的数据
		View headView = LayoutInflater.from(this).inflate(R.layout.activity_brain_war_head, null, false);
		// The header is inflated with no parent and attached by addHeaderView below, so it scrolls
		// together with the grid.
		topView = (LinearLayout) headView.findViewById(R.id.brain_war_top_banner);
		headImg = (ImageView) headView.findViewById(R.id.war_top_head);
		nameView = (TextView) headView.findViewById(R.id.war_top_name);
		scoreView = (TextView) headView.findViewById(R.id.war_top_score_text);
		medalView = (LinearLayout) headView.findViewById(R.id.medal_layout);
		scoreRating = (RatingBar) headView.findViewById(R.id.medal_rating);
		pkLayout = (RelativeLayout) headView.findViewById(R.id.random_pk_layout);
		cover1 =(ImageView)headView.findViewById(R.id.brain_home_cover_head1);
		cover2 = (ImageView)headView.findViewById(R.id.brain_home_cover_head2);

		recyclerView.addHeaderView(headView);
		materialProgressBar = (MaterialProgressBar) findViewById(R.id.exam_home_progressBar);
		//分享部分
		shareView = (ImageView) findViewById(R.id.iv_head_share);

		// These share-card views come from the activity layout, not the header; they are only
		// snapshot sources for sharing.
		screenLayout = (LinearLayout) findViewById(R.id.screen_layout);
		screenDreamLayout = (LinearLayout) findViewById(R.id.screen_layout_dream);
		screenHeadImg = (ImageView) findViewById(R.id.screen_head_image);
		screenName = (TextView) findViewById(R.id.screen_head_name);
		screenWin = (TextView) findViewById(R.id.screen_win);
		screenDraw = (TextView) findViewById(R.id.screen_draw);
		screenLose = (TextView) findViewById(R.id.screen_lose);
		screenMetalImg = (ImageView) findViewById(R.id.screen_metal_img);
		screenMetalNum = (TextView) findViewById(R.id.screen_metal_num);
		shareQrcode = (ImageView) findViewById(R.id.iv_share_qrcode);

		shareView.setOnClickListener(this);
		pkLayout.setOnClickListener(this);
		cover1.setOnClickListener(this);
		cover2.setOnClickListener(this);
		medalView.setOnClickListener(this);
		adapter = new BrainHomeCatAdapter(this);
		recyclerView.setAdapter(adapter);

		//cache数据
		List<BrainHomeCat> modelList = (List<BrainHomeCat>) FileKit.getObject(this, ".brain_cat_list");
		// More than two entries are needed: two for the covers and at least one for the grid. A
		// cached list of exactly two is ignored. With five cached entries, entries 0 and 1 fill
		// cover1 and cover2 and the adapter gets the other three.
		if (modelList != null && modelList.size() > 2) {
			// Copied before the removals below, so brainCatList keeps the featured entries.
			brainCatList = new ArrayList<>();
			brainCatList.addAll(modelList);
			cat1 = modelList.get(0);
			cat2 = modelList.get(1);
			//picasso
			if(!TextUtils.isEmpty(cat1.pic)) {
				PicassoManager.getInstance().displayBookIcon(cat1.pic,cover1);
			}
			if(!TextUtils.isEmpty(cat2.pic)){
				PicassoManager.getInstance().displayBookIcon(cat2.pic,cover2);
			}
			// remove(0) twice drops the original entries 0 and 1, because the second call removes
			// what had shifted into index 0.
			modelList.remove(0);
			modelList.remove(0);

			adapter.setCatList(modelList);
			adapter.notifyDataSetChanged();
		}
		// Cached categories are already on screen; the two requests that follow may replace the
		// banner stats and the category list.
		initUserInfo();
		getBannerData();
		getListData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		initStartTimeData();
		// When the preference flag is set, it is cleared before the banner is requested again, so
		// one set flag causes only one refresh.
		boolean needRefresh = PreferenceKit.getBoolean(this, ".brain_refresh", false);
		if (needRefresh) {
			PreferenceKit.putBoolean(this, ".brain_refresh", false);
			getBannerData();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// pageEventModel was created in onResume, which always runs before onStop.
		saveOneMinuteUserData();
	}

	private void initStartTimeData() {
		//记录打开页面时间
		startTime = System.currentTimeMillis();
		//初始化
		pageEventModel = new PageEventModel();
		clickarray = new ArrayList<ClickEventModel>();
	}


	private void saveOneMinuteUserData() {
		pageEventModel.setName("BrainWarActivity");
		OneMinuteBehaviorManager.getInstance().addPageEventModel(
				startTime, pageEventModel, clickarray);
	}

	@Override
	public void onClick(View v) {
		// A second tap that comes too soon after the last one is ignored.
		if(MoreClickPreventUtil.isDoubleClick()){
			return;
		}

		if(v == null)
			return;
		int viewId = v.getId();
		if (viewId == R.id.iv_head_share) {
			// The progress bar is shown first. The main-thread capture runs half a second later,
			// and the bar stays visible until GET_SCREEN_HOT or until the first snapshot fails.
			materialProgressBar.setVisibility(View.VISIBLE);
			// This Handler is bound to the main looper, so the capture runs on the UI thread.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					screenshotForOut();
				}
			}, 500);
		} else if (viewId == R.id.random_pk_layout) {
			DataStatistics.getInstance(this).testPkBtn();
			Intent intent = new Intent(this, PKSearchActivity.class);
			startActivity(intent);
		} else if (viewId == R.id.brain_home_cover_head1) {
			// The same more-than-two rule as when the list is filled. Before any data arrives the
			// list is empty, so the tap does nothing.
			if (brainCatList != null && brainCatList.size() > 2) {
				Intent brainCatIntent1 = new Intent(this, QaListActivity.class);
				brainCatIntent1.putExtra(".qa_cat_id", brainCatList.get(0).classifyId);
				brainCatIntent1.putExtra(".qa_cat_name", brainCatList.get(0).name);
				startActivity(brainCatIntent1);
			}
		} else if (viewId == R.id.brain_home_cover_head2) {
			if (brainCatList != null && brainCatList.size() > 2) {
				Intent brainCatIntent2 = new Intent(this, QaListActivity.class);
				brainCatIntent2.putExtra(".qa_cat_id", brainCatList.get(1).classifyId);
				brainCatIntent2.putExtra(".qa_cat_name", brainCatList.get(1).name);
				startActivity(brainCatIntent2);
			}
		} else if (viewId == R.id.medal_layout) {
			// The medal count is passed on; BrainWarMedalActivity reads it under the same key.
			if (brainHomeInfo != null) {
				Intent medalIntent = new Intent(this, BrainWarMedalActivity.class);
				medalIntent.putExtra(".metal_count", brainHomeInfo.medalCount);
				startActivity(medalIntent);
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (null != mxrSafeHandler) {
			// Drops pending GET_DREAM or GET_SCREEN_HOT messages. The null also stops a delayed
			// capture that is already scheduled.
			mxrSafeHandler.removeCallbacksAndMessages(null);
			mxrSafeHandler = null;
		}

		super.onDestroy();
	}


	private void initUserInfo() {
		// With no stored user, the name and avatar keep their layout defaults.
		User tempUser = MXRDBManager.getInstance(this).getUserIfExist();
		if (tempUser != null) {
			String userName = tempUser.getName();
			nameView.setText(userName);
			screenName.setText(userName);
			String imgPath = tempUser.getImagePath();

			((CircleImageView)headImg).setVip(UserCacheManage.get().getVipFlag());
			if (!TextUtils.isEmpty(imgPath)) {
				// The values "register" and "login" are not loadable paths and get the default
				// avatar.
				if (imgPath.equals("register")|| imgPath.equals("login")) {
					headImg.setImageResource(R.drawable.head_default_new);
				}else {
					// Picasso shows the default avatar while loading and also when the load fails.
					Picasso.with(this).load(imgPath).placeholder(R.drawable.head_default_new).error(R.drawable.head_default_new).into(headImg);
				}
			} else {
				headImg.setImageResource(R.drawable.head_default_new);
			}
		}
	}


	/**
	 * 考试首页
	 */
	public void getBannerData() {
		// Plain GET with no body. The listener and error listener run on the main thread, so they
		// can touch the views directly.
		MxrRequest msgRequest = new MxrRequest(com.android.volley.Request.Method.GET, URLS.BRAIN_HOME_BANNER, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// Error responses are handled by ResponseHelper and stop here.
				if (ResponseHelper.isErrorResponse(response, BrainWarActivity.this)) {
					return;
				}
				try {
					String body = response.optString("Body");
					// The "Body" field is decrypted into JSON text before parsing.
					String realResult = Cryption.decryption(body);
					JSONObject jsonObject = new JSONObject(realResult);
					// If parsing yields null, every view keeps its earlier text.
					brainHomeInfo = BrainHomeInfo.parseItem(jsonObject);
					if (brainHomeInfo != null) {
						// The header line is formatted from win, draw and lose in that order; the
						// rating shows the medal count.
						scoreView.setText(getString(R.string.exam_home_brain_score, brainHomeInfo.win, brainHomeInfo.draw, brainHomeInfo.lose));
						scoreRating.setRating(brainHomeInfo.medalCount);
						// The share card gets the same numbers with 胜/平/负 suffixes and a ×N medal
						// count.
						screenWin.setText(brainHomeInfo.win+"胜");
						screenDraw.setText(brainHomeInfo.draw+"平");
						screenLose.setText(brainHomeInfo.lose+"负");
						screenMetalNum.setText("×"+brainHomeInfo.medalCount);
					}
				} catch (JSONException e) {
					// Malformed JSON is only logged, and the views keep their earlier values.
					e.printStackTrace();
				}

			}


		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Network failures are only logged; the cached or earlier data stays on screen.
				MXRDebug.print("error");

			}
		});
		VolleyManager.getInstance().addRequest(msgRequest);
	}

	public void getListData() {
		MxrRequest msgRequest = new MxrRequest(com.android.volley.Request.Method.GET, URLS.BRAIN_HOME_CAT, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// Error responses are handled by ResponseHelper and stop here.
				if (ResponseHelper.isErrorResponse(response, BrainWarActivity.this)) {
					return;
				}
				try {
					String result = response.optString("Body");
					String realResult = Cryption.decryption(result);
					JSONArray jsonArray = new JSONArray(realResult);
					List<BrainHomeCat> modelList = BrainHomeCat.parseList(jsonArray);
					// Same more-than-two rule as the cache read in initView.
					if (modelList != null && modelList.size() > 2) {
						brainCatList = new ArrayList<BrainHomeCat>();
						brainCatList.addAll(modelList);
						// The full list is saved before the two removals, so the next initView can
						// split the cached list the same way.
						FileKit.save(BrainWarActivity.this, modelList, ".brain_cat_list");
						cat1 = modelList.get(0);
						cat2 = modelList.get(1);

						if(!TextUtils.isEmpty(cat1.pic)) {
							PicassoManager.getInstance().displayBookIcon(cat1.pic,cover1);
						}
						if(!TextUtils.isEmpty(cat2.pic)){
							PicassoManager.getInstance().displayBookIcon(cat2.pic,cover2);
						}
						// The two featured entries are dropped so the grid shows only the rest;
						// brainCatList still holds them for onClick.
						modelList.remove(0);
						modelList.remove(0);

						adapter.setCatList(modelList);
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Failures are only logged, and the grid keeps the cached categories.
				MXRDebug.print("error");
			}
		});
		VolleyManager.getInstance().addRequest(msgRequest);
	}

	@Override
	public void handleMessage(Message msg) {
		// GET_DREAM follows a successful first snapshot. GET_SCREEN_HOT follows the second
		// capture, and that message is sent even if the capture failed.
		switch (msg.what) {
			case GET_DREAM:
				//获取到二维码
				Bitmap bitmap = MethodUtil.getInstance().encodeQrCode(MXRConstant.EXAM_qrcode);
				shareQrcode.setImageBitmap(bitmap);
				materialProgressBar.setVisibility(View.VISIBLE);
				// The second capture runs 500 ms later on the main thread.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// Returns quietly if onDestroy has already run.
						if (mxrSafeHandler == null) {
							return;
						}
						// screenshot swallows its own errors, so the chain always reaches
						// GET_SCREEN_HOT from here.
						screenshot(screenLayout, MXRConstant.EXAM_HOME_TEXT_OUT);
						mxrSafeHandler.sendEmptyMessage(GET_SCREEN_HOT);
					}
				}, 500);
				break;
			case GET_SCREEN_HOT:
				// Last step of the chain: the progress bar is hidden and the share sheet is
				// opened.
				materialProgressBar.setVisibility(View.GONE);
				// The StoreBook here only carries share settings: type 1, a fixed description, and
				// empty icon path, name and GUID.
				mStoreBook.setSdkShareType(1);
				mStoreBook.setBookIconRealPath("");
				mStoreBook.setBookDesc(getString(R.string.exam_dynamic));
				//添加分享内容
				mStoreBook.setBookName("");
				//获取分享需要GUID,这里也传入""
				mStoreBook.setGUID("");

				// Sets up ShareUtil, including sharing to the dream circle, before shareExam opens
				// the share sheet with the fixed exam texts.
				ShareUtil.getInstance().getShareUrlByTagId("");
				ShareUtil.getInstance().supportShareToDreamCircle(true);
				ShareUtil.getInstance().shareExam(this, mStoreBook, MXRConstant.EXAM_TEXT_OUT, " ",
						MXRConstant.SHARE_TITLE, "", MXRConstant.EXAM_DREAM, null, "exam");
				break;
			default:
				break;
		}
	}

	/**
	 * Writes a PNG snapshot of screenDreamLayout and then starts the GET_DREAM step. If the write
	 * throws, the chain stops and the progress bar is hidden.
	 */
	private void screenshotForOut() {
		screenDreamLayout.setDrawingCacheEnabled(true);
		screenDreamLayout.buildDrawingCache();
		// The drawing cache is read into a bitmap, and the cache is turned off again once it has
		// been read.
		Bitmap bitmap = Bitmap.createBitmap(screenDreamLayout.getDrawingCache());
		screenDreamLayout.setDrawingCacheEnabled(false);
		if (bitmap != null) {
			try {
				File bitmapFile = new File(MXRConstant.EXAM_HONE_DREAM);
				// Creates any missing parent directories so the FileOutputStream can open.
				if (!bitmapFile.getParentFile().exists()) {
					bitmapFile.getParentFile().mkdirs();
				}
				FileOutputStream out = new FileOutputStream(bitmapFile);
				try {
					// PNG is lossless, so the quality argument of 75 has no effect.
					bitmap.compress(Bitmap.CompressFormat.PNG, 75, out);
					out.flush();
				} finally {
					out.close();
				}
				// Sent only after a successful write; a thrown exception skips it.
				mxrSafeHandler.sendEmptyMessage(GET_DREAM);
			} catch (Exception e) {
				e.printStackTrace();
				materialProgressBar.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 截图
	 */
	private void screenshot(View view, String path) {
		Bitmap bitmap = null;
		// With a null view the whole window is captured through the decor view.
		if (view == null) {
			View decorview = getWindow().getDecorView();
			decorview.setDrawingCacheEnabled(false);
			decorview.buildDrawingCache();
			//获取decorview缓存的图像
			bitmap = decorview.getDrawingCache();
		} else {
			view.setDrawingCacheEnabled(true);
			view.buildDrawingCache();
			Bitmap temBitmap = view.getDrawingCache();
			// The drawing cache is read into a bitmap before the cache is turned off.
			bitmap = Bitmap.createBitmap(temBitmap);
			view.setDrawingCacheEnabled(false);
		}

		if (bitmap != null) {
			// Any exception is swallowed, so callers carry on as if the file had been written.
			try {
				File bitmapFile = new File(path);
				if (!bitmapFile.getParentFile().exists()) {
					bitmapFile.getParentFile().mkdirs();
				}
				FileOutputStream out = new FileOutputStream(bitmapFile);
				try {
					bitmap.compress(Bitmap.CompressFormat.PNG, 75, out);
					out.flush();
				} finally {
					out.close();
				}

			} catch (Exception e) {
			}
		}
	}


}
