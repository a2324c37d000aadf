/*
 * Declares the callbacks an implementer must supply for lists of Ad, Notice and ClassVideo items,
 * a LocationHelper.Location or the locale-error and city-not-open states, and login changes. It
 * also covers a purchase path from showPayDialog to paySuccess, on top of the paging contract
 * inherited from BasePaginationView.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BasePaginationView;
import com.prirolix.ischool.model.bean.Ad;
import com.prirolix.ischool.model.bean.ClassVideo;
import com.prirolix.ischool.model.bean.Notice;
import com.prirolix.ischool.util.LocationHelper;

import java.util.List;

public interface HomeView extends BasePaginationView {
    void renderAds(List<Ad> data);

    void renderNotice(List<Notice> data);

    void renderVideos(List<ClassVideo> data);

    void renderPaper(List<ClassVideo> data);

    void renderKeJian(List<ClassVideo> data);

    void renderCurrentLocation(LocationHelper.Location location);

    void renderLocaleError();

    void renderLogin(boolean isLogin);

    void renderLogout();

    void renderCityNotOpen();

    void showPayDialog(ClassVideo classVideo);

    void paySuccess(long classId, double total, String payType, String orderNum);

    void toDetail(long id);
}
