/*
 * Binds a TeacherEditActivity's views: bind stores the nav bar, the avatar image and the name,
 * gender, school and class text views into the target's fields, then makes a tap on the avatar row
 * call chooseAvatar. unbind resets the six field references.
 */
package com.prirolix.ischool.tv.teacher;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;

public class TeacherEditActivity$$ViewBinder<T extends com.prirolix.ischool.tv.teacher.TeacherEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    view = finder.findRequiredView(source, R.id.ll_avatar, "method 'chooseAvatar'");
    // The debouncing listener ignores a click that comes before the previous one has been handled,
    // so rapid taps do not open the chooser repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.chooseAvatar();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are reset. The click listener set on the avatar row in bind is not
    // touched here.
    target.nav = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvGender = null;
    target.tvSchool = null;
    target.tvClass = null;
  }
}
