/*
 * Paging view that receives Ask items with a boolean flag, plus a no-argument delecSuccess signal.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BasePaginationView;
import com.prirolix.ischool.model.bean.Ask;

import java.util.List;

public interface TeacherAskView extends BasePaginationView {
    void renderAsk(boolean b, List<Ask> items);
    void delecSuccess();
}
