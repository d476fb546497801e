/*
 * Shows the page at URLS.DECLARE_WEBSITE in a WebView with JavaScript, DOM storage and plugins
 * turned on, and exposes two objects to the page's scripts: LOAD for reloading and BASE backed by
 * BaseForJs. A failed page load is replaced with a bundled 404 page, and SSL errors stop the load.
 * On creation it also fetches advertising data on a worker thread and posts DATA_GET to a handler
 * that holds the activity only weakly. onDestroy clears that handler's queue, tears down the
 * WebView and dismisses any open toast dialog.
 */
package com.syviria.oldapp.dreambook.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.jsinterface.BaseForJs;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.Advertising;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DeclareActivity extends ToolbarActivity implements View.OnClickListener {


	private final int DATA_GET = 1;
	private WebView mWebView;
	/**
	 * Created during construction on the main thread, so its messages are handled there.
	 */
	private Handler mHandler = new MyHandler(this);
	/**
	 * Replaced from the worker thread in getAdvertistingData and read on the main thread after
	 * DATA_GET arrives.
	 */
	private List<Advertising> mAdLists;
	private Dialog mCurrentDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_declare_layout);
		// Turns on hardware acceleration for this window.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		initView();
		getAdvertistingData();
	}

	/**
	 * Static and holding only a WeakReference, so a pending message does not keep the activity
	 * reachable; messages that arrive after the activity is collected are dropped.
	 */
	private static class MyHandler extends Handler {
		private final WeakReference<DeclareActivity> mActivity;

		public MyHandler(DeclareActivity activity) {
			mActivity = new WeakReference<DeclareActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {

			if (mActivity.get() != null && msg != null) {
				mActivity.get().handleMyMessage(msg);
			}
		}
	}

	private void handleMyMessage(Message msg) {
		switch (msg.what) {

			case DATA_GET:
				Advertising ad ;
				if(mAdLists != null && mAdLists.size() >0){
					 ad = mAdLists.get(0);
				}
				break;

			default:
				break;
		}
	}


	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {

		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(MoreClickPreventUtil.isDoubleClick()){
					return;
				}
				if(mWebView != null){
					mWebView.loadUrl("");
				}
				finish();
			}
		});

		mAdLists = new ArrayList<Advertising>();

		mWebView = (WebView) findViewById(R.id.webview_declare);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);

		mWebView.loadUrl(URLS.DECLARE_WEBSITE);
		addJSInterface();

		mWebView.setWebChromeClient(new CustomWebChromeClient());
		mWebView.setWebViewClient(new CustomWebViewClient());
	}

	private class CustomWebViewClient extends WebViewClient{

		/** 证书校验失败时不继续加载 */
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			handler.cancel();
		}

		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link opens inside this WebView; returning true tells the WebView that the app
			// has handled the navigation.
			view.loadUrl(url);

			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// 断网或者网络连接超时或者是找不到网页等等...都会走此回调
			mWebView.loadUrl("file:///android_asset/404.html"); //加载失败的页面
			// After 1000 ms the back history is cleared, so entries recorded up to then, such as
			// the failed address, can no longer be reached with back.
			mWebView.postDelayed(new Runnable() {
				@Override
				public void run() {
					mWebView.clearHistory();
				}
			}, 1000);
		}
	}

	public class JSNotify {
		@JavascriptInterface
		public void reload() {
			// Methods exposed with @JavascriptInterface are called on a WebView background thread,
			// but the WebView may only be used from the UI thread, so the work is moved there.
			DeclareActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mWebView.loadUrl(URLS.DECLARE_WEBSITE);
					mWebView.postDelayed(new Runnable() {
						@Override
						public void run() {
							mWebView.clearHistory();
						}
					}, 1000);
				}
			});
		}
	}

	private void addJSInterface() {
		// Scripts in the page reach these objects as window.LOAD and window.BASE.
		mWebView.addJavascriptInterface(new JSNotify(), "LOAD");
		mWebView.addJavascriptInterface(new BaseForJs(this), "BASE");
	}

	private class CustomWebChromeClient extends WebChromeClient {
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}

		// 视频加载时进程loading
		@Override
		public View getVideoLoadingProgressView() {
			// An empty full-size FrameLayout serves as the placeholder shown while a video loads.
			FrameLayout frameLayout = new FrameLayout(DeclareActivity.this);
			frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			return frameLayout;
		}
	}

	/**
	 * 获取广告页面图片广告数据
	 */
	@Deprecated
	private void getAdvertistingData() {

		final ConnectServerFacade cf = ConnectServerFacade.getInstance();
		if (cf.checkNetwork(DeclareActivity.this) != null) {
			new Thread(new Runnable() {

				@Override
				public void run() {

					// Runs off the main thread; the list is assigned before the message is sent,
					// so the handler sees the new value.
					mAdLists = cf.getAdvertistingData();
					mHandler.sendEmptyMessage(DATA_GET);
				}
			}).start();
		}else{
			// Without a connection no thread is started, and a toast dialog reports the network
			// error.
			showToastDialog(getString(R.string.network_error));
		}
	}

	@Override
	public void onClick(View v) {
		if(MoreClickPreventUtil.isDoubleClick()){
			return;
		}
		if(v == null){
			return;
		}
	}

	@Override
	protected void onResume() {
		// Reports the page session to Umeng analytics; the matching call in onPause ends it.
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);

		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		if(mWebView != null){
			mWebView.loadUrl("");
			mWebView.destroy();
		}
		if(mHandler != null){
			// Removes a pending DATA_GET so it is not handled after destruction.
			mHandler.removeCallbacksAndMessages(null);
		}
		dismissDialog();
		super.onDestroy();
	}

	private void showToastDialog(String content) {
		// Null or empty text shows nothing; otherwise the previous dialog is closed first, so
		// mCurrentDialog tracks only the newest one.
		if (!TextUtils.isEmpty(content)) {
			dismissDialog();
			mCurrentDialog = MethodUtil.getInstance().showToast(this, content);
		}
	}
	private void dismissDialog() {
		// The field keeps its reference after dismissal; only a dialog that is still showing gets
		// dismissed.
		if (null != mCurrentDialog) {
			if (mCurrentDialog.isShowing()) {
				mCurrentDialog.dismiss();
			}
		}
	}
}
