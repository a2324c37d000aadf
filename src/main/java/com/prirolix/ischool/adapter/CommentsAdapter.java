/*
 * Binds each Comment to the i_comment layout: user name, date and text, plus its score on a rating
 * bar.
 */
package com.prirolix.ischool.adapter;

import android.content.Context;

import com.calmeto.utils.adapter.BaseAdapterHelper;
import com.calmeto.utils.adapter.normal.QuickAdapter;
import com.calmeto.views.FlexibleRatingBar;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.Comment;

public class CommentsAdapter extends QuickAdapter<Comment> {

    public CommentsAdapter(Context context) {
        super(context, R.layout.i_comment);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Comment item, int position) {
        helper.setText(R.id.tv_username, item.username)
                .setText(R.id.tv_date, item.date)
                .setText(R.id.tv_content, item.comment);
        FlexibleRatingBar bar = (FlexibleRatingBar) helper.getView(R.id.rating);
        // The bar is disabled before item.score is applied, so in the list it only displays the
        // score rather than acting as an input.
        bar.setEnabled(false);
        bar.setRating(item.score);
    }
}
