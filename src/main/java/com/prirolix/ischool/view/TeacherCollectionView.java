/*
 * Paging view that receives Atten items together with a boolean flag.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BasePaginationView;
import com.prirolix.ischool.model.bean.Atten;

import java.util.List;

public interface TeacherCollectionView extends BasePaginationView {
    void renderAtten(boolean b, List<Atten> items);
}
