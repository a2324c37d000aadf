/*
 * Receives TeacherClasses items with a boolean flag, and separate signals for submit success and
 * upload success.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BaseView;
import com.prirolix.ischool.model.bean.TeacherClasses;

import java.util.List;

public interface SendHomeWorkView extends BaseView {
    void renderTeacherclasses(boolean b, List<TeacherClasses> items);
    void submitSuccess();
    void uploadSuccess();
}
