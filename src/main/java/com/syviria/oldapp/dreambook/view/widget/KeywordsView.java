/*
 * Lays out a keyword cloud: each keyword goes into a random cell of a 3 by 4 grid inside the
 * margins. The view listens for global layout. When its size first becomes known or changes, it
 * stores the size, clears any shown items and calls showKeywords. showKeywords does nothing until
 * setParams has supplied the keywords, three text sizes and a colour array. It then computes the
 * cells, shuffles them, and gives each keyword a cell, a size based on its position and length, a
 * shuffled colour and an alignment inside the cell. Clicks on the keyword text all go to one
 * shared listener.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

/**
 * 编写关键词检索文字云
 * 会根据参数设置，自动在Item上进行布局
 * 添加Item事件
 */
public class KeywordsView extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    private int mRootViewWidth = 0;
    private int mRootViewHeight = 0;
    /**
     * The gap, in pixels, between the view edges and the grid.
     */
    private int mMargin = 20;
    private View.OnClickListener mItemClickListener;

    /**
     * showKeywords uses indexes 0 to 2 of this array, so it must hold at least three colours.
     */
    public int[] mColors = new int[]{0xFF00ADCF, 0xFFE51837, 0xFFF78F2C};
    private float[] mTxtsize = null;
    private List<String> mVecKeywords = null;
    private Vector<Integer> mVecPosX = new Vector<Integer>();
    private Vector<Integer> mVecPosY = new Vector<Integer>();
    /**
     * Set once items have been added. onGlobalLayout uses it to decide whether old items must be
     * removed before rebuilding.
     */
    private boolean mIsShow = false;

    public KeywordsView(Context context) {
        super(context);
        init();
    }

    public KeywordsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KeywordsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void onGlobalLayout() {
        int measuredWidth = getWidth();
        int measuredHeight = getHeight();

        if (0 == measuredWidth || 0 == measuredWidth){
            return;
        }else if (mRootViewWidth != measuredWidth || mRootViewHeight != measuredHeight){
            mRootViewWidth = measuredWidth;
            mRootViewHeight = measuredHeight;
            if (mIsShow) {
                removeAllViews();
            }
            showKeywords();
        }
    }

    private void init() {
        // The view registers itself here, so size changes reach onGlobalLayout without any call
        // from the caller.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /***
     *
     * @param keywords  关键字
     * @param txtsizes  文字大小
     * @param colors  文字颜色
     */
    public void setParams(List<String> keywords, float[] txtsizes, int[] colors) {
        // The list is kept by reference, so rubKeywords clears the caller's own list.
        mVecKeywords = keywords;
        mTxtsize = txtsizes;
        mColors = colors;
    }

    /***
     * 不可以在show()后再设置Margin
     *
     * @param margin
     */
    public void setMargin(int margin) {
        mMargin = margin;
    }

    public void showKeywords() {
        if (0 == mRootViewWidth || 0 == mRootViewHeight)
            return;

        if (null == mVecKeywords)
            return;

        // For example, a 340 by 440 view with a 20px margin gives cells of (340-40)/3 = 100 by
        // (440-40)/4 = 100 pixels.
        int itemWidth = (mRootViewWidth - mMargin * 2) / 3;
        int itemHeight = (mRootViewHeight - mMargin * 2) / 4;

        // The vectors are cleared first so that randomPos shuffles only the current 12 cells.
        mVecPosX.clear();
        mVecPosY.clear();
        // Twelve cell origins are added column by column, so index = column*4 + row.
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                mVecPosX.add(mMargin + itemWidth * i);
                mVecPosY.add(mMargin + itemHeight * j);
            }
        }
        // Both vectors are reordered by the same permutation, so each x stays with its own y.
        randomPos(mVecPosX, mVecPosY);
        List<Integer> randomColorIndexList = getRandomColorIndexList();
        RelativeLayout itemRelativeLayout = null;
        LayoutParams lpRelativeLayout = null;

        // The colour list has ten entries and the grid twelve cells, so at most ten keywords can
        // be placed.
        for (int i = 0; i < mVecKeywords.size(); i++) {
            itemRelativeLayout = new RelativeLayout(getContext());
            lpRelativeLayout = new LayoutParams(itemWidth, itemHeight);
            lpRelativeLayout.gravity = Gravity.LEFT | Gravity.TOP;
            lpRelativeLayout.leftMargin = mVecPosX.get(i);
            lpRelativeLayout.topMargin = mVecPosY.get(i);
            addView(itemRelativeLayout, lpRelativeLayout);

            float mtxtsize = 0;
            // The first four items get size 0, the next three size 1 and the rest size 2. Any
            // keyword longer than five characters is forced to size 2, so a seven-character
            // keyword at index 1 gets size 2.
            if (i < 4) {
                mtxtsize = mTxtsize[0];
            } else if (i < 7) {
                mtxtsize = mTxtsize[1];
            } else {
                mtxtsize = mTxtsize[2];
            }
            if (mVecKeywords.get(i).length() > 5) {
                mtxtsize = mTxtsize[2];
            }

            //随机获取颜色
            int colorIndex = randomColorIndexList.get(i);
            int mCurColor = mColors[colorIndex];
            TextView itemTextView = new TextView(getContext());
            itemTextView.setText(mVecKeywords.get(i));
            itemTextView.setSingleLine(true);
            itemTextView.setTextColor(mCurColor);
            // Sizes are read as dp, not as scaled sp.
            itemTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mtxtsize);
            itemTextView.setGravity(Gravity.CENTER);
            itemTextView.setOnClickListener(mItemClickListener);

            RelativeLayout.LayoutParams lpTextView = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Alignment cycles by index: center, then top left, then top right, which varies
            // positions within the cells.
            if (i%3 == 0) {
                lpTextView.addRule(RelativeLayout.CENTER_IN_PARENT);
            }else if (i%3 == 1){
                lpTextView.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }else if (i%3 == 2){
                lpTextView.addRule(RelativeLayout.ALIGN_PARENT_RIGHT) ;
            }

            itemRelativeLayout.addView(itemTextView, lpTextView);
        }

        mIsShow = true;
    }

    /**
     * Builds a random permutation of the twelve cell indexes and rewrites both vectors in that
     * order. Both must hold exactly twelve entries.
     */
    private void randomPos(Vector<Integer> arrNumberX, Vector<Integer> arrNumberY) {
        int[] cellIndexes = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
        List<Integer> list = new ArrayList<Integer>();
        for (int cellIndex : cellIndexes) {
            list.add(cellIndex);
        }

        Collections.shuffle(list);// 打乱集合顺序
        Vector<Integer> tempArrNumberX = new Vector<Integer>();
        Vector<Integer> tempArrNumberY = new Vector<Integer>();
        for (int j = 0; j < list.size(); j++) {
            tempArrNumberX.add(arrNumberX.get(list.get(j)));
            tempArrNumberY.add(arrNumberY.get(list.get(j)));
        }

        arrNumberX.clear();
        arrNumberY.clear();
        arrNumberX.addAll(tempArrNumberX);
        arrNumberY.addAll(tempArrNumberY);
    }

    /**
     * Returns a fresh shuffle on each call, so colours differ on every rebuild.
     */
    private List<Integer> getRandomColorIndexList(){
        int[] colorIndexes = new int[] { 0, 0, 0, 1, 1, 1, 2, 2, 2, 2 };
        List<Integer> list = new ArrayList<Integer>();
        for (int colorIndex : colorIndexes) {
            list.add(colorIndex);
        }

        Collections.shuffle(list);// 打乱集合顺序
        return list;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * Empties the keyword list in place. A later showKeywords then adds no items until new
     * keywords are set.
     */
    public void rubKeywords() {
        mVecKeywords.clear();
    }

    /**
     * Removes the item views but leaves mIsShow true.
     */
    public void rubAllViews() {
        removeAllViews();
    }

    public boolean isShowing() {
        return mIsShow;
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 +
     * 0.5 = 28.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The reverse rounding: 28px at density 2.75 gives about 10.18 + 0.5, which truncates to 10dp.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

}
