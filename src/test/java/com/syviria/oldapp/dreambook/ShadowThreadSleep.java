package com.syviria.oldapp.dreambook;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * The host's part of SystemClock.sleep: on a device it holds only the calling thread for that
 * long. Robolectric's paused clock moves the app's one clock instead, so a background thread
 * that sleeps in a loop (the scanner's animation thread) ran the main looper's time ahead by as
 * much as it could loop, and delayed work fired early by an amount that depended on the machine.
 * A thread other than the main one sleeps in real time here; the main thread moves the clock as
 * before (the test drives the main looper's time).
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class ShadowThreadSleep extends ShadowPausedSystemClock {
    @Implementation
    protected static void sleep(long millis) {
        if (Looper.getMainLooper() != null && Looper.getMainLooper().getThread() == Thread.currentThread()) {
            ShadowPausedSystemClock.sleep(millis);
            return;
        }
        // as on a device: interrupts do not end the sleep, and the thread keeps its interrupt flag
        long end = System.nanoTime() + millis * 1_000_000L;
        boolean interrupted = false;
        for (long left = millis; left > 0; left = (end - System.nanoTime()) / 1_000_000L) {
            try {
                Thread.sleep(left);
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
