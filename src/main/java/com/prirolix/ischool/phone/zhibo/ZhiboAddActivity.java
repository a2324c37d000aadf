/*
 * Lets a teacher fill in and save a live room: its type, category and subject, title, description,
 * date and one time slot. A ZhiboRoom built in getLayoutId holds the values. Pickers and dialogs
 * write into it or into the text views, and the save button copies the text into it before passing
 * it to the presenter. Category and subject come back in two rounds through renderSubjects, and
 * pid tells which round is shown. Changing the date clears the slot chips and asks the presenter
 * for free hours, which come back through GetTimes as selectable chips; AddSuccess closes the
 * screen after a save.
 */
package com.prirolix.ischool.phone.zhibo;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmeto.base.BaseActivity;
import com.calmeto.utils.IMEUtil;
import com.google.android.flexbox.FlexboxLayout;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.DataMapper;
import com.prirolix.ischool.model.bean.MenuItem;
import com.prirolix.ischool.model.bean.TeacherTime;
import com.prirolix.ischool.model.bean.VideoType;
import com.prirolix.ischool.model.bean.ZhiboRoom;
import com.prirolix.ischool.presenter.ZhiBoRoomPresenter;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.ZhiboRoomView;
import com.prirolix.ischool.widget.DataPicker;
import com.prirolix.ischool.widget.NavBar;
import com.prirolix.ischool.widget.PopMenu;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

public class ZhiboAddActivity extends BaseActivity<ZhiboRoomView, ZhiBoRoomPresenter> implements ZhiboRoomView {
  @Bind(R.id.nav)
  NavBar nav;
  @Bind(R.id.sv_info)
  ScrollView sv_info;
  @Bind(R.id.txt_room_type)
  TextView txt_room_type;
  @Bind(R.id.txt_room_class)
  TextView txt_room_class;
  @Bind(R.id.txt_room_kemu)
  TextView txt_room_kemu;
  @Bind(R.id.txt_room_title)
  TextView txt_room_title;
  @Bind(R.id.txt_room_desc)
  EditText txt_room_desc;
  @Bind(R.id.txt_room_date)
  TextView txt_room_date;
  @Bind(R.id.flex_ydy_times)
  FlexboxLayout flex_ydy_times;
  @Bind(R.id.btn_room_save)
  Button btn_room_save;

  //选中的时间段
  String lstTime = "";
  /**
   * Every slot chip currently shown, kept so that a click can clear the marker icon on all of them
   * before marking one; it is emptied together with the layout when the date changes.
   */
  List<TextView> lst = new ArrayList<TextView>();
  /**
   * The room being built or edited; its id and type come from the launch intent, and GetRoom
   * returns it.
   */
  ZhiboRoom room;
  private PopMenu courseMenu;
  private PopMenu teacherMenu;
  /**
   * Id of the chosen category, or -1 while none is chosen; -1 makes renderSubjects fill the
   * category menu, and any other value fills the subject menu.
   */
  long pid = -1;

  public static Intent getLaunchIntent(Context context, long roomId , long type) {
    // the type is read back with getIntExtra, so it is stored as an int
    return new Intent(context, ZhiboAddActivity.class).putExtra("Extra_OneByOne_Id", roomId).putExtra("Zhibo_RoomType", (int) type);
  }

  @Override
  protected int getLayoutId() {

    // Builds the room from the intent extras before returning the layout; an id above 0 (the
    // default is 0 when the extra is absent) marks an existing room and asks the presenter for its
    // data.
    room = new ZhiboRoom();
    // -1 matches the initial pid and means no category has been chosen.
    room.videotypeparentid = -1;
    room.id = getIntent().getLongExtra("Extra_OneByOne_Id", 0);
    if (room.id > 0)//编辑状态获取修改数据
    {
      presenter.getData();
    }
    // The type starts at 1: values 1, 2 and 3 pick the titles set in init, and 0, when the extra
    // is absent, leaves the default title.
    room.type = getIntent().getIntExtra("Zhibo_RoomType", 0);
    if (room.type == 1) {
    }
    return R.layout.zhibo_room_add;
  }

