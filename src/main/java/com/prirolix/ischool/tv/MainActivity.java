/*
 * Hosts the main tab screen and runs two start-up flows, a version check and tab setup chosen by
 * the user's role. init first sends the installed version code to MainPresenter. It then stores a
 * KEY_TV preference flag and sends a user who is not logged in to the login screen. For a
 * logged-in user it builds the tabs and subscribes to bus events that ask for a location
 * permission check or a switch to the home or store tab. Answers that come back through
 * renderVersion can open an update dialog that downloads a package with NewDownloadTask, and
 * renderUri opens a package file for installation.
 */
package com.prirolix.ischool.tv;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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
import com.prirolix.ischool.R;
import com.prirolix.ischool.authority.AuthorityContext;
import com.prirolix.ischool.constants.Constant;
import com.prirolix.ischool.dowload.CommonProgressDialog;
import com.prirolix.ischool.dowload.NewDownloadTask;
import com.prirolix.ischool.dowload.Tools;
import com.prirolix.ischool.model.bean.Version;
import com.prirolix.ischool.presenter.MainPresenter;
import com.prirolix.ischool.tv.account.LoginActivity;
import com.prirolix.ischool.tv.checker.CheckerHomeFragment;
import com.prirolix.ischool.tv.educate.EducateHomeFragment;
import com.prirolix.ischool.tv.factor.FactorHomeFragment;
import com.prirolix.ischool.tv.main.HomeFragment;
import com.prirolix.ischool.tv.master.MasterHomeFragment;
import com.prirolix.ischool.tv.mine.MineFragment;
import com.prirolix.ischool.tv.mine.OtherFragment;
import com.prirolix.ischool.tv.school.SchoolHomeFragment;
import com.prirolix.ischool.tv.store.StoreFragment;
import com.prirolix.ischool.tv.teacher.TeacherHomeFragment;
import com.prirolix.ischool.tv.teacher.TeacherMineFragment;
import com.prirolix.ischool.tv.video.ClassFragment;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.MainView;
import com.prirolix.ischool.widget.DecidePhone;

/**
 * Serves as the MainView for MainPresenter; the presenter field and bindToLifecycle used below are
 * not declared here and come from BaseActivity2.
 */
public class MainActivity extends BaseActivity2<MainView,MainPresenter> implements MainView {

    /**
     * Filled by MainActivity$$ViewBinder from android.R.id.tabhost; setupTabHost hands it to the
     * navigator, and the switch events change its current tab.
     */
    @Bind(android.R.id.tabhost)
    InterceptedFragmentTabHost tabHost;

    /**
     * Progress dialog for the update download; a new one is made on each press of the update
     * button and handed to NewDownloadTask.
     */
    private CommonProgressDialog pBar;

    /**
     * Tab labels for the current role, set by setupTabHost; getTabView reads them by position, so
     * they must line up index by index with images and the fragment class array.
     */
    private String[] tabTags;

    /**
     * Tab icon resources matching tabTags position by position.
     */
    private int[] images;

    /**
     * Builds the tabs from a TabNavigatorContent; it is set when the activity is constructed and
     * never reassigned, so the null check in setupTabHost always passes.
     */
    private TabNavigator navigator = new TabNavigator();

    private MaterialDialog dialog;

    /**
     * Horizontal progress dialog made by show and passed to presenter.downVersion; onDestroy
     * dismisses it so it does not stay attached to the destroyed window.
     */
    private ProgressDialog progressDialog;

    /**
     * Same object as this, kept as an Activity for the DecidePhone check in init.
     */
    Activity activity=this;

    /**
     * The most recently started update download, kept in a field so the progress dialog's cancel
     * listener can reach it.
     */
    private NewDownloadTask downloadTask;

