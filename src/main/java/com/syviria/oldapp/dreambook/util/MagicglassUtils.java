/*
 * Watches downloads and, when a book of type "105" is downloading, may open
 * OpenMgExperienceActivity for a designated experience book. init must supply a context before
 * registerDownloadListener hands the shared instance to MXRDownloadManager. showExprienceDilaog
 * takes that book from tag 12's defaults and the database. It records each triggering guid in
 * mGuids, so the screen opens at most once per guid until deleteDownloadBook removes it.
 */
package com.syviria.oldapp.dreambook.util;

import android.content.Context;
import android.content.Intent;

import com.syviria.oldapp.dreambook.activity.OpenMgExperienceActivity;
import com.syviria.oldapp.dreambook.manager.TagListManager;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.IDownloadListener;
import com.syviria.oldapp.dreambook.model.LoadInfor;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.downloader.MXRDownloadManager;

import java.util.HashSet;

public class MagicglassUtils implements IDownloadListener {
	private Context mContext;
	private boolean mHasExprience = false;
	private HashSet<String> mGuids = new HashSet<String>();
	private static MagicglassUtils sMagicglassUtils;

	public static MagicglassUtils getInstance() {
		if (sMagicglassUtils == null) {
			sMagicglassUtils = new MagicglassUtils();
		}
		return sMagicglassUtils;
	}

	public void init(Context context) {
		mContext = context;
	}

	public void registerDownloadListener() {
		// Registers the static sMagicglassUtils rather than this, so it matches only when called
		// on the getInstance result.
		MXRDownloadManager.getInstance(mContext).registerDownloadListener(
				sMagicglassUtils);
	}

	public void unregisterDownloadListener() {
		MXRDownloadManager.getInstance(mContext).unregisterDownloadListner(
				sMagicglassUtils);

	}

	@Override
	public void onDownLoading(LoadInfor loadInfor) {
		if (loadInfor == null)
			return;
		if ("105".equals(loadInfor.getBookType())) {
			String guid = loadInfor.getBookGUID();
			showExprienceDilaog(guid);
		}
	}

	@Override
	public void onDownloadSuccessful(LoadInfor LoadInfor) {
	}

	public void deleteDownloadBook(String guid) {
		mGuids.remove(guid);
	}

	@Override
	public void onUpdateQueueView() {

	}

	public void showExprienceDilaog(String guid) {
		mHasExprience = ARUtil.getInstance().getMGExprience(mContext);
		TagListManager tagListManager = TagListManager.getInstance(mContext);
		String[] strings = tagListManager
				.getDefaultBookByTagId(12);
		if (strings != null && strings.length > 0) {
			String guIdExprienceBook = strings[0];
			// No prompt when the downloading book is the experience book itself.
			if (guid.equals(guIdExprienceBook)) {
				return;
			}
			Book book = MXRDBManager.getInstance(mContext).getBook(
					guIdExprienceBook);
			// Nothing happens if the experience book is not in the database or has already been
			// read.
			if (book == null || book.hasRead()) {//书籍
				return;
			} else if (!mHasExprience && !mGuids.contains(guid)) {
				mGuids.add(guid);
				Intent intent = new Intent(mContext,
						OpenMgExperienceActivity.class);
				intent.putExtra("guid", guIdExprienceBook);
				// NEW_TASK is required to start an activity from a context that is not an
				// Activity, which mContext may be.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		}
	}
}
