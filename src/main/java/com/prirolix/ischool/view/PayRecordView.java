/*
 * Paging view that receives PayRecord lists together with a boolean named refresh.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BasePaginationView;
import com.prirolix.ischool.model.bean.PayRecord;

import java.util.List;

public interface PayRecordView extends BasePaginationView {
    void renderPayRecords(boolean refresh, List<PayRecord> data);
}
