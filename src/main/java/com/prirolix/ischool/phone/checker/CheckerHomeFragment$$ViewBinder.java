/*
 * Binds the checker home fragment's pull-to-refresh list and its nav bar from the source into the
 * fragment's fields, and unbind sets both fields back to null.
 */
package com.prirolix.ischool.phone.checker;

import android.view.View;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;

public class CheckerHomeFragment$$ViewBinder<T extends com.prirolix.ischool.phone.checker.CheckerHomeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ptr_home, "field 'ptrHome'");
        target.ptrHome = finder.castView(view, R.id.ptr_home, "field 'ptrHome'");
        view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
        target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    }

    @Override
    public void unbind(T target) {
        target.ptrHome = null;
        target.nav = null;
    }
}
