/*
 * Singleton that forwards events to at most one listener of each kind. Unlock results and login
 * success or failure arrive as Otto bus events. Exchange and activation results come through
 * direct calls to exchangeSuccess, activateSuccess and activateFailed. The @Subscribe methods
 * receive events only after register() and stop after unregister(). Setting a listener replaces
 * the old one, removing clears the slot only if the given object is still current, and an event
 * with no listener is dropped.
 */
package com.syviria.oldapp.dreambook.manager;

import com.syviria.oldapp.dreambook.model.BookInfo;
import com.syviria.oldapp.dreambook.model.BusBookUnlocked;
import com.syviria.oldapp.dreambook.model.BusLogin;
import com.syviria.oldapp.dreambook.model.BusLoginFail;
import com.squareup.otto.Subscribe;

public class BookUnlockManager {

    private static BookUnlockManager mBookUnlockManager;
    private static final Object syncLock = new Object();
    private IUnlocked mIUnlocked;
    private ILogined mILogined;
    private IExchange mIExchange;
    private IActivate mIActivate;

    /**
     * Lazy creation; the second null check inside the lock keeps two threads that both saw null
     * from building two instances.
     */
    public static BookUnlockManager getInstance() {
        if (mBookUnlockManager == null) {
            synchronized (syncLock) {
                if (mBookUnlockManager == null) {
                    mBookUnlockManager = new BookUnlockManager();
                }
            }
        }
        return mBookUnlockManager;
    }

    public void register() {
        OttoBus.getInstance().register(this);
    }

    public void unregister() {
        OttoBus.getInstance().unregister(this);
    }

    public void setIUnlocked(IUnlocked unlocked) {
        synchronized (syncLock) {
            this.mIUnlocked = unlocked;
        }
    }

    /**
     * The identity check outside the lock skips locking when another listener already holds the
     * slot, and the repeat inside the lock confirms it. If screen A sets, then B sets, A's removal
     * leaves B in place.
     */
    public void removeUnlocked(IUnlocked unlocked) {
        if (this.mIUnlocked == unlocked) {
            synchronized (syncLock) {
                if (this.mIUnlocked == unlocked) {
                    this.mIUnlocked = null;
                }
            }
        }
    }

    public void setILogined(ILogined logined) {
        synchronized (syncLock) {
            this.mILogined = logined;
        }
    }

    public void removeLogined(ILogined logined) {
        if (mILogined == logined) {
            synchronized (syncLock) {
                if (mILogined == logined) {
                    mILogined = null;
                }
            }
        }
    }

    public void setIExchange(IExchange iExchange) {
        synchronized (syncLock) {
            this.mIExchange = iExchange;
        }
    }

    public void removeIExchange(IExchange iExchange) {
        if (mIExchange == iExchange) {
            synchronized (syncLock) {
                if (mIExchange == iExchange) {
                    mIExchange = null;
                }
            }
        }
    }

    public void setIActivate(IActivate iActivate) {
        synchronized (syncLock) {
            this.mIActivate = iActivate;
        }
    }

    public void removeIActivate(IActivate iActivate) {
        if (mIActivate == iActivate) {
            synchronized (syncLock) {
                if (mIActivate == iActivate) {
                    mIActivate = null;
                }
            }
        }
    }

    @Subscribe
    public void bookUnlocked(BusBookUnlocked event) {
        BookInfo info = event.getBookInfo();
        // Events without book info, or arriving while no unlock listener is set, are ignored.
        if (info == null || mIUnlocked == null) {
            return;
        }
        // State 0 maps to success, 1 to failure, and every other value, such as 2 or -1, to
        // cancel; the boolean returned by unlockSuccess is not used here.
        if (event.getUnlockState() == 0) {
            mIUnlocked.unlockSuccess(info);
        } else if (event.getUnlockState() == 1) {
            mIUnlocked.unlockFail(info);
        } else {
            mIUnlocked.unlockCancel(info);
        }
    }

    @Subscribe
    public void logined(BusLogin event) {
        if (mILogined != null) {
            mILogined.loginSuccess();
        }
    }

    @Subscribe
    public void loginFail(BusLoginFail event) {
        if (mILogined != null) {
            mILogined.loginFailed();
        }
    }

    /**
     * Called directly by other code rather than through the bus; does nothing when no listener is
     * set.
     */
    public void exchangeSuccess() {
        if (mIExchange != null) {
            mIExchange.exchangeSuccess();
        }
    }

    public void activateSuccess() {
        if (mIActivate != null) {
            mIActivate.activateSuccess();
        }
    }

    public void activateFailed() {
        if (mIActivate != null) {
            mIActivate.activateFailed();
        }
    }

    /**
     * 管理图书解锁
     */
    public interface IUnlocked {
        boolean unlockSuccess(BookInfo info);

        void unlockFail(BookInfo info);

        void unlockCancel(BookInfo info);
    }

    public interface ILogined {
        void loginSuccess();

        void loginFailed();
    }

    public interface IExchange {
        void exchangeSuccess();
    }

    public interface IActivate {
        void activateSuccess();

        void activateFailed();
    }
}
