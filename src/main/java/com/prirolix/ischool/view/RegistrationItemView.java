/*
 * One no-argument callback, submitSuccess, added to the BaseView contract.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BaseView;

public interface RegistrationItemView extends BaseView {
    void submitSuccess();
}
