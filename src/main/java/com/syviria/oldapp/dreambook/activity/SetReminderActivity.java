/*
 * Lets the user pick a reminder interval on a slider and re-arms the reminder with it. The base
 * interval comes from the stored server_config_time setting, and the slider's four points map to
 * one, two and three times that base, or to 0. Choosing a point stores the matching alarm_time.
 * onCreate builds the value table before onResume selects the saved point, so times is filled when
 * setClick runs.
 */
package com.syviria.oldapp.dreambook.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.util.AppWork;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.view.widget.SetTextSizeView;

/**
 * Function:设置提醒界面
 */
public class SetReminderActivity extends ToolbarActivity implements SetTextSizeView.OnPointResultListener {

    private int[] times = null;

    private SetTextSizeView customSeekbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_reminder_layout);
        DataStatistics.getInstance(this).time_setting();
        initView();
    }

    private void initView() {
        int normalTime = PreferenceKit.getInt(this, "server_config_time");
        // Maps slider index to stored value; with a base of 600 the table is {600, 1200, 1800, 0}.
        times = new int[]{normalTime, normalTime * 2, normalTime * 3, 0};
        customSeekbar = (SetTextSizeView) findViewById(R.id.setCustomSeekBar);
        customSeekbar.setScale(normalTime);
        customSeekbar.setOnPointResultListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setClick();
    }

    @Override
    public void onPointResult(int position) {
        //解除定时，重新绑定
        AppWork.stopRemind(this);
        // Stored between stop and start so the restarted reminder reads the new value.
        PreferenceKit.putInt(this, "alarm_time", times[position]);
        AppWork.startRemind(this);
    }

    private void setClick() {
        int time = PreferenceKit.getInt(this, "alarm_time", -1);
        if (time == -1) {
            // On first run 20 * 60 = 1200 is saved, so later reads find a value.
            time = 20 * 60;
            PreferenceKit.putInt(this, "alarm_time", time);
        }
        // Falls back to point 0 when the saved value matches no entry; with no break, the last
        // match wins if entries repeat.
        int position = 0;
        for (int i = 0; i < times.length; i++) {
            if (time == times[i]) {
                position = i;
            }
        }
        customSeekbar.setPosition(position);
    }
}
