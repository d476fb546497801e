/*
 * Lets the user build a new DIY picture book or, when the "book" bundle carries the update flag,
 * edit an existing book's name, author and cover. init prepares the book folder and a
 * BookCoverDrawable whose live preview the two text watchers keep in step with the fields. Clicks
 * open a bottom chooser, and mOptionType decides whether the camera or gallery result replaces the
 * cover or adds the first page. onActivityResult hands images to addImgToBook, which in the
 * add-page case writes markers, stores the Book and opens it. In edit mode, leaving writes changes
 * through updateBookCover, and onDestroy deletes the folder unless mCreatedSucceed was set.
 */
package com.syviria.oldapp.dreambook.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.OttoBus;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.BusShelfChange;
import com.syviria.oldapp.dreambook.model.DIYBookInfo;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.BookReadingLogUtil;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.FileOperator;
import com.syviria.oldapp.dreambook.util.JSONBuild;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.DBBookShelfManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.view.dialog.WebsiteViewDialog;
import com.syviria.oldapp.dreambook.view.widget.BookCoverDrawable;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.UUID;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class DIYBookActivity extends ToolbarActivity implements View.OnClickListener {
	/**
	 * Bundle key read in init; a true value puts the activity into edit mode for an existing book
	 * instead of creating a new one.
	 */
	public static final String UPDATE_BOOKCOVER = "updateBookCover";
	/**
	 * Book name limit checked by the name watcher; a longer input is reverted to the last accepted
	 * text.
	 */
	private final int MAX_SIZE_BOOKNAME_LENGTH = 8;
	/**
	 * Author limit used when checkCharAndNum returns false; when it returns true the watchers and
	 * init use the literal 7 instead.
	 */
	private final int MAX_SIZE_AUTHORNAME_LENGTH = 4;
	private Button mBtnCreateNewBook;
	private ImageView mScreenBlack;
	private EditText mEtBookName, mEtAuthorName;
	private ImageView mBookMaskView;
	private View mParentAvatarView;
	private Button mCameraGetView, mGalleryGetView, mCancelView, mBtnDeleteBookName, mBtnDeleteAuthorName;
	private String mUserID;
	/**
	 * Last accepted field values; the watchers restore these when input goes over a length limit.
	 */
	private String mBookNameContent = "", mAuthorNameContent = "";
	private BookCoverDrawable mBookCoverDrawable;
	private String mBookCoverPath;
	private Bitmap mBookCoverBitmap;
	private String mBookPath;
	/**
	 * Snapshot taken in beforeTextChanged so a rejected character can be undone by restoring the
	 * whole previous text.
	 */
	private String mTextBeforeChanged = "";
	/**
	 * Raised while the name watcher restores its snapshot, so the nested before/after callbacks
	 * that setText triggers neither overwrite the snapshot nor update the preview.
	 */
	private boolean mIsTextChanged = false;
	/**
	 * Stays 0 until a chooser is opened; then holds mChangeBookCoverType or mAddPageType and
	 * decides what the camera button launches and what addImgToBook does.
	 */
	private int mOptionType = 0;
	private TextView mShengMingView;
	private View lineView;
	private final int mChangeBookCoverType = 1;
	private final int mAddPageType = 2;
	private final int REQUEST_CODE_FOR_CAMERA = 1;
	private final int REQUEST_CODE_FOR_GALLERY = 2;

	private String mDIYBookGuid;
	/**
	 * onDestroy deletes mBookPath while this is false; it is set in edit mode and once a new book
	 * has been saved.
	 */
	private boolean mCreatedSucceed = false;
	/**
	 * Fixed camera output file under the app root; the system camera writes here and addImgToBook
	 * deletes it after the book is created.
	 */
	private Uri mBookCoverUri;
	private String mBookCoverOutPath;
	private String reading_log_name = "/reading_log.json";
	private boolean isUpdateBookCover = false;
	/**
	 * Set by any afterTextChanged call or image result; the toolbar button only calls
	 * updateBookCover when at least one is true, and updateBookCover uses them to choose what to
	 * rewrite.
	 */
	private boolean isAlterAuthorName = false, isAlterCover = false, isAlterBookName = false;
	// Overlay shown over the book name field when the name may no longer be changed
	private View mBookNameCover;
	private TextView mTvInputBookName;
	private ImageView mIvDiyReadme;
	/**
	 * MyHandler holds the activity weakly, so a queued GET_DIY_INFO message does not keep a
	 * finished activity reachable.
	 */
	private Handler mHandler = new MyHandler(this);
	private static final int GET_DIY_INFO = 3;
	/**
	 * Filled from the server reply in checkBookName; 1 makes handleMyMessage lock the name field.
	 */
	private int mBookIsExists;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diy_book_layout);
		init();
	}


	/**
	 * Forwards messages to handleMyMessage on the thread the handler was created on, so the server
	 * callback's UI changes go through the message queue.
	 */
	private static class MyHandler extends Handler {

		private final WeakReference<DIYBookActivity> mActivity;

		public MyHandler(DIYBookActivity activity) {
			mActivity = new WeakReference<DIYBookActivity>(activity);
		}


		@Override
		public void handleMessage(Message msg) {
			// The message is dropped once the activity has been collected.
			if (mActivity.get() == null || msg == null) {
				return;
			}
			mActivity.get().handleMyMessage(msg);
		}
	}


	/**
	 * Only GET_DIY_INFO is handled; any other message is ignored.
	 */
	private void handleMyMessage(Message msg) {

		if (msg != null) {
			switch (msg.what) {
				case GET_DIY_INFO:
					// The book already exists on the server, so its name is locked
					if (mBookIsExists == 1) {
						mEtBookName.setEnabled(false);
						mBookNameCover.setVisibility(View.VISIBLE);
						mEtBookName.setTextColor(Color.GRAY);
						mBtnDeleteBookName.setVisibility(View.GONE);
						mTvInputBookName.setTextColor(Color.GRAY);
					}

					break;
			}
		}

	}


	/**
	 * initView must run first because every later step uses the views it looks up. The watchers
	 * are added last, so the setText calls made here while filling the fields neither run the
	 * length checks nor set the alter flags.
	 */
	private void init() {
		initView();
		mBookCoverDrawable = new BookCoverDrawable(DIYBookActivity.this);
		mBookCoverOutPath = MXRConstant.APP_ROOT_PATH + "bookcover.jpg";
		mBookCoverUri = Uri.fromFile(new File(mBookCoverOutPath));
		// Without a bundle the flags keep their defaults and the activity creates a new book.
		Bundle intentBundle = getIntent().getBundleExtra("book");
		if (intentBundle != null) {
			isUpdateBookCover = intentBundle.getBoolean(UPDATE_BOOKCOVER);
			mBookNameContent = intentBundle.getString("bookName");
			mAuthorNameContent = intentBundle.getString("bookAuthor");
			mDIYBookGuid = intentBundle.getString("bookGUID");
		}

		// Edit mode marks the book as created so onDestroy never deletes the existing folder, and
		// hides the create button, statement and divider.
		if (isUpdateBookCover) {
			mCreatedSucceed = true;
			mBtnCreateNewBook.setVisibility(View.GONE);
			mShengMingView.setVisibility(View.GONE);
			lineView.setVisibility(View.GONE);
			mBookPath = MXRConstant.APP_ROOT_PATH + mDIYBookGuid;
			mBookCoverDrawable.setBookName(mBookNameContent);
			mBookCoverDrawable.setAuthorName(mAuthorNameContent);
			mEtBookName.setText(mBookNameContent);
			mEtBookName.setSelection(mEtBookName.length());
			mEtAuthorName.setText(mAuthorNameContent);
			mBookCoverDrawable.setIconPath(MXRDBManager.getInstance(DIYBookActivity.this).getBookCoverPath(mDIYBookGuid));
			// A new timestamped file name, so a replaced cover is written to a fresh file rather
			// than over the current one.
			mBookCoverPath = mBookPath + MXRConstant.MARKERS_NAME + File.separator + String.valueOf(System.currentTimeMillis()) + ".jpg";
			// Only edit mode asks the server whether the book exists; a new book's name always
			// stays editable.
			checkBookName();
		} else {
			mUserID = String.valueOf(MXRDBManager.getInstance(DIYBookActivity.this).getLoginUserID());
			// 32 upper-case hex digits from a random UUID with its dashes removed, used as the
			// folder name and book GUID.
			mDIYBookGuid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
			mBookPath = MXRConstant.APP_ROOT_PATH + mDIYBookGuid;
			mBookCoverPath = mBookPath + MXRConstant.MARKERS_NAME + File.separator + String.valueOf(System.currentTimeMillis()) + ".jpg";
			// Default cover bitmap; it is saved as marker 0 unless a cover image replaces it
			// first.
			mBookCoverBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.book_cover);
			// The folders exist from the start so pictures can be saved into them; onDestroy
			// removes them if no book is created.
			FileOperator.newFolder(mBookPath);
			FileOperator.newFolder(mBookPath + MXRConstant.MARKERS_NAME);
			if (MethodUtil.getInstance().isUserLogin(this)) {
				// Use the logged-in user's name as the author, cut to the allowed length
				String loginUserName = MXRDBManager.getInstance(this).getLoginUserName();
				// Worked case: a login name of ten characters is cut to its first 4 when
				// checkCharAndNum is false and to its first 7 when it is true; shorter names are
				// used whole.
				if (!MethodUtil.getInstance().checkCharAndNum(loginUserName)) {
					if (loginUserName.length() > MAX_SIZE_AUTHORNAME_LENGTH) {
						mBookCoverDrawable.setAuthorName(loginUserName.substring(0, 4));
						mEtAuthorName.setText(loginUserName.substring(0, 4));
					} else {
						mBookCoverDrawable.setAuthorName(loginUserName);
						mEtAuthorName.setText(loginUserName);
					}
				} else {
					if (loginUserName.length() > 7) {
						mBookCoverDrawable.setAuthorName(loginUserName.substring(0, 7));
						mEtAuthorName.setText(loginUserName.substring(0, 7));
					} else {
						mBookCoverDrawable.setAuthorName(loginUserName);
						mEtAuthorName.setText(loginUserName);
					}
				}
			} else {
				// Logged-out users get whatever text the layout put in the author field.
				mBookCoverDrawable.setAuthorName(mEtAuthorName.getText().toString());
			}
			// Only the preview shows the default title; the name field keeps its layout text.
			mBookCoverDrawable.setBookName(getResources().getString(R.string.my_diybook));
			mBookCoverDrawable.setIconPath(null);
		}
		mBookMaskView.setImageDrawable(mBookCoverDrawable);

		mEtBookName.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// A rejected character restores the snapshot with the guard raised and puts the
				// cursor at the end.
				if (stringFilter(s)) {
					mIsTextChanged = true;
					mEtBookName.setText(mTextBeforeChanged);
					mEtBookName.setSelection(mEtBookName.length());
					mIsTextChanged = false;
					mEtBookName.invalidate();
				} else if (s.length() > MAX_SIZE_BOOKNAME_LENGTH) {
					mEtBookName.setText(mBookNameContent);
					mEtBookName.setSelection(mEtBookName.length());
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				if (mIsTextChanged) {
					return;
				}
				mTextBeforeChanged = s.toString();
			}

			public void afterTextChanged(Editable editable) {
				// Set before the guard, so even a restoring setText counts as an edit of the name.
				isAlterBookName = true;
				if (mIsTextChanged) {
					return;
				}
				// Only text within the limit becomes the accepted name and is redrawn on the
				// cover; the delete button is shown only for non-empty text.
				if (editable.length() <= MAX_SIZE_BOOKNAME_LENGTH) {
					mBookNameContent = editable.toString();
					if (TextUtils.isEmpty(mBookNameContent))
						mBtnDeleteBookName.setVisibility(View.GONE);
					else {
						mBtnDeleteBookName.setVisibility(View.VISIBLE);
					}
					mBookCoverDrawable.setBookName(mBookNameContent);
					mBookCoverDrawable.invalidateSelf();
					mBookMaskView.setImageDrawable(mBookCoverDrawable);
				}
			}
		});

		// The author limit depends on checkCharAndNum of the whole current text: 4 when it is
		// false, 7 when it is true. There is no snapshot here, so an overlong entry reverts to
		// mAuthorNameContent.
		mEtAuthorName.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!MethodUtil.getInstance().checkCharAndNum(s.toString())) {
					if (s.length() > MAX_SIZE_AUTHORNAME_LENGTH) {
						mEtAuthorName.setText(mAuthorNameContent);
						mEtAuthorName.setSelection(mEtAuthorName.length());
					}
				} else {
					if (s.length() > 7) {
						mEtAuthorName.setText(mAuthorNameContent);
						mEtAuthorName.setSelection(mEtAuthorName.length());
					}
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable editable) {
				isAlterAuthorName = true;
				// Repeats the limit test on the final text, so only an accepted value reaches the
				// preview.
				if (!MethodUtil.getInstance().checkCharAndNum(editable.toString())) {
					if (editable.length() <= MAX_SIZE_AUTHORNAME_LENGTH) {
						mAuthorNameContent = editable.toString();
						if (TextUtils.isEmpty(mAuthorNameContent))
							mBtnDeleteAuthorName.setVisibility(View.GONE);
						else
							mBtnDeleteAuthorName.setVisibility(View.VISIBLE);
						mBookCoverDrawable.setAuthorName(mAuthorNameContent);
						mBookCoverDrawable.invalidateSelf();
						mBookMaskView.setImageDrawable(mBookCoverDrawable);
					}
				} else {
					if (editable.length() <= 7) {
						mAuthorNameContent = editable.toString();
						if (TextUtils.isEmpty(mAuthorNameContent))
							mBtnDeleteAuthorName.setVisibility(View.GONE);
						else
							mBtnDeleteAuthorName.setVisibility(View.VISIBLE);
						mBookCoverDrawable.setAuthorName(mAuthorNameContent);
						mBookCoverDrawable.invalidateSelf();
						mBookMaskView.setImageDrawable(mBookCoverDrawable);
					}
				}
			}
		});
	}

	/**
	 * Asks the server whether this DIY book already exists.
	 */
	private void checkBookName() {
		// The local folder size is sent in the URL path after the GUID. Without network no request
		// is made, so the name stays editable.
		long bookSize = FileOperator.getDirectorySize(new File(MXRConstant.APP_ROOT_PATH + mDIYBookGuid));
		if (MethodUtil.getInstance().checkNetwork(this)) {
			MxrRequest mxrRequest = new MxrRequest(0, URLS.GET_DIY_BASE_INFO + "/" + mDIYBookGuid + "/" + bookSize, null, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					// ResponseHelper handles an error reply, and nothing else happens.
					if (ResponseHelper.isErrorResponse(response, DIYBookActivity.this)) {
						return;
					}
					String result = response.optString("Body");
					// The Body field is decrypted before it is parsed as JSON.
					result = Cryption.decryption(result);
					JSONObject object = null;
					try {
						object = new JSONObject(result);
						// A missing key reads as 0 and leaves the name unlocked; the UI change
						// goes through mHandler rather than running in this callback.
						mBookIsExists = object.optInt("bookIsExists", 0);
						mHandler.sendEmptyMessage(GET_DIY_INFO);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// A failed request is only logged, and the name stays editable.
					MXRDebug.print(error.getMessage());
				}
			});
			VolleyManager.getInstance().addRequest(mxrRequest);
		}
	}

	private void initView() {
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (MoreClickPreventUtil.isDoubleClick()) {
					return;
				}
				// The toolbar button saves only when a field or the cover changed, and it closes
				// the screen either way.
				if (isAlterCover || isAlterAuthorName || isAlterBookName) {
					updateBookCover();
				}
				finish();
			}
		});
		mBtnCreateNewBook = (Button) findViewById(R.id.btn_create_new_book);
		mBtnCreateNewBook.setOnClickListener(this);
		mScreenBlack = (ImageView) findViewById(R.id.iv_screen_background);
		mScreenBlack.setOnClickListener(this);
		mParentAvatarView = findViewById(R.id.ll_parent_avatar);
		mCameraGetView = (Button) findViewById(R.id.btn_camera_get);
		mGalleryGetView = (Button) findViewById(R.id.btn_gallery_get);
		mCancelView = (Button) findViewById(R.id.btn_cancel);
		mCameraGetView.setOnClickListener(this);
		mGalleryGetView.setOnClickListener(this);
		mCancelView.setOnClickListener(this);

		mBtnDeleteBookName = (Button) findViewById(R.id.btn_delete_bookname);
		mBtnDeleteBookName.setOnClickListener(this);
		mBtnDeleteAuthorName = (Button) findViewById(R.id.btn_delete_author);
		mBtnDeleteAuthorName.setOnClickListener(this);
		mEtBookName = (EditText) findViewById(R.id.et_mybook_name);
		mEtBookName.setSelection(mEtBookName.length());
		mEtAuthorName = (EditText) findViewById(R.id.et_author_name);
		// Takes the layout text as the first accepted values; init overwrites them from the bundle
		// in edit mode.
		mBookNameContent = mEtBookName.getText().toString();
		mAuthorNameContent = mEtAuthorName.getText().toString();
		mBookMaskView = (ImageView) findViewById(R.id.iv_book_mask);
		mBookMaskView.setOnClickListener(this);
		mShengMingView = (TextView) findViewById(R.id.tv_shengming);

		// Highlight the agreement part of the statement text
		SpannableStringBuilder spanBuilder = new SpannableStringBuilder(mShengMingView.getText().toString());
		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.green_light));
		// The colour runs from index 14 to the end, so the statement string needs at least 14
		// characters or setSpan throws.
		spanBuilder.setSpan(foregroundColorSpan, 14, mShengMingView.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mShengMingView.setText(spanBuilder);
		mShengMingView.setOnClickListener(this);
		lineView = findViewById(R.id.line_view);

		mTvInputBookName = (TextView) findViewById(R.id.tv_input_bookName);
		mBookNameCover = findViewById(R.id.bookName_cover);
		mBookNameCover.setOnClickListener(this);
		mIvDiyReadme = (ImageView) findViewById(R.id.iv_diy_readme);
		mIvDiyReadme.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		// Analytics session tracking is paired with onPause.
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		// Repeated fast taps are ignored for every button handled here.
		if (MoreClickPreventUtil.isDoubleClick()) {
			return;
		}
		if (v == null) {
			return;
		}
		int id = v.getId();
		if (id == R.id.btn_camera_get) {
			showAddPicDisappearAni();
			// Cover mode starts the system camera, which writes to mBookCoverUri. Add-page mode
			// starts ImageCaptureActivity with the markers folder as the save path. While
			// mOptionType is still 0, nothing is launched.
			switch (mOptionType) {
				case mChangeBookCoverType:
					try {
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, mBookCoverUri);
						startActivityForResult(intent, REQUEST_CODE_FOR_CAMERA);
					} catch (ActivityNotFoundException e) {
						Log.e("DreamBook", "IMAGE_CAPTURE ActivityNotFoundException error");
					}
					break;
				case mAddPageType:
					Intent intent = new Intent();
					intent.setClass(DIYBookActivity.this, ImageCaptureActivity.class);
					intent.putExtra("path", mBookPath + MXRConstant.MARKERS_NAME + File.separator);
					startActivityForResult(intent, REQUEST_CODE_FOR_CAMERA);
					break;
			}
		} else if (id == R.id.btn_gallery_get) {
			showAddPicDisappearAni();
			try {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(intent, REQUEST_CODE_FOR_GALLERY);
			} catch (ActivityNotFoundException e) {
				Log.e("DreamBook", "Intent.ACTION_GET_CONTENT ActivityNotFoundException error");
			}
		} else if (id == R.id.btn_cancel || id == R.id.iv_screen_background) {
			showAddPicDisappearAni();
		} else if (id == R.id.btn_delete_bookname) {
			// Clearing the field runs the watcher, which empties the accepted name and redraws the
			// cover.
			mEtBookName.setText("");
			mBtnDeleteBookName.setVisibility(View.GONE);
		} else if (id == R.id.btn_delete_author) {
			mEtAuthorName.setText("");
			mBtnDeleteAuthorName.setVisibility(View.GONE);
		} else if (id == R.id.btn_create_new_book) {
			// Create the book by adding its first page
			DataStatistics.getInstance(this).creatNewBook();
			showAddPicAppearAni();
			// From now on the next picture result creates the book through addImgToBook.
			mOptionType = mAddPageType;
			mCameraGetView.setText(R.string.take_a_new_picture);
			mGalleryGetView.setText(R.string.add_picture);
		} else if (id == R.id.iv_book_mask) {
			// Change the book cover
			MethodUtil.getInstance().hideSoftKeyBoard(DIYBookActivity.this);
			showAddPicAppearAni();
			mOptionType = mChangeBookCoverType;
			mCameraGetView.setText(R.string.camera);
			mGalleryGetView.setText(R.string.album);
		} else if (id == R.id.tv_shengming) {
			showWebsite(DIYBookActivity.this, URLS.AGREEMENT_WEBSITE);
		} else if (id == R.id.bookName_cover) {
			// Shown when the locked name overlay is tapped.
			MethodUtil.getInstance().showToast(DIYBookActivity.this, getString(R.string.current_bookName_not_alter), 1000L);
		} else if (id == R.id.iv_diy_readme) {
			DataStatistics.getInstance(DIYBookActivity.this).diyStandardsBtn();
			showDIYReadmeWebsite(DIYBookActivity.this, URLS.DIY_README);
		}
	}

	/**
	 * Shows the picture source chooser with a slide-in animation.
	 */
	public void showAddPicAppearAni() {
		mParentAvatarView.setVisibility(View.VISIBLE);
		mScreenBlack.setVisibility(View.VISIBLE);
		mParentAvatarView.startAnimation(AnimationUtils.loadAnimation(DIYBookActivity.this, R.anim.push_bottom_in));
	}

	/**
	 * Hides the picture source chooser.
	 */
	private void showAddPicDisappearAni() {
		// The running slide-in animation is cleared before the chooser is hidden.
		mParentAvatarView.clearAnimation();
		mParentAvatarView.setVisibility(View.GONE);
		mScreenBlack.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bitmap bitmap = null;
		String imagePath = null;
		// RESULT_OK (-1) and the value 1 are both accepted; any other result code only reaches
		// super.
		if (resultCode == RESULT_OK || resultCode == 1) {
			switch (requestCode) {
				case REQUEST_CODE_FOR_CAMERA:
					// Set before any checks, so a gallery pick whose path cannot be resolved still
					// counts as a changed cover.
					isAlterCover = true;
					if (data == null) {
						// Photo was written to mBookCoverOutPath by the camera
						mBookCoverBitmap = ARUtil.getInstance().createMarkerImage(mBookCoverOutPath);
						// With no returned data, the camera image at mBookCoverOutPath becomes
						// both the cover bitmap and the preview icon.
						mBookCoverDrawable.changeIconPath(mBookCoverOutPath);
						mBookCoverDrawable.invalidateSelf();
						mBookMaskView.setImageDrawable(mBookCoverDrawable);
					} else {
						// Only when startPhotoZoom returns false are the "data" bitmap and "name"
						// path extras passed to addImgToBook.
						if (!ARUtil.getInstance().startPhotoZoom(DIYBookActivity.this, data.getData())) {
							bitmap = data.getParcelableExtra("data");
							imagePath = data.getStringExtra("name");
							addImgToBook(bitmap, imagePath);
						}
					}
					break;
				case REQUEST_CODE_FOR_GALLERY:
					isAlterCover = true;
					DataStatistics.getInstance(DIYBookActivity.this).changeUserHeadImage();
					if (data != null) {
						// An unresolved content path shows a toast and returns before super is
						// called.
						String path = ARUtil.getInstance().getRealPathFromURI(DIYBookActivity.this, data.getData());
						if (TextUtils.isEmpty(path)) {
							Toast.makeText(
									this,
									getString(R.string.resource_path_not_found),
									Toast.LENGTH_SHORT).show();
							return;
						} else {
							mBookCoverDrawable.setIconPath(path);
							mBookCoverDrawable.invalidateSelf();
							mBookMaskView.setImageDrawable(mBookCoverDrawable);
							// Gallery images are copied into the markers folder under a new
							// timestamped name, not used in place.
							String imgNewPath = mBookPath + MXRConstant.MARKERS_NAME + File.separator + String.valueOf(System.currentTimeMillis()) + ".jpg";
							Bitmap clippedImage = ARUtil.getInstance().createChangedImage(path);
							addImgToBook(clippedImage, imgNewPath);
						}
					}
					break;
			}
		}

		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Cover mode only replaces the bitmap held in memory; it is written to disk later by
	 * addImgToBook or updateBookCover. Add-page mode builds and saves the whole book, then closes
	 * the screen.
	 */
	private void addImgToBook(Bitmap bitmap, String imagePath) {
		switch (mOptionType) {
			case mChangeBookCoverType:
				mBookCoverBitmap = bitmap;
				break;
			case mAddPageType:
				// Save the cover as marker 0 and the new picture as marker 1, then create the book
				ARUtil.getInstance().savePicture(mBookCoverPath, mBookCoverBitmap, 100);
				JSONBuild.getInstance().addDIYMarkers(mBookPath + MXRConstant.MARKER_CONFIG_PATH, mBookCoverPath, 0);
				JSONBuild.getInstance().addDIYMarkers(mBookPath + MXRConstant.MARKER_CONFIG_PATH, imagePath, 1);
				// The reading log starts at index 1, the newly added page.
				BookReadingLogUtil.saveReadIndex(mBookPath + reading_log_name, 1);
				clipImageBySize(mBookCoverBitmap, bitmap, imagePath);
				FileOperator.delFile(mBookCoverOutPath);
				// Set before finish so onDestroy keeps the folder that now holds the saved book.
				mCreatedSucceed = true;
				saveBook();
				finish();
				break;
		}

	}

	/**
	 * Does nothing outside edit mode. Otherwise it loads the stored Book, rewrites name and author
	 * in the marker config when either changed, and on a cover change points marker 0 at the new
	 * timestamped file and saves the bitmap there. It then re-renders bookCover.png and returns
	 * the new values to the caller.
	 */
	private void updateBookCover() {
		if (isUpdateBookCover) {
			Book book = MXRDBManager.getInstance(DIYBookActivity.this).getBook(mDIYBookGuid);
			Intent data = new Intent();
			data.putExtra("bookName", mEtBookName.getText().toString());
			data.putExtra("bookAuthor", mEtAuthorName.getText().toString());
			book.setGUID(mDIYBookGuid);
			// Either flag rewrites both name and author from the current field text.
			if (isAlterAuthorName || isAlterBookName) {
				book.setBookName(mEtBookName.getText().toString());
				book.setBookAuthor(mEtAuthorName.getText().toString());
				JSONBuild.getInstance().alterDIYInfo(mBookPath + MXRConstant.MARKER_CONFIG_PATH, book.getBookName(), book.getBookAuthor());
			}
			if (isAlterCover) {
				data.putExtra("isAlterCover", true);
				JSONBuild.getInstance().replaceMarkerUrl(mBookPath + MXRConstant.MARKER_CONFIG_PATH, mBookCoverPath, 0);
				ARUtil.getInstance().savePicture(mBookCoverPath, mBookCoverBitmap, 100);
				book.setCoverImagePath(mBookCoverPath);
				book.setBookIconRealPath(mBookCoverPath);
				final String userPicturePath = ARUtil.getInstance().getUserPicture(mDIYBookGuid);
				// The old rendered cover is removed before the new one is drawn from the updated
				// book.
				FileOperator.delAllFile(userPicturePath + "bookCover.png");
				ARUtil.getInstance().savePicture(userPicturePath + "bookCover.png", drawableToBitmap(book), 100);
			}
			// The result intent always carries the field texts; isAlterCover is added only when
			// the cover changed.
			setResult(RESULT_OK, data);
			MXRDBManager.getInstance(DIYBookActivity.this).updateBook(book);
		}
	}


	private void saveBook() {
		Book book = new Book();
		book.setBookName(mEtBookName.getText().toString());
		book.setBookType("200");
		book.setGUID(mDIYBookGuid);

		book.setCoverImagePath(mBookCoverPath);
		book.setBookAuthor(mEtAuthorName.getText().toString());
		book.setBookTagList(String.valueOf(10000));
		book.setDownloadPercent(100.0F);
		book.setLoadState(-3);
		book.setLoadType(2);
		book.setShelfType(7);

		// Measured after all pictures are written, so the size includes the cover and the first
		// page.
		long bookSize = FileOperator.getDirectorySize(new File(MXRConstant.APP_ROOT_PATH + mDIYBookGuid));
		book.setBookSize(bookSize);

		// The source comes from the launching intent and defaults to 0 with a null content when
		// absent.
		int bookSource = getIntent().getIntExtra("bookSource", 0);
		String bookSourceContent = getIntent().getStringExtra("bookSourceContent");
		book.setBookSource(bookSource);
		book.setSourceContent(bookSourceContent);
		// Render the cover with title and author into the book's icon file
		final String userPicturePath = ARUtil.getInstance().getUserPicture(mDIYBookGuid);
		// The book's user picture folder is cleared so only the newly rendered cover remains.
		FileOperator.delAllFile(userPicturePath);

		ARUtil.getInstance().savePicture(userPicturePath + "bookCover.png", drawableToBitmap(book), 100);
		book.setCreaterUserID(mUserID);
		// Put the new DIY book in front of all others on the shelf
		book.setOrderIndex(DBBookShelfManager.getInstance().getMinOrderIndex(this) - 1);
		// Worked case: if the lowest order index on the shelf is 3, the new book gets 2; the
		// download index follows the same minus-one rule.
		book.setDownloadIndex(DBBookShelfManager.getInstance().getMinDownloadIndex(this) - 1);
		book.setHasRead(true);
		book.setReadTime(System.currentTimeMillis());
		MXRDBManager.getInstance(DIYBookActivity.this).saveBook(book);
		// A newly created book is opened right away
		if (isUpdateBookCover == false) {
			setResult(RESULT_OK);
			ARUtil.getInstance().openBook(book, DIYBookActivity.this);
		}
		// The local DIY info is written after the database save, using the same name, author and
		// cover path.
		JSONBuild.getInstance().addLocalDIYBookInfo(mBookPath + MXRConstant.MARKER_CONFIG_PATH, mDIYBookGuid, bookToDIYBookInfo(book));
		// Shelf listeners on the bus are told to refresh.
		OttoBus.getInstance().post(new BusShelfChange());
	}

	private DIYBookInfo bookToDIYBookInfo(Book book) {
		DIYBookInfo diyBookInfo = new DIYBookInfo();
		diyBookInfo.setBookName(book.getBookName());
		diyBookInfo.setBookCreatorName(book.getBookAuthor());
		diyBookInfo.setBookCover(book.getCoverImagePath());
		return diyBookInfo;
	}

	/**
	 * Renders a square-cornered cover with title and author at the preview view's current size.
	 * The view must already be laid out: a zero width or height makes createBitmap throw. An
	 * opaque drawable uses RGB_565, otherwise ARGB_8888 keeps transparency.
	 */
	private Bitmap drawableToBitmap(Book book) {
		BookCoverDrawable bookCoverDrawable = new BookCoverDrawable(DIYBookActivity.this);
		bookCoverDrawable.setBookName(book.getBookName());
		bookCoverDrawable.setAuthorName(book.getBookAuthor());
		bookCoverDrawable.setRoundCorner(false);
		bookCoverDrawable.setIconPath(book.getCoverImagePath());
		int width = mBookMaskView.getWidth();
		int height = mBookMaskView.getHeight();

		Bitmap bitmap = Bitmap.createBitmap(width, height, bookCoverDrawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
				: Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);

		bookCoverDrawable.setBounds(0, 0, width, height);
		bookCoverDrawable.draw(canvas);
		return bitmap;
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending GET_DIY_INFO messages are dropped so none reaches views of a destroyed activity.
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
		// An abandoned new book loses its whole folder; edit mode and a saved book keep theirs.
		if (!mCreatedSucceed) {
			FileOperator.delFolder(mBookPath);
		}
	}

	@Override
	public void onBackPressed() {
		// Back always passes through updateBookCover, which only writes in edit mode and then does
		// so even if nothing changed.
		updateBookCover();
		super.onBackPressed();
	}

	public void showWebsite(Context context, String WebsiteURL) {
		// An empty URL opens no dialog.
		if (!TextUtils.isEmpty(WebsiteURL)) {
			new WebsiteViewDialog(context, WebsiteURL, getResources().getString(R.string.xieti_title)).show();
		}
	}

	public void showDIYReadmeWebsite(Context context, String WebsiteURL) {
		if (!TextUtils.isEmpty(WebsiteURL)) {
			new WebsiteViewDialog(context, WebsiteURL, getResources().getString(R.string.diy_books_audit_standard)).show();
		}
	}

	/**
	 * Checks the text for characters that are not allowed in a book name.
	 *
	 * @return true if a disallowed character was found
	 */
	public boolean stringFilter(CharSequence str) throws PatternSyntaxException {

		// Each character is matched on its own against ASCII letters, digits, the CJK range U+4E00
		// to U+9FA5, Unicode punctuation and curly quotes. Worked case: "ab c" fails on the space,
		// shows a toast and returns true. Empty text returns false.
		if (TextUtils.isEmpty(str)) {
			return false;
		}

		for (int i = 0, len = str.length(); i < len; i++) {
			if (!Pattern.matches("^[A-Za-z\\d\\u4E00-\\u9FA5\\p{P}\u2018\u2019\u201c\u201d]+$", str.subSequence(i, i + 1))) {
				Toast.makeText(DIYBookActivity.this, R.string.not_special_character, Toast.LENGTH_SHORT).show();
				return true;
			}
		}

		return false;
	}

	/**
	 * Clips the destination picture to the source bitmap's width and height and saves the result
	 * over dstStrPath. If no destination bitmap is given, it is decoded from that path. A null
	 * source skips all work. The source is recycled afterwards, so the caller must not use it
	 * again.
	 */
	public void clipImageBySize(Bitmap bitmapSrc, Bitmap bitmapDest, String dstStrPath) {
		Bitmap bitmapNew = null;
		if (bitmapSrc != null) {
			if (bitmapDest == null && !TextUtils.isEmpty(dstStrPath)) {
				bitmapDest = BitmapFactory.decodeFile(dstStrPath);
			}
			bitmapNew = ARUtil.getInstance().clipImage(bitmapSrc.getWidth(),
					bitmapSrc.getHeight(), bitmapDest, 0);
			ARUtil.getInstance().savePicture(dstStrPath, bitmapNew, 100);
			if (bitmapSrc != null) {
				bitmapSrc.recycle();
			}
		}
	}
}