  @Override
  protected void init(Bundle savedInstanceState) {
    nav.showBack();
    if (room.type == 1)
      nav.setTitle("新增一对多");
    else if (room.type == 2)
      nav.setTitle("新增一对小");
    else if (room.type == 3)
      nav.setTitle("新增一对一");

    // Tapping the date opens a picker preset to today in GMT+8.
    txt_room_date.setOnClickListener(new View.OnClickListener() {
      Calendar c = Calendar.getInstance();

      @Override
      public void onClick(View v) {
        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));

        String mYear = String.valueOf(c.get(Calendar.YEAR)); // 获取当前年份
        String mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);// 获取当前月份
        String mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));// 获取当前月份的日期号码
        DataPicker dp = new DataPicker(ZhiboAddActivity.this, new DataPicker.OnDateSetListener() {

          @Override
          public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth) {
            // The picker reports a zero-based month, so 1 is added; no field is zero-padded, so
            // month index 1 becomes 2 and day 5 stays 5.
            String textString = String.format("%d-%d-%d", startYear, startMonthOfYear + 1, startDayOfMonth);
            txt_room_date.setText(textString);
          }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        dp.show();
      }
    });
    txt_room_date.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        if (Build.VERSION.SDK_INT >= 17) {
          txt_room_date.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        }
        getTimesForTeacher();
      }
    });


    btn_room_save.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // A slot must be chosen first; the subject check below then rejects a room whose
        // videotypeid is still 0, which is the value editClass resets it to.
        if (lstTime.length() == 0) {
          showToastMessage("请选择一个时间段");
        } else {
          room.videotypeparent = txt_room_class.getText().toString();
          room.videotype = txt_room_type.getText().toString();
          room.title = txt_room_title.getText().toString();
          room.description = txt_room_desc.getText().toString();
          room.description = txt_room_desc.getText().toString();
          if (room.videotypeid == 0) {
            showToastMessage("请选择科目");
            return;
          }
          if (lstTime.length() == 0) {
            showToastMessage("请选择一个时间段");
            return;
          }
          room.teacherid = UserHelper.getTeacherid();
          room.tname = UserHelper.getUserName();
          // Splits the chip text into start and end: "09:00 ~ 10:30" loses its spaces to become
          // "09:00~10:30" and splits into 09:00 and 10:30, so the stored dates are the chosen date
          // followed by " 09:00:00" and " 10:30:00".
          String[] ap = lstTime.replaceAll(" ", "").split("~");

          room.startdate = txt_room_date.getText().toString() + " " + ap[0] + ":00";

          room.enddate = txt_room_date.getText().toString() + " " + ap[1] + ":00";

          presenter.setData(room);
        }
      }
    });
  }

  /**
   * Receives either the top-level categories or the subjects of one category. While pid is -1 the
   * list goes to the category menu under txt_room_class; picking an entry there stores pid and
   * requests that category's subjects, which return here and go to the subject menu under
   * txt_room_kemu. Each menu is created once and refilled on every call.
   */
  @Override
  public void renderSubjects(final List<VideoType> subjects) {

    if (pid == -1) {
      if (courseMenu == null) {
        courseMenu = new PopMenu(this, new PopMenu.Callback() {
          @Override
          public void onChoose(int position, MenuItem menu) {
            txt_room_class.setText(menu.getMenu());
            pid = menu.getId();
            room.videotypeparentid = pid;
            presenter.getSubjects(menu.getId());
          }

          @Override
          public void onDismiss() {

          }
        });
        courseMenu.setMargins(10, 0, 10, 0);
      }
      courseMenu.setMenu(DataMapper.VideoTypeToMenu(subjects));
      courseMenu.showAsDropDown(txt_room_class, 0, 10);
    } else {
      if (teacherMenu == null) {
        teacherMenu = new PopMenu(this, new PopMenu.Callback() {
          @Override
          public void onChoose(int position, MenuItem menu) {

            // Only the subject id is stored on the room; its name is shown in the row, and save
            // copies it from txt_room_kemu into no field.
            room.videotypeid = menu.getId();
            txt_room_kemu.setText(menu.getMenu());
          }

          @Override
          public void onDismiss() {

          }
        });
        teacherMenu.setMargins(10, 0, 10, 0);
      }
      teacherMenu.setMenu(DataMapper.VideoTypeToMenu(subjects));
      teacherMenu.showAsDropDown(txt_room_kemu, 0, 10);
    }
  }

  /**
   * The dialog's preselected index is room.type - 1 because the list is zero-based while types
   * start at 1; picking item 0 stores type 1.
   */
  @OnClick(R.id.txt_room_type)
  public void editGender() {
    new MaterialDialog.Builder(this)
        .title("直播类型")
        .items(R.array.room_type)
        .itemsCallbackSingleChoice(room.type - 1, new MaterialDialog.ListCallbackSingleChoice() {
          @Override
          public boolean onSelection(MaterialDialog dialog, View itemView,  int which, CharSequence text) {
            room.type = which + 1;
            txt_room_type.setText(text);
            return true;
          }
        })
        .positiveText(R.string.ok)
        .negativeText(R.string.cancel)
        .show();
  }

  /**
   * Choosing the category again resets pid and the subject id, so the subject must be picked again
   * before the room can be saved.
   */
  @OnClick(R.id.txt_room_class)
  public void editClass() {
    pid = -1;
    room.videotypeparentid = pid;
    room.videotypeid = 0;
    IMEUtil.closeIME(txt_room_desc, this);
    presenter.getSubjects(pid);
  }

  /**
   * While no category is chosen, pid is still -1, so this shows the category menu rather than
   * subjects.
   */
  @OnClick(R.id.txt_room_kemu)
  public void editId() {
    IMEUtil.closeIME(txt_room_desc, this);
    presenter.getSubjects(pid);
  }

  @OnClick(R.id.txt_room_title)
  public void setTitle() {
    new MaterialDialog.Builder(this)
        .title("直播间标题")
        .input("", getText(txt_room_title), false, new MaterialDialog.InputCallback() {
          @Override
          public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
            txt_room_title.setText(input.toString());
          }
        })
        .negativeText(R.string.cancel)
        .positiveText(R.string.ok)
        .show();
  }

  /**
   * Clears the selected slot and every chip before the request, so a slot from the previous date
   * cannot be saved with the new one; the new chips arrive through GetTimes.
   */
  void getTimesForTeacher() {
    lstTime = "";
    lst.clear();
    flex_ydy_times.removeAllViews();
    presenter.GetTimeByTeacher(txt_room_date.getText().toString());
  }

  @Override
  protected ZhiBoRoomPresenter createPresenter() {
    return new ZhiBoRoomPresenter();
  }

  @Override
  public long getRoomId() {
    return getIntent().getLongExtra("Extra_OneByOne_Id", 0);
  }

  @Override
  public void onLoadingCompleted() {
  }

  @Override
  public void onAllPageLoaded() {

  }

  @Override
  public void renderRooms(boolean reload, List<ZhiboRoom> list) {
    //不实现
  }

  @Override
  public void renderRoom(ZhiboRoom room) {
  }

  @Override
  public void toDetail(ZhiboRoom room) {
  }

  /**
   * Formats the current GMT+8 time: when isDate is true, as year-month-day with dashes; otherwise
   * with the Chinese year, month and day markers followed by hour:minute. No field is zero-padded,
   * so minute 5 appears as 5.
   */
  public String getTime(boolean isDate) {
    Calendar c = Calendar.getInstance();
    c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
    String mYear = String.valueOf(c.get(Calendar.YEAR)); // 获取当前年份
    String mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);// 获取当前月份
    String mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));// 获取当前月份的日期号码
    String hours = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
    String min = String.valueOf(c.get(Calendar.MINUTE));
    String time = mYear + "年" + mMonth + "月" + mDay + "日" + hours + ":" + min;
    if (isDate)
      time = mYear + "-" + mMonth + "-" + mDay;
    return time;
  }

  /**
   * Turns each free start hour into a chip, sorted so that the chips appear in ascending order; an
   * empty list shows a toast instead.
   */
  @Override
  public void GetTimes(TeacherTime time) {
    if (!time.times.isEmpty() && time.times.size() > 0) {
      Collections.sort(time.times);
      String lastHours = "";
      for (int i = 0; i < time.times.size(); i++) {
        int hours = time.times.get(i);
        // A subscribetime below 60 ends the slot within the same hour; longer ones add the whole
        // duration to the start hour.
        if (time.subscribetime < 60)
        {
          int endhours = hours;
          lastHours = (endhours < 10 ? "0" + endhours : "" + endhours) + ":" + time.subscribetime;
        } else {
          // Example: hour 9 with a subscribetime of 90 gives 630 minutes, that is, an end of 10:30
          // and a chip reading "09:00 ~ 10:30"; hour 9 with 30 takes the branch above and ends at
          // 09:30.
          int endminutes = hours * 60 + time.subscribetime;
          int endhours = endminutes / 60;
          endminutes = endminutes % 60;
          lastHours = (endhours < 10 ? "0" + endhours : "" + endhours) + ":" + (endminutes < 10 ? "0" + endminutes : "" + endminutes);
        }
        TextView tv = getTextView((hours < 10 ? "0" + hours : "" + hours) + ":" + "00 ~ " + lastHours);
        lst.add(tv);
        flex_ydy_times.addView(tv);
      }
    } else {
      showToastMessage("当前预约已满,请另选时间");
    }
    // Scrolls to the bottom so that the new chips come into view.
    sv_info.fullScroll(View.FOCUS_DOWN);
  }

  @Override
  public ZhiboRoom GetRoom() {
    return room;
  }


  /**
   * Builds one slot chip. Clicking the chip already selected clears lstTime and its marker.
   * Clicking any other chip clears the marker on every chip in lst, marks this one and stores its
   * text in lstTime, so at most one slot is selected at a time.
   */
  private TextView getTextView(String text) {
    final TextView tv = new TextView(this);
    tv.setText(text);
    tv.setGravity(Gravity.CENTER_VERTICAL);
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    lp.setMargins(10, 10, 10, 10);
    tv.setLayoutParams(lp);
    tv.setBackgroundResource(R.drawable.btn_selected);
    tv.setPadding(20, 10, 10, 10);
    tv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        TextView text_title = (TextView) view;
        String selectedTime = text_title.getText().toString();

        if (selectedTime.equalsIgnoreCase(lstTime)) {
          lstTime = "";
          text_title.setCompoundDrawables(null, null, null, null);
        } else {
          for (TextView txt : lst) {
            txt.setCompoundDrawables(null, null, null, null);
          }
          Drawable drawable = getResources().getDrawable(R.drawable.anno_pointer);
          // setCompoundDrawables draws nothing until the drawable has bounds, so they are first
          // set to the drawable's own minimum size.
          drawable.setBounds(0, 0, drawable.getMinimumWidth(),
              drawable.getMinimumHeight());
          text_title.setCompoundDrawables(null, null, drawable, null);
          lstTime = text_title.getText().toString();
        }
      }
    });

    return tv;
  }

  /**
   * Shows a confirmation and closes the screen once the room has been saved.
   */
  @Override
  public void AddSuccess() {
    showToastMessage("直播间添加成功");
    finish();
  }
}
