/*
 * Paginated screen contract that receives a list of Atten entries to display.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BasePaginationView;
import com.prirolix.ischool.model.bean.Atten;

import java.util.List;

public interface CollectView extends BasePaginationView {
    void renderAtten(List<Atten> asks);
}
