/*
 * Receives QuestionDetial items with a boolean flag and a submitSuccess signal, without the paging
 * contract.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BaseView;
import com.prirolix.ischool.model.bean.QuestionDetial;

import java.util.List;

public interface QuestionDetialView extends BaseView {
    void renderquestion(boolean b, List<QuestionDetial> items);
    void submitSuccess();
}
