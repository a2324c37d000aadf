/*
 * Wraps ShareSDK's WeChat sign-in so callers get the signed-in account as a ThirdPartUser, either
 * through a Callback or as an RxJava Observable. weChatLogin sets a listener on the shared WeChat
 * Platform and then starts the request, and the listener's three outcomes map onto the Callback's
 * three methods. weChatLoginWithRx wraps that call so nothing starts until subscription, and turns
 * the Callback into onNext/onCompleted or onError. ThirdPartUser carries the token, avatar, name
 * and user id read from the platform's local record.
 */
package com.prirolix.ischool.util;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.calmeto.utils.ToastMgr;

import java.io.Serializable;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class ThirdPartyLogin {
    /**
     * Each call replaces the listener on the WeChat Platform instance, so only the most recent
     * caller's callback gets the result; callback may be null, and then only the toasts and logs
     * run.
     */
    public static void weChatLogin(final Context context, final Callback callback) {
        Platform wechat = ShareSDK.getPlatform(context, Wechat.NAME);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            // The user fields are read from platform.getDb(), the platform's stored account
            // record, not from the hashMap argument.
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastMgr.show("SUCCESS");
                ThirdPartUser user = new ThirdPartUser();
                user.accessToken = platform.getDb().getToken();
                user.avatar = platform.getDb().getUserIcon();
                user.name = platform.getDb().getUserName();
                user.userId = platform.getDb().getUserId();
                Log.e("aaaaaa", "--------" + user.name);
                Log.e("aaaaaa1", (callback == null) + "--------");
                if (null != callback) {
                    callback.onSuccess(user);
                }
                Log.e("aaaaaa1", "--------" + user.name);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastMgr.show(throwable.getMessage());
                throwable.printStackTrace();
                if (callback != null)
                    callback.onError(throwable);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastMgr.show("CANCEL");
                if (callback != null)
                    callback.onCancel();
            }
        });
        // Starts the request only after the listener is set, so no result is missed; the outcome
        // arrives later through onComplete, onError or onCancel.
        wechat.showUser(null);
    }

    /**
     * Cold Observable: the login starts when subscribed, and each new subscription starts a new
     * login.
     */
    public static Observable<ThirdPartUser> weChatLoginWithRx(final Context context) {
        return Observable.create(new Observable.OnSubscribe<ThirdPartUser>() {
            @Override
            public void call(final Subscriber<? super ThirdPartUser> subscriber) {
                Log.e("bbbbbbbbbbbbbb1", "call");
                weChatLogin(context, new Callback() {
                    @Override
                    public void onSuccess(final ThirdPartUser user) {
                        Log.e("aaaaaa2", "--------" + user.name);

                        // Emits through a Handler created on the thread running onSuccess, so
                        // onNext and onCompleted run later on that thread's Looper rather than
                        // inside the ShareSDK callback.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                subscriber.onNext(user);
                                subscriber.onCompleted();
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                        subscriber.onError(null);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        subscriber.onError(throwable);
                    }
                });
            }
        });
    }


    /**
     * Serializable so it can be passed in Intents or Bundles, as BindView does when it returns it.
     */
    public static class ThirdPartUser implements Serializable {
        public String accessToken;
        public String avatar;
        public String name;
        public String userId;
    }

    /**
     * Login outcome; exactly one method is called per attempt.
     */
    public interface Callback {
        void onSuccess(ThirdPartUser user);

        void onCancel();

        void onError(Throwable throwable);
    }
}
