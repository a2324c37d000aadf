/*
 * Lists the recorded air classes of one classroom for one day. The classroom comes from the launch
 * intent. The day is kept as text in textString: it starts as today and changes when a date is
 * picked in the dialog opened from bt_day. Every request passes both the classroom id and the day
 * to the presenter. Results arrive in renderAsk. Tapping an entry opens its detail screen if it is
 * bought; otherwise it offers a pay dialog that leaves this screen for recharge.
 */
package com.prirolix.ischool.phone.video;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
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
import com.prirolix.ischool.phone.mine.AirScheduleActivity;
import com.prirolix.ischool.phone.mine.RechargeActivity;
import com.prirolix.ischool.phone.monitor.AirClassDetailActivity;
import com.prirolix.ischool.presenter.AirPlayBackPresenter;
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
    private AirClassAdapter adapter;
    private ClassRoom classRoom;
    /**
     * This is the day sent with every request. Today's date is written without zero padding (a
     * month of 3 gives "3"), while a picked date is padded to two digits ("03").
     */
    String textString = "";

    public static Intent getLaunchIntent(Context context, ClassRoom classRoom) {
        return new Intent(context, AirPlayBackActivity.class).putExtra("room", classRoom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_air_play_back;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Every request reads classRoom.id, so the launch intent must carry a ClassRoom under
        // "room", as getLaunchIntent does.
        classRoom = (ClassRoom) getIntent().getSerializableExtra("room");
        nav.setTitle(R.string.air_playback);
        nav.showRightText(R.string.air_schedule, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(AirScheduleActivity.getLaunchIntent(getViewContext()));
            }
        });
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar months run from 0, hence the +1 below.
        int month = c.get(Calendar.MONTH);
        month += 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        textString = year + "-" + month + "-" + day;
        tvDay.setText(textString);
        presenter.getData(false, classRoom.id, textString);
        adapter = new AirClassAdapter(getViewContext());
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
        // Replaces all rows whatever the reload flag says, so a load-more page also replaces the
        // earlier rows rather than appending to them.
        adapter.replaceAll(asks);
    }

    @Override
    public void showno() {
        Log.e("msg", "<<><><><><><");
        // Does the same as showEmptyHint, apart from the log line.
        empty.setVisibility(View.VISIBLE);
        adapter.clear();
    }

    @Override
    public void hideEmptyHint() {
        empty.setVisibility(View.GONE);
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
        onLoadingCompleted();
    }

    @Override
    public void onLoadingCompleted() {
        lvAir.complete();
    }

    @Override
    public void onAllPageLoaded() {
        // Load-more stays off until onRefreshing enables it again.
        lvAir.disableLoading();
    }

    @Override
    public void onLoading(PtrFrameLayout frame) {
        presenter.getData(false, classRoom.id, textString);
    }

    @Override
    public void onRefreshing(PtrFrameLayout frame) {
        lvAir.enableLoading();
        // Only a refresh the user pulls reloads; an automatic refresh sends no request from here.
        if (!frame.isAutoRefresh()) {
            presenter.getData(true, classRoom.id, textString);
        }
    }

    @OnClick(R.id.bt_day)
    public void onViewClicked() {
        // Id 0 is the only id that onCreateDialog builds a dialog for; Activity.showDialog creates
        // that dialog once and reuses it on later calls.
        showDialog(0);
    }

    public void payOrDetail(AirClass airClass) {
        // A bought class opens its detail. Anything else shows the pay dialog, which carries the
        // classroom rather than the single class.
        if (airClass.isbuy()) {
            toDetail(airClass);
        } else {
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
                        //没有购买,则跳转支付
                        startActivity(RechargeActivity.getLaunchIntent(getViewContext(), classRoom));
                        // Finishing here means that returning from recharge does not come back to
                        // this list.
                        finish();
                    }
                }).show();
    }

    public void toDetail(AirClass airClass) {
        startActivity(AirClassDetailActivity.getLaunchIntent(getViewContext(), airClass));
    }


    @Override
    protected Dialog onCreateDialog(int id) {
        DatePickerDialog datePickerDialog = null;

        Calendar c = Calendar.getInstance();
        final int mYear = c.get(Calendar.YEAR);
        final int mMonth = c.get(Calendar.MONTH);
        final int mDay = c.get(Calendar.DAY_OF_MONTH);

        switch (id) {
            case 0:

                // The picker opens on today's date.
                return new DatePickerDialog(this,
                        mDateSetListener,
                        mYear, mMonth, mDay);
        }
        return datePickerDialog;
    }


    private final DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    // Example: month index 2 becomes 3 and is then padded to "03"; a day of 15
                    // stays "15".
                    int mYear = year;
                    int mMonth = monthOfYear + 1;
                    String mm = String.valueOf(mMonth);
                    if (mm.length() < 2) {
                        mm = "0" + mm;
                    }
                    int mDay = dayOfMonth;
                    String dd = String.valueOf(mDay);
                    if (dd.length() < 2) {
                        dd = "0" + dd;
                    }
                    tvDay.setText(String.valueOf(mYear) + "-" + mm + "-" + dd);
                    // textString is copied from the label, so later load-more and refresh requests
                    // use the picked day; the picked day itself is loaded at once with a reload.
                    textString = String.valueOf(tvDay.getText());
                    presenter.getData(true, classRoom.id, String.valueOf(tvDay.getText()));
                }
            };
}
