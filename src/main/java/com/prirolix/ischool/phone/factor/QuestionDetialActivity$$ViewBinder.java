/*
 * Binds the question detail screen's views to its activity. bind looks up four required views in
 * the source, casts each into the matching field, and gives the two buttons click listeners that
 * call the activity's handlers. unbind nulls all four fields again, so the activity holds no view
 * references afterwards. The fields are usable only between bind and unbind.
 */
package com.prirolix.ischool.phone.factor;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.MyListView;
import com.prirolix.ischool.widget.NavBar;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class QuestionDetialActivity$$ViewBinder<T extends com.prirolix.ischool.phone.factor.QuestionDetialActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the layout lacks this id, so a
    // missing view is caught at bind time rather than as a later null field.
    view = finder.findRequiredView(source, R.id.bt_dont, "field 'btDont' and method 'onBtDontClicked'");
    target.btDont = finder.castView(view, R.id.bt_dont, "field 'btDont'");
    // The debouncing listener ignores rapid repeated taps, so a quick double tap runs
    // onBtDontClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtDontClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_done, "field 'btDone' and method 'onBtDoneClicked'");
    target.btDone = finder.castView(view, R.id.bt_done, "field 'btDone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtDoneClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.mv_question, "field 'mvQuestion'");
    target.mvQuestion = finder.castView(view, R.id.mv_question, "field 'mvQuestion'");
  }

  /**
   * Clears every field that bind set, in the same set of four.
   */
  @Override public void unbind(T target) {
    target.btDont = null;
    target.btDone = null;
    target.nav = null;
    target.mvQuestion = null;
  }
}
