/*
 * Connects a ZhiboFragment to its layout. bind looks up the navigation bar, the pull-to-refresh
 * teacher list, the empty-state text and the type menu by resource id, casts each view to its
 * field type and stores it on the target. unbind sets the same four fields back to null, so the
 * fragment keeps no views after release.
 */
package com.prirolix.ischool.phone.zhibo;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.HorizontalMenu;
import com.prirolix.ischool.widget.NavBar;

public class ZhiboFragment$$ViewBinder<T extends ZhiboFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The quoted field text passed with each id names the target field, so a missing or
        // wrongly typed view is reported against that field.
        View view;
        view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
        target.nav = (NavBar) finder.castView(view, R.id.nav, "field 'nav'");
        view = finder.findRequiredView(source, R.id.zhibo_teacher_list, "field 'teach_list'");
        target.teach_list = (PtrAutoLoadMoreLayout) finder.castView(view, R.id.zhibo_teacher_list, "field 'teach_list'");
        view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
        target.empty = (TextView) finder.castView(view, R.id.empty, "field 'empty'");
        view = finder.findRequiredView(source, R.id.menu_type, "field 'menu'");
        target.menu = (HorizontalMenu) finder.castView(view, R.id.menu_type, "field 'menu'");
    }

    @Override
    public void unbind(T target) {
        target.nav = null;
        target.teach_list = null;
        target.empty = null;
        target.menu = null;
    }
}
