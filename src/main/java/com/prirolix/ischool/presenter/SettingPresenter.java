/*
 * Backs the settings screen: about-us and help texts, the push switch, the image cache size and
 * clearing, and logout. onStart creates the config api and the cache helper, subscribes to the
 * logout event, shows the cache size and shows the push setting of the saved user. logout only
 * calls UserHelper.logout; the view's logoutSuccess is called only when a LogoutEvent arrives on
 * the bus subscription made in onStart.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePresenter;
import com.calmeto.subscriber.ResponseSubscriber;
import com.calmeto.subscriber.RxBusSubscriber;
import com.calmeto.utils.rxbus.RxBus;
import com.prirolix.ischool.constants.Constant;
import com.prirolix.ischool.model.api.ConfigApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.model.bean.User;
import com.prirolix.ischool.util.ImageCacheUtil;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.SettingView;

public class SettingPresenter extends BasePresenter<SettingView> {

    private ConfigApi configApi;
    /**
     * Created in onStart with the context; getCacheSize and clearCache depend on it.
     */
    private ImageCacheUtil imageCacheUtil;

    @Override
    public void onStart() {
        configApi = getApi(ConfigApi.class);
        imageCacheUtil = new ImageCacheUtil(getContext());

        registerLogoutEvent();
        getCacheSize();
        // The switch is first drawn from the locally saved user, with no server call.
        view.renderPushStatus(UserHelper.getSavedUser().isPush());
    }

    public void getAboutUs() {
        view.showLoading();
        // getAboutUs requests config 1 and getHelp config 2; both render data.others.content, and
        // a null response renders nothing.
        configApi.getConfig(1)
                .compose(new ResponseTransformer<BaseData<MapData>>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData>>(view) {
                    @Override
                    public void success(BaseData<MapData> data) {
                        if(checkDataNotNull(data)){
                            view.renderAboutUs(data.data.others.content);
                        }
                    }
                });

    }

    /**
     * Maps the switch to the server's status: push on sends 0, off sends 1. On success the saved
     * user gets the new status and is saved again with the current token copied onto it. On an
     * operation error or a failure the switch is redrawn as !push, putting it back to its previous
     * position.
     */
    public void updatePushStatus(final boolean push) {
        final int status = push ? 0 : 1;
        configApi.updatePushStatus(UserHelper.getUserId(), status)
                .compose(new ResponseTransformer<BaseData>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData>(view) {
                    @Override
                    public void success(BaseData data) {
                        User user = UserHelper.getSavedUser();
                        user.push = status;
                        user.token = UserHelper.getToken();
                        UserHelper.saveUser(user);
                    }
                    @Override
                    public boolean operationError(BaseData baseData, int status, String message) {
                        view.renderPushStatus(!push);
                        return false;
                    }

                    @Override
                    public boolean error(Throwable e) {
                        view.renderPushStatus(!push);
                        return false;
                    }
                });
    }

    public void getHelp() {
        view.showLoading();
        configApi.getConfig(2)
                .compose(new ResponseTransformer<BaseData<MapData>>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData>>(view) {
                    @Override
                    public void success(BaseData<MapData> data) {
                        if(checkDataNotNull(data)){
                            view.renderHelp(data.data.others.content);
                        }
                    }
                });
    }

    public void getCacheSize() {
        // Reads the raw size from ImageCacheUtil and gives the view its formatted text.
        double size = imageCacheUtil.getCacheSize();
        view.renderCacheSize(imageCacheUtil.formatSize(size));
    }

    public void clearCache() {
        boolean result = imageCacheUtil.clearCache();
        view.renderClearResult(result);
        // The shown size is refreshed only after a successful clear; a failed clear keeps the old
        // figure.
        if(result) getCacheSize();
    }

    public void logout() {
       UserHelper.logout();
    }

    private void registerLogoutEvent() {
        // Bound to the presenter lifecycle so the subscription ends with it.
        RxBus.getDefault().toObservable(Constant.LogoutEvent.class)
                .compose(this.<Constant.LogoutEvent>bindToLifeCycle())
                .subscribe(new RxBusSubscriber<Constant.LogoutEvent>() {
                    @Override
                    public void receive(Constant.LogoutEvent data) {
                        view.logoutSuccess();
                    }
                });
    }
}
