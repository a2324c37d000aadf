/*
 * Binds AskItemActivity's nav bar and status-bar placeholder by id, and nulls both on unbind so
 * the activity no longer holds the views after ButterKnife releases it.
 */
package com.prirolix.ischool.tv.main;

import android.view.View;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class AskItemActivity$$ViewBinder<T extends AskItemActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
        target.nav = finder.castView(view, R.id.nav, "field 'nav'");
        view = finder.findRequiredView(source, R.id.place_holder, "field 'placeHolder'");
        // There is no castView here because the field is declared as a plain View, so the found
        // view is assigned as it is.
        target.placeHolder = view;
    }

    @Override
    public void unbind(T target) {
        target.nav = null;
        target.placeHolder = null;
    }
}
