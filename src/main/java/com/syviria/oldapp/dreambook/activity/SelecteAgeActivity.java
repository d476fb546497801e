/*
 * Lets the user pick an age on a wheel, saves it to the server, stores it locally and then moves
 * on to the next screen. onCreate loads the login user and builds the age list. It also asks the
 * server for tag guides, and the answer sets hasTag and the button label. Tapping the enter button
 * sends the age, without its year suffix, through Retrofit. Success or failure is posted as a
 * message to mxrSafeHandler and handled in handleMessage, which writes the preferences and
 * database and picks the next screen from the "from" extra and hasTag. onResume and onStop bracket
 * a page-visit record.
 */
package com.syviria.oldapp.dreambook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.common.utils.OneMinuteUtil.ClickEventModel;
import com.syviria.common.utils.OneMinuteUtil.PageEventModel;
import com.syviria.network.BaseObserver;
import com.syviria.network.RetrofitClient;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.adapter.SelectAgeAdapter;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MxrSafeHandler;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.ToastUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.RequestHelper;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.view.dialog.LoadingDialog;
import com.syviria.oldapp.dreambook.webapi.UserApi;
import com.syviria.oldapp.dreambook.webapi.model.DownloadAliToken;
import com.syviria.report.util.OneMinuteUtil.OneMinuteBehaviorManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.json.JSONObject;

public class SelecteAgeActivity extends AppCompatActivity implements View.OnClickListener, MxrSafeHandler.HandlerUser {
    private WheelPicker mPkAge;
    private TextView ageText;
    private RelativeLayout selectAge;
    private ListView mGradeListView;
    private PopupWindow mPopupWindow;
    private LoadingDialog loading;
    private int mUserID; //用户id
    private SelectAgeAdapter mGradeAdapter;
    /**
     * Wheel entries: index 0 is the prompt string, indexes 1 to 15 are the ages from agrs with the
     * year suffix, and index 16 is the 15-plus entry, 17 entries in all.
     */
    private List<String> listAge = new ArrayList<>();

