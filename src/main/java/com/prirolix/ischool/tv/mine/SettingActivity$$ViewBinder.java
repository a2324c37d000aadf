/*
 * Wires the settings screen's views into SettingActivity: four widgets are looked up by id and
 * stored in its package-private fields, and the push switch plus six setting rows get click
 * listeners that call the matching SettingActivity methods. bind must run before the activity
 * touches those fields, and unbind clears them afterwards.
 */
package com.prirolix.ischool.tv.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kyleduo.switchbutton.SwitchButton;
import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout lacking any of these ids fails at bind time
   * with the quoted description naming the field or method; castView then checks that the view has
   * the field's type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = (NavBar) finder.castView(view, R.id.nav, "field 'nav'");
    // The switcher is both stored and given a click handler, so one lookup serves both uses.
    view = (View) finder.findRequiredView(source, R.id.switcher, "field 'switcher' and method 'updatePushStatus'");
    target.switcher = (SwitchButton) finder.castView(view, R.id.switcher, "field 'switcher'");
    // ButterKnife's debouncing listener drops a click that arrives while an earlier click from any
    // such listener is still being handled, so a rapid double tap runs the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updatePushStatus();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_cache_size, "field 'tvCacheSize'");
    target.tvCacheSize = (TextView) finder.castView(view, R.id.tv_cache_size, "field 'tvCacheSize'");
    view = (View) finder.findRequiredView(source, R.id.tv_versionNane, "field 'tvVersionNane'");
    target.tvVersionNane = (TextView) finder.castView(view, R.id.tv_versionNane, "field 'tvVersionNane'");
    // The rows and the logout button are needed only for their clicks, so no reference to them is
    // kept on the target.
    view = (View) finder.findRequiredView(source, R.id.ll_setting0, "method 'alterMy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.alterMy();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_setting1, "method 'alterPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.alterPwd();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_setting2, "method 'clearCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearCache();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_setting3, "method 'about'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.about();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_setting4, "method 'help'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.help();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_logout, "method 'logout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
  }

  /**
   * Only the four stored view fields are cleared; the listeners set in bind stay attached to their
   * views.
   */
  @Override
  public void unbind(T target) {
    target.nav = null;
    target.switcher = null;
    target.tvCacheSize = null;
    target.tvVersionNane = null;
  }
}
