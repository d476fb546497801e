/*
 * Acts as an invisible relay for unlocking a book: on creation it forwards the BookGUID extra to
 * ScanActivity for a result, then reports that result to BookUnlockManager and finishes.
 */
package com.syviria.oldapp.dreambook.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.syviria.oldapp.dreambook.manager.BookUnlockManager;

public class ScanMiddleActivity extends Activity{

    private String mBookGUID;
    private static final int UNLOCK_BOOK = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initIntent();
        jumpActivity();
    }

    private void initIntent(){
        mBookGUID = getIntent().getStringExtra("BookGUID");
    }

    private void jumpActivity(){
        // The fixed extras mark the scan as coming from the unlock flow, with is_external_unlock
        // set to false.
        Intent intent = new Intent(this,ScanActivity.class);
        intent.putExtra("BookGUID",mBookGUID);
        intent.putExtra("fromwhere","fromDeblocking");
        intent.putExtra("is_external_unlock",false);
        startActivityForResult(intent,UNLOCK_BOOK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case UNLOCK_BOOK:
                switch (resultCode){
                    // RESULT_OK reports success and RESULT_CANCELED reports failure; any other
                    // result code reports neither, but the activity still finishes.
                    case RESULT_OK:
                        BookUnlockManager.getInstance().activateSuccess();
                        break;
                    case RESULT_CANCELED:
                        BookUnlockManager.getInstance().activateFailed();
                }
                finish();
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
