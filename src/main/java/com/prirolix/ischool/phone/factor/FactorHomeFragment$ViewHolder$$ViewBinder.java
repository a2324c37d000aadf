/*
 * Butter Knife binder for the home header's ViewHolder. It assigns the ad banner, location text
 * and notice marker fields. It also attaches debounced click listeners that send the notice row
 * and the video, monitor and ask shortcuts to the holder's methods. Each lookup is required, so a
 * header layout without one of these ids fails at bind time instead of leaving a null field.
 */
package com.prirolix.ischool.phone.factor;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;

public class FactorHomeFragment$ViewHolder$$ViewBinder<T extends FactorHomeFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.v_ad, "field 'vAd'");
    target.vAd = finder.castView(view, R.id.v_ad, "field 'vAd'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.im_notice, "field 'imNotice'");
    target.imNotice = finder.castView(view, R.id.im_notice, "field 'imNotice'");
    view = finder.findRequiredView(source, R.id.rl_notice, "method 'toMoreNotice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toMoreNotice();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_video, "method 'toVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toVideo();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_monitor, "method 'toAttendance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toAttendance();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_ask, "method 'toAsk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toAsk();
      }
    });
  }

  /**
   * Clears only the three fields. The click listeners stay on the header views, and each one keeps
   * its reference to the holder.
   */
  @Override public void unbind(T target) {
    target.vAd = null;
    target.tvLocation = null;
    target.imNotice = null;
  }
}
