/*
 * Shows a report dialog for a book. It loads the list of report reasons from the server, shows
 * them in a list, and lets the user pick one and submit it. The book GUID comes in through
 * newInstance's arguments and is read in onAttach; the user and device IDs are read in initView.
 * The commit button stays dimmed and unclickable until a non-empty reason is selected. A selected
 * reason is POSTed with the device ID and book GUID; on success a thank-you toast shows and the
 * dialog dismisses itself 2 seconds later.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.adapter.InformAdapter;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditInformDialog extends ToolbarDialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Context mContext;
    private InformAdapter mInformAdapter;

    private List<String> mList;

    private View mInformBackView;
    private Button mBtnCommit;
    private ListView mInformListView;

    private String mGUID;
    /**
     * Stays "0" until initView reads the logged-in user ID, which is then used to look up the
     * device ID.
     */
    private String mUserID = "0";
    private String mDeviceID = "";
    private String mContent;

    /**
     * Created on the fragment's creating thread; it is used only to delay the dismiss after a
     * successful submit.
     */
    private Handler mHandler = new Handler();

    /**
     * The GUID is stored under "guid" and read back in onAttach.
     */
    public static EditInformDialog newInstance(String GUID) {

        Bundle args = new Bundle();
        args.putString("guid", GUID);
        EditInformDialog fragment = new EditInformDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
        mGUID = getArguments().getString("guid");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated with no parent and handed to addSubView. The method returns the
        // base class's mRootView rather than this inflated view.
        View view = inflater.inflate(R.layout.dialog_inform_layout, null, false);
        addSubView(view);
        initView(view);
        // Called after initView because the response handler sets the adapter on mInformListView.
        getInformContent();
        return mRootView;
    }

    /**
     * 基本UI
     */
    private void initView(View view) {
        initToolBar(view);
        mToolbar.setTitle(mContext.getResources().getString(R.string.inform_message));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                EditInformDialog.this.dismiss();
            }
        });
        // The login user ID is turned into a string here and used to fetch the device ID that goes
        // into the report body.
        mUserID = String.valueOf(MXRDBManager.getInstance(mContext).getLoginUserID());
        mDeviceID = DBUserManager.getInstance().getDeviceId(mContext, mUserID);

        mBtnCommit = (Button) view.findViewById(R.id.btn_commit);
        mInformListView = (ListView) view.findViewById(R.id.lv_inform);

        mBtnCommit.setOnClickListener(this);
        mInformListView.setOnItemClickListener(this);

        // Dimmed and unclickable until onItemClick sees a non-empty reason.
        mBtnCommit.setAlpha(0.4f);
        mBtnCommit.setClickable(false);
    }

    @Override
    public void onClick(View v) {
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.btn_commit) {
            commitContentToServer(mContent);
        }
    }

    // 服务器中获取举报内容
    private void getInformContent() {
        // A null result from checkNetwork is treated as offline: a toast is shown and no request
        // is made.
        if (ConnectServerFacade.getInstance().checkNetwork(mContext) == null) {
            MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.network_error), 1);
            return;
        }

        MxrRequest request = new MxrRequest(Request.Method.GET, URLS.GET_INFORM, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                if (ResponseHelper.isErrorResponse(json, mContext)) {
                    return;
                }

                String responseBody = Cryption.decryption(json.optString("Body"));
                // The list is rebuilt on each response in server order; optString gives "" for an
                // entry without reportText.
                mList = new ArrayList<String>();
                try {
                    JSONArray jsonArray = new JSONArray(responseBody);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        String result = obj.optString("reportText");
                        mList.add(result);
                    }

                    // The adapter exists only after a successful parse, and until then onItemClick
                    // ignores taps.
                    mInformAdapter = new InformAdapter(mContext, mList);
                    mInformListView.setAdapter(mInformAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed load is only logged, which leaves the list empty and the commit button
                // disabled.
                MXRDebug.print("error");
            }
        });

        VolleyManager.getInstance().addRequest(request);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mInformAdapter != null) {
            // mContent always holds the last tapped reason, and that is what Commit sends.
            mContent = mList.get(position);
            mInformAdapter.setPosition(position);
            mInformAdapter.notifyDataSetChanged();

            // An empty reason doesn't enable the button, but it doesn't disable it either if an
            // earlier pick did.
            if (!TextUtils.isEmpty(mContent)) {
                mBtnCommit.setAlpha(1f);
                mBtnCommit.setClickable(true);
            }
        }
    }

    private void commitContentToServer(final String content) {
        if (ConnectServerFacade.getInstance().checkNetwork(mContext) == null) {
            MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.network_error), 1);
            return;
        }

        MxrRequest request = new MxrRequest(Request.Method.POST, URLS.INFORM_BOOK, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {

                if (ResponseHelper.isErrorResponse(json, mContext)) {
                    return;
                }

                // The toast lasts 2000 ms, and the dismiss is delayed by the same 2000 ms so the
                // dialog closes as the toast ends.
                MethodUtil.getInstance().showToast(mContext, mContext.getResources().getString(R.string.info_message), mContext.getResources().getString(R.string.thanks_commit_message), 2000L);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EditInformDialog.this.dismiss();
                    }
                }, 2000L);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed submit is only logged; the dialog stays open so the user can retry.
                MXRDebug.print("error");
            }
        }) {
            @Override
            public byte[] getBody() {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("deviceID", mDeviceID);
                map.put("bookGUID", mGUID);
                map.put("reportContent", content);
                return encryptionBody(map);
            }
        };

        VolleyManager.getInstance().addRequest(request);
    }
}
