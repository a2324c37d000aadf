/*
 * Screen contract that receives one TeachVideo object for rendering its subcategories.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BaseView;
import com.prirolix.ischool.model.bean.TeachVideo;

public interface AirClassView extends BaseView {
    void renderSubCategories(TeachVideo teachVideo);

}
