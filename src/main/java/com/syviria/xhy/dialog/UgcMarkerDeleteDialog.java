/*
 * Asks the user to confirm a delete in a non-cancelable popup. The delete text calls the
 * DeleteListener and then dismisses, while cancel only dismisses. The listener is read at tap
 * time, so setDeleteListener may be called at any point before delete is tapped.
 */
package com.syviria.xhy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syviria.oldapp.dreambook.R;

public class UgcMarkerDeleteDialog extends Dialog {
    protected TextView deleteTv;
    protected TextView cancelTv;
    protected View rootView;

    /**
     * Must be set before delete is tapped, since the handler calls it directly.
     */
    private DeleteListener deleteListener;

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public UgcMarkerDeleteDialog(@NonNull Context context) {
        super(context, R.style.MMTheme_DataSheet);
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_ugc_marker_delete, null);
        initView(rootView);
        // Back presses and outside touches are ignored, so cancel is the only way to close without
        // deleting.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(rootView);
    }

    private void initView(View view) {
        cancelTv = (TextView) view.findViewById(R.id.cancel_tv);
        deleteTv = (TextView) view.findViewById(R.id.delete_tv);

        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteListener.delete();
                dismiss();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public interface DeleteListener {
        void delete();
    }
}
