/*
 * Shows a dialog fragment by adding it in a transaction that tolerates state loss, and prints and
 * swallows any exception.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class MxrDialogFragment extends DialogFragment {
    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(this, tag);
            // Unlike commit, this does not throw after the activity has saved its state, but the
            // add can then be lost on restore.
            transaction.commitAllowingStateLoss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
