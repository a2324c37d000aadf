/*
 * Connects AskActivity's nav, ptrAsk and empty fields to the views with the matching ids when
 * ButterKnife binds the activity, and clears them on unbind. The fields are package-private so
 * that this same-package class can assign them.
 */
package com.prirolix.ischool.tv.main;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class AskActivity$$ViewBinder<T extends AskActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView stops binding with the quoted field description if the id is missing,
        // and castView does the same when the view is not of the field's type.
        View view;
        view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
        target.nav = finder.castView(view, R.id.nav, "field 'nav'");
        view = finder.findRequiredView(source, R.id.ptr_ask, "field 'ptrAsk'");
        target.ptrAsk = finder.castView(view, R.id.ptr_ask, "field 'ptrAsk'");
        view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
        target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    }

    @Override
    public void unbind(T target) {
        target.nav = null;
        target.ptrAsk = null;
        target.empty = null;
    }
}
