/*
 * Paging view that receives School lists with a refresh flag, separate Area and Grade lists, and a
 * no-argument transferSuccess callback.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BasePaginationView;
import com.prirolix.ischool.model.bean.Area;
import com.prirolix.ischool.model.bean.Grade;
import com.prirolix.ischool.model.bean.School;

import java.util.List;

public interface SchoolView extends BasePaginationView {
    void renderSchools(boolean refresh, List<School> schools);
    void renderAreas(List<Area> areas);
    void renderLevels(List<Grade> grades);
    void transferSuccess();
}
