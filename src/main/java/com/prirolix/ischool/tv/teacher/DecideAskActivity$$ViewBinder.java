/*
 * Looks up the four views that DecideAskActivity declares with @Bind in the given source and
 * stores each one, cast to its field type, in the activity; unbind sets the same four fields back
 * to null.
 */
package com.prirolix.ischool.tv.teacher;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.HorizontalMenu;
import com.prirolix.ischool.widget.NavBar;

public class DecideAskActivity$$ViewBinder<T extends DecideAskActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing from the source, so a layout without nav,
        // menu, ptr_ask or empty stops the bind instead of leaving a null field; the quoted text
        // names the field in that error.
        view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
        target.nav = (NavBar) finder.castView(view, R.id.nav, "field 'nav'");
        view = finder.findRequiredView(source, R.id.menu, "field 'menu'");
        target.menu = (HorizontalMenu) finder.castView(view, R.id.menu, "field 'menu'");
        view = finder.findRequiredView(source, R.id.ptr_ask, "field 'ptrAsk'");
        target.ptrAsk = (PtrAutoLoadMoreLayout) finder.castView(view, R.id.ptr_ask, "field 'ptrAsk'");
        view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
        target.empty = (TextView) finder.castView(view, R.id.empty, "field 'empty'");
    }

    @Override
    public void unbind(T target) {
        target.nav = null;
        target.menu = null;
        target.ptrAsk = null;
        target.empty = null;
    }
}
