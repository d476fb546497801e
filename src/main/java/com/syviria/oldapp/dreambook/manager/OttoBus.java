/*
 * Lazily created Otto bus shared app-wide. The no-argument Bus constructor enforces main-thread
 * use, so register and post must happen on the UI thread.
 */
package com.syviria.oldapp.dreambook.manager;

import com.squareup.otto.Bus;

public class OttoBus extends Bus {
    private static OttoBus sOttoBus;
    private static Object snyc = new Object();

    public static synchronized OttoBus getInstance() {
        if (sOttoBus == null) {
            synchronized (snyc) {
                if (sOttoBus == null) {
                    sOttoBus = new OttoBus();
                }
            }
        }
        return sOttoBus;
    }
}
