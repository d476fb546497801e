/*
 * Hosts the zone purchase record list in a fragment and reports how long the page is viewed. Each
 * onResume restarts the timer and creates a fresh page model and click list. Each onStop names the
 * model after the activity and hands the start time, model and click list to
 * OneMinuteBehaviorManager, so every visible period from resume to stop is reported separately.
 */
package com.syviria.oldapp.dreambook.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.syviria.common.utils.OneMinuteUtil.ClickEventModel;
import com.syviria.common.utils.OneMinuteUtil.PageEventModel;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.fragment.ZonePayRecordFragment;
import com.syviria.report.util.OneMinuteUtil.OneMinuteBehaviorManager;

import java.util.ArrayList;

public class SpecialZonePurchaseRecordActivity extends ToolbarActivity {
    private long startTime = 0L;
    //记录页面信息
    private PageEventModel pageEventModel;
    //记录点击信息
    private ArrayList<ClickEventModel> clickarray;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_zone_record_layout);
        // After recreation the fragment manager restores the existing fragment, so adding it only
        // on first creation avoids a second copy in fl_container.
        if (savedInstanceState == null) {
            ZonePayRecordFragment zonePayRecordFragment = new ZonePayRecordFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, zonePayRecordFragment,"ZonePayRecordFragment")
                    .commit();
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        initStartTimeData();
    }

    @Override
    public void onStop(){
        super.onStop();
        saveOneMinuteUserData();
    }

    private void initStartTimeData() {
        // Start of the visible period, in wall-clock milliseconds.
        this.startTime = System.currentTimeMillis();
        pageEventModel = new PageEventModel();
        clickarray = new ArrayList<>();
    }

    private void saveOneMinuteUserData() {
        pageEventModel.setName("SpecialZonePurchaseRecordActivity");
        OneMinuteBehaviorManager.getInstance().addPageEventModel(startTime,pageEventModel,clickarray);
    }
}
