/*
 * Writes an activation record with state 0 into the activation database for each book in a server
 * list.
 */
package com.syviria.oldapp.dreambook.util;

import com.syviria.common.base.BaseApplication;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.BookActivation;
import com.syviria.oldapp.dreambook.util.db.DBActivationManager;

import java.util.List;

public class OutDateUtil {

	@Deprecated
	private void saveBookActivateState(List<Book> mServerListBooks) {
		for (Book mTempBook : mServerListBooks) {
			// Null entries in the list are skipped.
			if (mTempBook != null) {
				BookActivation mBookActivation = new BookActivation();
				mBookActivation.setBookGUID(mTempBook.getGUID());
				mBookActivation.setActivatState(0);
				DBActivationManager.getInstance().saveBookActivation(BaseApplication.INSTANCE, mBookActivation);
			}
		}
	}
}
