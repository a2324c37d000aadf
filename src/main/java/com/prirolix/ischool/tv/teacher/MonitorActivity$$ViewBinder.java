/*
 * Finds the required nav view in the source and assigns it, cast to NavBar, to MonitorActivity's
 * nav field; unbind sets that field back to null.
 */
package com.prirolix.ischool.tv.teacher;

import android.view.View;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class MonitorActivity$$ViewBinder<T extends MonitorActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
        target.nav = (NavBar) finder.castView(view, R.id.nav, "field 'nav'");
    }

    @Override
    public void unbind(T target) {
        target.nav = null;
    }
}
