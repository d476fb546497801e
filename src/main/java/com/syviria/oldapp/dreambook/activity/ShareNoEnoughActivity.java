/*
 * Opens a share of the app download link through ShareUtil at once: shareType 0 (also the default
 * when the extra is missing) uses Wechat.NAME, 1 uses WechatMoments.NAME, and any other value
 * shares nothing. It then waits; a ".refresh_task" broadcast closes it two seconds later. For the
 * first three seconds touches do nothing and back is ignored; after that a touch closes the screen
 * and back works normally. The receiver is registered in onCreate and removed in onDestroy, and
 * MobclickAgent is notified on resume and stop.
 */
package com.syviria.oldapp.dreambook.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.util.share.ShareUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * @Description 任务完成页面跳转至分享页面，观察任务完成状态，完成则跳回原界面
 */
public class ShareNoEnoughActivity extends Activity {
    private RefreshBroadcast refreshBroadcast;
    /**
     * Creation time in ms; the three-second touch and back rules are measured from it.
     */
    private long enter_time = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_layout);

        registerReceiver();
        enter_time = System.currentTimeMillis();
        if (intent != null) {
            int shareType = intent.getIntExtra("shareType", 0);
            switch (shareType) {
                case 0:// 分享给朋友_share_type_friends
                    ShareUtil.getInstance().shareDownloadApp(ShareNoEnoughActivity.this, Wechat.NAME);
                    break;
                case 1:// 分享朋友圈_share_type_friends_group
                    ShareUtil.getInstance().shareDownloadApp(ShareNoEnoughActivity.this, WechatMoments.NAME);
                    break;
                default:
                    break;
            }
        }

    }

    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }

    protected void onStop() {
        MobclickAgent.onPause(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver();
        super.onDestroy();
    }

    /**
     * 触摸屏幕
     */
    public boolean onTouchEvent(MotionEvent event) {
        // A touch in the first 3000 ms after creation does nothing.
        if (System.currentTimeMillis() - enter_time > 3000) {
            finish();
        }
        return super.onTouchEvent(event);
    }

    /**
     * 监听Back键按下事件,屏蔽掉回退键，防止快速回退
     */
    @Override
    public void onBackPressed() {
        // 防止用户返回键退出
        if (System.currentTimeMillis() - enter_time < 3000)
            return;
        super.onBackPressed();
    }

    private void registerReceiver() {
        refreshBroadcast = new RefreshBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(".refresh_task");
        // Listens only for the literal action ".refresh_task".
        this.registerReceiver(refreshBroadcast, filter);
    }

    public void unregisterReceiver() {
        try {
            // unregisterReceiver throws if the receiver is not registered; the catch lets
            // onDestroy continue.
            if (refreshBroadcast != null)
                this.unregisterReceiver(refreshBroadcast);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class RefreshBroadcast extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(".refresh_task")) {
                // onReceive runs on the main thread here, so this Handler binds to the main looper
                // and finish runs 2000 ms after the broadcast.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 2000);
            }
        }
    }
}
