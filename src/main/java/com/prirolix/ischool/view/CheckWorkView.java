/*
 * Paginated screen contract receiving CheckWork pages with a refresh flag, plus a separate list
 * for entries not submitted.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BasePaginationView;
import com.prirolix.ischool.model.bean.CheckWork;

import java.util.List;

public interface CheckWorkView extends BasePaginationView {
    void renderHomeWork(boolean refresh, List<CheckWork> works);

    void renderNoSummit(List<CheckWork> works);
}
