/*
 * Connects EditAddressActivity to its layout for ButterKnife. bind stores the nav bar, the name,
 * phone and area labels, the street field and the default checkbox in the activity. It then
 * attaches debounced click listeners that call save, setName, setPhone and chooseArea. The clicks
 * go to the name, phone and area views, which are separate from the tv_ labels that show the
 * values. unbind nulls only the six stored fields; the four clickable views are never stored on
 * the target.
 */
package com.prirolix.ischool.tv.address;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;

public class EditAddressActivity$$ViewBinder<T extends EditAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    // cb is cast to the CheckBox declared on the activity, so the view with this id must be a
    // CheckBox.
    target.cb = finder.castView(view, R.id.cb, "field 'cb'");
    view = finder.findRequiredView(source, R.id.btn_save, "method 'save'");
    // DebouncingOnClickListener ignores a tap that arrives right after another, so a quick double
    // tap on save does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    // The click is taken on R.id.name, not on R.id.tv_name, which only displays the chosen name.
    view = finder.findRequiredView(source, R.id.name, "method 'setName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setName();
      }
    });
    // Likewise, R.id.phone takes the click while tv_phone shows the value.
    view = finder.findRequiredView(source, R.id.phone, "method 'setPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPhone();
      }
    });
    // R.id.area opens the picker, while tv_area shows the chosen area text.
    view = finder.findRequiredView(source, R.id.area, "method 'chooseArea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
