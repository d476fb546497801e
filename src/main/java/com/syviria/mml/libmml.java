/*
 * Creates an AudioThread for the activity and calls its initAudioThread. The thread is kept in a
 * static field, so each new instance replaces it.
 */
package com.syviria.mml;

import android.app.Activity;

public class libmml {

	private Activity UnityActivity;
	private static AudioThread mAudioThread;

	public libmml( Activity _UnityActivity )
	{
		android.util.Log.i("libmml", "libmml Constructor: " + _UnityActivity);
		UnityActivity = _UnityActivity;
		
		mAudioThread = new AudioThread( UnityActivity );
		mAudioThread.initAudioThread();
		
		android.util.Log.i("libmml", "libmml Constructor: Audio thread initialized");
	}

}
