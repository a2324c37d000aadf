/*
 * Detail screen contract: the presenter reads the id, then renders that Course.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BaseView;
import com.prirolix.ischool.model.bean.Course;

public interface CourseDetailView extends BaseView {
    long getId();
    void renderCourse(Course course);
}
