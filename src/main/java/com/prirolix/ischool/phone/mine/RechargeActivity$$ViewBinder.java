/*
 * Connects RechargeActivity to its layout: bind finds each view by id, casts it into the matching
 * target field and, for the payment options and package tiles, attaches a click listener that
 * calls the activity's handler. Each checkbox and the row around it share one handler, so tapping
 * either selects the same option, and each of the three package tiles calls its own handler. The
 * submit button gets a click listener but no field. unbind clears the fields that bind assigned.
 */
package com.prirolix.ischool.phone.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;

public class RechargeActivity$$ViewBinder<T extends com.prirolix.ischool.phone.mine.RechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup, and each listener is attached to the view found just before
    // it, so a lookup and its setOnClickListener must stay next to each other.
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    // The description names both the field and the method, and findRequiredView puts it in the
    // error raised when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.cb_zfb, "field 'cbZfb' and method 'chooseZfb'");
    target.cbZfb = finder.castView(view, R.id.cb_zfb, "field 'cbZfb'");
    // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession, so a
    // fast double tap does not run chooseZfb twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.chooseZfb();
        }
      });
    // The row and its checkbox both call chooseZfb, so the whole row works as the tap target for
    // that option.
    view = finder.findRequiredView(source, R.id.ll_zfb, "field 'llZfb' and method 'chooseZfb'");
    target.llZfb = finder.castView(view, R.id.ll_zfb, "field 'llZfb'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.chooseZfb();
        }
      });
    // textView is bound as a plain field with no listener.
    view = finder.findRequiredView(source, R.id.textView, "field 'textView'");
    target.textView = finder.castView(view, R.id.textView, "field 'textView'");
    view = finder.findRequiredView(source, R.id.cb_wx, "field 'cbWx' and method 'chooseWx'");
    target.cbWx = finder.castView(view, R.id.cb_wx, "field 'cbWx'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.chooseWx();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_wx, "field 'llWx' and method 'chooseWx'");
    target.llWx = finder.castView(view, R.id.ll_wx, "field 'llWx'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.chooseWx();
        }
      });
    // Same checkbox-and-row pairing as the two options above, both routed to chooseNomal.
    view = finder.findRequiredView(source, R.id.cb_nomal, "field 'cbNomal' and method 'chooseNomal'");
    target.cbNomal = finder.castView(view, R.id.cb_nomal, "field 'cbNomal'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.chooseNomal();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_nomal, "field 'llNomal' and method 'chooseNomal'");
    target.llNomal = finder.castView(view, R.id.ll_nomal, "field 'llNomal'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.chooseNomal();
        }
      });
    // Each package tile is a clickable container; the money and day texts for all three tiles are
    // bound as plain fields without listeners.
    view = finder.findRequiredView(source, R.id.chose1, "field 'chose1' and method 'onChose1Clicked'");
    target.chose1 = finder.castView(view, R.id.chose1, "field 'chose1'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onChose1Clicked();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_chose1_money, "field 'tvChose1Money'");
    target.tvChose1Money = finder.castView(view, R.id.tv_chose1_money, "field 'tvChose1Money'");
    view = finder.findRequiredView(source, R.id.tv_chose1_day, "field 'tvChose1Day'");
    target.tvChose1Day = finder.castView(view, R.id.tv_chose1_day, "field 'tvChose1Day'");
    view = finder.findRequiredView(source, R.id.tv_chose2_money, "field 'tvChose2Money'");
    target.tvChose2Money = finder.castView(view, R.id.tv_chose2_money, "field 'tvChose2Money'");
    view = finder.findRequiredView(source, R.id.tv_chose2_day, "field 'tvChose2Day'");
    target.tvChose2Day = finder.castView(view, R.id.tv_chose2_day, "field 'tvChose2Day'");
    view = finder.findRequiredView(source, R.id.chose2, "field 'chose2' and method 'onChose2Clicked'");
    target.chose2 = finder.castView(view, R.id.chose2, "field 'chose2'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onChose2Clicked();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_chose3_money, "field 'tvChose3Money'");
    target.tvChose3Money = finder.castView(view, R.id.tv_chose3_money, "field 'tvChose3Money'");
    view = finder.findRequiredView(source, R.id.chose3, "field 'chose3' and method 'onChose3Clicked'");
    target.chose3 = finder.castView(view, R.id.chose3, "field 'chose3'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onChose3Clicked();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_chose3_day, "field 'tvChose3Day'");
    target.tvChose3Day = finder.castView(view, R.id.tv_chose3_day, "field 'tvChose3Day'");
    // The submit button is looked up only to attach its listener; the activity keeps no field for
    // it, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.submit();
        }
      });
  }

  /**
   * Nulls all seventeen view fields that bind assigned, so the activity no longer references those
   * views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.nav = null;
    target.cbZfb = null;
    target.llZfb = null;
    target.textView = null;
    target.cbWx = null;
    target.llWx = null;
    target.cbNomal = null;
    target.llNomal = null;
    target.chose1 = null;
    target.tvChose1Money = null;
    target.tvChose1Day = null;
    target.tvChose2Money = null;
    target.tvChose2Day = null;
    target.chose2 = null;
    target.tvChose3Money = null;
    target.chose3 = null;
    target.tvChose3Day = null;
  }
}
