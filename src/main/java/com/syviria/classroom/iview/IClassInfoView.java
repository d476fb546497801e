/*
 * Callback contract a course-detail screen implements to receive one course's info and its banner
 * list from a presenter.
 */
package com.syviria.classroom.iview;

import com.syviria.classroom.entity.CourseBanner;
import com.syviria.classroom.entity.CourseInfo;
import com.syviria.common.base.BaseIView;

import java.util.List;

public interface IClassInfoView extends BaseIView {
    void onCourse(CourseInfo course);
    void showBanner(List<CourseBanner> list);
}
