/*
 * Registers a new account, signs the user in on success, and can fetch the user agreement text.
 * The input checks come from GetCodePresenter. onStart listens on the RxBus for
 * RegisterCompletedEvent so the view finishes when a registration completes. reg hashes the
 * password with MD5 and includes the JPush registration id. It then stores the returned user
 * through UserHelper.login and broadcasts the event.
 */
package com.prirolix.ischool.presenter;

import cn.jpush.android.api.JPushInterface;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.subscriber.ResponseSubscriber;
import com.calmeto.subscriber.RxBusSubscriber;
import com.calmeto.utils.Md5Util;
import com.calmeto.utils.rxbus.RxBus;
import com.prirolix.ischool.constants.Constant;
import com.prirolix.ischool.model.api.AccountApi;
import com.prirolix.ischool.model.api.ConfigApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.model.bean.User;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.RegView;

public class RegPresenter extends GetCodePresenter<RegView> {
    private AccountApi api;
    private ConfigApi configApi;

    @Override
    protected void onViewAttach() {
        // The parent's attach setup runs first, before the two APIs are obtained here.
        super.onViewAttach();
        api = getApi(AccountApi.class);
        configApi = getApi(ConfigApi.class);
    }

    @Override
    public void onStart() {
        RxBus.getDefault().toObservable(Constant.RegisterCompletedEvent.class)
                .compose(bindToLifeCycle()).subscribe(new RxBusSubscriber<Object>() {
            @Override
            public void receive(Object data) {
                view.registerComplete();
            }
        });
    }

    public void reg(final String phone, String code, String password) {
        if (checkUserInput(phone, code, password)) {
            view.showLoading();
            api.reg(phone, Md5Util.encode(password), code, JPushInterface.getRegistrationID(getContext()))
                    .compose(new ResponseTransformer<BaseData<MapData>>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData<MapData>>(view) {
                        @Override
                        public void success(BaseData<MapData> data) {
                            if (checkDataNotNull(data)) {
                                User user = data.data.userinfo;
                                // The phone the user typed is written onto the returned user
                                // before UserHelper.login stores it.
                                user.phone = phone;
                                UserHelper.login(getContext(), user);
                                // The event reaches every subscriber, including the one registered
                                // in onStart. registerComplete is also called directly on the next
                                // line.
                                RxBus.getDefault().send(new Constant.RegisterCompletedEvent());
                                view.registerComplete();
                            }
                        }
                    });
        }

    }

    public void getUserAgreement() {
        view.showLoading();
        // Requests config 0 and renders data.data.others.content as the agreement text.
        configApi.getConfig(0).compose(new ResponseTransformer<BaseData<MapData>>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData>>(view) {
                    @Override
                    public void success(BaseData<MapData> data) {
                        if (checkDataNotNull(data)) {
                            view.renderUserAgreement(data.data.others.content);
                        }
                    }
                });
    }

    private boolean checkUserInput(String phone, String code, String password) {
        // The checks short-circuit in order: phone, then code, then the password rule, which also
        // receives the phone. Once one check fails, the later ones do not run.
        return checkPhone(phone) && checkCodeNotNull(code) && checkPasswordRule(password, phone);
    }
}
