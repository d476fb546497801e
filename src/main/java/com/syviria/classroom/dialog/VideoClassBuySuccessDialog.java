/*
 * Shows a full-width success sheet from a fixed layout that can be dismissed by back press or an
 * outside tap; it holds no state and has no callbacks.
 */
package com.syviria.classroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.syviria.classroom.R;

public class VideoClassBuySuccessDialog extends Dialog {
    protected View rootView;


    public VideoClassBuySuccessDialog(@NonNull Context context) {
        super(context, R.style.MMTheme_DataSheet);
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_video_class_buy_success, null);
        // Window gravity is set to FILL_HORIZONTAL before the content is attached, so the sheet
        // spans the screen width.
        getWindow().setGravity(Gravity.FILL_HORIZONTAL);
        setCancelable(true);
        setCanceledOnTouchOutside(true);


        setContentView(rootView);


    }

}
