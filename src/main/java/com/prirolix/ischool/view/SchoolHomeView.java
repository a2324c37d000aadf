/*
 * Declares the Ad and ClassVideo rendering and purchase callbacks that HomeView also has, but with
 * no Notice list, location object or login calls. In their place, renderChosenClass takes a class
 * name and an islocal flag, alongside the locale-error and city-not-open states.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BasePaginationView;
import com.prirolix.ischool.model.bean.Ad;
import com.prirolix.ischool.model.bean.ClassVideo;

import java.util.List;

public interface SchoolHomeView extends BasePaginationView {
    void renderAds(List<Ad> data);
    void renderVideos(List<ClassVideo> data);
    void renderPaper(List<ClassVideo> data);
    void renderKeJian(List<ClassVideo> data);
    void renderChosenClass(String name, boolean islocal);
    void renderLocaleError();
    void renderCityNotOpen();
    void showPayDialog(ClassVideo classVideo);
    void paySuccess(long classId, double total, String payType, String orderNum);
    void toDetail(long id);
}
