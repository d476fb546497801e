/*
 * Help dialog offering three choices: close, create a new book, or edit the current book.
 * onCreateView clears the window background, inflates the layout and wires the three buttons to
 * one click handler. Each accepted tap starts the matching activity, if there is one, from the
 * host activity and then dismisses the dialog.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.DIYBookActivity;
import com.syviria.oldapp.dreambook.activity.EditBooksActivity;

/**
 * 创建书说明 Dialog
 */

public class DIYBookHelpDialog extends DialogFragment implements
		View.OnClickListener {

	/**
	 * Attaches an empty argument bundle; this class reads nothing from it.
	 */
	public static DIYBookHelpDialog newInstance() {
		DIYBookHelpDialog diyBookHelpDialog = new DIYBookHelpDialog();
		Bundle args = new Bundle();
		diyBookHelpDialog.setArguments(args);
		return diyBookHelpDialog;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The dialog exists by the time onCreateView runs, so its window background can be made
		// transparent here.
		getDialog().getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		View view = inflater.inflate(R.layout.dialog_diy_help_layout,
				container, false);
		getData();
		initView(view);
		return view;
	}

	private void getData() {

	}

	private void initView(View view) {
		// dialog默认有一个阴影线，隐藏dialog上方的横线
		int dividerId = getResources().getIdentifier(
				"titleDivider", "id", "android");
		// The null check covers platforms or themes that have no such divider view.
		View divider = getDialog().findViewById(dividerId);
		if (divider != null) {
			divider.setBackgroundColor(getResources().getColor(
					android.R.color.transparent));
		}
		// 关闭按钮
		Button btnClose = (Button) view.findViewById(R.id.btn_close);
		// 新建书按钮
		Button btnCreateNewBook = (Button) view
				.findViewById(R.id.btn_create_new_book);
		// 编辑当前书按钮
		Button btnEditCurrentBook = (Button) view
				.findViewById(R.id.btn_edit_current_book);
		btnClose.setOnClickListener(this);
		btnCreateNewBook.setOnClickListener(this);
		btnEditCurrentBook.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		if (MoreClickPreventUtil.isDoubleClick()) {
			return;
		}
		int id = v.getId();
		// Close, and any id that is not matched, skip straight to dismiss.
		if (id != R.id.btn_close) {
			if (id == R.id.btn_create_new_book) {
				Intent intent = new Intent(getActivity(), DIYBookActivity.class);
				getActivity().startActivity(intent);
			} else if (id == R.id.btn_edit_current_book) {
				Intent intent2 = new Intent(getActivity(), EditBooksActivity.class);
				// The edit request carries a title_type extra set to 0.
				intent2.putExtra("title_type", 0);
				getActivity().startActivity(intent2);
			}
		}
		// The dialog dismisses after every accepted tap, including taps that start an activity.
		dismiss();
	}

}
