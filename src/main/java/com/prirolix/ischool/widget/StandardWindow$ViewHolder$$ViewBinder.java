/*
 * Binds the views of a StandardWindow.ViewHolder from an inflated source and wires its click
 * handlers. bind finds each required id, casts it into the matching holder field and attaches
 * listeners that call the holder's dismiss, ok and empty methods. unbind clears the six view
 * fields. The ids, field names and method names match the @Bind and @OnClick annotations on
 * ViewHolder.
 */
package com.prirolix.ischool.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;

public class StandardWindow$ViewHolder$$ViewBinder<T extends StandardWindow.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The parent view is both stored as a field and used as the click target for dismiss.
        // findRequiredView fails with the description text when the id is absent from the source.
        view = (View) finder.findRequiredView(source, R.id.parent, "field 'parent' and method 'dismiss'");
        target.parent = finder.castView(view, R.id.parent, "field 'parent'");
        // ButterKnife's DebouncingOnClickListener drops further clicks that arrive before the
        // current one has finished posting, so one tap gives one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dismiss();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.icon, "field 'icon'");
        target.icon = finder.castView(view, R.id.icon, "field 'icon'");
        view = (View) finder.findRequiredView(source, R.id.price, "field 'price'");
        target.price = finder.castView(view, R.id.price, "field 'price'");
        view = (View) finder.findRequiredView(source, R.id.standards_parent, "field 'standardsParent'");
        target.standardsParent = finder.castView(view, R.id.standards_parent, "field 'standardsParent'");
        view = (View) finder.findRequiredView(source, R.id.standards, "field 'standards'");
        target.standards = finder.castView(view, R.id.standards, "field 'standards'");
        view = (View) finder.findRequiredView(source, R.id.counter, "field 'counter'");
        target.counter = finder.castView(view, R.id.counter, "field 'counter'");
        // ok and container only get listeners; no holder field keeps them.
        view = (View) finder.findRequiredView(source, R.id.ok, "method 'ok'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ok();
            }
        });
        // empty() has no body, so this listener just consumes taps on the container.
        view = (View) finder.findRequiredView(source, R.id.container, "method 'empty'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.empty();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the six fields are cleared; the three click listeners stay set on their views.
        target.parent = null;
        target.icon = null;
        target.price = null;
        target.standardsParent = null;
        target.standards = null;
        target.counter = null;
    }
}
