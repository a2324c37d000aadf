/*
 * Receives a user agreement string and two no-argument calls, toMain and toGuilder.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BaseView;

public interface SplashView extends BaseView {
    void renderUserAgreement(String agreement);
    void toMain();
    void toGuilder();
}
