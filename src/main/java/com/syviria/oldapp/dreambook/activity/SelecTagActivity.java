/*
 * Shows a two-column grid of tags fetched from the server, lets the user toggle any of them, and
 * posts the chosen tag ids back to the same endpoint before moving on. onCreate binds views, then
 * initData checks the network and calls getData, whose GET response is decrypted, parsed into
 * tagModels and handed to a SelectTagAdapter by setData. Each item click flips one model's flag,
 * and setSelect rebuilds num and the comma-terminated selectStrings from the whole list. The Next
 * button turns selectStrings into a list for putData, whose success response routes to
 * FreeBookActivity or MainManageActivity and finishes this screen.
 */
package com.syviria.oldapp.dreambook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.adapter.SelectTagAdapter;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.ToastUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.view.dialog.LoadingDialog;
import com.syviria.oldapp.dreambook.webapi.model.TagModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SelecTagActivity extends AppCompatActivity implements SelectTagAdapter.OnItemClickListener {
    /**
     * Number of selected tags, rebuilt from scratch by setSelect after every toggle; Next refuses
     * to continue while it is 0.
     */
    int num = 0;
    /**
     * Selected tag ids, each followed by a comma, e.g. "3,5," when the tags with ids 3 and 5 are
     * selected.
     */
    String selectStrings = "";

    private LoadingDialog loading;
    TextView tvSelect;
    RecyclerView rlView;
    TextView tvNext;
    LinearLayout llTag;
    LinearLayout llFailed;
    TextView tvFailed;
    /**
     * Parsed from the GET response and owned by this screen; the adapter shows this same list and
     * the selection flags live on its elements, so toggling here is what the grid draws.
     */
    List<TagModel> tagModels;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selec_tag);
        initView();
        initData();
    }

    SelectTagAdapter adapter;
    ImageView ivBg;

    private void initView() {
        tvSelect = (TextView) findViewById(R.id.tv_select);
        rlView = (RecyclerView) findViewById(R.id.rl_view);

        tvNext = (TextView) findViewById(R.id.tv_next);

        llTag = (LinearLayout) findViewById(R.id.ll_tag);

        ivBg = (ImageView) findViewById(R.id.iv_bg);
        llFailed = (LinearLayout) findViewById(R.id.load_failed);
        tvFailed = (TextView) findViewById(R.id.tv_load_failed);

        // The label gets the selected count and a fixed "6"; it starts at 0 before any tags are
        // loaded.
        tvSelect.setText(String.format(getResources().getString(R.string.tag_select), "0", "6"));

        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                // Besides asking for a selection, this keeps an empty selectStrings from reaching
                // the split below, where "" would yield one empty id.
                if (num == 0) {
                    ToastUtil.showSuggestionErrorToast(getString(R.string.tag_info)).show();
                    return;
                }
                // String.split drops trailing empty strings, so the trailing comma is harmless:
                // "3,5," becomes ["3", "5"].
                String[] strings = selectStrings.split(",");
                List<String> list = new ArrayList<>();
                for (int i = 0; i < strings.length; i++) {
                    list.add(strings[i]);
                }

                // The statistics event records the raw comma-terminated string, while putData gets
                // the split list.
                boolean b = MethodUtil.getInstance().checkNetwork(SelecTagActivity.this);
                if (b) {
                    DataStatistics.getInstance(SelecTagActivity.this)
                            .addUmengAction("x_scaz_bq", selectStrings);
                    putData(list);
                } else {
                    ToastUtil.showSuggestionErrorToast(getString(R.string.network_error)).show();
                }

            }
        });
        // Retry after a failed load: hides the failure layout and reruns initData, which checks
        // the network again and may show the layout once more.
        tvFailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                llFailed.setVisibility(View.GONE);
                showLoading();
                initData();
            }
        });
    }

    /**
     * Sends the chosen ids as a POST to the same path the tags were read from; an error response
     * or a Volley failure only hides the loading dialog, leaving the user here to press Next
     * again.
     */
    private void putData(List<String> list) {
        showLoading();
        MxrRequest putDataRequest = new MxrRequest(Request.Method.POST, URLS.BASIC_URL + "/core/tag/guides", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        hideLoading();
                        if (ResponseHelper.isErrorResponse(response)) {
                            return;
                        }
                        // The ".has_get_give_book" preference decides the next screen:
                        // FreeBookActivity while it is false or unset, MainManageActivity once it
                        // is true.
                        if (!PreferenceKit.getBoolean(getBaseContext(), ".has_get_give_book", false)){
                            startActivity(new Intent(getApplicationContext(), FreeBookActivity.class));
                        }else {
                            startActivity(new Intent(getApplicationContext(), MainManageActivity.class));
                        }
                        // launch_step is stored as 2 only after a successful upload, just before
                        // this screen closes.
                        PreferenceKit.putInt(getBaseContext(), "launch_step", 2);
                        finish();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoading();
            }
        }) {
            // The body is built lazily when Volley sends the request, as a map with the single key
            // "tagIdList" handed to encryptionBody.
            @Override
            public byte[] getBody() {
                Map<String, Object> map = new HashMap<>();
                map.put("tagIdList", list);
                return encryptionBody(map);
            }
        };

        VolleyManager.getInstance().addRequest(putDataRequest);
    }

    /**
     * Offline, no request is made; the loading dialog is hidden and the failure layout with its
     * retry text is shown instead.
     */
    private void initData() {
        boolean b = MethodUtil.getInstance().checkNetwork(this);
        if (b) {
            showLoading();
            getData();
        } else {
            hideLoading();
            llFailed.setVisibility(View.VISIBLE);
        }
    }

    private void getData() {
        MxrRequest getDataRequest = new MxrRequest(Request.Method.GET, URLS.BASIC_URL + "/core/tag/guides", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Next is enabled on any server reply, including error responses, before
                        // the body is inspected.
                        tvNext.setEnabled(true);
                        hideLoading();
                        if (ResponseHelper.isErrorResponse(response)) {
                            // Of the error responses, only error code 202026 leaves this screen,
                            // going straight to MainManageActivity; any other error just stops
                            // here with the dialog hidden.
                            if (ResponseHelper.getResponseHeader(response).getErrCode() == 202026) {
                                Intent mainManage = new Intent(getBaseContext(), MainManageActivity.class);
                                startActivity(mainManage);
                                finish();
                            }
                            return;
                        }
                        // The payload sits encrypted in the "Body" field and must be decrypted
                        // before Gson can parse it as a list of TagModel.
                        String data = Cryption.decryption(response.optString("Body"));
                        Log.e("onResponse: ", data);
                        try {
                            Gson gson = new Gson();
                            tagModels = gson.fromJson(data, new TypeToken<List<TagModel>>() {
                            }.getType());
                            // A null or empty list, or a parse failure caught below, leaves the
                            // grid without an adapter and shows no failure layout.
                            if (tagModels != null && tagModels.size() > 0) {
                                setData();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // Network-level failures, unlike error responses, show the failure layout so the user
            // can retry.
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoading();
                llFailed.setVisibility(View.VISIBLE);
            }
        });
        VolleyManager.getInstance().addRequest(getDataRequest);
    }

    /**
     * A new adapter and two-column GridLayoutManager are installed on each call, bound to the
     * current tagModels list.
     */
    private void setData() {
        adapter = new SelectTagAdapter(getBaseContext(), tagModels);
        adapter.setOnItemClickListener(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getBaseContext(), 2);
        rlView.setLayoutManager(gridLayoutManager);
        rlView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(TagModel tagModel, int postion) {
        tagModels.get(postion).setSelect(!tagModels.get(postion).isSelect());
        setSelect();
        adapter.notifyDataSetChanged();
    }

    /**
     * Recounts every model rather than adjusting by one, so num and selectStrings always match the
     * flags; e.g. flags on ids 3 and 5 give num 2, "3,5," and a label formatted with "2" and "6".
     */
    private void setSelect() {
        num = 0;
        selectStrings = "";
        for (int i = 0; i < tagModels.size(); i++) {
            if (tagModels.get(i).isSelect()) {
                num++;
                selectStrings += tagModels.get(i).getTagId() + ",";
            }
        }
        Log.e( "setSelect: ",  selectStrings);
        tvSelect.setText(String.format(getResources().getString(R.string.tag_select), num + "", "6"));
    }


    /**
     * 显示loading框
     */
    private void showLoading() {
        // One dialog instance is reused across all calls.
        if (loading == null) {
            loading = LoadingDialog.newInstance();
        }
        if (!loading.isAdded()) {
            loading.show(getSupportFragmentManager(), "loading");
            // Running pending transactions makes isAdded true at once, so a second showLoading
            // right after this one does not add the fragment again.
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    /**
     * 隐藏loading框
     */
    private void hideLoading() {
        // dismissAllowingStateLoss lets a late network callback close the dialog without failing
        // even after the activity state was saved.
        if (loading != null && loading.isAdded()) {
            loading.dismissAllowingStateLoss();
        }
    }


    private long lastClickTime; //上一次点击时间

    /**
     * Every ACTION_DOWN that comes within 500 ms of the last accepted one is consumed here and
     * never reaches any view on this screen.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == ev.ACTION_DOWN) {
            if (checkDoubleClick()) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Uses uptime, so clock changes do not matter, and updates lastClickTime only for accepted
     * touches: downs at 1000, 1300 and 1501 ms give false, true, false, because 1300 falls inside
     * 1000's window and 1501 does not.
     */
    public boolean checkDoubleClick() {
        long curTime = SystemClock.uptimeMillis();
        if (lastClickTime >= curTime - 500L) {
            return true;
        }
        lastClickTime = curTime;
        return false;
    }

}
