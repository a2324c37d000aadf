/*
 * Wires the edit-address screen's views and taps onto an EditAddressActivity. bind looks up each
 * view by id in the source, casts it into the matching field, and attaches debounced listeners
 * that call save, setName, setPhone and chooseArea. unbind clears the six view fields, and the
 * click listeners stay on their views.
 */
package com.prirolix.ischool.phone.address;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;

public class EditAddressActivity$$ViewBinder<T extends com.prirolix.ischool.phone.address.EditAddressActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, because each view is only needed long enough to
        // store it or give it a listener.
        View view;
        // findRequiredView fails at once when the id is absent from the layout, and the quoted
        // description names the member in that error.
        view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
        target.nav = finder.castView(view, R.id.nav, "field 'nav'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
        target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
        view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
        target.tvArea = finder.castView(view, R.id.tv_area, "field 'tvArea'");
        view = finder.findRequiredView(source, R.id.et_address, "field 'etAddress'");
        target.etAddress = finder.castView(view, R.id.et_address, "field 'etAddress'");
        view = finder.findRequiredView(source, R.id.cb, "field 'cb'");
        target.cb = finder.castView(view, R.id.cb, "field 'cb'");
        view = finder.findRequiredView(source, R.id.btn_save, "method 'save'");
        // The debouncing listener filters rapid repeated taps, so a double tap on save does not
        // hand two saves to the presenter.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(
                android.view.View p0
              ) {
                target.save();
              }
            });
        view = finder.findRequiredView(source, R.id.name, "method 'setName'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(
                android.view.View p0
              ) {
                target.setName();
              }
            });
        view = finder.findRequiredView(source, R.id.phone, "method 'setPhone'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(
                android.view.View p0
              ) {
                target.setPhone();
              }
            });
        view = finder.findRequiredView(source, R.id.area, "method 'chooseArea'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(
                android.view.View p0
              ) {
                target.chooseArea();
              }
            });
    }

    @Override
    public void unbind(T target) {
        target.nav = null;
        target.tvName = null;
        target.tvPhone = null;
        target.tvArea = null;
        target.etAddress = null;
        target.cb = null;
    }
}
