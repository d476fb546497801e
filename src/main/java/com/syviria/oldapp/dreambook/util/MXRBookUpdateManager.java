/*
 * Sends a list of updated book ISBNs to every registered listener through one process-wide
 * instance. Listeners are stored under their toString() value, and every access to the map,
 * including sending, holds mLock. close() empties the map but keeps the instance.
 */
package com.syviria.oldapp.dreambook.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class MXRBookUpdateManager {

    public interface IBookUpdateListener {
        void onBookHasUpdate(List<String> updatedBookIsbns);// 多本书完成更新
    }

    /**
     * Keyed by listener.toString(), so a second listener with the same string replaces the first.
     */
    private HashMap<String, IBookUpdateListener> mBookUpdateListeners = new HashMap<String, IBookUpdateListener>();
    private Object mLock = new Object();

    public static MXRBookUpdateManager getInstance() {
        if (sBookUpdateManager == null) {
            synchronized (MXRBookUpdateManager.class) {
                if (sBookUpdateManager == null) {
                    sBookUpdateManager = new MXRBookUpdateManager();
                }
            }
        }
        return sBookUpdateManager;
    }

    public void registerListener(IBookUpdateListener listener) {
        if (mBookUpdateListeners == null)
            mBookUpdateListeners = new HashMap<String, MXRBookUpdateManager.IBookUpdateListener>();
        synchronized (mLock) {
            mBookUpdateListeners.put(listener.toString(), listener);
        }
    }

    /**
     * listenerName must equal the toString() of the listener that was registered, because that
     * string is the key.
     */
    public void unregisterListener(String listenerName) {
        synchronized (mLock) {
            if (mBookUpdateListeners != null) {
                mBookUpdateListeners.remove(listenerName);
            }
        }
    }

    /**
     * Callbacks run on the caller's thread in HashMap order while mLock is held. A callback must
     * not register or unregister, because the key set is being iterated during the loop.
     */
    public void sendListener(List<String> updatedBookIsbns) {

        synchronized (mLock) {
            if (mBookUpdateListeners != null) {
                Set<String> keys = mBookUpdateListeners.keySet();
                Iterator<String> iter = keys.iterator();
                while (iter.hasNext()) {
                    String key = iter.next();
                    mBookUpdateListeners.get(key).onBookHasUpdate(updatedBookIsbns);
                }
            }
        }
    }

    /**
     * 清空集合中的对象
     */
    public void close() {
        synchronized (mLock) {
            if (mBookUpdateListeners != null) {
                mBookUpdateListeners.clear();
            }
        }
    }

    private static MXRBookUpdateManager sBookUpdateManager = null;
}
