/*
 * Declares the same five callbacks as MineView with identical signatures. It stays a separate
 * type, though, so neither can stand in for the other.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BaseView;
import com.prirolix.ischool.model.bean.User;

public interface TeacherMineView extends BaseView {
    void renderUserInfo(User user);

    void logoutSuccess();

    void logoutedSuccess();

    void renderLoginStatus();

    void renderUnLoginStatus();
}
