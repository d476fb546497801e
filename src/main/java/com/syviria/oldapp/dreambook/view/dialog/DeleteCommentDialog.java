/*
 * Asks the user to confirm deleting a comment and calls the caller's handler only for the confirm
 * control. Optional content and the handler are set before the view is created. onViewCreated
 * shows the content when it is non-null and wires confirm, cancel and the root view. Every tap
 * dismisses the dialog, and repeated taps are not filtered.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syviria.oldapp.dreambook.R;

/**
 * 删除评论DialogFragment
 */

public class DeleteCommentDialog extends DialogFragment implements View.OnClickListener{

    private ViewGroup mRootView;

    private String mContent;
    private View.OnClickListener mConfirmClick;
    private TextView mTvOk;
    private TextView mTvCancel;

    public static DeleteCommentDialog newInstance() {
        return new DeleteCommentDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style must be set in onCreate, before the dialog is built, for the Delete_Comment
        // theme to apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Delete_Comment);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_delete_comment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRootView = (ViewGroup) view.findViewById(R.id.root_view);
        mTvOk = (TextView) view.findViewById(R.id.confirm);
        mTvCancel = (TextView) view.findViewById(R.id.cancel);

        // Null keeps the layout's default prompt.
        if (mContent != null) {
            TextView tvContent = (TextView) view.findViewById(R.id.content);
            tvContent.setText(mContent);
        }


        mTvOk.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        // With the root view listening, a background tap closes the dialog just as cancel does.
        mRootView.setOnClickListener(this);
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setConfirmClick(View.OnClickListener confirmClick) {
        mConfirmClick = confirmClick;
    }

	@Override
	public void onClick(View v) {
        // Only confirm reaches the handler; cancel and the background only close the dialog.
        if(v.getId() == R.id.confirm && mConfirmClick != null){
            mConfirmClick.onClick(v);
        }
        dismiss();

    }
}
