/*
 * Paging view with two list callbacks, one for Subj items and one for HomeWork items, each paired
 * with its own boolean flag.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BasePaginationView;
import com.prirolix.ischool.model.bean.HomeWork;
import com.prirolix.ischool.model.bean.Subj;

import java.util.List;

public interface TeacherWorkView extends BasePaginationView {
    void renderSubj(boolean b, List<Subj> items);
    void renderHomeWork(boolean b, List<HomeWork> data);
}
