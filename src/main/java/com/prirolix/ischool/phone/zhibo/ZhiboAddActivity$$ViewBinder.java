/*
 * Connects the activity's annotated view fields and click handlers to the views in its inflated
 * layout. bind looks up each id through the Finder, casts the view to the field's type and stores
 * it on the target. Four of the text views also get a click listener that calls an activity
 * method. unbind clears every field that bind set, so both lists must change together when a
 * binding is added or removed.
 */
package com.prirolix.ischool.phone.zhibo;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;

public class ZhiboAddActivity$$ViewBinder<T extends ZhiboAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup because a view with a handler is needed both for its
    // field and for attaching its listener.
    View view;
    // findRequiredView fails with an error naming the field when the layout has no view with this
    // id, so every id here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.sv_info, "field 'sv_info'");
    target.sv_info = finder.castView(view, R.id.sv_info, "field 'sv_info'");
    view = finder.findRequiredView(source, R.id.txt_room_type, "field 'txt_room_type' and method 'editGender'");
    target.txt_room_type = finder.castView(view, R.id.txt_room_type, "field 'txt_room_type'");
    // The debouncing listener drops a click that follows another in quick succession, so one tap
    // opens only one type dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editGender();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_room_class, "field 'txt_room_class' and method 'editClass'");
    target.txt_room_class = finder.castView(view, R.id.txt_room_class, "field 'txt_room_class'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editClass();
      }
    });
    // The subject row calls editId, which reloads the subject list for the currently chosen
    // category.
    view = finder.findRequiredView(source, R.id.txt_room_kemu, "field 'txt_room_kemu' and method 'editId'");
    target.txt_room_kemu = finder.castView(view, R.id.txt_room_kemu, "field 'txt_room_kemu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editId();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_room_title, "field 'txt_room_title' and method 'setTitle'");
    target.txt_room_title = finder.castView(view, R.id.txt_room_title, "field 'txt_room_title'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTitle();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_room_desc, "field 'txt_room_desc'");
    target.txt_room_desc = finder.castView(view, R.id.txt_room_desc, "field 'txt_room_desc'");
    view = finder.findRequiredView(source, R.id.txt_room_date, "field 'txt_room_date'");
    target.txt_room_date = finder.castView(view, R.id.txt_room_date, "field 'txt_room_date'");
    view = finder.findRequiredView(source, R.id.flex_ydy_times, "field 'flex_ydy_times'");
    target.flex_ydy_times = finder.castView(view, R.id.flex_ydy_times, "field 'flex_ydy_times'");
    view = finder.findRequiredView(source, R.id.btn_room_save, "field 'btn_room_save'");
    target.btn_room_save = finder.castView(view, R.id.btn_room_save, "field 'btn_room_save'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references lets the views be released once the target is unbound, while the
    // listeners stay attached to the views themselves.
    target.nav = null;
    target.sv_info = null;
    target.txt_room_type = null;
    target.txt_room_class = null;
    target.txt_room_kemu = null;
    target.txt_room_title = null;
    target.txt_room_desc = null;
    target.txt_room_date = null;
    target.flex_ydy_times = null;
    target.btn_room_save = null;
  }
}
