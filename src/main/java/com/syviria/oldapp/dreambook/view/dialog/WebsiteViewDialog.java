package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syviria.collection.MXRDataCollect;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BaseARActivity;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.listen.OpencvWebLinkDialogListener;
import com.syviria.oldapp.dreambook.model.Website;
import com.syviria.oldapp.dreambook.view.widget.X5WebView;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 原生普通链接
 */
public class WebsiteViewDialog extends ToolbarDialog implements View.OnClickListener, DialogInterface.OnDismissListener {

	/**
	 * Set by every constructor except the one-argument one; the Activity and BaseARActivity checks
	 * and casts below all depend on it.
	 */
	protected Context mContext = null;

	protected X5WebView mWebView = null;
	private ProgressBar mProgressbar = null;
	private  String mUrl = null;
	private Drawable toolbarDrawable;
	private TextView mTvTitle;
	private String mTitle = "";
	private RelativeLayout rlTitle = null;

	private OpencvWebLinkDialogListener opencvWebLinkDialogListener;

	/**
	 * The five view parameters below are filled by dealGoogleStreetView; fov, heading and pitch
	 * stay empty unless the link has more than five comma-separated fields.
	 */
	private String mLat = "";
	private String mLng = "";
	private String mHeading = "";
	private String mPitch = "";
	private String mFov = "";
	private Website mWebsiteContent;
	/**
	 * Set only by the three-argument constructor; any nonzero value makes disDialog also call
	 * addReadTime.
	 */
	private int type = 0;
	private int mWebViewWidth;
	private int mWebViewHeight;

	/**
	 * The orientation the host had requested when initView ran, restored by dismiss; it stays
	 * portrait when the context is not an Activity.
	 */
	private int currentOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

	private ImageView mBtnClose;
	private ImageView mBtnRotation;
	public WebsiteViewDialog(Context context) {
		super(context);
	}

	/**
	 * Only this constructor sets the window animation and the no-title feature, and
	 * requestWindowFeature must run before onCreate sets the content view.
	 */
	public WebsiteViewDialog(Context context, Website websiteContent){
		super(context);
		mContext = context;
		this.mWebsiteContent = websiteContent;
		Window window = this.getWindow();
		window.setWindowAnimations(R.style.Model_Dialog_Transparent);
		window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setCancelable(true);
		this.setCanceledOnTouchOutside(false);
	}

	public WebsiteViewDialog(Context context, String url){
		super(context);
		mContext = context;
		mUrl = url;

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

		this.setCancelable(true);
		this.setCanceledOnTouchOutside(false);
	}

	public WebsiteViewDialog(Context context, String url, int type){
		super(context);
		mContext = context;
		this.type = type;
		mUrl = url;

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

		this.setCancelable(true);
		this.setCanceledOnTouchOutside(false);
	}

	public void setOpencvWebLinkDialogListener(OpencvWebLinkDialogListener opencvWebLinkDialogListener) {
		this.opencvWebLinkDialogListener = opencvWebLinkDialogListener;
	}

	/**
	 * Chains to the URL constructor, so it gets the same window flags; initView shows the title
	 * only when it is non-empty.
	 */
	public WebsiteViewDialog(Context context, String url, String title) {
		this(context, url);
		mTitle = title;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set first because initView looks up every view by id in it.
		this.setContentView(R.layout.dialog_website_show_layout);

		initView();
	}


