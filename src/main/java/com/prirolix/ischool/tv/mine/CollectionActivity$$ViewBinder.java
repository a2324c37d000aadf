/*
 * Binds CollectionActivity's title bar, pull-to-refresh container, auto-loading grid and empty
 * hint from the layout, mapping the moregrid id onto the moreGridView field, and clears all four
 * on unbind.
 */
package com.prirolix.ischool.tv.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;

public class CollectionActivity$$ViewBinder<T extends CollectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    // The ptr field is generic, so the cast checks only PtrAutoLoadMoreLayout and not its grid
    // type argument.
    view = finder.findRequiredView(source, R.id.ptr, "field 'ptr'");
    target.ptr = finder.castView(view, R.id.ptr, "field 'ptr'");
    view = finder.findRequiredView(source, R.id.moregrid, "field 'moreGridView'");
    target.moreGridView = finder.castView(view, R.id.moregrid, "field 'moreGridView'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }

  @Override
  public void unbind(T target) {
    target.nav = null;
    target.ptr = null;
    target.moreGridView = null;
    target.empty = null;
  }
}
