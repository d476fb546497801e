/*
 * Groups three callback interfaces with the same unlock signature; a class implementing several of
 * them satisfies all with one unlock method.
 */
package com.syviria.oldapp.dreambook.model;

import android.support.v4.app.FragmentActivity;

public class BookPurchase {
    public interface MxbPurchase {
        void unlock(BookInfo bookInfo, FragmentActivity activity, boolean canLoad);
    }

    public interface ActivateCodePurchase {
        void unlock(BookInfo bookInfo, FragmentActivity activity, boolean canLoad);
    }

    public interface MxzPurchase {
        void unlock(BookInfo bookInfo, FragmentActivity activity, boolean canLoad);
    }
}
