/*
 * Shows one class video: title, teacher, price or free label, HTML synopsis, a player and a
 * collect checkbox. getId and getVideo expose the intent extras through ClassVideoDetailView. The
 * view methods fill the screen (renderVideo), undo a failed collect (collectErr) and run a
 * purchase (showPayDialog then paySuccess). Collecting needs authority: the checkbox shows the new
 * state first and is flipped back when the check or the request fails. Pause, resume, back,
 * configuration and destroy events are forwarded to the player.
 */
package com.prirolix.ischool.tv.video;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calmeto.base.BaseActivity;
import com.prirolix.ischool.R;
import com.prirolix.ischool.authority.AuthorityContext;
import com.prirolix.ischool.model.bean.ClassVideo;
import com.prirolix.ischool.phone.order.PayTypeActivity;
import com.prirolix.ischool.phone.video.LandLayoutVideoPlayer;
import com.prirolix.ischool.presenter.ClassVideoDetailPresenter;
import com.prirolix.ischool.view.ClassVideoDetailView;
import com.prirolix.ischool.widget.ConfiguredWebView;
import com.prirolix.ischool.widget.NavBar;

public class ClassVideoDetailActivity extends BaseActivity<ClassVideoDetailView, ClassVideoDetailPresenter>
        implements ClassVideoDetailView {
    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.tv_video_title)
    TextView tvTitle;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_free)
    TextView tvFree;
    @Bind(R.id.tv_profile)
    ConfiguredWebView web;
    @Bind(R.id.player)
    LandLayoutVideoPlayer player;
    @Bind(R.id.cb_collect)
    CheckBox cbCollect;

    /**
     * Carries only the id, under EXTRA_VIDEO_ID, which getId reads.
     */
    public static Intent getLaunchIntent(Context context, long videoId) {
        return new Intent(context, ClassVideoDetailActivity.class)
                .putExtra("EXTRA_VIDEO_ID", videoId);
    }

    public static Intent getLaunchIntent(Context context, ClassVideo video) {
        return new Intent(context, VideoDetailActivity.class)
                .putExtra("EXTRA_VIDEO", video);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_class_video_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle(R.string.vd);
    }

    @Override
    protected ClassVideoDetailPresenter createPresenter() {
        return new ClassVideoDetailPresenter();
    }

    @Override
    public long getId() {
        // Returns 0 when the intent carries no id.
        return getIntent().getLongExtra("EXTRA_VIDEO_ID", 0);
    }

    @Override
    public ClassVideo getVideo() {
        // Returns null when the intent carries no EXTRA_VIDEO object.
        return (ClassVideo) getIntent().getSerializableExtra("EXTRA_VIDEO");
    }

    @OnClick(R.id.collect)
    public void collect() {
        // A tap on the collect area outside the box flips the box first. It then goes through the
        // same path as a direct checkbox tap, which has already toggled the box before its
        // listener runs.
        if (AuthorityContext.get().checkAuthority(this)) {
            cbCollect.setChecked(!cbCollect.isChecked());
            changeCollectStatus();
        }
    }

    @OnClick(R.id.cb_collect)
    public void changeCollectStatus() {
        // The box already shows the wanted state when this runs. With authority that state is
        // sent: an unchecked box that is tapped becomes checked and collect(true) is sent. Without
        // authority the box is flipped back.
        if (AuthorityContext.get().checkAuthority(this))
            presenter.collect(cbCollect.isChecked());
        else
            cbCollect.setChecked(!cbCollect.isChecked());
    }

    @Override
    public void collectErr() {
        // Undoes the optimistic toggle when the collect request fails.
        cbCollect.setChecked(!cbCollect.isChecked());
    }

    @Override
    public void renderVideo(ClassVideo video) {
        tvTitle.setText(video.title);
        tvName.setText(video.teacher);
        // The price is formatted through the rmb_yuan string. For free videos tvPrice is hidden
        // and tvFree is shown instead.
        tvPrice.setText(String.format(getString(R.string.rmb_yuan), video.price));
        tvPrice.setVisibility(video.isFree() ? View.GONE : View.VISIBLE);
        tvFree.setVisibility(video.isFree() ? View.VISIBLE : View.GONE);
        cbCollect.setChecked(video.isCollected());
        web.loadHtml(video.synopsis);
        // The player is initialised with this activity before setUp passes it the url, avatar and
        // title.
        player.initPlayer(this);
        player.setUp(video.url, video.avatar, false, video.title);
    }

    @Override
    public void showPayDialog(final ClassVideo video) {
        new MaterialDialog.Builder(this)
                .title(R.string.hint)
                .content(R.string.vc_hint)
                .positiveText(R.string.go_pay)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Confirming only requests an order. The pay type screen opens later, from
                        // paySuccess.
                        presenter.createPayOrder(video);
                    }
                }).show();
    }

    @Override
    public void paySuccess(long videoId,double price,String orderNum, String orderName){
        startActivity(PayTypeActivity.getLaunchIntent(getViewContext(),price,orderNum,orderName,videoId));
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity only when player.onBackPressed returns true. A false result
        // keeps the screen open.
        if (player.onBackPressed())
            super.onBackPressed();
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
        // The player is released before the web view is torn down.
        player.onDestroy();
        // The web view is detached and removed from its parent before destroy. Setting web to null
        // afterwards makes this check skip any second teardown.
        if (web != null) {
            web.detach();
            ((ViewGroup) web.getParent()).removeView(web);
            web.destroy();
            web = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the player also sees the orientation and size changes that this activity
        // receives itself.
        player.onConfigurationChanged(newConfig);
    }
}
