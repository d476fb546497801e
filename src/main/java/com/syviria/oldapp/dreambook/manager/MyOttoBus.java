/*
 * Separate Otto bus singleton. Events posted on it reach only subscribers registered with this
 * instance, not those on OttoBus.
 */
package com.syviria.oldapp.dreambook.manager;

import com.squareup.otto.Bus;

/**
 * 独立消息队列
 */
public class MyOttoBus extends Bus {
    private static MyOttoBus sOttoBus;

    public static synchronized MyOttoBus getInstance() {
        if (sOttoBus == null) {
            sOttoBus = new MyOttoBus();
        }
        return sOttoBus;
    }
}
