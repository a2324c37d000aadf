/*
 * Binds the home header's holder. It fills the ad banner, location text and notice icon fields
 * from the header view, and it attaches click handlers to the monitor and notice-row views that
 * forward to the holder's methods.
 */
package com.prirolix.ischool.phone.educate;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;

public class EducateHomeFragment$ViewHolder$$ViewBinder<T extends com.prirolix.ischool.phone.educate.EducateHomeFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.v_ad, "field 'vAd'");
    target.vAd = finder.castView(view, R.id.v_ad, "field 'vAd'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.im_notice, "field 'imNotice'");
    target.imNotice = finder.castView(view, R.id.im_notice, "field 'imNotice'");
    view = finder.findRequiredView(source, R.id.monitor, "method 'toMonitor'");
    // The debouncing listener ignores repeat clicks until the current one has been handled, so a
    // quick double tap opens the monitor screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toMonitor();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_notice, "method 'toMoreNotice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toMoreNotice();
      }
    });
  }

  /**
   * Only the three view fields are cleared; the click listeners set in bind stay on the header
   * views.
   */
  @Override public void unbind(T target) {
    target.vAd = null;
    target.tvLocation = null;
    target.imNotice = null;
  }
}
