// Stand-in for the ShareSDK (not served by any registry): the signed-in user's data of a platform.
package cn.sharesdk.framework;

public class PlatformDb {
    String token;
    String userIcon;
    String userName;
    String userId;

    public String getToken() {
        return token;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserId() {
        return userId;
    }
}
