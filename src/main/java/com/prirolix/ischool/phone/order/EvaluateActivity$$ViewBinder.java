/*
 * Attaches the evaluation screen's views to the activity: nav bar, shop and service rating bars,
 * the comment box and the remaining-characters label. Each is looked up as a required view and
 * cast to its field's type.
 */
package com.prirolix.ischool.phone.order;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calmeto.views.FlexibleRatingBar;
import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class EvaluateActivity$$ViewBinder<T extends com.prirolix.ischool.phone.order.EvaluateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.shop_rating, "field 'shopRating'");
    target.shopRating = finder.castView(view, R.id.shop_rating, "field 'shopRating'");
    view = finder.findRequiredView(source, R.id.service_rating, "field 'serviceRating'");
    target.serviceRating = finder.castView(view, R.id.service_rating, "field 'serviceRating'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft'");
    target.tvLeft = finder.castView(view, R.id.tv_left, "field 'tvLeft'");
  }

  /**
   * Clears all five view fields so the activity no longer references them after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.nav = null;
    target.shopRating = null;
    target.serviceRating = null;
    target.etComment = null;
    target.tvLeft = null;
  }
}
