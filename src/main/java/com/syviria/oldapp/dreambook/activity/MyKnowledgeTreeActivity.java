/*
 * Fetches the logged-in user's knowledge-tree test counts from the server and shows them as a
 * grid. The screen switches among four panels: loading, failed, empty and content. initData reads
 * the user from the local database and either requests at once or, when offline, shows the failure
 * panel after two seconds. The response body is decrypted and parsed into KnowledgeModel objects
 * appended to mKnowledgeList, which the adapter shares. Tapping a grid item opens
 * DreamTreeActivity for a result, and RESULT_OK clears the list and reloads it the same way.
 */
package com.syviria.oldapp.dreambook.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.dreammoments.util.JSONObjectHelper;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.adapter.KnowledgeAdapter;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.KnowledgeModel;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 知识树主界面
 */
@Deprecated
public class MyKnowledgeTreeActivity extends ToolbarActivity implements View.OnClickListener, KnowledgeAdapter.MyOnItemClickListener {

    private LinearLayout mLoadFailed;

    private GridView mKnowledgeView;
    private RelativeLayout mNoKnowledgeTreeView;
    private FrameLayout mFlContent;
    private RelativeLayout mRlLoading;
    private KnowledgeAdapter mKnowledgeAdapter;
    /**
     * Created only in initData after a user is found. The adapter holds this same list, so reloads
     * clear it and refill it in place.
     */
    private List<KnowledgeModel> mKnowledgeList;

