/*
 * Wires the store header's ViewHolder. It binds the ad view to vAd and gives each of the six
 * category rows a debounced click listener that calls the matching holder method. findRequiredView
 * fails the whole bind if any of these ids is missing from the source view. unbind clears only
 * vAd, because the click targets are never kept as fields.
 */
package com.prirolix.ischool.tv.store;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.AdView;

public class StoreFragment$ViewHolder$$ViewBinder<T extends StoreFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.v_ad, "field 'vAd'");
    target.vAd = finder.castView(view, R.id.v_ad, "field 'vAd'");
    view = finder.findRequiredView(source, R.id.ll_toy, "method 'toToy'");
    // DebouncingOnClickListener ignores further clicks until its posted re-enable has run on the
    // main thread, so a quick double tap calls toToy only once. The other five rows work the same
    // way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toToy();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_clothes, "method 'toClothes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toClothes();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_electron, "method 'toElectron'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toElectron();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_stationery, "method 'toStationery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toStationery();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_books, "method 'toBook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toBook();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_live, "method 'toLive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toLive();
      }
    });
  }

  /**
   * The six click listeners stay attached to their views; only the field reference is dropped.
   */
  @Override public void unbind(T target) {
    target.vAd = null;
  }
}
