/*
 * Hosts the main screen. On start it asks MainPresenter to check the app version and stores the
 * result of DecidePhone.CheckOperatorNameAndroid under KEY_TV. It then either hands off to
 * LoginActivity or builds a four-tab TabNavigator whose fragments depend on the user's role. RxBus
 * events trigger permission checks and jumps to the first tab, and the permission outcomes go back
 * out on RxBus. The presenter calls back through renderVersion, renderUri and logoutin, and
 * renderVersion can lead to an update dialog that runs NewDownloadTask behind a cancelable
 * progress dialog.
 */
package com.prirolix.ischool.phone;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmeto.base.BaseActivity2;
import com.calmeto.subscriber.RxBusSubscriber;
import com.calmeto.utils.PreferencesHelper;
import com.calmeto.utils.rxbus.RxBus;
import com.calmeto.views.tab.InterceptedFragmentTabHost;
import com.calmeto.views.tab.TabNavigator;
import com.yanzhenjie.alertdialog.AlertDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.prirolix.ischool.R;
import com.prirolix.ischool.authority.AuthorityContext;
import com.prirolix.ischool.constants.Constant;
import com.prirolix.ischool.dowload.CommonProgressDialog;
import com.prirolix.ischool.dowload.NewDownloadTask;
import com.prirolix.ischool.dowload.Tools;
import com.prirolix.ischool.model.bean.Version;
import com.prirolix.ischool.phone.account.LoginActivity;
import com.prirolix.ischool.phone.main.BlankFragment;
import com.prirolix.ischool.phone.main.HomeFragment;
import com.prirolix.ischool.phone.master.MasterHomeFragment;
import com.prirolix.ischool.phone.master.MasterZhiBoFragment;
import com.prirolix.ischool.phone.mine.MineFragment;
import com.prirolix.ischool.phone.monitor.TeacherMonitorFragment;
import com.prirolix.ischool.phone.teacher.TeacherMineFragment;
import com.prirolix.ischool.phone.video.CategoryFragment;
import com.prirolix.ischool.presenter.MainPresenter;
import com.prirolix.ischool.util.ImageUrl;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.MainView;
import com.prirolix.ischool.widget.DecidePhone;

public class MainActivity extends BaseActivity2<MainView, MainPresenter> implements MainView {

