/*
 * Runs the main screen's background work: refreshing the signed-in user on each view resume,
 * checking the server for a newer app version, and downloading and vetting an update APK.
 * getUserInfo either forces a logout or saves the fresh user with the stored token and phone and
 * broadcasts UserInfoUpdatedEvent on RxBus; a RefreshSchoolEvent triggers the same refresh.
 * updateVersion tells the view about a newer version, and the view then calls downVersion with a
 * URL and a progress dialog. A downloaded file reaches the view as a Uri only when its package
 * name and signatures match the installed app.
 */
package com.prirolix.ischool.presenter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePresenter2;
import com.calmeto.subscriber.ResponseSubscriber;
import com.calmeto.subscriber.RxBusSubscriber;
import com.calmeto.utils.rxbus.RxBus;
import com.prirolix.ischool.constants.Constant;
import com.prirolix.ischool.model.api.AccountApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.model.bean.User;
import com.prirolix.ischool.model.bean.Version;
import com.prirolix.ischool.util.LogUtil;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.MainView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.Arrays;

import okhttp3.Call;

/**
 * project : ischool
 */
public class MainPresenter extends BasePresenter2<MainView> {

    /**
     * Set in onStart; updateVersion creates it itself when still null.
     */
    private AccountApi accountApi;
    private String APK_NAME = "iSchool.apk";
    @SuppressLint("SdCardPath")
    private String APK_PATH = "";

    @Override
    public void onStart() {
        accountApi = getApi(AccountApi.class);
    }

    @Override
    protected void onViewResume() {
        // Both run on every resume, so the user is refreshed whenever the main screen returns to
        // the front.
        getUserInfo();
        registerRefreshSchoolInfoEvent();
    }

    public void getUserInfo() {
        accountApi.getUserInfo(UserHelper.getUserId(),UserHelper.getClassId(),UserHelper.getToken())
                .compose(new ResponseTransformer<BaseData<MapData>>(this.<BaseData<MapData>>bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData>>(view) {
                    @Override
                    public void success(BaseData<MapData> data) {
                        if (checkDataNotNull(data)) {
                            User user = data.data.userinfo;
                            // logstatus 1 makes the view log the user out, and nothing is saved.
                            if (user.logstatus == 1){
                                view.logoutin();
                            }else {
                                // The stored token and phone are carried over onto the new user
                                // before it replaces the saved one, so those two saved values
                                // survive the refresh.
                                user.token = UserHelper.getToken();
                                user.phone = UserHelper.getUserPhone();
                                UserHelper.saveUser(user);
                                RxBus.getDefault().send(new Constant.UserInfoUpdatedEvent());
                            }
                        }
                    }

                    @Override
                    public boolean error(Throwable e) {
                        // Returns true for every error and does nothing else here.
                        return true;
                    }
                });
    }

    private void registerRefreshSchoolInfoEvent() {
        RxBus.getDefault().toObservable(Constant.RefreshSchoolEvent.class)
                .compose(this.<Constant.RefreshSchoolEvent>bindToLifeCycle())
                .subscribe(new RxBusSubscriber<Constant.RefreshSchoolEvent>() {
                    @Override
                    public void receive(Constant.RefreshSchoolEvent data) {
                        getUserInfo();
                    }
                });
    }

    public void updateVersion(final int  versionCode){
        // updateVersion may run before onStart has set the field, hence the lazy creation.
        if (accountApi == null) {
            accountApi = getApi(AccountApi.class);
        }
        accountApi.updateVersion()
                .compose(new ResponseTransformer<BaseData<MapData<Version>>>(this.<BaseData<MapData<Version>>>bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<Version>>>() {
                    @Override
                    public void success(BaseData<MapData<Version>> data) {
                        if (checkDataNotNull(data) && checkListNotNull(data.data.list)){
                            // Only the first list entry is read. Example: with installed
                            // versionCode 12, a server version "13" parses to 13 > 12 and the view
                            // is told; "12", or "1.2.0" which parses to 0, does nothing.
                            Version version = data.data.list.get(0);
                            LogUtil.i(this,"versionCode: " + versionCode);
                            int code = getInt(version.getVersion());
                            LogUtil.i(this,"code: " + code);
                            if (code > versionCode) {//有新版本
                                view.renderVersion(version,code);

                            }
                        }

                    }
                });

    }

    public boolean downVersion(String url, final ProgressDialog dialog){
        boolean result = false;
        if (!TextUtils.isEmpty(url) && url.startsWith("http://")){
            APK_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
            OkHttpUtils.get().url(url)
                    .build()
                    .execute(new FileCallBack(APK_PATH,APK_NAME) {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtil.e(this,e.toString());
                            if (dialog != null){
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onResponse(File response, int id) {
                            // The dialog is closed on both success and error; a null dialog is
                            // allowed throughout.
                            if (dialog != null){
                                dialog.dismiss();
                            }
                            if (response !=null){
                                // A file that fails the signature check is logged and deleted, and
                                // the view is never told.
                                if (isSignedAsThisApp(response)) {
                                    Uri uri = Uri.fromFile(response);
                                    view.renderUri(uri);
                                } else {
                                    LogUtil.e(this, "apk signature mismatch");
                                    response.delete();
                                }
                            }

                        }

                        @Override
                        public void inProgress(float progress, long total, int id) {
                            super.inProgress(progress, total, id);
                            if (dialog != null){
                                // progress is a fraction, so 0.37 sets the dialog to 37.
                                dialog.setProgress((int) (progress*100));
                            }
                        }
                    });
            result = true;
        }
        return result;
    }

    /**
     * True only if the archive parses, declares this app's package name, carries at least one
     * signature, and its signature array equals the installed app's element by element in the same
     * order. A NameNotFoundException yields false.
     */
    private boolean isSignedAsThisApp(File apk) {
        PackageManager pm = getContext().getPackageManager();
        String packageName = getContext().getPackageName();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return archive != null && packageName.equals(archive.packageName)
                    && archive.signatures != null && archive.signatures.length > 0
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private int getInt(Object obj){
        int result = 0;
        try {
            // Gives 0 for null or any text parseInt rejects: "13" gives 13, while "1.3" or "" give
            // 0, which never counts as newer than a positive versionCode.
            result = Integer.parseInt(obj == null ? "" : obj.toString());
        }catch (Exception e){
            //ignore
        }
        return result;
    }

}
