/*
 * Shows a book's comment page inside a WebView and connects its script to the app for replying,
 * logging in, deleting and reloading. Page script calls methods on the Comment bridge, which opens
 * confirmation dialogs; a confirmed delete sends a POST through delComment or delReply, and a
 * successful response reloads the page. Clicked links are not followed in place:
 * CommentWebviewClient forwards them to goCommentDetail, which opens a separate screen or the
 * login flow. After each full page load, the client resizes the view to its content height.
 * Several paths cast the context to BookDetailActivity, so the view must live in that activity.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BookDetailActivity;
import com.syviria.oldapp.dreambook.activity.MessagePushContentActivity;
import com.syviria.oldapp.dreambook.activity.jsinterface.BaseForJs;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.URLParse;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.util.server.UrlHelper;
import com.syviria.oldapp.dreambook.view.dialog.DeleteCommentDialog;

import java.util.HashMap;

import org.json.JSONObject;

public class CommentWebView extends WebView {
	private int mUserID;
	private String mBookGUID;
	/**
	 * Limit compared with the activity's comment count in onPageFinished; above 7 comments the
	 * view is cut to five sixths of its content height.
	 */
	private int MAX_ONE_PAGE = 7;
	private Context mContext;
	/**
	 * Created on the constructing thread, normally the UI thread, so the delayed resize runs
	 * there.
	 */
	private Handler mHandler = new Handler();

	public CommentWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// mContext is set before init() in every constructor because init() passes it to
		// BaseForJs.
		this.mContext = context;
		init();
	}

	public CommentWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	public CommentWebView(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public void setmUserID(int mUserID) {
		this.mUserID = mUserID;
	}

	public void setmBookGUID(String bookGUID) {
		this.mBookGUID = bookGUID;
	}

	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("JavascriptInterface")
	private void init() {
		getSettings().setJavaScriptEnabled(true);
		getSettings().setBuiltInZoomControls(false);
		getSettings().setDomStorageEnabled(true);
		getSettings().setPluginState(WebSettings.PluginState.ON);
		getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		getSettings().setUseWideViewPort(true);
		getSettings().setLoadWithOverviewMode(true);
		// Replaces the NARROW_COLUMNS value set a few lines above; the later call is the one that
		// takes effect.
		getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		setVerticalScrollBarEnabled(false);
		setVerticalScrollbarOverlay(false);
		setHorizontalScrollBarEnabled(false);
		setHorizontalScrollbarOverlay(false);

		// The same bridge class is registered as two separate instances, so page script can reach
		// the same methods under either the COMMENT or the LOAD name.
		addJavascriptInterface(new Comment(), "COMMENT");
		addJavascriptInterface(new Comment(), "LOAD");
		addJavascriptInterface(new BaseForJs(mContext), "BASE");
		setWebViewClient(new CommentWebviewClient());
	}

	/***
	 * 删除评论
	 * @param bcID
	 */
	public void delComment(final int bcID,final int userID) {
		String url = URLS.COMMENT_COMMENT_DELETE;

		// The body comes from getBody below, not from the null JSON argument. An error response
		// only has its header read and leaves the page as it is. Success reloads the page so the
		// deleted comment disappears, and a transport failure shows the delete_failed toast.
		MxrRequest delCommentRequest = new MxrRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				if (ResponseHelper.isErrorResponse(response, mContext)) {
					ResponseHelper.getResponseHeader(response);
					return;
				}
				// Resolves to this WebView's own reload(), not Comment.reload(), because this
				// anonymous listener is not inside the Comment class.
				reload();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				MXRDebug.print("error");
				Toast.makeText(mContext, R.string.delete_failed, Toast.LENGTH_SHORT).show();
			}
		}) {

			@Override
			public byte[] getBody() {
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("bcId", bcID);
				params.put("userId", userID);
				return encryptionBody(params);
			}
		};
		VolleyManager.getInstance().addRequest(delCommentRequest);
	}

	/***
	 * 删除回复
	 * @param bcID
	 */
	public void delReply(final int bcID,final int userID) {
		// Same request flow as delComment; only the endpoint differs, and the body still uses the
		// bcId and userId keys.
		String url = URLS.COMMENT_REPLY_DELETE;

		MxrRequest delCommentRequest = new MxrRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				if (ResponseHelper.isErrorResponse(response, mContext)) {
					ResponseHelper.getResponseHeader(response);
					return;
				}
				reload();

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				MXRDebug.print("error");
				Toast.makeText(mContext, R.string.delete_failed, Toast.LENGTH_SHORT).show();
			}
		}) {

			@Override
			public byte[] getBody() {
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("bcId", bcID);
				params.put("userId", userID);
				return encryptionBody(params);
			}
		};
		VolleyManager.getInstance().addRequest(delCommentRequest);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Claims the gesture by default so that a scrolling parent does not steal it.
		requestDisallowInterceptTouchEvent(true);
		final int action = event.getAction();
		if (action == MotionEvent.ACTION_MOVE) {
			// At the top of the page, moves are handed back to the parent so a drag scrolls the
			// outer container; once the page has scrolled, the WebView keeps them.
			if (getScrollY() == 0) {
				requestDisallowInterceptTouchEvent(false);
			} else {
				requestDisallowInterceptTouchEvent(true);
			}
		}
		return super.onTouchEvent(event);
	}

	private class CommentWebviewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Query parameters are read from the link before version and type are appended, so
			// userName comes from the page's own link.
			HashMap<String, String> urlParams = (HashMap<String, String>) URLParse.URLRequest(url);
			url = UrlHelper.addVersionAndType(mContext, url);
			String userName = urlParams.get("userName");
			goCommentDetail(url, userName, false);
			// Returning true stops the WebView from navigating, so every clicked link opens
			// elsewhere through goCommentDetail.
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Callbacks that arrive while progress is below 100 are ignored, so the resize runs
			// only for a fully loaded page.
			if (getProgress() != 100) {
				return;
			}
			// 页面加载完后按内容高度调整控件高度，评论较多时只显示5/6
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Content height is in CSS pixels and scale converts it to screen pixels; for
					// example, 1200 at scale 2.0 gives 2400, or 2000 when the activity reports
					// more than 7 comments.
					int contentHeight = (int) (getContentHeight() * getScale());
					int height = contentHeight;
					if (getContext() instanceof BookDetailActivity) {
						if (((BookDetailActivity) getContext()).getCommentCount() > MAX_ONE_PAGE) {
							height = (int) (getContentHeight() * getScale() * 5 / 6);
						}
					}
					// The width is the full screen width; LinearLayout.LayoutParams assumes the
					// parent is a LinearLayout.
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, height);
					setLayoutParams(layoutParams);
				}
			}, 500);

		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Replaces the failed page with the bundled 404 asset, then clears history a second
			// later so back navigation has nothing earlier to return to.
			loadUrl("file:///android_asset/404.html");
			postDelayed(new Runnable() {
				@Override
				public void run() {
					clearHistory();
				}
			},1000);
		}
	}

	/**
	 * Methods exposed to page script. WebView calls JavascriptInterface methods off the UI thread,
	 * which is why reload() hops back to it.
	 */
	public class Comment {
		@JavascriptInterface
		public void goComment(String commentId, String userName, String bookGUID) {
			// When logged in, opens the activity's reply dialog for the given comment; otherwise
			// sends the user to login. The host must be a BookDetailActivity.
			if (MethodUtil.getInstance().isUserLogin(mContext)) {
				((BookDetailActivity) getContext()).showCommentDialog(2, bookGUID, commentId);
			} else {
				MethodUtil.getInstance().goLogin(getContext());
			}
		}

		@JavascriptInterface
		public void needLogin() {
			MethodUtil.getInstance().goLogin(getContext());
		}

		/***
		 * 删除评论
		 * @param bcID
		 */
		@JavascriptInterface
		public void deleteComment(final int bcID,final int userID) {
			// Deletion happens only after the dialog is confirmed, and the double-click guard
			// drops rapid repeated taps on confirm. mContext must be a BookDetailActivity to
			// supply the fragment manager.
			DeleteCommentDialog dialog = DeleteCommentDialog.newInstance();
			dialog.setContent(getResources().getString(R.string.delete_comments));
			dialog.setConfirmClick(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (MoreClickPreventUtil.isDoubleClick()) {
						return;
					}
					delComment(bcID,userID);
				}
			});
			dialog.show(((BookDetailActivity)mContext).getSupportFragmentManager(),"DeleteCommentDialog");
		}

		/***
		 *  删除评论回复
		 * @param bcID
		 */
		@JavascriptInterface
		public void deleteReply(final int bcID,final int userID) {
			// Mirrors deleteComment, but with reply wording and delReply as the action.
			DeleteCommentDialog dialog = DeleteCommentDialog.newInstance();
			dialog.setContent(getResources().getString(R.string.delete_reply));
			dialog.setConfirmClick(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (MoreClickPreventUtil.isDoubleClick()) {
						return;
					}
					delReply(bcID,userID);
				}
			});
			dialog.show(((BookDetailActivity)mContext).getSupportFragmentManager(),"DeleteCommentDialog");
		}

		/**
		 * 刷新页面
		 */
		@JavascriptInterface
		public void reload() {
			((Activity)mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// mContext must be an Activity for runOnUiThread. The current URL is loaded
					// again, and history is cleared one second later so the reload leaves no back
					// entry.
					loadUrl(getUrl());
					postDelayed(new Runnable() {
						@Override
						public void run() {
							clearHistory();
						}
					},1000);

				}
			});
		}
	}

	/**
	 * A logged-out user is sent to login and nothing opens. Otherwise the URL, already carrying
	 * version and type, goes to MessagePushContentActivity with the replied user name; the only
	 * caller here passes isBook as false.
	 */
	private void goCommentDetail(String url, String userName, boolean isBook) {
		if (!MethodUtil.getInstance().isUserLogin(mContext)) {
			MethodUtil.getInstance().goLogin(getContext());
		}else {
			Intent intent = new Intent(getContext(), MessagePushContentActivity.class);
			intent.putExtra("MessageUrl", url);
			intent.putExtra(MessagePushContentActivity.COMMENT_BOOK, isBook);
			intent.putExtra(MessagePushContentActivity.COMMENT_TYPE, 2);
			intent.putExtra("replyedUserName", userName);
			intent.putExtra("mCurrentPage", 2);
			getContext().startActivity(intent);
		}
	}
}
