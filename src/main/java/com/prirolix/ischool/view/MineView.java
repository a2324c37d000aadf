/*
 * Receives a User, two distinct logout callbacks, and separate no-argument calls for the login and
 * unlogin states.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BaseView;
import com.prirolix.ischool.model.bean.User;

public interface MineView extends BaseView {
    void renderUserInfo(User user);
    void logoutSuccess();
    void logoutedSuccess();
    void renderLoginStatus();
    void renderUnLoginStatus();
}
