/*
 * Runs the settings screen, which shows the app version, the push switch and the cache size and
 * routes each row tap either to another screen or to the presenter. User actions go out as
 * presenter calls for push status, cache clearing, about, help and logout. Results come back
 * through the SettingView render methods, which update views or open further screens. Clearing the
 * cache and logging out each wait for the positive button of a confirm dialog. A successful logout
 * finishes the tracked activities and returns to the login screen.
 */
package com.prirolix.ischool.phone.mine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calmeto.base.BaseActivity;
import com.calmeto.common.AppManager;
import com.kyleduo.switchbutton.SwitchButton;
import com.prirolix.ischool.R;
import com.prirolix.ischool.phone.WebActivity;
import com.prirolix.ischool.phone.account.AlterPwdActivity;
import com.prirolix.ischool.phone.account.LoginActivity;
import com.prirolix.ischool.phone.teacher.TeacherEditActivity;
import com.prirolix.ischool.presenter.SettingPresenter;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.SettingView;
import com.prirolix.ischool.widget.NavBar;

public class SettingActivity extends BaseActivity<SettingView, SettingPresenter> implements SettingView {
    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, SettingActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_setting;
    }

    @Bind(R.id.nav)
    NavBar nav;

    @Bind(R.id.switcher)
    SwitchButton switcher;

    @Bind(R.id.tv_cache_size)
    TextView tvCacheSize;
    @Bind(R.id.tv_versionNane)
    TextView tvVersionNane;

    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle(R.string.setting);
        // The version label is read from this app's own package info; if the lookup throws, the
        // error is only printed and the label keeps its layout text.
        try {
            PackageManager manager = getViewContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(getViewContext().getPackageName(), PackageManager.GET_CONFIGURATIONS);
            tvVersionNane.setText("当前版本为："+info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.switcher)
    public void updatePushStatus() {
        // Sends the switch's checked state as read at the moment of the tap.
        presenter.updatePushStatus(switcher.isChecked());
    }

    @OnClick(R.id.ll_setting0)
    public void alterMy() {
        // Teacher, head teacher and master accounts edit their profile on the teacher screen, and
        // every other account uses EditActivity.
        if (UserHelper.isTeacher()||UserHelper.isHeadTeacher()||UserHelper.isMaster()) {
            startActivity(TeacherEditActivity.getLaunchIntent(this));
        } else {
            startActivity(EditActivity.getLaunchIntent(this));
        }
    }

    @OnClick(R.id.ll_setting1)
    public void alterPwd() {
        startActivity(AlterPwdActivity.getLaunchIntent(this));
    }

    @OnClick(R.id.ll_setting2)
    public void clearCache() {
        new MaterialDialog.Builder(this)
                .title(R.string.hint)
                .content(R.string.setting_clear_hint)
                .negativeText(R.string.cancel)
                .positiveText(R.string.ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        // The outcome arrives later through renderClearResult, not here.
                        presenter.clearCache();
                    }
                })
                .show();

    }

    @OnClick(R.id.ll_setting3)
    public void about() {
        presenter.getAboutUs();
    }

    @OnClick(R.id.ll_setting4)
    public void help() {
        presenter.getHelp();
    }

    @OnClick(R.id.ll_setting5)
    public void agree() {
        // Opens the bundled agreement page by address with empty content, the reverse of
        // renderAboutUs and renderHelp, which pass content and a null address.
        startActivity(WebActivity.getLaunchIntent(getViewContext(), "用户协议", "file:////android_asset/agreement_detials.html", "", false));
    }

    @OnClick(R.id.btn_logout)
    public void logout() {
        new MaterialDialog.Builder(this)
                .title(R.string.hint)
                .content(R.string.setting_logout_hint)
                .negativeText(R.string.cancel)
                .positiveText(R.string.ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        presenter.logout();
                    }
                })
                .show();
    }

    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter();
    }

    @Override
    public void renderPushStatus(boolean isPush) {
        // setChecked changes the state without a tap, so the click handler does not fire and no
        // update loops back to the presenter.
        switcher.setChecked(isPush);
    }

    @Override
    public void renderCacheSize(String size) {
        tvCacheSize.setText(size);
    }

    @Override
    public void renderClearResult(boolean result) {
        // A true result shows the success toast and false shows the error toast, and the cache
        // size label is not refreshed here.
        if (result) {
            showToast(R.string.setting_clear_success);
        } else {
            showToast(R.string.setting_clear_err);
        }
    }

    @Override
    public void logoutSuccess() {
        // Finishing the tracked activities before the login screen is started keeps that new
        // screen out of the finish-all.
        AppManager.getAppManager().finishAllActivity();
        startActivity(LoginActivity.getLaunchIntent(this, null));
    }

    @Override
    public void renderAboutUs(String content) {
        // Content from the presenter goes in as the page body with no address, under a title that
        // is fixed in code.
        startActivity(WebActivity.getLaunchIntent(this, "关于我们", null, content, false));
    }

    @Override
    public void renderHelp(String content) {
        startActivity(WebActivity.getLaunchIntent(this, "帮助中心", null, content, false));
    }
}
