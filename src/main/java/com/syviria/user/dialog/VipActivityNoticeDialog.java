/*
 * Shows a centered popup with a VIP activity notice: a title, a time section and a scrollable
 * detail section, each filled from the VipActivityNotice given at construction. The views are
 * built in onCreate through init, and the close icon is the only control; it dismisses the dialog
 * itself.
 */
package com.syviria.user.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.user.R;
import com.syviria.user.model.entity.VipActivityNotice;

public class VipActivityNoticeDialog extends Dialog {

    private TextView activityDetail,activityDetailTitle,activityTime,activityTimeTitle,title;

    private ImageView close;

    private Context context;

    private VipActivityNotice vipActivityNotice;

    /**
     * The notice must be non-null when the dialog is shown, because init reads all five texts from
     * it.
     */
    public VipActivityNoticeDialog(Context context, VipActivityNotice vipActivityNotice) {
        super(context, R.style.vipCustomDialog);
        this.context = context;
        this.vipActivityNotice = vipActivityNotice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.vip_activity_notice_dialog, null);
        setContentView(view);
        close = (ImageView) view.findViewById(R.id.ui_close);
        title = (TextView) view.findViewById(R.id.title);
        title.setText(vipActivityNotice.getName());
        activityTimeTitle = (TextView) view.findViewById(R.id.vip_activity_date_title);
        activityTimeTitle.setText(vipActivityNotice.getContentTitleOne());
        activityTime = (TextView) view.findViewById(R.id.vip_activity_date);
        activityTime.setText(vipActivityNotice.getContentOne());
        activityDetail = (TextView) view.findViewById(R.id.vip_activity_detail);
        // Scrolling movement lets a detail text taller than its view be scrolled within that view.
        activityDetail.setMovementMethod(ScrollingMovementMethod.getInstance());
        activityDetail.setText(vipActivityNotice.getContentTwo());
        activityDetailTitle = (TextView) view.findViewById(R.id.vip_activity_detail_title);
        activityDetailTitle.setText(vipActivityNotice.getContentTitleTwo());
        close.setOnClickListener(new ClickListener());

        // The window is centered and sized to its content rather than to the screen.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        context.getResources().getDisplayMetrics();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * A single handler checks the view id, so only the close icon reacts.
     */
    private class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Repeat taps reported by MoreClickPreventUtil are dropped before the close check.
            if (MoreClickPreventUtil.isDoubleClick()){
                return;
            }
            if (v.getId() == R.id.ui_close) {
                // The qualified this refers to the dialog, since a bare this here would be the
                // listener.
                VipActivityNoticeDialog.this.dismiss();
            }
        }
    }
}
