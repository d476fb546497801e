/*
 * Offers re-edit and delete actions in a non-cancelable popup and passes the chosen action to a
 * ReEditListener before dismissing. The listener is stored through setReEditListener and read only
 * at tap time, so it can be set after construction but must be set before either action is tapped.
 * The close button dismisses without notifying the listener.
 */
package com.syviria.xhy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.syviria.oldapp.dreambook.R;

public class UgcEditDialog extends Dialog {
    protected TextView reEditTv;
    protected TextView deleteTv;
    protected View rootView;
    protected ImageButton close;

    /**
     * Must be non-null by the time re-edit or delete is tapped, since both handlers call it
     * directly.
     */
    private ReEditListener reEditListener;

    public void setReEditListener(ReEditListener reEditListener) {
        this.reEditListener = reEditListener;
    }

    public UgcEditDialog(@NonNull Context context) {
        super(context, R.style.MMTheme_DataSheet);
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_ugc_edit, null);
        initView(rootView);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(rootView);
    }

    private void initView(View view) {
        reEditTv = (TextView) view.findViewById(R.id.re_edit_tv);
        deleteTv = (TextView) view.findViewById(R.id.delete_ugc_tv);
        close = (ImageButton) view.findViewById(R.id.close);

        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before dismiss, so it runs while the dialog is still showing.
                reEditListener.delete();
                dismiss();
            }
        });
        reEditTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reEditListener.reEdit();
                dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }


    public interface ReEditListener {
        void reEdit();

        void delete();
    }
}
