/*
 * Supplies an account string and a ThirdPartUser to callers, and receives the set and bind
 * completion signals.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BaseView;
import com.prirolix.ischool.util.ThirdPartyLogin;

public interface SetPwdView extends BaseView {
    void setComplete();
    void bindComplete();
    String getAccount();
    ThirdPartyLogin.ThirdPartUser getThirdPartUser();
}
