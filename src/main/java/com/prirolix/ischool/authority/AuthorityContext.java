/*
 * Holds the app's single login state as a LoggedIn or LoggedOut marker inside a lazily built
 * singleton. The constructor seeds it from the saved user; loggedIn and loggedOut replace it
 * later, and isLoggedIn plus the check methods read it.
 */
package com.prirolix.ischool.authority;

import android.content.Context;

import com.calmeto.utils.ToastMgr;
import com.prirolix.ischool.model.bean.User;
import com.prirolix.ischool.phone.account.LoginActivity;
import com.prirolix.ischool.util.UserHelper;

public class AuthorityContext {
    private static AuthorityContext context;

    /**
     * The first call builds the instance; any later login must go through loggedIn().
     */
    public static AuthorityContext get() {
        if (context == null) {
            context = new AuthorityContext();
        }
        return context;
    }


    private Authority authority;

    private AuthorityContext() {
        User user = UserHelper.getSavedUser();
        // With no saved user, or an id of 0 or below, the app starts logged out.
        if (user != null && user.id > 0) {
            loggedIn();
        } else {
            loggedOut();
        }
    }

    public void setAuthority(Authority authority) {
        this.authority = authority;
    }

    public void loggedIn() {
        setAuthority(new LoggedIn());
    }

    public void loggedOut() {
        setAuthority(new LoggedOut());
    }

    public boolean isLoggedIn() {
        return authority instanceof LoggedIn;
    }

    /**
     * When logged out, this opens the login screen through the caller's Context and returns false.
     */
    public boolean checkAuthority(Context context) {
        if (!isLoggedIn()) {
            context.startActivity(LoginActivity.getLaunchIntent(context, null));
            return false;
        }
        return true;
    }
    public boolean checkTeacherAuthority(){
        if(!UserHelper.isClassChosen()){
            ToastMgr.show("请先选择班级");
            return false;
        }
        return true;
    }
}
