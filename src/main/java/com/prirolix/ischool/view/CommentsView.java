/*
 * Paginated screen contract exposing the target id and receiving comment pages with a refresh flag
 * and a score.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BasePaginationView;
import com.prirolix.ischool.model.bean.Comment;

import java.util.List;

public interface CommentsView extends BasePaginationView {
    long getId();

    void renderComments(boolean refresh, float score, List<Comment> comments);
}
