/*
 * Shows a fixed hint dialog whose only control is a close button. Tapping it calls
 * DistinguishListener.close, and closing the dialog is left to that listener.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;

/**
 * description : 用户不可取消该dialog，只能通过close按钮关闭
 */
public class ScanReadHaveDistinguishHintDialog extends Dialog implements View.OnClickListener{

    private DistinguishListener mDistinguishListener;

    private View rootView;

    private ImageButton close;

    public void setDistinguishListener(DistinguishListener distinguishListener){
        mDistinguishListener = distinguishListener;
    }

    public ScanReadHaveDistinguishHintDialog(@NonNull Context context){
        super(context, R.style.MMTheme_DataSheet);
        // Inflated without a parent, so the root's layout_ attributes in the XML are not applied
        // at inflation. setContentView below attaches the view.
        rootView = LayoutInflater.from(context).inflate(R.layout.have_distinguish_multi_books_dialog_layout, null);
        initView(rootView);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(rootView);
    }

    private void initView(View view){
        close = (ImageButton) view.findViewById(R.id.close);
        close.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if(MoreClickPreventUtil.isDoubleClick()){
            return;
        }

        // Repeat taps are filtered above. setDistinguishListener must be called before the dialog
        // is shown, since the listener is used without a null check.
        if (v.getId() == R.id.close) {
            mDistinguishListener.close();
        }
    }

    public interface DistinguishListener{
        void close();
    }
}
