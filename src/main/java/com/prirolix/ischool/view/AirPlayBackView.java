/*
 * Paginated screen contract receiving AirClass lists with a refresh flag, plus a separate
 * empty-state call.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BasePaginationView;
import com.prirolix.ischool.model.bean.AirClass;

import java.util.List;

public interface AirPlayBackView extends BasePaginationView {
    void renderAsk(boolean refresh, List<AirClass> asks);

    void showno();
}
