/*
 * Paginated screen contract that receives Ask lists together with a refresh flag.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BasePaginationView;
import com.prirolix.ischool.model.bean.Ask;

import java.util.List;

public interface AskView extends BasePaginationView {
    void renderAsk(boolean refresh, List<Ask> asks);
}
