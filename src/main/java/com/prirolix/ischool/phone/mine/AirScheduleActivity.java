/*
 * Shows a list of schedule images, filled by a presenter through the AirScheduleView callbacks.
 * init sets the title and builds the adapter. renderSchedule, showEmptyHint and hideEmptyHint all
 * work on that adapter and the bound views, so they depend on init having run first.
 */
package com.prirolix.ischool.phone.mine;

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

public class AirScheduleActivity extends BaseActivity2<AirScheduleView,AirSchedulelPresenter> implements AirScheduleView {

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.lv_schedule)
    ListView lvSchedule;
    @Bind(R.id.empty)
    TextView empty;
    private QuickAdapter subAdapter;

    public static Intent getLaunchIntent(Context context){
        return new Intent(context,AirScheduleActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_air_schedule;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle(R.string.air_schedule);
        // Each row only shows the schedule's image, loaded from its url into iv_schedule.
        subAdapter = new QuickAdapter<Schedule>(this,R.layout.i_schedule) {
            @Override
            protected void convert(BaseAdapterHelper helper, Schedule item, int position) {
                helper.setImageUrl(R.id.iv_schedule,item.url);
            }
        };
        lvSchedule.setAdapter(subAdapter);
    }

    @Override
    protected AirSchedulelPresenter createPresenter() {
        return new AirSchedulelPresenter();
    }

    @Override
    public void renderSchedule(boolean reload, List<Schedule> schedules) {
        // reload is not read here, so every render replaces the whole list rather than appending a
        // page.
        subAdapter.replaceAll(schedules);
    }

    @Override
    public void hideEmptyHint() {
        empty.setVisibility(View.GONE);
        lvSchedule.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyHint() {
        // The list's visibility is not changed here. Clearing the adapter is what empties it, and
        // hideEmptyHint makes the list visible again.
        empty.setVisibility(View.VISIBLE);
        subAdapter.clear();
    }
}
