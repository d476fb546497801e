/*
 * Lets the logged-in user edit which tags they follow, with followed tags in one grid and all
 * remaining tags in a second grid. On creation it reads the user ID from the local database and
 * requests the followed tags. Only after that response is parsed does it request every tag, and it
 * drops those already followed, so the second grid depends on the first request. Tapping a tag
 * adds it, hidden, to the other grid's adapter. A bitmap copy of the cell then slides across an
 * overlay on the window's decor view, and when it lands the new cell is shown and the source cell
 * is removed. The toolbar's back arrow returns the followed adapter's list to the caller under the
 * extra "list".
 */
package com.syviria.oldapp.dreambook.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.adapter.AttentionAdapter;
import com.syviria.oldapp.dreambook.adapter.OtherTagAdapter;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.TagItem;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class EditMyAttentionActivity extends ToolbarActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private GridView mAttentionGridView;

	private AttentionAdapter mAttentionAdapter;

	/**
	 * Followed tags built from the first response; the same list instance is handed to
	 * AttentionAdapter and then to getAllAttentionTag for filtering.
	 */
	private List<TagItem> mMyAttentionList;

	/**
	 * Every tag from the second response minus the followed ones, backing OtherTagAdapter.
	 */
	private List<TagItem> mOtherTagList;

	private OtherTagAdapter mOtherTagAdapter;

	private TextView mNoAttention;

	private GridView mOthertagGridView;

	private TextView mChooseOtherTag;

	private int mUserId;

	/**
	 * True only while a tag copy is in flight, set by the animation listener in MoveAnim.
	 */
	boolean isMove = false;

	private Dialog mToastDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_edit_my_attention_layout);
		initView();
		initData();
	}

	private void initData() {
		// Must be read before getMyAttentionTag because the ID is appended to the request URL.
		mUserId = MXRDBManager.getInstance(this).getLoginUserID();
		getMyAttentionTag();
	}

	private void initView() {
		mToolbar.setTitle(R.string.hobby_message);
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(MoreClickPreventUtil.isDoubleClick()){
					return;
				}
				// The adapter is still null if the first request failed or has not answered, and
				// then the activity finishes without setting a result.
				if (mAttentionAdapter != null) {
					List<TagItem> attentionList = mAttentionAdapter
							.getChannnelLst();

					Intent intent = new Intent();
					// The cast throws ClassCastException at runtime if the list the adapter
					// returns is not Serializable.
					intent.putExtra("list", (Serializable) attentionList);

					setResult(Activity.RESULT_OK, intent);

					finish();
				} else {
					finish();
				}
			}
		});
		mAttentionGridView = (GridView) findViewById(R.id.gv_my_attention);
		// Both grids share this listener, and onItemClick tells them apart by the parent's view
		// ID.
		mAttentionGridView.setOnItemClickListener(this);

		mOthertagGridView = (GridView) findViewById(R.id.gv_choose_other_tag);
		mOthertagGridView.setOnItemClickListener(this);

		mNoAttention = (TextView) findViewById(R.id.tv_no_attention);
		mChooseOtherTag = (TextView) findViewById(R.id.tv_choose_other_tag);
	}

	@Override
	public void onClick(View v) {
		if(MoreClickPreventUtil.isDoubleClick()){  
			return;  
		}
		if (v == null) {
			return;
		}

		switch (v.getId()) {

		}
	}

	/**
	 * Moves the clicked tag from one grid to the other with an animation.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		if(MoreClickPreventUtil.isDoubleClick()){  
			return;  
		}
		if (view == null) {
			return;
		}

		int viewId = parent.getId();
		if (viewId == R.id.gv_my_attention) {
			// Snapshot of the tapped cell; the copy is what moves, not the real cell.
			final ImageView moveImageView = getView(view);
			// OtherTagAdapter exists only once the all-tags response has been parsed.
			if (moveImageView != null && mOtherTagAdapter != null) {
				TextView newTag = (TextView) view
						.findViewById(R.id.text_item);
				// Window coordinates of the tag text, used as the animation's starting point.
				final int[] startLocation = new int[2];
				newTag.getLocationInWindow(startLocation);
				final TagItem attentionTagitem = ((AttentionAdapter) parent
						.getAdapter()).getItem(position);
				// The item is added to the target grid while hidden, so the grid lays out a cell
				// for it before its position is measured.
				mOtherTagAdapter.setVisible(false);
				mOtherTagAdapter.addItem(attentionTagitem);
				// The 50 ms delay gives the target grid time to lay out that new cell before
				// getChildAt is called.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// If getChildAt yields null, the exception is caught, and the tag moves
						// at once without the animation.
						try {
							int[] endLocation = new int[2];

							// The move ends at the first visible cell of the other grid.
							mOthertagGridView.getChildAt(0)
									.getLocationInWindow(endLocation);

							MoveAnim(moveImageView, startLocation, endLocation,
									attentionTagitem, mAttentionGridView);
							// Only marks the position; the item is removed in onAnimationEnd,
							// while the catch branch below removes it at once.
							mAttentionAdapter.setRemove(position);
						} catch (Exception localException) {
							mOtherTagAdapter.setVisible(true);
							mOtherTagAdapter.notifyDataSetChanged();
							mAttentionAdapter.setRemove(position);
							mAttentionAdapter.remove();
						}
					}
				}, 50L);
			}
		} else if (viewId == R.id.gv_choose_other_tag) {
			final ImageView moveImageView = getView(view);
			if (moveImageView != null) {
				TextView newTag = (TextView) view
						.findViewById(R.id.text_item);
				final int[] startLocation = new int[2];
				newTag.getLocationInWindow(startLocation);
				final TagItem attentionTagitem = ((OtherTagAdapter) parent
						.getAdapter()).getItem(position);
				mAttentionAdapter.setVisible(false);
				mAttentionAdapter.addItem(attentionTagitem);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							int[] endLocation = new int[2];

							// The move ends at the last visible cell; getChildAt takes an index
							// among visible children, so the first visible position is subtracted,
							// e.g. first 4 and last 11 give child 7.
							int itemDeta = mAttentionGridView.getLastVisiblePosition();

							mAttentionGridView.getChildAt(itemDeta - mAttentionGridView.getFirstVisiblePosition())
									.getLocationInWindow(endLocation);

							MoveAnim(moveImageView, startLocation, endLocation,
									attentionTagitem, mOthertagGridView);

							mOtherTagAdapter.setRemove(position);
						} catch (Exception localException) {
							mAttentionAdapter.setVisible(true);
							mAttentionAdapter.notifyDataSetChanged();
							mOtherTagAdapter.setRemove(position);
							mOtherTagAdapter.remove();
						}
					}
				}, 50L);
			}
		}
	}

	private ImageView getView(View view) {
		// Dropping the old cache forces a fresh capture, and createBitmap copies it so the cache
		// can be disabled right after.
		view.destroyDrawingCache();
		view.setDrawingCacheEnabled(true);
		Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);
		ImageView iv = new ImageView(this);
		iv.setImageBitmap(cache);
		return iv;
	}

	/**
	 * Attaches the copy to the overlay at the given window offset using margins.
	 */
	private View getMoveView(ViewGroup viewGroup, View view, int[] startLocation) {
		int x = startLocation[0];
		int y = startLocation[1];
		viewGroup.addView(view);
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mLayoutParams.leftMargin = x;
		mLayoutParams.topMargin = y;
		view.setLayoutParams(mLayoutParams);
		return view;
	}

	/**
	 * Overlay layout added straight to the decor view so the copy can move above both grids; -1 is
	 * MATCH_PARENT for both sizes.
	 */
	private ViewGroup getMoveViewGroup() {
		ViewGroup moveViewGroup = (ViewGroup) getWindow().getDecorView();
		LinearLayout moveLinearLayout = new LinearLayout(this);
		moveLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		moveViewGroup.addView(moveLinearLayout);
		return moveLinearLayout;
	}

	private void MoveAnim(View moveView, int[] startLocation,
			int[] endLocation, final TagItem attentionTagitem,
			final GridView clickGridView) {
		int[] initLocation = new int[2];
		moveView.getLocationInWindow(initLocation);
		final ViewGroup moveViewGroup = getMoveViewGroup();
		// The copy is placed at its own reported location, and the TranslateAnimation below
		// supplies the actual path.
		final View mMoveView = getMoveView(moveViewGroup, moveView, initLocation);
		// Arguments are fromX, toX, fromY, toY in pixels, e.g. start (100, 400) and end (60, 120)
		// slide the copy left 40 and up 280 over 300 ms.
		TranslateAnimation moveAnimation = new TranslateAnimation(
				startLocation[0], endLocation[0], startLocation[1],
				endLocation[1]);
		moveAnimation.setDuration(300L);
		AnimationSet moveAnimationSet = new AnimationSet(true);
		moveAnimationSet.setFillAfter(false);
		moveAnimationSet.addAnimation(moveAnimation);
		mMoveView.startAnimation(moveAnimationSet);
		moveAnimationSet.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				isMove = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Removes both the copy and the overlay, so the decor view gains no extra layer
				// per tap.
				moveViewGroup.removeView(mMoveView);
				((ViewGroup) getWindow().getDecorView()).removeView(moveViewGroup);

				// The grid the tap came from decides which adapter reveals its new cell and which
				// drops the marked one.
				if (clickGridView.equals(mAttentionGridView)) {
					mOtherTagAdapter.setVisible(true);
					mOtherTagAdapter.notifyDataSetChanged();
					mAttentionAdapter.remove();
				} else {
					mAttentionAdapter.setVisible(true);
					mAttentionAdapter.notifyDataSetChanged();
					mOtherTagAdapter.remove();
				}

				isMove = false;
			}
		});
	}

	/**
	 * Gives each tag a random colour number from 1 to 5: Math.random() lies in [0, 1), so
	 * value*5+1 lies in [1, 6) and the cast truncates, e.g. 0.93 gives 5.65 and then 5.
	 */
	private void setTagItemColor(List<TagItem> tagItems) {
		int temp;
		for (TagItem tagItem : tagItems) {
			temp = (int) (Math.random() * 5 + 1);
			tagItem.setColorNum(temp);
		}
	}

	private void getMyAttentionTag() {
		// A null result is treated as having no network, so the user gets a toast, no request is
		// sent, and both grids stay empty.
		if (ConnectServerFacade.getInstance().checkNetwork(this) == null) {
			MethodUtil.getInstance().showCustomToast(this,
					getString(R.string.network_error), Toast.LENGTH_LONG);
			return;
		}
		// The user ID is appended to the base URL, e.g. ID 42 gives GET_MY_ATTENTION + "42".
		MxrRequest mxrRequest = new MxrRequest(Method.GET, URLS.GET_MY_ATTENTION
				+ String.valueOf(mUserId), null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						// Error responses are left to ResponseHelper, and nothing here is parsed
						// for them.
						if(ResponseHelper.isErrorResponse(response, EditMyAttentionActivity.this)){
							return;
						}
						// The payload sits in "Body" as an encrypted string that decrypts to a
						// JSON array of tag objects.
						String responseString = response.optString("Body");
						responseString = Cryption.decryption(responseString);

						mMyAttentionList = new ArrayList<>();
						JSONArray array;
						try {
							array = new JSONArray(responseString);
							TagItem tag;
							JSONObject obj;
							for (int i = 0; i < array.length(); i++) {
								obj = array.getJSONObject(i);
								tag = new TagItem();
								// optInt and optString fall back to 0 and "" when a key is
								// missing, so malformed entries still become tags.
								tag.setId(obj
										.optInt("attentionID"));
								tag.setName(obj
										.optString("attentionName"));
								mMyAttentionList.add(tag);
							}
							// An empty array shows the no-tags text, but an adapter is still
							// attached and the second request still runs.
							if (mMyAttentionList == null
									|| mMyAttentionList.size() == 0) {
								mNoAttention.setVisibility(View.VISIBLE);
							}
							setTagItemColor(mMyAttentionList);
							mAttentionAdapter = new AttentionAdapter(EditMyAttentionActivity.this,
									mMyAttentionList);
							mAttentionGridView.setAdapter(mAttentionAdapter);
							// The all-tags request is chained here so the followed list is
							// complete before filtering.
							getAllAttentionTag(mMyAttentionList);
						} catch (JSONException e) {

							// On a parse failure no adapter is set and mAttentionAdapter stays
							// null, so back finishes without a result.
							e.printStackTrace();
						}
					}

				},new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network failures are only logged, and the screen stays as it is.
						MXRDebug.print("error");
					}
				});

		VolleyManager.getInstance().addRequest(mxrRequest);
	}

	private void getAllAttentionTag(final List<TagItem> attentionList) {
		// The all-tags URL takes no user ID, and unlike the first request no network check is made
		// here.
		MxrRequest mxrRequest = new MxrRequest(Method.GET, URLS.GET_ALL_ATTENTION,
				null, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if(ResponseHelper.isErrorResponse(response, EditMyAttentionActivity.this)){
					return;
				}
				String responseString = response.optString("Body");
				responseString = Cryption.decryption(responseString);

				mOtherTagList = new ArrayList<>();
				JSONArray array;
				try {
					array = new JSONArray(responseString);
					TagItem tag;
					JSONObject obj;
					for (int i = 0; i < array.length(); i++) {
						obj = array.getJSONObject(i);
						tag = new TagItem();
						tag.setId(obj.optInt("attentionID"));
						tag.setName(obj.optString("attentionName"));
						mOtherTagList.add(tag);
					}
					// drop tags the user already follows
					for (int i = 0; i < attentionList.size(); i++)
						for (int j = 0; j < mOtherTagList.size(); j++)
							if (attentionList.get(i).getId() == mOtherTagList
									.get(j).getId()) {
								// Removal is by index in the shared list, so the adapter created
								// next never sees followed tags that matched here.
								mOtherTagList.remove(j);
							}
					setTagItemColor(mOtherTagList);
					mOtherTagAdapter = new OtherTagAdapter(EditMyAttentionActivity.this,
							mOtherTagList);
					mOthertagGridView.setAdapter(mOtherTagAdapter);

					// The prompt for choosing other tags appears only when at least one unfollowed
					// tag remains.
					if (mOtherTagList != null && mOtherTagList.size() != 0) {
						mChooseOtherTag.setVisibility(View.VISIBLE);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				MXRDebug.print("error");
			}
		});

		VolleyManager.getInstance().addRequest(mxrRequest);
	}

	/**
	 * Null or empty messages are ignored; the dialog is kept so dismissToastDialog can close it.
	 */
	public void showToastDialog(String message) {
		if (!TextUtils.isEmpty(message))
			mToastDialog = MethodUtil.getInstance().showToast(this, message);
	}

	public void dismissToastDialog() {
		// Does nothing when no dialog was shown or it is already closed.
		if (mToastDialog != null && mToastDialog.isShowing()) {
			mToastDialog.dismiss();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics session tracking is paired with the onPause call below for each visible
		// period.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
