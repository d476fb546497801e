/*
 * Callback pair through which a sort choice, either by grade or by course, is reported as a
 * ConditionModel.
 */
package com.syviria.classroom.dialog;

import com.syviria.classroom.api.model.ConditionModel;

public interface VideoClassSortListener {
    public void onGradeSort(ConditionModel model);

    public void onCourseSort(ConditionModel model);
}
