/*
 * Binds ClassRoomActivity's nav bar, pull-to-refresh grid and empty-hint text to their layout ids,
 * and nulls them on unbind.
 */
package com.prirolix.ischool.tv.main;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class ClassRoomActivity$$ViewBinder<T extends ClassRoomActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair looks the view up by id and then casts it to the field's declared type. If
        // either step fails, the whole bind stops with the quoted field name in the message.
        view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
        target.nav = finder.castView(view, R.id.nav, "field 'nav'");
        view = finder.findRequiredView(source, R.id.gv_classroom, "field 'gvClassroom'");
        target.gvClassroom = finder.castView(view, R.id.gv_classroom, "field 'gvClassroom'");
        view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
        target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    }

    @Override
    public void unbind(T target) {
        target.nav = null;
        target.gvClassroom = null;
        target.empty = null;
    }
}
