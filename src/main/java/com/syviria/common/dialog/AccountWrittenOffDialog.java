/*
 * Shows a tip dialog from a layout and closes it when the root layout is tapped, when it is
 * cancelled, or when it is dismissed. Every close path funnels into dismissDialog, which calls the
 * optional DismissListener and posts an AccountWrittenOffMsg on the default EventBus. A flag is
 * reset in onStart, so this happens once each time the dialog is shown.
 */
package com.syviria.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.syviria.common.R;
import com.syviria.common.mode.AccountWrittenOffMsg;
import com.syviria.common.utils.MoreClickPreventUtil;

import org.greenrobot.eventbus.EventBus;

public class AccountWrittenOffDialog extends Dialog implements View.OnClickListener {

    private Context mContext = null;

    private RelativeLayout rl_parent;

    private DismissListener dismissListener;

    /**
     * True once the current close has been handled, so repeated calls to dismissDialog return at
     * once until the dialog starts again.
     */
    private boolean mCloseHandled = false;

    public AccountWrittenOffDialog(Context context) {
        super(context, R.style.Account_WrittenOff_theme);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toast_account_written_off_tip);
        // Must run after setContentView, or findViewById cannot find the root layout.
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resetting here lets a dialog that is shown again close normally and fire its listener
        // and event again.
        mCloseHandled = false;
    }

    private void initView() {
        rl_parent = (RelativeLayout) findViewById(R.id.rl_parent_account_written_off);
        rl_parent.setOnClickListener(this);

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dismissDialog();
            }
        });

        // Cancelling, for example with back, also ends in a dismiss, so both listeners can reach
        // dismissDialog for one close; the flag drops the second call.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissDialog();
            }
        });
    }

    public void onClick(View v) {
        // The click timer is static and shared app-wide, so a tap within 250 ms of any other
        // guarded click elsewhere is ignored here.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }

        if (v == null) {
            return;
        }

        int id = v.getId();

        if (id == R.id.rl_parent_account_written_off) {
            dismissDialog();
        }
    }

    /**
     * This can run twice for one close, because dismiss() fires the dismiss listener, which calls
     * this again. isShowing() stops a second dismiss, and mCloseHandled lets onDis and the event
     * fire only once per close.
     */
    private void dismissDialog() {
        if (mCloseHandled) {
            return;
        }
        mCloseHandled = true;

        if (isShowing()) {
            dismiss();
        }

        if (dismissListener != null) {
            dismissListener.onDis();
        }

        // Posted once per close, even when the dialog had already closed.
        EventBus.getDefault().post(new AccountWrittenOffMsg(""));
    }

    public void setDismissListener(DismissListener dismissListenernner) {
        dismissListener = dismissListenernner;
    }


    public interface DismissListener {
        void onDis();
    }
}
