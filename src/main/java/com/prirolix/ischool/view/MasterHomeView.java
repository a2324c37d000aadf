/*
 * Declares the same rendering and purchase callbacks as HomeView, over Ad, Notice and ClassVideo
 * lists, location results and payment outcomes. It leaves out renderLogin and renderLogout, so
 * implementers get no login-state calls through this type.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BasePaginationView;
import com.prirolix.ischool.model.bean.Ad;
import com.prirolix.ischool.model.bean.ClassVideo;
import com.prirolix.ischool.model.bean.Notice;
import com.prirolix.ischool.util.LocationHelper;

import java.util.List;

public interface MasterHomeView extends BasePaginationView {
    void renderAds(List<Ad> data);

    void renderNotice(List<Notice> data);

    void renderVideos(List<ClassVideo> data);

    void renderPaper(List<ClassVideo> data);

    void renderKeJian(List<ClassVideo> data);

    void renderCurrentLocation(LocationHelper.Location location);

    void renderLocaleError();

    void renderCityNotOpen();

    void showPayDialog(ClassVideo classVideo);

    void paySuccess(long classId, double total, String payType, String orderNum);

    void toDetail(long id);
}
