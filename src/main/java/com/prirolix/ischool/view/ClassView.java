/*
 * Paginated video-list contract: pages with a refresh flag, a pay dialog for one video, the
 * payment result with id, amount, charge id and method, and opening a detail.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BasePaginationView;
import com.prirolix.ischool.model.bean.ClassVideo;

import java.util.List;

public interface ClassView extends BasePaginationView {
    void renderVideos(boolean refresh, List<ClassVideo> classVideos);

    void showPayDialog(ClassVideo classVideo);

    void paySuccess(long id, double amount, String chargeId, String payMethod);

    void toDetail(long id);
}
