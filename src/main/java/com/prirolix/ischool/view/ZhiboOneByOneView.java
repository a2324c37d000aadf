/*
 * Defines the paginated view contract for a one-to-one teacher screen. Its driver reads the
 * teacher id from it, pushes teacher lists with a refresh flag, single Teacher, TeacherZan and
 * TeacherTime values, sets a category and calls YuyueSuccess.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BasePaginationView;
import com.prirolix.ischool.model.bean.Teacher;
import com.prirolix.ischool.model.bean.TeacherTime;
import com.prirolix.ischool.model.bean.TeacherZan;

import java.util.List;

public interface ZhiboOneByOneView extends BasePaginationView {
    long getTeacherId();

    void renderTeachers(boolean refresh, List<Teacher> teachers);

    void toDetail(Teacher teacher);

    void setCategory(long category);

    void renderOneByOne(Teacher teacher);

    void renderZan(TeacherZan zan);

    void renderOneByOneTimes(TeacherTime times);

    void YuyueSuccess();
}
