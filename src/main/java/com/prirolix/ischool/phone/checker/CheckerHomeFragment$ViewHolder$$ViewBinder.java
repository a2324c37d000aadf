/*
 * Binds the list header held by CheckerHomeFragment.ViewHolder. The ad view, location text and
 * notice icon go into the holder's fields. The monitor, notice row and vacate views get debounced
 * listeners that call toMonitor, toMoreNotice and toVacate on the holder. unbind clears the three
 * fields, and the listeners stay on their views.
 */
package com.prirolix.ischool.phone.checker;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;

public class CheckerHomeFragment$ViewHolder$$ViewBinder<T extends com.prirolix.ischool.phone.checker.CheckerHomeFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.v_ad, "field 'vAd'");
        target.vAd = finder.castView(view, R.id.v_ad, "field 'vAd'");
        view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
        target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
        view = finder.findRequiredView(source, R.id.im_notice, "field 'imNotice'");
        target.imNotice = finder.castView(view, R.id.im_notice, "field 'imNotice'");
        // The id must exist in the header layout that the holder wraps, or binding fails at once.
        view = finder.findRequiredView(source, R.id.monitor, "method 'toMonitor'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(
                android.view.View p0
              ) {
                target.toMonitor();
              }
            });
        // This calls the holder's toMoreNotice, not the fragment's method of the same name, though
        // both open the notice list.
        view = finder.findRequiredView(source, R.id.rl_notice, "method 'toMoreNotice'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(
                android.view.View p0
              ) {
                target.toMoreNotice();
              }
            });
        view = finder.findRequiredView(source, R.id.vacate, "method 'toVacate'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(
                android.view.View p0
              ) {
                target.toVacate();
              }
            });
    }

    @Override
    public void unbind(T target) {
        target.vAd = null;
        target.tvLocation = null;
        target.imNotice = null;
    }
}
