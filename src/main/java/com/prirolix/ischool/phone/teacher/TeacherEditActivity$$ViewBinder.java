/*
 * Connects the teacher edit screen's layout to its activity: bind looks up each view by id in
 * source, casts it and stores it in the matching field of target, then gives the avatar row a
 * debounced click that calls chooseAvatar. unbind clears those same fields. The avatar row is not
 * kept in a field; its listener holds target directly.
 */
package com.prirolix.ischool.phone.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class TeacherEditActivity$$ViewBinder<T extends TeacherEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each quoted description names the field or method that needs the view, so a missing id fails
    // with a message that points at it.
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_gender, "field 'tvGender'");
    target.tvGender = finder.castView(view, R.id.tv_gender, "field 'tvGender'");
    view = finder.findRequiredView(source, R.id.tv_school, "field 'tvSchool'");
    target.tvSchool = finder.castView(view, R.id.tv_school, "field 'tvSchool'");
    view = finder.findRequiredView(source, R.id.tv_class, "field 'tvClass'");
    target.tvClass = finder.castView(view, R.id.tv_class, "field 'tvClass'");
    view = finder.findRequiredView(source, R.id.ll_class, "field 'llClass'");
    target.llClass = finder.castView(view, R.id.ll_class, "field 'llClass'");
    // The avatar row is only looked up to attach the click, so unbind has no field to clear for
    // it.
    view = finder.findRequiredView(source, R.id.ll_avatar, "method 'chooseAvatar'");
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap opens
    // the popup only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseAvatar();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields releases the views so target does not hold on to a discarded layout.
    target.nav = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvGender = null;
    target.tvSchool = null;
    target.tvClass = null;
    target.llClass = null;
  }
}
