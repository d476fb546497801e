/*
 * Base activity that keeps one loading dialog instance per activity, creates it on the first
 * showLoading call and reuses it afterwards.
 */
package com.syviria.xhy.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.syviria.oldapp.dreambook.view.dialog.LoadingDialog;

/**
 * 教师端页面基类：提供 context 与加载中对话框
 */
public class XhyBaseActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate, so subclasses can rely on it only from onCreate onwards.
     */
    protected Context context;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance();
        }
        // The isAdded check keeps the same fragment from being shown a second time while it is
        // attached.
        if (!loadingDialog.isAdded()) {
            loadingDialog.show(getSupportFragmentManager(), "loading");
        }
    }

    public void disLoading() {
        if (loadingDialog != null && loadingDialog.getShowsDialog()) {
            // Allowing state loss lets the dismiss go through, instead of throwing, even after the
            // activity's state has been saved.
            loadingDialog.dismissAllowingStateLoss();
        }
    }
}
