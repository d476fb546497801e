/*
 * Shows a centered, wrap-content dialog with two lines of text given by the caller and a confirm
 * button. A confirm tap goes to ClickListenerInterface.doConfirm, and the dialog does not dismiss
 * itself.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;

public class VipReceiveOrRechargeDialog extends Dialog {

    private Context context;

    private boolean isSuccess;

    private ImageView vrClose;
    private TextView vrConfirm;

    private TextView textOne;
    private TextView textTwo;

    private String contentOne;
    private String contentTwo;

    private ClickListenerInterface clickListenerInterface;

    /**
     * The two texts are kept until onCreate, so they are fixed when the dialog is constructed and
     * init copies them into the views.
     */
    public VipReceiveOrRechargeDialog(Context context, String textOne, String textTwo, boolean isSuccess) {
        super(context, R.style.vipCustomDialog);
        this.context = context;
        this.contentOne = textOne;
        this.contentTwo = textTwo;
        this.isSuccess = isSuccess;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Runs from onCreate. The content view is set before the text views are found and filled.
     */
    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.vip_receive_or_recharge_dialog_layout, null);

        setContentView(view);

        vrConfirm = (TextView) view.findViewById(R.id.vr_confirm);

        textOne = (TextView) view.findViewById(R.id.text_one);
        textOne.setText(contentOne);

        textTwo = (TextView) view.findViewById(R.id.text_two);
        textTwo.setText(contentTwo);

        // Only vr_confirm gets a listener, so no other view in the layout reacts to taps through
        // this class.
        ClickListener clickListener = new ClickListener();
        vrConfirm.setOnClickListener(clickListener);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        dialogWindow.setGravity(Gravity.CENTER);

        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(lp);
    }


    /**
     * Must be set before the confirm button can be tapped, because onClick calls the interface
     * without checking it.
     */
    public void setClickListener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }


    private class ClickListener implements android.view.View.OnClickListener {

        @Override
        public void onClick(View v) {
            // A tap that MoreClickPreventUtil reports as a double click is dropped, so doConfirm
            // does not fire twice from one gesture.
            if (MoreClickPreventUtil.isDoubleClick()) {
                return;
            }

            int id = v.getId();
            // Any id other than vr_confirm is ignored, so doConfirm is the only callback this
            // class fires.
            if (id == R.id.vr_confirm) {
                clickListenerInterface.doConfirm();
            }
        }

    }


    public interface ClickListenerInterface {
        void doConfirm();

        void doClose();
    }

}
