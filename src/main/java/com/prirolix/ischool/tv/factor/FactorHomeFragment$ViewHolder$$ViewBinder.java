/*
 * Binds the home list's header views to the fragment's inner holder. It stores the ad view, the
 * location text and the notice badge as fields, and it wires four header areas to the holder's
 * click methods: notices, video, monitor and ask. Every lookup is required, so a header layout
 * missing any of these ids fails when the holder is bound. The clicks go through debouncing
 * listeners, which ignore a repeat tap that arrives before the first one has been handled.
 */
package com.prirolix.ischool.tv.factor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.AdView;

public class FactorHomeFragment$ViewHolder$$ViewBinder<T extends FactorHomeFragment.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.v_ad, "field 'vAd'");
    target.vAd = (AdView) finder.castView(view, R.id.v_ad, "field 'vAd'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = (TextView) finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.im_notice, "field 'imNotice'");
    target.imNotice = (ImageView) finder.castView(view, R.id.im_notice, "field 'imNotice'");
    // This area is bound only for clicks and is never stored on the holder.
    view = finder.findRequiredView(source, R.id.rl_notice, "method 'toMoreNotice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMoreNotice();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_video, "method 'toVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toVideo();
      }
    });
    // The monitor area calls the holder's toAttendance method, so the view id and the method name
    // differ.
    view = finder.findRequiredView(source, R.id.ll_monitor, "method 'toAttendance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAttendance();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_ask, "method 'toAsk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAsk();
      }
    });
  }

  /**
   * Only the three stored fields are cleared; the click-only views left no reference on the
   * holder.
   */
  @Override
  public void unbind(T target) {
    target.vAd = null;
    target.tvLocation = null;
    target.imNotice = null;
  }
}
