/*
 * Shows a non-cancellable explanation of the app's permissions. Its one button dismisses the
 * fragment and asks AndPermission for LaunchActivity.PERMISSION under request code 1000, so the
 * answer arrives wherever that code is handled. The request runs on the activity given to
 * setmContext, or on the fragment's own activity if none was set.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.LaunchActivity;
import com.yanzhenjie.permission.AndPermission;

/**
 * 启动时说明应用需要的权限，点击后向系统申请；结果由 LaunchActivity 的权限回调处理并继续启动
 */
public class PermissionDialog extends DialogFragment implements View.OnClickListener {

    /** 与 LaunchActivity 权限回调的请求码一致 */
    private static final int REQUEST_CODE_PERMISSION_MULTI = 1000;

    private Activity mContext;

    public void setmContext(Activity context) {
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 必须经按钮申请权限，否则启动无法继续
        setCancelable(false);
        return inflater.inflate(R.layout.dialog_permission, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.btn_permission_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ignores a repeated tap so the permission request is not sent twice.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        dismiss();
        // setmContext must be called before the tap if the request should go through a specific
        // activity.
        Activity activity = mContext != null ? mContext : getActivity();
        AndPermission.with(activity).requestCode(REQUEST_CODE_PERMISSION_MULTI)
                .permission(LaunchActivity.PERMISSION).send();
    }
}