	protected void initView() {
		mWebView = (X5WebView) findViewById(R.id.webView);
		mProgressbar = (ProgressBar) findViewById(R.id.website_progress);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		if (!TextUtils.isEmpty(this.mTitle)) {
			mTvTitle.setText(mTitle);
		}

		toolbarDrawable = mToolbar.getNavigationIcon();
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (MoreClickPreventUtil.isDoubleClick()){
					return;
				}
				if(mWebView.canGoBack()) {
					mWebView.goBack();
				}
			}
		});
		// The navigation icon is kept in toolbarDrawable, then hidden. onPageFinished shows it
		// again while there is a page to go back to.
		mToolbar.setNavigationIcon(null);

		mBtnClose = (ImageView) findViewById(R.id.iv_close);
		mBtnClose.setOnClickListener(this);

		mBtnRotation = (ImageView) findViewById(R.id.iv_rotation);
		mBtnRotation.setOnClickListener(this);

		if (!TextUtils.isEmpty(mUrl)){
			if (mUrl.startsWith(MXRConstant.APP_DREAM_COMMON_PATH)) {
				// Local file: show it whole as HTML
				byte[] buffer = new byte[(int) new File(mUrl).length()];
				try {
					FileInputStream in = new FileInputStream(mUrl);
					try {
						new DataInputStream(in).readFully(buffer);
					} finally {
						// Closing in finally releases the stream even when readFully fails; either
						// exception is then printed and nothing is loaded.
						in.close();
					}
					String html = new String(buffer);
					mWebView.loadDataWithBaseURL(null,html,"text/html","UTF-8",null);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				if (!mUrl.startsWith("http")){
					mUrl = "http://" + mUrl;
				}
				mWebView.loadUrl(mUrl);
			}

		}
		// mWebsiteContent is set only by the Website constructor, which leaves mUrl null, so in
		// that case only this street view load runs.
		if (mWebsiteContent != null){
			dealGoogleStreetView();
		}
		addJSInterface();
		mWebView.setWebChromeClient(new CustomWebChromeClient());
		mWebView.setWebViewClient(new CustomWebViewClient());
		this.setOnDismissListener(this);

		// Read before any rotation click, so dismiss can put back the host's own setting.
		if (mContext instanceof Activity) {
			currentOrientation = ((Activity) mContext).getRequestedOrientation();
		}
	}


	/**
	 * Page scripts can call LOAD.reload() to reload mUrl.
	 */
	public void addJSInterface(){
		mWebView.addJavascriptInterface(new JSNotify(), "LOAD");
	}

	public class JSNotify {
		@JavascriptInterface
		public void reload(){
			((Activity)mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mWebView.loadUrl(mUrl);
					// After 1000 ms the back history is cleared, so canGoBack and the back key no
					// longer return to pages from before the reload.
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

	private void dealGoogleStreetView() {
		String link = mWebsiteContent.getLink();
		if (!TextUtils.isEmpty(link)){
			// Parse "@lat,lng,...,fov,heading,pitch/..." from the street view link
			link = link.substring(link.indexOf('@') + 1, link.length());
			mLat = link.split(",")[0];
			mLng = link.split(",")[1];
			// In that example there are six fields, so fov "75y" becomes "75", heading "90h"
			// becomes "90", and pitch "95t/data" becomes "95t", then "95", then 95 - 90 = "5.0".
			if (link.split(",").length>5) {
				mFov = link.split(",")[3];
				mHeading = link.split(",")[4];
				mPitch = link.split(",")[5];
				mPitch = mPitch.substring(0, mPitch.indexOf('/'));
				mFov = mFov.substring(0, mFov.length() - 1);
				mHeading = mHeading.substring(0, mHeading.length() - 1);
				mPitch = mPitch.substring(0, mPitch.length() - 1);
				mPitch = String.valueOf(Float.parseFloat(mPitch) - 90);
			}
		}

		// The page needs the view's pixel size, which is only known after layout, so the listener
		// waits for the first layout and removes itself so it loads only once.
		mWebView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				mWebViewWidth = mWebView.getWidth();
				mWebViewHeight = mWebView.getHeight();
				mWebView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				// Fills the resource's placeholders in this order: lat, lng, heading, pitch, fov,
				// width, height.
				String streetViewHtml = String.format(mContext.getResources().getString(R.string.street_view_data), mLat, mLng, mHeading, mPitch, mFov, String.valueOf(mWebViewWidth), String.valueOf(mWebViewHeight));
				mWebView.loadData(streetViewHtml, "text/html", null);
			}
		});
	}


	protected class CustomWebViewClient extends WebViewClient {

		@Override
		public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
			// Any SSL error cancels the load instead of continuing with it.
			sslErrorHandler.cancel();
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			super.onPageFinished(view, url);
			mToolbar.setNavigationIcon(view.canGoBack() ? toolbarDrawable : null);
		}
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true stops the web view from opening any address that does not start with
			// "http".
			if (!url.startsWith("http")){
				return true;
			}
			return super.shouldOverrideUrlLoading(view,url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Errors from non-http addresses are ignored; otherwise the bundled 404 asset is shown
			// and the history is cleared after one second, so going back skips the failing page.
			if (!failingUrl.startsWith("http")){
				return;
			}
			mWebView.loadUrl("file:///android_asset/404.html");
			mWebView.postDelayed(new Runnable() {
				@Override
				public void run() {
					mWebView.clearHistory();
				}
			},1000);
		}
	}

	protected class CustomWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// The bar hides at 100 and reappears as soon as a later load reports less.
			if (newProgress == 100){
				mProgressbar.setVisibility(View.GONE);
			}else {
				if (mProgressbar.getVisibility() == View.GONE)
					mProgressbar.setVisibility(View.VISIBLE);
				mProgressbar.setProgress(newProgress);
			}
		}

		@Override
		public View getVideoLoadingProgressView() {
			// An empty full-size frame serves as the view shown while a video loads.
			FrameLayout frameLayout = new FrameLayout(mContext);
			frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			return frameLayout;
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Loads an empty address and then destroys the web view; after that, disDialog updates the
		// host before the listener's onClose runs.
		mWebView.loadUrl("");
		mWebView.destroy();

		disDialog();

		if (opencvWebLinkDialogListener != null) {
			opencvWebLinkDialogListener.onClose();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onBackPressed() {
		// Back only steps through the page history; super is not called, so the back key never
		// closes the dialog.
		if(mWebView.canGoBack()) {
			mWebView.goBack();
		}
	}

	 @Override
    public void onClick(View v) {
		 if (MoreClickPreventUtil.isDoubleClick()){
		 	return;
		 }
		if (v == null) {
			return;
		}
		int vid = v.getId();
		if (vid == R.id.iv_close) {
			// Records the close through MXRDataCollect before dismissing.
			MXRDataCollect.getInstance().readHotStop(0,5);
			dismiss();
		}else if (vid == R.id.iv_rotation){
			if (mContext instanceof Activity) {
				int orientation = ((Activity )mContext).getRequestedOrientation();
				// Landscape switches to portrait; any other requested value, including unspecified
				// or sensor, switches to landscape.
				if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					((Activity )mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				} else {
					((Activity )mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
			}
		}
    }

	/**
	 * Only acts when the host is a BaseARActivity: it saves the hot point and read percent, adds
	 * read time when type is nonzero, resets state, resumes Unity, and re-enables word recognition
	 * when reading online.
	 */
	private void disDialog() {
		if (mContext instanceof BaseARActivity) {
			BaseARActivity activity = ((BaseARActivity) mContext);
			activity.saveHotPointAndReadPercent();
			if (type != 0){
				activity.addReadTime();
			}
			activity.resetState();
			activity.resumeUnity();
			if (activity.isOnlineRead()){
				activity.MsgEnableWordRecognitionEvent();
			}
		}
	}

	@Override
	public void dismiss() {
		// The orientation is restored only if it changed, and before super.dismiss, which triggers
		// onDismiss.
		if (mContext instanceof Activity && ((Activity )mContext).getRequestedOrientation() != currentOrientation) {
			((Activity )mContext).setRequestedOrientation(currentOrientation);
		}
		super.dismiss();
	}

}
