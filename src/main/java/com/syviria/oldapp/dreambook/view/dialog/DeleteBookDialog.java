/*
 * Confirmation sheet for deleting a book: two delete options and a cancel, all reported to one
 * click handler. The caller sets optional content text and the handler before the view is created.
 * onViewCreated applies the text only when it is non-null and wires both options, cancel and the
 * root view to onClick. The handler receives the tapped view, so it must tell the choices apart by
 * id.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;

/**
 * 删除书DialogFragment
 */

public class DeleteBookDialog extends DialogFragment implements View.OnClickListener{

    private ViewGroup mRootView;
    private TextView mDeleteFolder;
    private TextView mDeleteFolderBook;
    private TextView mTvCancel;
    private String mContent;
    private View.OnClickListener mConfirmClick;

    public static DeleteBookDialog newInstance() {
        return new DeleteBookDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style must be set in onCreate, before the dialog is built, for the Dialog_Nor theme
        // to apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_Nor);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_delete_book, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRootView = (ViewGroup) view.findViewById(R.id.root_view);
        mDeleteFolder = (TextView) view.findViewById(R.id.delete_folder);
        mDeleteFolderBook = (TextView) view.findViewById(R.id.delete_folder_book);
        mTvCancel = (TextView) view.findViewById(R.id.cancel);

        // Null keeps the layout's default prompt; content set after the view exists is not shown.
        if (mContent != null) {
            TextView tvContent = (TextView) view.findViewById(R.id.content);
            tvContent.setText(mContent);
        }

        mDeleteFolder.setOnClickListener(this);
        mDeleteFolderBook.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        // With the root view listening too, a tap on the background is forwarded and then
        // dismisses, like any other tap.
        mRootView.setOnClickListener(this);
    }

    public void setContent(String content) {
        mContent = content;
    }

    /**
     * The handler can receive the delete_folder, delete_folder_book, cancel or root_view ids.
     */
    public void setConfirmClick(View.OnClickListener confirmClick) {
        mConfirmClick = confirmClick;
    }

	@Override
	public void onClick(View v) {
		if(MoreClickPreventUtil.isDoubleClick()){
			return;
		}
        // Every tap, including cancel and the background, is passed to the handler, when one is
        // set, before the dialog dismisses.
        if (mConfirmClick != null) {
            mConfirmClick.onClick(v);
        }
        dismiss();
    }
}
