/*
 * Runs the settings screen as the view half of a presenter pair: row clicks either open another
 * activity directly or ask SettingPresenter to do the work, and the presenter answers through the
 * render and logoutSuccess callbacks, which update widgets, show toasts or move to another screen.
 * Clearing the cache and logging out both pass through a confirmation dialog, and the presenter is
 * called only from its positive button.
 */
package com.prirolix.ischool.tv.mine;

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
import com.prirolix.ischool.phone.account.LoginActivity;
import com.prirolix.ischool.presenter.SettingPresenter;
import com.prirolix.ischool.tv.WebActivity;
import com.prirolix.ischool.tv.account.AlterPwdActivity;
import com.prirolix.ischool.tv.teacher.TeacherEditActivity;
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

    /**
     * Sets the title and fills the version label from the installed package's versionName behind a
     * fixed prefix; if the package lookup throws NameNotFoundException the stack trace is printed
     * and the label keeps its layout text.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle(R.string.setting);
        try {
            PackageManager pm = getViewContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getViewContext().getPackageName(),
                    16384);
            tvVersionNane.setText("当前版本为：" + pi.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter();
    }

    /**
     * Teachers and head teachers get the teacher profile editor; every other user gets
     * EditActivity from this package.
     */
    @OnClick(R.id.ll_setting0)
    public void alterMy(){
        if (UserHelper.isTeacher()||UserHelper.isHeadTeacher()){
            startActivity(TeacherEditActivity.getLaunchIntent(this));
        }else {
            startActivity(EditActivity.getLaunchIntent(this));
        }
    }

    @OnClick(R.id.ll_setting1)
    public void alterPwd(){
        startActivity(AlterPwdActivity.getLaunchIntent(this));
    }

    /**
     * Cancelling or dismissing the dialog does nothing; only the OK button calls
     * presenter.clearCache, whose outcome arrives later through renderClearResult.
     */
    @OnClick(R.id.ll_setting2)
    public void clearCache(){
        new MaterialDialog.Builder(this)
                .title(R.string.hint)
                .content(R.string.setting_clear_hint)
                .negativeText(R.string.cancel)
                .positiveText(R.string.ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        presenter.clearCache();
                    }
                })
                .show();
    }

    /**
     * No screen opens here directly: the presenter fetches the text and renderAboutUs opens it,
     * and help follows the same pattern.
     */
    @OnClick(R.id.ll_setting3)
    public void about(){
        presenter.getAboutUs();

    }

    @OnClick(R.id.ll_setting4)
    public void help(){
        presenter.getHelp();
    }

    @OnClick(R.id.btn_logout)
    public void logout(){
        new MaterialDialog.Builder(this)
                .title(R.string.hint)
                .content(R.string.setting_logout_hint)
                .negativeText(R.string.cancel)
                .positiveText(R.string.ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        presenter.logout();
                    }
                })
                .show();
    }

    /**
     * Sets the switch to the state the presenter reports; a change made by the user goes out
     * through updatePushStatus instead.
     */
    @Override
    public void renderPushStatus(boolean isPush) {
        switcher.setChecked(isPush);
    }

    @Override
    public void renderCacheSize(String size) {
        tvCacheSize.setText(size);
    }

    /**
     * Only a toast reports the outcome; the cache size label is not refreshed here.
     */
    @Override
    public void renderClearResult(boolean result) {
        if (result) {
            showToast(R.string.setting_clear_success);
        } else {
            showToast(R.string.setting_clear_err);
        }
    }

    /**
     * Every activity AppManager tracks is finished first, and only then is the login screen
     * started from this context with a null second argument.
     */
    @Override
    public void logoutSuccess() {
        AppManager.getAppManager().finishAllActivity();
        startActivity(LoginActivity.getLaunchIntent(this, null));
    }

    /**
     * The presenter's content goes to WebActivity as its fourth argument under a fixed title, with
     * null and false for the remaining arguments; renderHelp does the same with its own title.
     */
    @Override
    public void renderAboutUs(String content) {
        startActivity(WebActivity.getLaunchIntent(this, "关于我们", null, content,false));
    }

    @Override
    public void renderHelp(String content) {
        startActivity(WebActivity.getLaunchIntent(this, "帮助中心", null, content,false));
    }

    /**
     * Reads the switch after the click and sends that checked state to the presenter, so the value
     * sent is whatever the switch shows at that moment.
     */
    @OnClick(R.id.switcher)
    public void updatePushStatus() {
        presenter.updatePushStatus(switcher.isChecked());
    }
}
