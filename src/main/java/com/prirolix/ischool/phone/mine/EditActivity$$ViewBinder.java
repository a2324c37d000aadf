/*
 * Wires EditActivity's views and click handlers to its inflated layout. bind looks up each id in
 * source through the finder, casts the view to the field's type and stores it on the target, then
 * attaches debounced click listeners that call the target's handler methods. unbind clears the
 * stored view fields again. bind must run after the layout exists, because findRequiredView fails
 * for any id it cannot find.
 */
package com.prirolix.ischool.phone.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class EditActivity$$ViewBinder<T extends EditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field or method in the error raised when the view is
    // missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_gender, "field 'tvGender'");
    target.tvGender = finder.castView(view, R.id.tv_gender, "field 'tvGender'");
    view = finder.findRequiredView(source, R.id.tv_id_card, "field 'tvIdCard'");
    target.tvIdCard = finder.castView(view, R.id.tv_id_card, "field 'tvIdCard'");
    view = finder.findRequiredView(source, R.id.tv_class, "field 'tvClass'");
    target.tvClass = finder.castView(view, R.id.tv_class, "field 'tvClass'");
    // Layout ids do not follow the field names: ll_edit5 backs llEditClass and ll_edit6 backs
    // llEditId.
    view = finder.findRequiredView(source, R.id.ll_edit5, "field 'llEditClass'");
    target.llEditClass = finder.castView(view, R.id.ll_edit5, "field 'llEditClass'");
    view = finder.findRequiredView(source, R.id.tv_id, "field 'tvId'");
    target.tvId = finder.castView(view, R.id.tv_id, "field 'tvId'");
    view = finder.findRequiredView(source, R.id.ll_edit6, "field 'llEditId'");
    target.llEditId = finder.castView(view, R.id.ll_edit6, "field 'llEditId'");
    // The dividers are kept as plain View, so they are stored without a cast.
    view = finder.findRequiredView(source, R.id.divider1, "field 'divider1'");
    target.divider1 = view;
    view = finder.findRequiredView(source, R.id.divider2, "field 'divider2'");
    target.divider2 = view;
    // The clickable rows and the done button are not stored on the target; only their listeners
    // tie them to it. DebouncingOnClickListener drops a click that arrives while an earlier one is
    // still pending, so a quick double tap runs the handler once.
    view = finder.findRequiredView(source, R.id.ll_avatar, "method 'chooseAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseAvatar();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_edit1, "method 'editName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.editName();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_edit2, "method 'editGender'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.editGender();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_edit3, "method 'editIdCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.editIdCard();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_done, "method 'done'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.done();
      }
    });
  }

  /**
   * Only the eleven view fields are cleared here; the click listeners set in bind are left on
   * their views.
   */
  @Override public void unbind(T target) {
    target.nav = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvGender = null;
    target.tvIdCard = null;
    target.tvClass = null;
    target.llEditClass = null;
    target.tvId = null;
    target.llEditId = null;
    target.divider1 = null;
    target.divider2 = null;
  }
}
