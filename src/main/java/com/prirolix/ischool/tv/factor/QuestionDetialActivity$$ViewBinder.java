/*
 * Looks up QuestionDetialActivity's two action buttons, nav bar and answer list by id and stores
 * them in its fields. Each button gets a debounced click listener that calls onBtDontClicked or
 * onBtDoneClicked. unbind nulls all four fields. Every lookup is required, so a layout missing any
 * of these ids fails when bound.
 */
package com.prirolix.ischool.tv.factor;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.MyListView;
import com.prirolix.ischool.widget.NavBar;

public class QuestionDetialActivity$$ViewBinder<T extends QuestionDetialActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The shared view variable holds each button only until the next lookup, so each listener is
    // attached right after its own button is found.
    view = finder.findRequiredView(source, R.id.bt_dont, "field 'btDont' and method 'onBtDontClicked'");
    target.btDont = finder.castView(view, R.id.bt_dont, "field 'btDont'");
    // Debouncing keeps a rapid double tap from starting PostQuestionActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onBtDontClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_done, "field 'btDone' and method 'onBtDoneClicked'");
    target.btDone = finder.castView(view, R.id.bt_done, "field 'btDone'");
    // Debouncing here likewise keeps one burst of taps to a single presenter submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onBtDoneClicked();
      }
    });
    // nav and mvQuestion only need their fields set and get no listeners.
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.mv_question, "field 'mvQuestion'");
    target.mvQuestion = finder.castView(view, R.id.mv_question, "field 'mvQuestion'");
  }

  @Override
  public void unbind(T target) {
    target.btDont = null;
    target.btDone = null;
    target.nav = null;
    target.mvQuestion = null;
  }
}
