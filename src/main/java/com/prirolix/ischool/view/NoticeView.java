/*
 * Paging view that receives Notice items together with a boolean flag b.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BasePaginationView;
import com.prirolix.ischool.model.bean.Notice;

import java.util.List;

public interface NoticeView extends BasePaginationView {
    void renderNotices(boolean b, List<Notice> items);
}
