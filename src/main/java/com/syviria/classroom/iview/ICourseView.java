/*
 * Callbacks for a screen that shows course module details page by page, with loading indicators
 * and failures that carry an error code and message.
 */
package com.syviria.classroom.iview;

import com.syviria.classroom.entity.CourseModuleDetail;
import com.syviria.common.base.BaseIView;

import java.util.List;

public interface ICourseView extends BaseIView{
    void showLoading();

    void dismissLoading();

    void loadCourses(List<CourseModuleDetail> courses, boolean nextPage);

    void fail(int errorCode, String msg);
}
