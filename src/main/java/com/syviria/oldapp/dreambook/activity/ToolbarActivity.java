/*
 * Base activity that gives SlidingActivity a back-navigating toolbar. After each setContentView it
 * looks for R.id.toolbar and, when it is present, installs it as the action bar with an up arrow
 * whose tap calls onBackPressed.
 */
package com.syviria.oldapp.dreambook.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;

public class ToolbarActivity extends SlidingActivity {

    protected Toolbar mToolbar;


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initToolBar();
    }

    private void initToolBar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // Layouts without a toolbar are allowed, and setup is then skipped.
        if (mToolbar != null) {
            mToolbar.setTitle(getTitle());
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MoreClickPreventUtil.isDoubleClick()) return;
                    //点击返回箭头执行的操作
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Two callbacks: a state change with no data, and a phone number string.
     */
    public interface  MyObserver{
        void  notifyState();
        void  notifyPhone(String phone);
    }
}
