/*
 * Shows one week's timetable as three grids: period numbers 1 to 9 down the side, one header cell
 * per day, and a content grid of course texts, all filled by TimetablePresenter through the
 * TimetableView callbacks. The nav arrows ask the presenter for the previous or next week. Tapping
 * a content cell opens the course editor for teachers or the course detail for other users, and a
 * successful edit reloads the data.
 */
package com.prirolix.ischool.phone.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import com.calmeto.base.BaseActivity;
import com.calmeto.utils.adapter.BaseAdapterHelper;
import com.calmeto.utils.adapter.normal.QuickAdapter;
import com.calmeto.views.NoScrollingGridView;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.WeekInfo;
import com.prirolix.ischool.phone.teacher.AddCourseActivity;
import com.prirolix.ischool.presenter.TimetablePresenter;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.TimetableView;
import com.prirolix.ischool.widget.NavBar;

import java.util.ArrayList;
import java.util.List;

public class TimetableActivity extends BaseActivity<TimetableView, TimetablePresenter>
        implements TimetableView {
    @Bind(R.id.nav) NavBar nav;
    @Bind(R.id.tv_month) TextView tvMonth;
    @Bind(R.id.gv_index) NoScrollingGridView gvIndex;
    @Bind(R.id.gv_week) NoScrollingGridView gvWeek;
    @Bind(R.id.gv_content) NoScrollingGridView gvContent;

    private WeekAdapter weekAdapter;
    private ContentAdapter contentAdapter;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, TimetableActivity.class);
    }

    @Override protected int getLayoutId() {
        return R.layout.ac_timetable;
    }

    @Override protected void init(Bundle savedInstanceState) {
        // The left arrow steps back a week and the right arrow steps forward a week.
        nav.showLeftAndRight(new View.OnClickListener() {
            @Override public void onClick(View v) {
                presenter.prevWeek();
            }
        }, new View.OnClickListener() {
            @Override public void onClick(View v) {
                presenter.nextWeek();
            }
        });

        initIndex();
        initWeekInfo();
        initContent();
    }

    private void initIndex() {
        QuickAdapter<Integer> indexAdapter = new QuickAdapter<Integer>(this,
                R.layout.i_index) {
            @Override protected void convert(BaseAdapterHelper helper, Integer item, int position) {
                helper.setText(R.id.tv_index, String.valueOf(item));
            }
        };
        gvIndex.setAdapter(indexAdapter);

        List<Integer> list = new ArrayList<>();
        // Fixed period labels 1 through 9, independent of the presenter's data.
        for (int i = 1; i <= 9; i++) {
            list.add(i);
        }
        indexAdapter.replaceAll(list);
    }

    private void initWeekInfo() {
        weekAdapter = new WeekAdapter(this);
        gvWeek.setAdapter(weekAdapter);
    }

    private void initContent() {
        contentAdapter = new ContentAdapter(this);
        gvContent.setAdapter(contentAdapter);
    }

    @Override
    protected TimetablePresenter createPresenter() {
        return new TimetablePresenter();
    }

    @Override public void renderMonth(int month) {
        tvMonth.setText(String.valueOf(month));
    }

    @Override public void renderCurrentDatePeriod(String datePeriod) {
        nav.setTitle(datePeriod);
    }

    @Override public void renderWeekInfo(List<WeekInfo> weekInfos, int today) {
        // today is set before replaceAll so that cells redrawn from the new list already compare
        // against the new day.
        weekAdapter.setToday(today);
        weekAdapter.replaceAll(weekInfos);
    }

    @Override public void renderContent(List<String> content, int today) {
        contentAdapter.setToday(today);
        contentAdapter.replaceAll(content);

        // The listener is set again on every render, replacing the previous one; position indexes
        // the same content list that the grid shows.
        gvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Teachers can open any cell, filled or empty, in AddCourseActivity with that
                // cell's course, date and period index, using request code 1.
                if (UserHelper.isTeacher()) {
                    startActivityForResult(AddCourseActivity.getLaunchIntent(getViewContext(),
                                    presenter.getCourse(position), presenter.getDate(position),
                                    presenter.getIndex(position)),
                            1);
                } else {
                    long cid = presenter.getCourseId(position);
                    // Only cells with a positive course id open the detail screen; a zero or
                    // negative id does nothing.
                    if (cid > 0) {
                        startActivity(CourseDetailActivity
                                .getLaunchIntent(getViewContext(), cid));
                    }
                }
            }
        });
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK reloads the timetable whatever the request code, so a saved course appears
        // on return.
        if (resultCode == RESULT_OK) {
            presenter.getData();
        }
    }

    /**
     * Day-header adapter that marks as selected the cell whose list position equals today, so
     * today 3 highlights the fourth header.
     */
    class WeekAdapter extends QuickAdapter<WeekInfo> {
        int today;
        public WeekAdapter(Context context) {
            super(context, R.layout.i_week);
        }

        public void setToday(int today) {
            this.today = today;
        }

        @Override protected void convert(BaseAdapterHelper helper, WeekInfo item, int position) {
            helper.setText(R.id.tv_week, item.week)
                    .setText(R.id.tv_date, item.date)
                    .setSelected(R.id.parent, position == today);
        }
    }

    /**
     * Course-cell adapter that treats position % 7 as the day column. With today 2, positions 2, 9
     * and 16 are highlighted, but only when their text is non-empty, so blank slots on today stay
     * plain.
     */
    class ContentAdapter extends QuickAdapter<String> {
        int today;

        public ContentAdapter(Context context) {
            super(context, R.layout.i_content);
        }

        public void setToday(int today) {
            this.today = today;
        }

        @Override protected void convert(BaseAdapterHelper helper, String item, int position) {
            helper.setText(R.id.tv_content, item)
                    .setSelected(R.id.parent, position % 7 == today && !TextUtils.isEmpty(item));
        }
    }
}
