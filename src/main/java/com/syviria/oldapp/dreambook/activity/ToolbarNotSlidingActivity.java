/*
 * Gives a plain AppCompatActivity the same toolbar setup as ToolbarActivity. It runs from
 * setContentView, so subclasses get the toolbar as soon as they set their layout.
 */
package com.syviria.oldapp.dreambook.activity;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;

public class ToolbarNotSlidingActivity extends AppCompatActivity {
    protected Toolbar mToolbar;
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initToolBar();
    }

    private void initToolBar() {
        // There is no null check here, so every layout passed to setContentView must contain
        // R.id.toolbar.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(getTitle());
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are dropped, so onBackPressed runs once.
                if (MoreClickPreventUtil.isDoubleClick()) return;
                //点击返回箭头执行的操作
                onBackPressed();
            }
        });

    }
}
