/*
 * Shows the same non-cancelable update prompt as ScanReadUpdateHintDialog, but for several books.
 * The update button hands the list given at construction to UpdateBookListener.clickUpdate, the
 * close button calls close, and dismissing is left to the listener.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.Book;

import java.util.List;

public class ScanReadUpdateMultiHintDialog extends Dialog implements View.OnClickListener{
    private UpdateBookListener mUpdateBookListener;

    /**
     * The caller's list is kept by reference, so clickUpdate receives it with any changes made
     * before the tap; a null list is passed on as null.
     */
    private List<Book> mBooks;

    private View rootView;

    private TextView updateBtn;

    private ImageButton close;

    public void setUpdateBookListener(UpdateBookListener hintDialogListener){
        mUpdateBookListener = hintDialogListener;
    }

    public ScanReadUpdateMultiHintDialog(@NonNull Context context, List<Book> books){
        super(context, R.style.MMTheme_DataSheet);
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_scan_read_update_hint,null);
        mBooks = books;
        initView(rootView);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(rootView);
    }

    private void initView(View view){
        updateBtn = (TextView) view.findViewById(R.id.ds_update_btn);
        close = (ImageButton) view.findViewById(R.id.close);
        updateBtn.setOnClickListener(this);
        close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Repeat taps are dropped. setUpdateBookListener must be called first, since both branches
        // use the listener without a null check.
        if(MoreClickPreventUtil.isDoubleClick()){
            return;
        }

        int id = v.getId();
        if (id == R.id.ds_update_btn) {
            mUpdateBookListener.clickUpdate(mBooks);
        } else if (id == R.id.close) {
            mUpdateBookListener.close();
        }
    }

    public interface UpdateBookListener{
        void clickUpdate(List<Book> books);

        void close();
    }
}
