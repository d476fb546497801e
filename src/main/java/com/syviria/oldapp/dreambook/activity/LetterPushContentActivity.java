/*
 * Keeps one message list's letters in a single list shared by the adapter, the server pager, the
 * reply and delete handlers and the image uploader. At start-up the activity shows the cached
 * copy, then requests a page anchored on the last item's reply time. Footer pulls append pages to
 * the end and header pulls insert them at the front, and each direction has its own page counter
 * and stop flag. Text replies are added locally only after the server returns an id. Images are
 * queued with the shared ImageUpload and LetterUploadManager under a random key and followed
 * through the progress and complete callbacks, and the list is handed back as the activity result.
 */
package com.syviria.oldapp.dreambook.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.adapter.ReceiveLetterContentAdapter;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.LetterUploadManager;
import com.syviria.oldapp.dreambook.manager.MyOttoBus;
import com.syviria.oldapp.dreambook.model.BaseReplyContent;
import com.syviria.oldapp.dreambook.model.BookReplyContent;
import com.syviria.oldapp.dreambook.model.ImageReplyContent;
import com.syviria.oldapp.dreambook.model.LetterContent;
import com.syviria.oldapp.dreambook.model.MessageInfo;
import com.syviria.oldapp.dreambook.model.MutableMediaReplyContent;
import com.syviria.oldapp.dreambook.model.MyLink;
import com.syviria.oldapp.dreambook.model.MyOttoEvent;
import com.syviria.oldapp.dreambook.model.SingleMediaReplyContent;
import com.syviria.oldapp.dreambook.model.TextReplyContent;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.FileKit;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.api.notice.NoticeApi;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.util.upload.ImageUpload;
import com.syviria.oldapp.dreambook.view.widget.MyPullToRefreshView;
import com.syviria.oldapp.dreambook.view.widget.RecyclerViewImplementsContextMenu;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kobjects.base64.Base64;

/**
 * Shows the letters of one message list in a chat layout. It pages them from the server in both
 * directions, sends text and image replies, and caches the list in a file per user and message list.
 */
