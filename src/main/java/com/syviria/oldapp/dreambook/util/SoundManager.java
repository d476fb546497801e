/*
 * Wraps a single SoundPool with one stream to load, play, pause, stop and release one sound at a
 * time. getInstance creates the manager and builds a new pool whenever the old one was released,
 * so callers should go through getInstance after release. load stores the sample id that play,
 * pause, stop and release check against -1. play stores the stream id that pause and stop use.
 */
package com.syviria.oldapp.dreambook.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class SoundManager {
    private static SoundPool mSoundPool;

    private static SoundManager sSoundManager;

    private int mSoundID = -1;

    private int mStreamID;

    private SoundManager() {
    }

    public static SoundManager getInstance() {
        if (sSoundManager == null) {
            sSoundManager = new SoundManager();
        }
        if (mSoundPool == null) {
            // Allows one stream at a time on the music stream type.
            mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        }
        return sSoundManager;
    }

    public SoundPool getSoundPool() {
        return mSoundPool;
    }

    public void load(Context context, int soundId) {
        // Replaces the stored id; a sample loaded earlier is not unloaded from the pool.
        mSoundID = mSoundPool.load(context, soundId, 1);
    }

    public void play() {
        if (mSoundID != -1) {
            // Both volumes 1, priority 1, no loop and normal rate.
            mStreamID = mSoundPool.play(mSoundID, 1, 1, 1, 0, 1);
        }
    }

    public void pause() {
        if (mSoundPool != null && mSoundID != -1) {
            mSoundPool.pause(mStreamID);
        }
    }

    public void stop() {
        if (mSoundPool != null && mSoundID != -1) {
            mSoundPool.stop(mStreamID);
        }
    }

    public void release() {
        // Acts only after a load; it sets the pool to null so the next getInstance creates a new
        // one.
        if (mSoundPool != null && mSoundID != -1) {
            mSoundPool.unload(mSoundID);
            mSoundPool.release();
            mSoundPool = null;
        }
    }

}
