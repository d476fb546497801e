/*
 * Grade with a numeric id and a name, where equality and hashing look only at the name.
 */
package com.syviria.oldapp.dreambook.model;

import android.text.TextUtils;

public class Grade {
    private int gradeID;
    private String gradeName;

    public Grade() {
    }

    public Grade(int gradeID, String gradeName) {
        this.gradeID = gradeID;
        this.gradeName = gradeName;
    }

    @Override
    public boolean equals(Object o) {
        // Grades with the same name but different ids are equal; TextUtils.equals also treats two
        // null names as equal.
        return o instanceof Grade && TextUtils.equals(gradeName, ((Grade) o).gradeName);
    }

    @Override
    public int hashCode() {
        // Hashes only the name, so grades that are equal share a hash; a null name hashes to 0.
        return gradeName == null ? 0 : gradeName.hashCode();
    }

    public int getGradeID() {
        return gradeID;
    }

    public void setGradeID(int gradeID) {
        this.gradeID = gradeID;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }
}
