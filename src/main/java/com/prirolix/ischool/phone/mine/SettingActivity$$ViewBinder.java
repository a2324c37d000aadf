/*
 * Connects the settings layout to a SettingActivity: four views are stored in fields, and eight
 * tap targets are routed to the activity's handler methods. Every lookup is required, so a missing
 * id or a view of the wrong type fails at bind time. Each handler is wrapped in a
 * DebouncingOnClickListener, so a tap that quickly follows an accepted one is ignored instead of
 * running a handler twice. unbind releases only the stored fields, and the listeners set here stay
 * attached to their views.
 */
package com.prirolix.ischool.phone.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kyleduo.switchbutton.SwitchButton;
import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    // The switch is both stored and clickable, so one lookup serves the field and the listener,
    // and the description text names both for the error message.
    view = finder.findRequiredView(source, R.id.switcher, "field 'switcher' and method 'updatePushStatus'");
    target.switcher = finder.castView(view, R.id.switcher, "field 'switcher'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.updatePushStatus();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_cache_size, "field 'tvCacheSize'");
    target.tvCacheSize = finder.castView(view, R.id.tv_cache_size, "field 'tvCacheSize'");
    view = finder.findRequiredView(source, R.id.tv_versionNane, "field 'tvVersionNane'");
    target.tvVersionNane = finder.castView(view, R.id.tv_versionNane, "field 'tvVersionNane'");
    // The ll_setting rows and the logout button are only clickable and never stored, so unbind has
    // nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.ll_setting0, "method 'alterMy'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.alterMy();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_setting1, "method 'alterPwd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.alterPwd();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_setting2, "method 'clearCache'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clearCache();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_setting3, "method 'about'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.about();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_setting4, "method 'help'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.help();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_setting5, "method 'agree'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.agree();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_logout, "method 'logout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.logout();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's hold on its views, while the click listeners still
    // reference target.
    target.nav = null;
    target.switcher = null;
    target.tvCacheSize = null;
    target.tvVersionNane = null;
  }
}
