/*
 * Bottom popup built from the forget_password layout, offering a phone option and a cancel button
 * that both report to one caller-supplied click listener. Both constructors store their arguments
 * and then call initView, which inflates the layout once and wires the listener. setWindowText
 * fills in the labels afterwards.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syviria.oldapp.dreambook.R;

public class CommonPopupWindow extends PopupWindow{

    private View mForgetcontentView = null; 
    private TextView mTvForgetByEmail = null; 
    private TextView mTvForgetByPhone = null;
    private TextView mTvCancel = null;
    private Context mContext = null;
    private View.OnClickListener mParamOnClickListener = null;
    private int mWidth = 0;
    private int mHeight = 0;
    public CommonPopupWindow(Context context, AttributeSet attrs, View.OnClickListener paramOnClickListener, int width, int height) 
    {
        super(context, attrs);
        mContext = context;
        mParamOnClickListener = paramOnClickListener;
        mHeight = height;
        mWidth = width;
        initView();
    }
    
    public CommonPopupWindow(Context context, View.OnClickListener paramOnClickListener, int width, int height) 
    {
        super(context);
        mContext = context;
        mParamOnClickListener = paramOnClickListener;
        mWidth = width;
        mHeight = height;
        initView();
    }

    //初始化界面
    private void initView() 
    {
        // The popup fills the screen width and wraps its content height.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // PopupWindow needs a background drawable on older platforms for outside touches and the
        // back key to dismiss it.
        setBackgroundDrawable(new ColorDrawable());

        if (mForgetcontentView == null) 
        {   
            
            mForgetcontentView = View.inflate(mContext, R.layout.forget_password_layout, null);
            mTvForgetByPhone = (TextView) mForgetcontentView.findViewById(R.id.tv_findpassword_phone);
            mTvCancel = (TextView) mForgetcontentView.findViewById(R.id.cancel);
            setContentView(mForgetcontentView);
           
            // One listener serves both views, so the caller tells them apart by view id; with a
            // null listener, this class attaches no click handling.
            if (mParamOnClickListener != null) 
            {
                mTvForgetByPhone.setOnClickListener(mParamOnClickListener);
                mTvCancel.setOnClickListener(mParamOnClickListener);
            }

            
        }
    }

    /**
     * 设置小窗口的文字
     */
    public void setWindowText(String forgetEmail, String forgetPhone, String Cancel)
    {

        // Call only after construction, once initView has found these views; only the phone and
        // cancel labels are set.
        mTvForgetByPhone.setText(forgetPhone);
        mTvCancel.setText(Cancel);
    }
}
