/*
 * Exposes methods to a WebView's JavaScript for an egg-smashing page. The page can record a draw,
 * open a book's detail screen, ask for login or tasks, show a toast, go back and report click
 * analytics. Every call works through the one Context given at construction. needLogin and goBack
 * cast that Context to Activity and post their work with runOnUiThread, because JavaScript
 * interface methods run on a WebView background thread rather than the UI thread.
 */
package com.syviria.oldapp.dreambook.activity.jsinterface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BookDetailActivity;
import com.syviria.oldapp.dreambook.manager.CollectionManager;
import com.syviria.oldapp.dreambook.manager.PurchaseLogsManager;
import com.syviria.oldapp.dreambook.model.SwingEgg;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.umeng.analytics.MobclickAgent;

import java.util.UUID;

/**
 * 砸蛋页面的JS交互接口
 */

public class SwingEggForJs {

    private static final int LOGIN_REQUEST = 0x01;
    private static final int TASK_REQUEST = 0x02;

    /**
     * Must be an Activity whenever needLogin or goBack is called, since both cast it without
     * checking.
     */
    private Context context;



    public SwingEggForJs(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void luckyDraw(String data_belong) {
        Log.d("luckyDraw", "luckyDraw: " + data_belong);

        // Each draw is stored under a fresh random UUID, so two calls with the same data_belong
        // never share a key.
        MXRDBManager.getInstance(context).syncInsertSwingEggData(new SwingEgg(UUID.randomUUID().toString(), data_belong));

        // A collection-list request starts right after the draw is saved.
        CollectionManager collectionManager = new CollectionManager(context);
        collectionManager.getCollectList();

        // The purchase-log update runs 1000 ms later, on a Handler bound to the Looper of the
        // thread that made this call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PurchaseLogsManager.getInstance().updateDownLoadLogs(context);
            }
        }, 1000);
    }

    /**
     * 根据BookGUID进入书籍详情
     */
    @JavascriptInterface
    public void GoToBookDetail(String bookGUID) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        // The detail screen reads the book from the "bookGUID" extra; download_source_type is
        // always 0 from this page.
        intent.putExtra("bookGUID", bookGUID);
        intent.putExtra("download_source_type", 0);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void needLogin() {
        // Only a user who is not logged in sees the dialog; for a logged-in user this call does
        // nothing. LOGIN_REQUEST is passed along as the dialog's request code.
        if (!MethodUtil.getInstance().isUserLogin(context)) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MaterialDialogUtil.showLoginDialog(context, LOGIN_REQUEST, context.getString(R.string.need_login));
                }
            });
        }
    }

    @JavascriptInterface
    public void GoToMyTask() {
        MaterialDialogUtil.showGotioMyTaskDialog(context, TASK_REQUEST);

    }

    @JavascriptInterface
    public void showToast(String toast) {
        Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public void goBack() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((Activity) context).onBackPressed();
            }
        });
    }

    @JavascriptInterface
    public void EggStyleClick(String eventType) {
        // An eventType outside the five cases leaves event empty, and that empty id is still sent;
        // a null eventType throws NullPointerException from the string switch.
        String event = "";
        switch (eventType) {
            case "Rule":
                event = "Egg_Rule_click";
                break;
            case "Collect":
                event = "Egg_Collect_click";
                break;
            case "Lottery":
                event = "Egg_Lottery_click";
                break;
            case "Classify":
                event = "Egg_Classify_click";
                break;
            case "Book":
                event = "Egg_Book_click";
                break;
        }
        MobclickAgent.onEvent(context, event);
    }
}
