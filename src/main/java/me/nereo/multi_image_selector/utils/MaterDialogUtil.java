/*
 * Each call to getBasicMaterialDialog makes a new MaterialDialog.Builder that can be dismissed
 * with back or an outside tap. Callers add content through getBuilder and show the dialog
 * themselves.
 */
package me.nereo.multi_image_selector.utils;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * A plain material dialog builder for the selector's confirmations (share, delete).
 */
public class MaterDialogUtil {

    private final MaterialDialog.Builder mBuilder;

    private MaterDialogUtil(Context context) {
        mBuilder = new MaterialDialog.Builder(context).cancelable(true).canceledOnTouchOutside(true);
    }

    public static MaterDialogUtil getBasicMaterialDialog(Context context) {
        return new MaterDialogUtil(context);
    }

    public MaterialDialog.Builder getBuilder() {
        return mBuilder;
    }
}
