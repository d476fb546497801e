/*
 * Null-safe emptiness checks that delegate to TextUtils, so null counts as empty.
 */
package com.syviria.oldapp.dreambook.util;

import android.text.TextUtils;

public class StringKit {

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }
}
