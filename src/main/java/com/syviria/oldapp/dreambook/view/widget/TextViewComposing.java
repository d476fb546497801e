/*
 * Lays out its text one character at a time, wrapping wherever the next character would overflow
 * the width between the side paddings and breaking on newline characters. The text and width are
 * captured on the first draw and reused until refresh() is called. The paint's size and color come
 * from the constructor and from setTextSize.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class TextViewComposing extends AppCompatTextView {

    private float mTextShowWidth;
    private float paddingLeft, paddingRight;
    private float textSize;
    private Paint textPaint = new Paint();
    private int textColor;
    private char[] mTextCharArray = null;
    private String text;
    private boolean mIsFirstRunning = true;

    public TextViewComposing(Context context, AttributeSet attrs) {
        super(context, attrs);

        text = getText().toString();
        textSize = getTextSize();
        textColor = getTextColors().getDefaultColor();
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        textPaint.setTextSize(textSize); // 设置画笔的字体大小
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true); // 去除锯齿
    }

    /**
     * Only marks the cache stale; the new text and width are read on the next draw, which this
     * method does not request.
     */
    public void refresh() {
        mIsFirstRunning = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mIsFirstRunning) {
            mTextShowWidth = getMeasuredWidth() - paddingLeft - paddingRight;
            text = getText().toString();
            if (text == null) {
                return;
            }
            mTextCharArray = text.toCharArray();
            mIsFirstRunning = false;
        }

        // Each line's baseline sits at (line + 1) * textSize, e.g. a 30 px size puts the third
        // line at 90 px, and top padding is not added. Character 10 is a newline: it starts a new
        // line and is not drawn.
        int line = 0;
        float width = 0;
        for (int i = 0; i < mTextCharArray.length; i++) {
            float tempWidth = textPaint.measureText(mTextCharArray, i, 1);
            if (mTextCharArray[i] == 10) {
                line++;
                width = 0;
            } else {
                if (mTextShowWidth - width < tempWidth) {
                    line++;
                    width = 0;
                }
                canvas.drawText(mTextCharArray, i, 1, paddingLeft + width, (line + 1) * textSize, textPaint);
                width += tempWidth;
            }
        }
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        // The base setTextSize(float) takes scaled pixels; getTextSize returns the resulting pixel
        // size, which is what the paint needs.
        textSize = getTextSize();
        textPaint.setTextSize(textSize);
    }

    public void setText(String text) {
        this.text = text;
        super.setText(text);
    }
}
