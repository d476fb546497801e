/*
 * Lets a signed-in user complete a locally made book's details and upload it for a coin price.
 * Startup reads the book passed in the intent, loads its saved details from a local JSON config,
 * and asks the server for the price, whether the book was already uploaded, and the tag list.
 * Results come back through a Handler that refreshes the coin text and the tag grid. The fields
 * are edited under length limits, and those limits also drive a live cover preview. Leaving the
 * screen saves the details to the database and the local config. Uploading checks the network, the
 * coins and the fields, writes an upload config with rendered pictures, and posts the coin charge.
 */
package com.syviria.oldapp.dreambook.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.adapter.BookTagAdapter;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.DIYBookInfo;
import com.syviria.oldapp.dreambook.model.TagItem;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.FileOperator;
import com.syviria.oldapp.dreambook.util.ImageCache;
import com.syviria.oldapp.dreambook.util.JSONBuild;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.DBUserCoinManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.downloader.DownloadHelper;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.util.upload.DIYBookSource;
import com.syviria.oldapp.dreambook.util.upload.MxrUploadManger;
import com.syviria.oldapp.dreambook.view.dialog.WebsiteViewDialog;
import com.syviria.oldapp.dreambook.view.widget.BookCoverDrawable;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for editing a book's name, author, brief, cover, preview page and tags before upload. It
 * keeps a working copy of the book's details in mDIYBookInfo and the database record in mBook;
 * most methods read and write these two objects.
 */
