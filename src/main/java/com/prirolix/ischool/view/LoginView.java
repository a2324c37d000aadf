/*
 * Callbacks for login and registration completion, a ThirdPartUser handed to toBindPhone, and the
 * string-carrying chagePwd and nologin.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BaseView;
import com.prirolix.ischool.util.ThirdPartyLogin;

public interface LoginView extends BaseView {
    void loginComplete();
    void registerComplete();
    void toBindPhone(ThirdPartyLogin.ThirdPartUser user);
    void chagePwd(String str);
    void nologin(String nou);
}
