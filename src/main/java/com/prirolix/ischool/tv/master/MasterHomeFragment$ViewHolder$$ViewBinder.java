/*
 * Wires the home header views into a MasterHomeFragment.ViewHolder. bind finds five required views
 * and casts them into the holder's fields, then attaches click listeners that route three more
 * views to the holder's navigation methods. Each lookup fails if its id is absent from the source.
 * unbind clears the five view fields so the holder no longer references those views.
 */
package com.prirolix.ischool.tv.master;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;

public class MasterHomeFragment$ViewHolder$$ViewBinder<T extends MasterHomeFragment.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.v_ad, "field 'vAd'");
    target.vAd = finder.castView(view, R.id.v_ad, "field 'vAd'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.im_notice, "field 'imNotice'");
    target.imNotice = finder.castView(view, R.id.im_notice, "field 'imNotice'");
    view = finder.findRequiredView(source, R.id.re_shop, "field 'reshop'");
    target.reshop = finder.castView(view, R.id.re_shop, "field 'reshop'");
    view = finder.findRequiredView(source, R.id.re_paper, "field 'repaper'");
    target.repaper = finder.castView(view, R.id.re_paper, "field 'repaper'");
    view = finder.findRequiredView(source, R.id.monitor, "method 'toMonitor'");
    // ButterKnife's debouncing listener ignores a second click posted before the first has been
    // dispatched, so a fast double tap starts the screen once.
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

  @Override
  public void unbind(T target) {
    target.vAd = null;
    target.tvLocation = null;
    target.imNotice = null;
    target.reshop = null;
    target.repaper = null;
  }
}
