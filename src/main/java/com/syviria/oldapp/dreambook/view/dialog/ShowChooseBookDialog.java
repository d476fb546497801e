/*
 * Shows up to three recognised book pages as thumbnails and lets the user pick one. setViews fills
 * the slots and sets one enable flag per slot. onClick checks that flag before passing the page's
 * marker index to the owning BaseARActivity through clickDefaultButton3D. Every page tap then
 * closes the dialog, so tapping a blank slot only closes it. The dialog can also be closed with
 * the close icon, the back key or a touch outside.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BaseARActivity;
import com.syviria.oldapp.dreambook.model.CustomBitmap;

import java.util.List;

/**
 *
 * 选择识别到的书页
 */
public class ShowChooseBookDialog extends Dialog implements OnClickListener{

	/**
	 * Slots one to three show list positions 0 to 2.
	 */
	private ImageView image1, image2, image3;
	private ImageView imageClose;
	/**
	 * Each flag is true only while its slot holds a page, and only setViews changes them.
	 */
	private boolean image1Enable, image2Enable, image3Enable;
	/**
	 * Receives the marker index of the chosen page.
	 */
	private BaseARActivity mContext = null;
	
	/**
	 * The last list passed to setViews on this instance. Clicks read it by
	 * position.
	 */
	private List<CustomBitmap> views = null;
	public ShowChooseBookDialog(BaseARActivity context) {
		super(context, R.style.Dialog_Nor);
		this.mContext = context;  
		this.setCancelable(true);
		this.setCanceledOnTouchOutside(true);
	}

	/**
	 * Call only after the dialog has been shown, because the image views are looked up in
	 * onCreate. A list of 1 to 3 pages fills that many slots and blanks the rest. An empty list
	 * blanks every slot. A larger list leaves the images and enable flags as they were.
	 */
	public void setViews(List<CustomBitmap> customViews) {
		// The reference is stored as given, and later clicks index into this same list object.
		views = customViews;
		// Example: a two-page list shows pages 0 and 1 in slots one and two, clears slot three and
		// sets only image3Enable to false.
		if(views.size() == 1){
			image1.setImageBitmap(views.get(0).getBitmap());
			image2.setImageBitmap(null);
			image3.setImageBitmap(null);
			
			image1Enable = true;
			image2Enable = false;
			image3Enable = false;
		} else if (views.size() == 2){
			image1.setImageBitmap(views.get(0).getBitmap());
			image2.setImageBitmap(views.get(1).getBitmap());
			image3.setImageBitmap(null);
			
			image1Enable = true;
			image2Enable = true;
			image3Enable = false;
		} else if(views.size() == 3){
			image1.setImageBitmap(views.get(0).getBitmap());
			image2.setImageBitmap(views.get(1).getBitmap());
			image3.setImageBitmap(views.get(2).getBitmap());
			
			image1Enable = true;
			image2Enable = true;
			image3Enable = true;
		} else if(views.isEmpty()){
			image1.setImageBitmap(null);
			image2.setImageBitmap(null);
			image3.setImageBitmap(null);
			
			image1Enable = false;
			image2Enable = false;
			image3Enable = false;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_book_dialog);
		initView();
	}

	/**
	 * All three thumbnails and the close icon share this dialog as their listener, and onClick
	 * tells them apart by view id.
	 */
	private void initView() {
		image1 = (ImageView) findViewById(R.id.book_page1);
		image2 = (ImageView) findViewById(R.id.book_page2);
		image3 = (ImageView) findViewById(R.id.book_page3);
		imageClose = (ImageView)findViewById(R.id.ui_close);
		image1.setOnClickListener(this);
		image2.setOnClickListener(this);
		image3.setOnClickListener(this);
		imageClose.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (MoreClickPreventUtil.isDoubleClick()){
			return;
		}
		if(v == null)
			return;
		int id = v.getId();
		// The activity is told about the page before the dialog closes. A disabled slot skips that
		// call but still closes the dialog.
		if(id == R.id.book_page1){
			if (image1Enable)
				mContext.clickDefaultButton3D(views.get(0).getMarkerIndex());
			dismissDialog();
		} else if (id == R.id.book_page2) {
			if (image2Enable)
				mContext.clickDefaultButton3D(views.get(1).getMarkerIndex());
			dismissDialog();
		} else if (id == R.id.book_page3) {
			if (image3Enable)
				mContext.clickDefaultButton3D(views.get(2).getMarkerIndex());
			dismissDialog();
		} else if (id == R.id.ui_close) {
			dismissDialog();
		}
	}
	
	/**
	 * Calls dismiss only while the dialog is showing, so repeated calls do nothing.
	 */
	private void dismissDialog(){
		if(this.isShowing())
			dismiss();
	}
}
