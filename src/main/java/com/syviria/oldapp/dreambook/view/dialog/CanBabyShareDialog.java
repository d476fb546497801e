/*
 * Dialog fragment with a close control and a share button that dismisses the dialog and then
 * starts the custom share flow of an AR activity. That activity comes from setContext, or, if none
 * was set, from the fragment's host when it is a BaseARActivity. With neither, share just closes
 * the dialog.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BaseARActivity;

public class CanBabyShareDialog extends DialogFragment implements View.OnClickListener {
    private BaseARActivity context;

    public void setContext(BaseARActivity context) {
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requested before the layout is inflated and returned, since the window feature has to be
        // set before content is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.dialog_canbaby_share_layout, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.iv_share_close).setOnClickListener(this);
        view.findViewById(R.id.btn_share).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(MoreClickPreventUtil.isDoubleClick()){
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_share_close) {
            dismiss();
        } else if (id == R.id.btn_share) {
            // The fallback is stored in the field, so later taps reuse it.
            if (context == null && getActivity() instanceof BaseARActivity) {
                context = (BaseARActivity) getActivity();
            }
            dismiss();
            if (context != null) {
                context.goCustomShareSDKActivity();
            }
        }
    }
}
