/*
 * Connects a ReturnActivity to its layout. bind looks up nav, etAdvice and btnSubmit by id, stores
 * them in the activity, and makes a tap on btn_submit call submit. unbind nulls the three fields.
 */
package com.prirolix.ischool.phone.order;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class ReturnActivity$$ViewBinder<T extends com.prirolix.ischool.phone.order.ReturnActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.et_advice, "field 'etAdvice'");
    target.etAdvice = finder.castView(view, R.id.et_advice, "field 'etAdvice'");
    // btn_submit is both kept as a field, so the activity can enable or disable it, and given a
    // debounced listener that calls submit; a missing id makes findRequiredView fail with this
    // description.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.submit();
      }
    });
  }

  @Override public void unbind(T target) {
    target.nav = null;
    target.etAdvice = null;
    target.btnSubmit = null;
  }
}
