/*
 * Binds and releases the four text views of a CheckHomeWorkItemAdapter target through
 * ButterKnife's Finder: bind looks up each id in the source and stores the cast view in the
 * matching field, and unbind clears those same fields.
 */
package com.prirolix.ischool.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;

public class CheckHomeWorkItemAdapter$$ViewBinder<T extends CheckHomeWorkItemAdapter> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports an error naming the quoted field when the id is absent from the
    // source, and castView does the same when the found view is not a TextView.
    view = (View) finder.findRequiredView(source, R.id.iv_type_photo, "field 'ivTypePhoto'");
    target.ivTypePhoto = (TextView) finder.castView(view, R.id.iv_type_photo, "field 'ivTypePhoto'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_uptime, "field 'tvUptime'");
    target.tvUptime = (TextView) finder.castView(view, R.id.tv_uptime, "field 'tvUptime'");
    view = (View) finder.findRequiredView(source, R.id.tv_send, "field 'tvSend'");
    target.tvSend = (TextView) finder.castView(view, R.id.tv_send, "field 'tvSend'");
  }

  @Override
  public void unbind(T target) {
    target.ivTypePhoto = null;
    target.tvTitle = null;
    target.tvUptime = null;
    target.tvSend = null;
  }
}
