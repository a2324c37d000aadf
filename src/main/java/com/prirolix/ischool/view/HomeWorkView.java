/*
 * Paging view that receives a CheckWork to reload, plus a separate uploadSuccess signal.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BasePaginationView;
import com.prirolix.ischool.model.bean.CheckWork;

public interface HomeWorkView extends BasePaginationView {
    void reloadCheckwork(CheckWork checkWork);

    void uploadSuccess();
}
