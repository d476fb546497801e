/*
 * Shows a non-cancelable prompt to download a list of books, with its text and image filled in
 * through setContent. The download button passes the list received at construction to
 * DownLoadBookListener.clickDown, and the close button calls close. The dialog does not dismiss
 * itself.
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
import com.syviria.oldapp.dreambook.model.Book;

import java.util.List;

public class ScanReadMultiDownHintDialog extends Dialog implements View.OnClickListener {
    private DownLoadBookListener mDownLoadBookListener;

    /**
     * Holds the caller's list object itself, so later changes the caller makes show up in what
     * clickDown receives.
     */
    private List<Book> books;

    private View rootView;

    private TextView downLoadBtn;

    private TextView contentTxt;

    private ImageView contentImage;

    private ImageButton close;

    public void setHintDialogListener(DownLoadBookListener downLoadBookListener){
        mDownLoadBookListener = downLoadBookListener;
    }

    public ScanReadMultiDownHintDialog(@NonNull Context context,List<Book> books){
        super(context, R.style.MMTheme_DataSheet);
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_scan_read_down_hint,null);
        this.books = books;
        initView(rootView);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(rootView);
    }

    private void initView(View view){
        downLoadBtn = (TextView) view.findViewById(R.id.ds_down_load_btn);
        contentTxt = (TextView) view.findViewById(R.id.ds_content_text);
        close = (ImageButton) view.findViewById(R.id.close);
        contentImage = (ImageView) view.findViewById(R.id.ds_content_image);
        downLoadBtn.setOnClickListener(this);
        close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Repeat taps are dropped. setHintDialogListener must be called before the user can tap,
        // since both branches use the listener without a null check.
        if(MoreClickPreventUtil.isDoubleClick()){
            return;
        }

        int id = v.getId();
        if (id == R.id.ds_down_load_btn) {
            mDownLoadBookListener.clickDown(books);
        } else if (id == R.id.close) {
            mDownLoadBookListener.close();
        }
    }

    /**
     * The views exist once the constructor returns, so this may be called before show. An
     * iconResId of 0 removes the image background.
     */
    public void setContent(String content, int iconResId){
        contentTxt.setText(content);
        contentImage.setBackgroundResource(iconResId);
    }

    public interface DownLoadBookListener{
        void clickDown(List<Book> books);

        void close();
    }
}
