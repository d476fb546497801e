/*
 * Shows a centered payment-success dialog that closes when its layout is tapped, or by itself
 * about two seconds after it is shown. show() starts a background timer thread that posts dismiss
 * messages to a Handler. The Handler acts only on messages from the current timer while the flag
 * is set, so timers left over from earlier showings do nothing. Every way of closing goes through
 * dismiss(), which calls doClose first, so setClickListener must be called before the dialog can
 * close.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;

public class UnitPaySuccessDialog extends Dialog {

    private Context context;

    private RelativeLayout paySuccessRlt;

    private ClickListenerInterface clickListenerInterface;

    private int FLAG_DISMISS = 1;
    /**
     * Shared by the timer thread and the UI thread. It is volatile so the timer loop sees the
     * false that dismiss() writes. It is true only between show() and dismiss().
     */
    private volatile boolean flag = true;
    // 每隔两秒发送一次关闭消息, 直到对话框被关闭
    private volatile Thread mThread = new Thread() {
        @Override
        public void run() {
            super.run();
            // The identity check ends this loop once show() has replaced mThread with a newer
            // thread, so only the latest timer keeps posting. The sleep comes before each send, so
            // the first close attempt lands about 2000 ms after show().
            while (flag && mThread == Thread.currentThread()) {
                try {
                    Thread.sleep(2000);
                    Message message = mHandler.obtainMessage();
                    message.what = FLAG_DISMISS;
                    // Tags the message with the thread that sent it, so handleMessage can tell a
                    // current timer from a replaced one.
                    message.obj = Thread.currentThread();
                    mHandler.sendMessage(message);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * creates the dialog, and dismiss() runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Two kinds of message fail this check and are ignored: one queued just before
            // dismiss(), which finds the flag cleared, and one from an older timer after the
            // dialog was shown again, whose obj no longer equals mThread.
            if (msg.what == FLAG_DISMISS && flag && msg.obj == mThread) {

                dismiss();

            }
        }
    };

    public UnitPaySuccessDialog(Context context) {
        super(context, R.style.vipCustomDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.unit_pay_success_dialog_layout, null);

        paySuccessRlt = (RelativeLayout) view.findViewById(R.id.up_pay_succeed_rlt);

        setContentView(view);

        paySuccessRlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that MoreClickPreventUtil reports as a double click is dropped, so
                // dismiss() is not run twice from one gesture.
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                dismiss();
            }
        });

        /**
         * 获取窗口对象及参数对象以修改对话框的布局设置
         */
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void show() {
        super.show();

        // A Java Thread can be started only once, so a used timer thread is wrapped in a fresh
        // one before the timer starts again.
        flag = true;
        // On the first show the thread is still NEW and is started as is.
        if (mThread.getState() != Thread.State.NEW) {
            mThread = new Thread(mThread);
        }
        mThread.start();

    }

    @Override
    public void dismiss() {
        // The listener is told before the window closes and before the flag is cleared.
        clickListenerInterface.doClose();
        super.dismiss();
        // Clearing the flag stops the timer loop at its next check, which can come up to two
        // seconds later. Any message it sends in between fails the flag test in handleMessage.
        flag = false;
    }

    public void setClickListener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }


    public interface ClickListenerInterface {

        public void doClose();
    }

}
