/*
 * Lets the user pick labels from a server catalog and hands the chosen ones back to the calling
 * screen. onCreate sets up the list, then requests the full catalog. Only after that is parsed
 * does it request the user's own labels, mark the matching catalog entries selected and attach the
 * adapter. Taps toggle a label, add it to or remove it from mMyLabelList and restyle its TextView.
 * Leaving returns mMyLabelList as the "list" extra with RESULT_OK, but only once the adapter
 * exists; otherwise the activity just finishes.
 */
package com.syviria.oldapp.dreambook.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.adapter.LabelAdapter;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.ChildLabel;
import com.syviria.oldapp.dreambook.model.ParentLabel;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's click callback, so every label tap lands in onLabelItemClick.
 */
public class EditMyLabelActivity extends ToolbarActivity implements LabelAdapter.OnLabelItemClickListener {
	private LabelAdapter mAdapter;
	private RecyclerView mRecyclerView;
	/**
	 * Catalog of label groups, rebuilt on each successful catalog response; groups with no
	 * children array are left out.
	 */
	private List<ParentLabel> mParentLabelList;
	private LinearLayoutManager mLinearLayoutManager;
	/**
	 * The user's current selection: seeded from the server, then edited by taps. This is the list
	 * put into the result intent.
	 */
	private List<ChildLabel> mMyLabelList = new ArrayList<ChildLabel>();
	private View mImageViewLoading;
	/**
	 * Radius, line width and the two colors are read once in initView and reused for every label
	 * background.
	 */
	private float mRadius;
	private float mLineWidth;
	private int mTransparentColor;
	private int mWhiteColor;
	@Override
	protected void onCreate(Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_label_layout);
		// Views must be found before the request starts, because the response handlers use the
		// loading view and the RecyclerView.
		this.initView();
		this.getAllLabelsFromServer();
		//标签保存按钮
		mToolbar.setNavigationOnClickListener(new  View.OnClickListener(  )  {
			@Override
			public  void  onClick (View view ) {
				// Ignores rapid repeated taps so setResult and finish don't run twice.
				if (MoreClickPreventUtil.isDoubleClick()){
					return;
				}
				// mAdapter is only set after both requests succeed, so a non-null adapter means
				// mMyLabelList holds real data. Without it the caller gets no RESULT_OK.
				if (mAdapter!=null){
					Intent intent=new Intent();
					intent.putExtra("list", (Serializable)mMyLabelList);
					setResult(RESULT_OK, intent);
					finish();
				}else {
					finish();
				}
			}
		});
	}
	//按退出键保存标签
	@Override
	public void onBackPressed() {
		// Same rule as the toolbar button, but with no double-click guard.
		if (mAdapter!=null){
			Intent intent=new Intent();
			intent.putExtra("list", (Serializable)mMyLabelList);
			setResult(RESULT_OK,intent);
			finish();
		}else {
			finish();
		}
	}
	private void initView(){
		mImageViewLoading = findViewById(R.id.iv_loading);
		//标签列表
		mRecyclerView = (RecyclerView)findViewById(R.id.recyclerView);
		mLinearLayoutManager=new LinearLayoutManager(this);
		mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(mLinearLayoutManager);
		//初始化尺寸和颜色
		mRadius=getResources().getDimension(R.dimen.login_register_15);
		mLineWidth=getResources().getDimension(R.dimen.login_register_05);
		mTransparentColor=getResources().getColor(R.color.transparent);
		mWhiteColor=getResources().getColor(R.color.white);
	}

	private void startImageLoading() {
		if (mImageViewLoading.getVisibility() != View.VISIBLE) {
			mImageViewLoading.setVisibility(View.VISIBLE);
		}
	}

	private void stopImageLoading() {
		// Stops any running animation before hiding; GONE also frees the layout space.
		mImageViewLoading.clearAnimation();
		mImageViewLoading.setVisibility(View.GONE);
	}
	//设置标签选中状态
	@Override
	public void onLabelItemClick(View v, Object list) {
		if (v==null){
			return;
		}if (mAdapter!=null){
			// The view's tag holds its ChildLabel. Its color was copied from the parent group
			// while parsing and is -1 per channel when the group had no color.
			ChildLabel label = (ChildLabel) v.getTag();
			int rRgb = label.getrRgb();
			int gRgb = label.getgRgb();
			int bRgb = label.getbRgb();
			//未选中
			if (label.getSelected() == 0) {
				label.setSelected(1);
				//添加到我的标签
				mMyLabelList.add(label);
				//修改标签背景
				TextView textView=((TextView) v);
				textView.setTextColor(mWhiteColor);
				Drawable gradient= MethodUtil.getInstance().getShapeDrawableBackground(mRadius,
						mLineWidth,mTransparentColor, Color.rgb(rRgb, gRgb, bRgb));
				textView.setBackground(gradient);
			} else {
				//选中
				label.setSelected(0);
				//从我的标签中去除
				Iterator<ChildLabel> iterator=mMyLabelList.iterator();
				while (iterator.hasNext()){
					if (iterator.next().getAttentionId()==label.getAttentionId()){
						iterator.remove();
					}
				}
				//修改标签背景
				Drawable gradient= MethodUtil.getInstance().getShapeDrawableBackground(mRadius,
						mLineWidth, Color.rgb(rRgb, gRgb, bRgb),mTransparentColor);
				TextView textView=((TextView) v);
				textView.setBackground(gradient);
				textView.setTextColor(Color.rgb(rRgb, gRgb, bRgb));
			}
		}
	}
	//获取所有标签

	private void getAllLabelsFromServer() {
		// A null from checkNetwork stops here after a toast. No request is sent, so the adapter
		// stays null and leaving returns no result.
		if (null == ConnectServerFacade.getInstance().checkNetwork(this)) {
			MethodUtil.getInstance().showCustomToast(this, getString(R.string.network_error), Toast.LENGTH_SHORT);
			return;
		}
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// Error responses hide the loading view and skip parsing.
				if (ResponseHelper.isErrorResponse(response, EditMyLabelActivity.this)) {
					stopImageLoading();
					return;
				}
				// 解密字符串
				String jsonBody = Cryption.decryption(response.optString("Body"));
				mParentLabelList = new ArrayList<ParentLabel>();
				List<ChildLabel> childLabelList;
				try {
					JSONArray jsonArray=new JSONArray(jsonBody);
					for (int i=0;i<jsonArray.length();i++){
						// A fresh child list per group, so groups never share children.
						childLabelList = new ArrayList<ChildLabel>();
						ParentLabel parentLabel = new ParentLabel();
						//父级节点名字
						String parentAttentionName=jsonArray.optJSONObject(i).optString("parentAttentionName");
						//父级节点icon
						String parentAttentionIcon=jsonArray.optJSONObject(i).optString("parentAttentionIcon");
						//父级节点颜色
						JSONObject parentAttentionIconColor = jsonArray.optJSONObject(i).optJSONObject("parentAttentionIconColor");
						// The -1 defaults stay when the group has no color object, and its
						// children inherit them.
						int aRgb =-1;
						int rRgb =-1;
						int gRgb =-1;
						int bRgb =-1;
						if (parentAttentionIconColor!=null){
							aRgb = parentAttentionIconColor.optInt("a");
							rRgb = parentAttentionIconColor.optInt("r");
							gRgb = parentAttentionIconColor.optInt("g");
							bRgb = parentAttentionIconColor.optInt("b");
							parentLabel.setaRgb(aRgb);
							parentLabel.setrRgb(rRgb);
							parentLabel.setgRgb(gRgb);
							parentLabel.setbRgb(bRgb);
						}
						parentLabel.setParentAttentionName(parentAttentionName);
						parentLabel.setParentAttentionIcon(parentAttentionIcon);
						//子标签列表
						JSONArray childrenAttentionList=jsonArray.optJSONObject(i).optJSONArray("childrenAttentionList");
						//判断标签列表是否存在
						if (childrenAttentionList!=null){
							for (int j=0;j<childrenAttentionList.length();j++){
								ChildLabel childLabel=new ChildLabel();
								//子标签attentionId
								int attentionId=childrenAttentionList.optJSONObject(j).optInt("attentionId");
								//子标签名字
								String attentionName=childrenAttentionList.optJSONObject(j).optString("attentionName");
								childLabel.setAttentionId(attentionId);
								childLabel.setAttentionName(attentionName);
								childLabel.setaRgb(aRgb);
								childLabel.setrRgb(rRgb);
								childLabel.setgRgb(gRgb);
								childLabel.setbRgb(bRgb);
								childLabelList.add(childLabel);
								parentLabel.setChildLabelList(childLabelList);
							}
							mParentLabelList.add(parentLabel);
						}
					}
					//获取我的标签
					getMyLabelFromServer();
				} catch (JSONException e) {
					// On a parse failure the stack trace is printed and no my-labels request is
					// made, so the adapter remains null.
					e.printStackTrace();
				}
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				stopImageLoading();
				MXRDebug.print("error");
			}
		};

		MxrRequest stringRequest = new MxrRequest(Request.Method.GET, URLS.GET_ALL_LABELS, null, listener, errorListener);
		VolleyManager.getInstance().addRequest(stringRequest);
	}
 /*获取我的标签*/
	private void getMyLabelFromServer(){
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				if (ResponseHelper.isErrorResponse(response, EditMyLabelActivity.this)){
					stopImageLoading();
					return;
				}
				// 解密字符串
				String jsonBody = Cryption.decryption(response.optString("Body"));
				// Holds only this response's ids and is used for marking. mMyLabelList keeps its
				// earlier entries and gains new ones.
				List<ChildLabel> myLabelList=new ArrayList<ChildLabel>();
				try {
					JSONArray jsonArray=new JSONArray(jsonBody);
					if (jsonArray!=null){
						for (int i=0;i<jsonArray.length();i++){
							ChildLabel childLabel=new ChildLabel();
							int attentionId=jsonArray.optJSONObject(i).optInt("attentionId");
							childLabel.setAttentionId(attentionId);
							myLabelList.add(childLabel);
							//我的标签列表中无此标签
							if (!mMyLabelList.contains(childLabel)){
								mMyLabelList.add(childLabel);
							}
						}
					}
					// 遍历所有标签，如果我的标签中存在，则标记选中状态 selected=1
					for (ParentLabel parentLabel: mParentLabelList){
						for (ChildLabel label:parentLabel.getChildLabelList()){
							int attentionId=label.getAttentionId();
							for (ChildLabel label1:myLabelList){
								//匹配的attentionId
								if (label1.getAttentionId()==attentionId){
									label.setSelected(1);
								}
							}
						}
					}
					// Creating the adapter here makes mAdapter non-null, which enables tap
					// handling and the RESULT_OK return.
					mAdapter=new LabelAdapter(EditMyLabelActivity.this,mParentLabelList);
					//点击事件
					mAdapter.setOnLabelItemClickListener(EditMyLabelActivity.this);
					// The click listener is set before the adapter is attached, so the first bound
					// items already report taps.
					mRecyclerView.setAdapter(mAdapter);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A network failure hides the loading view, leaving the adapter null.
				stopImageLoading();
				MXRDebug.print("error");
			}
		};

		MxrRequest stringRequest = new MxrRequest(Request.Method.GET, URLS.GET_MY_LABEL, null, listener, errorListener);
		VolleyManager.getInstance().addRequest(stringRequest);
	}
}
