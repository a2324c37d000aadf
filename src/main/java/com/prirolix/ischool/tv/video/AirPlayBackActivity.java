/*
 * Lists a classroom's recorded classes for one day and lets the user change the day, open a class,
 * or pay for access. init reads the ClassRoom extra, puts today's date into textString and tvDay,
 * and asks the presenter for that day. The AirPlayBackView callbacks then fill the adapter, toggle
 * the empty hint and stop the spinner. Pull-to-refresh, load-more and the date picker all send
 * textString together with classRoom.id, so the day shown in tvDay is the filter for every
 * request. Tapping a row either plays a bought class or offers payment.
 */
package com.prirolix.ischool.tv.video;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calmeto.base.BaseActivity2;
import com.calmeto.views.cube.ptr.PtrFrameLayout;
import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.calmeto.views.ptr.loadmore.widget.AutoLoadMoreListView;
import com.prirolix.ischool.R;
import com.prirolix.ischool.adapter.AirClassAdapter;
import com.prirolix.ischool.model.bean.AirClass;
import com.prirolix.ischool.model.bean.ClassRoom;
import com.prirolix.ischool.presenter.AirPlayBackPresenter;
import com.prirolix.ischool.tv.mine.AirScheduleActivity;
import com.prirolix.ischool.tv.mine.RechargeActivity;
import com.prirolix.ischool.tv.monitor.AirClassDetailActivity;
import com.prirolix.ischool.view.AirPlayBackView;
import com.prirolix.ischool.widget.NavBar;

import java.util.Calendar;
import java.util.List;

