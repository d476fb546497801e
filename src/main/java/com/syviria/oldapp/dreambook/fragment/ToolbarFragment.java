/*
 * Base fragment that, once its view is created, installs the Toolbar with id toolbar from its own
 * layout as the host activity's action bar. The up arrow, title and home icon are all hidden. The
 * host must be an AppCompatActivity, because onAttach casts it. Subclasses call hasNavigation
 * afterwards to turn the up arrow on or off.
 */
package com.syviria.oldapp.dreambook.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.syviria.oldapp.dreambook.R;

public class ToolbarFragment extends Fragment {
    protected AppCompatActivity mAppCompatActivity;
    protected Toolbar mToolbar;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Throws ClassCastException when the host is not an AppCompatActivity.
        mAppCompatActivity = (AppCompatActivity) activity;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolbar(view);
    }

    protected void initToolbar(View view) {
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        mAppCompatActivity.setSupportActionBar(mToolbar);
        // This fragment contributes no options menu items.
        setHasOptionsMenu(false);
        ActionBar actionBar = mAppCompatActivity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
        }
    }

    /**
     * The Boolean is unboxed, so passing null throws. Call this only after initToolbar has set the
     * support action bar.
     */
    protected void hasNavigation(Boolean isHas) {
        if (isHas) {
            mAppCompatActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            mAppCompatActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }


}
