/*
 * Paging view that receives Question items through renderAsk, with a boolean flag.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BasePaginationView;
import com.prirolix.ischool.model.bean.Question;

import java.util.List;

public interface QuestionView extends BasePaginationView {
    void renderAsk(boolean b, List<Question> items);
}