    /**
     * Needs no extras; init decides for itself between the login screen and the tabs.
     */
    public static Intent getLaunchIntent(Context from) {
        return new Intent(from, MainActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_main;
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }

    /**
     * Order matters: the version check is sent before the login test, so it is made even when the
     * user is sent to login. The tabs and the three bus subscriptions are set up only for a
     * logged-in user.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        update();
        // A true result from CheckOperatorNameAndroid stores KEY_TV as false, and a false result
        // stores it as true.
        if(DecidePhone.CheckOperatorNameAndroid(activity)){
            PreferencesHelper.saveData("KEY_TV",false);
        }else {
            PreferencesHelper.saveData("KEY_TV",true);
        }
        if (!AuthorityContext.get().isLoggedIn()) {
            // finish takes this activity off the back stack, so backing out of the login screen
            // does not return to a screen without tabs.
            startActivity(LoginActivity.getLaunchIntent(this));
            finish();
        } else {
            // The tabs are built before the event subscriptions, which call setCurrentTab on
            // tabHost.
            setupTabHost();
            registerPermissionEvent();
            registerToHomeEvent();
            registerToStoreEvent();
        }
    }
    /**
     * Reads this package's versionCode from PackageManager and hands it to
     * presenter.updateVersion.
     */
    private void update(){
        PackageManager pm = getPackageManager();
        // Stays 0 if the package lookup throws, so in that case the presenter is told the
        // installed version is 0.
        int versionCode=0;
        try {
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            versionCode=pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        presenter.updateVersion(versionCode);
    }
    /**
     * Takes the first role that matches, in this order: teacher, student, manager, educator,
     * factor, master, checker. Every role branch gives four tabs with the same labels and icons,
     * and the second and third fragments are always ClassFragment and StoreFragment. Only the
     * first fragment changes, and the teacher branch also uses TeacherMineFragment for the last
     * tab. A user with no matching role gets one tab. The switch events below depend on position 0
     * being the home tab and position 2 being StoreFragment.
     */
    private void setupTabHost() {
        if (navigator != null) {
            TabNavigator.TabNavigatorContent content;
            if (UserHelper.isTeacher()) {
                tabTags = new String[]{getString(R.string.tab_main),getString(R.string.tab_zhibo), getString(R.string.tab_video), getString(R.string.tab_mine)};
                images  = new int[]   {R.drawable.tab1, R.drawable.tab2, R.drawable.tab3, R.drawable.tab4};
                // getTabView builds each tab indicator from i_tab, using images and tabTags at the
                // same position; getArgs returns null for every position.
                content = new TabNavigator.TabNavigatorContent() {
                    @Override
                    public View getTabView(int position) {
                        // Inflated without a parent, so the root layout parameters from i_tab are
                        // not applied at this point.
                        View view = getLayoutInflater().inflate(R.layout.i_tab, null);
                        ImageView image = (ImageView) view.findViewById(R.id.icon);
                        TextView text = (TextView) view.findViewById(R.id.text);
                        // position indexes both arrays, so it must be between 0 and 3 for the
                        // four-tab branches.
                        image.setImageResource(images[position]);
                        text.setText(tabTags[position]);
                        return view;
                    }

                    @Override
                    public Class[] getFragmentClasses() {
                        return new Class[]{TeacherHomeFragment.class, ClassFragment.class, StoreFragment.class, TeacherMineFragment.class};
                    }

                    @Override
                    public Bundle getArgs(int position) {
                        return null;
                    }

                    @Override
                    public String[] getTabTags() {
                        return tabTags;
                    }
                };
            } else if (UserHelper.isStudent()) {
                tabTags = new String[]{getString(R.string.tab_main),getString(R.string.tab_zhibo), getString(R.string.tab_video), getString(R.string.tab_mine)};
                images  = new int[]   {R.drawable.tab1, R.drawable.tab2, R.drawable.tab3, R.drawable.tab4};
                content = new TabNavigator.TabNavigatorContent() {
                    @Override
                    public View getTabView(int position) {
                        View view = getLayoutInflater().inflate(R.layout.i_tab, null);
                        ImageView image = (ImageView) view.findViewById(R.id.icon);
                        TextView text = (TextView) view.findViewById(R.id.text);
                        image.setImageResource(images[position]);
                        text.setText(tabTags[position]);
                        return view;
                    }

                    @Override
                    public Class[] getFragmentClasses() {
                        return new Class[]{HomeFragment.class, ClassFragment.class, StoreFragment.class, MineFragment.class};
                    }

                    @Override
                    public Bundle getArgs(int position) {
                        return null;
                    }

                    @Override
                    public String[] getTabTags() {
                        return tabTags;
                    }
                };
            } else if (UserHelper.isManager()) {
                tabTags = new String[]{getString(R.string.tab_main), getString(R.string.tab_zhibo), getString(R.string.tab_video), getString(R.string.tab_mine)};
                images  = new int[]   {R.drawable.tab1, R.drawable.tab2, R.drawable.tab3, R.drawable.tab4};
                content = new TabNavigator.TabNavigatorContent() {
                    @Override
                    public View getTabView(int position) {
                        View view = getLayoutInflater().inflate(R.layout.i_tab, null);
                        ImageView image = (ImageView) view.findViewById(R.id.icon);
                        TextView text = (TextView) view.findViewById(R.id.text);
                        image.setImageResource(images[position]);
                        text.setText(tabTags[position]);
                        return view;
                    }

                    @Override
                    public Class[] getFragmentClasses() {
                        return new Class[]{SchoolHomeFragment.class, ClassFragment.class, StoreFragment.class, MineFragment.class};
                    }

                    @Override
                    public Bundle getArgs(int position) {
                        return null;
                    }

                    @Override
                    public String[] getTabTags() {
                        return tabTags;
                    }
                };
            }else if (UserHelper.isEducator()) {
                tabTags = new String[]{getString(R.string.tab_main), getString(R.string.tab_zhibo), getString(R.string.tab_video), getString(R.string.tab_mine)};
                images  = new int[]   {R.drawable.tab1, R.drawable.tab2, R.drawable.tab3, R.drawable.tab4};
                content = new TabNavigator.TabNavigatorContent() {
                    @Override
                    public View getTabView(int position) {
                        View view = getLayoutInflater().inflate(R.layout.i_tab, null);
                        ImageView image = (ImageView) view.findViewById(R.id.icon);
                        TextView text = (TextView) view.findViewById(R.id.text);
                        image.setImageResource(images[position]);
                        text.setText(tabTags[position]);
                        return view;
                    }

                    @Override
                    public Class[] getFragmentClasses() {
                        return new Class[]{EducateHomeFragment.class, ClassFragment.class, StoreFragment.class, MineFragment.class};
                    }

                    @Override
                    public Bundle getArgs(int position) {
                        return null;
                    }

                    @Override
                    public String[] getTabTags() {
                        return tabTags;
                    }
                };
            }else if (UserHelper.isFactor()) {
                tabTags = new String[]{getString(R.string.tab_main), getString(R.string.tab_zhibo), getString(R.string.tab_video), getString(R.string.tab_mine)};
                images  = new int[]   {R.drawable.tab1, R.drawable.tab2, R.drawable.tab3, R.drawable.tab4};
                content = new TabNavigator.TabNavigatorContent() {
                    @Override
                    public View getTabView(int position) {
                        View view = getLayoutInflater().inflate(R.layout.i_tab, null);
                        ImageView image = (ImageView) view.findViewById(R.id.icon);
                        TextView text = (TextView) view.findViewById(R.id.text);
                        image.setImageResource(images[position]);
                        text.setText(tabTags[position]);
                        return view;
                    }

                    @Override
                    public Class[] getFragmentClasses() {
                        return new Class[]{FactorHomeFragment.class, ClassFragment.class, StoreFragment.class, MineFragment.class};
                    }

                    @Override
                    public Bundle getArgs(int position) {
                        return null;
                    }

                    @Override
                    public String[] getTabTags() {
                        return tabTags;
                    }
                };
            }else if (UserHelper.isMaster()) {
                tabTags = new String[]{getString(R.string.tab_main), getString(R.string.tab_zhibo), getString(R.string.tab_video), getString(R.string.tab_mine)};
                images  = new int[]   {R.drawable.tab1, R.drawable.tab2, R.drawable.tab3, R.drawable.tab4};
                content = new TabNavigator.TabNavigatorContent() {
                    @Override
                    public View getTabView(int position) {
                        View view = getLayoutInflater().inflate(R.layout.i_tab, null);
                        ImageView image = (ImageView) view.findViewById(R.id.icon);
                        TextView text = (TextView) view.findViewById(R.id.text);
                        image.setImageResource(images[position]);
                        text.setText(tabTags[position]);
                        return view;
                    }

                    @Override
                    public Class[] getFragmentClasses() {
                        return new Class[]{MasterHomeFragment.class, ClassFragment.class, StoreFragment.class, MineFragment.class};
                    }

                    @Override
                    public Bundle getArgs(int position) {
                        return null;
                    }

                    @Override
                    public String[] getTabTags() {
                        return tabTags;
                    }
                };
            }else if (UserHelper.isChecker()) {
                tabTags = new String[]{getString(R.string.tab_main), getString(R.string.tab_zhibo), getString(R.string.tab_video), getString(R.string.tab_mine)};
                images  = new int[]   {R.drawable.tab1, R.drawable.tab2, R.drawable.tab3, R.drawable.tab4};
                content = new TabNavigator.TabNavigatorContent() {
                    @Override
                    public View getTabView(int position) {
                        View view = getLayoutInflater().inflate(R.layout.i_tab, null);
                        ImageView image = (ImageView) view.findViewById(R.id.icon);
                        TextView text = (TextView) view.findViewById(R.id.text);
                        image.setImageResource(images[position]);
                        text.setText(tabTags[position]);
                        return view;
                    }

                    @Override
                    public Class[] getFragmentClasses() {
                        return new Class[]{CheckerHomeFragment.class, ClassFragment.class, StoreFragment.class, MineFragment.class};
                    }

                    @Override
                    public Bundle getArgs(int position) {
                        return null;
                    }

                    @Override
                    public String[] getTabTags() {
                        return tabTags;
                    }
                };
            }
            else {
                // No known role: one tab at position 0 showing OtherFragment, with the tab_mine
                // label and the tab4 icon.
                tabTags = new String[]{getString(R.string.tab_mine)};
                images  = new int[]   {R.drawable.tab4};
                content = new TabNavigator.TabNavigatorContent() {
                    @Override
                    public View getTabView(int position) {
                        View view = getLayoutInflater().inflate(R.layout.i_tab, null);
                        ImageView image = (ImageView) view.findViewById(R.id.icon);
                        TextView text = (TextView) view.findViewById(R.id.text);
                        image.setImageResource(images[position]);
                        text.setText(tabTags[position]);
                        return view;
                    }

                    @Override
                    public Class[] getFragmentClasses() {
                        return new Class[]{OtherFragment.class};
                    }

                    @Override
                    public Bundle getArgs(int position) {
                        return null;
                    }

                    @Override
                    public String[] getTabTags() {
                        return tabTags;
                    }
                };
            }
            // Passes the tab host, the chosen content and the fragment manager to the navigator,
            // with real_tab_content as the container id for the tab fragments.
            navigator.setup(this, tabHost, content, getSupportFragmentManager(), R.id.real_tab_content);
        }

    }

    /**
     * Each CheckPermissionEvent on the bus runs checkPermission; bindToLifecycle ends the
     * subscription with this activity's lifecycle.
     */
    private void registerPermissionEvent() {
        RxBus.getDefault().toObservable(Constant.CheckPermissionEvent.class).compose(bindToLifecycle()).subscribe(new RxBusSubscriber<Constant.CheckPermissionEvent>() {
            @Override
            public void receive(Constant.CheckPermissionEvent data) {
                checkPermission();
            }
        });
    }

    /**
     * Switches to position 0, which holds the role's home fragment in every branch of
     * setupTabHost.
     */
    private void registerToHomeEvent() {
        RxBus.getDefault().toObservable(Constant.SwitchToHomeEvent.class).compose(bindToLifecycle()).subscribe(new RxBusSubscriber<Constant.SwitchToHomeEvent>() {
            @Override
            public void receive(Constant.SwitchToHomeEvent data) {
                tabHost.setCurrentTab(0);
            }
        });
    }

    /**
     * Switches to position 2, which is StoreFragment in all four-tab layouts.
     */
    private void registerToStoreEvent() {
        RxBus.getDefault().toObservable(Constant.SwitchToStoreEvent.class).compose(bindToLifecycle()).subscribe(new RxBusSubscriber<Constant.SwitchToStoreEvent>() {
            @Override
            public void receive(Constant.SwitchToStoreEvent data) {
                tabHost.setCurrentTab(2);
            }
        });
    }

    /**
     * Reports through the bus instead of returning a value. Below API 23 (Build.VERSION_CODES.M),
     * or when coarse location is already granted, it sends PermissionGrantedEvent at once.
     * Otherwise it starts a runtime request, and the outcome arrives in
     * onRequestPermissionsResult.
     */
    public void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //验证是否许可权限
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                // Requests the single permission with request code 0.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
            } else {
                permissionGranted();
            }
        } else {
            permissionGranted();
        }
    }

    private void permissionGranted() {
        RxBus.getDefault().send(new Constant.PermissionGrantedEvent());
    }

    private void permissionDenied() {
        RxBus.getDefault().send(new Constant.PermissionDeniedEvent());
    }

    /**
     * requestCode is not checked, and only the first result counts. Granted sends
     * PermissionGrantedEvent. Denied, or an empty result (which the platform returns when a
     * request is interrupted), sends PermissionDeniedEvent.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            permissionGranted();
        } else {
            permissionDenied();
        }
    }

    /**
     * A null version ends the check with no dialog; otherwise code is the version code that
     * getVersion compares with the installed one.
     */
    @Override
    public void renderVersion(Version version,int code) {
        if(version!=null)
            getVersion(version,code);
    }
    /**
     * Opens the file at uri with whatever app handles the package archive MIME type, which lets
     * the user install the downloaded update.
     */
    @Override
    public void renderUri(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }
    /**
     * Shows an expiry message, opens the login screen and finishes this one, so the user has to
     * sign in again to get back to the tabs.
     */
    @Override
    public void logoutin() {
        showToastMessage("登录有效期已过，请重新登录");
        startActivity(LoginActivity.getLaunchIntent(this));
        finish();
    }
    /**
     * Builds a non-cancelable horizontal progress dialog starting at 0 and passes it with url to
     * presenter.downVersion; the dialog is not shown here.
     */
    private void show(String url){
        progressDialog = new ProgressDialog(MainActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgress(0);
        presenter.downVersion(url,progressDialog);
    }
    /**
     * Dismisses the dialogs that are still set, so they are not left on the window of a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog!=null) {
            dialog.dismiss();
        }
        if(progressDialog!=null) {
            progressDialog.dismiss();
        }
    }
    /**
     * The dialog depends only on the int code, compared with Tools.getVersion. For example,
     * installed 5 and code 6 opens the dialog, while code 5 or lower does nothing. The version
     * name is only printed and passed along.
     */
    private void getVersion(Version version, int code){
        int oldvision=Tools.getVersion(this);
        String newversion=version.getVersion();
        String content=version.getContent();
        String url=version.getUrl();
        if(oldvision<code) {
            // Writes the new version name and code to standard output.
            System.out.println(newversion+"v"+code);
            ShowDialog(code,newversion,content,url);
        }
    }
    /**
     * The positive button closes this dialog, builds a progress dialog and starts a
     * NewDownloadTask on url, and the negative button only closes the dialog. The vision and
     * newversion parameters are not read inside.
     */
    private void ShowDialog(int vision,String newversion,String content,String url){
        new AlertDialog.Builder(this)
                .setTitle("版本更新")
                .setMessage(content)
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        pBar = new CommonProgressDialog(MainActivity.this);
                        // A touch outside does not close the progress dialog, but
                        // setCancelable(true) still lets the back key cancel it, which fires the
                        // cancel listener below.
                        pBar.setCanceledOnTouchOutside(false);
                        pBar.setTitle("正在下载");
                        pBar.setCustomTitle(LayoutInflater.from(MainActivity.this).inflate(R.layout.title_dialog, null));
                        pBar.setMessage("正在下载");
                        pBar.setIndeterminate(true);
                        pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        pBar.setCancelable(true);
                        // A new task is made on each press; the field always points at the latest
                        // one, and that is the one the cancel listener stops.
                        downloadTask = new NewDownloadTask(MainActivity.this, pBar);
                        downloadTask.execute(url);//下载安装包的路径
                        // The listener is attached after execute and calls cancel(true) on the
                        // task held in downloadTask.
                        pBar.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                downloadTask.cancel(true);
                            }
                        });
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

}
