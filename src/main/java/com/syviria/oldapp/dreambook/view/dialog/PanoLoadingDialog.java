/*
 * Full-screen transparent loading dialog that cycles frames through two image views. When the
 * dialog is created, initView cuts the id string at each ';' and hands the parts, with both image
 * views, to a SafeLoadingUtil that starts at once. The dismiss listener stops it. Only the String
 * constructor sets that id string; the other constructors leave it empty.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.util.SafeLoadingUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:全景loading界面dialog
 */
public class PanoLoadingDialog extends Dialog {
	private int mScreenWidth = 0;
	private int mScreenHeight = 0;


	private ImageView loadImage,loadImageOther;

	private int index = 0;
	private int lastIndex = -1;


	private String mLoadingArray;

	private SafeLoadingUtil mSafeLoadingUtil;

	public PanoLoadingDialog(Context context) {
		super(context, R.style.Model_Dialog_Transparent);  
		Window window = getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.setWindowAnimations(R.style.Model_Dialog_Transparent);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		mLoadingArray = "";
	}

	/**
	 * Unlike the one-argument constructor, this one sets no full-screen flag, window animation or
	 * cancel behavior, so the given theme and the Dialog defaults decide them.
	 */
	public PanoLoadingDialog(Context context, int theme) {
		super(context, theme);
		mLoadingArray = "";
	}


	/**
	 * initView splits mLoadingArray into the ids of the frames to show; without this constructor
	 * there are none.
	 */
	public PanoLoadingDialog(Context context, String loadingArray) {
		this(context);
		this.mLoadingArray = loadingArray;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_pano_loading_layout);

		initView();

		// Stopping here ties the frame cycling to the dialog's life, so it does not keep running
		// after a dismiss or a cancel.
		this.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				if (mSafeLoadingUtil != null) {
					mSafeLoadingUtil.stop();
				}
			}
		});

	}

	private void initView() {
		loadImage = (ImageView) findViewById(R.id.iv_panoloading);

		loadImageOther = (ImageView) findViewById(R.id.iv_panoloadingcopy);

		// Example: "a;b;c" gives three entries, while a string with no ';' gives one entry holding
		// the whole string.
		String[] arrIds = mLoadingArray.split(";");

		List<ImageView> imageViews = new ArrayList<ImageView>();
		imageViews.add(loadImage);
		imageViews.add(loadImageOther);

		mSafeLoadingUtil = new SafeLoadingUtil(imageViews, arrIds);

		mSafeLoadingUtil.start();
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

}
