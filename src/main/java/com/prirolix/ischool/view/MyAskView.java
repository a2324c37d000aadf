/*
 * Paging view that receives Ask items together with a boolean flag b.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BasePaginationView;
import com.prirolix.ischool.model.bean.Ask;

import java.util.List;

public interface MyAskView extends BasePaginationView {
    void renderMyAsk(boolean b, List<Ask> items);
}
