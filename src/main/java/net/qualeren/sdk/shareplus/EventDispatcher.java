/*
 * Process-wide fan-out of engine events. Each event is packed into one new Bundle and handed, in
 * registration order, to every listener registered when dispatch takes its snapshot.
 */
package net.qualeren.sdk.shareplus;

import android.os.Bundle;

import net.qualeren.sdk.listener.ResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 把录屏引擎的事件（what, arg1, arg2, ext）分发给已注册的 ResultListener
 */
public class EventDispatcher {

    private static final EventDispatcher sInstance = new EventDispatcher();
    private final List<ResultListener> mListeners = new ArrayList<>();

    public static EventDispatcher getInstance() {
        return sInstance;
    }

    public synchronized void addResultListener(ResultListener listener) {
        // A listener that is already registered (by equals) is not added again, so it receives
        // each event once.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void dispatch(int what, int arg1, int arg2, Object ext) {
        Bundle result = new Bundle();
        result.putInt("what", what);
        result.putInt("arg1", arg1);
        result.putInt("arg2", arg2);
        // ext is stored as its String.valueOf text. A null ext stays null rather than becoming
        // "null".
        result.putString("ext", ext == null ? null : String.valueOf(ext));
        List<ResultListener> listeners;
        // The list is copied under the lock and the listeners are called outside it. A listener
        // can therefore register others during dispatch without a ConcurrentModificationException;
        // those join from the next event.
        synchronized (this) {
            listeners = new ArrayList<>(mListeners);
        }
        for (ResultListener listener : listeners) {
            // Every listener gets the same Bundle instance, so a change one listener makes is
            // visible to the listeners after it.
            listener.onResult(result);
        }
    }
}
