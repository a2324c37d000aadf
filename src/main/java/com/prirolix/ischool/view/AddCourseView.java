/*
 * Course-editing screen contract: the presenter reads the index and the course, fills subject and
 * teacher lists, shows a loaded course and confirms the save.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BaseView;
import com.prirolix.ischool.model.bean.Course;
import com.prirolix.ischool.model.bean.Subject;
import com.prirolix.ischool.model.bean.Teacher;

import java.util.List;

public interface AddCourseView extends BaseView {
    int getIndex();
    void renderSubjects(List<Subject> subjects);
    void renderTeachers(List<Teacher> teachers);
    Course getCourse();
    void saveSuccess();
    void renderCourse(Course course);
}
