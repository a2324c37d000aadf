/*
 * Paginated home-screen contract with ads and notices, the current location or a city-not-open or
 * locale error, paged class videos with a refresh flag, a pay dialog, the payment result (id,
 * amount, charge id, method) and opening a detail by id.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BasePaginationView;
import com.prirolix.ischool.model.bean.Ad;
import com.prirolix.ischool.model.bean.ClassVideo;
import com.prirolix.ischool.model.bean.Notice;
import com.prirolix.ischool.util.LocationHelper;

import java.util.List;

public interface EducateHomeView extends BasePaginationView {
    void renderAds(List<Ad> ads);

    void renderNotice(List<Notice> notices);

    void renderCurrentLocation(LocationHelper.Location location);

    void renderCityNotOpen();

    void renderLocaleError();

    void renderVideos(boolean refresh, List<ClassVideo> classVideos);

    void showPayDialog(ClassVideo classVideo);

    void paySuccess(long id, double amount, String chargeId, String payMethod);

    void toDetail(long id);
}
