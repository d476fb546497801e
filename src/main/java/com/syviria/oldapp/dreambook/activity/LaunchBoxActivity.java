/*
 * Shows the launch-box layout and nothing more; it keeps no state and sets no listeners.
 */
package com.syviria.oldapp.dreambook.activity;

import android.app.Activity;
import android.os.Bundle;

import com.syviria.oldapp.dreambook.R;

public class LaunchBoxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_box);
    }
}
