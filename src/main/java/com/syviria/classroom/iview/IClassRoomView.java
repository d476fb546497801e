/*
 * Callbacks a classroom home screen implements for filter conditions, the grade list, a
 * course-added notice, loading show and hide, a general failure and video-list reset success, all
 * driven by ClassRoomPresenter.
 */
package com.syviria.classroom.iview;

import com.syviria.classroom.api.model.ConditionListModel;
import com.syviria.classroom.entity.Courseparams;
import com.syviria.common.base.BaseIView;

import java.util.List;

public interface IClassRoomView extends BaseIView{
    void getCondition(ConditionListModel model);

    void changeGrade(List<Courseparams.Grade> gradeList);

    void afterChooseCourse();

    void showLoading();

    void dismissLoading();

    void fail();

    void getVideoSuccess();
}