public class LetterPushContentActivity extends ToolbarActivity implements MyPullToRefreshView.OnHeaderRefreshListener, MyPullToRefreshView.OnFooterRefreshListener, View.OnClickListener,
		ImageUpload.ImageUploadListener, TextWatcher, LetterUploadManager.LetterCallable {

	/**
	 * Pull-to-refresh container whose header and footer listeners drive paging; its no-more flags
	 * are set when a page comes back empty or fails with the network up.
	 */
	private MyPullToRefreshView mPullListView;

	/**
	 * Request code passed to the image picker in selectImage and checked again in
	 * onActivityResult.
	 */
	private final int REQUEST_IMAGE = 1;
	/**
	 * Message codes for mHandler. The save and discriminate codes are posted from saveBitmap's
	 * worker thread, so the toasts and the ScanActivity launch run on the handler's thread
	 * instead.
	 */
	private final int SAVE_SUCCESS = 2;
	private final int SAVE_FAILED = 3;
	private final int SCROLL_LISTVIEW_BOTTOM = 4;
	private final int DISCRIMINATE_SUCCESS = 5;
	private final int DISCRIMINATE_FAILED = 6;

	/**
	 * Letter picked by the last long-press or passed in by onLetterContent. deleteItemMessage and
	 * messageToClipboard act on whatever it holds when they run.
	 */
	private LetterContent mLetterContent;

	private View mTvDelete;
	private TextView mTvContent;
	private TextView tvBorderLine;
	private Button mBtnImageReply;
	private TextView mBtnLetterReply;
	private EditText mLetterReplyContent;
	private ReceiveLetterContentAdapter mLetterContentAdapter;
	private ImageView mIvTemp;
	private RelativeLayout rlreply;
	private RecyclerViewImplementsContextMenu mLetterContentListView;
	/**
	 * The one list the adapter renders and NoticeApi pages into, with index 0 at the top of the
	 * screen; the same object is written to the cache file and put into result intents.
	 */
	private List<LetterContent> mLetterContentItems;

	/**
	 * Screen size in pixels, read once in onCreate and passed to every adapter built here.
	 */
	private int mWindowWidth;
	private int mWindowHeight;

	/**
	 * Logged-in user id from the local database; it is part of the cache file name and is sent as
	 * replierID with text replies.
	 */
	private int mUserId = 0;
	private Bitmap mBitmap;
	private String mBitmapName;
	/**
	 * Set to "text" before letterReply. It is sent as replyContentType, and it is checked again
	 * when the answer arrives before a local item is added.
	 */
	private String mReplyType;
	private String mDeviceId = null;
	/**
	 * Id of the open message list. It can arrive null or "0", in which case onLetterContent
	 * replaces it with the id carried by an uploaded letter.
	 */
	private String mMessageListID;
	private String mTitleName;
	private String mUrl;
	/**
	 * Last messageContentId returned for a text reply, stored through setId.
	 */
	private int mMessageID = -1;
	/**
	 * Folder used by the last saveBitmap write; the SAVE_SUCCESS toast reads it, and saveBitmap
	 * sets it before posting that message.
	 */
	private File mFileDir;
	/**
	 * Path of an image shared into this screen. The first page callback queues it as a share
	 * upload and then clears it.
	 */
	private String mShareImagePath;
	private LinearLayoutManager mLinearLayoutManager;

	/**
	 * Page counters for header loads (mPageIndex) and footer loads (mPageIndexFooter). Each is
	 * raised by one before its request and lowered again when that request fails with the network
	 * up, so the next pull asks for the same page.
	 */
	private int mPageIndex = 1;
	private int mPageIndexFooter = 1;
	/**
	 * Number of letters asked for per page request.
	 */
	private int mPageSize = 5;
	/**
	 * List size just before the last page was added; after a footer load the list scrolls smoothly
	 * to this index, which is the first new item.
	 */
	private int mOldListCount;
	private static int mShareType;
	/**
	 * Cleared once a header load returns an empty page; after that, header pulls only end the
	 * refresh animation.
	 */
	private boolean mLastLetter = true;
	/**
	 * Footer counterpart of mLastLetter, cleared when a footer load returns an empty page.
	 */
	private boolean mLastLetterFotter = true;
	private boolean mShareImage = false;
	/**
	 * Set by finish(); onDestroy posts the list on the bus only when this is still false.
	 */
	private boolean isNotScrollBack = false;
	private ImageUpload mImageUpload;
	/**
	 * Bare upload keys (random name plus extension) collected by sendImage and handed to NoticeApi
	 * with every page request.
	 */
	private List<String> mKeys;
	/**
	 * Maps each pending upload key, "letter/" plus the bare key, to its local letter, so progress
	 * and complete can find and update it. complete removes the entry only on success.
	 */
	private Map<String, LetterContent> mLetterLoadMap;
	private String mUserIcon;
	/**
	 * Receiver id from the launching intent, passed to LetterUploadManager with each image letter.
	 */
	private int mReceiveId;

	/**
	 * Handler for the codes above. DISCRIMINATE_SUCCESS carries the saved file path in obj and
	 * opens ScanActivity with it and a marker saying where the request came from.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case SAVE_SUCCESS:
					String success = getResources().getString(R.string.picture_has_save) + mFileDir.getAbsolutePath() + File.separator
							+ getResources().getString(R.string.file_message);
					Toast.makeText(LetterPushContentActivity.this, success, Toast.LENGTH_SHORT).show();
					break;
				case SAVE_FAILED:
					String failure = getResources().getString(R.string.save_failure);
					Toast.makeText(LetterPushContentActivity.this, failure, Toast.LENGTH_SHORT).show();
					break;
				case SCROLL_LISTVIEW_BOTTOM:
					// Jumps to the last adapter position; posted whenever the list grows at its
					// end.
					mLinearLayoutManager.scrollToPosition(mLetterContentAdapter.getItemCount() - 1);
					break;
				case DISCRIMINATE_SUCCESS:
					String discriminatePath = (String) msg.obj;
					Intent intent = new Intent(LetterPushContentActivity.this, ScanActivity.class);
					intent.putExtra("private_letter_image_path", discriminatePath);
					intent.putExtra("fromwhere", "fromPrivateLetter");
					startActivity(intent);
					break;
			}
		}
	};

	/**
	 * Order matters here. The user id must be read before the device id and before initData builds
	 * the cache file name. initView must come before initData and initEvent, which use the views.
	 * mImageUpload.start runs last, after initEvent has registered this activity and the upload
	 * manager as listeners.
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_letter_content_push_layout);
		mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		mImageUpload = LetterUploadManager.getInstance().getImageUpload();
		MXRDBManager mxrdbManager = MXRDBManager.getInstance(this);
		mUserId = mxrdbManager.getLoginUserID();
		mUserIcon = mxrdbManager.getLoginUserImgPath();
		DBUserManager dbUserManager = DBUserManager.getInstance();
		mDeviceId = dbUserManager.getDeviceId(this, String.valueOf(mUserId));
		mMessageListID = getIntent().getStringExtra("MessageListID");
		mTitleName = getIntent().getStringExtra("mTitleName");
		mShareImagePath = getIntent().getStringExtra("image_path");
		// A non-null shared path switches on the share-camera option in the picker; the image
		// itself is sent once the first page callback arrives.
		mShareImage = mShareImagePath != null;
		mReceiveId = getIntent().getIntExtra("receiver_id", 0);
		mShareType = getIntent().getIntExtra("shareType", 0);
		DisplayMetrics homeMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(homeMetrics);
		mWindowWidth = homeMetrics.widthPixels;
		mWindowHeight = homeMetrics.heightPixels;
		initView();
		initData();
		initEvent();
		mImageUpload.start();
	}

	/**
	 * Unregisters from the shared ImageUpload so later upload callbacks no longer reach this
	 * activity. When the screen closes without finish() and the list has items, the list is posted
	 * on MyOttoBus with the red-dot refresh flag set.
	 */
	@Override
	protected void onDestroy() {
		unregisterForContextMenu(mLetterContentListView);
		mImageUpload.unregisterListener(this);
		if (!isNotScrollBack && mLetterContentItems.size() > 0) {
			MyOttoEvent myOttoEvent = new MyOttoEvent();
			myOttoEvent.setRefreshInnerLetterRedDot(true);
			myOttoEvent.setmIntent(refreshInnerRedDot());
			MyOttoBus.getInstance().post(myOttoEvent);
		}
		super.onDestroy();
	}

	/**
	 * Returns an intent that carries the whole list as a Serializable extra when the list has
	 * items, and an empty intent otherwise.
	 */
	private Intent refreshInnerRedDot() {
		Intent intent = new Intent();
		if (mLetterContentItems != null && mLetterContentItems.size() > 0) {
			intent.putExtra("mLetterContentList", (Serializable) mLetterContentItems);
		}
		return intent;
	}

	/**
	 * Looks up the views. The RecyclerView gets the vertical layout manager and is registered for
	 * context menus, which onDestroy undoes.
	 */
	private void initView() {
		mPullListView = findViewById(R.id.ptrv_letter_content);
		mPullListView.setScrollSensitive(25f);
		mLetterContentListView = findViewById(R.id.listview);
		mLetterContentListView.setLayoutManager(mLinearLayoutManager);
		registerForContextMenu(mLetterContentListView);
		mBtnLetterReply = findViewById(R.id.btn_private_letter_reply);
		mBtnImageReply = findViewById(R.id.btn_image_reply);
		mLetterReplyContent = findViewById(R.id.et_sendmessage);
		mTvDelete = findViewById(R.id.tv_delete);
		mIvTemp = findViewById(R.id.iv_temp);
		rlreply = findViewById(R.id.rl_reply);
		tvBorderLine = findViewById(R.id.tv_border_line);
	}

	/**
	 * Builds the list from the cache file, attaches the adapter, scrolls to the bottom and starts
	 * the first footer load.
	 */
	private void initData() {
		updateUnread();
		mLetterLoadMap = new HashMap<>();
		mKeys = new ArrayList<>();
		mLetterContentItems = new ArrayList<>();
		// The cache file is keyed by user id and message list id. It is rewritten after each
		// non-empty page and in finish().
		List<LetterContent> list = (List<LetterContent>) FileKit.getObject(LetterPushContentActivity.this,
				".file_pravite_letter_list" + mUserId + "_" + mMessageListID);
		if (list != null && !list.isEmpty()) {
			// Walks backwards so that removing an item does not shift the items still to be
			// visited. Every cached letter gets read status 2, and letters whose message id is 0
			// are dropped.
			for (int i = list.size() - 1; i > -1; i--) {
				list.get(i).setReadStatus(2);
				if (list.get(i).getMessageID() == 0) {
					list.remove(i);
				}
			}
			mLetterContentItems.addAll(list);
		}
		mLetterContentAdapter = new ReceiveLetterContentAdapter(this, mLetterContentItems, mWindowWidth, mWindowHeight);
		mLetterContentAdapter.setRecyclerView(mLetterContentListView);
		mLetterContentListView.setAdapter(mLetterContentAdapter);
		// Sent through the handler, so the scroll runs after this method returns and the adapter
		// is attached.
		mHandler.sendEmptyMessage(SCROLL_LISTVIEW_BOTTOM);
		// The last item's reply time anchors the first request; with no cache it stays the empty
		// string, and page 1 is asked for as a footer load.
		String replyTime = "";
		if (!mLetterContentItems.isEmpty()) {
			replyTime = mLetterContentItems.get(mLetterContentItems.size() - 1).getReplyTime();
		}
		getNewLetterContentDataFromServer(mPageIndexFooter, replyTime, 0);
	}

	/**
	 * Registers this activity as the singleton manager's LetterCallable, and registers both this
	 * activity and the manager as listeners of the shared ImageUpload.
	 */
	private void initEvent() {
		mTvDelete.setOnClickListener(this);
		mBtnLetterReply.setOnClickListener(this);
		mBtnImageReply.setOnClickListener(this);
		mLetterReplyContent.addTextChangedListener(this);
		mLetterContentListView.setOnCreateContextMenuListener(this);
		mPullListView.setOnHeaderRefreshListener(this);
		mPullListView.setOnFooterRefreshListener(this);
		LetterUploadManager.getInstance().setLetterCallable(this);
		mImageUpload.registerListener((ImageUpload.ImageUploadListener) LetterPushContentActivity.this);
		mImageUpload.registerListener(LetterUploadManager.getInstance());
	}

	/**
	 * Sets RESULT_OK and adds the list as an extra only when it has items; finish calls it through
	 * goBack.
	 */
	private void setFinishResult() {
		Intent intent = new Intent();
		if (mLetterContentItems.size() == 0 || mLetterContentItems == null) {
			setResult(RESULT_OK);
		} else {
			intent.putExtra("mLetterContentList", (Serializable) mLetterContentItems);
			setResult(RESULT_OK, intent);
		}
	}

	/**
	 * Asks NoticeApi for one page of mPageSize letters near replyTime. With loadType 0 (footer)
	 * the page is appended, and with loadType 1 (header) it is inserted at index 0. The list, the
	 * upload keys and the pending-upload map are passed along with the request. Example: with 10
	 * items and a footer page of 3, mOldListCount becomes 10 and the view scrolls to index 10, the
	 * first new letter.
	 */
	private void getNewLetterContentDataFromServer(final int pageIndex, String replyTime, final int loadType) {
		NoticeApi.getPrivateLetterNoiceList(this, mMessageListID, pageIndex, mPageSize, mUserId, mLetterContentItems, mKeys, mLetterLoadMap, replyTime, loadType,
				new NoticeApi.OnNoticeApiPrivateLetterCallBack() {
					@Override
					public void onResponseLength(int length) {
						// An empty page sets the matching no-more flag on the view and clears the
						// stop flag for that direction, so further pulls that way only end the
						// refresh.
						if (length == 0) {
							if (loadType == 0) {
								mPullListView.setmHasNoMoreMessage(true);
								mLastLetterFotter = false;
							} else if (loadType == 1) {
								mPullListView.setmHasNoNewMessage(true);
								mLastLetter = false;
							}
						}
					}

					@Override
					public void onResponse(List<LetterContent> response) {
						if (loadType == 0) {
							mPullListView.onFooterRefreshComplete();
						} else if (loadType == 1) {
							mPullListView.onHeaderRefreshComplete();
						}
						// The page is reversed in place before it is added, which flips its order
						// relative to what the server sent.
						if (response.size() != 0) {
							Collections.reverse(response);
							mOldListCount = mLetterContentItems.size();
							if (loadType == 0) {
								mLetterContentItems.addAll(response);
							} else if (loadType == 1) {
								mLetterContentItems.addAll(0, response);
							}
							// Rewrites the cache with the merged list after every non-empty page.
							FileKit.save(LetterPushContentActivity.this, mLetterContentItems, ".file_pravite_letter_list" + mUserId + "_" + mMessageListID);
							if (mLetterContentItems.size() != 0) {
								mLetterContentAdapter.notifyDataSetChanged();
								// The scroll is posted 200 ms later so it runs after the adapter
								// change; only footer loads scroll.
								mLetterContentListView.postDelayed(new Runnable() {
									@Override
									public void run() {
										if (loadType == 0) {
											mLetterContentListView.smoothScrollToPosition(mOldListCount);
										}
									}
								}, 200);
							}
						}
						// mShareImagePath is cleared as soon as a page response, success or error,
						// has passed it to sendImage, so the shared image is queued only once.
						if (mShareImagePath != null) {
							if (mLetterContentAdapter == null) {
								mLetterContentAdapter = new ReceiveLetterContentAdapter(LetterPushContentActivity.this, mLetterContentItems, mWindowWidth, mWindowHeight);
								mLetterContentListView.setAdapter(mLetterContentAdapter);
								mHandler.sendEmptyMessageDelayed(SCROLL_LISTVIEW_BOTTOM, 0);
							}
							sendImage(mShareImagePath, true);
							mShareImagePath = null;
						}
						// The reply bar and its border stay in their layout state until the list
						// has at least one letter.
						if (mLetterContentItems != null && mLetterContentItems.size() > 0) {
							mLetterReplyContent.setVisibility(View.VISIBLE);
							rlreply.setVisibility(View.VISIBLE);
							tvBorderLine.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onErrorResponse(boolean isNetConnected) {
						// Only errors with the network up are handled. The page counter for that
						// direction goes back by one, the no-more flag is set and the refresh
						// ends. With no network, nothing is reset here.
						if (isNetConnected) {
							if (loadType == 0) {
								mPageIndexFooter--;
								mPullListView.setmHasNoMoreMessage(true);
								mPullListView.onFooterRefreshComplete();
							} else if (loadType == 1) {
								mPageIndex--;
								mPullListView.setmHasNoNewMessage(true);
								mPullListView.onHeaderRefreshComplete();
							}
							if (mShareImagePath != null) {
								if (mLetterContentAdapter == null) {
									mLetterContentAdapter = new ReceiveLetterContentAdapter(LetterPushContentActivity.this, mLetterContentItems, mWindowWidth, mWindowHeight);
									mLetterContentListView.setAdapter(mLetterContentAdapter);
									mHandler.sendEmptyMessageDelayed(SCROLL_LISTVIEW_BOTTOM, 0);
								}
								sendImage(mShareImagePath, true);
								mShareImagePath = null;
							}
						}
					}
				});
	}

	/**
	 * Ignores clicks that MoreClickPreventUtil reports as repeated. The text button stays disabled
	 * until the reply request answers, either with success or with an error.
	 */
	@Override
	public void onClick(View v) {
		if (MoreClickPreventUtil.isDoubleClick()) {
			return;
		}
		if (v == null) {
			return;
		}
		int id = v.getId();
		if (id == R.id.btn_private_letter_reply) { // 文字回复
			mReplyType = "text";
			mBtnLetterReply.setEnabled(false);
			letterReply(mLetterReplyContent.getText().toString().trim());
		} else if (id == R.id.btn_image_reply) { // 图片回复
			selectImage();
		} else if (id == R.id.tv_delete) { // 删除
			showDeleteDialog("deleteMessage");
		}
	}

	/**
	 * 显示删除对话框
	 */
	private void showDeleteDialog(final String key) {
		String positiveBtnClass = getResources().getString(R.string.confirm_message);
		MaterialDialog.Builder builder = MaterialDialogUtil.getDialogCtrlView(this).getBuilder();
		builder.content(R.string.ensure_delete).positiveText(positiveBtnClass).onPositive(new MaterialDialog.SingleButtonCallback() {
			@Override
			public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
				if ("deleteMessage".equals(key)) {
					deleteMessage();
				} else if ("deleteItemMessage".equals(key)) {
					deleteItemMessage(mLetterContent);
				}
			}
		}).negativeText(getResources().getString(R.string.cancel)).onNegative(new MaterialDialog.SingleButtonCallback() {
			@Override
			public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
				dialog.dismiss();
			}
		}).show();
	}

	/**
	 * 私信文字回复
	 */
	private void letterReply(final String letterReplyContent) {
		if (!TextUtils.isEmpty(letterReplyContent)) {
			final String url = URLS.PRIVATE_LETTER_REPLY;
			MxrRequest request = new MxrRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					mBtnLetterReply.setEnabled(true);
					if (ResponseHelper.isErrorResponse(response, LetterPushContentActivity.this)) {
						Toast.makeText(LetterPushContentActivity.this, R.string.download_network_error, Toast.LENGTH_SHORT).show();
						return;
					}
					// The reply body is encrypted. Its messageContentId is stored through setId
					// and becomes the message id of the local text item.
					String encryptBody = response.optString("Body");
					String body = Cryption.decryption(encryptBody);
					try {
						JSONObject bodyJson = new JSONObject(body);
						int messageContentId = bodyJson.optInt("messageContentId");
						setId(messageContentId);
						// The local item takes the edit box's current text rather than the trimmed
						// text that was sent, and a client-side timestamp with millisecond
						// precision.
						if (mReplyType.equals("text")) {
							SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
							String replyTime = simpleDate.format(new Date());
							List<BaseReplyContent> baseReplyContents = new ArrayList<>();
							baseReplyContents.add(new TextReplyContent("text", mLetterReplyContent.getText().toString()));
							LetterContent replyLetter = new LetterContent(mMessageListID, mUserId, mUserIcon, baseReplyContents, replyTime, false, 100);
							replyLetter.setMessageID(messageContentId);
							mLetterContentItems.add(replyLetter);
							mLetterReplyContent.setText("");
							if (mLetterContentAdapter == null) {
								mLetterContentAdapter = new ReceiveLetterContentAdapter(LetterPushContentActivity.this, mLetterContentItems, mWindowWidth, mWindowHeight);
								mLetterContentListView.setAdapter(mLetterContentAdapter);
							} else {
								mLetterContentAdapter.notifyDataSetChanged();
							}
							mHandler.sendEmptyMessageDelayed(SCROLL_LISTVIEW_BOTTOM, 0);
							// Keeps the activity result current, so the caller gets the list with
							// the new reply even if the screen is closed without finish.
							setResultNoFinish();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					mBtnLetterReply.setEnabled(true);
					MXRDebug.print("error");
					MXRDebug.printServerError(error, URLS.COMMENT_REPLY_MESSAGE);
				}
			}) {
				@Override
				public byte[] getBody() {
					Map<String, Object> map = new HashMap<>();
					map.put("messageListID", mMessageListID);
					map.put("replierID", "" + mUserId);
					map.put("replyContent", letterReplyContent);
					map.put("replyContentType", mReplyType);
					return encryptionBody(map);
				}
			};
			VolleyManager.getInstance().addRequest(request);
		}
	}

	/**
	 * 删除某一个私信
	 */
	private void deleteItemMessage(final LetterContent mLetterContent) {
		final String messageID = String.valueOf(mLetterContent.getMessageID());
		String url = URLS.PRIVATE_LETTER_CONTENT_DELETE + "?id=" + Base64.encode(Cryption.encryption(messageID, true));
		MxrRequest request = new MxrRequest(Request.Method.DELETE, url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				if (ResponseHelper.isErrorResponse(response, LetterPushContentActivity.this)) {
					return;
				}
				Iterator<LetterContent> iterator = mLetterContentItems.iterator();
				// Removing through the iterator lets the list shrink while it is being walked.
				while (iterator.hasNext()) {
					LetterContent letterContent = iterator.next();
					if (letterContent.getMessageID() == mLetterContent.getMessageID()) {
						iterator.remove();
						mLetterContentAdapter.notifyDataSetChanged();
						String delete = getResources().getString(R.string.delete_success);
						Toast.makeText(LetterPushContentActivity.this, delete, Toast.LENGTH_SHORT).show();
						setResultNoFinish();
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				MXRDebug.print("error");
				String delete = getResources().getString(R.string.delete_failed);
				Toast.makeText(LetterPushContentActivity.this, delete, Toast.LENGTH_SHORT).show();
			}
		});
		VolleyManager.getInstance().addRequest(request);
	}

	/**
	 * Same result-building rule as setFinishResult, used after replies, deletes and upload
	 * callbacks while the screen stays open.
	 */
	private void setResultNoFinish() {
		Intent intent = new Intent();
		if (mLetterContentItems.size() == 0 || mLetterContentItems == null) {
			setResult(RESULT_OK);
		} else {
			intent.putExtra("mLetterContentList", (Serializable) mLetterContentItems);
			setResult(RESULT_OK, intent);
		}
	}

	/**
	 * 删除所有私信
	 */
	public void deleteMessage() {
		final String url = URLS.PRIVATE_LETTER_DELETE;
		MxrRequest request = new MxrRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				if (ResponseHelper.isErrorResponse(response, LetterPushContentActivity.this)) {
					return;
				}
				mLetterContentItems.clear();
				Intent intent = new Intent();
				intent.putExtra("MessageListID", mMessageListID);
				intent.putExtra("deleteAll", 1);
				setResult(RESULT_OK, intent);
				finish();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				MXRDebug.print("error");
			}
		}) {
			@Override
			public byte[] getBody() {
				Map<String, Object> map = new HashMap<>();
				map.put("messageListID", mMessageListID);
				return encryptionBody(map);
			}
		};
		VolleyManager.getInstance().addRequest(request);

	}

	/**
	 * 选择图片
	 */
	private void selectImage() {
		List<String> sourcePathList = new ArrayList<>();
		MultiImageSelector.create().showCamera(true).showDetail(true).count(9).multi().hasSelectImage(sourcePathList).showShareCamera(mShareImage).origin(new ArrayList<String>())
				.start(this, REQUEST_IMAGE);
	}

	/**
	 * 保存私信列表到本地文件
	 */
	@Override
	public void finish() {
		isNotScrollBack = true;
		goBack();
		FileKit.save(LetterPushContentActivity.this, mLetterContentItems, ".file_pravite_letter_list" + mUserId + "_" + mMessageListID);
		super.finish();
	}

	/**
	 * 设置返回结果
	 */
	private void goBack() {
		setFinishResult();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 选择图片
		if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
			List<String> path = data.getStringArrayListExtra("select_result");
			for (String imagePath : path) {
				sendImage(imagePath, false);
			}
			if (mLetterContentAdapter != null) {
				mLetterContentAdapter.notifyDataSetChanged();
			}
			mHandler.sendEmptyMessageDelayed(SCROLL_LISTVIEW_BOTTOM, 0);
		}
	}

	/**
	 * 图片发送到服务器上面
	 */
	public void sendImage(String text, boolean isShare) {
		SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		String extend = text.substring(text.lastIndexOf("."));
		String uuid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
		String key = uuid + extend;
		String mUUIDKey = "letter/" + key;
		mImageUpload.add(text, mUUIDKey);
		mKeys.add(key);
		List<BaseReplyContent> baseReplyContents = new ArrayList<>();
		baseReplyContents.add(new ImageReplyContent("image", text, "left", "", "web", ""));
		LetterContent letterContent = new LetterContent(mUUIDKey, mMessageListID, mUserId, mUserIcon, baseReplyContents, simpleDate.format(new Date()), false, 0, isShare);
		mLetterLoadMap.put(mUUIDKey, letterContent);
		mLetterContentItems.add(letterContent);
		LetterUploadManager.getInstance().addLetter(mUUIDKey, letterContent, this, mReceiveId);
	}

	@Override
	public void progress(String key, double progress) {
		LetterContent letterContent = mLetterLoadMap.get(key);
		if (letterContent == null) {
			return;
		}
		letterContent.setProgress((int) (progress * 100));
		mLetterContentAdapter.notifyDataSetChanged();
	}

	@Override
	public void complete(String key, boolean isSuccess) {
		final LetterContent letterContent = mLetterLoadMap.get(key);
		if (isSuccess) {
			String iconUrl = URLS.LETTER_IMAGE_URL + key;
			Picasso.with(LetterPushContentActivity.this).load(iconUrl).into(mIvTemp);
			if (letterContent != null && letterContent.getIsShare()) {
				Toast toast = new Toast(LetterPushContentActivity.this);
				toast.setView(LayoutInflater.from(LetterPushContentActivity.this).inflate(R.layout.toast_layout, null));
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				mShareImagePath = null;
			}
			mLetterLoadMap.remove(key);
		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					String taost = getResources().getString(R.string.send_error);
					Toast.makeText(LetterPushContentActivity.this, taost, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		Log.d("TAG_Text", "变化前");
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Log.d("TAG_Text", "变化时");

	}

	/**
	 * Swaps the two buttons. Any non-blank text shows the text reply button and hides the image
	 * button; blank or whitespace-only text does the reverse.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		if (s.toString().trim().length() > 0) {
			mBtnLetterReply.setVisibility(View.VISIBLE);
			mBtnImageReply.setVisibility(View.GONE);
		} else {
			mBtnLetterReply.setVisibility(View.GONE);
			mBtnImageReply.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		RecyclerViewImplementsContextMenu.RecyclerViewContextMenuInfo info = (RecyclerViewImplementsContextMenu.RecyclerViewContextMenuInfo) menuInfo;
		int position = info.position;
		if (position < 0) {
			return;
		}
		mLetterContent = mLetterContentItems.get(position);
		// Local items keep messageID 0 until the server assigns one. No menu is shown for them.
		if (mLetterContent.getMessageID() == 0) {
			return;
		}
		String messageType = mLetterContent.getReplyContent().get(0).getmMessageType();
		if ("text".equals(messageType) || "linkText".equals(messageType) || "book".equals(messageType) || "singleMedia".equals(messageType)) {
			getMenuInflater().inflate(R.menu.menu_letter_word, menu);
		} else if ("image".equals(messageType)) {
			getMenuInflater().inflate(R.menu.menu_letter_picture, menu);
			ImageReplyContent imageReplyContent = (ImageReplyContent) mLetterContent.getReplyContent().get(0);
			String messageContent = imageReplyContent.getmMessageContent();
			if (messageContent.startsWith("http:") || messageContent.startsWith("https:")) {
				mUrl = messageContent;
			} else {
				mUrl = MXRConstant.LETTER_IMAGE_URL + mLetterContent.getUUIDKey();
			}
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_save_picture) {
			getBitmap(mUrl);
		} else if (id == R.id.action_copy) {
			messageToClipboard();
		} else if (id == R.id.action_delete) {
			showDeleteDialog("deleteItemMessage");
		} else if (id == R.id.action_discriminate_picture) {
			discriminateBitmap(mUrl);
		}

		mLetterContentAdapter.setmHasDialog(true);
		return super.onContextItemSelected(item);
	}

	/**
	 * Copies the first reply part. A book letter copies its comment, a single-media letter copies
	 * its explanation, and any other type copies its text with link markup removed by
	 * parseLinkText. When the book or media text is empty, nothing is copied and no toast is
	 * shown.
	 */
	private void messageToClipboard() {
		ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		String messageType = mLetterContent.getReplyContent().get(0).getmMessageType();
		if ("book".equals(messageType)) { // 图书评语
			BookReplyContent bookReplyContent = (BookReplyContent) mLetterContent.getReplyContent().get(0);
			String messageContent = bookReplyContent.getmMessageContent();
			if (TextUtils.isEmpty(messageContent)) {
				return;
			}
			cm.setPrimaryClip(ClipData.newPlainText(getText(R.string.app_name), messageContent));
		} else if ("singleMedia".equals(messageType)) {
			SingleMediaReplyContent singleMediaReplyContent = (SingleMediaReplyContent) mLetterContent.getReplyContent().get(0);
			String messageContent = singleMediaReplyContent.getmImageExplanation();
			if (TextUtils.isEmpty(messageContent)) {
				return;
			}
			cm.setPrimaryClip(ClipData.newPlainText(getText(R.string.app_name), messageContent));
		} else {
			TextReplyContent textReplyContent = (TextReplyContent) mLetterContent.getReplyContent().get(0);
			String messageContent = textReplyContent.getmMessageContent();
			ClipData myClip = ClipData.newPlainText(getText(R.string.app_name), parseLinkText(messageContent));
			cm.setPrimaryClip(myClip);
		}
		String success = getResources().getString(R.string.copy_success);
		Toast.makeText(this, success, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Splits on the link start and end markers. A piece that contains [TEXT-S] contributes only
	 * the text between [TEXT-S] and [TEXT-E], and other pieces are copied unchanged. For example,
	 * "Go [LINK-S][TEXT-S]here[TEXT-E][TYPE-S]web[TYPE-E][LINK-E] now" splits into "Go ", the link
	 * piece and " now", and the result is "Go here now". A missing type falls back to web.
	 */
	private String parseLinkText(String context) {
		String[] sources = context.split("\\[LINK-S\\]|\\[LINK-E\\]");
		String clipData = "";
		List<MyLink> myLinks = new ArrayList<>();
		for (int i = 0; i < sources.length; i++) {
			if (sources[i].contains("[TEXT-S]")) {
				String linkText = "";
				String linkType = "";
				String linkFunc = "";
				String[] strings = sources[i].split("\\[TEXT-S\\]|\\[TEXT-E\\]");
				if (strings.length >= 2) {
					linkText = strings[1];
				}
				strings = sources[i].split("\\[TYPE-S\\]|\\[TYPE-E\\]");
				if (strings.length >= 2) {
					linkType = strings[1];
				} else {
					linkType = "web";
				}
				strings = sources[i].split("\\[FUN-S\\]|\\[FUN-E\\]");
				if (strings.length >= 2) {
					linkFunc = strings[1];
				}
				myLinks.add(new MyLink(linkText, linkType, linkFunc, clipData.length()));
				clipData += linkText;
			} else {
				clipData += sources[i];
			}

		}
		return clipData;

	}

	/**
	 * The file name is the URL's last path segment. The download runs on a new thread because
	 * Android does not allow network access on the main thread, and saveBitmap starts a further
	 * thread for the write.
	 */
	private void getBitmap(String url) {
		String[] msgs = url.split("/");
		mBitmapName = msgs[msgs.length - 1];

		new Thread(new Runnable() {
			@Override
			public void run() {
				mBitmap = createBitmap(url + "-scale.w.800");
				saveBitmap(mBitmap, mBitmapName, true);
			}
		}).start();

	}

	/**
	 * Same download as getBitmap, but the image is saved to the discriminate folder and
	 * ScanActivity is opened with the saved file.
	 */
	private void discriminateBitmap(String url) {
		String[] msgs = url.split("/");
		mBitmapName = msgs[msgs.length - 1];

		new Thread(new Runnable() {
			@Override
			public void run() {
				mBitmap = createBitmap(url + "-scale.w.800");
				saveBitmap(mBitmap, mBitmapName, false);
			}
		}).start();

	}

	/**
	 * Blocking HTTP request that decodes the response stream. It returns null on an IOException or
	 * when the data cannot be decoded, and saveBitmap then returns without doing anything.
	 */
	private Bitmap createBitmap(String url) {

		Bitmap bitmap = null;
		try {
			URL netUrl = new URL(url);
			HttpURLConnection connection = (HttpURLConnection) netUrl.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream is = connection.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * When flag is true, the image is written to LetterImages, overwriting any file of the same
	 * name, and SAVE_SUCCESS or SAVE_FAILED is posted. When flag is false, it is written to
	 * DiscriminateImages, an existing file with the same name is reused without being rewritten,
	 * and DISCRIMINATE_SUCCESS is posted with the path. mkdir creates only the last folder, so the
	 * root path must already exist. PNG output ignores the quality value.
	 */
	public void saveBitmap(final Bitmap bm, final String imageName, final boolean flag) {

		if (bm == null) {
			return;
		}

		// 创建线程
		new Thread(new Runnable() {
			@Override
			public void run() {
				FileOutputStream fos = null;
				if (flag) {
					mFileDir = new File(MXRConstant.IMAGE_ROOT_PATH + "LetterImages");
					if (!mFileDir.exists()) {
						mFileDir.mkdir();
					}
					File file = new File(mFileDir.getAbsolutePath() + File.separator + imageName);
					try {
						fos = new FileOutputStream(file);
						if (null != fos) {
							bm.compress(Bitmap.CompressFormat.PNG, 80, fos);
							fos.flush(); // 刷新缓冲区
							mHandler.sendEmptyMessage(SAVE_SUCCESS);
						}
					} catch (Exception e) {
						mHandler.sendEmptyMessage(SAVE_FAILED);
						e.printStackTrace();
					} finally {
						try {
							if (fos != null) {
								fos.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				} else {
					mFileDir = new File(MXRConstant.IMAGE_ROOT_PATH + "DiscriminateImages");
					if (!mFileDir.exists()) {
						mFileDir.mkdir();
					}
					File file = new File(mFileDir.getAbsolutePath() + File.separator + imageName);
					if (!file.exists()) {
						try {
							fos = new FileOutputStream(file);
							if (null != fos) {
								bm.compress(Bitmap.CompressFormat.PNG, 80, fos);
								fos.flush(); // 刷新缓冲区
								Message msg = new Message();
								msg.what = DISCRIMINATE_SUCCESS;
								msg.obj = file.getAbsolutePath();
								mHandler.sendMessage(msg);
							}
						} catch (Exception e) {
							mHandler.sendEmptyMessage(DISCRIMINATE_FAILED);
							e.printStackTrace();
						} finally {
							{
								try {
									if (fos != null) {
										fos.close();
									}
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
					} else {
						Message msg = new Message();
						msg.what = DISCRIMINATE_SUCCESS;
						msg.obj = file.getAbsolutePath();
						mHandler.sendMessage(msg);
					}
				}
			}
		}).start();

	}

	private void setId(int messageID) {
		mMessageID = messageID;
	}

	private int getId() {
		return mMessageID;
	}

	public void updateUnread() {

	}

	/**
	 * 富媒体消息格式解析
	 */
	/**
	 * 消息内容分类，添加回复内容信息
	 */
	public List<BaseReplyContent> parseReplyContents(JSONArray replyContentsArray) {
		List<BaseReplyContent> baseReplyContents = new ArrayList<>();
		JSONObject jsonObject = replyContentsArray.optJSONObject(0);
		String messageType = jsonObject.optString("messageType");
		int type = -1;
		switch (messageType) {
			case "linkText":
				type = 1;
				break;
			case "url":
				type = 2;
				break;
			case "image":
				type = 3;
				break;
			case "book":
				type = 4;
				break;
			case "singleMedia":
				type = 5;
				break;
			case "mutableMedia":
				type = 6;
				break;
			case "text":
				type = 0;
				break;
		}
		switch (type) {
			case 0:
			case 1:
			case 2:
				baseReplyContents.add(new TextReplyContent(messageType, jsonObject.optString("messageContent")));
				break;
			case 3:
				baseReplyContents.add(new ImageReplyContent(messageType, jsonObject.optString("messageContent"), jsonObject.optString("imagePosition"),
						jsonObject.optString("imageExplanation"), jsonObject.optString("imageClickType"), jsonObject.optString("imageClickContent")));
				break;
			case 4:
				// messageInfo holds an array encoded as a string, so it has to be parsed a second
				// time.
				JSONArray messageInfo = null;
				try {
					messageInfo = new JSONArray(jsonObject.optString("messageInfo"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				baseReplyContents.add(new BookReplyContent(messageType, jsonObject.optString("messageContent"), jsonObject.optString("messageKeyword"), parseMessageInfos(messageInfo)));
				break;
			case 5:
				baseReplyContents.add(new SingleMediaReplyContent(messageType, jsonObject.optString("messageContent"), jsonObject.optString("imagePosition"),
						jsonObject.optString("imageExplanation"), jsonObject.optString("imageClickType"), jsonObject.optString("imageClickContent")));
				break;
			case 6:
				JSONArray msgInfo = null;
				try {
					msgInfo = new JSONArray(jsonObject.optString("messageInfo"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				baseReplyContents.add(new MutableMediaReplyContent(messageType, parseMessageInfos(msgInfo)));
				break;
			default:
				baseReplyContents.add(new TextReplyContent(messageType, getResources().getString(R.string.not_support_msg)));
				break;
		}
		return baseReplyContents;
	}

	/**
	 * Builds one MessageInfo per array element. Missing string fields become empty strings, and a
	 * missing bookStarGrade becomes 0.
	 */
	private List<MessageInfo> parseMessageInfos(JSONArray msgInfo) {
		List<MessageInfo> messageInfos = new ArrayList<>();
		for (int i = 0; i < msgInfo.length(); i++) {
			JSONObject messageInfo = msgInfo.optJSONObject(i);
			messageInfos.add(new MessageInfo(messageInfo.optString("messageContent"), messageInfo.optString("imagePosition"),
					messageInfo.optString("imageExplanation"), messageInfo.optInt("bookStarGrade", 0), messageInfo.optString("imageClickType"),
					messageInfo.optString("imageClickContent")));
		}
		return messageInfos;
	}

	/**
	 * Called by LetterUploadManager with a letter it produced. A screen opened with a null or "0"
	 * list id takes over the letter's list id, so later cache file names, replies and deletes use
	 * that id.
	 */
	@Override
	public void onLetterContent(LetterContent content) {
		if (content == null) {
			return;
		}
		mLetterContent = content;
		if ((mMessageListID == null || "0".equals(mMessageListID)) && !TextUtils.isEmpty(mLetterContent.getMessageListId())) {
			mMessageListID = mLetterContent.getMessageListId();
		}
		setResultNoFinish();
	}

	/**
	 * 下拉加载新消息（通知详细）
	 */
	@Override
	public void onHeaderRefresh(MyPullToRefreshView view) {
		if (ConnectServerFacade.getInstance().checkNetwork(this) != null) {
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					if (mLastLetter) {
						mPageIndex += 1;
						String replyTime = "";
						if (!mLetterContentItems.isEmpty()) {
							replyTime = mLetterContentItems.get(0).getReplyTime();
						}
						getNewLetterContentDataFromServer(mPageIndex, replyTime, 1);
					} else {
						mPullListView.onHeaderRefreshComplete();
					}
				}
			});
		} else {
			mPullListView.onHeaderRefreshComplete();
		}
	}

	/**
	 * 上拉加载更多（通知详细）
	 */
	@Override
	public void onFooterRefresh(MyPullToRefreshView view) {
		if (ConnectServerFacade.getInstance().checkNetwork(this) != null) {
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					if (mLastLetterFotter) {
						mPageIndexFooter += 1;
						String replyTime = "";
						if (!mLetterContentItems.isEmpty()) {
							replyTime = mLetterContentItems.get(mLetterContentItems.size() - 1).getReplyTime();
						}
						getNewLetterContentDataFromServer(mPageIndexFooter, replyTime, 0);
					} else {
						mPullListView.onFooterRefreshComplete();
					}

				}
			});
		} else {
			mPullListView.onFooterRefreshComplete();
		}
	}
}
