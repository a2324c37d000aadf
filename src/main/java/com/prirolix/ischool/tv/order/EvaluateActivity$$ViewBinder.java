/*
 * Connects EvaluateActivity's five fields to their views: the nav bar, the two FlexibleRatingBar
 * controls, the comment EditText and the remaining-characters TextView. bind fails with the quoted
 * field name if any id is absent from the layout, and unbind sets all five back to null.
 */
package com.prirolix.ischool.tv.order;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calmeto.views.FlexibleRatingBar;
import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class EvaluateActivity$$ViewBinder<T extends EvaluateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    // Both rating bars share one type but have distinct ids, and the field each is stored in
    // decides which score EvaluateActivity sends first.
    view = finder.findRequiredView(source, R.id.shop_rating, "field 'shopRating'");
    target.shopRating = finder.castView(view, R.id.shop_rating, "field 'shopRating'");
    view = finder.findRequiredView(source, R.id.service_rating, "field 'serviceRating'");
    target.serviceRating = finder.castView(view, R.id.service_rating, "field 'serviceRating'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft'");
    target.tvLeft = finder.castView(view, R.id.tv_left, "field 'tvLeft'");
  }

  @Override
  public void unbind(T target) {
    target.nav = null;
    target.shopRating = null;
    target.serviceRating = null;
    target.etComment = null;
    target.tvLeft = null;
  }
}