    private User mUser;
    private int mUserId;
    /**
     * Counts taps on the failure panel for the activity's whole life and is never reset. After six
     * retries, further taps show a dialog instead of requesting.
     */
    private int mClickTimes;
    private Dialog mCurrentDialog;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_knowledge_tree_layout);
        initView();
        initData();
        initListener();

    }

    private void initListener() {
        mLoadFailed.setOnClickListener(this);
        myItemclickListener = new MyItemclickListener();
    }

    private void initData() {
        // With no stored user, the method returns before the list is created and no request is
        // sent, so the panels stay as the layout defines them.
        mUser = MXRDBManager.getInstance(this).getUserIfExist();
        if(mUser == null) {
            return;
        }
        mUserId = mUser.getUserID();
        mKnowledgeList = new ArrayList<KnowledgeModel>();
        if(MethodUtil.getInstance().checkNetwork(this)){
            showLoadingView();
            getKnowledgeTreeTestCountFromServer();
        } else {
            // Offline, the loading state is shown for two seconds before switching to failure; the
            // null checks guard against views that were never found.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(mRlLoading != null && mLoadFailed != null) {
                        mRlLoading.setVisibility(View.GONE);
                        mLoadFailed.setVisibility(View.VISIBLE);
                    }
                }
            },2000);
        }

    }

    private void getKnowledgeTreeTestCountFromServer() {
        // The user id is encrypted and appended to the URL as the uid query parameter of a GET
        // request with no body.
        String uid = Cryption.encryptionToStr(mUserId+"", true);
        MxrRequest stringRequest = new MxrRequest(Request.Method.GET, URLS.KNOWLEDGE_TEST_COUNT + "?uid=" + uid, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response, MyKnowledgeTreeActivity.this)) {
                    showLoadFailView();
                    return;
                }
                // The payload sits encrypted under "Body"; a decrypted result of the literal text
                // "null" means the user has no knowledge-tree data.
                String result = Cryption.decryption(response.optString("Body"));
                if (result.equals("null")) {//没有知识树数据
                    showNoKnowledgeView();
                } else {
                    // The content panel is shown before parsing. If a field is missing, getInt
                    // throws, the failure panel replaces it, and items parsed before the bad entry
                    // stay in the list.
                    hideAllExtraView();
                    try {
                        JSONArray array = new JSONArray(result);
                        for (int i = 0; i < array.length(); i++) {
                            KnowledgeModel knowledgeModel = new KnowledgeModel();
                            JSONObject object = array.getJSONObject(i);
                            // Names use JSONObjectHelper.optString so an absent name does not
                            // abort parsing, while the three counts use getInt and must be
                            // present.
                            knowledgeModel.setBookGUid(JSONObjectHelper.optString(object,"bookGuid"));
                            knowledgeModel.setBookTotalNum(object.getInt("bookTotalNum"));
                            knowledgeModel.setAlreadyNum(object.getInt("alreadyNum"));
                            knowledgeModel.setRightNum(object.getInt("rightNum"));
                            knowledgeModel.setBookName(JSONObjectHelper.optString(object,"bookName"));
                            knowledgeModel.compute();
                            mKnowledgeList.add(knowledgeModel);
                        }
                        // The adapter is created on the first successful response; later responses
                        // refill the shared list and only need a notify.
                        if(mKnowledgeAdapter == null) {
                            mKnowledgeAdapter = new KnowledgeAdapter(mKnowledgeList, MyKnowledgeTreeActivity.this, MyKnowledgeTreeActivity.this);
                            mKnowledgeView.setAdapter(mKnowledgeAdapter);
                        } else {
                            mKnowledgeAdapter.notifyDataSetChanged();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        showLoadFailView();
                    }
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showLoadFailView();
            }
        });
        // Queued on the shared Volley queue, which delivers both callbacks on the main thread, so
        // they can touch views directly.
        VolleyManager.getInstance().addRequest(stringRequest);

    }

    private void initView() {
        mLoadFailed = findViewById(R.id.load_failed);
        mRlLoading = findViewById(R.id.rl_loading);
        mKnowledgeView = findViewById(R.id.gv_knowledge_tree);
        mNoKnowledgeTreeView = findViewById(R.id.iv_no_knowledge_tree);
        mFlContent = findViewById(R.id.fl_content);

    }

    // 显示加载视图
    private void showLoadingView() {
        mRlLoading.setVisibility(View.VISIBLE);
        mLoadFailed.setVisibility(View.GONE);
        mNoKnowledgeTreeView.setVisibility(View.GONE);
        mFlContent.setVisibility(View.GONE);
    }

    // 显示加载失败视图
    private void showLoadFailView() {
        mLoadFailed.setVisibility(View.VISIBLE);
        mNoKnowledgeTreeView.setVisibility(View.GONE);
        mRlLoading.setVisibility(View.GONE);
        mFlContent.setVisibility(View.GONE);
    }

    // 显示无考试视图
    private void showNoKnowledgeView(){
        mNoKnowledgeTreeView.setVisibility(View.VISIBLE);
        mLoadFailed.setVisibility(View.GONE);
        mRlLoading.setVisibility(View.GONE);
        mFlContent.setVisibility(View.GONE);
    }

    // 隐藏无考试视图和加载视图
    private void hideAllExtraView() {
        mNoKnowledgeTreeView.setVisibility(View.GONE);
        mLoadFailed.setVisibility(View.GONE);
        mRlLoading.setVisibility(View.GONE);
        mFlContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (MoreClickPreventUtil.isDoubleClick()) return;
        if (v.getId() == R.id.load_failed) {
            ++mClickTimes;
            // Example: taps one through six each clear the list and retry, and the seventh and
            // later taps show the "change network" dialog.
            if (mClickTimes > 6) {
                mCurrentDialog = MaterialDialogUtil.getSingleButton(this);
                // The builder of a single-button dialog is reused to set text and the OK action,
                // and the field is replaced by the dialog that show() returns, so OK dismisses the
                // visible one.
                mCurrentDialog = ((MaterialDialog) mCurrentDialog).getBuilder().content(
                        getResources().getString(R.string.change_net_try))
                        .positiveText(getResources().getString(R.string.ok))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                mCurrentDialog.dismiss();
                            }
                        })
                        .show();
            } else {
                // Cleared before requesting because the response handler only appends, which would
                // otherwise duplicate items.
                mKnowledgeList.clear();
                showLoadingView();
                getKnowledgeTreeTestCountFromServer();
            }
        }

    }

    /**
     * Created on the main thread during field initialisation, so postDelayed runnables run on the
     * UI thread; handleMessage adds nothing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    private MyItemclickListener myItemclickListener;

    @Override
    public void startClick(int id) {
        Intent toDreamTree = new Intent(this, DreamTreeActivity.class);
        // The grid position is used as the list index, and the extra key must be read with exactly
        // this spelling.
        toDreamTree.putExtra("booKGuid",mKnowledgeList.get(id).getBookGUid());
        startActivityForResult(toDreamTree,0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a reload, following the same online and offline branches as
        // initData.
        if (resultCode == RESULT_OK){
            mKnowledgeList.clear();
            if(MethodUtil.getInstance().checkNetwork(this)){
                showLoadingView();
                getKnowledgeTreeTestCountFromServer();
            } else {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(mRlLoading != null && mLoadFailed != null) {
                            mRlLoading.setVisibility(View.GONE);
                            mLoadFailed.setVisibility(View.VISIBLE);
                        }
                    }
                },2000);
            }
        }
    }

    class MyItemclickListener implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }
    }
}
