/*
 * Hosts the answer-challenge game in the Egret native runtime and bridges it to the Android side.
 * initData packs the game limits from the launching intent into a JSON string and keeps the
 * ranking figures for the shop. onCreate checks OpenGL ES support, configures the runtime,
 * registers the callbacks the game may invoke and then loads the game URL. Once the game reports
 * its resources loaded, it receives the request header key and that JSON. The game can also close
 * the screen, log analytics events and open the tool shop.
 */
package com.syviria.oldapp.dreambook.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syviria.oldapp.dreambook.activity.match.ToolShopActivity;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.ChallengeAnswerStats;
import com.syviria.oldapp.dreambook.model.GameParameter;
import com.syviria.oldapp.dreambook.util.server.RequestHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;

public class AnswerGameActivity extends Activity {
    /**
     * Ranking figures from the launcher are never read by the game code here; they are only passed
     * on to ToolShopActivity.
     */
    private int beatPerCent;
    private int maxRights;
    /**
     * JSON form of GameParameter, built in initData and sent to the game in the resLoaded
     * callback.
     */
    private String getUserInfo;
    private ArrayList<ChallengeAnswerStats> challengeAnswerStats;
    private int lastWeekRanking;
    private int rebootNums;
    private int skillNums;
    private int lives;
    private int mxzNums;

    private EgretNativeAndroid nativeAndroid;
    private final String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs before the runtime exists, so getUserInfo is ready before any game
        // callback can fire.
        initData();
        nativeAndroid = new EgretNativeAndroid(this);
        // Without OpenGL ES 2.0 support only the toast is shown; no content view is set and the
        // runtime is neither configured nor initialised.
        if (!nativeAndroid.checkGlEsVersion()) {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            return;
        }
        nativeAndroid.config.showFPS = false;
        nativeAndroid.config.fpsLogTime = 30;
        nativeAndroid.config.disableNativeRender = false;
        nativeAndroid.config.clearCache = false;
        nativeAndroid.config.loadingTimeout = 0;

        // The interfaces are registered before initialize so they are in place as soon as the game
        // starts calling them.
        setExternalInterfaces();

        // If initialisation fails, the method returns before setContentView, so the game view is
        // never attached.
        if (!nativeAndroid.initialize(URLS.URL_GAME_ANSWER)) {
            return;
        }

        setContentView(nativeAndroid.getRootFrameLayout());
    }

    public void initData() {
        Intent intent = getIntent();
        // Missing int extras default to 0, so a launch without them gives the game zero lives,
        // skills, reboots and the rest.
        rebootNums = intent.getIntExtra("rebootNums", 0);
        skillNums = intent.getIntExtra("skillNums", 0);
        lives = intent.getIntExtra("lives", 0);
        mxzNums = intent.getIntExtra("mxzNums", 0);
        maxRights = intent.getIntExtra("maxRights", 0);
        GameParameter parameter = new GameParameter();
        parameter.setLives(lives);
        parameter.setMaxRights(maxRights);
        parameter.setMxzNums(mxzNums);
        parameter.setRebootNums(rebootNums);
        parameter.setSkillNums(skillNums);
        // For example, lives 3, maxRights 10 and the other counts 0 serialise to one JSON object
        // holding those five values, keyed by GameParameter's field names.
        getUserInfo = new Gson().toJson(parameter);
        // Null when the extra is absent; the value is forwarded unchanged to the shop.
        challengeAnswerStats = getIntent().getParcelableArrayListExtra("qaChallengeUserAnswerStats");
        lastWeekRanking = getIntent().getIntExtra("lastWeekRanking", 0);
        beatPerCent = getIntent().getIntExtra("beatPerCent", 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        nativeAndroid.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        nativeAndroid.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back lets the game run its exit handling first, then still falls through to the default
        // key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            nativeAndroid.exitGame();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setExternalInterfaces() {
        nativeAndroid.setExternalInterface("goBackToMobile", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                finish();
            }
        });

        // The game passes an analytics event id, which is logged with Umeng under this activity.
        nativeAndroid.setExternalInterface("mobClick", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String event) {
                MobclickAgent.onEvent(AnswerGameActivity.this, event);
            }

        });

        // The game fires this once its resources are loaded; only then are the header key and the
        // user info JSON pushed into it, in that order.
        nativeAndroid.setExternalInterface("resLoaded", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String event) {
                nativeAndroid.callExternalInterface("getUserHeader", RequestHelper.getHeaderKey());
                nativeAndroid.callExternalInterface("getUserInfo",getUserInfo);
            }
        });
        nativeAndroid.setExternalInterface("goToShop", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String event) {
                // The shop opens on top of the game, which is paused through this activity's
                // onPause while the shop is in front.
                Intent intent = new Intent(AnswerGameActivity.this,ToolShopActivity.class);
                intent.putExtra("lastWeekRanking", lastWeekRanking);
                intent.putExtra("beatPerCent", beatPerCent);
                intent.putExtra("qaChallengeUserAnswerStats", challengeAnswerStats);
                startActivity(intent);
            }

        });
    }


}
