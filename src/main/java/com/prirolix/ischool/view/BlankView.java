/*
 * Paginated screen contract showing the chosen class by name, position and group flag, and a list
 * of notices.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BasePaginationView;
import com.prirolix.ischool.model.bean.Notice;

import java.util.List;

public interface BlankView extends BasePaginationView {
    void renderChosenClass(String name, int position, boolean isGroup);

    void renderNotice(List<Notice> notices);
}
