/*
 * Receives a User, and an avatar string through alterAvatarSuccess.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BaseView;
import com.prirolix.ischool.model.bean.User;

public interface TeacherEditView extends BaseView {
    void renderUser(User item);
    void alterAvatarSuccess(String avatar);
}
