/*
 * Shows a centered, full-width dialog with a title, body text and one confirm button that only
 * closes it. The constructor inflates and binds the views before setContentView, so
 * setDialogContent works any time after construction. Back and outside taps also cancel it.
 */
package com.syviria.oldapp.dreambook.view.dialog.home;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;

/**
 * Description: 单按钮dialog
 */
public class SingleBtnDialog extends Dialog {

    protected View rootView;
    protected TextView tvTitle;
    protected TextView tvContent;
    protected TextView tvSure;

    public SingleBtnDialog(@NonNull Context context) {
        super(context, R.style.MMTheme_DataSheet);
        // Inflated with no parent, so the root's layout parameters are dropped and the window
        // gravity set below decides placement.
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_single_btn, null);
        initView(rootView);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        this.getWindow().setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL);
        this.setContentView(rootView);
    }

    private void initView(View rootView) {
        tvTitle = rootView.findViewById(R.id.tv_title);
        tvContent = rootView.findViewById(R.id.tv_content);
        tvSure = rootView.findViewById(R.id.tv_sure);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When MoreClickPreventUtil reports a repeated click, the tap is ignored and the
                // dialog stays open.
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                dismiss();
            }
        });
    }

    /**
     * Only changes the two texts; the views already exist from the constructor, so this can run
     * before or after show.
     */
    public void setDialogContent(String title, String content) {
        tvTitle.setText(title);
        tvContent.setText(content);
    }

}
