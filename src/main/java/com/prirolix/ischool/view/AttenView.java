/*
 * Paginated screen contract told of upload success and handed an Atten to set the school location.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BasePaginationView;
import com.prirolix.ischool.model.bean.Atten;

public interface AttenView extends BasePaginationView {
    void uploadSuccess();
    void initSchoolLocation(Atten atten);
}
