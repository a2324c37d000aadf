/*
 * Lets a user book a one-to-one session with one teacher, whose id arrives as an intent extra. The
 * date label starts at today's date. Each later change to its text clears the shown time slots and
 * asks the presenter for the slots of that date. Presenter callbacks fill the teacher details, the
 * like count and the slot labels. Each slot is a TextView kept both in the flexbox and in lst, and
 * lstTime holds the text of the selected slot. The booking button splits that text into start and
 * end times and sends them with the date.
 */
package com.prirolix.ischool.phone.zhibo;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.calmeto.base.BaseActivity;
import com.calmeto.views.roundedimageview.RoundedTransformationBuilder;
import com.google.android.flexbox.FlexboxLayout;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.Teacher;
import com.prirolix.ischool.model.bean.TeacherTime;
import com.prirolix.ischool.model.bean.TeacherZan;
import com.prirolix.ischool.presenter.ZhiBoOneByOnePresenter;
import com.prirolix.ischool.util.ImageUrl;
import com.prirolix.ischool.view.ZhiboOneByOneView;
import com.prirolix.ischool.widget.ConfiguredWebView;
import com.prirolix.ischool.widget.DataPicker;
import com.prirolix.ischool.widget.NavBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

/**
 * 一对一
 */
public class OneByOneActivity  extends BaseActivity<ZhiboOneByOneView,ZhiBoOneByOnePresenter> implements  ZhiboOneByOneView {


    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.room_ydy_pic)
    ImageView teacherHead;
    @Bind(R.id.room_ydy_teachername)
    TextView tcName;
    @Bind(R.id.room_ydy_teacherdetail)
    TextView tcDetail;
    @Bind(R.id.room_ydy_zan)
    TextView tcZan;

    @Bind(R.id.room_ydy_teacherDescription)
    ConfiguredWebView tcDescription;

    @Bind(R.id.flex_ydy_times)
    FlexboxLayout flex_ydy_times;

    @Bind(R.id.txt_ydy_date)
    TextView txt_ydy_date;

    @Bind(R.id.btn_ydy_yuyue)
    Button btn_yuyue;

    /**
     * The extra key must match the one read in init and getTeacherId. Without it both fall back to
     * 0.
     */
    public static Intent getLaunchIntent(Context context, long teacherId) {
        return new Intent(context, OneByOneActivity.class)
                .putExtra("Extra_OneByOne_Id", teacherId);
    }
    /**
     * Set once in init and then used for slot requests, booking and likes.
     */
    private long teacherId;
    /**
     * Text of the currently selected slot label, or empty when none is selected. The booking
     * button parses it.
     */
    String lstTime="";
    /**
     * Every slot TextView currently in flex_ydy_times, so a new selection can clear the marker on
     * all the others.
     */
    List<TextView> lst = new ArrayList<TextView>();

    @Override
    protected int getLayoutId() {
        return R.layout.zhibo_onebyone_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        nav.setTitle(R.string.room_onebyone);

        teacherId = getIntent().getLongExtra("Extra_OneByOne_Id",0);

        // This text is set before the TextWatcher below is attached, so the first date does not
        // trigger getTimesForTeacher through it.
        txt_ydy_date.setText(getTime(true));
        txt_ydy_date.setOnClickListener(new View.OnClickListener() {
            Calendar c = Calendar.getInstance();

            @Override
            public void onClick(View view) {
                // The picker's starting values come from the current time in the GMT+8 zone.
                Calendar c = Calendar.getInstance();
                c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));

                String mYear = String.valueOf(c.get(Calendar.YEAR)); // 获取当前年份
                String mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);// 获取当前月份
                String mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));// 获取当前月份的日期号码

                DataPicker dataPicker = new DataPicker(OneByOneActivity.this, new DataPicker.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth) {
                        // DatePicker months start at 0, so index 0 is written as 1. No zero
                        // padding is added, which matches getTime's date format. Setting the text
                        // fires the TextWatcher and reloads the slots.
                        String textString = String.format("%d-%d-%d", startYear, startMonthOfYear + 1, startDayOfMonth);
                        txt_ydy_date.setText(textString);

                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
            }
        });
        txt_ydy_date.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // setTextAlignment only exists from API 17 onward, so older devices skip it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    txt_ydy_date.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                }

                // Runs on every text change of the date label, including each date chosen in the
                // picker.
                getTimesForTeacher();
            }
        });
        btn_yuyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(lstTime.length()==0){
                    showToastMessage("请选择一个时间段");
                }else{
                    // A label "09:00 ~ 10:30" loses its spaces and splits to ["09:00", "10:30"].
                    // Appending ":00" adds seconds, so the start becomes "<date> 09:00:00".
                    String[] ap = lstTime.replaceAll(" ","").split("~");
                    String startime = txt_ydy_date.getText().toString()+" "+ap[0]+":00";
                    String endTime =  txt_ydy_date.getText().toString()+" "+ap[1]+":00";
                    // The teacher name is taken from the name label rather than from a stored
                    // Teacher.
                    presenter.setYuYue(teacherId, tcName.getText().toString(), startime, endTime);
                }
            }
        });
        tcZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends a like for this teacher through the presenter.
                presenter.setZan(teacherId);
            }
        });
    }
    void getTimesForTeacher(){
        // The old slot views and lst are cleared before the new request. This keeps lst matching
        // the views shown and drops a selection from the previous date.
        lstTime="";
        lst.clear();
        flex_ydy_times.removeAllViews();
        presenter.GetTimeByTeacher(teacherId,txt_ydy_date.getText().toString());
    }
    @Override
    protected ZhiBoOneByOnePresenter createPresenter() {
        return new ZhiBoOneByOnePresenter();
    }

    @Override
    public long getTeacherId(){
        // Reads the extra again rather than the field. After init it gives the same value.
        return getIntent().getLongExtra("Extra_OneByOne_Id", 0);
    }

    @Override
    public void renderOneByOne(Teacher teacher) {

        tcName.setText(teacher.name);
        tcDetail.setText(teacher.chenhao);
        tcZan.setText(teacher.zancount);
        tcName.setText(teacher.name);
        // The description is treated as HTML and rendered in the web view.
        tcDescription.loadHtml(teacher.description);

        if (teacherHead != null) {
            // The same dimension is used for width and height, so the oval transform yields a
            // circle.
            int size = (int) getResources().getDimension(R.dimen.avatar_height);

            // Loads the converted head URL, center-crops it, then makes it oval. mine_avatar is
            // shown while loading and on failure.
            Glide.with(getApplicationContext())
                    .load(ImageUrl.convert(teacher.headUrl))
                    .override(size, size)
                    .transform(
                            new CenterCrop(getApplicationContext()),
                            new RoundedTransformationBuilder().oval(true).build(getApplicationContext()))
                    .placeholder(R.mipmap.mine_avatar)
                    .error(R.mipmap.mine_avatar)
                    .into(teacherHead);
        }
        // Requests the like state for the teacher just rendered.
        presenter.getZan(teacher.id);
    }
    @Override
    public void renderTeachers(boolean reload, List<Teacher> list) {

    }

    @Override
    public void renderOneByOneTimes(TeacherTime time) {

        // With no free hours only a toast appears. The old slots were already removed in
        // getTimesForTeacher, so the area stays empty.
        if(time.times.isEmpty()||time.times.size()<=0){
            showToastMessage("当前预约已满,请另选时间");
        }
        else{
            // Sorts the list in place so slots appear in ascending hour order.
            Collections.sort(time.times); //时间排序
            for (int i = 0; i < time.times.size(); i++) {

                // Each entry is a start hour, and the label always starts at that hour with
                // minutes 00.
                int hours = time.times.get(i);
                int endhours;
                String lastHours="";
                // A subscribetime under 60 is a minute count inside the same hour. For hour 9 and
                // 30 it gives "09:30". 60 or more adds whole hours and the remaining minutes, so
                // 60 gives "10:00".
                if(time.subscribetime<60){
                    endhours = hours;
                    lastHours = (endhours<10? "0"+endhours: ""+endhours)+":"+time.subscribetime;
                }else{
                    // For hour 9 and subscribetime 90, endhours is 10 and endMinutes is 30, giving
                    // "10:30".
                    endhours = hours+(int)(time.subscribetime/60);
                    int endMinutes = (int)(time.subscribetime%60);
                    lastHours = (endhours<10? "0"+endhours: ""+endhours)+":"+(endMinutes<10? "0"+endMinutes: ""+endMinutes);
                }
                // The label text, such as "09:00 ~ 10:30", becomes lstTime when selected and is
                // later parsed by the booking button.
                TextView tv = getTextView((hours < 10 ? "0" + hours : "" + hours) + ":00 ~ "+lastHours);

                // Adding to both lst and the layout keeps the selection loop in step with the
                // visible slots.
                lst.add(tv);
                flex_ydy_times.addView(tv);
            }
        }
    }
    /**
     * Builds one slot label with fixed margins, padding and the btn_selected background. Clicking
     * it toggles the single selection held in lstTime.
     */
    private TextView getTextView(String text){
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(10,10,10,10);
        tv.setLayoutParams(lp);
        tv.setBackgroundResource(R.drawable.btn_selected);
        tv.setPadding(20,10,10,10);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView text_title =  (TextView)view;
                String selectedTime  = text_title.getText().toString();
                // Clicking the already selected slot deselects it and removes its marker.
                if(selectedTime.equalsIgnoreCase(lstTime) ){
                    lstTime="";
                    text_title.setCompoundDrawables(null, null, null, null);
                }else{
                    // Otherwise every slot loses its marker first, so at most one shows the
                    // pointer.
                    for (TextView txt : lst) {
                        txt.setCompoundDrawables(null, null, null, null);
                    }
                    Drawable drawable = getResources().getDrawable(R.drawable.anno_pointer);
                    // setCompoundDrawables uses the drawable's bounds as given, so they must be
                    // set or the icon would not show.
                    drawable.setBounds(0,0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    text_title.setCompoundDrawables(null, null, drawable, null);
                    lstTime = text_title.getText().toString();
                }
            }
        });
        return tv;
    }
    @Override
    public void YuyueSuccess() {
        // The toast reads lstTime before getTimesForTeacher clears it. Reversing these two calls
        // would drop the booked slot from the message.
        showToastMessage(txt_ydy_date.getText().toString()+lstTime + " 预约已发送,请注意老师反馈");
        getTimesForTeacher();
    }

    @Override
    public void renderZan(TeacherZan zan) {
        // A favorite state shows zan_ok; otherwise the plain zan icon is used.
        int rid  = R.mipmap.zan;
        if(zan.favorite){
            rid = R.mipmap.zan_ok;
        }
        Drawable drawable = getResources().getDrawable(rid);
        drawable.setBounds(0,0,drawable.getMinimumWidth(), drawable.getMinimumHeight());

        tcZan.setCompoundDrawables(drawable,null,null,null);
        // Concatenating with "" turns the count into a string, so setText does not take it as a
        // resource id.
        tcZan.setText(""+zan.count);
    }

    @Override
    public void onLoadingCompleted() {

    }

    @Override
    public void onAllPageLoaded() {

    }

    @Override
    public void setCategory(long category) {

    }

    @Override
    public void toDetail(Teacher teacher) {

    }

    /**
     * Uses the current time in GMT+8. With isDate true it returns unpadded year-month-day, the
     * same format the picker writes. Otherwise it returns year, month and day with 年/月/日 markers,
     * followed by hour:minute with unpadded minutes.
     */
    public String getTime(boolean isDate) {
        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        String mYear = String.valueOf(c.get(Calendar.YEAR)); // 获取当前年份
        String mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);// 获取当前月份
        String mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));// 获取当前月份的日期号码
        String hours = String.valueOf(c.get(Calendar.HOUR_OF_DAY));// 获取小时
        String min = String.valueOf(c.get(Calendar.MINUTE));// 获取分钟
        String time = (mYear + "年" + mMonth + "月" + mDay + "日" + hours + ":" + min);
        if (isDate)
            time = (mYear + "-" + mMonth + "-" + mDay);

        return time;
    }
}
