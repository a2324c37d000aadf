/*
 * Connects TeacherMineFragment to its inflated layout through Butter Knife. bind looks up each
 * view by id in source and stores the nine that the fragment keeps as fields. It also attaches
 * click listeners to ten views, which forward taps to the fragment's handler methods. The avatar,
 * the logout button and llMine2 are both stored and wired. unbind clears only the stored field
 * references, and the listeners set in bind stay on their views.
 */
package com.prirolix.ischool.phone.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class TeacherMineFragment$$ViewBinder<T extends TeacherMineFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * target is final so the anonymous listeners below can capture it. findRequiredView throws
     * when an id is absent from source, so every id listed here must exist in the fragment's
     * layout.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // view is reused for every lookup. castView then assigns it to the field's declared type.
        // The string argument names the field or method and appears in the error when a lookup or
        // cast fails.
        View view;
        view = (View) finder.findRequiredView(source, R.id.nav, "field 'nav'");
        target.nav = finder.castView(view, R.id.nav, "field 'nav'");
        view = (View) finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'avatar'");
        target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap calls avatar() once rather than opening the edit screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.avatar();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = (View) finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'");
        target.tvAccount = finder.castView(view, R.id.tv_account, "field 'tvAccount'");
        view = (View) finder.findRequiredView(source, R.id.ll_account, "field 'llAccount'");
        target.llAccount = finder.castView(view, R.id.ll_account, "field 'llAccount'");
        view = (View) finder.findRequiredView(source, R.id.head, "field 'head'");
        target.head = finder.castView(view, R.id.head, "field 'head'");
        // The logout button is both stored and wired, so the fragment holds a reference to it
        // while its taps go to onLogout.
        view = (View) finder.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onLogout'");
        target.btnLogout = finder.castView(view, R.id.btn_logout, "field 'btnLogout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLogout();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
        target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
        // llMine2 is kept as a field because renderUserInfo hides it for a master user; its taps
        // go to MyUpload.
        view = (View) finder.findRequiredView(source, R.id.ll_mine2, "field 'llMine2' and method 'MyUpload'");
        target.llMine2 = finder.castView(view, R.id.ll_mine2, "field 'llMine2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.MyUpload();
            }
        });
        // From here on, views are only wired to methods and never stored. unbind has nothing to
        // clear for them, and the fragment cannot reach them through a field.
        view = (View) finder.findRequiredView(source, R.id.phones, "method 'phone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.phone();
            }
        });
        // The three collection entries each call a separate handler, and each handler passes its
        // own type number to the collection screen.
        view = (View) finder.findRequiredView(source, R.id.tv_video, "method 'toVideoCollections'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toVideoCollections();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_kejian, "method 'toKejianCollections'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toKejianCollections();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_paper, "method 'toPaperCollections'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toPaperCollections();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_mine6, "method 'toVideoRecord'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toVideoRecord();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_mine4, "method 'toVisitRecord'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toVisitRecord();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_mine5, "method 'toAdvice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toAdvice();
            }
        });
    }

    /**
     * Nulls the nine field references set in bind so the fragment drops its views. The click
     * listeners attached in bind are left in place on the views.
     */
    @Override
    public void unbind(T target) {
        target.nav = null;
        target.ivAvatar = null;
        target.tvName = null;
        target.tvAccount = null;
        target.llAccount = null;
        target.head = null;
        target.btnLogout = null;
        target.tvType = null;
        target.llMine2 = null;
    }
}
