/*
 * Sends a book purchase request with an optional coupon and reports the result through a
 * BookPurchase callback. In sync mode the calling thread blocks until a success or failure
 * callback has run.
 */
package com.syviria.oldapp.dreambook.util;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;

import java.util.HashMap;

import org.json.JSONObject;

public class PurchaseBookUtils {

	/**
	 * 购买书籍
	 * 
	 * @param bookGUID
	 * @param bookPurchase
	 * @param sync
	 *            是否同步进行
	 */
	public static void purchaseBook(final String bookGUID, final BookPurchase bookPurchase,final boolean sync) {
		// -1 means no coupon, and getBody then leaves out couponId.
		purchaseBook(bookGUID, -1, bookPurchase, sync);
	}

	/**
	 * 购买书籍
	 * 
	 * @param bookGUID
	 * @param couponId
	 * @param bookPurchase
	 * @param sync
	 *            是否同步进行
	 */
	public static void purchaseBook(final String bookGUID, final int couponId, final BookPurchase bookPurchase,
			final boolean sync) {
		// A new lock is made per call, so concurrent synchronous purchases each wait only for
		// their own request.
		final Object mSyncObject = new Object();

		Response.Listener<JSONObject> successListener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				if (ResponseHelper.isErrorResponse(response)) {
					if (bookPurchase != null)
						bookPurchase.onPurchaseFailed();
					// Every exit path notifies in sync mode, because a missed notify would leave
					// the caller waiting forever.
					if(sync){
						synchronized (mSyncObject) {
							mSyncObject.notifyAll();
						}
					}
					return;
				}
				if (bookPurchase != null)
					bookPurchase.onPurchaseSuccess();
				if(sync){
					synchronized (mSyncObject) {
						mSyncObject.notifyAll();
					}
				}
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (bookPurchase != null)
					bookPurchase.onPurchaseFailed();
				if(sync){
					synchronized (mSyncObject) {
						mSyncObject.notifyAll();
					}
				}
			}
		};

		MxrRequest purchaseRequest = new MxrRequest(Method.POST, URLS.PURCHASE_BOOK, null, successListener, errorListener) {
			@Override
			public byte[] getBody() {
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("bookGuid", bookGUID);
				if(couponId != -1){
					params.put("couponId", couponId);
				}
				return encryptionBody(params);
			}
		};
		if (sync) {
			// The request is queued while holding the lock, and wait() releases it. A callback
			// therefore cannot notify before the caller is waiting, since it blocks on the lock
			// until wait starts. The calling thread must not be the one that delivers the
			// callbacks, or neither side can proceed.
			synchronized (mSyncObject) {
				VolleyManager.getInstance().addRequest(purchaseRequest);
				try {
					mSyncObject.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
					// Restores the interrupt flag; the caller then returns without having seen the
					// purchase result.
					Thread.currentThread().interrupt();
				}
			}
		} else {
			VolleyManager.getInstance().addRequest(purchaseRequest);
		}
	}

	/**
	 * 购买书籍的回调
	 * 
	 */
	public static interface BookPurchase {
		public void onPurchaseSuccess();

		public void onPurchaseFailed();
	}
}
