// Stand-in for the ShareSDK (not served by any registry): third-party sign-in. The signed-in account
// of each platform is set by a test or the start command through setAccount; without one, sign-in
// reports cancel.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public abstract class Platform {
    private static final int ACTION_USER_INFO = 8;
    private static final Map<String, String[]> ACCOUNTS = new HashMap<>();

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean sso;

    protected Platform(String name) {
        this.name = name;
    }

    /**
     * Sets the account that signs in on the platform named platformName (Wechat.NAME or QQ.NAME);
     * a null openId removes it, so that sign-in is cancelled again.
     */
    public static synchronized void setAccount(String platformName, String openId, String nickname, String icon) {
        if (openId == null) {
            ACCOUNTS.remove(platformName);
        } else {
            ACCOUNTS.put(platformName, new String[]{openId, nickname, icon});
        }
    }

    private static synchronized String[] account(String platformName) {
        return ACCOUNTS.get(platformName);
    }

    public PlatformDb getDb() {
        return db;
    }

    public void SSOSetting(boolean disable) {
        sso = disable;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Signs in and asks for the user's info; the listener hears onComplete (with getDb() filled)
     * or onCancel on the main thread.
     */
    public void showUser(String account) {
        // The account argument is ignored and no sign-in page appears. The real ShareSDK goes
        // through the platform's own authorization before answering.
        final String[] a = account(name);
        final PlatformActionListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (a == null) {
                    if (l != null) {
                        l.onCancel(Platform.this, ACTION_USER_INFO);
                    }
                    return;
                }
                db.userId = a[0];
                db.userName = a[1];
                db.userIcon = a[2];
                db.token = name + "-token-" + a[0];
                HashMap<String, Object> res = new HashMap<>();
                res.put("userId", a[0]);
                res.put("nickname", a[1]);
                res.put("icon", a[2]);
                if (l != null) {
                    l.onComplete(Platform.this, ACTION_USER_INFO, res);
                }
            }
        });
    }
}
