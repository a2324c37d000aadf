/*
 * Connects ERShowActivity's ivUrl and nav fields to the R.id.iv_url and R.id.nav views, failing
 * with the quoted field name if either is absent. unbind nulls both fields so the activity drops
 * its view references.
 */
package com.prirolix.ischool.tv.order;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class ERShowActivity$$ViewBinder<T extends ERShowActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_url, "field 'ivUrl'");
    target.ivUrl = finder.castView(view, R.id.iv_url, "field 'ivUrl'");
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
  }

  @Override
  public void unbind(T target) {
    target.ivUrl = null;
    target.nav = null;
  }
}
