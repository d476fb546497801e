/*
 * Shows a download prompt for one book, identified by the guid passed to the constructor. Its
 * download button and close button are both routed to a caller-set DownLoadBookListener. The view
 * tree is inflated in the constructor, so setContent can fill the text and image before the dialog
 * is shown. Taps that come too close together are ignored, and the dialog never dismisses itself.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;

public class ScanReadDownHintDialog extends Dialog implements View.OnClickListener {

    private TextView downLoadBtn;
    private TextView contentTxt;
    private ImageButton close;
    private ImageView contentImage;
    private DownLoadBookListener mDownLoadBookListener;
    private View rootView;
    private String bookGuid;

    /**
     * clickDown gets the guid given to the constructor. close carries no arguments; the
     * implementation decides whether to dismiss.
     */
    public interface  DownLoadBookListener{
        void clickDown(String guid);
        void close();
    }

    public void setHintDialogListener(DownLoadBookListener listener){
        this.mDownLoadBookListener = listener;
    }

    public ScanReadDownHintDialog(@NonNull Context context,String guid) {
        super(context, R.style.MMTheme_DataSheet);
        // Inflating here rather than in onCreate makes the child views exist as soon as the object
        // is built, which setContent depends on.
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_scan_read_down_hint,null);
        this.bookGuid = guid;
        initView(rootView);
        // Neither the back key nor an outside touch closes the dialog, so it goes away only when
        // the listener's callbacks dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(rootView);
    }

    private void initView( View view) {

        downLoadBtn = view.findViewById(R.id.ds_down_load_btn);
        contentTxt = view.findViewById(R.id.ds_content_text);
        close = view.findViewById(R.id.close);
        contentImage = view.findViewById(R.id.ds_content_image);

        downLoadBtn.setOnClickListener(this);
        close.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // Second taps inside the utility's double-click window are dropped, so one tap triggers at
        // most one download or close callback.
        if (MoreClickPreventUtil.isDoubleClick()){
            return;
        }
        int id = v.getId();
        // The listener is called without a null check, so setHintDialogListener must be called
        // before the dialog is shown.
        if (id == R.id.ds_down_load_btn) {
            mDownLoadBookListener.clickDown(bookGuid);
        } else if (id == R.id.close) {
            mDownLoadBookListener.close();
        }
    }

    public void setContent(String content,int imageResId){
        contentTxt.setText(content);
        // The image is set as the view's background, not its source drawable.
        contentImage.setBackgroundResource(imageResId);
    }
}
