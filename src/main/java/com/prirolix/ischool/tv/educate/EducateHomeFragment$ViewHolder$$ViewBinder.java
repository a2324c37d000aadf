/*
 * Binds the home header's ad view, location text and notice badge into the holder's fields. It
 * also routes taps on the monitor and notice rows to the holder's toMonitor and toMoreNotice. The
 * click listeners are debouncing ones, so a burst of near-simultaneous taps runs the action once.
 */
package com.prirolix.ischool.tv.educate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.AdView;

public class EducateHomeFragment$ViewHolder$$ViewBinder<T extends EducateHomeFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.v_ad, "field 'vAd'");
		target.vAd = finder.castView(view, R.id.v_ad, "field 'vAd'");
		view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
		target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
		view = finder.findRequiredView(source, R.id.im_notice, "field 'imNotice'");
		target.imNotice = finder.castView(view, R.id.im_notice, "field 'imNotice'");
		view = finder.findRequiredView(source, R.id.monitor, "method 'toMonitor'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.toMonitor();
			}
		});
		view = finder.findRequiredView(source, R.id.rl_notice, "method 'toMoreNotice'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.toMoreNotice();
			}
		});
	}

	/**
	 * Only the three view fields are cleared here; the click listeners set in bind stay on their
	 * views and still reference the holder.
	 */
	@Override
	public void unbind(T target) {
		target.vAd = null;
		target.tvLocation = null;
		target.imNotice = null;
	}
}
