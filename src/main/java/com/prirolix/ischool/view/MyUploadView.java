/*
 * Paging view that receives a list of ClassVideo items along with a boolean flag.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BasePaginationView;
import com.prirolix.ischool.model.bean.ClassVideo;

import java.util.List;

public interface MyUploadView extends BasePaginationView {
    void renderUpload(boolean b, List<ClassVideo> items);
}
