/*
 * Sliding dialog that, once a layout is set, makes the toolbar from that layout the host
 * activity's support action bar, with an up arrow that dismisses the dialog.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;

/**
 * 带有Toolbar的对话框，设置布局后初始化Toolbar
 */
public class ToolbarDialog extends SlidingBaseDialog {

    protected Toolbar mToolbar;
    protected AppCompatActivity mAppCompatActivity;
    private Context mContext;

    /**
     * The context must be an AppCompatActivity; otherwise the cast throws ClassCastException.
     */
    public ToolbarDialog(Context context) {
        super(context);
        mContext = context;
        mAppCompatActivity = (AppCompatActivity) mContext;
    }


    @Override
    public void setContentView(int layoutResID) {
        // Toolbar setup has to follow the layout, because findViewById can only find the toolbar
        // once the content view is in place.
        super.setContentView(layoutResID);
        initToolBar();
    }

    private void initToolBar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mAppCompatActivity.setSupportActionBar(mToolbar);
        mAppCompatActivity.getSupportActionBar()
                        .setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                dismiss();
            }
        });
    }
    
}
