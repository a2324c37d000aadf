/*
 * Binds OtherFragment's nav bar, avatar, name, account, account row, logout button and role text
 * by id. It also wires two click listeners: the avatar to avatar() and logout to onViewClicked().
 * Each id must be present in fr_other with the expected view type or binding fails. unbind resets
 * the seven fields to null and leaves the listeners on the views.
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

public class OtherFragment$$ViewBinder<T extends OtherFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local holds each looked-up view in turn, because listeners are attached to it right
        // after the lookup and before it is reassigned.
        View view;
        view = (View) finder.findRequiredView(source, R.id.nav, "field 'nav'");
        target.nav = (NavBar) finder.castView(view, R.id.nav, "field 'nav'");
        view = (View) finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'avatar'");
        target.ivAvatar = (ImageView) finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
        // Debouncing keeps a quick double tap on the avatar from firing the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.avatar();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = (View) finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'");
        target.tvAccount = (TextView) finder.castView(view, R.id.tv_account, "field 'tvAccount'");
        view = (View) finder.findRequiredView(source, R.id.ll_account, "field 'llAccount'");
        target.llAccount = (LinearLayout) finder.castView(view, R.id.ll_account, "field 'llAccount'");
        view = (View) finder.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onViewClicked'");
        target.btnLogout = (LinearLayout) finder.castView(view, R.id.btn_logout, "field 'btnLogout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.onViewClicked();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
        target.tvType = (TextView) finder.castView(view, R.id.tv_type, "field 'tvType'");
    }

    @Override
    public void unbind(T target) {
        // After this, OtherFragment's render methods see null views and skip them.
        target.nav = null;
        target.ivAvatar = null;
        target.tvName = null;
        target.tvAccount = null;
        target.llAccount = null;
        target.btnLogout = null;
        target.tvType = null;
    }
}
