/*
 * Screen contract exposing a school id and confirming a successful upload.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BaseView;

public interface ForAskView extends BaseView {
    long getSchoolId();

    void uploadSuccess();
}
