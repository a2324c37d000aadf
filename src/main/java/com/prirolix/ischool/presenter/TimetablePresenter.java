/*
 * Drives a weekly timetable screen from one shared Calendar. The Calendar is repeatedly reset to
 * the current moment shifted by offset weeks. From it the presenter derives the Monday-to-Sunday
 * date range, the month, the day number for each column and the date sent with the course request.
 * getData runs these in turn, and each helper starts with resetTime, so none depends on where the
 * previous one left the calendar. Courses from the server are keyed in indexer by slot and
 * weekday, then flattened into a 7-by-9 grid of names. The position-based getters read that grid
 * back through position2Condition.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePresenter;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.api.SchoolApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.Course;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.model.bean.WeekInfo;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.TimetableView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import rx.Observable;

public class TimetablePresenter extends BasePresenter<TimetableView> {

    /**
     * Grid width, with one column per weekday and Monday first; positions run row by row across
     * it.
     */
    public static final int WEEK_COUNT = 7;
    /**
     * Number of course slots per day, i.e. grid rows, so the grid holds WEEK_COUNT * COURSE_COUNT
     * = 63 cells.
     */
    public static final int COURSE_COUNT = 9;

    /**
     * Filled only by handleCourseData, which clears it first; keys pair a slot (1..9) with a
     * weekday (1..7).
     */
    private HashMap<Condition, Course> indexer = new HashMap<>();
    private Calendar calendar;
    /**
     * Weeks away from the current one: 0 is this week, -1 the week before, 1 the week after.
     */
    private int offset = 0;

    private SchoolApi api;

    @Override
    public void onStart() {
        api = getApi(SchoolApi.class);
        calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        getData();
    }

    public void nextWeek(){
        offset++;
        getData();
    }

    public void prevWeek(){
        offset--;
        getData();
    }

    public void getData(){
        view.renderCurrentDatePeriod(getMon2SunDateString());
        getMonth();
        getWeekInfo();
        getCourses();
    }

    public void getCourses(){
        view.showLoading();
        resetTime();
        resetToMonday();
        // Moves from Monday to Tuesday, so the request carries the Tuesday date of the shown week.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
        Observable<BaseData<MapData<Course>>> o;
        // Teachers query by class id with a null user id; everyone else queries by user id with a
        // null class id.
        if (UserHelper.isTeacher())
            o = api.getCourses(null, UserHelper.getClassId(), getDateString());
        else o = api.getCourses(UserHelper.getUserId(), null, getDateString());
        o.compose(new ResponseTransformer<BaseData<MapData<Course>>>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<Course>>>(view) {
                    @Override
                    public void success(BaseData<MapData<Course>> d) {
                        // handleCourseData rebuilds indexer before rendering, so getCourse and
                        // getCourseId reflect the last successful response.
                        if (checkDataNotNull(d))
                            view.renderContent(handleCourseData(d.data.list), getCurrentDayIndexInWeek());
                    }
                });
    }

    public void getMonth(){
        resetTime();
        // Calendar.MONTH is zero-based, so adding 1 gives 1..12. This is the month of today
        // shifted by offset weeks, not necessarily the month of that week's Monday.
        view.renderMonth(calendar.get(Calendar.MONTH)+1);
    }

    private String getMon2SunDateString(){
        resetTime();
        resetToMonday();
        String s = getDateString();
        // Six days after Monday is Sunday. The lenient Calendar rolls past a month end, so a
        // Monday on the 28th of a 31-day month gives Sunday the 3rd of the next month.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 6);
        s += " ~ " + getDateString();
        return s;
    }

    private String getDateString(){
        return calendar.get(Calendar.YEAR) + "-" + addZero(calendar.get(Calendar.MONTH) + 1) + "-" + addZero(calendar.get(Calendar.DAY_OF_MONTH));
    }

    private String addZero(int i){
        // Pads to two digits: 5 gives "05", while 12 stays "12".
        return i < 10 ? "0" + i : i +"";
    }

    public void getWeekInfo(){
        List<WeekInfo> data = new ArrayList<>();
        int[] dates = getDaysOfWeek();
        String[] weeks = getContext().getResources().getStringArray(R.array.weeks);
        // The loop is bounded by the weeks array, so R.array.weeks must have at most seven entries
        // to stay inside dates.
        for (int i = 0; i < weeks.length; i++) {
            data.add(new WeekInfo(weeks[i], String.valueOf(dates[i])));
        }
        view.renderWeekInfo(data, getCurrentDayIndexInWeek());
    }

    public String getDate(int position){
        // The position's column picks the weekday, and Monday plus week - 1 days gives that day in
        // the shown week. For example, position 15 is column 2, so this returns Tuesday's date.
        int week = position2Condition(position).week;
        resetTime();
        resetToMonday();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + week - 1);
        return getDateString();
    }

    public Course getCourse(int position){
        return indexer.get(position2Condition(position));
    }

    public long getCourseId(int position){
        Course c = getCourse(position);
        // 0 stands for an empty cell.
        return c != null ? c.id : 0;
    }

    private List<String> handleCourseData(List<Course> list){
        indexer.clear();
        if (list != null) {
            for (Course course : list) {
                // getWeek leaves the shared calendar on the course date. When two courses share a
                // slot and a day, the later one replaces the earlier.
                int day = getWeek(course.date);
                // Monday = 1 ... Sunday = 7
                indexer.put(new Condition(course.index, day == Calendar.SUNDAY ? 7 : day - 1), course);
            }
        }
        List<String> content = new ArrayList<>();
        // Fills all 63 cells in position order, with an empty string where there is no course, so
        // the list always lines up with the grid.
        for (int i = 0; i < WEEK_COUNT * COURSE_COUNT; i ++) {
            Course course = indexer.get(position2Condition(i));
            if (course != null) {
                content.add(course.course);
            } else {
                content.add("");
            }
        }
        return content;
    }

    private int getWeek(String s){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            // If parsing fails, the calendar keeps its previous time and that day's weekday is
            // returned.
            calendar.setTime(sdf.parse(s));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    private Condition position2Condition(int position){
        // The row is the slot and the column is the weekday, both 1-based. Position 15 gives index
        // 15/7+1 = 3 and week 15-14+1 = 2.
        int index = position / WEEK_COUNT + 1;
        int week = position - (index - 1) * WEEK_COUNT + 1;
        return new Condition(index, week);
    }

    public int getIndex(int position){
        return position2Condition(position).index;
    }

    private int[] getDaysOfWeek(){
        // Fills in the day-of-month numbers from Monday through Sunday. add() carries across month
        // ends, giving for example 30, 31, 1, 2, 3, 4, 5.
        resetTime();
        int[] result = new int[7];
        resetToMonday();
        result[0] = calendar.get(Calendar.DAY_OF_MONTH);
        for (int i = 1; i < result.length; i++) {
            calendar.add(Calendar.DATE, 1);
            result[i] = calendar.get(Calendar.DAY_OF_MONTH);
        }
        return result;
    }

    private int getCurrentDayIndexInWeek(){
        int present;
        // -1 marks that today is not in the shown week. Otherwise Monday is 0 and Sunday is 6,
        // matching the column order.
        if (offset != 0) present  = -1;
        else {
            resetTime();
            int day = calendar.get(Calendar.DAY_OF_WEEK);
            present = day == Calendar.SUNDAY ? 6 : day - 2;
        }
        return present;
    }

    private void resetTime() {
        calendar.setTimeInMillis(System.currentTimeMillis());
        // A lenient Calendar normalises an out-of-range day. With offset -1 on the 3rd, day -4
        // lands near the end of the previous month.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + offset * 7);
    }

    private void resetToMonday(){
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs Sunday=1, Monday=2 .. Saturday=7, so subtracting day-2 reaches Monday;
        // Thursday (5) goes back 3 days. Sunday goes back 6 days, so weeks run Monday to Sunday.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - (day == Calendar.SUNDAY ? 6 : day - 2));
    }

    /**
     * Grid key made of a course slot (index) and a weekday (week). It is used as a HashMap key, so
     * it overrides hashCode and equals.
     */
    class Condition {
        int index;
        int week;

        public Condition(int index, int week) {
            this.index = index;
            this.week = week;
        }

        @Override
        public int hashCode() {
            // Distinct keys can share a hash: (8,1) and (1,2) both give 15, and equals still tells
            // them apart.
            return week * WEEK_COUNT + index;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof Condition) {
                Condition c = (Condition) o;
                return c.index == this.index && c.week == this.week;
            }
            // Objects that are not a Condition fall back to identity equality.
            return super.equals(o);
        }

        @Override
        public String toString() {
            return "index: " + index + " , week: " + week;
        }
    }
}
