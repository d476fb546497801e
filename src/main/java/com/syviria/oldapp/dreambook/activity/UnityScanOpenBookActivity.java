/*
 * Shows a layout for one second, then opens the book whose GUID arrives in the guid extra and
 * closes itself. The book is read from the local database in onCreate. A java.util.Timer fires the
 * open on its own background thread after DELAY_TIME milliseconds.
 */
package com.syviria.oldapp.dreambook.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;

import java.util.Timer;
import java.util.TimerTask;

public class UnityScanOpenBookActivity extends Activity {
    private static final int DELAY_TIME = 1000;
    private Timer timer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_unity_scan_open_book);


        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();

        String GUID = bundle.getString("guid");// 扫描到的书ID填入此参数，
        //进行解锁打开操作
        final Book book = MXRDBManager.getInstance(UnityScanOpenBookActivity.this).getBook(GUID);

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ARUtil.getInstance().openBook(book, UnityScanOpenBookActivity.this);
                // finish() ends this screen right after the book is opened, so it does not stay in
                // the back stack.
                finish();
            }
        }, DELAY_TIME);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer when the screen is destroyed early keeps the pending task from
        // opening the book after the user has left.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }
}
