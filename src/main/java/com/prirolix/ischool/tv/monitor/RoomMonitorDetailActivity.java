/*
 * Shows one classroom's live monitor stream, gated on payment. init reads the ClassRoom and the
 * "ispay" string from the launch intent, then payOrDetail either starts the LandLayoutVideoPlayer
 * or asks the user to pay. The check button reruns that same choice. Lifecycle, back and
 * configuration events go to the player, and the nav bar's right text opens air playback for the
 * same room.
 */
package com.prirolix.ischool.tv.monitor;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calmeto.base.BaseActivity;
import com.calmeto.base.BasePresenter;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.ClassRoom;
import com.prirolix.ischool.phone.video.LandLayoutVideoPlayer;
import com.prirolix.ischool.tv.mine.RechargeActivity;
import com.prirolix.ischool.tv.video.AirPlayBackActivity;
import com.prirolix.ischool.widget.NavBar;

public class RoomMonitorDetailActivity extends BaseActivity {

    @Bind(R.id.nav) NavBar nav;
    @Bind(R.id.player) LandLayoutVideoPlayer player;
    @Bind(R.id.btn_check) Button btnCheck;
    @Bind(R.id.iv_thumb)
    ImageView ivThumb;
    @Bind(R.id.tv_class) TextView tvClass;

    private ClassRoom classRoom;
    private String pay;
    /**
     * Becomes true only when the "ispay" extra equals "yes", and lets payOrDetail play the stream
     * even when classRoom.isBuy() is false.
     */
    boolean ispay=false;

    /**
     * The payment flag travels as a string, and only "yes" unlocks playback, so "YES" or "true"
     * leave an unbought room locked.
     */
    public static Intent getLaunchIntent(Context context, ClassRoom classRoom, String ispay) {
        return new Intent(context, RoomMonitorDetailActivity.class).putExtra("ispay",ispay).putExtra("room", classRoom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_classroom_monitor_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle(R.string.room);
        classRoom = (ClassRoom) getIntent().getSerializableExtra("room");
        nav.setOnBackClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nav.showRightText(R.string.air_playback, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(AirPlayBackActivity.getLaunchIntent(getViewContext(),classRoom));
            }
        });

     // This must run before payOrDetail below, which reads ispay.
     pay=getIntent().getStringExtra("ispay");
        if(pay.equals("yes")){
            ispay=true;
        }
        tvClass.setText(classRoom.name);
        payOrDetail(classRoom);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Prepares the player with this activity, then passes it the room's stream URL, with the room
     * name as setUp's extra object argument.
     */
    public void toDetail(ClassRoom classRoom) {
        player.initPlayer(this);
        player.setUp(classRoom.url,false,new Object[]{classRoom.name});
    }

    /**
     * The activity only closes when player.onBackPressed returns true; on false the press does not
     * leave the screen.
     */
    public void onBackPressed() {
        if (player.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        player.onConfigurationChanged(newConfig);
    }

    @OnClick(R.id.btn_check)
    public void onViewClicked() {
        payOrDetail(classRoom);
    }

    /**
     * A bought room or a true ispay hides the check button and starts the stream. Otherwise the
     * pay dialog opens and the button stays visible for another try.
     */
    public void payOrDetail(final ClassRoom classRoom) {
        if (classRoom.isBuy() || ispay) {
            btnCheck.setVisibility(View.GONE);
            toDetail(classRoom);
        } else {
            showPayDialog(classRoom);
        }
    }

    /**
     * Choosing go_pay opens RechargeActivity for this room and finishes this screen. Cancel has no
     * callback here, so the user stays with the check button still shown.
     */
    public void showPayDialog(final ClassRoom classRoom) {
        new MaterialDialog.Builder(getViewContext())
                .title(R.string.hint)
                .content(R.string.vc_hint)
                .positiveText(R.string.go_pay)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        startActivity(RechargeActivity.getLaunchIntent(getViewContext(),classRoom));
                        finish();
                    }
                })
                .show();
    }
}
