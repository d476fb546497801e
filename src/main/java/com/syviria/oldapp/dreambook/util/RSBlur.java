package com.syviria.oldapp.dreambook.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * 用于实现高斯模糊
 * 
 */
public class RSBlur {

	/**
	 * 高斯模糊
	 * @param context
	 * @param bmp               用来模糊的bitmap图
	 * @param radius            Radius最大值为25.0f
	 * @return
	 * @throws RSRuntimeException
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public static Bitmap blur(Context context, Bitmap bmp, int radius) throws RSRuntimeException {

		// Blurs bmp in place and returns that same bitmap. If RenderScript fails at any step, the
		// same bitmap is blurred with FastBlur instead.
		RenderScript rs = null;
		try{
			rs = RenderScript.create(context);

			Allocation input = Allocation.createFromBitmap(
					rs, // Context
					bmp, // 源数据
					Allocation.MipmapControl.MIPMAP_NONE, // 不生成mipmap
					Allocation.USAGE_SCRIPT); // 使用方式
			// The output takes the input's type, so copying back into bmp matches its size and
			// pixel format.
			Allocation output = Allocation.createTyped(rs, input.getType());

			// Load up an instance of the specific script that we want to use.
			ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs,Element.U8_4(rs));
			script.setInput(input);

			// Set the blur radius
			script.setRadius(radius);

			// Start the ScriptIntrinisicBlur
			script.forEach(output);

			// Copy the output to the blurred bitmap
			output.copyTo(bmp);
			rs.destroy();
			
			return bmp;
		}catch (android.renderscript.RSRuntimeException e) {
			if (rs != null) {
				rs.destroy();
			}
			bmp = FastBlur.blur(bmp, radius, true);
		}
		
		return bmp;
	}
}
