/*
 * Binds OpinionActivity's nav bar and text input from the source by id, casting each to its field
 * type; unbind sets both fields to null.
 */
package com.prirolix.ischool.tv.teacher;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class OpinionActivity$$ViewBinder<T extends OpinionActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
        target.nav = (NavBar) finder.castView(view, R.id.nav, "field 'nav'");
        // This lookup is required, so a layout without et_home_content fails here instead of
        // leaving etHomeContent null for the send handler.
        view = finder.findRequiredView(source, R.id.et_home_content, "field 'etHomeContent'");
        target.etHomeContent = (EditText) finder.castView(view, R.id.et_home_content, "field 'etHomeContent'");
    }

    @Override
    public void unbind(T target) {
        target.nav = null;
        target.etHomeContent = null;
    }
}
