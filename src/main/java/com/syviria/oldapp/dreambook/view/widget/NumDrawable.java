/*
 * Draws an integer's decimal digits as a row of images, left to right from the canvas origin. Each
 * digit is decoded from a drawable resource and scaled into a fixed cell. The number is set at
 * construction or through setNumber. Nothing here invalidates the drawable, so the caller must
 * trigger a redraw to show a change.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.syviria.oldapp.dreambook.R;

/**
 * 用数字图片逐位绘制一个整数
 */
public class NumDrawable extends Drawable {

    private int number;

    private Paint mPaint;

    private Context context;

    /**
     * Cell size in pixels. It does not depend on the bitmaps' own size or on getBounds.
     */
    private int numberWidth = 40;
    private int numberHeight = 76;
    
    public NumDrawable(Context context, int number) {
    	this.number = number;
    	this.context  = context;
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);// 设置抗锯齿
        mPaint.setColor(Color.parseColor("#dcdddd"));// 灰色
        mPaint.setStrokeWidth(1);//设置笔的宽度
        mPaint.setStyle(Paint.Style.FILL);
    }
    
    @Override
    public void draw(Canvas canvas) {
    	String num = String.valueOf(this.number);
    	// Each character becomes one cell. For 305, the digits 3, 0 and 5 fill x 0–40, 40–80 and
    	// 80–120, each 76 high. The bitmaps are decoded again on every draw.
    	for(int i = 0; i < num.length(); i++) {
    		Bitmap bitmap = BitmapFactory.decodeResource(this.context.getResources(), getNumberResId(Integer.parseInt(num.substring(i, i+1))));
    		RectF mRectF = new RectF();
    		mRectF.set(i * numberWidth, 0, numberWidth * (i + 1), numberHeight);
    		canvas.drawBitmap(bitmap, null, mRectF, mPaint);
    	}
    }

 
    @Override
    public void setAlpha(int alpha) {
        // no-op
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // no-op
    }
    
    private int getNumberResId(int num) {
    	// The value starts at the zero image, so 0 and any value outside 1 to 9 map to number_0.
    	int resId = R.drawable.number_0;
    	switch (num) {
		case 1:
			resId = R.drawable.number_1;
			break;
		case 2:
			resId = R.drawable.number_2;
			break;
		case 3:
			resId = R.drawable.number_3;
			break;
		case 4:
			resId = R.drawable.number_4;
			break;
		case 5:
			resId = R.drawable.number_5;
			break;
		case 6:
			resId = R.drawable.number_6;
			break;
		case 7:
			resId = R.drawable.number_7;
			break;
		case 8:
			resId = R.drawable.number_8;
			break;
		case 9:
			resId = R.drawable.number_9;
			break;

		}
    	return resId;
    }
    
    public void setNumber(int number) {
    	this.number = number;
    }

    @Override
    public int getOpacity() {
        return 0;
    }

}
