/*
 * Supplies the two pages of a monitoring tab pager: page 0 is a live monitor fragment and page 1 a
 * playback fragment. getItem reads the KEY_TV preference to pick the tv or phone version of each
 * page. For manager, educator, checker or master users, it passes the id and name from the
 * three-argument constructor to the fragment as arguments.
 */
package com.prirolix.ischool.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calmeto.utils.PreferencesHelper;
import com.prirolix.ischool.phone.monitor.MonitorFragment;
import com.prirolix.ischool.phone.monitor.PlaybackFragment;
import com.prirolix.ischool.util.UserHelper;

/**
 * 监控Tab页
 */
public class MonitorPagerAdapter extends FragmentPagerAdapter {
    /**
     * id and name are set only by the three-argument constructor. With the single-argument one
     * they remain null and go into the bundle as null.
     */
    String id;
    String name;

    public MonitorPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return 2;
    }

    private MonitorFragment monitorFragment;
    private PlaybackFragment playbackFragment;
    private com.prirolix.ischool.tv.monitor.MonitorFragment tvMonitorFragment;
    private com.prirolix.ischool.tv.monitor.PlaybackFragment tvPlaybackFragment;

    @Override
    public Fragment getItem(int position) {
        // The preference is read on each getItem call, so the variant a page gets depends on the
        // setting at the moment that page's fragment is created.
        boolean isTv = PreferencesHelper.getData("KEY_TV", Boolean.class);
        Fragment fragment = null;
        // Both the phone and tv fragments are constructed and stored in the fields each time, but
        // only the one matching isTv is returned.
        if (position == 0) {
            monitorFragment = new MonitorFragment();
            tvMonitorFragment = new com.prirolix.ischool.tv.monitor.MonitorFragment();
            if (isTv) {
                // Users in none of these four roles get the fragment with no arguments set.
                if (UserHelper.isManager()||UserHelper.isEducator()||UserHelper.isChecker()||UserHelper.isMaster()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", id);
                    bundle.putString("name", name);
                    tvMonitorFragment.setArguments(bundle);
                }
                fragment = tvMonitorFragment;
            }else{
                if (UserHelper.isManager()||UserHelper.isEducator()||UserHelper.isChecker()||UserHelper.isMaster()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", id);
                    bundle.putString("name", name);
                    monitorFragment.setArguments(bundle);
                }
                fragment = monitorFragment;
            }
        } else {
            // Any position other than 0, which with a count of 2 means position 1, builds the
            // playback page the same way.
            playbackFragment = new PlaybackFragment();
            tvPlaybackFragment = new com.prirolix.ischool.tv.monitor.PlaybackFragment();
            if (isTv) {
                if (UserHelper.isManager()||UserHelper.isEducator()||UserHelper.isChecker()||UserHelper.isMaster()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", id);
                    bundle.putString("name", name);
                    tvPlaybackFragment.setArguments(bundle);
                }
                fragment = tvPlaybackFragment;
            }else{
                if (UserHelper.isManager()||UserHelper.isEducator()||UserHelper.isChecker()||UserHelper.isMaster()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", id);
                    bundle.putString("name", name);
                    playbackFragment.setArguments(bundle);
                }
                fragment = playbackFragment;
            }

        }
        return fragment;
    }

    public MonitorPagerAdapter(FragmentManager fm, String id, String name) {
        super(fm);
        this.id = id;
        this.name = name;
    }


}
