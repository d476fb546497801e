// Stand-in for the location SDK client: no location service is on this device, so start() reports that no fix could be made.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDAbstractLocationListener> listeners = new ArrayList<BDAbstractLocationListener>();
    private boolean started;

    public LocationClient(Context context) {
    }

    public synchronized void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    /** Options change nothing: no fix is made either way. */
    public void setLocOption(LocationClientOption option) {
    }

    public synchronized boolean isStarted() {
        return started;
    }

    /** Reports one TypeCriteriaException result to each listener, later on the main thread. */
    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<BDAbstractLocationListener> current;
                synchronized (LocationClient.this) {
                    if (!started) {
                        return;
                    }
                    current = new ArrayList<BDAbstractLocationListener>(listeners);
                }
                BDLocation noFix = new BDLocation(BDLocation.TypeCriteriaException);
                for (BDAbstractLocationListener l : current) {
                    l.onReceiveLocation(noFix);
                }
            }
        });
    }

    public synchronized void stop() {
        started = false;
    }
}
