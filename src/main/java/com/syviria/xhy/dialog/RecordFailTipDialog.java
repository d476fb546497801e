/*
 * Shows a fixed tip popup from its own layout that only the close icon or the confirm text can
 * dismiss. Both controls do nothing but dismiss, and no result is reported to the caller.
 */
package com.syviria.xhy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.oldapp.dreambook.R;

public class RecordFailTipDialog extends Dialog {
    protected ImageView closeTv;
    protected View rootView;

    protected TextView sureTv;

    public RecordFailTipDialog(@NonNull Context context) {
        super(context, R.style.MMTheme_DataSheet);
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_ugc_record_tip, null);
        initView(rootView);
        // Back presses and outside touches are ignored, leaving the two controls in the layout as
        // the only way to close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(rootView);
    }

    private void initView(View view) {
        closeTv = (ImageView) view.findViewById(R.id.iv_close);
        sureTv = (TextView) view.findViewById(R.id.sure_tv);

        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Qualified with the outer class because the call sits inside an anonymous
                // listener.
                RecordFailTipDialog.this.dismiss();
            }
        });

        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecordFailTipDialog.this.dismiss();
            }
        });
    }
}
