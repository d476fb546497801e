/*
 * Draws the text itself, spreading the characters of each full line across the whole view width.
 * onDraw replaces TextView's own drawing without calling super. It walks the lines of the current
 * Layout, tracking the baseline in mLineY. The last line, and lines that are short or end in a
 * newline, are drawn as they are. Other lines go to drawScaledText, which places characters one at
 * a time with an equal extra gap after each. The hasMaxLine attribute limits drawing to two lines.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.syviria.oldapp.dreambook.R;

@Deprecated
public class JustifyTextView extends AppCompatTextView {

    /**
     * The baseline y of the line being drawn. onDraw resets it on every call, and drawScaledText
     * reads it.
     */
    private int mLineY;
    private int mViewWidth;

    /**
     * Lines of ten characters or fewer are never stretched.
     */
    private final int MIN_LENGTH = 10;
    private boolean mHasMaxLine = false;

    public JustifyTextView(Context context) {
        super(context);
    }

    /**
     * Only this constructor reads hasMaxLine. The others leave it false.
     */
    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.justifyText);
        mHasMaxLine = a.getBoolean(R.styleable.justifyText_hasMaxLine, false);
        a.recycle();
    }

    public JustifyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        mViewWidth = getMeasuredWidth();
        String text = getText().toString();
        mLineY = 0;
        // The first baseline is placed one text size, in pixels, below the top.
        mLineY += getTextSize();
        Layout layout = getLayout();
        // With no Layout yet, such as before the first layout pass, nothing is drawn.
        if (layout == null)
            return;
        int lineCount = layout.getLineCount();
        // When capped, the second line counts as the last line and is drawn without stretching.
        if (mHasMaxLine && lineCount > 2)
            lineCount = 2;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The line step is ceil(descent - ascent), times the spacing multiplier, plus the spacing
        // add. For example, 40px with a multiplier of 1.2 and an add of 4 gives 52px.
        int textHeight = (int) (Math.ceil(fm.descent - fm.ascent));
        textHeight = (int) (textHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());
        for (int i = 0; i < lineCount; i++) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            // The natural width of the line, before stretching, which drawScaledText compares with
            // the view width.
            float width = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
            String line = text.substring(lineStart, lineEnd);
            if (i == lineCount - 1 || !needScale(line)) {
                //拒绝拉伸，//最后一行不拉伸
                canvas.drawText(line, 0, mLineY, paint);
            } else {
                //开始拉伸，调用方法
                drawScaledText(canvas, line, width);
            }
            mLineY+= textHeight;
        }
    }

    /**
     * Splits the leftover space (mViewWidth - lineWidth) evenly over the gaps between characters.
     * For example, a 300px view and a 280px line of 11 characters give 10 gaps of 2px each.
     */
    private void drawScaledText(Canvas canvas, String line, float lineWidth) {
        float x = 0;
        // A paragraph's first line begins with two ASCII spaces. They are drawn as an indent and
        // removed before the characters are placed.
        boolean isFirstLine = isFirstLineOfParagraph(line);
        if (isFirstLine) {
            //绘制段落的缩进部分
            String blank = "  ";
            float blankWidth = StaticLayout.getDesiredWidth(blank, getPaint());
            canvas.drawText(blank, x, mLineY, getPaint());
            //x起始位，缩进后的坐标
            x += blankWidth;
            //line截去缩进部分
            line = line.substring(2);
        }
        int gapCount = line.length() - 1;
        int i = 0;
        // Two leading ideographic spaces (U+3000) are drawn together as one block, and stretching
        // starts after them.
        if ((line.length() > 2) && (line.charAt(0) == '\u3000') && (line.charAt(1) == '\u3000')) {
            String substring = line.substring(0, 2);
            float width = StaticLayout.getDesiredWidth(substring, getPaint());
            canvas.drawText(substring, x, mLineY, getPaint());
            //x右移
            x += width;
            i = 2;
        }
        //空白的单位长度
        float gapWidth = (mViewWidth - lineWidth) / gapCount;
        for (; i < line.length(); i++) {
            String c = String.valueOf(line.charAt(i));
            float cw = StaticLayout.getDesiredWidth(c, getPaint());
            canvas.drawText(c, x, mLineY, getPaint());
            x += cw + gapWidth;
        }
    }

    /**
     * Requires more than three characters, the first two being ASCII spaces.
     */
    private boolean isFirstLineOfParagraph(String line) {
        //前俩个字符是空格，自动认为是一个段落的开始
        if (line.length() > 3)
            if (line.charAt(0) == ' ' && line.charAt(1) == ' ')
                return true;
        return false;
    }

    /**
     * A null line, or one of ten characters or fewer, is not stretched.
     */
    private boolean needScale(String line) {
        if (line == null || line.length() <= MIN_LENGTH)
            return false;
        char lastChar = line.charAt(line.length() - 1);
        // A line ending in '\n' ends a paragraph, so it is left at its natural width.
        return lastChar != '\n';
    }
}
