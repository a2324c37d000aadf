/*
 * Verification code contract: countdown ticks, countdown end, a received code, and a successful
 * code check.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BaseView;

public interface GetCodeView extends BaseView{
    void countDown(int countDown);

    void countDownComplete();

    void getCodeSuccess(String code);

    void checkCodeSuccess();
}
