/*
 * Shows a centered slider dialog that changes screen brightness on a 0 to 255 scale. The slider
 * starts at the current system brightness. Each change in progress sets this dialog window's own
 * brightness and also writes the value to the system brightness setting, after switching the
 * system to manual mode. The close icon dismisses the dialog, and rapid repeat taps on it are
 * ignored.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;

public class LightControlDialog extends Dialog  implements SeekBar.OnSeekBarChangeListener {
	private SeekBar lightControl;
	private ImageView lcClose;
	private Context mContext;
	
	public LightControlDialog(Context context) {
		super(context, R.style.vipCustomDialog);
		mContext=context;
	} 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	public void init() { 
		View view=LayoutInflater.from(mContext).inflate(R.layout.light_control_dialog_layout, null); 
		setContentView(view);
		// The max of 255 is set before the progress, so a system value such as 200 is not clamped
		// to the SeekBar's default max of 100.
		lightControl=(SeekBar) view.findViewById(R.id.lc_light_seekBar);
		// 设置最大拖动范围
		lightControl.setMax(255); 
		// 设置进度条当前进度
		lightControl.setProgress(getSystemBrightness());
		// The listener is attached only after the first setProgress, so opening the dialog does
		// not fire onProgressChanged and write brightness back to the system.
		lightControl.setOnSeekBarChangeListener(this);
		lcClose=(ImageView) view.findViewById(R.id.lc_close);
		lcClose.setOnClickListener(new ClickListener());
		//用于设置dialog的宽和高,设置在setContentView之后
	     Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		mContext.getResources().getDisplayMetrics();
		params.width=WindowManager.LayoutParams.WRAP_CONTENT;
		params.height=WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
	}
	
	private class ClickListener implements android.view.View.OnClickListener{

		@Override
		public void onClick(View v) {
			if (MoreClickPreventUtil.isDoubleClick())
				return;
			if (v.getId()==R.id.lc_close) {
				dismiss();
			}
		}
	}

	//设置滑动变化时的监听方法
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
	                              boolean fromUser) {
		// This runs for user drags and for programmatic changes alike, because fromUser is not
		// checked.
		changeAppBrightness(progress);
	}

	//设置手指拖动seekBar时的监听方法
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	//设置手指离开seekBar时的监听方法
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
	/** 方法1.更改APP当前Activity页的亮度
	 *	向window设置改变后的亮度
	 * @param brightness
	 */
	public void changeAppBrightness(int brightness){
		Window window = getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		if (brightness == -1)
			layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
		else {
			float f = brightness;
			// Progress 0 is raised to 1, so the window gets 1/255, about 0.004, rather than 0. For
			// example, 128 gives 128/255, about 0.50. The value saved below is still the original
			// progress.
			if (f <=0 )
				f = 1;
			layoutParams.screenBrightness = (f / 255.0F);
		}
		window.setAttributes(layoutParams);
		saveBrightness(mContext.getContentResolver(), brightness);
	}
	
	/**方法2. 更改所有Activity页的亮度
	 * @param resolver ContentResolver
	 * @param brightness 值
	 */
	public static void saveBrightness(ContentResolver resolver, int brightness){
		// Writing Settings.System needs the app to hold the WRITE_SETTINGS permission. Manual mode
		// is set first because in automatic mode the system adjusts brightness itself.
		Settings.System.putInt(resolver, "screen_brightness_mode", Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);//首先要设置为手动调节屏幕亮度
		Uri brightnessUri = Settings.System.getUriFor("screen_brightness");
		Settings.System.putInt(resolver, "screen_brightness", brightness);
		// Tells observers of the brightness URI that its value changed.
		resolver.notifyChange(brightnessUri,null);
	}

	//获取系统当前亮度，返回当前屏幕亮度值 0--255
	private int getSystemBrightness(){
		int systemBrightness = 0;
		try
		{
			// If the setting is missing, the exception is printed and 0 is returned, which starts
			// the slider at its minimum.
			systemBrightness = Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
		}
		catch (Settings.SettingNotFoundException e)
		{
			e.printStackTrace();
		}

		return systemBrightness;
	}
}
