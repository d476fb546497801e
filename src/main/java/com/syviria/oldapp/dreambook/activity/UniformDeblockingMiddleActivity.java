/*
 * Opens UniformDeblockingActivity on its in-app path (is_external_unlock false) for a result and
 * reports the outcome to BookUnlockManager. RESULT_OK calls activateSuccess, RESULT_CANCELED calls
 * activateFailed, and any other result calls neither; the relay finishes as soon as the
 * UNLOCK_BOOK result arrives.
 */
package com.syviria.oldapp.dreambook.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.syviria.oldapp.dreambook.manager.BookUnlockManager;
import com.syviria.oldapp.dreambook.model.BookInfo;

public class UniformDeblockingMiddleActivity extends Activity {
    private static final int UNLOCK_BOOK = 0;
    private BookInfo mBookInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initIntent();
        // Launches straight from onCreate with no layout of its own, passing the BookInfo extra
        // through unchanged.
        jumpActivity();
    }

    private void initIntent() {
        mBookInfo = (BookInfo) getIntent().getSerializableExtra("bookInfo");
    }

    private void jumpActivity() {
        Intent intent = new Intent(this, UniformDeblockingActivity.class);
        intent.putExtra("bookInfo", mBookInfo);
        intent.putExtra("is_external_unlock", false);
        startActivityForResult(intent, UNLOCK_BOOK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UNLOCK_BOOK) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    BookUnlockManager.getInstance().activateSuccess();
                    break;
                case Activity.RESULT_CANCELED:
                    BookUnlockManager.getInstance().activateFailed();
                    break;
            }
            finish();
        }
    }

}
