/*
 * Looks up the thirteen header widgets of OrderDetailActivity.HeaderHolder in the given source and
 * assigns them: status, name, phone, address, order number, four date lines, the tvExp text views
 * and the llExp container. unbind sets all thirteen back to null.
 */
package com.prirolix.ischool.phone.order;

import android.view.View;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;

public class OrderDetailActivity$HeaderHolder$$ViewBinder<T extends OrderDetailActivity.HeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Every lookup is required, so a header layout lacking any of these ids makes bind throw with
    // the quoted field description, and the fields after it stay unset.
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd'");
    target.tvAdd = finder.castView(view, R.id.tv_add, "field 'tvAdd'");
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'");
    target.tvOrderNum = finder.castView(view, R.id.tv_order_num, "field 'tvOrderNum'");
    view = finder.findRequiredView(source, R.id.tv_create_date, "field 'tvCreateDate'");
    target.tvCreateDate = finder.castView(view, R.id.tv_create_date, "field 'tvCreateDate'");
    // The date views are bound unconditionally, even though renderOrder only makes each one
    // visible when its date string is non-empty.
    view = finder.findRequiredView(source, R.id.tv_pay_date, "field 'tvPayDate'");
    target.tvPayDate = finder.castView(view, R.id.tv_pay_date, "field 'tvPayDate'");
    view = finder.findRequiredView(source, R.id.tv_send_date, "field 'tvSendDate'");
    target.tvSendDate = finder.castView(view, R.id.tv_send_date, "field 'tvSendDate'");
    view = finder.findRequiredView(source, R.id.tv_sure_date, "field 'tvSureDate'");
    target.tvSureDate = finder.castView(view, R.id.tv_sure_date, "field 'tvSureDate'");
    view = finder.findRequiredView(source, R.id.tv_exp_com, "field 'tvExpCom'");
    target.tvExpCom = finder.castView(view, R.id.tv_exp_com, "field 'tvExpCom'");
    view = finder.findRequiredView(source, R.id.tv_exp_no, "field 'tvExpNo'");
    target.tvExpNo = finder.castView(view, R.id.tv_exp_no, "field 'tvExpNo'");
    view = finder.findRequiredView(source, R.id.tv_exp, "field 'tvExp'");
    target.tvExp = finder.castView(view, R.id.tv_exp, "field 'tvExp'");
    // The id ll_exp_parent differs from the field name. The description names the field llExp, so
    // a missing view or wrong type is reported under that name.
    view = finder.findRequiredView(source, R.id.ll_exp_parent, "field 'llExp'");
    target.llExp = finder.castView(view, R.id.ll_exp_parent, "field 'llExp'");
  }

  @Override
  public void unbind(T target) {
    // Only the holder's references are cleared; the views themselves are not changed.
    target.tvStatus = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAdd = null;
    target.tvOrderNum = null;
    target.tvCreateDate = null;
    target.tvPayDate = null;
    target.tvSendDate = null;
    target.tvSureDate = null;
    target.tvExpCom = null;
    target.tvExpNo = null;
    target.tvExp = null;
    target.llExp = null;
  }
}
