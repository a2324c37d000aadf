/*
 * Looks up each of the thirteen views that MyStatusActivity displays in the given source and
 * stores them in the activity's fields, then clears those fields again on unbind. bind must run
 * before the activity touches any of these fields, because until then they are null. unbind undoes
 * it so the activity stops holding the view hierarchy. Each lookup pairs findRequiredView with
 * castView, and the quoted description ends up in the error raised when a view is absent or of the
 * wrong type.
 */
package com.prirolix.ischool.tv.main;

import android.view.View;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;

public class MyStatusActivity$$ViewBinder<T extends com.prirolix.ischool.tv.main.MyStatusActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // The single `view` variable is reused for every lookup; it only carries the found view
        // from findRequiredView into the matching castView.
        View view;
        // A missing id in the inflated layout makes the lookup fail here, rather than leaving nav
        // null for later code to trip over.
        view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
        // castView converts to the field's declared type, NavBar here, so a layout that uses
        // another widget for this id fails at bind time.
        target.nav = finder.castView(view, R.id.nav, "field 'nav'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_gender, "field 'tvGender'");
        target.tvGender = finder.castView(view, R.id.tv_gender, "field 'tvGender'");
        view = finder.findRequiredView(source, R.id.tv_birth, "field 'tvBirth'");
        target.tvBirth = finder.castView(view, R.id.tv_birth, "field 'tvBirth'");
        view = finder.findRequiredView(source, R.id.tv_join_date, "field 'tvJoinDate'");
        target.tvJoinDate = finder.castView(view, R.id.tv_join_date, "field 'tvJoinDate'");
        view = finder.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate'");
        target.tvEndDate = finder.castView(view, R.id.tv_end_date, "field 'tvEndDate'");
        view = finder.findRequiredView(source, R.id.tv_school, "field 'tvSchool'");
        target.tvSchool = finder.castView(view, R.id.tv_school, "field 'tvSchool'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
        target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
        view = finder.findRequiredView(source, R.id.tv_major, "field 'tvMajor'");
        target.tvMajor = finder.castView(view, R.id.tv_major, "field 'tvMajor'");
        view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
        target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
        view = finder.findRequiredView(source, R.id.tv_no, "field 'tvNo'");
        target.tvNo = finder.castView(view, R.id.tv_no, "field 'tvNo'");
        view = finder.findRequiredView(source, R.id.tv_result, "field 'tvResult'");
        target.tvResult = finder.castView(view, R.id.tv_result, "field 'tvResult'");
        // ivAvatar is bound like the rest even though renderStatus only loads an image into it
        // when the status carries an avatar.
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
        target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field lets the views be reclaimed once the activity is done with them; any
        // later access to these fields throws NullPointerException.
        target.nav = null;
        target.tvName = null;
        target.tvGender = null;
        target.tvBirth = null;
        target.tvJoinDate = null;
        target.tvEndDate = null;
        target.tvSchool = null;
        target.tvAddress = null;
        target.tvMajor = null;
        target.tvType = null;
        target.tvNo = null;
        target.tvResult = null;
        target.ivAvatar = null;
    }
}
