package com.syviria.oldapp.dreambook.model;

import android.view.View;

/**
 * One callback serves every button in a row: view tells which button, position tells which row.
 */
public interface IItemBtnClickListener {
	/**
	 * 
	 * @param view
	 *            相对应的activity里点击的view
	 * @param position
	 *            绘本一览列表中，点击的item项对应的position
	 * 
	 * 
	 */

	public void onItemBtnClickListener(View view, int position);
}
