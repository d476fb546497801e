/*
 * Shows a full-screen, transparent dialog with a still image loaded into ivBook. Tapping the close
 * icon, the backdrop view or the llAll container has the same effect. That effect is to hand the
 * dialog to the caller's listener when one was given, and otherwise to dismiss the dialog.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syviria.network.utils.LoadImageHelper;
import com.syviria.oldapp.dreambook.R;

public class ScanNoBookDialog extends Dialog implements View.OnClickListener {

    private    Context mContext;
    private TextView tvContent;
    private OnScanClickListener listener;
    private  LinearLayout llAll;
    private  View view;
    private ImageView ivBook;
    private ImageView ivCancal;


    public ScanNoBookDialog(Context context) {
        super(context, R.style.dialog2);
        this.mContext = context;
    }

    public ScanNoBookDialog(Context context, OnScanClickListener listener) {
        super(context, R.style.dialog2);
        this.mContext = context;
        this.listener = listener;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_scan_no_book_tip);
         // Stretches the window to the full screen, so the backdrop view can catch taps anywhere
         // outside the content.
         getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ivCancal = (ImageView) findViewById(R.id.ivCancal);
        tvContent = (TextView) findViewById(R.id.tvContent);
        llAll = (LinearLayout) findViewById(R.id.llAll);
        view = findViewById(R.id.view);
        view.setOnClickListener(this);
        ivCancal.setOnClickListener(this);
        llAll.setOnClickListener(this);
        ivBook = (ImageView) findViewById(R.id.ivBook);
        // The drawable is set through the shared image helper instead of setImageResource.
        LoadImageHelper.loadDrawableImage(ivBook,R.drawable.box_scanlight3);

    }


    @Override public void onClick(View v) {
        int id = v.getId();
        // All three tap targets share one action, so a tap anywhere on the dialog closes it or
        // reaches the listener.
        if (id == R.id.ivCancal || id == R.id.view || id == R.id.llAll) {
            // When a listener is present it decides whether to dismiss; this class does not
            // dismiss in that case.
            if (listener != null) {
                listener.onClick(this);
            } else {
               dismiss();
            }
        }
    }

    public interface OnScanClickListener {
        void onClick(Dialog dialog);
    }

}
