/*
 * Profile-editing contract: render a User, show a new avatar URL, show school status, confirm a
 * save.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BaseView;
import com.prirolix.ischool.model.bean.User;

public interface EditView extends BaseView {
    void renderUser(User user);

    void alterAvatarSuccess(String url);

    void renderSchoolStatus(boolean hasSchool);

    void saveSuccess();
}
