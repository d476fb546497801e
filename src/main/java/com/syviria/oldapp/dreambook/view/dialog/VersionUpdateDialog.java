/*
 * Presents a new-version notice with a description and a version title. It cannot be cancelled
 * with the back key or by touching outside, so only its two buttons close it. Close just
 * dismisses. Update dismisses, then starts UpdateService with the download path. Both buttons
 * notify the optional dismiss listener after the dialog is dismissed.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.NewVersionInfo;
import com.syviria.oldapp.dreambook.service.UpdateService;

public class VersionUpdateDialog extends Dialog implements android.view.View.OnClickListener {
    private NewVersionInfo newVersion;
    private Context mContext = null;
    private VerisonDialogDismissListener dismissListener;

    /**
     * This constructor leaves mContext and newVersion null, so initView wires only the close
     * button and the update button gets no action.
     */
    public VersionUpdateDialog(Context context, int theme) {
        super(context, theme);
    }

    public VersionUpdateDialog(Context context, NewVersionInfo newVersion) {
        super(context, R.style.Dialog_Nor);
        this.mContext = context;
        this.newVersion = newVersion;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_version_update_layout);
        initView();
    }

    private void initView() {

        TextView btnClose = (TextView) findViewById(R.id.btn_close);
        TextView updateDesc = (TextView) findViewById(R.id.update_desc);
        TextView updateNow = (TextView) findViewById(R.id.update_now);
        TextView version_title = (TextView) findViewById(R.id.version_title);

        // With no version info, the description and title keep their layout text and update_now
        // gets no listener.
        if (newVersion != null) {
            updateDesc.setText(newVersion.getNewVersionDesc());
            // The title is the fixed prefix plus the version. For example, version "2.1" gives
            // "新版本 V2.1".
            version_title.setText("新版本 V" + newVersion.getVersion());
            updateNow.setOnClickListener(this);
        }
        btnClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        // A null view carries no id to match, so the click is ignored.
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_close) {
            // Goes through dismissDialog, which skips dismiss() when the dialog is not showing.
            dismissDialog();
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        } else if (id == R.id.update_now) {
            // The dialog is dismissed and the listener notified before the service starts, so the
            // listener runs even if startService fails.
            dismiss();
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
            Intent updateService = new Intent(mContext, UpdateService.class);
            // The download URL and a startActivity flag of 0 are passed as extras, and
            // UpdateService reads them under these keys.
            updateService.putExtra("url", newVersion.getAppDownloadPath());
            updateService.putExtra("startActivity", 0);
            mContext.startService(updateService);
        }
    }

    /**
     * Calls dismiss() only while the dialog is showing, so a close tap on a dialog that is already
     * hidden does nothing.
     */
    private void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    public void setDismissListener(VerisonDialogDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface VerisonDialogDismissListener {
        void onDismiss();
    }
}
