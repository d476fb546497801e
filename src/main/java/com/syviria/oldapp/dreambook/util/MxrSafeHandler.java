/*
 * Handler that forwards each message to a HandlerUser held only through a WeakReference, so queued
 * messages do not keep the user alive; once it is collected, messages are dropped.
 */
package com.syviria.oldapp.dreambook.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class MxrSafeHandler extends Handler {
	private final WeakReference<HandlerUser> handlerUser;

	public MxrSafeHandler(HandlerUser user) {
		handlerUser = new WeakReference<MxrSafeHandler.HandlerUser>(user);
	}

	@Override
	public void handleMessage(Message msg) {
		HandlerUser user = handlerUser.get();
		if(user != null) {
			user.handleMessage(msg);
		}
		super.handleMessage(msg);
	}

	public interface HandlerUser{
		public void handleMessage(Message msg);
	}
}
