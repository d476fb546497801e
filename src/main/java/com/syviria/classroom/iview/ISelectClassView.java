/*
 * Callbacks that ClassSelectPresenter drives: course parameters (null on failure), the ids of an
 * added course, and course pages with or without a has-next-page flag.
 */
package com.syviria.classroom.iview;

import com.syviria.classroom.entity.Course;
import com.syviria.classroom.entity.Courseparams;

import java.util.List;

public interface ISelectClassView {
    void showParams(Courseparams courseparams);

    void addCourseSuccess(String ids);

    void loadCourses(List<Course> courses, boolean nextPage);

    void loadCourses(List<Course> courses);
}
