package com.prirolix.ischool;

import android.app.Application;

import com.calmeto.common.AppManager;
import com.prirolix.ischool.wechatpay.Constants;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * The application: readies what the screens expect at start, the base library's helpers (they take
 * their Context from here) and the app's registration with WeChat.
 */
public class ISchoolApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any activity is created, so the helpers have a Context from the first screen
        // on.
        AppManager.init(this);
        // Registers the app id with WeChat before any WeChat call is made.
        WXAPIFactory.createWXAPI(this, Constants.APP_ID).registerApp(Constants.APP_ID);
    }
}
