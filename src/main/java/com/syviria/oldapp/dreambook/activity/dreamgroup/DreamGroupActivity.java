/*
 * Hosts DreamGroupFragment under a styled toolbar and handles the edit icon, which sends
 * logged-out users to login and logged-in users to PublishDynamicActivity. onCreate reads the
 * login user id, starts GetCacheDataTask, and then commits the fragment with mLocalDynamicData.
 * onPostExecute runs on the main thread only after onCreate returns, so the list is always empty
 * when it is passed to newInstance. The task later clears and refills that same list object in
 * place. mUserId must be set before the task starts, because the cache file name is built from it.
 */
package com.syviria.oldapp.dreambook.activity.dreamgroup;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.dreammoments.activity.PublishDynamicActivity;
import com.syviria.dreammoments.fragment.DreamGroupFragment;
import com.syviria.dreammoments.model.Dynamic;
import com.syviria.dreammoments.util.DreamGroupCacheDataUtilOperate;
import com.syviria.dreammoments.util.OperateJsonObject;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.MobileQuickLoginActivity;
import com.syviria.oldapp.dreambook.activity.ToolbarActivity;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 梦想圈
 * 分离旧app 跳转至梦想圈界面
 */
@Route(path = "/oldApp/DreamGroupActivity")
public class DreamGroupActivity extends ToolbarActivity {
    private Context mContext;
    private ImageView mIvEdit;
    /**
     * The same list instance is passed to the fragment and refilled by the task; it is never
     * reassigned.
     */
    private ArrayList<Dynamic> mLocalDynamicData = new ArrayList<>();   // 本地存储的内容列表
    private int mUserId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dream_group);
        mContext = this;
        // mToolbar is inherited from ToolbarActivity; it is looked up here because this layout
        // supplies its own toolbar.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mIvEdit = (ImageView) findViewById(R.id.iv_edit);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.gray_color_333333));
        // Tints the back arrow with the same dark gray used for the title.
        mToolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.gray_color_333333), PorterDuff.Mode.SRC_IN);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                onBackPressed();
            }
        });

        // 全屏布局并使用浅色状态栏图标
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        mIvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //防止快速点击做出的一系列操作
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                // Both statistics calls run before the login check, so taps are counted even when
                // the user is sent to login.
                DataStatistics.getInstance(mContext).DreamCircle_Add_Click();
                DataStatistics.getInstance(mContext).mengXiangQuanClick();
                boolean isLogin = MethodUtil.getInstance().isUserLogin(mContext);
                if (!isLogin) {
                    intentToLoginActivity();
                } else {
                    MobclickAgent.onEvent(mContext, "x_mxq_fbdt");
                    Intent intent = new Intent(mContext, PublishDynamicActivity.class);
                    intent.putExtra("transmit_or_publish_code", 101);
                    startActivityForResult(intent, 108);
                }
            }
        });
        // Read before getDynamicDataFromSD, because doInBackground formats the cache file name
        // with this id.
        mUserId = MXRDBManager.getInstance(this).getLoginUserID();
        getDynamicDataFromSD();
        // 通过传递数据的方式实现Fragment界面刷新目的
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragmentContent, DreamGroupFragment.newInstance(mLocalDynamicData));
        // commitNow attaches the fragment synchronously, so it exists by the end of onCreate and
        // before any task result arrives.
        ft.commitNow();
    }

    @Override
    public int getStatusBarViewColor() {
        return R.color.white;
    }

    private void intentToLoginActivity() {
        // Opens login with extra type 1 for result code 112, sliding up with no exit animation.
        Intent intent = new Intent(mContext, MobileQuickLoginActivity.class);
        intent.putExtra("type", 1);
        startActivityForResult(intent, 112);
        overridePendingTransition(R.anim.anim_login_up, 0);
    }

    private void getDynamicDataFromSD() {
        GetCacheDataTask task = new GetCacheDataTask();
        task.execute();
    }

    /**
     * 从SD卡获取缓存数据
     */
    public class GetCacheDataTask extends AsyncTask<Object, Object, JSONArray> {

        @Override
        protected JSONArray doInBackground(Object... params) {
            // Runs off the main thread; the file name is MXRConstant.DYNAMIC_LOCAL_DATA_FILE
            // formatted with the current user id.
            String localCacheData = DreamGroupCacheDataUtilOperate
                    .getDataFromCache(String.format(MXRConstant.DYNAMIC_LOCAL_DATA_FILE, mUserId));
            try {
                JSONObject jsonObject = new JSONObject(localCacheData);
                // Returns null when the text does not parse (JSONException) or has no "list"
                // array.
                return jsonObject.optJSONArray("list");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(JSONArray array) {
            // Clears first so the list holds only this read; a null or empty array leaves it
            // empty.
            mLocalDynamicData.clear();
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    // Converts the entries in array order, one Dynamic each.
                    Dynamic dynamic = OperateJsonObject.getDynamicFromJsonObject(array.optJSONObject(i));
                    mLocalDynamicData.add(dynamic);
                }
            }
        }
    }
}
