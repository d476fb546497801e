/*
 * Tip dialog with a single button whose tap is passed to a caller-set listener; outside taps are
 * disabled and the button does not dismiss it, so back is its own way to close.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;

public class CanBabyTipDialog extends Dialog {
    private OnConfirmClickListener confirmClickListener;

    public void setConfirmClickListener(OnConfirmClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }

    public CanBabyTipDialog(Context context) {
        super(context, R.style.AR_Operation_theme);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_can_baby_tip_layout);
        initView();

    }

    private void initView() {
        Button btnSkip = (Button) findViewById(R.id.btn_exit);
        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(MoreClickPreventUtil.isDoubleClick()){
                    return;
                }
                // The listener must be set before the button is tapped, as it is called without a
                // null check.
                confirmClickListener.onclick();
            }
        });

    }

    public interface OnConfirmClickListener {
        void onclick();
    }
}