@Deprecated
public class DIYUploadActivity extends ToolbarActivity implements
		AdapterView.OnItemClickListener,
		View.OnClickListener{

	/**
	 * Longest book name kept; longer text is cut on load or rejected while typing. One less than
	 * this is also the author limit when MethodUtil.checkCharAndNum accepts the name.
	 */
	private final int MAX_SIZE_BOOKNAME_LENGTH = 8;
	/**
	 * Author name limit used when MethodUtil.checkCharAndNum rejects the name.
	 */
	private final int MAX_SIZE_AUTHORNAME_LENGTH = 4;
	/**
	 * Brief length limit shown as the "/300" counter; one extra character is allowed and flagged
	 * in red.
	 */
	private final int MAX_SIZE_LENGTH = 300;

	private TextView mTvInputBookName;
	private View mBookNameCover;
	private TextView mTvEstimateSize;
	private TextView mTvNeedCoin;
	private EditText mEtBookName;
	private EditText mEtAuthorName;
	private ImageView mIvBookCover;
	private TextView mTvChangeCover;
	private ImageView mIvBookTry;
	private TextView mTvTryCover;
	private EditText mEtBookBrief;
	private TextView mTvTextLength;
	private Button mBtnUpload;
	private TextView mTvUploadProtocol;
	/**
	 * Dimming layer shown behind the picture-source panel; tapping it closes the panel.
	 */
	private ImageView mScreenBlack;

	private View mParentAvatarView;
	private Button mCameraGetView;
	private Button mGalleryGetView;
	private Button mCancelView;

	/**
	 * Last accepted name text; the watchers restore it when an edit is rejected, so it must track
	 * the field between edits.
	 */
	private String mBookName = "";
	private String mAuthorName = "";
	private String mBriefContent = "";
	// 是否已经上传过
	private int mBookIsExists;
	private String mUserName;
	private int mUserID;
	/**
	 * Corner radius in pixels for the rounded preview-page thumbnail, read from a dimension
	 * resource in initData.
	 */
	private int mRoundPx = 0;
	private Book mBook;

	/**
	 * Handler message sent when the server's book info has been parsed.
	 */
	private static final int GET_DIY_INFO = 8;

	public static final String BOOK_DATA = "book_data";

	private String mBookCoverPath;
	private String mBookPath;
	private ArrayList<TagItem> mBookTagSelectedList;
	private ArrayList<TagItem> mBookTagList;
	private DIYBookInfo mDIYBookInfo;
	private String mBookCoverOutPath;
	private String mBookTryPath;
	private Button mBtnDeleteBookName;
	private Button mBtnDeleteAuthorName;
	private BookTagAdapter mBookTagAdapter;
	private GridView mGridViewBookTag;
	private BookCoverDrawable mBookCoverDrawable;
	private TextView mTvPageNumber;
	/**
	 * User's coin balance, first read from the local store and then replaced by the server value.
	 */
	private int mHotPoint;
	/**
	 * Coins the server asks for this upload; compared against mHotPoint in setNeedCoin and
	 * isUpload, and sent as usedCoinNum.
	 */
	private int mBookPrice;
	private static final int REQUEST_CODE_FOR_LOGIN = 1;
	private static final int REQUEST_CODE_FOR_LOGIN_OR_REGISTER_CODE = 2;
	private static final int REQUEST_CODE_FOR_RECHARGE_LOAD = 7;
	/**
	 * Handler message code, not a request code: it makes the activity store and show a refreshed
	 * balance.
	 */
	private static final int RESET_COIN = 3;
    private static final int REQUEST_CODE_FOR_CAMERA = 4;
	private static final int REQUEST_CODE_FOR_GALLERY = 5;
	private static final int REQUEST_CODE_FOR_TRY_PAGE = 6;
	/**
	 * Set while a watcher rewrites its own field, so the nested callbacks don't overwrite the
	 * saved text.
	 */
	private boolean mIsTextChanged = false;
	/**
	 * Page number shown under the preview image.
	 */
	private String mSelectedIndex;
	/**
	 * Page index handed to ChangeTryPageActivity and used as the preview image's file name in
	 * saveJSON.
	 */
	private String mSelectedPageIndex;
	private boolean mIsAlterPreview;

	private TextView mTvCompleteBookInfo;

	/**
	 * Sizes from FileOperator.getDirectorySize for the book folder, the cover and the preview
	 * page. They feed both the size estimate label and the server URL.
	 */
	private double mBookSize;
	private double mBookCoverSize;
	private double mBookTrySize;
    /**
     * Handler holding the activity only through a weak reference; onDestroy clears its queue.
     */
    private Handler mHandler = new MyHandler(this);


    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The keyboard stays hidden when the screen opens, even though the first view is a text
		// field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_complete_book_detail_layout);

		// The login prompt only shows a dialog; setup below carries on while it is open.
		hasLogin();

		// Order matters: initIntent sets mBook, which initData needs for paths. initData creates
		// mDIYBookInfo and mBookPath, which getInfoFromJSON reads. getInfoFromJSON computes the
		// sizes that getInfoFromServer puts in its URL.
		initIntent();
		initView();
		initData();
		getInfoFromJSON();
		getInfoFromServer();
		setBookInfo();
	}


    /**
     * Runs on the main thread for both message types. GET_DIY_INFO marks stored tags as selected,
     * fills the tag grid and, for a book that was already uploaded, locks the name. RESET_COIN
     * stores the new balance and redraws the coin text.
     */
    private void handleMyMessage(Message msg){
        if (msg != null){
            switch (msg.what) {
                case GET_DIY_INFO:
					setNeedCoin();
                    // Selected tags are rebuilt from the saved tag IDs as new TagItems with empty
                    // names and selected set to 1. They are not the same objects as the server's
                    // list, which is why onItemClick matches them by ID.
                    for(int i = 0; i < mDIYBookInfo.getBookTagList().length; i++){
                        mBookTagSelectedList.add(new TagItem(mDIYBookInfo.getBookTagList()[i], "", 1));
                    }
                    // The adapter is made once; a second response only refreshes it, because both
                    // lists are the same objects the adapter already holds.
                    if (mBookTagAdapter == null) {
                        mBookTagAdapter = new BookTagAdapter(this, mBookTagList, mBookTagSelectedList);
                        mGridViewBookTag.setAdapter(mBookTagAdapter);
                    } else {
                        mBookTagAdapter.notifyDataSetChanged();
                    }

                    // For a book the server says already exists, the name can't change. The
                    // disabled field is covered by a view that toasts when tapped, and the coin
                    // text gets the update wording instead.
                    if(mBookIsExists == 1){
                        mEtBookName.setEnabled(false);
                        mBookNameCover.setVisibility(View.VISIBLE);
                        mEtBookName.setTextColor(Color.GRAY);
                        mBtnDeleteBookName.setVisibility(View.GONE);
                        mTvInputBookName.setTextColor(Color.GRAY);
                        String title = getString(R.string.book_upload_title, mHotPoint, mBookPrice);
                        mTvNeedCoin.setText(title);
                        mTvNeedCoin.setEnabled(false);

						mTvCompleteBookInfo.setText(getString(R.string.update_book_info));
                    }
                    break;
                case RESET_COIN:
					// A balance of zero isn't written to the coin store, but the label is still
					// redrawn.
					if (mHotPoint != 0) {
						DBUserCoinManager.getInstance().setUserHotPointCount(this, mHotPoint, String.valueOf(mUserID));
					}
					setNeedCoin();
                    break;
            }
        }
    }

    /**
     * Forwards messages to the activity only while it is still reachable; a message that arrives
     * after the activity is collected is dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<DIYUploadActivity> mActivity;

        public MyHandler(DIYUploadActivity activity) {
            mActivity = new WeakReference<DIYUploadActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivity.get() == null || msg == null) {
                return;
            }
            mActivity.get().handleMyMessage(msg);
        }
    }

	private void initView(){

		// The toolbar's back arrow saves the same way as the back key: first the database record,
		// then the local config, then it closes.
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps within MoreClickPreventUtil's double-click window are ignored, so the save
				// doesn't run twice.
				if (MoreClickPreventUtil.isDoubleClick()) {
					return;
				}
				saveBook();
				saveLocal();
				finish();
			}
		});

		mTvNeedCoin = (TextView) findViewById(R.id.tv_need_coin);
		mEtBookName = (EditText) findViewById(R.id.et_myBook_name);
		mEtAuthorName = (EditText) findViewById(R.id.et_author_name);
		mIvBookCover = (ImageView) findViewById(R.id.iv_book_cover);
		mTvChangeCover = (TextView) findViewById(R.id.btn_change_cover);
		mIvBookTry = (ImageView) findViewById(R.id.iv_book_try);
		mTvTryCover = (TextView) findViewById(R.id.btn_try_cover);
		mEtBookBrief = (EditText) findViewById(R.id.et_book_brief);
		mTvTextLength = (TextView) findViewById(R.id.tv_text_length);
		mBtnUpload = (Button) findViewById(R.id.btn_upload);
		mTvUploadProtocol = ((TextView) findViewById(R.id.tv_upload_protocol));
		mBtnDeleteBookName = (Button) findViewById(R.id.btn_delete_bookname);
		mBtnDeleteAuthorName = (Button) findViewById(R.id.btn_delete_author);
		mGridViewBookTag = (GridView) findViewById(R.id.gv_book_tag);
		mScreenBlack = (ImageView) findViewById(R.id.iv_screen_background);
		mParentAvatarView = findViewById(R.id.ll_parent_avatar);
		mCameraGetView = (Button) findViewById(R.id.btn_camera_get);
		mGalleryGetView = (Button) findViewById(R.id.btn_gallery_get);
		mCancelView = (Button) findViewById(R.id.btn_cancel);
		mTvPageNumber = (TextView) findViewById(R.id.page_number);

		mTvInputBookName = (TextView) findViewById(R.id.tv_input_bookName);
		mBookNameCover = findViewById(R.id.bookName_cover);
		mTvEstimateSize = (TextView) findViewById(R.id.tv_estimate);

		// The paid-standard link is drawn underlined and opens a web dialog from onClick.
		TextView textview = (TextView) findViewById(R.id.tv_paid_standard);
		textview.getPaint().setUnderlineText(true);

		mTvCompleteBookInfo = (TextView) findViewById(R.id.tv_complete_bookInfo);

		mGridViewBookTag.setOnItemClickListener(this);
		mIvBookCover.setOnClickListener(this);
		mBtnDeleteBookName.setOnClickListener(this);
		mBtnDeleteAuthorName.setOnClickListener(this);
		mTvChangeCover.setOnClickListener(this);
		mTvTryCover.setOnClickListener(this);
		mBtnUpload.setOnClickListener(this);
		mIvBookTry.setOnClickListener(this);
		mScreenBlack.setOnClickListener(this);
		mCameraGetView.setOnClickListener(this);
		mGalleryGetView.setOnClickListener(this);
		mCancelView.setOnClickListener(this);
		mTvUploadProtocol.setOnClickListener(this);
		mBookNameCover.setOnClickListener(this);
		textview.setOnClickListener(this);

	}

	private void initData(){
		// Reads the ID of the logged-in user; the login result in onActivityResult replaces it
		// after a fresh sign-in.
		mUserID = MXRDBManager.getInstance(this).getLoginUserID();
		mRoundPx = getResources().getDimensionPixelSize(R.dimen.login_register_5);
		mBookTagSelectedList = new ArrayList<>();

		// Tints the whole upload-agreement text green.
		changeAgreementViewColor();

		mDIYBookInfo = new DIYBookInfo();
		// Makes sure the book's user-picture folder exists before saveJSON writes images into it.
		FileOperator.newFolder(ARUtil.getInstance().getUserPicture(mBook.getGUID()));
		mBookPath = ARUtil.getInstance().getBookAbsolutePath(mBook.getGUID());

		// Preview drawable for the cover with no icon yet; setBookInfo gives it the real cover
		// path.
		mBookCoverDrawable = new BookCoverDrawable(this, 102.0f, 142.0f);
		mBookCoverDrawable.setIconPath(null);

		mHotPoint = DBUserCoinManager.getInstance().getLoginUserHotPoint(this);

		// Asks the server for the balance only when logged in; refreshUserCoin shows a network
		// toast if offline.
		if(MethodUtil.getInstance().isUserLogin(this)){
			refreshUserCoin();
		}

		mBookTagList = new ArrayList<>();
	}

	/**
	 * Without a config file the empty DIYBookInfo from initData is kept. Cover paths stored
	 * without the "DreamBook" folder are made absolute under external storage, the reverse of what
	 * saveLocal strips. Only the first preview page is used.
	 */
	private void getInfoFromJSON(){
		File file = new File(mBookPath + MXRConstant.MARKER_CONFIG_PATH);
		if(file != null && file.exists()){
			mDIYBookInfo = JSONBuild.getInstance().getDIYAllInfo(mBookPath + MXRConstant.MARKER_CONFIG_PATH, mBookPath);
		}
		mBookCoverPath = mDIYBookInfo.getBookCover();
		// Example: a stored "/x/c.jpg" becomes external storage + "/DreamBook/x/c.jpg"; a path
		// already holding "DreamBook" is left as it is.
		if(!mBookCoverPath.contains("DreamBook")){
			mBookCoverPath = Environment.getExternalStorageDirectory() + File.separator + "DreamBook" + mBookCoverPath;
		}
		mBookTryPath = mDIYBookInfo.getBookPreviewPage()[0];

		mBookSize = FileOperator.getDirectorySize(new File(MXRConstant.APP_ROOT_PATH + mBook.getGUID()));
		mBookCoverSize = FileOperator.getDirectorySize(new File(mBookCoverPath));
		mBookTrySize = FileOperator.getDirectorySize(new File(mBookTryPath));
	}

	/**
	 * Copies the loaded details into the fields and the cover preview, cutting text to the same
	 * limits the watchers enforce. The watchers are attached only at the end, so these setText
	 * calls don't trigger them.
	 */
	private void setBookInfo(){
		// Example: a stored name of 10 characters is cut to its first 8, and the cursor goes to
		// the end.
		if(mDIYBookInfo.getBookName().length() > MAX_SIZE_BOOKNAME_LENGTH){
			mBookCoverDrawable.setBookName(mDIYBookInfo.getBookName().substring(0, MAX_SIZE_BOOKNAME_LENGTH));
			mEtBookName.setText(mDIYBookInfo.getBookName().substring(0, MAX_SIZE_BOOKNAME_LENGTH));
			mEtBookName.setSelection(mEtBookName.length());
		} else {
			mBookCoverDrawable.setBookName(mDIYBookInfo.getBookName());
			mEtBookName.setText(mDIYBookInfo.getBookName());
			mEtBookName.setSelection(mEtBookName.length());
		}
		// The author limit depends on MethodUtil.checkCharAndNum: 7 characters when it returns
		// true, 4 when it returns false.
		if (!MethodUtil.getInstance().checkCharAndNum(mDIYBookInfo.getBookCreatorName())) {
			if (mDIYBookInfo.getBookCreatorName().length() > MAX_SIZE_AUTHORNAME_LENGTH) {
				mBookCoverDrawable.setAuthorName(mDIYBookInfo.getBookCreatorName().substring(0, MAX_SIZE_AUTHORNAME_LENGTH));
				mEtAuthorName.setText(mDIYBookInfo.getBookCreatorName().substring(0,MAX_SIZE_AUTHORNAME_LENGTH));
				mEtAuthorName.setSelection(mEtAuthorName.length());
			} else {
				mBookCoverDrawable.setAuthorName(mDIYBookInfo.getBookCreatorName());
				mEtAuthorName.setText(mDIYBookInfo.getBookCreatorName());
				mEtAuthorName.setSelection(mEtAuthorName.length());
			}
		} else {
			if (mDIYBookInfo.getBookCreatorName().length() > MAX_SIZE_BOOKNAME_LENGTH-1) {
				mBookCoverDrawable.setAuthorName(mDIYBookInfo.getBookCreatorName().substring(0, MAX_SIZE_BOOKNAME_LENGTH-1));
				mEtAuthorName.setText(mDIYBookInfo.getBookCreatorName().substring(0,MAX_SIZE_BOOKNAME_LENGTH-1));
				mEtAuthorName.setSelection(mEtAuthorName.length());
			} else {
				mBookCoverDrawable.setAuthorName(mDIYBookInfo.getBookCreatorName());
				mEtAuthorName.setText(mDIYBookInfo.getBookCreatorName());
				mEtAuthorName.setSelection(mEtAuthorName.length());
			}
		}
		mBookCoverDrawable.setIconPath(mBookCoverPath);
		mBookCoverDrawable.invalidateSelf();
		mIvBookCover.setImageDrawable(mBookCoverDrawable);
		mSelectedIndex = mDIYBookInfo.getSelectedIndex();

		mTvPageNumber.setText(getString(R.string.page_index, mSelectedIndex));
		// The preview thumbnail comes from ARUtil.createChangedImage on the page file and is
		// rounded by mRoundPx.
		mIvBookTry.setImageBitmap(ARUtil.getInstance().getRoundedCornerBitmap(ARUtil.getInstance().createChangedImage(mBookTryPath), mRoundPx));
		String briefContent = mDIYBookInfo.getBookDesc();
		mEtBookBrief.setText(briefContent);
		if (TextUtils.isEmpty(briefContent)) {
			mTvTextLength.setText("0/300");
		}else if(briefContent.length() <= MAX_SIZE_LENGTH){
			mTvTextLength.setText(briefContent.length()+"/300");
		}else{
			mTvTextLength.setText(getResources().getString(R.string.beyond)+"/300");
			SpannableStringBuilder builder=new SpannableStringBuilder(mTvTextLength.getText().toString());
			ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
			builder.setSpan(redSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mTvTextLength.setText(builder);
		}
		mSelectedPageIndex = mDIYBookInfo.getSelectedPageIndex();

		// Estimate in MB from the three sizes, half the cover size counted, times 0.98. Example: a
		// sum of 2,097,152 gives 2.0 × 0.98 = 1.96, shown as "2.0". String.format uses the default
		// locale, so the decimal separator can differ.
		mTvEstimateSize.setText(getString(R.string.book_estimate_size, String.format("%.1f", (mBookSize + mBookCoverSize / 2 + mBookTrySize)/1024.0/1024.0*0.98)));

		setEditTextListener();
	}

	private Bitmap getBookCover(){
		return drawableToBitmap();
	}

	/**
	 * Renders a square-cornered cover from the current field text into a bitmap the size of the
	 * cover ImageView. The view must already be laid out: Bitmap.createBitmap rejects a zero width
	 * or height.
	 */
	private Bitmap drawableToBitmap() {
		BookCoverDrawable bookCoverDrawable = new BookCoverDrawable(this, 102.0f, 142.0f);
		bookCoverDrawable.setBookName(mEtBookName.getText().toString());
		bookCoverDrawable.setAuthorName(mEtAuthorName.getText().toString());
		bookCoverDrawable.setRoundCorner(false);
		bookCoverDrawable.setIconPath(mBookCoverPath);
		Bitmap bitmap = null;
		int w = mIvBookCover.getWidth();
		int h = mIvBookCover.getHeight();
		Bitmap.Config config = null;
		// Uses the 16-bit RGB_565 format only when the drawable reports itself opaque; otherwise
		// ARGB_8888 keeps transparency.
		config = bookCoverDrawable
				.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
				: Bitmap.Config.RGB_565;
		bitmap = Bitmap.createBitmap(w, h, config); // 建立对应 bitmap
		Canvas canvas = new Canvas(bitmap); // 建立对应 bitmap 的画布
		bookCoverDrawable.setBounds(0, 0, w, h);
		bookCoverDrawable.draw(canvas); // 把 drawable 内容画到画布中
		return bitmap;
	}

	private void setEditTextListener(){
		// Name watcher: beforeTextChanged records the text before each edit. onTextChanged
		// restores that text when stringFilter finds a disallowed character or the length goes
		// over 8. afterTextChanged takes accepted text, updates the clear button and the cover,
		// and sets a result of type 0 holding the name.
		mEtBookName.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				if (mIsTextChanged){
					return;
				}
				mBookName = s.toString();
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (stringFilter(s)) {
					mIsTextChanged = true;
					// The argument mBookName is read before the nested callbacks run; the flag
					// keeps those callbacks from replacing the saved text.
					mEtBookName.setText(mBookName);
					mEtBookName.setSelection(mEtBookName.length());
					mIsTextChanged = false;
					mEtBookName.invalidate();
				}else if (s.length() > MAX_SIZE_BOOKNAME_LENGTH) {
					mEtBookName.setText(mBookName);
					mEtBookName.setSelection(mEtBookName.length());
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (mIsTextChanged){
					return;
				}
				if(s.length() <= MAX_SIZE_BOOKNAME_LENGTH){
					mBookName = s.toString();
					if (TextUtils.isEmpty(mBookName)) {
						mBtnDeleteBookName.setVisibility(View.GONE);
					} else {
						mBtnDeleteBookName.setVisibility(View.VISIBLE);
					}
					mBookCoverDrawable.setBookName(mBookName);
					mBookCoverDrawable.invalidateSelf();
					mIvBookCover.setImageDrawable(mBookCoverDrawable);
					Intent intent = new Intent();
					intent.putExtra("type", 0);
					intent.putExtra("bookName",mEtBookName.getText().toString());
					setResult(RESULT_OK, intent);
				}
			}
		});

		// Author watcher with the same revert scheme. The limit is re-checked on every edit, so
		// adding a character that flips checkCharAndNum can change it between 7 and 4.
		mEtAuthorName.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				if (mIsTextChanged){
					return;
				}
				mAuthorName = s.toString();
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if (MethodUtil.getInstance().checkCharAndNum(s.toString())) {
					if (s.length() > MAX_SIZE_BOOKNAME_LENGTH-1) {
						mEtAuthorName.setText(mAuthorName);
						mEtAuthorName.setSelection(mEtAuthorName.length());
					}
				} else {
					if (s.length() > MAX_SIZE_AUTHORNAME_LENGTH) {
						mEtAuthorName.setText(mAuthorName);
						mEtAuthorName.setSelection(mEtAuthorName.length());
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (mIsTextChanged){
					return;
				}
				if (MethodUtil.getInstance().checkCharAndNum(s.toString())) {
					if(s.length() <= MAX_SIZE_BOOKNAME_LENGTH-1){
						mAuthorName = s.toString();
						if (TextUtils.isEmpty(mAuthorName)) {
							mBtnDeleteAuthorName.setVisibility(View.GONE);
						} else {
							mBtnDeleteAuthorName.setVisibility(View.VISIBLE);
						}
						mBookCoverDrawable.setAuthorName(mAuthorName);
						mBookCoverDrawable.invalidateSelf();
						mIvBookCover.setImageDrawable(mBookCoverDrawable);
					}
				} else {
					if(s.length() <= MAX_SIZE_AUTHORNAME_LENGTH){
						mAuthorName = s.toString();
						if (TextUtils.isEmpty(mAuthorName)) {
							mBtnDeleteAuthorName.setVisibility(View.GONE);
						} else {
							mBtnDeleteAuthorName.setVisibility(View.VISIBLE);
						}
						mBookCoverDrawable.setAuthorName(mAuthorName);
						mBookCoverDrawable.invalidateSelf();
						mIvBookCover.setImageDrawable(mBookCoverDrawable);
					}
				}
			}
		});

		// Brief watcher. Typing the 301st character keeps it and turns the counter red. A longer
		// edit, such as pasting 400 characters into an empty field, returns the field to the text
		// saved before the edit.
		mEtBookBrief.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				if (mIsTextChanged){
					return;
				}
				mBriefContent = s.toString();
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The !mIsTextChanged test stops the reset inside setText from starting another
				// reset.
				if (s.length() > MAX_SIZE_LENGTH + 1 && !mIsTextChanged) {
					mIsTextChanged = true;
					mEtBookBrief.setText(mBriefContent);
					mEtBookBrief.setSelection(mEtBookBrief.length());
					mIsTextChanged = false;
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				// At 301 characters mBriefContent isn't updated, so it still holds the last text
				// of 300 characters or fewer.
				if(s.length() <= MAX_SIZE_LENGTH){
					mBriefContent = s.toString();
					if (TextUtils.isEmpty(mBriefContent)) {
						mTvTextLength.setText("0/300");
					}else{
						mTvTextLength.setText(mBriefContent.length()+"/300");
					}
				}else if(s.length() == MAX_SIZE_LENGTH + 1){

					mTvTextLength.setText(getResources().getString(R.string.beyond)+"/300");
					SpannableStringBuilder builder=new SpannableStringBuilder(mTvTextLength.getText().toString());
					ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);

					builder.setSpan(redSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					mTvTextLength.setText(builder);
				}
			}
		});
	}

	/**
	 * Shows the balance against the price. When the balance covers the price, the label switches
	 * wording and is disabled.
	 */
	private void setNeedCoin(){
		if(mBookPrice > mHotPoint){
			String title = getString(R.string.need_coin, mHotPoint, mBookPrice);
			mTvNeedCoin.setText(title);
		} else {
			String title = getString(R.string.need_coin_1, mHotPoint, mBookPrice);
			mTvNeedCoin.setText(title);
			mTvNeedCoin.setEnabled(false);
		}
	}

	private void changeAgreementViewColor(){
		// The span covers the full text length, so the whole agreement label is recolored.
		SpannableString spannableString = new SpannableString(mTvUploadProtocol.getText().toString());
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.green_light));
		spannableString.setSpan(colorSpan, 0, mTvUploadProtocol.getText().toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTvUploadProtocol.setText(spannableString);
	}

	/**
	 * 接收传递过来的数据
	 */
	private void initIntent() {
		// When no book was passed, getData has already called finish and the name fields stay
		// empty.
		if (!getData()) {
			return;
		}

		mBookName = mBook.getBookName();
		mAuthorName = mBook.getBookAuthor();

	}

	/**
	 * 获取传递过来的数据
	 *
	 * @return 如果没有传递数据返回 false 否则返回true
	 */
	private boolean getData() {
		// The book comes as a Serializable extra under BOOK_DATA.
		mBook = (Book) getIntent().getSerializableExtra(BOOK_DATA);
		if(mBook == null){
			finish();
			return false;
		}
		return true;
	}

	/**
	 * Shown when no user record exists or the user isn't logged in. The dialog can't be dismissed
	 * by back or outside taps: confirm opens the login screen for a result, cancel closes this
	 * activity.
	 */
	private void hasLogin(){
		if(MXRDBManager.getInstance(this).getUserIfExist() == null || !MethodUtil.getInstance().isUserLogin(this)){
			final MaterialDialog materialDialog = MaterialDialogUtil.getDialogCtrlView(this);
			materialDialog.setCancelable(false);
			materialDialog.setContent(R.string.upload_after_login);
			materialDialog.setActionButton(DialogAction.POSITIVE, getResources().getText(R.string.confirm_message));
			materialDialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (MoreClickPreventUtil.isDoubleClick()) {
						return;
					}
					Intent intent = new Intent(DIYUploadActivity.this,
							MobileQuickLoginActivity.class);
					// Login is started with request code 2; onActivityResult reloads the user,
					// coins and author name when it returns OK.
					intent.putExtra("type", 1);
					startActivityForResult(intent, REQUEST_CODE_FOR_LOGIN_OR_REGISTER_CODE);
					overridePendingTransition(R.anim.anim_login_up, 0);
					materialDialog.dismiss();
				}
			});
			materialDialog.setActionButton(DialogAction.NEGATIVE, getResources().getText(R.string.cancel_message));
			materialDialog.getActionButton(DialogAction.NEGATIVE).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (MoreClickPreventUtil.isDoubleClick()) {
						return;
					}
					DIYUploadActivity.this.finish();
					materialDialog.dismiss();
				}
			});
			materialDialog.show();
		}
	}

	/**
	 * 获取从服务器上得到的信息
	 */
	private void getInfoFromServer() {
		// The last URL part is the combined size cast to long, with decimals dropped. Example:
		// 1000 + 501/2 + 200 = 1450.5 is sent as 1450.
		if (MethodUtil.getInstance().checkNetwork(this)){
			MxrRequest request = new MxrRequest(Request.Method.GET, URLS.GET_DIY_BASE_INFO + "/"
					+ mBook.getGUID() + "/" + (long)(mBookSize + mBookCoverSize / 2 + mBookTrySize), null
					, new Response.Listener<JSONObject>()
			{
				@Override
				public void onResponse(JSONObject response) {
					if (ResponseHelper.isErrorResponse(response, DIYUploadActivity.this)) {
					 	return;
					}
					// The reply's Body field is decrypted with Cryption before it is parsed as
					// JSON.
					String Body = Cryption.decryption(response.optString("Body"));
					try {
						JSONObject object = new JSONObject(Body);
						// A missing price or exists flag reads as 0, so the book then counts as
						// free and not yet uploaded.
						mBookPrice = object.optInt("bookPrice",0);
						mBookIsExists = object.optInt("bookIsExists", 0);
						JSONArray tagList = object.optJSONArray("bookTagList");
						// Without a tag list no GET_DIY_INFO message is sent, so the coin text and
						// the name lock keep their earlier state.
						if(tagList == null){
							return;
						}
						for(int i = 0; i < tagList.length(); i++){
							JSONObject tagObj = tagList.optJSONObject(i);
							TagItem item = new TagItem();
							item.setId(tagObj.optInt("tagID"));
							item.setName(tagObj.optString("tagName"));
							mBookTagList.add(item);
						}

						// UI changes are passed to the Handler, not made in the callback.
						mHandler.sendEmptyMessage(GET_DIY_INFO);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}, new Response.ErrorListener()
			{
				@Override
				public void onErrorResponse(VolleyError error) {
					MXRDebug.print(error.getMessage());
				}
			});

			VolleyManager.getInstance().addRequest(request);
		}
	}

	private void refreshUserCoin(){
		// Checks for a network through ConnectServerFacade, which gives null when offline, unlike
		// getInfoFromServer's boolean check.
		if (ConnectServerFacade.getInstance().checkNetwork(this) != null) {
			String url = URLS.USER_URL + "/mxb/all";
			MxrRequest request = new MxrRequest(Request.Method.GET, url, null,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							if(ResponseHelper.isErrorResponse(response, DIYUploadActivity.this)) {
								return;
							}
							String Body = Cryption.decryption(response
									.optString("Body"));
							try {
								JSONObject object = new JSONObject(Body);
								// getInt throws when userMxb is missing; the catch only logs, and
								// the old balance stays.
								mHotPoint = object.getInt("userMxb");
								mHandler.sendEmptyMessage(RESET_COIN);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
				}
			});
			VolleyManager.getInstance().addRequest(request);
		}else{
			MethodUtil.getInstance().showCustomToast(this, getString(R.string.network_error), 0);
		}
	}

	/**
	 * Shows the camera/gallery/cancel panel over the dimming layer with a slide-up animation.
	 */
	private void showAddPicAppearAni() {
		mParentAvatarView.setVisibility(View.VISIBLE);
		mScreenBlack.setVisibility(View.VISIBLE);

		Animation push_bottom_in = AnimationUtils.loadAnimation(this,R.anim.push_bottom_in);
		mParentAvatarView.startAnimation(push_bottom_in);
	}

	/**
	 * Clears the animation before hiding the panel, so a running slide-in doesn't leave it
	 * visible.
	 */
	private void showAddPicDisappearAni() {
		mParentAvatarView.clearAnimation();
		mParentAvatarView.setVisibility(View.GONE);
		mScreenBlack.setVisibility(View.GONE);
	}

	private void showErrorDialog(String str) {
		MaterialDialog dialog = MaterialDialogUtil.getDialogCtrlView(this);
		dialog.getBuilder().cancelable(false).positiveText(getResources().getString(R.string.i_see))
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog, DialogAction which) {
						dialog.dismiss();
					}
				}).content(str).show();
	}

	/**
	 * Builds a path relative to the book folder, e.g. "bookCover.png" becomes
	 * "/UserPicture/bookCover.png" on Android.
	 */
	private String createPath(String path) {
		String strFileDirector = new StringBuffer().append(File.separator)
				.append("UserPicture").append(File.separator)
				.append(path).toString();
		return strFileDirector;
	}

	/**
	 * Returns true, after a toast, when any character is outside the allowed set; empty input
	 * returns false. Each character is matched on its own, so "a b" is rejected at the space.
	 */
	public boolean stringFilter(CharSequence str) throws PatternSyntaxException {
		if (TextUtils.isEmpty(str)){
			return false;
		}
		int len = str.length();
		for (int index = 0; index < len; index++) {
			String regEx = "^[A-Za-z\\d\\u4E00-\\u9FA5\\p{P}‘’“”]+$";  // 只允许汉字、数字、字母、标点
			Pattern p = Pattern.compile(regEx);
			Matcher m = p.matcher(str.subSequence(index, index+1));
			if (!m.matches()) {
				Toast.makeText(DIYUploadActivity.this,R.string.special_character,Toast.LENGTH_SHORT).show();
				return true;
			}
		}
		return false;
	}

	private void showWebsite(Context context,String url,String title){
		if(TextUtils.isEmpty(url)){
			return;
		}
		WebsiteViewDialog websiteViewDialog = new WebsiteViewDialog(context,url,title);
		websiteViewDialog.show();
	}

	/**
	 * One listener for every clickable view, told apart by ID. Rapid repeat taps are dropped
	 * first.
	 */
	@Override
	public void onClick(View view) {
		if (MoreClickPreventUtil.isDoubleClick()) {
			return;
		}

		if (view == null) {
			return;
		}

		int id = view.getId();

		if (id == R.id.btn_delete_bookname){
			// Clearing a field goes through its watcher, which also hides the button and updates
			// the cover.
			mEtBookName.setText("");
			mBtnDeleteBookName.setVisibility(View.GONE);
		} else if (id == R.id.btn_delete_author){
			mEtAuthorName.setText("");
			mBtnDeleteAuthorName.setVisibility(View.GONE);
		} else if (id == R.id.btn_change_cover || id == R.id.iv_book_cover){
			MethodUtil.getInstance().hideSoftKeyBoard(DIYUploadActivity.this);
			showAddPicAppearAni();
		} else if (id == R.id.iv_screen_background || id == R.id.btn_cancel){
			showAddPicDisappearAni();
		} else if (id == R.id.btn_camera_get){
			showAddPicDisappearAni();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes straight to a new timestamped path, which is kept in
			// mBookCoverOutPath for the camera result.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(createBookCoverPath())));
			startActivityForResult(intent, REQUEST_CODE_FOR_CAMERA);
		}else if (id == R.id.btn_gallery_get) {
			showAddPicDisappearAni();
			Intent intent2 = new Intent(Intent.ACTION_GET_CONTENT);
			intent2.setType("image/*");
			startActivityForResult(intent2, REQUEST_CODE_FOR_GALLERY);
		} else if (id == R.id.btn_try_cover || id == R.id.iv_book_try) {
			Intent intent = new Intent(this, ChangeTryPageActivity.class);
			intent.putExtra("BookGUID", mBook.getGUID());
			intent.putExtra("PageIndex", mSelectedPageIndex);
			startActivityForResult(intent, REQUEST_CODE_FOR_TRY_PAGE);
		} else if (id == R.id.btn_upload) {
			if (!mBookTagList.isEmpty()){
				DIYBookSource.getInstance().setIsUpload(true);
				isUpload();
			}else {
				getInfoFromServer();
			}
		} else if (id == R.id.tv_need_coin){
			Intent intent = new Intent(DIYUploadActivity.this,
					RechargeActivity.class);
			intent.putExtra("NEED_MXB", mBookPrice);
			intent.putExtra("TOTAL_MXB", mHotPoint);
			intent.putExtra("TYPE", 0);
			startActivityForResult(intent,
					REQUEST_CODE_FOR_RECHARGE_LOAD);
		} else if (id == R.id.tv_upload_protocol) {
			showWebsite(this, URLS.UPLOAD_PROTOCOL_WEBSITE, "");
		} else if (id == R.id.bookName_cover) {
			MethodUtil methodUtil = MethodUtil.getInstance();
			methodUtil.showToast(DIYUploadActivity.this,getString(R.string.current_bookName_not_alter), 1000L);
		} else if (id == R.id.tv_paid_standard) {
			showWebsite(this, URLS.PAID_STANDARD_URL,getString(R.string.use_state));
		}
	}

	/**
	 * Checks name, author, brief, at least one tag, and a 100% download percent, in that order;
	 * the first failure shows a message and stops. Clearing the preview-changed flag before
	 * saveLocal makes the local config store no preview page. saveJSON then writes the upload
	 * config before the charge is posted.
	 */
	private void checkUpload(){
		if (TextUtils.isEmpty(mEtBookName.getText().toString())) {
			MethodUtil.getInstance().showToast(DIYUploadActivity.this, getString(R.string.book_no_empty));
		} else if (TextUtils.isEmpty(mEtAuthorName.getText().toString())) {
			MethodUtil.getInstance().showToast(DIYUploadActivity.this,getString(R.string.authorName_no_empty));
		} else if (TextUtils.isEmpty(mEtBookBrief.getText().toString())) {
			MethodUtil.getInstance().showToast(DIYUploadActivity.this,getString(R.string.bookBrief_no_empty));
		} else if (mBookTagSelectedList.size() == 0) {
			MethodUtil.getInstance().showToast(DIYUploadActivity.this,getString(R.string.tag_no_empty));
		} else if(MXRDBManager.getInstance(this).getBook(mBook.getGUID()).getDownloadPercent() < 100){
			showErrorDialog(getString(R.string.book_isUploading));
		} else {
			ARUtil.getInstance().setIsAlterPreviewPage(this, false);
			saveLocal();
			saveJSON();
			uploadBook();
		}
	}

	/**
	 * New cover file path: mBookPath + MARKERS_NAME + separator + current milliseconds + ".jpg".
	 * It is also stored in mBookCoverOutPath, which the camera and gallery results read.
	 */
	private String createBookCoverPath(){
		mBookCoverOutPath = mBookPath + MXRConstant.MARKERS_NAME +
				File.separator + System.currentTimeMillis() +
				".jpg";
		return mBookCoverOutPath;
	}

	/**
	 * No network gives a toast, too few coins gives a toast, and mobile data asks for confirmation
	 * first. Wi-Fi uploads right away.
	 */
	private void isUpload(){
		NetworkInfo info = ConnectServerFacade.getInstance()
				.checkNetwork(DIYUploadActivity.this);
		if (info == null) {
			MethodUtil.getInstance().showToast(DIYUploadActivity.this, getString(R.string.network_error));
		} else if (mHotPoint < mBookPrice) {
			MethodUtil.getInstance().showCustomToast(DIYUploadActivity.this,
					getString(R.string.money_no_enough), 0);
		} else if (info.getType() != ConnectivityManager.TYPE_WIFI) {

			final MaterialDialog materialDialog = MaterialDialogUtil.getDialogCtrlView(this);
			materialDialog.setCancelable(false);
			materialDialog.setContent(R.string.current_3g);
			materialDialog.setActionButton(DialogAction.POSITIVE, getResources().getText(R.string.upload_continue));
			materialDialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) {
					if (MoreClickPreventUtil.isDoubleClick()) {
						return;
					}
					goUpload();
					materialDialog.dismiss();
				}
			});
			materialDialog.setActionButton(DialogAction.NEGATIVE, getResources().getText(R.string.upload_cancel));
			materialDialog.getActionButton(DialogAction.NEGATIVE).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) {
					if (MoreClickPreventUtil.isDoubleClick()) {
						return;
					}
					materialDialog.dismiss();
				}
			});
			materialDialog.show();
		} else {
			goUpload();
		}
	}

	/**
	 * Saves the record and sets a result of type 1 before validating, so the caller sees that an
	 * upload was tried even when checkUpload stops it.
	 */
	private void goUpload(){
		saveBook();
		Intent intent = new Intent();
		intent.putExtra("type", 1);
		setResult(RESULT_OK, intent);
		checkUpload();
	}

	private void uploadBook(){
		// Disabled to block a second submit. A missing network or the error callback enables it
		// again; on success the activity finishes.
		mBtnUpload.setEnabled(false);
		DataStatistics.getInstance(this).pressUploadDIY();
		NetworkInfo info = ConnectServerFacade.getInstance().checkNetwork(this);
		if(info == null) {
			MethodUtil.getInstance().showCustomToast(this, getString(R.string.network_error), 1);
			mBtnUpload.setEnabled(true);
			return;
		}else{
			// POST charging mBookPrice coins for this book. On success the download progress for
			// the upload URL is rolled back, the book joins MxrUploadManger's queue, its GUID is
			// recorded, and the screen closes.
			MxrRequest request = new MxrRequest(Request.Method.POST, URLS.DIY_UPLOAD_COIN, null, new Response.Listener<JSONObject>() {

				@Override
				public void onResponse(JSONObject o) {
					if(ResponseHelper.isErrorResponse(o)) {
						return;
					}
					DownloadHelper.getInstance().rollBackProgress(mBook.getGUID(), URLS.UPLOAD_FILE);
					MxrUploadManger.getInstance().ctrlAddItemsToFlow(mBook);
					DIYBookSource.getInstance().setGuid(mBook.getGUID());
					finish();
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					MethodUtil.getInstance().showCustomToast(DIYUploadActivity.this, getString(R.string.network_poor), 1);
					mBtnUpload.setEnabled(true);
					MXRDebug.print("error");}
			})
			{
				@Override
				public byte[] getBody() {
					HashMap<String, Object> params = new HashMap<>();
					params.put("userID", mUserID);
					params.put("usedCoinNum", mBookPrice);
					params.put("bookGUID", mBook.getGUID());
					return encryptionBody(params);
				}
			};

			VolleyManager.getInstance().addRequest(request);
		}
	}

	/**
	 * 将修改保存到本地
	 */
	private void saveLocal() {
		String[] tryPage = new String[]{mBookTryPath};

		// Tag IDs are copied in selection order, e.g. selecting tags 5 then 2 stores [5, 2].
		int[] tags = new int[mBookTagSelectedList.size()];
		for(int i = 0; i < mBookTagSelectedList.size(); i++){
			tags[i] = mBookTagSelectedList.get(i).getId();
		}
		mDIYBookInfo.setBookCreator(mUserID);
		mDIYBookInfo.setBookName(mEtBookName.getText().toString());
		mDIYBookInfo.setBookCreatorName(mEtAuthorName.getText().toString());
		mDIYBookInfo.setBookDesc(mEtBookBrief.getText().toString());
		if(mBookCoverPath.contains("DreamBook")){
			mDIYBookInfo.setBookCover(mBookCoverPath.substring(mBookCoverPath.indexOf("DreamBook") + "DreamBook".length(), mBookCoverPath.length()));
		}else {
			mDIYBookInfo.setBookCover(mBookCoverPath);
		}

		if (ARUtil.getInstance().getIsAlterPreviewPage(DIYUploadActivity.this)){
			mDIYBookInfo.setBookPreviewPage(tryPage);
		}else{
			mDIYBookInfo.setBookPreviewPage(null);
		}
		mDIYBookInfo.setBookTagList(tags);
		mDIYBookInfo.setSelectedIndex(mSelectedIndex);
		mDIYBookInfo.setSelectedPageIndex(mSelectedPageIndex);
		JSONBuild.getInstance().addLocalDIYBookInfo(mBookPath + MXRConstant.MARKER_CONFIG_PATH, mBook.getGUID(), mDIYBookInfo);
	}

	/**
	 * Writes the upload config. The user-picture folder is emptied and refilled with a freshly
	 * rendered cover and the chosen preview page, named after the page index. Both are stored as
	 * paths relative to the book, not absolute ones.
	 */
	private void saveJSON(){

        int index = 0;
        try {
            // A page index that doesn't parse leaves index at 0, so the page is saved as "0.png".
            index = Integer.parseInt(mSelectedPageIndex);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        String bookPageName = index + ".png";
        String userpicPath = ARUtil.getInstance().getUserPicture(mBook.getGUID());
        FileOperator.delAllFile(userpicPath);


		// getBookCover renders from the cover view's size, so this needs the view laid out;
		// quality 100 is passed to savePicture.
		ARUtil.getInstance().savePicture(userpicPath + "bookCover.png", getBookCover(), 100);
		ARUtil.getInstance().savePicture(userpicPath + bookPageName, BitmapFactory.decodeFile(mBookTryPath), 100);

		String strCover = createPath("bookCover.png");
		String strPage = String.valueOf(createPath(bookPageName));
		String[] strTryPage = new String[] {strPage};

		int[] tags = new int[mBookTagSelectedList.size()];
		for(int i = 0; i < mBookTagSelectedList.size(); i++){
			tags[i] = mBookTagSelectedList.get(i).getId();
		}
		mDIYBookInfo.setBookCreator(mUserID);
		mDIYBookInfo.setBookName(mEtBookName.getText().toString());
		mDIYBookInfo.setBookCreatorName(mEtAuthorName.getText().toString());
		mDIYBookInfo.setBookDesc(mEtBookBrief.getText().toString());
		mDIYBookInfo.setBookCover(String.valueOf(strCover));
		mDIYBookInfo.setBookPreviewPage(strTryPage);
		mDIYBookInfo.setBookTagList(tags);
		JSONBuild.getInstance().addDIYBookInfo(MXRConstant.APP_ROOT_PATH + mBook.getGUID() + File.separator + "config.json", mDIYBookInfo);
	}


	/**
	 * Toggles a tag and restyles its cell in place. Deselection removes every selected entry with
	 * the same ID, because entries rebuilt from the config are different objects.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		TextView textView = (TextView) view.findViewById(R.id.text_item);
		TagItem item = mBookTagList.get(position);
		if(item.getSelected() == 0){
			item.setSelected(1);
			mBookTagSelectedList.add(item);
			textView.setBackgroundResource(R.drawable.shape_content_green);
			textView.setTextColor(Color.WHITE);
		} else {
			item.setSelected(0);
			for (Iterator<TagItem> it = mBookTagSelectedList.iterator(); it.hasNext();)
			{
				TagItem i = it.next();
				if( i.getId() == item.getId())
					it.remove();
			}
			textView.setBackgroundResource(R.drawable.shape_textview_blue);
			textView.setTextColor(getResources().getColor(R.color.green_1));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Besides RESULT_OK, a result code of 1 is also accepted. RESULT_CANCELED (0) re-runs the
		// login check, so the prompt comes back when login was abandoned.
		if (resultCode == RESULT_OK || resultCode == 1) {
			if (requestCode == REQUEST_CODE_FOR_LOGIN_OR_REGISTER_CODE) {
				mUserName = MXRDBManager.getInstance(DIYUploadActivity.this)
						.getLoginUserName();
				mUserID = MXRDBManager.getInstance(DIYUploadActivity.this)
						.getLoginUserID();
				refreshUserCoin();
				// Sets the author from the new user's name with the same 7-or-4 limit as the
				// watcher. The cover is rendered again into bookCover.png and the image cache is
				// cleared, so no old cover is shown.
				if (MethodUtil.getInstance().checkCharAndNum(mUserName)) {
					if (mUserName.length() > MAX_SIZE_BOOKNAME_LENGTH-1) {
						mBookCoverDrawable.setAuthorName(mUserName.substring(0, MAX_SIZE_BOOKNAME_LENGTH-1));
						mEtAuthorName.setText(mUserName.substring(0,MAX_SIZE_BOOKNAME_LENGTH-1));
					} else {
						mBookCoverDrawable.setAuthorName(mUserName);
						mEtAuthorName.setText(mUserName);
					}
				} else {
					if (mUserName.length() > MAX_SIZE_AUTHORNAME_LENGTH) {
						mBookCoverDrawable.setAuthorName(mUserName.substring(0, MAX_SIZE_AUTHORNAME_LENGTH));
						mEtAuthorName.setText(mUserName.substring(0, MAX_SIZE_AUTHORNAME_LENGTH));
					} else {
						mBookCoverDrawable.setAuthorName(mUserName);
						mEtAuthorName.setText(mUserName);
					}
				}
				mBookCoverDrawable.invalidateSelf();
				String userpicPath = ARUtil.getInstance().getUserPicture(mBook.getGUID());
				ARUtil.getInstance().savePicture(userpicPath + "bookCover.png", getBookCover(), 100);
				ImageCache.getInstance().clearCache();
			} else if(requestCode == REQUEST_CODE_FOR_CAMERA){
				// The old cover file is deleted and marker 0 in the config is pointed at the
				// captured photo.
				FileOperator.delFile(mBookCoverPath);
				JSONBuild.getInstance().replaceMarkerUrl(mBookPath + MXRConstant.MARKER_CONFIG_PATH, mBookCoverOutPath, 0);
				mBookCoverPath = mBookCoverOutPath;
				mBookCoverDrawable.changeIconPath(mBookCoverOutPath);
				mBookCoverDrawable.invalidateSelf();
				mIvBookCover.setImageDrawable(mBookCoverDrawable);

			} else if(requestCode == REQUEST_CODE_FOR_GALLERY){
                if(data != null){
					// Turns the gallery Uri into a file path; an empty result keeps the old cover
					// and shows a toast.
					String coverPath = ARUtil.getInstance().getRealPathFromURI(this,
							data.getData());
	                if (TextUtils.isEmpty(coverPath)) {
	                    Toast.makeText(this, getString(R.string.resource_path_not_found), Toast.LENGTH_SHORT)
	                            .show();
	                    return;
	                }
					FileOperator.delFile(mBookCoverPath);
					// The chosen image is copied into a new timestamped file under the markers
					// folder. The config and mBookCoverPath are updated after the empty-path
					// check above.
					ARUtil.getInstance().copyFile(coverPath, createBookCoverPath());

					JSONBuild.getInstance().replaceMarkerUrl(mBookPath + MXRConstant.MARKER_CONFIG_PATH, mBookCoverOutPath, 0);
					mBookCoverPath = mBookCoverOutPath;

					mBookCoverDrawable.changeIconPath(mBookCoverOutPath);
					mBookCoverDrawable.invalidateSelf();
					mIvBookCover.setImageDrawable(mBookCoverDrawable);
                }
			} else if (requestCode == REQUEST_CODE_FOR_RECHARGE_LOAD) {
				refreshUserCoin();
			} else if (requestCode == REQUEST_CODE_FOR_TRY_PAGE) {
				if (data != null) {
					String url = data.getStringExtra("imageURL");
					mSelectedIndex = String.valueOf(data.getIntExtra("pageNumber", 0));
					mSelectedPageIndex = String.valueOf(data.getIntExtra("pageIndex", 0));
					//是否修改预览图
					mIsAlterPreview = data.getBooleanExtra("isAlterPreview",false);
					if (mBookIsExists == 0) {
						ARUtil.getInstance().setIsAlterPreviewPage(DIYUploadActivity.this,mIsAlterPreview);
					}else if(mIsAlterPreview && mBookIsExists == 1){
						if (mIsAlterPreview){
							ARUtil.getInstance().setIsAlterPreviewPage(DIYUploadActivity.this,true);
						}
					}
					// The path is stored even when empty, but the thumbnail is only redrawn for a
					// non-empty URL.
					mBookTryPath = url;
					if (!TextUtils.isEmpty(url)) {
						mIvBookTry.setImageBitmap(ARUtil.getInstance().getRoundedCornerBitmap(ARUtil.getInstance().createChangedImage(url), mRoundPx));
					}
					mTvPageNumber.setText(getString(R.string.page_index, mSelectedIndex));
				}
			}
		} else if (resultCode == 0) {
			hasLogin();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

    /**
     * Saves the edited name, cover path, author and current login ID to the database record of the
     * book.
     */
    private void saveBook(){
        mBook.setBookName(mEtBookName.getText().toString());
        mBook.setCoverImagePath(mBookCoverPath);
        mBook.setBookAuthor(mEtAuthorName.getText().toString());
        mBook.setCreaterUserID(String.valueOf(MXRDBManager.getInstance(this).getLoginUserID()));
        MXRDBManager.getInstance(this).saveBook(mBook);
    }

    /**
     * Back saves the same way as the toolbar arrow.
     */
    @Override
    public void onBackPressed() {
        saveBook();
        saveLocal();
        finish();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops queued messages so neither handler branch runs after destruction.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
