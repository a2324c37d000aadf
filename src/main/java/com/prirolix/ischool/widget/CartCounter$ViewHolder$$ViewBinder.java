/*
 * Binds the five child views of a CartCounter.ViewHolder from their layout ids, and clears them
 * again on unbind. bind looks up each id on the source with findRequiredView and casts the view to
 * the field's type, so a missing or mistyped view fails during binding. unbind nulls the same five
 * fields so the holder stops holding those views.
 */
package com.prirolix.ischool.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;

public class CartCounter$ViewHolder$$ViewBinder<T extends CartCounter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is passed so that a failure message names the field whose view was not
    // found.
    view = finder.findRequiredView(source, R.id.iv_min, "field 'ivMin'");
    target.ivMin = finder.castView(view, R.id.iv_min, "field 'ivMin'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd'");
    target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
    view = finder.findRequiredView(source, R.id.rl_min, "field 'rlMin'");
    target.rlMin = finder.castView(view, R.id.rl_min, "field 'rlMin'");
    view = finder.findRequiredView(source, R.id.rl_add, "field 'rlAdd'");
    target.rlAdd = finder.castView(view, R.id.rl_add, "field 'rlAdd'");
  }

  @Override public void unbind(T target) {
    target.ivMin = null;
    target.tvNum = null;
    target.ivAdd = null;
    target.rlMin = null;
    target.rlAdd = null;
  }
}
