/*
 * Binds CollectAttenActivity's nav bar and attendance WebView by id, and clears both references in
 * unbind.
 */
package com.prirolix.ischool.tv.main;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class CollectAttenActivity$$ViewBinder<T extends CollectAttenActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
        target.nav = finder.castView(view, R.id.nav, "field 'nav'");
        view = finder.findRequiredView(source, R.id.wv_attend, "field 'wvAttend'");
        target.wvAttend = finder.castView(view, R.id.wv_attend, "field 'wvAttend'");
    }

    /**
     * unbind only drops the references and leaves the WebView's own state as it is.
     */
    @Override
    public void unbind(T target) {
        target.nav = null;
        target.wvAttend = null;
    }
}
