/*
 * ViewSwitcher for flash-card images whose two children each hold a first and a second ImageView.
 * setImageResource and setBitmap fill the hidden child and then showNext() switches to it, while
 * setChangeMarker and resetChangeMarker change the shown child in place. When setSize has been
 * called and the host is FlashCardsActivity, the second image is positioned and sized in
 * proportion to that size, once per ImageView.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.FlashCardsActivity;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.model.Size;

public class CustomViewSwitcher extends ViewSwitcher {
    
    private Context mContext = null;
    private Size mSize = null;
    

    public CustomViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }
    
    public CustomViewSwitcher(Context context) {
        this(context, null);
    }
    
    /**
     * Creates the size on first use and overwrites it on later calls; without it the second image
     * keeps its layout.
     */
    public void setSize(int width, int height) {
        if (mSize == null) {
            mSize = new Size();
        }
        
        mSize.setWidth(width);
        mSize.setHeight(height);
    }
    
    /**
     * 先修改下一个视图的图片，再调用showNext()切换到该视图
     * @param resID
     */
    public void setImageResource(int resID) {
        // getNextView() is the hidden child, which must be a ViewGroup containing
        // iv_first_content.
        ViewGroup layout = (ViewGroup)getNextView();
        ImageView iv = (ImageView)layout.findViewById(R.id.iv_first_content);
        iv.setImageResource(resID);
        
        showNext();
    }
    
    public void setBitmap(Bitmap bitmap1, Bitmap bitmap2) {
        ViewGroup layout = (ViewGroup)getNextView();
        
        ImageView iv1 = (ImageView)layout.findViewById(R.id.iv_first_content);
        ImageView iv2 = (ImageView)layout.findViewById(R.id.iv_second_content);
        
        iv1.setVisibility(View.VISIBLE);
        iv2.setVisibility(View.VISIBLE);
        
        // A null first bitmap leaves the hidden child's previous image in place.
        if (null != bitmap1) {
            iv1.setImageBitmap(bitmap1);
        }
        if (null != bitmap2) {
            iv2.setImageBitmap(bitmap2);
        } else {
            // 千万不能设置setImageBitmap(null);
            iv2.setImageResource(R.drawable.alpha);
        }
        if (mSize != null) {
            setSecondImageLayout(iv2);
            
        }
        
        showNext();
    }
    
    public void setChangeMarker(Bitmap bitmap2) {
        // Works on the currently shown child without switching, and does nothing for a null
        // bitmap.
        ViewGroup layout = (ViewGroup)getCurrentView();
        
        if (null != bitmap2) {
            ImageView iv2 = (ImageView)layout.findViewById(R.id.iv_second_content);
            iv2.setImageBitmap(bitmap2);
            if (mSize != null) {
                setSecondImageLayout(iv2);
                
            }
        }
    }

    /**
     * For a 1000×1500 size with a COGNITION card: top margin 327, width and height both 738, so
     * the image is square and sized from the width.
     */
    private void setSecondImageLayout(ImageView iv2) {
    	if(iv2!=null){
	    	Object tag = iv2.getTag();
	    	// The tag marks a view as already handled. It is set even when the host is not
	    	// FlashCardsActivity, so that view is never sized later.
	    	if(tag == null){
	    		if (mContext instanceof FlashCardsActivity) {
			        FrameLayout.LayoutParams lp = null;
			        
			        if (((FlashCardsActivity)mContext).getCardType() == MXRConstant.CARD_TYPE.COGNITION) {
			        	lp = (FrameLayout.LayoutParams)iv2.getLayoutParams();
						lp.topMargin = (int)(mSize.getHeight() * 0.218f);
						lp.width = (int)(mSize.getWidth() * 0.738f);
						lp.height = (int)(mSize.getWidth() * 0.738f);
			        } else {
			        	lp = (FrameLayout.LayoutParams)iv2.getLayoutParams();
						lp.topMargin = (int)(mSize.getHeight() * 0.192f);
						lp.width = (int)(mSize.getWidth() * 0.738f);
						lp.height = (int)(mSize.getWidth() * 0.738f);
			        }
			        
			        if (null != lp) {
			            iv2.setLayoutParams(lp);
			        }
			    }
	    		iv2.setTag(true);
	    	}
    	}
    }
    /**
     * Skips the work when no child is shown yet.
     */
    public void resetChangeMarker() {
        ViewGroup layout = (ViewGroup)getCurrentView();
        if(layout != null){
	        ImageView iv2 = (ImageView)layout.findViewById(R.id.iv_second_content);
	        // 千万不能设置setImageBitmap(null);
	        iv2.setImageResource(R.drawable.alpha);
        }
    }
    
    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        // Reports this class name to accessibility services instead of the parent's.
        event.setClassName(CustomViewSwitcher.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(
            AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(CustomViewSwitcher.class.getName());
    }
}
