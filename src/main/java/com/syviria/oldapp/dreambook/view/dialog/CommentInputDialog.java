/*
 * Shows a full-window comment-entry dialog whose confirm control is enabled only while the text is
 * at most MAX_LEN characters. init runs from onCreate. It inflates the layout, wires both buttons
 * to one inner click handler and registers the dialog itself as a TextWatcher on the edit field.
 * Each tap is first filtered by MoreClickPreventUtil and then routed by view id to the
 * ClickListenerInterface set through setClicklistener. On confirm, that callback receives the
 * current text. No code here dismisses the dialog, so closing is left to the callback.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;

public class CommentInputDialog extends Dialog implements TextWatcher {
    private Context context;
    private EditText tvEdit;
    private View tvConfirm,tvClose;
    private ClickListenerInterface clickListenerInterface;
    /**
     * Length limit checked in afterTextChanged: a 30-character text keeps confirm enabled and a
     * 31-character text disables it.
     */
    private final int MAX_LEN = 30;
    /**
     * The host must supply this through setClicklistener before either button is tapped, because
     * the click handler calls it without a null check.
     */
    public interface ClickListenerInterface {
        public void doConfirm(String text);
        public void doClose();
    }

    public CommentInputDialog(Context context) {
        super(context, R.style.Model_Dialog_Transparent);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Called once per creation from onCreate, after the base class has set up the window that
     * getWindow returns here.
     */
    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.add_comment_dialog, null);
        setContentView(view);

        tvEdit = (EditText) view.findViewById(R.id.ac_commentEdit);
        tvConfirm = view.findViewById(R.id.ac_commentComplete);
        tvClose=view.findViewById(R.id.ac_close);
        tvConfirm.setOnClickListener(new clickListener());
        tvClose.setOnClickListener(new clickListener());
        tvEdit.addTextChangedListener(this);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // MATCH_PARENT in both directions makes the window cover the screen, so the layout's own
        // background and positioning decide what is visible.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Edits to lp take effect only once they are passed back through setAttributes.
        dialogWindow.setAttributes(lp);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // A repeated tap reported by MoreClickPreventUtil is dropped, so a quick double tap
            // cannot deliver confirm twice.
            if(MoreClickPreventUtil.isDoubleClick()){
                return;
            }
            int id = v.getId();
            if (id == R.id.ac_commentComplete) {
                // The raw text is passed even when empty; length is not rechecked here because a
                // disabled confirm view receives no clicks.
                clickListenerInterface.doConfirm(tvEdit.getText().toString());
            } else if (id == R.id.ac_close) {
                clickListenerInterface.doClose();
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit. For example, pasting that turns 28 characters into 35 disables
        // confirm, and deleting back to 30 enables it again.
        if (s.length() > MAX_LEN) {
           tvConfirm.setEnabled(false);
        } else {
            tvConfirm.setEnabled(true);
        }
    }
}
