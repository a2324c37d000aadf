/*
 * Looks up the home layout's pull-to-refresh grid and navigation bar by id, casts them into the
 * fragment's fields, and sets both fields back to null on unbind.
 */
package com.prirolix.ischool.tv.educate;

import android.view.View;

import butterknife.ButterKnife;

import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class EducateHomeFragment$$ViewBinder<T extends EducateHomeFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		View view;
		// findRequiredView fails with the quoted field description when the id is missing, so the
		// inflated layout must contain both ids.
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