    private TextView enterMain;
    private TextView selectTexts, selectContext, selectTextChoose;
    /**
     * Caller tag read from the "from" extra; it stays empty when the extra is absent, so the
     * equals check in handleMessage never sees null.
     */
    private String from = "";
    private static final int SAVE_SUCCESS = 100;
    private static final int SAVE_FAIL = 101;
    private MxrSafeHandler mxrSafeHandler;
    private String[] agrs = null;
    private PageEventModel pageEventModel;
    private long startTime = 0;
    private ArrayList<ClickEventModel> clickarray;
    /**
     * Starts true, so until the tag request answers, a finished save goes to the main screen
     * rather than to tag selection.
     */
    private boolean hasTag = true;
    private MaterialProgressBar progressBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_age_layout);
        mUserID = MXRDBManager.getInstance(this).getLoginUserID();
        mxrSafeHandler = new MxrSafeHandler(this);
        // Ages offered on the wheel, added in this order after the prompt entry.
        agrs = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15"};
        // Order matters: getIntents fills from, and initView binds the views that initData and
        // getData then write to.
        getIntents();
        initView();
        initData();
        getData();
    }

    private void getIntents() {
        Intent intent = getIntent();
        if (intent != null)
            if (intent.getStringExtra("from") != null) from = intent.getStringExtra("from");
    }


    private void getData() {
        getTagData();
    }

    private void initView() {
        mPkAge = (WheelPicker) findViewById(R.id.pk_age);
        selectAge = (RelativeLayout) findViewById(R.id.relative_layout_age);
        selectAge.setOnClickListener(this);
        ageText = (TextView) findViewById(R.id.age_text);
        enterMain = (TextView) findViewById(R.id.enter_main);
        progressBar = (MaterialProgressBar) findViewById(R.id.exam_progressBar);
        enterMain.setOnClickListener(this);
        selectTexts = (TextView) findViewById(R.id.select_texts);
        selectContext = (TextView) findViewById(R.id.select_context);
        selectTextChoose = (TextView) findViewById(R.id.select_text);

    }

    private void initData() {
        listAge.add(getString(R.string.select_age2));
        for (int i = 0; i < agrs.length; i++) {
            listAge.add(agrs[i] + getString(R.string.select_age_year));
        }
        listAge.add("15" + getString(R.string.select_age_year) + "+");
        mPkAge.setData(listAge);
        mPkAge.setVisibleItemCount(5);
        ageText.setText(getString(R.string.select_age2));
        mPkAge.setCyclic(false);
        mPkAge.setSelectedItemPosition(7);
        // Position 7 is the eighth entry; with the prompt at index 0 that is agrs[6] = "7" plus
        // the year suffix, and the label is set by hand to show the same default.
        ageText.setText("7岁");
        mPkAge.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // position indexes listAge directly because the same list was handed to the
                // picker.
                ageText.setText(listAge.get(position));
            }
        });


    }

    private void showLoading() {
        if (loading == null) {
            loading = LoadingDialog.newInstance();
        }
        // The isAdded check keeps a second call from showing the same dialog fragment twice.
        if (!loading.isAdded())
            loading.show(getSupportFragmentManager(), "loading");
    }

    private void hideLoading() {
        if (loading != null && loading.isAdded()) {
            // dismissAllowingStateLoss lets the dialog close even when the result arrives after
            // the activity state has been saved.
            loading.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any branch runs.
        if (MoreClickPreventUtil.isDoubleClick())
            return;
        int id = v.getId();
        if (id == R.id.enter_main) {

            String age = ageText.getText().toString();
            // The prompt entry at index 0 is not an age, so it is rejected the same way as an
            // empty label.
            if (age.equals(getString(R.string.select_age2)) || age.isEmpty()) {
                ToastUtil.showSuggestionErrorToast(getResources().getString(R.string.please_choose_age_toast)).show();
            } else {
                DataStatistics.getInstance(this).addUmengAction("x_scaz_nl", age);
                showLoading();
                // Stays disabled until onNext or onError re-enables it, so only one save is in
                // flight.
                enterMain.setClickable(false);
                saveAge();
            }
        } else if (id == R.id.tv_grade_item) {

            TextView textView = (TextView) v.findViewById(R.id.tv_grade_item);
            String tags = (String) textView.getTag();
            if (tags != null && tags.equals(getString(R.string.please_choose_age))) {
                ageText.setText("");
                mGradeAdapter.notifyDataSetChanged(getString(R.string.please_choose_age));
            } else {
                ageText.setText(tags);
                mGradeAdapter.notifyDataSetChanged(ageText.getText().toString());
            }
        }
    }

    private void getTagData() {
        MxrRequest request = new MxrRequest(Request.Method.GET, URLS.BASIC_URL + "/core/tag/guides", null,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        hideLoading();
                        if (ResponseHelper.isErrorResponse(response)) {
                            // Only error code 202026 resets the label; other error codes leave
                            // hasTag and the button text as they were.
                            if (ResponseHelper.getResponseHeader(response).getErrCode() == 202026) {
                                hasTag = true;
                                enterMain.setText(R.string.enter_text);
                            }
                            // do nothing
                        } else {
                            // A normal response means tag guides exist, so the flow continues to
                            // SelecTagActivity and the button reads as a next step.
                            hasTag = false;
                            enterMain.setText(R.string.age_next);
                        }

                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // When the request fails the tag step is skipped: hasTag true sends the user
                // straight to the main screen.
                hasTag = true;
                enterMain.setText(R.string.enter_text);
            }
        });
        VolleyManager.getInstance().addRequest(request);
    }

    private void saveAge() {
        // Strips the year suffix, so "7" plus the suffix becomes "7"; the 15-plus entry becomes
        // "15+", which the next line maps to "15" for the server.
        String a = ageText.getText().toString().replace(getString(R.string.select_age_year), "");
        if (a.equals("15+")) a = "15";
        RetrofitClient
                .get()
                .create(UserApi.class)
                .setAge(new Gson().toJson(new Age(a)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<DownloadAliToken>(this) {
                    @Override
                    public void onNext(DownloadAliToken downloadAliToken) {
                        // Storage and navigation happen in handleMessage for both outcomes; the
                        // only difference is the upload_age flag set on failure.
                        mxrSafeHandler.sendEmptyMessage(SAVE_SUCCESS);
                        enterMain.setClickable(true);
                        // Refreshes the cached user id and header key after the save succeeds.
                        UserCacheManage.get().setUserId(MXRDBManager.getInstance(MainApplication.getApplication()).getLoginUserID());
                        UserCacheManage.get().setHeaderKey(RequestHelper.getHeaderKey());
                    }

                    @Override
                    public void onError(Throwable e) {
                        enterMain.setClickable(true);
                        mxrSafeHandler.sendEmptyMessage(SAVE_FAIL);
                        MXRDebug.print("error");
                    }
                });
    }

    private void initStartTimeData() {
        // Reset on each resume, so every visit gets its own start time and a fresh click list.
        startTime = System.currentTimeMillis();
        pageEventModel = new PageEventModel();
        clickarray = new ArrayList<>();

    }

    private void saveOneMinuteUserData() {
        pageEventModel.setName("SelecteAgeActivity");
        // Reports the visit that started in onResume; onResume always runs initStartTimeData
        // before onStop can reach this.
        OneMinuteBehaviorManager.getInstance().addPageEventModel(startTime, pageEventModel, clickarray);

    }

    /**
     * The field name age becomes the JSON key.
     */
    private class Age {
        String age;

        public Age(String v) {
            age = v;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == SAVE_FAIL) {
            // Records that the age did not reach the server; the local values below are written
            // either way.
            PreferenceKit.putBoolean(this, "upload_age", true);
        }
        PreferenceKit.putInt(this, "launch_step", 1);
        // Saved without the year suffix; unlike in saveAge, the 15-plus entry keeps its "+" here.
        PreferenceKit.putString(this, "user_age", ageText.getText().toString().replace(getString(R.string.select_age_year), ""));
        MXRDBManager.getInstance(this).updateUserAge(ageText.getText().toString().replace(getString(R.string.select_age_year), ""));
        // Opened from login: just close and return. Otherwise hasTag picks the main screen or tag
        // selection, and this screen finishes in every branch.
        if (from.equals("login")) {
            hideLoading();
            finish();
        } else if (hasTag) {
            startActivity(new Intent(getBaseContext(), MainManageActivity.class));
            finish();
        } else {
            startActivity(new Intent(getBaseContext(), SelecTagActivity.class));
            finish();
        }
    }

    @Override
    public void onResume() {
        initStartTimeData();
        super.onResume();
    }

    @Override
    public void onStop() {
        saveOneMinuteUserData();
        super.onStop();
    }
}
