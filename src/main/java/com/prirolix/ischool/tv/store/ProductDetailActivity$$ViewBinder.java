/*
 * Connects ProductDetailActivity to its layout. bind looks up each view by resource id through the
 * Finder, casts it to the field's type and stores it on the target. It then attaches debounced
 * click listeners that call the activity's handler methods. unbind clears the view fields again,
 * so the target no longer holds the views. bind must run before any of the target's view fields
 * are read, since until then they stay null.
 */
package com.prirolix.ischool.tv.store;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calmeto.views.FlexibleRatingBar;
import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.AdView;
import com.prirolix.ischool.widget.ConfiguredWebView;
import com.prirolix.ischool.widget.NavBar;

public class ProductDetailActivity$$ViewBinder<T extends ProductDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * If source lacks the id, each findRequiredView call throws an error naming the described field
   * or method. A layout missing any of these ids therefore cannot be bound. The description
   * strings feed only those messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.v_ad, "field 'vAd'");
    target.vAd = finder.castView(view, R.id.v_ad, "field 'vAd'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_sold, "field 'tvSold'");
    target.tvSold = finder.castView(view, R.id.tv_sold, "field 'tvSold'");
    view = finder.findRequiredView(source, R.id.tv_fright, "field 'tvFright'");
    target.tvFright = finder.castView(view, R.id.tv_fright, "field 'tvFright'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.rating, "field 'rating'");
    target.rating = finder.castView(view, R.id.rating, "field 'rating'");
    view = finder.findRequiredView(source, R.id.web, "field 'web'");
    target.web = finder.castView(view, R.id.web, "field 'web'");
    view = finder.findRequiredView(source, R.id.comment, "field 'comment'");
    target.comment = finder.castView(view, R.id.comment, "field 'comment'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    // vEmpty is declared as a plain View, so the found view is assigned directly with no cast.
    view = finder.findRequiredView(source, R.id.v_empty, "field 'vEmpty'");
    target.vEmpty = view;
    // cb_collect is both a field and a click target, so one lookup serves both. By the time its
    // listener fires, the CheckBox has already toggled its own checked state, because a compound
    // button toggles before it dispatches the click.
    view = finder.findRequiredView(source, R.id.cb_collect, "field 'cbCollect' and method 'changeCollectStatus'");
    target.cbCollect = finder.castView(view, R.id.cb_collect, "field 'cbCollect'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled and
    // re-enabled on a later main-thread pass, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeCollectStatus();
      }
    });
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.parent, "field 'parent'");
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'tvCommentCount'");
    target.tvCommentCount = finder.castView(view, R.id.tv_comment_count, "field 'tvCommentCount'");
    // The remaining ids are click targets only, with no field on the target. They are looked up
    // just to attach the listener and leave nothing for unbind to clear.
    view = finder.findRequiredView(source, R.id.ll_comments, "method 'toAllComments'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toAllComments();
      }
    });
    view = finder.findRequiredView(source, R.id.collect, "method 'collect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.collect();
      }
    });
    view = finder.findRequiredView(source, R.id.service, "method 'service'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.service();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_buy, "method 'buy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.buy();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_to_cart, "method 'onAddToCart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAddToCart();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_chose, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Nulls exactly the seventeen fields that bind assigned. The click-only views have no field
   * here, so nothing is cleared for them.
   */
  @Override public void unbind(T target) {
    target.nav = null;
    target.vAd = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvSold = null;
    target.tvFright = null;
    target.tvUsername = null;
    target.tvDate = null;
    target.tvContent = null;
    target.rating = null;
    target.web = null;
    target.comment = null;
    target.tvEmpty = null;
    target.vEmpty = null;
    target.cbCollect = null;
    target.parent = null;
    target.tvCommentCount = null;
  }
}
