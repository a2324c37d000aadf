/*
 * Paging view that receives ClassVideo records with an isRefresh flag, and a no-argument
 * clearSuccess signal.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BasePaginationView;
import com.prirolix.ischool.model.bean.ClassVideo;

import java.util.List;

public interface RecordView extends BasePaginationView {
    void renderRecords(boolean isRefresh, List<ClassVideo> watchRecords);
    void clearSuccess();
}
