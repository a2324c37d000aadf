/*
 * Binds the school picker's nav bar, school list, empty-hint text and region menu into the
 * activity's fields by id, and on unbind sets all four back to null.
 */
package com.prirolix.ischool.tv.educate;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;
import com.prirolix.ischool.widget.SchoolHorizontalMenu;

public class GetSchoolActivity$$ViewBinder<T extends GetSchoolActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		View view;
		// Each id must be present in the activity's layout, or findRequiredView fails with the
		// quoted field description.
		view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
		target.nav = finder.castView(view, R.id.nav, "field 'nav'");
		view = finder.findRequiredView(source, R.id.ptr_school, "field 'ptrSchool'");
		target.ptrSchool = finder.castView(view, R.id.ptr_school, "field 'ptrSchool'");
		view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
		target.empty = finder.castView(view, R.id.empty, "field 'empty'");
		view = finder.findRequiredView(source, R.id.menu, "field 'menu'");
		target.menu = finder.castView(view, R.id.menu, "field 'menu'");
	}

	@Override
	public void unbind(T target) {
		target.nav = null;
		target.ptrSchool = null;
		target.empty = null;
		target.menu = null;
	}
}
