/*
 * School-picking screen contract that receives city and area lists and paged SchoolBean results
 * together with a refresh flag.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BaseView;
import com.prirolix.ischool.model.bean.Area;
import com.prirolix.ischool.model.bean.City;
import com.prirolix.ischool.model.bean.SchoolBean;

import java.util.List;

public interface GetSchoolView extends BaseView {
    void renderCities(List<City> cities);
    void renderSchool(boolean refresh,List<SchoolBean> schools);
    void renderAreas(List<Area> areas);
}
