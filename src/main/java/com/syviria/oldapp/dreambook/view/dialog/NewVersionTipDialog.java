/*
 * Shows guide tips as a full-screen overlay whose parts are placed from an anchor point (x, y). A
 * single static instance is kept; newInstance reuses it while it is showing for the same context,
 * else builds a new one. type picks the tip sequence when the view is built: the default shows tip
 * 2 then tip 1, type 3 shows tip 3 then tip 4, and type 4 shows tip 4 alone. The button's tag
 * holds the current step, and each final step saves a flag in GuidSharePreference before
 * dismissing. show() and setXY size the spacer views from y and set tip 2's left margin from x.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.util.DensityUtil;
import com.syviria.oldapp.dreambook.util.share.GuidSharePreference;

public class NewVersionTipDialog extends Dialog {

    protected ImageView ivLocation;
    protected LinearLayout linearLayout_tip1, linearLayout_tip2, linearLayout_tip3,linearLayout_tip4;
    protected View tip2Height,tip3Height,tip4Height;
    protected RelativeLayout tip2Y,tip3Y,tip4Y;
    protected ImageButton iBtnIKnow;

    ImageView ivTip3,ivTip4;

    private View rootView;
    /**
     * Horizontal anchor in pixels, used as tip 2's left margin.
     */
    private int x;
    /**
     * Vertical anchor in pixels; each tip spacer is sized as y minus a fixed dp offset.
     */
    private int y;
    private int type;// 3 shows the scan tip, 4 the VIP tip, anything else the homepage tips

    /**
     * One instance is shared process-wide. It is reused while it is showing for the same context;
     * otherwise newInstance builds a new one. Reuse only updates the position and type.
     */
    private static NewVersionTipDialog dialog;

    /**
     * This constructor leaves type at 0, so the homepage tips are shown.
     */
    public NewVersionTipDialog(@NonNull Context context, int x, int y) {
        super(context, R.style.MMTheme_DataSheet_trans);
        LayoutInflater inflater = LayoutInflater.from(context);
        this.rootView = inflater.inflate(R.layout.dialog_new_version_tip, null);
        initView(rootView);
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.FILL_HORIZONTAL);
        this.x = x;
        this.y = y;
        setContentView(rootView);
    }


    public NewVersionTipDialog(@NonNull Context context, int x, int y, int type) {
        super(context, R.style.MMTheme_DataSheet_trans);
        LayoutInflater inflater = LayoutInflater.from(context);
        this.rootView = inflater.inflate(R.layout.dialog_new_version_tip, null);
        // type is set before initView, since initView reads it to choose the visible tips.
        this.type = type;
        initView(rootView);
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.FILL_HORIZONTAL);
        this.x = x;
        this.y = y;
        setContentView(rootView);
    }

    /**
     * The dialog was built with a theme, so getContext returns a wrapper; its base context is what
     * gets compared with the caller's context.
     */
    private static boolean canReuse(Context context) {
        return dialog != null && dialog.isShowing()
                && dialog.getContext() instanceof ContextWrapper
                && ((ContextWrapper) dialog.getContext()).getBaseContext() == context;
    }

    public static NewVersionTipDialog newInstance(Context context, int x, int y) {
        if(!canReuse(context)){
            dialog = new NewVersionTipDialog(context, x, y);
        }
        dialog.setXY(x, y);
        return dialog;
    }

    public static NewVersionTipDialog newInstance(Context context, int x, int y, int type) {
        if(!canReuse(context)){
            dialog = new NewVersionTipDialog(context, x, y, type);
        }
        dialog.setXY(x, y);
        // On reuse initView has already run, so the new type changes the field but not which tips
        // are visible.
        dialog.setType(type);
        return dialog;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setXY(int x, int y) {
        this.x = x;
        this.y = y;
        // Views are resized only while showing; otherwise the stored x and y are applied by
        // show().
        if (isShowing()) {
            // Tip 4's spacer ends 185 dp above y and tips 2 and 3 end 115 dp above it; at density
            // 3 with y = 900, h4 = 900 - 555 = 345 and h2 = h3 = 900 - 345 = 555.
            int h4 = y - DensityUtil.dip2px(getContext(), 185.0F);
            LinearLayout.LayoutParams showp4 = (LinearLayout.LayoutParams) tip4Height.getLayoutParams();
            showp4.height = h4;
            tip4Height.setLayoutParams(showp4);

            int h3 = y - DensityUtil.dip2px(getContext(), 115.0F);
            LinearLayout.LayoutParams showp3 = (LinearLayout.LayoutParams) tip3Height.getLayoutParams();
            showp3.height = h3;
            tip3Height.setLayoutParams(showp3);

            int h2 = y - DensityUtil.dip2px(getContext(), 115.0F);
            LinearLayout.LayoutParams showp2 = (LinearLayout.LayoutParams) tip2Height.getLayoutParams();
            showp2.height = h2;
            tip2Height.setLayoutParams(showp2);

            LinearLayout.LayoutParams showxp2 = (LinearLayout.LayoutParams) tip2Y.getLayoutParams();
            showxp2.leftMargin = x;
        }
    }

    private void initView(View view) {
        linearLayout_tip1 = (LinearLayout) view.findViewById(R.id.tip_1);
        linearLayout_tip2 = (LinearLayout) view.findViewById(R.id.tip_2);
        linearLayout_tip3 = (LinearLayout) view.findViewById(R.id.tip_3);
        linearLayout_tip4 = (LinearLayout) view.findViewById(R.id.tip_4);
        // Tip 2 is the first homepage tip; tags 0 and 1 walk tip 2 then tip 1.
        linearLayout_tip1.setVisibility(View.GONE);
        linearLayout_tip2.setVisibility(View.VISIBLE);
        linearLayout_tip3.setVisibility(View.GONE);

        ivTip3 = (ImageView) view.findViewById(R.id.ivTip3);
        ivTip4 = (ImageView) view.findViewById(R.id.ivTip4);

        tip2Height = view.findViewById(R.id.tip2_height);
        tip3Height = view.findViewById(R.id.tip3_height);
        tip4Height = view.findViewById(R.id.tip4_height);
        tip2Y = (RelativeLayout) view.findViewById(R.id.tip2_x);
        tip3Y = (RelativeLayout) view.findViewById(R.id.tip3_x);

        ivLocation = (ImageView) view.findViewById(R.id.iv_classify_guide_location);
        iBtnIKnow = (ImageButton) view.findViewById(R.id.ibtn_iKnow);
        iBtnIKnow.setTag(0);
        // Types 3 and 4 override these defaults: tag 2 starts the scan-then-VIP pair, tag 3 the
        // VIP tip alone.
        if (type == 3) {
            iBtnIKnow.setTag(2);
            linearLayout_tip1.setVisibility(View.GONE);
            linearLayout_tip2.setVisibility(View.GONE);
            linearLayout_tip3.setVisibility(View.VISIBLE);
            iBtnIKnow.setVisibility(View.VISIBLE);
        } else if (type == 4) {
            iBtnIKnow.setTag(3);
            linearLayout_tip1.setVisibility(View.GONE);
            linearLayout_tip2.setVisibility(View.GONE);
            linearLayout_tip3.setVisibility(View.GONE);
            linearLayout_tip4.setVisibility(View.VISIBLE);
            iBtnIKnow.setVisibility(View.VISIBLE);
        }
        iBtnIKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) return;
                // Step by tag: 0 swaps tip 2 for tip 1; 1 saves the homepage flag and dismisses; 2
                // saves the scan flag and moves to tip 4; 3 saves the VIP flag and dismisses. Any
                // other tag does nothing.
                int index = (int) v.getTag();
                if (index == 0) {
                    linearLayout_tip2.setVisibility(View.GONE);
                    linearLayout_tip1.setVisibility(View.VISIBLE);
                    iBtnIKnow.setTag(1);
                } else if(index == 1){
                    GuidSharePreference.saveHomepageGuidStatus(true);
                    linearLayout_tip1.setVisibility(View.GONE);
                    dismiss();
                }else if(index == 2){
                    GuidSharePreference.saveScanStatus(true);
                    linearLayout_tip3.setVisibility(View.GONE);
                    linearLayout_tip4.setVisibility(View.VISIBLE);
                    iBtnIKnow.setTag(3);
                }else if(index == 3){
                    GuidSharePreference.saveVipStatus(true);
                    linearLayout_tip4.setVisibility(View.GONE);
                    dismiss();
                }
            }
        });
    }

    /**
     * The back key is ignored, so from its own UI the dialog closes only through the button's last
     * step.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void show() {
        // Sizing happens after super.show, so each time it is shown the instance is laid out with
        // the current x and y.
        super.show();
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);

        int h2 = y - DensityUtil.dip2px(getContext(), 115.0F);
        LinearLayout.LayoutParams showp2 = (LinearLayout.LayoutParams) tip2Height.getLayoutParams();
        showp2.height = h2;
        tip2Height.setLayoutParams(showp2);

        LinearLayout.LayoutParams showxp2 = (LinearLayout.LayoutParams) tip2Y.getLayoutParams();
        showxp2.leftMargin = x;
        Log.d("TAG_LOCATION", "location:" + h2 + ":" + x);


        int h3 = y - DensityUtil.dip2px(getContext(), 115.0F);
        LinearLayout.LayoutParams showp3 = (LinearLayout.LayoutParams) tip3Height.getLayoutParams();
        showp3.height = h3;
        tip3Height.setLayoutParams(showp3);

        RelativeLayout.LayoutParams showa3 = (RelativeLayout.LayoutParams)ivTip3.getLayoutParams();
        // The tip 3 and tip 4 images share a left margin of 76% of the screen width left after 216
        // dp; at width 1080 and density 3, (1080 - 648) * 0.76 = 328.32, truncated to 328.
        showa3.leftMargin = (int) ((DensityUtil.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 216.0F)) * 0.76);

        int h4 = y - DensityUtil.dip2px(getContext(), 185.0F);
        LinearLayout.LayoutParams showp4 = (LinearLayout.LayoutParams) tip4Height.getLayoutParams();
        showp4.height = h4;
        Log.e("TAG_LOCATION", "location:" + h4+ "-------" +y);

        tip4Height.setLayoutParams(showp4);

        RelativeLayout.LayoutParams showa4 = (RelativeLayout.LayoutParams)ivTip4.getLayoutParams();
        showa4.leftMargin = (int) ((DensityUtil.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 216.0F)) * 0.76);

    }
}
