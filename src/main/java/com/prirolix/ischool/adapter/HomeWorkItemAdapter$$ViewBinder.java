/*
 * Fills a HomeWorkItemAdapter target's six TextView fields from a source view by id in bind, and
 * sets the same six to null in unbind.
 */
package com.prirolix.ischool.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;

public class HomeWorkItemAdapter$$ViewBinder<T extends HomeWorkItemAdapter> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair first looks the id up with findRequiredView, which reports an error naming the
    // field if the id is absent. castView then checks that the view is a TextView.
    view = (View) finder.findRequiredView(source, R.id.iv_type_photo, "field 'ivTypePhoto'");
    target.ivTypePhoto = (TextView) finder.castView(view, R.id.iv_type_photo, "field 'ivTypePhoto'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_class, "field 'tvClass'");
    target.tvClass = (TextView) finder.castView(view, R.id.tv_class, "field 'tvClass'");
    view = (View) finder.findRequiredView(source, R.id.tv_home_end, "field 'tvHomeEnd'");
    target.tvHomeEnd = (TextView) finder.castView(view, R.id.tv_home_end, "field 'tvHomeEnd'");
    view = (View) finder.findRequiredView(source, R.id.tv_home_user, "field 'tvHomeUser'");
    target.tvHomeUser = (TextView) finder.castView(view, R.id.tv_home_user, "field 'tvHomeUser'");
    view = (View) finder.findRequiredView(source, R.id.tv_send, "field 'tvSend'");
    target.tvSend = (TextView) finder.castView(view, R.id.tv_send, "field 'tvSend'");
  }

  /**
   * Clearing the references drops the target's hold on the views; the fields must be bound again
   * before they are used.
   */
  @Override
  public void unbind(T target) {
    target.ivTypePhoto = null;
    target.tvTitle = null;
    target.tvClass = null;
    target.tvHomeEnd = null;
    target.tvHomeUser = null;
    target.tvSend = null;
  }
}
