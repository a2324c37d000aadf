/*
 * Extends GetCodeView with the code countdown callbacks, adding the ThirdPartUser being bound, a
 * password setter and bind completion.
 */
package com.prirolix.ischool.view;

import com.prirolix.ischool.util.ThirdPartyLogin;

public interface BindView extends GetCodeView {
    ThirdPartyLogin.ThirdPartUser getThirdPartUser();

    void setPwd(String password, ThirdPartyLogin.ThirdPartUser user);

    void bindComplete();
}
