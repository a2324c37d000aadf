/*
 * Generated ButterKnife binder for the home header's holder. It stores the ad view, location text
 * and notice badge in fields, then connects three header areas to the holder's navigation methods
 * through debounced click listeners. Every lookup is required, so a header layout that lacks any
 * of these ids fails when binding.
 */
package com.prirolix.ischool.tv.checker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.AdView;

public class CheckerHomeFragment$ViewHolder$$ViewBinder<T extends CheckerHomeFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.v_ad, "field 'vAd'");
    target.vAd = finder.castView(view, R.id.v_ad, "field 'vAd'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.im_notice, "field 'imNotice'");
    target.imNotice = finder.castView(view, R.id.im_notice, "field 'imNotice'");
    view = finder.findRequiredView(source, R.id.monitor, "method 'toMonitor'");
    // Debouncing drops a second click that arrives before the first has finished its frame, so a
    // double tap does not open the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMonitor();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_notice, "method 'toMoreNotice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMoreNotice();
      }
    });
    view = finder.findRequiredView(source, R.id.vacate, "method 'toVacate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toVacate();
      }
    });
  }

  /**
   * Only the three fields are cleared here; the click listeners stay set on their views.
   */
  @Override
  public void unbind(T target) {
    target.vAd = null;
    target.tvLocation = null;
    target.imNotice = null;
  }
}
