/*
 * Shows a dialog whose two text lines are filled from format strings with the book name and coin
 * count given to the constructor; the OK button or a tap outside closes it. The values are stored
 * at construction and applied only in onCreate, so they cannot change once the dialog is shown.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syviria.oldapp.dreambook.R;

/**
 * 激活图书成功：显示书名与奖励的金币数
 */
public class ActiviteSucceedDialog extends Dialog {

    private final String mBookName;
    private final int mCoinNum;

    public ActiviteSucceedDialog(Context context, String bookName, int coinNum) {
        super(context, R.style.dialog);
        this.mBookName = bookName;
        this.mCoinNum = coinNum;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content has to be set before the findViewById calls that follow, or they would find
        // no views.
        setContentView(R.layout.dialog_activite_succeed);
        ((TextView) findViewById(R.id.tv_content)).setText(getContext().getString(R.string.activation_succeed_content, mBookName));
        ((TextView) findViewById(R.id.tv_coin)).setText(getContext().getString(R.string.activation_succeed_coin, mCoinNum));
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setCanceledOnTouchOutside(true);
    }
}
