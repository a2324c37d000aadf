/*
 * Binds BlankFragment's nav bar and its FrameLayout child container from the fragment's view, and
 * clears both on unbind. A missing id makes bind throw, and castView checks the declared types
 * NavBar and FrameLayout.
 */
package com.prirolix.ischool.phone.main;

import android.view.View;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;

/**
 * T can be BlankFragment or a subclass, and both views come from the same source view.
 */
public class BlankFragment$$ViewBinder<T extends com.prirolix.ischool.phone.main.BlankFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.fr_blank, "field 'frBlank'");
    target.frBlank = finder.castView(view, R.id.fr_blank, "field 'frBlank'");
  }

  @Override public void unbind(T target) {
    target.nav = null;
    target.frBlank = null;
  }
}
