/*
 * Stores one grade id in its own private SharedPreferences file. readGradeId returns 0 until
 * writeGradeId has run, and writes are applied in the background.
 */
package com.syviria.classroom.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.syviria.oldapp.dreambook.MainApplication;

public class GradeSharePreference {
    private final static String ShareName= "GradeSave";
    private final static String Grade = "GradeId";

    private static SharedPreferences getShare(){
        return MainApplication.INSTANCE.getSharedPreferences(ShareName, Context.MODE_PRIVATE);
    }

    public static int readGradeId() {
        return getShare().getInt(Grade, 0);
    }

    public static void writeGradeId(int gradeId) {
        SharedPreferences.Editor editor = getShare().edit();
        editor.putInt(Grade, gradeId);
        editor.apply();
    }
}