public class AirPlayBackActivity extends BaseActivity2<AirPlayBackView, AirPlayBackPresenter> implements PtrAutoLoadMoreLayout.RefreshLoadCallback, AirPlayBackView {
    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.lv_air)
    PtrAutoLoadMoreLayout<AutoLoadMoreListView> lvAir;
    @Bind(R.id.empty)
    TextView empty;
    @Bind(R.id.tv_day)
    TextView tvDay;
    @Bind(R.id.bt_day)
    Button btDay;
    /**
     * Set from the "room" extra in init. Every getData call and the pay dialog read it, so the
     * activity has to be started with an intent that carries it, as getLaunchIntent builds.
     */
    ClassRoom classRoom;
    private AirClassAdapter adapter;
    /**
     * The day sent to the presenter. init sets it to today, the date picker replaces it, and
     * onLoading and onRefreshing reuse it unchanged.
     */
    String textString="";

    /**
     * Stores the room under the "room" key, which init reads back with getSerializableExtra.
     */
    public static Intent getLaunchIntent(Context context, ClassRoom room){
        return new Intent(context, AirPlayBackActivity.class).putExtra("room", room);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_air_play_back;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        classRoom =(ClassRoom)getIntent().getSerializableExtra("room");
        nav.setTitle(R.string.air_playback);
        nav.showRightText(R.string.air_schedule, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(AirScheduleActivity.getLaunchIntent(getViewContext()));
            }
        });

        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);   //获得年份
        int month = c.get(Calendar.MONTH) +1; //获得月份，0表示1月份
        int day = c.get(Calendar.DAY_OF_MONTH); //获得天数
         // Month and day are not zero-padded here, so a single-digit month and day give a form
         // like Y-3-5. The date picker path builds Y-03-05 instead.
         textString = year+ "-" + month+"-"+day+"";
        tvDay.setText(textString);
        // The first request passes reload=false. renderAsk replaces the whole list whatever the
        // flag is.
        presenter.getData(false, classRoom.id,textString);

        adapter = new AirClassAdapter(getViewContext());
        // getPtrView returns the wrapped AutoLoadMoreListView. That list holds the adapter and
        // receives the row taps.
        lvAir.getPtrView().setAdapter(adapter);
        lvAir.setRefreshLoadCallback(this);
        lvAir.getPtrView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AirClass airClass = (AirClass) adapter.getItem(position);
                payOrDetail(airClass);
            }
        });

    }

    @Override
    protected AirPlayBackPresenter createPresenter() {
        return new AirPlayBackPresenter();
    }

    @Override
    public void renderAsk(boolean reload, List<AirClass> asks) {
        // reload is not read. Every result, including a load-more page, replaces all rows instead
        // of being appended.
        adapter.replaceAll(asks);
    }

    @Override
    public void showno() {
        // Does the same as showEmptyHint: it shows the hint and empties the list.
        empty.setVisibility(View.VISIBLE);
        adapter.clear();
    }

    @Override
    public void hideEmptyHint() {
        empty.setVisibility(View.GONE);
        // Only this method makes the list visible again. Neither empty-hint method hides the list.
        lvAir.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyHint() {
        empty.setVisibility(View.VISIBLE);
        adapter.clear();
    }

    @Override
    public void showLoading() {
        lvAir.setRefreshing();
    }

    @Override
    public void hideLoading() {
        // Both this and onLoadingCompleted end in lvAir.complete, which ends the current refresh
        // or load-more.
        onLoadingCompleted();
    }

    @Override
    public void onLoadingCompleted() {
        lvAir.complete();
    }

    @Override
    public void onAllPageLoaded() {
        // Load-more stays off until the next onRefreshing calls enableLoading.
        lvAir.disableLoading();
    }

    @Override
    public void onLoading(PtrFrameLayout frame) {
        // Load-more asks again for the same day and classroom, with reload=false.
        presenter.getData(false, classRoom.id, textString);
    }

    @Override
    public void onRefreshing(PtrFrameLayout frame) {
        lvAir.enableLoading();
        // A refresh that the layout starts by itself sends no request. Only a user pull reloads
        // with reload=true.
        if (!frame.isAutoRefresh())
            presenter.getData(true, classRoom.id,textString);
    }
    @OnClick(R.id.bt_day)
    public void onViewClicked() {
        showDialog(0);
    }

    /**
     * Builds the picked date as year-MM-dd, padding month and day to two digits. For example, the
     * ninth day of the first month gives "-01-09". It stores the date in textString and reloads
     * with reload=true.
     */
    private final DatePickerDialog.OnDateSetListener mDateSetListener =
          new DatePickerDialog.OnDateSetListener() {

              public void onDateSet(DatePicker view, int year,
                                    int monthOfYear, int dayOfMonth) {
                  int mYear=year;
                  // DatePicker months are zero-based, like Calendar.MONTH, so 1 is added before
                  // formatting.
                  int mMonth=monthOfYear+1;
                  String mm=String.valueOf(mMonth);
                  if(mm.length()<2){
                      mm="0"+mm;
                  }
                  int mDay=dayOfMonth;
                  String dd=String.valueOf(mDay);
                  if(dd.length()<2){
                      dd="0"+dd;
                  }

                  tvDay.setText(mYear+"-"+mm+"-"+dd+"");
                  // textString is read back from tvDay, so the shown date and the requested date
                  // are the same string.
                  textString= String .valueOf( tvDay.getText());
                  presenter.getData(true, classRoom.id,
                        String .valueOf( tvDay.getText()));
              }
          };

    /**
     * 创建DatePickerDialog
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        // The picker always opens on today, not on the day already chosen.
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        Dialog dialog=null;
        // Only id 0, which onViewClicked uses, builds a dialog. Any other id returns null.
        switch (id) {
            case 0:
                dialog = new DatePickerDialog(this,
                        mDateSetListener,
                        mYear, mMonth, mDay);
                break;
        }
        return dialog;
    }

    /**
     * A bought class opens its detail screen. Otherwise the pay dialog is shown for the whole
     * classroom, not for the single class.
     */
    public void payOrDetail(AirClass airClass){
        if (airClass.isbuy()){
            //播放
            toDetail(airClass);
        }else{
            //支付
            showPayDialog(classRoom);
        }
    }

    public void showPayDialog(final ClassRoom classRoom) {
        new MaterialDialog.Builder(getViewContext())
                .title(R.string.hint)
                .content(R.string.vc_hint)
                .positiveText(R.string.go_pay)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Confirming opens recharge for this classroom and finishes this activity,
                        // so going back from recharge does not return to this list.
                        startActivity(RechargeActivity.getLaunchIntent(getViewContext(), classRoom));
                        finish();
                    }
                }).show();
    }

    public void toDetail(AirClass airClass){
        startActivity(AirClassDetailActivity.getLaunchIntent(getViewContext(), airClass));
    }
}
