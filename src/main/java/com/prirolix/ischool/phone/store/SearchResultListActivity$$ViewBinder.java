/*
 * Connects the navigation bar, the pull-to-refresh list container and the empty-hint text of a
 * SearchResultListActivity, and clears all three in unbind. The container is looked up by the id
 * ptr but stored in the field ptrVideo, so its description names the field rather than the id.
 */
package com.prirolix.ischool.phone.store;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class SearchResultListActivity$$ViewBinder<T extends SearchResultListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.ptr, "field 'ptrVideo'");
    target.ptrVideo = finder.castView(view, R.id.ptr, "field 'ptrVideo'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }

  @Override public void unbind(T target) {
    target.nav = null;
    target.ptrVideo = null;
    target.empty = null;
  }
}
