/*
 * Binds MyUploadActivity's nav bar, pull-to-refresh grid container and empty-hint text by id,
 * failing if an id is missing or has another view type. unbind resets the three fields to null. No
 * click listeners are set here.
 */
package com.prirolix.ischool.phone.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class MyUploadActivity$$ViewBinder<T extends MyUploadActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.nav, "field 'nav'");
        target.nav = (NavBar) finder.castView(view, R.id.nav, "field 'nav'");
        view = (View) finder.findRequiredView(source, R.id.ptr, "field 'ptr'");
        // The cast is to the raw PtrAutoLoadMoreLayout, so the field's grid-view type parameter is
        // not checked at bind time.
        target.ptr = (PtrAutoLoadMoreLayout) finder.castView(view, R.id.ptr, "field 'ptr'");
        view = (View) finder.findRequiredView(source, R.id.empty, "field 'empty'");
        target.empty = (TextView) finder.castView(view, R.id.empty, "field 'empty'");
    }

    @Override
    public void unbind(T target) {
        target.nav = null;
        target.ptr = null;
        target.empty = null;
    }
}
