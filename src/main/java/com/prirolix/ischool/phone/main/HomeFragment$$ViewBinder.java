/*
 * Connects the home screen's layout to a HomeFragment: bind looks up eight views by id, casts them
 * into the fragment's fields, and attaches click listeners that call the fragment's navigation
 * methods. unbind later clears only those eight fields. The click listeners stay attached to the
 * views, so the fragment is still reachable from them until the views themselves are released.
 * Because every lookup is required, the layout passed as source must contain all seventeen ids
 * used here.
 */
package com.prirolix.ischool.phone.main;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calmeto.views.ptr.layout.PtrLollipopLayout;
import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.AdView;
import com.prirolix.ischool.widget.NavBar;

/**
 * The type bound T lets the binder write HomeFragment's package-private fields and call its click
 * methods directly, without reflection.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing or wrongly typed view stops binding at that point, so later fields and
        // listeners are not set.
        view = finder.findRequiredView(source, R.id.more_gv, "field 'moreGv'");
        target.moreGv = (GridView) finder.castView(view, R.id.more_gv, "field 'moreGv'");
        view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
        target.nav = (NavBar) finder.castView(view, R.id.nav, "field 'nav'");
        view = finder.findRequiredView(source, R.id.Ptr, "field 'ptr'");
        target.ptr = (PtrLollipopLayout) finder.castView(view, R.id.Ptr, "field 'ptr'");
        view = finder.findRequiredView(source, R.id.v_ad, "field 'vAd'");
        target.vAd = (AdView) finder.castView(view, R.id.v_ad, "field 'vAd'");
        view = finder.findRequiredView(source, R.id.iv_school_icon, "field 'ivIcon'");
        target.ivIcon = (ImageView) finder.castView(view, R.id.iv_school_icon, "field 'ivIcon'");
        view = finder.findRequiredView(source, R.id.iv_school_text, "field 'tvText'");
        target.tvText = (TextView) finder.castView(view, R.id.iv_school_text, "field 'tvText'");
        view = finder.findRequiredView(source, R.id.re_shop, "field 'reshop'");
        // The id R.id.re_shop is cast to RewardRecyclerView; the fragment fills this list with
        // courseware in renderKeJian, not with shop items.
        target.reshop = (RewardRecyclerView) finder.castView(view, R.id.re_shop, "field 'reshop'");
        view = finder.findRequiredView(source, R.id.re_paper, "field 'repaper'");
        target.repaper = (RewardRecyclerView) finder.castView(view, R.id.re_paper, "field 'repaper'");
        // The three "more" entries (paper, video, courseware) each get their own listener, but all
        // three call the same tomore method.
        view = finder.findRequiredView(source, R.id.more_paper, "method 'tomore'");
        // DebouncingOnClickListener filters rapid repeat taps, so a double tap does not open a
        // screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tomore();
            }
        });
        view = finder.findRequiredView(source, R.id.more_video, "method 'tomore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tomore();
            }
        });
        view = finder.findRequiredView(source, R.id.more_kejian, "method 'tomore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tomore();
            }
        });
        // The click goes to toMySchool1, a thin wrapper that delegates to the public toMySchool.
        view = finder.findRequiredView(source, R.id.my_school, "method 'toMySchool1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toMySchool1();
            }
        });
        view = finder.findRequiredView(source, R.id.my_timetable, "method 'toMyTimetable1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toMyTimetable1();
            }
        });
        view = finder.findRequiredView(source, R.id.vacate, "method 'toVacate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toVacate();
            }
        });
        view = finder.findRequiredView(source, R.id.homework, "method 'toHomework'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toHomework();
            }
        });
        view = finder.findRequiredView(source, R.id.my_status, "method 'toMyStatus1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toMyStatus1();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_classroom, "method 'toClasseRoom'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toClasseRoom();
            }
        });
    }

    /**
     * Clears only the view fields, so the fragment stops holding references to a destroyed view.
     * After this, ptr is null, which is why showLoading and hideLoading check it first.
     */
    @Override
    public void unbind(T target) {
        target.moreGv = null;
        target.nav = null;
        target.ptr = null;
        target.vAd = null;
        target.ivIcon = null;
        target.tvText = null;
        target.reshop = null;
        target.repaper = null;
    }
}
