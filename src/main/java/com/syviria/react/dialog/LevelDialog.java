/*
 * A dismissible dialog that shows the result of a rank attempt. The constructor inflates the
 * layout and binds its views. Callers then fill it through setExamTests, which drives five star
 * indicators, and setImage, which sets the rank image and tip text. Both buttons only close the
 * dialog.
 */
package com.syviria.react.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.network.utils.LoadImageHelper;
import com.syviria.oldapp.dreambook.R;

import java.util.List;

public class LevelDialog extends Dialog {

    protected ImageButton btnClose;
    /**
     * Five star indicators whose drawable level encodes a state. initView starts each one at level
     * 1, and setExamTests overwrites them by list position.
     */
    protected ImageView ivStar1, ivStar2, ivStar3, ivStar4, ivStar5;
    protected LinearLayout llJin;
    protected TextView tvTip;
    protected Button btnSure;
    protected ImageView ivLevelName;
    protected View rootView;

    public LevelDialog(@NonNull Context context) {
        super(context, R.style.MMTheme_DataSheet);
        // The layout is inflated with no parent. initView finds its children on this root, so it
        // can run before setContentView attaches the root.
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_level, null);
        initView(rootView);
        getWindow().setGravity(Gravity.FILL_HORIZONTAL);
        setCancelable(true);
        // The dialog closes on the back key and on a touch outside it, as well as from either
        // button.
        setCanceledOnTouchOutside(true);
        setContentView(rootView);
    }

    private void initView(View rootView) {

        btnClose = rootView.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click that MoreClickPreventUtil flags as a repeat is ignored, so rapid taps
                // cannot run dismiss twice.
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }

                dismiss();
            }
        });

        ivStar1 = rootView.findViewById(R.id.ivStar1);
        // Level 1 is the starting state, and setExamTests maps a data value of 0 to this same
        // level.
        ivStar1.setImageLevel(1);

        ivStar2 = rootView.findViewById(R.id.ivStar2);
        ivStar2.setImageLevel(1);

        ivStar3 = rootView.findViewById(R.id.ivStar3);
        ivStar3.setImageLevel(1);

        ivStar4 = rootView.findViewById(R.id.ivStar4);
        ivStar4.setImageLevel(1);

        ivStar5 = rootView.findViewById(R.id.ivStar5);
        ivStar5.setImageLevel(1);
        llJin = rootView.findViewById(R.id.ll_jin);
        tvTip = rootView.findViewById(R.id.tv_tip);

        ivLevelName = rootView.findViewById(R.id.iv_level_name);

        btnSure = rootView.findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }

                dismiss();
            }
        });
    }


    /**
     * Sets star i to level dataList[i] + 1 for the first five entries only. Later entries are
     * ignored, and stars beyond the list's length keep their current level. For example, [2, 0, 1]
     * gives stars 1 to 3 levels 3, 1 and 2, and leaves stars 4 and 5 unchanged.
     */
    public void setExamTests(List<Integer> dataList) {
        for (int i = 0; i < dataList.size(); i++) {

            if (i == 0) {
                ivStar1.setImageLevel(dataList.get(i) + 1);
            } else if (i == 1) {
                ivStar2.setImageLevel(dataList.get(i) + 1);
            } else if (i == 2) {
                ivStar3.setImageLevel(dataList.get(i) + 1);
            } else if (i == 3) {
                ivStar4.setImageLevel(dataList.get(i) + 1);
            } else if (i == 4) {
                ivStar5.setImageLevel(dataList.get(i) + 1);
            }
        }
    }

    /**
     * When promoted, the image resource is cleared before levelImg is loaded by URL, so no earlier
     * drawable, such as the failure icon, stays set. Otherwise the fixed failure icon is shown.
     * The tip text changes in both branches.
     */
    public void setImage(String levelImg, boolean promoted) {
        if (promoted) {
            ivLevelName.setImageResource(0);
            LoadImageHelper.loadURLImage(ivLevelName, levelImg, 0);
            tvTip.setText("恭喜晋级新段位:");
        } else {
            ivLevelName.setImageResource(R.drawable.icon_lose);
            tvTip.setText("段位晋级失败");
        }
    }


}
