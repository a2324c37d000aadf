/*
 * Binds the store header. It assigns the ad view to vAd and attaches a click listener to each of
 * six category entries, each listener calling one ViewHolder method. unbind clears only vAd; the
 * listeners stay attached to the header views.
 */
package com.prirolix.ischool.phone.store;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.AdView;

public class StoreFragment$ViewHolder$$ViewBinder<T extends StoreFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with the quoted description when the header layout lacks this id.
    view = finder.findRequiredView(source, R.id.v_ad, "field 'vAd'");
    target.vAd = finder.castView(view, R.id.v_ad, "field 'vAd'");
    // The description names a method rather than a field because this view is looked up only to
    // receive clicks.
    view = finder.findRequiredView(source, R.id.ll_toy, "method 'toToy'");
    // DebouncingOnClickListener ignores further clicks until its re-enable action, posted to the
    // view, has run. A fast double tap therefore calls toToy only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.toToy();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_clothes, "method 'toClothes'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.toClothes();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_electron, "method 'toElectron'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.toElectron();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_stationery, "method 'toStationery'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.toStationery();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_books, "method 'toBook'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.toBook();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_live, "method 'toLive'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.toLive();
        }
      });
  }

  @Override public void unbind(T target) {
    target.vAd = null;
  }
}
