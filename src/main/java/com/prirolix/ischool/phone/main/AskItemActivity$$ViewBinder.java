/*
 * Connects each view field of AskItemActivity to its view in the inflated layout, and later
 * releases those views. bind looks up every id with findRequiredView, which throws with the quoted
 * field description when the id is missing. castView then converts the view to the field's
 * declared type. unbind sets all 21 fields back to null. bind must run before any of these fields
 * is read, and after unbind every field reads as null.
 */
package com.prirolix.ischool.phone.main;

import android.view.View;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;

/**
 * The type bound T only requires an AskItemActivity, so subclasses of it can reuse this binder.
 */
public class AskItemActivity$$ViewBinder<T extends com.prirolix.ischool.phone.main.AskItemActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Fields are assigned in declaration order through one reused local, and the first missing id
   * stops the method and leaves the later fields unset. source is the object searched for the ids;
   * for an activity that is normally the activity itself.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.place_holder, "field 'placeHolder'");
    // No castView here because placeHolder is declared as a plain View, so the found view is
    // stored as is.
    target.placeHolder = view;
    view = finder.findRequiredView(source, R.id.too_bar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.too_bar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_ask_name, "field 'tvAskName'");
    target.tvAskName = finder.castView(view, R.id.tv_ask_name, "field 'tvAskName'");
    view = finder.findRequiredView(source, R.id.tv_ask_id, "field 'tvAskId'");
    target.tvAskId = finder.castView(view, R.id.tv_ask_id, "field 'tvAskId'");
    view = finder.findRequiredView(source, R.id.tv_ask_present, "field 'tvAskPresent'");
    target.tvAskPresent = finder.castView(view, R.id.tv_ask_present, "field 'tvAskPresent'");
    view = finder.findRequiredView(source, R.id.tv_ask_number, "field 'tvAskNumber'");
    target.tvAskNumber = finder.castView(view, R.id.tv_ask_number, "field 'tvAskNumber'");
    view = finder.findRequiredView(source, R.id.rl_ask_id, "field 'rlAskId'");
    target.rlAskId = finder.castView(view, R.id.rl_ask_id, "field 'rlAskId'");
    view = finder.findRequiredView(source, R.id.rl_ask_present, "field 'rlAskPresent'");
    target.rlAskPresent = finder.castView(view, R.id.rl_ask_present, "field 'rlAskPresent'");
    view = finder.findRequiredView(source, R.id.rl_ask_time, "field 'rlAskTime'");
    target.rlAskTime = finder.castView(view, R.id.rl_ask_time, "field 'rlAskTime'");
    view = finder.findRequiredView(source, R.id.tv_ask_class, "field 'tvAskClass'");
    target.tvAskClass = finder.castView(view, R.id.tv_ask_class, "field 'tvAskClass'");
    view = finder.findRequiredView(source, R.id.rl_ask_class, "field 'rlAskClass'");
    target.rlAskClass = finder.castView(view, R.id.rl_ask_class, "field 'rlAskClass'");
    view = finder.findRequiredView(source, R.id.tv_ask_start, "field 'tvAskStart'");
    target.tvAskStart = finder.castView(view, R.id.tv_ask_start, "field 'tvAskStart'");
    view = finder.findRequiredView(source, R.id.rl_ask_start, "field 'rlAskStart'");
    target.rlAskStart = finder.castView(view, R.id.rl_ask_start, "field 'rlAskStart'");
    view = finder.findRequiredView(source, R.id.tv_ask_end, "field 'tvAskEnd'");
    target.tvAskEnd = finder.castView(view, R.id.tv_ask_end, "field 'tvAskEnd'");
    view = finder.findRequiredView(source, R.id.rl_ask_end, "field 'rlAskEnd'");
    target.rlAskEnd = finder.castView(view, R.id.rl_ask_end, "field 'rlAskEnd'");
    view = finder.findRequiredView(source, R.id.tv_ask_type, "field 'tvAskType'");
    target.tvAskType = finder.castView(view, R.id.tv_ask_type, "field 'tvAskType'");
    view = finder.findRequiredView(source, R.id.rl_ask_type, "field 'rlAskType'");
    target.rlAskType = finder.castView(view, R.id.rl_ask_type, "field 'rlAskType'");
    view = finder.findRequiredView(source, R.id.et_ask_why, "field 'etAskWhy'");
    // etAskWhy is declared as a TextView, so the cast succeeds for a TextView or any subclass of
    // it, such as an EditText.
    target.etAskWhy = finder.castView(view, R.id.et_ask_why, "field 'etAskWhy'");
    view = finder.findRequiredView(source, R.id.tv_ask_time, "field 'tvAskTime'");
    target.tvAskTime = finder.castView(view, R.id.tv_ask_time, "field 'tvAskTime'");
    view = finder.findRequiredView(source, R.id.gv_image, "field 'gvImage'");
    // castView throws if the view at gv_image is not a GridView, because gvImage is declared with
    // that type.
    target.gvImage = finder.castView(view, R.id.gv_image, "field 'gvImage'");
  }

  /**
   * Clears exactly the 21 fields that bind set, in the same order, so no view reference outlives
   * the layout.
   */
  @Override public void unbind(T target) {
    target.nav = null;
    target.placeHolder = null;
    target.mToolbar = null;
    target.tvAskName = null;
    target.tvAskId = null;
    target.tvAskPresent = null;
    target.tvAskNumber = null;
    target.rlAskId = null;
    target.rlAskPresent = null;
    target.rlAskTime = null;
    target.tvAskClass = null;
    target.rlAskClass = null;
    target.tvAskStart = null;
    target.rlAskStart = null;
    target.tvAskEnd = null;
    target.rlAskEnd = null;
    target.tvAskType = null;
    target.rlAskType = null;
    target.etAskWhy = null;
    target.tvAskTime = null;
    target.gvImage = null;
  }
}
