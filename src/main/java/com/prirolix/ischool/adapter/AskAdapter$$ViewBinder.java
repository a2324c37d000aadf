/*
 * Binds the required tv_ask_decide view from the source to the target's tvAskDecide field as a
 * TextView, and clears that field again on unbind.
 */
package com.prirolix.ischool.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;

public class AskAdapter$$ViewBinder<T extends com.prirolix.ischool.adapter.AskAdapter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_ask_decide, "field 'tvAskDecide'");
    target.tvAskDecide = (TextView) finder.castView(view, R.id.tv_ask_decide, "field 'tvAskDecide'");
  }

  @Override public void unbind(T target) {
    target.tvAskDecide = null;
  }
}
