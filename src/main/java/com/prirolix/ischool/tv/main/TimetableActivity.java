/*
 * Shows one week of lessons as three grids: a fixed column of period numbers 1 to 9, a row of week
 * days and a grid of course cells. TimetablePresenter drives the screen, pushing the month, the
 * date range, the day headers and the cell texts through the TimetableView render methods, and the
 * nav bar's left and right buttons ask it for the previous or next week. Today's day header, and
 * today's column in the cell grid, are highlighted. Tapping a cell lets a teacher edit that slot
 * in AddCourseActivity, after which a successful result reloads the data; other users open the
 * cell's course details.
 */
package com.prirolix.ischool.tv.main;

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
import com.prirolix.ischool.presenter.TimetablePresenter;
import com.prirolix.ischool.tv.teacher.AddCourseActivity;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.TimetableView;
import com.prirolix.ischool.widget.NavBar;

import java.util.ArrayList;
import java.util.List;

public class TimetableActivity extends BaseActivity<TimetableView, TimetablePresenter> implements TimetableView {
    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.tv_month)
    TextView tvMonth;
    @Bind(R.id.gv_index)
    NoScrollingGridView gvIndex;
    @Bind(R.id.gv_week)
    NoScrollingGridView gvWeek;
    @Bind(R.id.gv_content)
    NoScrollingGridView gvContent;

    /**
     * Created in init and refilled by every renderWeekInfo or renderContent call, so those calls
     * must come after init.
     */
    private WeekAdapter weekAdapter;
    private ContentAdapter contentAdapter;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, TimetableActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_timetable;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The left button steps back a week and the right one forward; the presenter then
        // re-renders through the TimetableView callbacks.
        nav.showLeftAndRight(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.prevWeek();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.nextWeek();
            }
        });

        initIndex();
        initWeekInfo();
        initContent();
    }

    /**
     * The period column is static: it is filled once with the numbers 1 to 9 and no presenter call
     * changes it.
     */
    private void initIndex() {
        QuickAdapter<Integer> indexAdapter = new QuickAdapter<Integer>(this, R.layout.i_index) {
            @Override
            protected void convert(BaseAdapterHelper helper, Integer item, int position) {
                helper.setText(R.id.tv_index, String.valueOf(item));
            }
        };
        gvIndex.setAdapter(indexAdapter);
        List<Integer> index = new ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            index.add(i);
        }
        indexAdapter.replaceAll(index);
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

    @Override
    public void renderMonth(int month) {
        tvMonth.setText(String.valueOf(month));
    }

    @Override
    public void renderCurrentDatePeriod(String datePeriod) {
        nav.setTitle(datePeriod);
    }

    @Override
    public void renderWeekInfo(List<WeekInfo> weekInfos, int today) {
        // today is set before replaceAll so the redraw that replaceAll triggers already highlights
        // the new day.
        weekAdapter.setToday(today);
        weekAdapter.replaceAll(weekInfos);
    }

    @Override
    public void renderContent(List<String> content, int today) {
        contentAdapter.setToday(today);
        contentAdapter.replaceAll(content);
        // A new listener replaces the previous one on every render; it maps the tapped cell
        // position back to the presenter's data.
        gvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Teachers edit the slot: the presenter supplies the course, date and period for
                // that position, and the edit screen's result comes back to onActivityResult.
                if(UserHelper.isTeacher()){ //老师操作
                    startActivityForResult(AddCourseActivity.getLaunchIntent(getViewContext(), presenter.getCourse(position), presenter.getDate(position), presenter.getIndex(position)), 0x001);
                }else{
                    // Only a positive course id opens the detail screen, so tapping a cell whose
                    // id is zero or below does nothing.
                    long cid = presenter.getCourseId(position);
                    if(cid > 0) {
                        startActivity(CourseDetailActivity.getLaunchIntent(getViewContext(), cid));
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so any child activity that returns RESULT_OK triggers a
        // full reload.
        if(resultCode == RESULT_OK){ //刷新课表
            presenter.getData();
        }
    }

    /**
     * Highlights the header whose position equals today; with today 2, only the third header is
     * shown as selected.
     */
    class WeekAdapter extends QuickAdapter<WeekInfo> {
        int today;

        public WeekAdapter(Context context) {
            super(context, R.layout.i_week);
        }

        public void setToday(int today) {
            this.today = today;
        }

        @Override
        protected void convert(BaseAdapterHelper helper, WeekInfo item, int position) {
            helper.setText(R.id.tv_week, item.week)
                    .setText(R.id.tv_date, item.date)
                    .setSelected(R.id.parent, position == today);
        }
    }

    /**
     * Treats the cell list as rows of seven, one cell per day, so position % 7 gives a cell's day
     * column.
     */
    class ContentAdapter extends QuickAdapter<String> {
        int today;

        public ContentAdapter(Context context) {
            super(context, R.layout.i_content);
        }

        public void setToday(int today) {
            this.today = today;
        }

        @Override
        protected void convert(BaseAdapterHelper helper, String item, int position) {
            // A cell is highlighted only when it is in today's column and has text; for position
            // 15 with today 1, 15 % 7 = 1, so it is selected unless its text is empty.
            helper.setText(R.id.tv_content, item)
                    .setSelected(R.id.parent, position % 7 == today && !TextUtils.isEmpty(item));
        }
    }
}
