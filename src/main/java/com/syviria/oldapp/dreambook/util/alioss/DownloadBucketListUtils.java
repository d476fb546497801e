/*
 * Fetches the bucket list with one GET request through the shared Volley queue, decrypts the
 * response Body and passes the plain text to the caller's callback. The two listeners and the
 * calling thread share a per-call lock and a one-element done flag. When sync is true, each
 * listener sets the flag and notifies under the lock, and the caller waits on it.
 */
package com.syviria.oldapp.dreambook.util.alioss;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;

import org.json.JSONObject;

public class DownloadBucketListUtils {

	public interface DownloadBucketList {
		void onBucketSuccess(String jsonString);
		void onBucketFailed(VolleyError e);
	}

	/**
	 * With sync true the caller blocks until one of the listeners calls notifyAll on the local
	 * lock, unless it runs on the main thread where responses are delivered. With sync false it
	 * returns as soon as the request is queued.
	 */
	public static void getDownloadBucketList(final DownloadBucketList downloadBucketList,boolean sync){
		final Object mSyncObject = new Object();
		// Held in an array so the anonymous listeners can write it; the waiting loop rereads it
		// under the lock.
		final boolean[] done = {false};
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				// An error-shaped response calls neither callback and only releases a waiting
				// caller, so the caller gets no result in this case.
				if (ResponseHelper.isErrorResponse(jsonObject)) {
					if(sync) {
						synchronized (mSyncObject) {
							done[0] = true;
							mSyncObject.notifyAll();
						}
					}
					return;
				}
				// Only the Body field is used, and it passes through Cryption.decryption before
				// the callback sees it.
				String body = jsonObject.optString("Body");
				body = Cryption.decryption(body);
				if(downloadBucketList != null)
				    downloadBucketList.onBucketSuccess(body);
				if(sync) {
					synchronized (mSyncObject) {
						done[0] = true;
						mSyncObject.notifyAll();
					}
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				if(downloadBucketList != null)
				    downloadBucketList.onBucketFailed(volleyError);
				if(sync) {
					synchronized (mSyncObject) {
						done[0] = true;
						mSyncObject.notifyAll();
					}
				}
			}
		};
		MxrRequest req  = new MxrRequest(Request.Method.GET,URLS.GET_ALI_OSS_BUCKET_LIST,null,listener,errorListener);

		if(sync && android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
			synchronized (mSyncObject) {
				// The request is queued while the lock is held, so a listener cannot notify before
				// wait starts: it blocks on the synchronized block until wait releases the lock.
				VolleyManager.getInstance().addRequest(req);
				try {
					while (!done[0])
						mSyncObject.wait();
				} catch (InterruptedException e) {
					// An interrupt ends the wait with done still false, and the method returns
					// while the request may still be pending.
					e.printStackTrace();
				}
			}
		} else {
			VolleyManager.getInstance().addRequest(req);
		}
	}
}
