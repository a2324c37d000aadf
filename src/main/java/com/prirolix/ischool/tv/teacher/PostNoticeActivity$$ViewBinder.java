/*
 * Wires PostNoticeActivity's six views from the source by id and routes taps on the submit button
 * to the activity's submit method. Every view is required. placeHolder is stored as a plain View
 * with no cast. unbind sets the six fields to null and leaves the button's click listener in
 * place.
 */
package com.prirolix.ischool.tv.teacher;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class PostNoticeActivity$$ViewBinder<T extends PostNoticeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
        target.nav = (NavBar) finder.castView(view, R.id.nav, "field 'nav'");
        view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
        target.etTitle = (EditText) finder.castView(view, R.id.et_title, "field 'etTitle'");
        view = finder.findRequiredView(source, R.id.et_detail, "field 'etDetail'");
        target.etDetail = (EditText) finder.castView(view, R.id.et_detail, "field 'etDetail'");
        view = finder.findRequiredView(source, R.id.place_holder, "field 'placeHolder'");
        target.placeHolder = view;
        view = finder.findRequiredView(source, R.id.too_bar, "field 'tooBar'");
        target.tooBar = (Toolbar) finder.castView(view, R.id.too_bar, "field 'tooBar'");
        // The error text names both the field and the method, so a missing btn_submit is reported
        // against both bindings.
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submit'");
        target.btnSubmit = (Button) finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
        // DebouncingOnClickListener ignores further clicks until it re-enables itself after the
        // current click is handled, so a fast double tap does not call submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.submit();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.nav = null;
        target.etTitle = null;
        target.etDetail = null;
        target.placeHolder = null;
        target.tooBar = null;
        target.btnSubmit = null;
    }
}
