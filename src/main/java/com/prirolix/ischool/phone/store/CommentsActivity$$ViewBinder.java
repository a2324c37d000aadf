/*
 * Binds CommentsActivity's nav bar, score label, rating bar, paged comment list and empty label
 * from the source by id, and clears each field on unbind so the activity holds no views after
 * teardown.
 */
package com.prirolix.ischool.phone.store;

import android.view.View;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;

public class CommentsActivity$$ViewBinder<T extends CommentsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails binding with the quoted field description when its id is missing
    // from the layout; no click handlers are bound for this screen.
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.score, "field 'score'");
    target.score = finder.castView(view, R.id.score, "field 'score'");
    view = finder.findRequiredView(source, R.id.rating, "field 'rating'");
    target.rating = finder.castView(view, R.id.rating, "field 'rating'");
    view = finder.findRequiredView(source, R.id.ptr_comments, "field 'ptrComments'");
    target.ptrComments = finder.castView(view, R.id.ptr_comments, "field 'ptrComments'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }

  @Override
  public void unbind(T target) {
    target.nav = null;
    target.score = null;
    target.rating = null;
    target.ptrComments = null;
    target.empty = null;
  }
}
