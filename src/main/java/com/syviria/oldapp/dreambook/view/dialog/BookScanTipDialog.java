/*
 * Tip dialog that plays an animated GIF and shows a message whose first four characters are
 * highlighted, unless setMsg supplied other text. The close icon dismisses the dialog directly.
 * The confirm button only reports to the OnCloseListener, which is left to close it.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;

public class BookScanTipDialog extends Dialog implements View.OnClickListener{

    private LottieAnimationView lottieView;
    private ImageView ivClose;
    private TextView tvMsg;
    private Button btnSure;
    private Context mContext;
    private OnCloseListener listener;
    private String content;
    private ImageView ivTip;

    public BookScanTipDialog(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * The one-argument constructor leaves the listener null, and then the confirm button does
     * nothing.
     */
    public BookScanTipDialog(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        mContext = context;
        this.listener = listener;
    }

    /**
     * Must be called before the dialog is first shown, because the text is read once in initView
     * during onCreate; returns this for chaining.
     */
    public BookScanTipDialog setMsg(String content){
        this.content = content;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_scan_tip_layout);
        // Outside taps are ignored, leaving the close icon, the confirm listener and back as ways
        // out.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView(){
        //设置背景色
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        lottieView = findViewById(R.id.lottieView);
        ivClose = findViewById(R.id.iv_close);
        tvMsg = findViewById(R.id.tv_msg);
        btnSure = findViewById(R.id.btn_close);
        ivTip = findViewById(R.id.iv_tip);

        Glide.with(mContext).asGif().load(R.drawable.book_pay).into(ivTip);

        // The span covers characters 0 to 4, so the string resource needs at least four characters
        // or setSpan throws.
        SpannableString spannableString = new SpannableString(mContext.getResources().getString(R.string.book_pay_tip));
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF695D"));
        spannableString.setSpan(foregroundColorSpan,0,4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMsg.setText(spannableString);
        btnSure.setOnClickListener(this);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(MoreClickPreventUtil.isDoubleClick()){
                    return;
                }
                dismiss();
            }
        });

        // A non-empty custom message replaces the highlighted text entirely, so it is shown
        // without the colour span.
        if(!TextUtils.isEmpty(content)){
            tvMsg.setText(content);
        }
    }

    @Override
    public void onClick(View v) {
        if(MoreClickPreventUtil.isDoubleClick()){
            return;
        }
        if(v.getId() == R.id.btn_close){
            if(listener != null){
                listener.onClick(this);
            }
        }
    }

    public interface OnCloseListener{
        void onClick(Dialog dialog);
    }

}
