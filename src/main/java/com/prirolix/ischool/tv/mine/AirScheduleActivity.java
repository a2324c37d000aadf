/*
 * Lists schedule images. init builds a QuickAdapter over i_schedule rows and attaches it to the
 * ListView, and AirSchedulelPresenter then drives the screen through the AirScheduleView
 * callbacks, delivering lists and toggling the empty hint. The subAdapter field is read by every
 * callback that fills or clears the list, so init must run before them.
 */
package com.prirolix.ischool.tv.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.calmeto.base.BaseActivity2;
import com.calmeto.utils.adapter.BaseAdapterHelper;
import com.calmeto.utils.adapter.normal.QuickAdapter;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.Schedule;
import com.prirolix.ischool.presenter.AirSchedulelPresenter;
import com.prirolix.ischool.view.AirScheduleView;
import com.prirolix.ischool.widget.NavBar;

import java.util.List;

public class AirScheduleActivity extends BaseActivity2<AirScheduleView, AirSchedulelPresenter> implements AirScheduleView {

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.lv_schedule)
    ListView lvSchedule;
    @Bind(R.id.empty)
    TextView empty;

    private QuickAdapter subAdapter;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, AirScheduleActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_air_schedule;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle(R.string.air_schedule);
        // Each row loads the schedule's url into the iv_schedule image, and no other Schedule
        // field is shown.
        subAdapter = new QuickAdapter<Schedule>(this, R.layout.i_schedule) {
            @Override
            protected void convert(BaseAdapterHelper helper, Schedule item, int position) {
                helper.setImageUrl(R.id.iv_schedule, item.url);
            }
        };
        lvSchedule.setAdapter(subAdapter);
    }

    @Override
    protected AirSchedulelPresenter createPresenter() {
        return new AirSchedulelPresenter();
    }

    /**
     * Whatever the reload flag, the adapter's whole contents are replaced, so the list shows
     * exactly the latest delivery.
     */
    @Override
    public void renderSchedule(boolean reload, List<Schedule> schedules) {
        subAdapter.replaceAll(schedules);
    }

    @Override
    public void hideEmptyHint() {
        empty.setVisibility(View.GONE);
        lvSchedule.setVisibility(View.VISIBLE);
    }

    /**
     * Clearing the adapter empties the list under the hint, and the ListView's visibility is not
     * changed here.
     */
    @Override
    public void showEmptyHint() {
        empty.setVisibility(View.VISIBLE);
        subAdapter.clear();
    }
}
