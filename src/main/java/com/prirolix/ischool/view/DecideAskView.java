/*
 * Paginated screen contract receiving Ask pages with a refresh flag, plus confirmation that a
 * delete succeeded.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BasePaginationView;
import com.prirolix.ischool.model.bean.Ask;

import java.util.List;

public interface DecideAskView extends BasePaginationView {
    void renderDecideAsk(boolean refresh, List<Ask> asks);

    void delectSuccess();
}
