/*
 * Supplies a school id through getSchoolId and receives an uploadSuccess signal.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BaseView;

public interface UploadPersonalInfoView extends BaseView {
    void uploadSuccess();

    long getSchoolId();
}
