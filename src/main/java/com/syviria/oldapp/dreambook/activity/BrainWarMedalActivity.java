/*
 * Shows a heading that depends on the medal count, above a three-column grid of medals loaded from
 * the server. The count comes from the ".metal_count" intent extra sent by BrainWarActivity. The
 * list is requested once from initView, and the response body is decrypted and read from its
 * "medalVos" array before it reaches the adapter. showDialog and finishMy are public so other code
 * can open a medal dialog or close this screen.
 */
package com.syviria.oldapp.dreambook.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.adapter.BrainHomeMetalAdapter;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.BrainMetal;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.view.dialog.BrainMetalDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class BrainWarMedalActivity extends ToolbarActivity{
	private BrainHomeMetalAdapter adapter;
	private RecyclerView recyclerView;
	private List<BrainMetal> metalList = new ArrayList<>();
	private TextView topText;
	private int count;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brain_war_medal);
		// Defaults to 0 when the extra is missing, which selects the "none" heading.
		count = getIntent().getIntExtra(".metal_count",0);
		initView();
	}

	private void initView(){
		topText = (TextView)findViewById(R.id.medal_top_text);
		// Three ranges: 0 or less shows the none text, 1 to 8 shows the count (3 gives the
		// formatted text with 3), and 9 or more shows the all-collected text.
		if(count <= 0){
			topText.setText(R.string.exam_metal_get_none_text);
		}else if(count > 0 &&count < 9){
			topText.setText(getString(R.string.exam_metal_get_text,count));
		}else{
			topText.setText(R.string.exam_metal_get_all_text);
		}
		recyclerView = (RecyclerView)findViewById(R.id.brain_war_medal_recyclerView);
		// Three medals per row.
		GridLayoutManager manager = new GridLayoutManager(this,3);
		recyclerView.setLayoutManager(manager);
		adapter = new BrainHomeMetalAdapter(this);
		recyclerView.setAdapter(adapter);
		getDataFromServer();
	}

	public void showDialog(BrainMetal brainMetal){
		BrainMetalDialog dialog = new BrainMetalDialog(this,brainMetal);
		dialog.show();
	}

	public void finishMy(){
		finish();
	}

	public void getDataFromServer(){
		MxrRequest msgRequest = new MxrRequest(com.android.volley.Request.Method.GET, URLS.BRAIN_METAL_LIST, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// Error responses are handled by ResponseHelper and stop here.
				if (ResponseHelper.isErrorResponse(response,BrainWarMedalActivity.this)){
					return;
				}
				try {
					String result = response.optString("Body");
					String realResult = Cryption.decryption(result);
					JSONObject jsonObject = new JSONObject(realResult);
					// Replaces metalList with the parsed "medalVos" entries.
					metalList = BrainMetal.parseList(jsonObject,"medalVos");
					// A null or empty result leaves the adapter untouched, so the grid stays
					// empty.
					if(metalList != null && metalList.size() > 0){
						adapter.setMetalList(metalList);
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Failures are only logged, and the grid stays as it was.
				MXRDebug.print("error");
			}
		});
		VolleyManager.getInstance().addRequest(msgRequest);
	}

	/**
	 * Only calls super.finish(), so closing works exactly as in ToolbarActivity.
	 */
	@Override
	public void finish() {
		super.finish();
	}
}
