/*
 * Asks the server for the current app version on this app's channel. When that version string
 * differs from the installed version name, the activity shows the update layout with the
 * description and attaches the click handler to the download control; otherwise it finishes.
 * Pressing update starts UpdateService with the download path. If the service is already running,
 * it is first stopped and the APK file is deleted so that the download starts over. Both close and
 * update finish the activity and report it to MainApplication.
 */
package com.syviria.oldapp.dreambook.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.NewVersionInfo;
import com.syviria.oldapp.dreambook.service.UpdateService;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.FileOperator;
import com.syviria.oldapp.dreambook.util.JsonParser;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.NewBookServer;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 有新版本时跳出的提示界面
 * */
@Deprecated
public class VersionUpdateActivity extends Activity implements View.OnClickListener {

	private RelativeLayout download;
	private FrameLayout mainLayout;
	private TextView name1; // 升级描述

	private NewVersionInfo newVersion;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_version_update_layout);
		initView();
		checkNewVersion();
	}

	@Override
	public void onClick(View view) {
		if (MoreClickPreventUtil.isDoubleClick()) {
			return;
		}
		// Guards against a null view before its id is read.
		if (view == null) {
			return;
		}

		if (view.getId() == R.id.btn_close) {
			finish();
			MainApplication.versionUpdateDestoryActivity("update");
		} else if (view.getId() == R.id.update_now) {
			// 启动服务下载新版本
			if (!MethodUtil.isServiceRunning(VersionUpdateActivity.this, UpdateService.class.getName())) {
				Intent intent = new Intent(VersionUpdateActivity.this, UpdateService.class);
				intent.putExtra("url", newVersion.getAppDownloadPath());
				intent.putExtra("startActivity", 0);
				startService(intent);
			} else {
				try {
					// Any exception from stopping the service is swallowed so that the file
					// removal and restart still happen.
					stopService(new Intent(VersionUpdateActivity.this, UpdateService.class));
				} catch (Exception e) {
				}
				FileOperator.delFile(ARUtil.APK_NAME);
				Intent intent = new Intent(VersionUpdateActivity.this, UpdateService.class);
				intent.putExtra("url", newVersion.getAppDownloadPath());
				intent.putExtra("startActivity", 0);
				startService(intent);
			}
			finish();
			MainApplication.versionUpdateDestoryActivity("update");
		}
	}

	/**
	 * 检查并升级应用程序
	 */
	private void checkNewVersion() {
		// Without a network no request is sent and the activity stays as it is.
		if (MethodUtil.getInstance().checkNetwork(VersionUpdateActivity.this)) {

			String url = URLS.BASIC_URL + "/base/app/version/check?channelType="
					+ NewBookServer.getChannel(VersionUpdateActivity.this);
			MxrRequest jsonObjectRequest = new MxrRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

				@Override
				public void onResponse(JSONObject response) {
					// An error response is dropped with no visible change.
					if (ResponseHelper.isErrorResponse(response)) {
						return;
					}

					String decryptString = Cryption.decryption(response.optString("Body"));

					NewVersionInfo getNewVersion = new NewVersionInfo();
					try {
						JSONObject jsonObject = new JSONObject(decryptString);
						getNewVersion.setNewVersionDesc(JsonParser.parseString(jsonObject, "desc"));
						getNewVersion.setAppDownloadPath(JsonParser.parseString(jsonObject, "path"));
						getNewVersion.setForce(JsonParser.parseBoolean(jsonObject, "isForce"));
						String version = JsonParser.parseString(jsonObject, "version");
						String localVersion = MethodUtil.getInstance().getVersionName(VersionUpdateActivity.this);
						newVersion = getNewVersion;
						// Plain string inequality, not ordering: for example, a server version of
						// 2.1 against a local 2.3 still shows the prompt.
						if (!version.equals(localVersion)) {
							mainLayout.setVisibility(View.VISIBLE);
							if (newVersion != null) {
								name1.setText(newVersion.getNewVersionDesc());
								// The listener is attached only after newVersion is set, so the
								// update branch of onClick has a download path to use.
								download.setOnClickListener(VersionUpdateActivity.this);
							}
						} else {
							finish();
						}
					} catch (JSONException e) {
					}
				}
			}, new Response.ErrorListener() {

				// Network failures are ignored; the prompt simply never appears.
				@Override
				public void onErrorResponse(VolleyError error) {
				}
			});
			VolleyManager.getInstance().addRequest(jsonObjectRequest);
		}
	}

	private void initView() {
	}
}
