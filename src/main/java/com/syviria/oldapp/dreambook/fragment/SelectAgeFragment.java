/*
 * Lets the user pick an age from a list of 15 labels, sends it to the server, records it locally
 * and reports it to the host activity. onViewCreated reads the logged-in user id and builds the
 * labels. When that id is 0, it asks GetTemporaryId for one, with this fragment as listener.
 * Tapping a list item sets the age label through onClick, and the next-step button posts the age.
 * Both the success and failure outcomes come back through MxrSafeHandler to handleMessage. The
 * host activity must implement onParentListener, which receives the scroll lock and the chosen
 * age.
 */
package com.syviria.oldapp.dreambook.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.mcl.Log;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.MainManageActivity;
import com.syviria.oldapp.dreambook.adapter.SelectAgeAdapter;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.util.GetTemporaryId;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MxrSafeHandler;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectAgeFragment extends Fragment implements View.OnClickListener,MxrSafeHandler.HandlerUser,GetTemporaryId.TemporaryListener {
    private ListView mGradeListView;
    private List<String> listAge = new ArrayList<>();
    private TextView ageText;
    private TextView enterMain;
    private SelectAgeAdapter mGradeAdapter;
    private RelativeLayout selectAge;
    private PopupWindow mPopupWindow;
    /**
     * Filled from the database in onViewCreated; a value of 0 makes getData request a temporary
     * id.
     */
    private int mUserID;//当前用户ID
    private TextView selectTextChoose;
    private TextView selectTexts;
    private TextView selectContext;
    /**
     * Age values "1" to "15"; initData uses all but the last, then adds the open-ended 15+ label.
     */
    private String[] agrs=null;
    private MaterialProgressBar progressBar;
    private onParentListener listener;
    private MxrSafeHandler mxrSafeHandler;
    /**
     * Codes the handler receives; handleMessage treats both alike, except that SAVE_FAIL also sets
     * a preference.
     */
    private static final int SAVE_SUCCESS=100;
    private static final int SAVE_FAIL=101;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_select_age_layout, container, false);
        initView(view);
        return view;
    }
    /**
     * 获取临时ID
     */
    private void getData() {
        if (mUserID == 0) {
            GetTemporaryId.getUserID(getActivity(), this);
        }
    }

    private void initView(View view) {
        selectAge = (RelativeLayout) view.findViewById(R.id.relative_layout_age);
        selectAge.setOnClickListener(this);
        mGradeListView = (ListView) view.findViewById(R.id.lv_grade);
        ageText = (TextView) view.findViewById(R.id.age_text);
        enterMain = (TextView) view.findViewById(R.id.enter_main);
        progressBar=(MaterialProgressBar) view.findViewById(R.id.exam_progressBar);
        enterMain.setOnClickListener(this);
        enterMain.setTextColor(getResources().getColor(R.color.select_age_text));
        selectTexts=(TextView)view.findViewById(R.id.select_texts);
        selectContext=(TextView)view.findViewById(R.id.select_context);
        selectTextChoose=(TextView)view.findViewById(R.id.select_text);
        enterMain.setText(R.string.next_step);
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUserID = MXRDBManager.getInstance(getActivity()).getLoginUserID();
        mxrSafeHandler=new MxrSafeHandler(this);
        agrs=new String[]{"1","2","3","4","5","6","7","8","9","10","11","12","13","14","15"};
        initData();
        getData();
    }
    private void initData() {
        listAge.clear();
        // The loop stops one short, so the labels are each number from 1 to 14 followed by the
        // select_age_year string, and the fifteenth is 15 followed by that string and a plus sign.
        for(int i=0;i<agrs.length-1;i++){
            listAge.add(agrs[i]+getString(R.string.select_age_year));
        }
        listAge.add("15"+getString(R.string.select_age_year)+"+");
        // The adapter gets the current age text to mark the selection, and this fragment as click
        // listener, so item taps arrive in onClick.
        mGradeAdapter = new SelectAgeAdapter(getActivity(), listAge, ageText.getText().toString(), this);
        mGradeListView.setAdapter(mGradeAdapter);
    }
    @Override
    public void onAttach(Activity activity) {
        // The cast throws ClassCastException unless the host activity implements onParentListener;
        // listener is used on every age pick and on every save result.
        listener= (onParentListener) activity;
        super.onAttach(activity);
    }

    @Override
    public void onClick(View view) {
        if(MoreClickPreventUtil.isDoubleClick())
            return;
        int id = view.getId();
        if (id == R.id.relative_layout_age) {
            // 点击年龄栏不做处理
        } else if (id == R.id.enter_main) {
            String age = ageText.getText().toString();
            // getText().toString() is never null, so only the empty case shows the toast and stops
            // the save.
            if (age == null || age.isEmpty()) {
                Toast.makeText(getActivity(), getResources().getString(R.string.please_choose_age_toast), Toast.LENGTH_SHORT).show();
            } else {
                // The progress bar stays up until handleMessage hides it, on either outcome.
                progressBar.setVisibility(View.VISIBLE);
                saveAge();
            }
        } else if (id == R.id.tv_grade_item) {
            // findViewById on a view whose own id matches returns that view, so tv_btn is the
            // tapped item; its tag holds the full label, which becomes the selected age.
            TextView tv_btn = (TextView) view.findViewById(R.id.tv_grade_item);
            String gradeId = (String) tv_btn.getTag();
            ageText.setText(gradeId);
            listener.setCanNotScroll();
            mGradeAdapter.notifyDataSetChanged(ageText.getText().toString());
        }
    }

    private void goMainActivity() {
        Intent intent = getActivity().getIntent();
        if (intent == null) {
            intent = new Intent(getActivity(), MainManageActivity.class);
        } else {
            intent.setClass(getActivity(), MainManageActivity.class);
        }
        startActivity(intent);
        getActivity().overridePendingTransition(0, 0);
        getActivity().finish();
    }
    /**
     * 保存用户选择的年龄
     */
    private void saveAge() {
        // Server answers are passed to the handler instead of being acted on here, and the network
        // error path also sends SAVE_FAIL.
        MxrRequest request = new MxrRequest(Request.Method.POST, URLS.SAVE_AGE, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response)) {
                    mxrSafeHandler.sendEmptyMessage(SAVE_FAIL);
                    return;
                }
                String header = response.optString("Header");
                // Only ErrCode 0 sends SAVE_SUCCESS. Any other code, or a header that fails to
                // parse, sends SAVE_FAIL.
                try {
                    JSONObject jsonObject = new JSONObject(header);
                    String errorCode = jsonObject.getString("ErrCode");
                    if (Integer.parseInt(errorCode) == 0) {
                        mxrSafeHandler.sendEmptyMessage(SAVE_SUCCESS);
                    } else {
                        mxrSafeHandler.sendEmptyMessage(SAVE_FAIL);
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    mxrSafeHandler.sendEmptyMessage(SAVE_FAIL);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mxrSafeHandler.sendEmptyMessage(SAVE_FAIL);
                MXRDebug.print("error");
            }
        }) {
            @Override
            public byte[] getBody() {
                HashMap<String, Object> paramsMap = new HashMap<>();
                // The body is built when Volley asks for it, from the label at that moment, with
                // the year string removed. For example, the 7-year label gives "7", and the open
                // label gives "15+", which is then sent as "15".
                String userAge=ageText.getText().toString().replace(SelectAgeFragment.this.getString(R.string.select_age_year),"");
                if(userAge.equals("15+"))
                    userAge="15";
                paramsMap.put("age", userAge);
                // encryptionBody, inherited from MxrRequest, turns the map into the request bytes.
                return encryptionBody(paramsMap);
            }
        };
        VolleyManager.getInstance().addRequest(request);
    }


    @Override
    public void handleMessage(Message msg) {
        // Runs for success and failure alike, so the local preference and the database always get
        // the age. The stored value keeps the plus sign ("15+") even though the server received
        // "15".
        String userAge=ageText.getText().toString().replace(getString(R.string.select_age_year),"");
        PreferenceKit.putString(getActivity(),"user_age",userAge);
        MXRDBManager.getInstance(getActivity()).updateUserAge(userAge);
        progressBar.setVisibility(View.GONE);
        String data=userAge;
        // parseInt cannot read "15+", so that case is passed to setSliding as 15.
        if(userAge.contains("+")){
            data="15";
        }
        listener.setSliding(Integer.parseInt(data));
        // Only a failed save sets upload_age to true; a successful save leaves it unchanged.
        if(msg.what==SAVE_FAIL){
            PreferenceKit.putBoolean(getActivity(),"upload_age",true);
        }
    }
    /**
     * Implemented by the host activity: setCanNotScroll runs after each age tap, and setSliding
     * runs once a save completes, with the parsed age.
     */
    public interface onParentListener {
        void setCanNotScroll();
        void setSliding(int position);

    }

    @Override
    public void onDetailSuccess(int errCode) {

    }
    @Override
    public void onDetailFailed() {
        // A failed temporary-id request is only logged.
        Log.i("TemporaryListener", "onDetailFailed=");
    }
}
