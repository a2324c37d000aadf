/*
 * Video detail contract: the presenter reads the id and the current ClassVideo, renders it,
 * reports collect errors, and drives the pay dialog and payment result.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BaseView;
import com.prirolix.ischool.model.bean.ClassVideo;

public interface ClassVideoDetailView extends BaseView {
    long getId();

    void renderVideo(ClassVideo classVideo);

    void collectErr();

    void paySuccess(long id, double amount, String chargeId, String payMethod);

    void showPayDialog(ClassVideo classVideo);

    ClassVideo getVideo();
}
