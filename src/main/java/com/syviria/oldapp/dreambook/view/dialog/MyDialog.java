/*
 * A dialog base that turns off cancelling on touch outside. The one-argument form also applies a
 * transparent theme, a window animation and a background drawable.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.syviria.oldapp.dreambook.R;

public class MyDialog extends Dialog{

	public MyDialog(Context context) {
		super(context, R.style.Model_Dialog_Transparent);
		Window window = getWindow();
		window.setWindowAnimations(R.style.pic_dialog); // 添加动画  
		window.setBackgroundDrawableResource(R.drawable.alpha);
		setCanceledOnTouchOutside(false);
	} 
	
	public MyDialog(Context context, int theme) {
		super(context, theme);
		setCanceledOnTouchOutside(false);
	}	
}
