/*
 * Shows a tip string in a transparent dialog with a custom layout that closes itself three seconds
 * after it is created.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syviria.oldapp.dreambook.R;

import java.util.Timer;
import java.util.TimerTask;

public class ToastDialog extends Dialog {

    private Timer timer;
    private String tip;
    
    private Context context;
    
    private TextView tipTxt;
    
    public ToastDialog(Context context, String tip) {
        super(context, R.style.Model_Dialog_Transparent);
        this.context = context;
        this.tip = tip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        init();
        
        // A timer task dismisses the dialog after 3000 ms and then cancels its own timer, so the
        // timer thread ends.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                dismiss();
                timer.cancel();
            }
        }, 3000);
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancelling here stops the pending task if the dialog leaves the window before the three
        // seconds are up.
        super.onDetachedFromWindow();
        timer.cancel();
    }
    
    /**
     * Inflates the toast layout as the whole content and writes the tip into dt_toast.
     */
    public void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View mainView = inflater.inflate(R.layout.dialog_custom_toast, null);
        setContentView(mainView);

        tipTxt = (TextView) mainView.findViewById(R.id.dt_toast);
        tipTxt.setText(tip);
        
    }
}
