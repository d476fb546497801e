/*
 * Shows a toolbar-styled dialog for writing a comment, with a live "length/30" counter below the
 * input. The complete button is disabled while the text is longer than the limit. On complete it
 * passes the trimmed text to the registered listener and dismisses the dialog.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;

/**
 * 评论对话框
 */
public class CommentDialog extends ToolbarDialogFragment implements View.OnClickListener, TextWatcher {

    private Context mContext;
    private EditText mEditText;
    private TextView mLimitText;
    private Button mCompleteButton;
    /**
     * Limit used both for enabling the complete button and for the counter label; longer text is
     * not truncated.
     */
    private final int MAX_LEN = 30;

    public static CommentDialog newInstance() {
        return new CommentDialog();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Model_Dialog_Transparent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated content is handed to addSubView, and the fragment returns mRootView
        // inherited from ToolbarDialogFragment instead of the inflated view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_comment, container, false);
        addSubView(view);
        initToolBar(view);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view received here is the one returned from onCreateView, so the comment controls
        // are looked up inside mRootView.
        mToolbar.setTitle(getResources().getString(R.string.add_comment));
        mEditText = (EditText) view.findViewById(R.id.comment_edit);
        mLimitText = (TextView) view.findViewById(R.id.comment_limit);
        mCompleteButton = (Button) view.findViewById(R.id.comment_complete);
        mCompleteButton.setOnClickListener(this);
        mEditText.addTextChangedListener(this);
    }

    public interface CommentCompleteListener {
        void complete(String content);
    }

    private CommentCompleteListener mCommentCompleteListener;

    public void setCommentCompleteListener(CommentCompleteListener listener) {
        mCommentCompleteListener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        int len = s.length();
        // At 31 characters the button is disabled and the label reads "31/30"; at 30 or fewer it
        // is enabled again.
        if (len > MAX_LEN) {
            mCompleteButton.setEnabled(false);
        } else {
            mCompleteButton.setEnabled(true);
        }
        mLimitText.setText(String.format("%d/" + MAX_LEN, len));
    }

    @Override
    public void onClick(View v) {
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.comment_complete) {
            if (mCommentCompleteListener != null) {
                String content = mEditText.getText().toString().trim();
                mCommentCompleteListener.complete(content);
            }
        }
        // Any click that passes the repeated-click guard dismisses the dialog, including when no
        // listener is set and nothing is delivered.
        this.dismiss();
    }

}
