/*
 * Shows attendance statistics for a week or a month chosen with tab buttons and previous/next
 * buttons. It asks the presenter for data between two yyyy.MM.dd dates and renders the returned
 * counts as a name/value list. Week navigation moves the static calendar and month navigation
 * moves calendar2, so each mode keeps its own position when the user switches tabs. The date
 * helpers both read and change these calendars, so the order of calls decides which period is
 * shown.
 */
package com.prirolix.ischool.phone.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.calmeto.base.BaseActivity;
import com.calmeto.views.cube.ptr.PtrFrameLayout;
import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.AttenStatistics;
import com.prirolix.ischool.presenter.SchoolCollectAttenPresenter;
import com.prirolix.ischool.view.SchoolCollectionView;
import com.prirolix.ischool.widget.NavBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SchoolCollectAttenActivity extends BaseActivity<SchoolCollectionView, SchoolCollectAttenPresenter> implements SchoolCollectionView, PtrAutoLoadMoreLayout.RefreshLoadCallback {
    @Bind(R.id.nav)
    NavBar nav;
    /**
     * Found with findViewById in initView rather than bound, so it is null until init has run.
     */
    private ListView lvAtten;
    private boolean isMonth = false;
    /**
     * Static, so these values are shared by every instance; initView resets them to today on each
     * init.
     */
    private static Calendar calendar;
    private static Calendar calendar2;
    private static Date date;//下一周或者上一周时间
    private static Date date2;//下一月或者上一月时间
    private static Date currentDate;
    private static String currentMonth;
    private SimpleDateFormat simpleDateFormat;
    private SimpleDateFormat simpleDateFormat2;
    /**
     * Nine row labels with a blank first entry; renderAttenStatistics builds value with the same
     * nine positions, so row i pairs name[i] with value[i].
     */
    private String[] name = new String[]{"", "应出勤", "正常", "迟到", "请假", "旷工", "早退", "休假", "缺卡"};//listView name
    private static String[] value;//listView value

    public static Intent getLaunchIntent(Context context) {
        Intent intent = new Intent(context, SchoolCollectAttenActivity.class);
        return intent;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.ac_school_collect_attend;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle("考勤记录");
        initView();
        initList();
    }

    private void initView() {
        final TextView tvCurrentDate = (TextView) findViewById(R.id.tv_currentDate);
        final TextView tvDate = (TextView) findViewById(R.id.tv_date);
        final Button btnMonth = (Button) findViewById(R.id.btn_month);
        final Button btnWeek = (Button) findViewById(R.id.btn_week);
        Button btnToLast = (Button) findViewById(R.id.btn_toLast);
        Button btnToNext = (Button) findViewById(R.id.btn_toNext);
        lvAtten = (ListView) findViewById(R.id.lv_Atten);
        //数据/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        /**
         * 以周显示数据
         */
        calendar = Calendar.getInstance();
        date = calendar.getTime();
        simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
        // Remembers the first day of today's week so the next button can stop there; the call also
        // moves calendar to that day.
        currentDate = getFirstDayOfWeek();
        tvCurrentDate.setText(simpleDateFormat.format(date));
        /**
         * 初始显示本周数据
         */
        tvDate.setText(simpleDateFormat.format(getFirstDayOfWeek()) + " - " + getLastDayOfWeek());
        // In each pair getFirstDayOfWeek runs before getLastDayOfWeek; both only set DAY_OF_WEEK,
        // so calendar stays in one week and the range covers it, for example Sunday to Saturday
        // when Sunday starts the week.
        getdata(simpleDateFormat.format(getFirstDayOfWeek()), getLastDayOfWeek());
        /**
         * 以月显示数据
         */
        simpleDateFormat2 = new SimpleDateFormat("yyyy.MM");
        calendar2 = Calendar.getInstance();
        date2 = calendar2.getTime();
        // Holds the first day of today's month as yyyy.MM.dd text for the next button's limit
        // check, and moves calendar2 to day 1.
        currentMonth = firstDayOfMonth();

        //月//////////////////////////////////////////////////////////////////////////////////////////////////////
        btnMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isMonth=true;
                btnMonth.setBackground(getResources().getDrawable(R.drawable.private_to_bg));
                btnWeek.setBackgroundColor(getResources().getColor(R.color.bg_gray));
                tvDate.setText(simpleDateFormat2.format(date2));
                // Reloads whichever month calendar2 sits in, so coming back to the month tab keeps
                // the month last browsed.
                getdata(firstDayOfMonth(), lastDayOfMonth());
            }
        });

        //周//////////////////////////////////////////////////////////////////////////////////////////////////////
        btnWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isMonth=false;
                btnWeek.setBackground(getResources().getDrawable(R.drawable.private_to_bg));
                btnMonth.setBackgroundColor(getResources().getColor(R.color.bg_gray));
                // Uses calendar's current week, so coming back to the week tab reloads the last
                // viewed week, not today's.
                tvDate.setText(simpleDateFormat.format(getFirstDayOfWeek()) + " - " + getLastDayOfWeek());
                getdata(simpleDateFormat.format(getFirstDayOfWeek()), getLastDayOfWeek());
            }
        });


        //上一个///////////////////////////////////////////////////////////////////////////////////////////////////
        btnToLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isMonth) {
                    tvDate.setText(lastMonthTime(date2));
                    getdata(firstDayOfMonth(), lastDayOfMonth());
                }else{
                    // getFirstDayOfLastWeek moves calendar back seven days first, so the following
                    // getLastDayOfWeek returns the end of that earlier week.
                    String firstDay = getFirstDayOfLastWeek();
                    String lastDay = getLastDayOfWeek();
                    tvDate.setText(firstDay + " - " + lastDay);
                    getdata(firstDay, lastDay);
                }
            }
        });
        //下一个////////////////////////////////////////////////////////////////////////////////////////////////////

        btnToNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(isMonth){
                    Log.d(">>>>>>>>>>>>>>>>",currentMonth+">>>>>>>"+firstDayOfMonth());

                    // Both strings are the first day of a month in yyyy.MM.dd form, so equality
                    // means the viewed month is today's month.
                    if(currentMonth.equals(firstDayOfMonth())){
                        Toast.makeText(getApplicationContext(), "不能选择未来的日子", Toast.LENGTH_LONG).show();
                    }else{
                        tvDate.setText(nextMonthTime(date2));
                        getdata(firstDayOfMonth(), lastDayOfMonth());
                    }
                }else {
                    // Both dates come from calendar with its time of day unchanged, so they
                    // compare equal only while the viewed week is the starting week.
                    if (currentDate.compareTo(getFirstDayOfWeek()) == 0) {
                        Toast.makeText(getApplicationContext(), "不能选择未来的日子", Toast.LENGTH_LONG).show();
                    } else {
                        // getFirstDayOfNextWeek advances calendar seven days; the
                        // getFirstDayOfWeek call on the next line stays in that week, so the label
                        // and the query match.
                        tvDate.setText(getFirstDayOfNextWeek() + " - " + getLastDayOfWeek());
                        getdata(simpleDateFormat.format(getFirstDayOfWeek()), getLastDayOfWeek());
                    }
                }
            }
        });


    }




    /**
     * 获取一周第一天日期
     */
    public Date getFirstDayOfWeek() {
        // Mutates calendar to the start of its current week; which weekday that is comes from the
        // calendar's locale.
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        return calendar.getTime();
    }

    /**
     * 获取一周最后一天日期
     */
    public String getLastDayOfWeek() {
        //要通过Calendar进行一定的设置
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek() + 6);
        // For example, with Sunday (1) as the first day, 1 + 6 gives Saturday (7); calendar is
        // left on that day.
        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * 获取上一周第一天日期
     */
    public String getFirstDayOfLastWeek() {
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        // Moves calendar back one week and records it in date; later week helpers build on this
        // position.
        calendar.add(Calendar.DATE, -7);
        date = calendar.getTime();
        return simpleDateFormat.format(calendar.getTime());
    }


    /**
     * 获取下周第一天日期
     */
    public String getFirstDayOfNextWeek() {
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        calendar.add(Calendar.DATE, +7);
        date = calendar.getTime();
        return simpleDateFormat.format(calendar.getTime());
    }





    /**
     * 获取上一个月
     */
    public String lastMonthTime(Date date) {
        calendar2.setTime(date);
        // Starts from date2 rather than calendar2's current day and stores the result back in
        // date2; add clamps the day, so a stored 31st moving into a 30-day month becomes the 30th.
        calendar2.add(Calendar.MONTH, -1);
        date2 = calendar2.getTime();
        return simpleDateFormat2.format(calendar2.getTime());
    }

    /**
     * 获取下一个月
     */
    public String nextMonthTime(Date date) {
        calendar2.setTime(date);
        calendar2.add(Calendar.MONTH, 1);
        date2 = calendar2.getTime();
        return simpleDateFormat2.format(calendar2.getTime());
    }

    /**
     * 获取本月第一天
     */
    public String firstDayOfMonth() {
        calendar2.set(Calendar.DATE, 1);//设置为1号,当前日期既为本月第一天
        calendar2.add(Calendar.MONTH, 0);
        // Formats with the day pattern, not simpleDateFormat2, so the result is a full yyyy.MM.dd
        // date for the presenter.
        return simpleDateFormat.format(calendar2.getTime());
    }

    /**
     * 获取本月最后一天
     */
    public String lastDayOfMonth() {
        calendar2.set(Calendar.DATE, 1);//把日期设置为当月第一天
        calendar2.roll(Calendar.DATE, -1);//日期回滚一天，也就是最后一天
        // roll changes only the day and wraps within the month, so day 1 rolled back by one gives
        // 31 in a 31-day month and 30 in a 30-day month; calendar2 stays there until the next
        // firstDayOfMonth.
        return simpleDateFormat.format(calendar2.getTime());
    }







    public void getdata(String star, String end) {
        // Both bounds are yyyy.MM.dd strings, and each navigation step fetches again.
        presenter.getData(star, end);
    }


    private void initList() {
    }


    @Override
    protected SchoolCollectAttenPresenter createPresenter() {
        return new SchoolCollectAttenPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void hideEmptyHint() {

    }

    @Override
    public void showEmptyHint() {

    }

    @Override
    public void renderAttenStatistics(List<AttenStatistics> attenStatistics) {

        // Only the first element is used; an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        AttenStatistics statistics = attenStatistics.get(0);
        // Position 0 is blank to match the blank first label, and each count gets the 人次 suffix.
        value = new String[]{"", statistics.toatt + "人次", statistics.normal + "人次", statistics.late + "人次", statistics.leaves + "人次", statistics.offwork + "人次", statistics.earlyoff + "人次", statistics.holiday + "人次", statistics.morepunch + "人次",};

        ArrayList<HashMap<String, Object>> listItem = new ArrayList<>();
        for (int i = 0; i < name.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("name", name[i]);
            map.put("value", value[i]);
            listItem.add(map);
        }

        // Maps the "name" key to R.id.name and the "value" key to R.id.address in each row; a new
        // adapter replaces the list on every result.
        SimpleAdapter mSimpleAdapter = new SimpleAdapter(this,
                listItem,//数据来源
                R.layout.i_school_attent,//ListItem的XML实现
                new String[]{"name", "value"},
                new int[]{R.id.name, R.id.address});
        lvAtten.setAdapter(mSimpleAdapter);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Forwards to onLoadingCompleted, whose body is empty.
        onLoadingCompleted();
    }

    @Override
    public void onLoadingCompleted() {

    }

    @Override
    public void onAllPageLoaded() {

    }

    @Override
    public void onLoading(PtrFrameLayout ptrFrameLayout) {

    }

    @Override
    public void onRefreshing(PtrFrameLayout ptrFrameLayout) {

    }
}
