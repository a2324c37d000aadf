/*
 * Shows one air classroom passed in the intent, with its video player, its name and its HTML
 * description. Playback is gated: tapping the check button runs payOrDetail. That either hides the
 * button and starts the video, or shows a pay dialog whose confirm button asks the presenter to
 * create an order. paySuccess then opens the payment screen and closes this one. The player's
 * pause, resume, configuration and destroy events follow the activity's own.
 */
package com.prirolix.ischool.phone.monitor;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calmeto.base.BaseActivity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.prirolix.ischool.R;
import com.prirolix.ischool.constants.PayTypeFrom;
import com.prirolix.ischool.model.bean.ClassRoom;
import com.prirolix.ischool.phone.order.PayTypeActivity;
import com.prirolix.ischool.phone.video.LandLayoutVideoPlayer;
import com.prirolix.ischool.presenter.RoomMonitorDetailPresenter;
import com.prirolix.ischool.view.RoomMonitorDetailView;
import com.prirolix.ischool.widget.NavBar;

/**
 * 空中教室
 */
public class RoomMonitorDetailActivity extends BaseActivity<RoomMonitorDetailView, RoomMonitorDetailPresenter> implements RoomMonitorDetailView  {

    @Bind(R.id.nav) NavBar nav;
    @Bind(R.id.player) LandLayoutVideoPlayer player;
    @Bind(R.id.btn_check) Button btnCheck;
    @Bind(R.id.iv_thumb) ImageView ivThumb;
    @Bind(R.id.tv_descrip) TextView tvDescrip;
    @Bind(R.id.tv_class) TextView tvClass;
    private ClassRoom classRoom;
    private String pay;
    /**
     * True only when the launch intent's ispay extra equals "yes"; when true, payOrDetail skips
     * the purchase check.
     */
    boolean ispay=false;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_classroom_monitor_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The room must be present in the intent, since its fields are read directly below.
        classRoom = (ClassRoom) getIntent().getSerializableExtra("room");
        player.initPlayer(this);
        // The player is prepared here but not started; startPlayLogic in payOrDetail begins
        // playback.
        player.setUp(classRoom.url, classRoom.cover,false,new Object[]{classRoom.name});
        nav.setOnBackClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nav.setTitle(R.string.room);
        pay= getIntent().getStringExtra("ispay");
        // The ispay extra must be non-null, since equals is called on it; any value other than
        // "yes" leaves ispay false.
        if(pay.equals("yes")){
            ispay=true;
        }
        tvClass.setText(classRoom.name);
        // The synopsis is parsed as HTML, so tags in it become styled text and links.
        Spanned spanned = Html.fromHtml(classRoom.synopsis);
        tvDescrip.setText(spanned);
        tvDescrip.setMovementMethod(LinkMovementMethod.getInstance());//设置超链接可点击

    }

    @Override
    protected RoomMonitorDetailPresenter createPresenter() {
        return new RoomMonitorDetailPresenter();
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when the player's onBackPressed returns true; otherwise the
        // press stays with the player.
        if (player.onBackPressed()) {
            super.onBackPressed();
        }
    }

    public static Intent getLaunchIntent(Context context, ClassRoom classRoom,String ispay) {
        return new Intent(context, RoomMonitorDetailActivity.class).putExtra("ispay",ispay).putExtra("room", classRoom);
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
        // Clears the GSY player's default cache before releasing this player.
        GSYVideoManager.clearAllDefaultCache(this);
        player.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        player.onConfigurationChanged(newConfig);
    }

    @Override
    public void paySuccess(String amount, String orderNumber, String productName) {
        // amount must parse as a double, for example "12.50" becomes 12.5; a non-numeric string
        // throws NumberFormatException.
        startActivity(PayTypeActivity.getLaunchIntent(getViewContext(),
                Double.parseDouble(amount), orderNumber,productName, PayTypeFrom.AIR));
        finish(); //支付之后就返回上一个界面
    }

    @Override
    public void payOrDetail(ClassRoom classRoom) {
        // Free means the price string is exactly "0.00", so a price of "0" or "0.0" still shows
        // the pay dialog.
        if (classRoom.isBuy()||ispay||classRoom.price.equals("0.00")) {
            btnCheck.setVisibility(View.GONE);
            player.startPlayLogic();
        } else {
            showPayDialog(classRoom);
        }

    }

    /**
     * 未购买时提示购买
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
                        // Sends the room together with its id as a string and its price string.
                        presenter.createPayOrder(classRoom, String.valueOf(classRoom.id), classRoom.price);
                    }
                })
                .show();
    }

    @OnClick(R.id.btn_check) public void onViewClicked() {
        payOrDetail(classRoom);
    }
}
