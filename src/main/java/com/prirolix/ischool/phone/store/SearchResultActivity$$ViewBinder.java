/*
 * Connects the views of a SearchResultActivity to its fields and releases them again. bind looks
 * up eight view ids in the given source and casts each view into the matching field of the target.
 * unbind sets those same eight fields to null so the activity stops holding the views. bind must
 * run before the activity reads any of these fields.
 */
package com.prirolix.ischool.phone.store;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class SearchResultActivity$$ViewBinder<T extends SearchResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout lacks the id,
    // rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.ll_video, "field 'll_video'");
    target.ll_video = finder.castView(view, R.id.ll_video, "field 'll_video'");
    view = finder.findRequiredView(source, R.id.ll_kejian, "field 'll_kejian'");
    target.ll_kejian = finder.castView(view, R.id.ll_kejian, "field 'll_kejian'");
    view = finder.findRequiredView(source, R.id.ll_paper, "field 'll_paper'");
    target.ll_paper = finder.castView(view, R.id.ll_paper, "field 'll_paper'");
    view = finder.findRequiredView(source, R.id.tv_video, "field 'tv_video'");
    target.tv_video = finder.castView(view, R.id.tv_video, "field 'tv_video'");
    view = finder.findRequiredView(source, R.id.tv_kejian, "field 'tv_kejian'");
    target.tv_kejian = finder.castView(view, R.id.tv_kejian, "field 'tv_kejian'");
    view = finder.findRequiredView(source, R.id.tv_paper, "field 'tv_paper'");
    target.tv_paper = finder.castView(view, R.id.tv_paper, "field 'tv_paper'");
  }

  @Override public void unbind(T target) {
    target.nav = null;
    target.empty = null;
    target.ll_video = null;
    target.ll_kejian = null;
    target.ll_paper = null;
    target.tv_video = null;
    target.tv_kejian = null;
    target.tv_paper = null;
  }
}
