/*
 * Fetches the hot search keywords for the current region on a background thread and delivers them
 * on the main thread through IServerKeywordsListener. The shared instance comes from getInstance.
 * Each getKeywords call starts its own thread, so overlapping calls each report separately.
 */
package com.syviria.oldapp.dreambook.util.server;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.syviria.oldapp.dreambook.constant.MXRConstant;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * 取服务器的热门搜索关键词。
 */
public class ServerSearchManager {
    private static final String HOT_WORDS = "HotSearchWords";
    private static ServerSearchManager sInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ServerSearchManager getInstance() {
        if (sInstance == null) {
            sInstance = new ServerSearchManager();
        }
        return sInstance;
    }

    /**
     * 后台请求，结果在主线程回调 listener。
     */
    public void getKeywords(final IServerKeywordsListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The call returns the body directly and so waits for the server, which is why it
                // runs on a worker thread.
                String body = ConnectServerFacade.getInstance().requestServerForHotSearchWords(HOT_WORDS,
                        new String[]{String.valueOf(MXRConstant.REGION)});
                final ArrayList<String> keywords = new ArrayList<>();
                String error = null;
                // An empty or null body is reported as a failure with the message empty, not as an
                // empty keyword list.
                if (TextUtils.isEmpty(body)) {
                    error = "empty";
                } else {
                    try {
                        JSONArray array = new JSONArray(body);
                        for (int i = 0; i < array.length(); i++) {
                            // optString turns non-string elements into text, so numbers in the
                            // array also become keywords.
                            keywords.add(array.optString(i));
                        }
                    } catch (JSONException e) {
                        error = e.getMessage();
                    }
                }
                // Copied into a final local because the anonymous Runnable can only capture final
                // variables.
                final String message = error;
                // Posting to the main-looper handler runs the listener on the UI thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (message == null) {
                            listener.onAccessKeywordCompleted(keywords);
                        } else {
                            listener.onAccessKeywordFailed(message);
                        }
                    }
                });
            }
        }).start();
    }

    public interface IServerKeywordsListener {
        void onAccessKeywordCompleted(ArrayList<String> keywords);

        void onAccessKeywordFailed(String message);
    }
}
