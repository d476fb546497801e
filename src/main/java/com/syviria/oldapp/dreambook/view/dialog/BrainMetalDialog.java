/*
 * Shows one medal: its name, condition text and an icon chosen by whether the user holds it. For a
 * medal not yet held, a go button opens the matching question list. When no list is linked, the go
 * button asks a medal-screen host to finish instead. Back and outside taps are disabled, so the
 * dialog closes itself only through the close button or after opening a list.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BrainWarMedalActivity;
import com.syviria.oldapp.dreambook.model.BrainMetal;
import com.syviria.react.QaListActivity;
import com.squareup.picasso.Picasso;

public class BrainMetalDialog extends Dialog implements View.OnClickListener {
    /**
     * Stays null with the theme-only constructor, as does brainMetal, so the views keep their
     * layout defaults there.
     */
    private Context mContext = null;
    private BrainMetal brainMetal;

    public BrainMetalDialog(Context context, int theme) {
        super(context, theme);
    }

    public BrainMetalDialog(Context context,BrainMetal brainMetal) {
        super(context,R.style.Dialog_Nor);
        this.mContext = context;
        this.brainMetal = brainMetal;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brain_metal_dialog);
        initView();
    }

    private void initView() {
        Button btnClose = findViewById(R.id.btn_close);
        ImageView ivIcon = findViewById(R.id.metal_dialog_icon);
        TextView tvName = findViewById(R.id.metal_dialog_name);
        TextView tvDesc = findViewById(R.id.metal_dialog_desc);
        RelativeLayout layoutGo = findViewById(R.id.metal_dialog_go);
        TextView tvHave = findViewById(R.id.metal_dialog_have_text);
        if(brainMetal != null){
            // isHold 0 means not held: the go button shows and the inactive icon loads; any other
            // value shows the held text and the active icon, and an empty icon URL skips loading.
            if(brainMetal.isHold == 0){
                layoutGo.setVisibility(View.VISIBLE);
                tvHave.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(brainMetal.iconInactive)){
                    // Picasso shows the fail icon while loading and keeps it if the load fails.
                    Picasso.with(mContext).load(brainMetal.iconInactive).placeholder(R.drawable.metal_fail_icon).error(R.drawable.metal_fail_icon).into(ivIcon);
                }
            }else{
                layoutGo.setVisibility(View.GONE);
                tvHave.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(brainMetal.iconActive)){
                    Picasso.with(mContext).load(brainMetal.iconActive).placeholder(R.drawable.metal_fail_icon).error(R.drawable.metal_fail_icon).into(ivIcon);
                }
            }

            tvName.setText(brainMetal.name);
            tvDesc.setText(brainMetal.qaMedalConditionDesc);
        }

        btnClose.setOnClickListener(this);
        layoutGo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(MoreClickPreventUtil.isDoubleClick()){
            return;
        }
        if (v == null) {
            return;
        }

        int vId = v.getId();
        if(vId == R.id.btn_close){
            dismissDialog();
        }else if(vId == R.id.metal_dialog_go){
            if(brainMetal != null){
                // An ID of 0 means no linked list: only a BrainWarMedalActivity host is told to
                // finish, and the dialog is not dismissed here. A non-zero ID such as 7 goes to
                // the question list as .qa_cat_id, and the dialog closes.
                int id = brainMetal.skipToQaClassifyId;
                if(id == 0){
                    if(mContext instanceof BrainWarMedalActivity){
                        ((BrainWarMedalActivity) mContext).finishMy();
                    }
                }else{
                    Intent it = new Intent(mContext, QaListActivity.class);
                    it.putExtra(".qa_cat_id", id);
                    mContext.startActivity(it);
                    dismiss();
                }
            }
        }
    }

    private void dismissDialog() {
        if (this.isShowing()) {
            dismiss();
        }
    }

}
