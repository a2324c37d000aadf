/*
 * Paging view that receives Ask items with a boolean flag, plus a no-argument delectSuccess
 * signal.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BasePaginationView;
import com.prirolix.ischool.model.bean.Ask;

import java.util.List;

public interface TeacherDecideAskView extends BasePaginationView {
    void renderDecideAsk(boolean b, List<Ask> items);
    void delectSuccess();
}
