package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syviria.oldapp.dreambook.R;

/**
 * Shows a text popup centred over an anchor view. show first displays it invisibly so it gets a
 * size, then moves it over the anchor once laid out. The popup is focusable and outside-touchable,
 * so a touch outside it closes it.
 */
public class CommentContentView extends PopupWindow {
    private TextView mContentView;
    private Context mContext;
    private View mView;
    public CommentContentView(Context context){
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.comment_content, null);
        mContentView = (TextView)view.findViewById(R.id.comment_content_view);
        setContentView(view);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.translucent_background_model));
    }

    public void setContent(String content){
        mContentView.setText(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void show(View v) {
        mView = v;
        mContentView.setVisibility(View.INVISIBLE);
        // Showing at the origin with the text hidden lets the content be measured.
        showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
        // Posted so it runs after that layout pass, when getWidth and getHeight hold real sizes.
        getContentView().post(new Runnable() {
            @Override
            public void run() {
                dismiss();
                int[] location = new int[2];
                mView.getLocationOnScreen(location);
                // An anchor at x 200 and 40 wide, with a popup 100 wide, gives 200 - 30 = 170.
                int x = location[0] - (getContentView().getWidth() - mView.getWidth()) / 2;
                int y = location[1] - (getContentView().getHeight() - mView.getHeight()) / 2;
                showAtLocation(mView, Gravity.NO_GRAVITY, x, y);
                mContentView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Under 3 characters gives a square of login_register_50, over 10 a fixed login_register_190
     * width with wrapped height, otherwise both wrap.
     */
    private void changSize(){
        int fx = (int)mContext.getResources().getDimension(R.dimen.login_register_50);
        int fy = (int)mContext.getResources().getDimension(R.dimen.login_register_190);
        if(mContentView.length() < 3){
            setWidth(fx);
            setHeight(fx);
        }else if(mContentView.length() > 10){
            setWidth(fy);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }else{
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
