/*
 * Base dialog fragment that lets subclasses make a toolbar from their view the host activity's
 * support action bar, with the navigation button dismissing the fragment.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.fragment.SlidingBaseDialogFragment;

/**
 * 带有ToolBar的Fragment
 *
 */
public class ToolbarDialogFragment extends SlidingBaseDialogFragment {
    protected Toolbar mToolbar=null;
    private AppCompatActivity mAppCompatActivity = null;
    private Context mContext = null;


    @Override
    public void onAttach(Activity activity) {
        // Caches the host activity, which must be an AppCompatActivity or the cast throws
        // ClassCastException.
        super.onAttach(activity);
        mContext = activity;
        mAppCompatActivity = (AppCompatActivity)mContext;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                    Bundle savedInstanceState) {
        // The value returned by super.onCreateView is discarded and the inherited mRootView is
        // returned instead.
        super.onCreateView(inflater, container, savedInstanceState);
        return mRootView;
    }

    /**
     * Call after onAttach, with a view that contains R.id.toolbar; a second navigation tap inside
     * the double-click window is ignored.
     */
    protected void initToolBar(View view) {
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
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
