/*
 * Fills NavBar's annotated view fields from its inflated layout, and clears them again. bind looks
 * up each id with findRequiredView, which fails with the quoted field name when the id is absent,
 * then casts the view to the field's declared type. unbind sets the same fifteen fields to null,
 * so the bar no longer holds those views. The two methods must stay in step: a field added to one
 * belongs in the other as well.
 */
package com.prirolix.ischool.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;

public class NavBar$$ViewBinder<T extends NavBar> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root to search. NavBar binds itself as both target and source, so ids are looked
   * up inside its own inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.place_holder, "field 'placeHolder'");
    // placeHolder is declared as a plain View, so it is assigned without a cast.
    target.placeHolder = view;
    view = finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'");
    target.llSearch = finder.castView(view, R.id.ll_search, "field 'llSearch'");
    view = finder.findRequiredView(source, R.id.location, "field 'location'");
    target.location = finder.castView(view, R.id.location, "field 'location'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
    target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    view = finder.findRequiredView(source, R.id.ev_search, "field 'evSearch'");
    target.evSearch = finder.castView(view, R.id.ev_search, "field 'evSearch'");
    view = finder.findRequiredView(source, R.id.iv_back_gray, "field 'ivBackGray'");
    target.ivBackGray = finder.castView(view, R.id.iv_back_gray, "field 'ivBackGray'");
    view = finder.findRequiredView(source, R.id.cb_heart, "field 'cbHeart'");
    target.cbHeart = finder.castView(view, R.id.cb_heart, "field 'cbHeart'");
    view = finder.findRequiredView(source, R.id.iv_to_left, "field 'ivToLeft'");
    target.ivToLeft = finder.castView(view, R.id.iv_to_left, "field 'ivToLeft'");
    view = finder.findRequiredView(source, R.id.iv_to_right, "field 'ivToRight'");
    target.ivToRight = finder.castView(view, R.id.iv_to_right, "field 'ivToRight'");
    view = finder.findRequiredView(source, R.id.tv_search2, "field 'tvSearch2'");
    target.tvSearch2 = finder.castView(view, R.id.tv_search2, "field 'tvSearch2'");
    view = finder.findRequiredView(source, R.id.ev_search2, "field 'evSearch2'");
    target.evSearch2 = finder.castView(view, R.id.ev_search2, "field 'evSearch2'");
  }

  /**
   * Nulls exactly the fields bind fills, dropping the references to the views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivBack = null;
    target.placeHolder = null;
    target.llSearch = null;
    target.location = null;
    target.ivRight = null;
    target.tvRight = null;
    target.tvSearch = null;
    target.evSearch = null;
    target.ivBackGray = null;
    target.cbHeart = null;
    target.ivToLeft = null;
    target.ivToRight = null;
    target.tvSearch2 = null;
    target.evSearch2 = null;
  }
}
