/*
 * Acts as an invisible relay for login: it starts LoginActivity for a result, turns the outcome
 * into a bus event (BusLogin with the stored user id and device id on success, BusLoginFail on
 * cancel), then finishes itself.
 */
package com.syviria.oldapp.dreambook.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.manager.OttoBus;
import com.syviria.oldapp.dreambook.model.BusLogin;
import com.syviria.oldapp.dreambook.model.BusLoginFail;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;

@Deprecated
public class LoginMiddleActivity extends Activity {
	private final static int LOGIN = 0;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(LoginMiddleActivity.this,
				LoginActivity.class);
		// LOGIN is the request code that onActivityResult matches on, and the slide-up animation
		// replaces the default enter transition.
		startActivityForResult(intent, LOGIN);
		overridePendingTransition(R.anim.anim_login_up, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result code other than OK or canceled posts nothing and leaves this activity open.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case LOGIN:
				// The user id is read from the database, not from the returned data intent.
				int uid = MXRDBManager.getInstance(this).getLoginUserID();
				String deviceId = DBUserManager.getInstance()
						.getDeviceId(this, String.valueOf(uid));
				OttoBus.getInstance().post(new BusLogin(uid, deviceId));
				finish();
				break;
			}
		} else if (resultCode == Activity.RESULT_CANCELED) {
			switch (requestCode) {
			case LOGIN:
				OttoBus.getInstance().post(
						new BusLoginFail());
				finish();
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