    @Bind(android.R.id.tabhost)
    InterceptedFragmentTabHost tabHost;
    /**
     * Created along with the activity and not reassigned in this class, so the null check in
     * setupTabHost passes.
     */
    private TabNavigator navigator = new TabNavigator();
    /**
     * Kept as a field so that the progress dialog's cancel listener stops the same download the
     * click started.
     */
    private NewDownloadTask downloadTask;
    private CommonProgressDialog pBar;
    private ProgressDialog progressDialog;
    private MaterialDialog dialog;
    /**
     * Tab labels and icons share their index with the fragment classes for each role. Position i
     * gets tabTags[i], images[i] and the i-th fragment class, so all three must keep four entries
     * in the same order.
     */
    private String[] tabTags;
    private int[] images;
    /**
     * Assigned in the constructor, so it points at the most recently constructed instance, even
     * after that instance has finished; getMainActivity returns it.
     */
    static MainActivity mainActivity;
    /**
     * Same object as this, passed to DecidePhone where an Activity is wanted.
     */
    Activity activity = this;
    public MainActivity()
    {
        mainActivity=this;
    }
    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }
    public static MainActivity getMainActivity(){
        return  mainActivity;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.ac_main;
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The version check runs before the login test, so it happens even when the user is about
        // to be sent to login.
        update();
        // The stored KEY_TV flag is the inverse of the check: a true result stores false, and a
        // false result stores true.
        if (DecidePhone.CheckOperatorNameAndroid(activity)) {
            PreferencesHelper.saveData("KEY_TV", false);
        } else {
            PreferencesHelper.saveData("KEY_TV", true);
        }
        // Without a login the activity starts LoginActivity and finishes itself, so none of the
        // tab, status bar or event setup below runs.
        if (!AuthorityContext.get().isLoggedIn()) {
            startActivity(LoginActivity.getLaunchIntent(this,null));
            finish();
        } else {
            setLightStatusBar();
            setupTabHost();
            registerPermissionEvent();
            registerToHomeEvent();
        }
    }

    /**
     * 更新
     */
    private void update() {
        PackageManager pm = getPackageManager();
        PackageInfo pi;
        // Starts at 0, so a failed package lookup still sends a value to the presenter instead of
        // aborting the check.
        int version = 0;
        try {
            pi = pm.getPackageInfo(getPackageName(), 0);
            version = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }

        presenter.updateVersion(version);
    }

    /**
     * 设置各个模块
     */
    private void setupTabHost() {
        // Stays null if the user matches none of the four role checks, and that null is what
        // navigator.setup then receives.
        TabNavigator.TabNavigatorContent content = null;
        tabTags = new String[]{getString(R.string.tab_main),getString(R.string.tab_zhibo), getString(R.string.tab_video), getString(R.string.tab_mine)};
        images = new int[]{R.drawable.tab1,R.drawable.tab2,R.drawable.tab3, R.drawable.tab4};
        if (navigator != null) {
            // Roles are tested in this fixed order, so a user for whom several checks are true
            // gets the first matching tab set. Head teachers and teachers get identical tabs.
            if (UserHelper.isHeadTeacher()) {
                content = new TabNavigator.TabNavigatorContent() {
                    @Override
                    public View getTabView(int i) {
                        // Each call inflates a fresh tab view and puts the icon above the label as
                        // a compound drawable. setBounds is needed first because
                        // setCompoundDrawables uses the bounds as given; here each icon is sized
                        // to its own minimum width and height.
                        View view = getLayoutInflater().inflate(R.layout.i_tab, null);
                        Drawable drawable = getResources().getDrawable(images[i]);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        ImageView image = (ImageView) view.findViewById(R.id.icon);
                        TextView text = (TextView) view.findViewById(R.id.text);
                        text.setCompoundDrawables(null, drawable, null, null);
                        text.setText(tabTags[i]);
                        return view;
                    }

                    @Override
                    public Bundle getArgs(int i) {
                        // No per-tab arguments are passed to the fragments.
                        return null;
                    }

                    @Override
                    public Class[] getFragmentClasses() {
                        return new Class[]{BlankFragment.class, TeacherMonitorFragment.class, CategoryFragment.class, TeacherMineFragment.class};
                    }

                    @Override
                    public String[] getTabTags() {
                        return tabTags;
                    }
                };
            } else if (UserHelper.isTeacher()) {
                content = new TabNavigator.TabNavigatorContent() {
                    @Override
                    public View getTabView(int i) {
                        View view = getLayoutInflater().inflate(R.layout.i_tab, null);
                        Drawable drawable = getResources().getDrawable(images[i]);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        ImageView image = (ImageView) view.findViewById(R.id.icon);
                        TextView text = (TextView) view.findViewById(R.id.text);
                        text.setCompoundDrawables(null, drawable, null, null);
                        text.setText(tabTags[i]);
                        return view;
                    }

                    @Override
                    public Bundle getArgs(int i) {
                        return null;
                    }

                    @Override
                    public Class[] getFragmentClasses() {
                        return new Class[]{BlankFragment.class, TeacherMonitorFragment.class, CategoryFragment.class, TeacherMineFragment.class};
                    }

                    @Override
                    public String[] getTabTags() {
                        return tabTags;
                    }
                };
            } else if (UserHelper.isStudent()) {
                content = new TabNavigator.TabNavigatorContent() {
                    @Override
                    public View getTabView(int i) {
                        View view = getLayoutInflater().inflate(R.layout.i_tab, null);
                        Drawable drawable = getResources().getDrawable(images[i]);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        ImageView image = (ImageView) view.findViewById(R.id.icon);
                        TextView text = (TextView) view.findViewById(R.id.text);
                        text.setCompoundDrawables(null, drawable, null, null);
                        text.setText(tabTags[i]);
                        return view;
                    }

                    @Override
                    public Bundle getArgs(int i) {
                        return null;
                    }

                    @Override
                    public Class[] getFragmentClasses() {
                        // Students are the only role whose first tab is HomeFragment and whose
                        // last tab is MineFragment.
                        return new Class[]{HomeFragment.class, TeacherMonitorFragment.class, CategoryFragment.class, MineFragment.class};
                    }

                    @Override
                    public String[] getTabTags() {
                        return tabTags;
                    }
                };
            } else if (UserHelper.isMaster()) {
                content = new TabNavigator.TabNavigatorContent() {
                    @Override
                    public View getTabView(int i) {
                        View view = getLayoutInflater().inflate(R.layout.i_tab, null);
                        Drawable drawable = getResources().getDrawable(images[i]);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        ImageView image = (ImageView) view.findViewById(R.id.icon);
                        TextView text = (TextView) view.findViewById(R.id.text);
                        text.setCompoundDrawables(null, drawable, null, null);
                        text.setText(tabTags[i]);
                        return view;
                    }

                    @Override
                    public Bundle getArgs(int i) {
                        return null;
                    }

                    @Override
                    public Class[] getFragmentClasses() {
                        // Masters differ in the first two tabs. The third tab is CategoryFragment
                        // for every role, which registerToClassEvent depends on when it selects
                        // index 2.
                        return new Class[]{MasterHomeFragment.class, MasterZhiBoFragment.class, CategoryFragment.class, TeacherMineFragment.class};
                    }

                    @Override
                    public String[] getTabTags() {
                        return tabTags;
                    }
                };
            }
            // Fragments for the selected tab are placed in the R.id.real_tab_content container.
            navigator.setup(this, tabHost, content, getSupportFragmentManager(), R.id.real_tab_content);
        }
    }

    /**
     * 检查申请权限
     */
    private void registerPermissionEvent() {
        // Any CheckPermissionEvent posted on the bus runs checkPermission. bindToLifecycle ties
        // the subscription to this activity so that it ends with the activity.
        RxBus.getDefault().toObservable(Constant.CheckPermissionEvent.class)
                .compose(this.<Constant.CheckPermissionEvent>bindToLifecycle())
                .subscribe(new RxBusSubscriber<Constant.CheckPermissionEvent>() {
                    @Override
                    public void receive(Constant.CheckPermissionEvent data) {
                        checkPermission();
                    }
                });
    }


    private void registerToHomeEvent() {
        // Lets other screens send the user back to the first tab by posting SwitchToHomeEvent,
        // with the subscription ending along with the activity.
        RxBus.getDefault().toObservable(Constant.SwitchToHomeEvent.class)
                .compose(this.<Constant.SwitchToHomeEvent>bindToLifecycle())
                .subscribe(new RxBusSubscriber<Constant.SwitchToHomeEvent>() {
                    @Override
                    public void receive(Constant.SwitchToHomeEvent data) {
                        tabHost.setCurrentTab(0);
                    }
                });
    }
    /**
     * Does the same as the SwitchToHomeEvent handler, for callers that reach the activity
     * directly, for example through getMainActivity.
     */
    public void ToHomeEvent(){
        tabHost.setCurrentTab(0);
    }
    /**
     * Switches straight to tab index 2, which holds CategoryFragment for every role; nothing is
     * subscribed here.
     */
    public void registerToClassEvent(){
        tabHost.setCurrentTab(2);
    }
    public void checkPermission() {
        // From API 23, all three permissions must be held at runtime. If any one is missing, all
        // three are requested together with request code 0, and the answer comes back in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int gpsPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
            int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (gpsPermission == PackageManager.PERMISSION_GRANTED &&
                    writePermission == PackageManager.PERMISSION_GRANTED &&
                    readPermission == PackageManager.PERMISSION_GRANTED) {
                permissionGranted();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
            }
        } else {
            // 如果小于23，就表示不需要动态申请权限了
            permissionGranted();
        }
    }

    /**
     * Outcomes are not returned to callers; listeners learn them from PermissionGrantedEvent or
     * PermissionDeniedEvent on RxBus.
     */
    private void permissionGranted() {
        RxBus.getDefault().send(new Constant.PermissionGrantedEvent());
    }

    private void permissionDenied() {
        RxBus.getDefault().send(new Constant.PermissionDeniedEvent());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first entry decides, and the request code is not checked. For the request from
        // checkPermission that entry is coarse location, so location granted with storage denied
        // still posts PermissionGrantedEvent. An empty result array counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            permissionGranted();
        } else {
            permissionDenied();
        }
    }

    @Override
    public void renderVersion(Version bean, int version) {
        // A null version bean means there is no update information, so nothing is shown.
        if (bean != null) {
            getVersion(bean, version);
        }
    }

    @Override
    public void renderUri(Uri uri) {
        // The APK MIME type routes the Uri to the system package installer.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri,
                "application/vnd.android.package-archive");
        startActivity(intent);
    }

    @Override
    public void logoutin() {
        // Tells the user the login has expired, opens LoginActivity and closes this screen, so the
        // user has to sign in again before reaching the tabs.
        showToastMessage("登录有效期已过，请重新登录");
        startActivity(LoginActivity.getLaunchIntent(MainActivity.this,null));
        finish();
    }

    private void show(String uri) {
        // Builds a non-cancelable horizontal progress dialog at 0 and hands it to the presenter
        // along with the download uri. This method does not call show on the dialog itself.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgress(0);
        presenter.downVersion(uri,progressDialog);
    }

    public void refresh() {
        onCreate(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both dialogs are dismissed if they exist, so they do not stay attached to the destroyed
        // activity's window.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 比较获取更新
     *
     * @param result
     */


    private void getVersion(Version result, int version) {
        // Shows the update dialog only when the version argument is greater than Tools.getVersion:
        // 5 against 7 prompts, but 7 against 7 does not. content joins the server version name,
        // "v" and the number (for example "1.2v7") only for the console print. The dialog shows
        // the server's description, conent.
        int oldvision = Tools.getVersion(this);
        String newversion = result.getVersion();
        String conent = result.getContent();
        String content = newversion + "v" + version;
        String downloadurl = ImageUrl.convert(result.getUrl());
        if (oldvision < version) {
            System.out.println(content);
            ShowDialog(version, newversion, conent, downloadurl);
        }
    }

    /**
     * The dialog shows content as its message. The positive button starts downloading url, and the
     * negative button only closes the dialog.
     */
    private void ShowDialog(int oldversion, final String newversion, final String content, final String url) {
        new android.app.AlertDialog.Builder(MainActivity.this).setTitle("版本更新").setMessage(content).setPositiveButton(R.string.ljgx,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {// 到了这里，就是单击了确定按钮
                        dialog.dismiss();

                        // The storage request is sent first, with code REQUEST_CODE_PERMISSION_SD
                        // and rationaleListener. The download below is set up in the same click
                        // rather than in a permission callback.
                        AndPermission.with(MainActivity.this).requestCode(REQUEST_CODE_PERMISSION_SD).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).rationale(rationaleListener).send();
                        // 更新工作
                        pBar = new CommonProgressDialog(MainActivity.this);
                        pBar.setCanceledOnTouchOutside(false);
                        pBar.setTitle("正在下载");
                        pBar.setCustomTitle(LayoutInflater.from(MainActivity.this).inflate(R.layout.title_dialog, null));
                        pBar.setMessage("正在下载");
                        pBar.setIndeterminate(true);
                        pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        // The dialog is cancelable, so dismissing it with back fires the cancel
                        // listener below, which calls cancel(true) on the task.
                        pBar.setCancelable(true);
                        downloadTask = new NewDownloadTask(MainActivity.this, pBar);
                        downloadTask.execute(url);
                        // The listener is attached after execute and reads the downloadTask field,
                        // so it reaches the task that was just started.
                        pBar.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                downloadTask.cancel(true);
                            }
                        });

                    }
                }).setNegativeButton(R.string.yhzs,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void onBackPressed() {
        // Back from any other tab returns to tab 0 first; the activity is left only when back is
        // pressed on tab 0.
        if (tabHost.getCurrentTab() == 0) {
            super.onBackPressed();
        } else {
            tabHost.setCurrentTab(0);
        }
    }

    /**
     * Request code for the storage request made when updating, kept apart from the 0 that
     * checkPermission uses.
     */
    private static final int REQUEST_CODE_PERMISSION_SD = 101;

    /**
     * rationale接口，当用户曾经拒绝过你的请求的时候，会调用这个
     */
    private RationaleListener rationaleListener = new RationaleListener() {
        // Shows a dialog explaining the storage request. The positive button resumes the pending
        // request through rationale.resume(), and the negative one drops it with
        // rationale.cancel(). Each button closes the dialog before acting.
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            // 这里使用自定义对话框
            AlertDialog.build(MainActivity.this)
                    .setTitle(R.string.title_dialog)
                    .setMessage(R.string.message_permission_rationale)
                    .setPositiveButton(R.string.btn_dialog_yes_permission, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            rationale.resume();
                        }
                    })
                    .setNegativeButton(R.string.btn_dialog_no_permission, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            rationale.cancel();
                        }
                    }).show();
        }
    };
}
