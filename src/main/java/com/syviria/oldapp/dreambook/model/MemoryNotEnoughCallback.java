/*
 * Button handler for a storage-space warning dialog: when the shared AtomicBoolean is true at
 * click time, it writes notTip=false into the private "ecnu" preferences. The flag is held by
 * reference, so whatever the caller sets before the click decides the outcome.
 */
package com.syviria.oldapp.dreambook.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 处理空间不足提示的确定按钮.
 */
public class MemoryNotEnoughCallback implements MaterialDialog.SingleButtonCallback{
    private AtomicBoolean checked;
    private Context context;
    public MemoryNotEnoughCallback(Context context,AtomicBoolean checked){
        this.checked = checked;
        this.context = context;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        if(checked.get()){
            saveSharedPreferences(context);
        }
    }

    /**
     * Adds nothing to its parent and behaves the same way.
     */
    public static class SubMemoryNotEnoughCallback extends MemoryNotEnoughCallback{
        public SubMemoryNotEnoughCallback(Context context, AtomicBoolean checked) {
            super(context, checked);
        }
    }

    private void saveSharedPreferences(Context context){
        SharedPreferences shared = context.getSharedPreferences("ecnu",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        if(editor == null){
            return;
        }
        editor.putBoolean("notTip",false);
        // commit writes synchronously and returns a success flag, which is ignored here.
        editor.commit();
    }
}
