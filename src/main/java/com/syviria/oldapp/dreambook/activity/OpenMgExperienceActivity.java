/*
 * Shows a non-cancelable dialog offering the magic-glass experience for the book named by the
 * "guid" extra, and finishes at once when that extra is missing or empty. Either button records
 * the experience flag through ARUtil, dismisses the dialog and finishes the activity. Only the
 * positive button first loads the book from the local database and opens it.
 */
package com.syviria.oldapp.dreambook.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;

/**
 * 弹出提示框
 */

public class OpenMgExperienceActivity extends FragmentActivity {

    private String mGuid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guid is the only input; without it there is no book to open, so the activity ends
        // before any dialog appears.
        mGuid = getIntent().getStringExtra("guid");
        if(TextUtils.isEmpty(mGuid)){
            finish();
            return;
        }
        showDialog();
    }
    private void showDialog() {
        final MaterialDialog materialDialog = MaterialDialogUtil.getDialogCtrlView(OpenMgExperienceActivity.this);
        // Not cancelable, so the dialog can only be left through one of the two buttons, each of
        // which finishes the activity.
        materialDialog.setCancelable(false);
        materialDialog.setContent(R.string.open_magicglass_experience);
        materialDialog
                .setActionButton(DialogAction.POSITIVE,
                        getResources().getText(R.string.to_experience));
        materialDialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Ignores repeated taps so the book is not opened twice.
                        if(MoreClickPreventUtil.isDoubleClick()){
                            return;
                        }
                        ARUtil.getInstance().setMGExprience(OpenMgExperienceActivity.this,true);
                        // The book is looked up by guid at click time, then handed to ARUtil to
                        // open before this activity closes.
                        Book book = MXRDBManager.getInstance(OpenMgExperienceActivity.this)
                                .getBook(mGuid);
                        ARUtil.getInstance().openBook(book ,OpenMgExperienceActivity.this);
                        materialDialog.dismiss();
                        finish();

                    }
                });
        materialDialog.setActionButton(DialogAction.NEGATIVE,
                getResources().getText(R.string.cancel_message));
        materialDialog.getActionButton(DialogAction.NEGATIVE).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(MoreClickPreventUtil.isDoubleClick()){
                            return;
                        }
                        // Declining sets the same flag to true as accepting does, so the choice is
                        // recorded either way.
                        ARUtil.getInstance().setMGExprience(OpenMgExperienceActivity.this,true);
                        materialDialog.dismiss();
                        finish();
                    }
                });
        materialDialog.show();
    }
}
