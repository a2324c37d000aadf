/*
 * Changes the current user's password after local checks and can notify the server of a logout.
 * Two clients are used: AccountApi from getApi for the password change, and SchoolApi from a
 * Retrofit instance built in this class for the logout call. Both are created in onViewAttach, so
 * alter and logoutin must come after attachment.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePresenter;
import com.calmeto.subscriber.ResponseSubscriber;
import com.calmeto.utils.Md5Util;
import com.calmeto.utils.ToastMgr;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.api.AccountApi;
import com.prirolix.ischool.model.api.SchoolApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.AlterPwdView;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AlterPwdPresenter extends BasePresenter<AlterPwdView> {

    private AccountApi api;
    private SchoolApi apiService;
    private SchoolApi schoolapi;
    /**
     * A separate Retrofit instance with its own base address, Gson conversion and RxJava call
     * adapter, built for each presenter instance. Only logoutin uses it.
     */
    Retrofit retrofit = new Retrofit.Builder().baseUrl("https://www.campus-service.example/smartcampus/service/").addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();


    @Override
    protected void onViewAttach() {
        apiService = retrofit.create(SchoolApi.class);
        api = getApi(AccountApi.class);

    }

    @Override
    public void onStart() {

    }

    public void alter(String oldPwd, String newPwd) {
        if (checkUserInput(oldPwd, newPwd)) {
            view.showLoading();
            // Both passwords are sent as Md5Util.encode results rather than as typed.
            api.alterPwd(UserHelper.getUserId(), Md5Util.encode(oldPwd), Md5Util.encode(newPwd))
                    .compose(new ResponseTransformer<>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData>(view) {
                        @Override
                        public void success(BaseData data) {
                            view.alterComplete();
                        }
                    });
        }
    }

    /**
     * Returns true only if both passwords are 6 to 16 characters long, inclusive, and differ. For
     * example, a 5-character old password fails the first check. Each failure shows one toast and
     * stops the checks.
     */
    private boolean checkUserInput(String oldPwd, String newPwd) {
        boolean result = false;
        if (stringIsNull(oldPwd) || oldPwd.length() < 6 || oldPwd.length() > 16) {
            ToastMgr.show(getString(R.string.old_pwd_err));
        } else if (stringIsNull(newPwd) || newPwd.length() < 6 || newPwd.length() > 16) {
            ToastMgr.show(getString(R.string.old_pwd_err));
        } else if (oldPwd.equals(newPwd)) {
            ToastMgr.show(getString(R.string.old_equals_new));
        } else {
            result = true;
        }
        return result;
    }

    public void logoutin() {
        // The reply is ignored on success, and this method changes no local user state.
        apiService.senLoginOut(UserHelper.getUserId())
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData>(view) {

                    @Override
                    public void success(BaseData data) {

                    }

                });


    }

}
