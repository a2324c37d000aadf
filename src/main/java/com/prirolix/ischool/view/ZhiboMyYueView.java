/*
 * Paging view that receives MyYuyue items through setList with a boolean flag. It supplies a long
 * through getYuyueId and gets toDetail and YuyueSuccess calls.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BasePaginationView;
import com.prirolix.ischool.model.bean.MyYuyue;

import java.util.List;

public interface ZhiboMyYueView extends BasePaginationView {
    void setList(boolean b, List<MyYuyue> items);
    long getYuyueId();
    void toDetail(MyYuyue item);
    void YuyueSuccess();
}
