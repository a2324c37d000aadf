/*
 * Binds the three views NoticeActivity uses (the nav bar, the pull-to-refresh list container and
 * the empty-state text) into its fields, and nulls them again on unbind. bind must finish before
 * init touches them.
 */
package com.prirolix.ischool.tv.main;

import android.view.View;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;

public class NoticeActivity$$ViewBinder<T extends com.prirolix.ischool.tv.main.NoticeActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
        target.nav = finder.castView(view, R.id.nav, "field 'nav'");
        view = finder.findRequiredView(source, R.id.ptr_notice, "field 'ptrNotice'");
        target.ptrNotice = finder.castView(view, R.id.ptr_notice, "field 'ptrNotice'");
        view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
        target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    }

    /**
     * Clearing the fields drops the activity's references to the view hierarchy, so nothing may
     * use them after this.
     */
    @Override
    public void unbind(T target) {
        target.nav = null;
        target.ptrNotice = null;
        target.empty = null;
    }
}
