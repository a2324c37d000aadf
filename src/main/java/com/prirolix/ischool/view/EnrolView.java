/*
 * Paginated screen contract receiving Enrol pages with a refresh flag and confirming a submission.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BasePaginationView;
import com.prirolix.ischool.model.bean.Enrol;

import java.util.List;

public interface EnrolView extends BasePaginationView {
    void renderEnrol(boolean refresh, List<Enrol> order);

    void submitSuccess();
}
