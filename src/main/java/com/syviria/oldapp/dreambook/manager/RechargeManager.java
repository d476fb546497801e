/*
 * Keeps a set of recharge listeners and calls each one when notifyRecharge is invoked.
 */
package com.syviria.oldapp.dreambook.manager;

import java.util.HashSet;

public class RechargeManager {
    /**
     * A listener registered twice is called only once, and call order is unspecified. Listeners
     * must not register or unregister while notifyRecharge is iterating.
     */
    private HashSet<RechargeListener> mListeners = new HashSet<>();
    private static RechargeManager mRechargeManager;

    public synchronized static RechargeManager getInstance() {
        if (mRechargeManager == null) {
            mRechargeManager = new RechargeManager();
        }
        return mRechargeManager;
    }

    public void registerRechargeListener(RechargeListener listener) {
        mListeners.add(listener);
    }

    public void unregisterRechargeListener(RechargeListener listener) {
        mListeners.remove(listener);
    }

    public void notifyRecharge() {
        for (RechargeListener listener : mListeners) {
            listener.onRecharge();
        }
    }

    public interface RechargeListener {
        public void onRecharge();
    }
}
