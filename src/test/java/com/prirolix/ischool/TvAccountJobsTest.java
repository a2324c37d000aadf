/*
 * Drives the TV build's account screens end to end against the stub server, each test starting
 * from the TV mode set in setUp. Logins either go through the start screen, which routes a
 * logged-out user to LoginActivity, or come pre-made from Screens.logIn. The tests then check the
 * saved user, the authority state and which screen comes next. Logout is reached both from the
 * settings screen and from the mine tab, and each path asks for confirmation in a dialog. Changing
 * the password and a first login that forces a new password are followed until the session ends.
 */
package com.prirolix.ischool;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calmeto.utils.PreferencesHelper;
import com.prirolix.ischool.authority.AuthorityContext;
import com.prirolix.ischool.phone.account.SetPwdActivity;
import com.prirolix.ischool.tv.MainActivity;
import com.prirolix.ischool.tv.account.AlterPwdActivity;
import com.prirolix.ischool.tv.account.LoginActivity;
import com.prirolix.ischool.tv.main.HomeFragment;
import com.prirolix.ischool.tv.mine.MineFragment;
import com.prirolix.ischool.tv.mine.SettingActivity;
import com.prirolix.ischool.util.UserHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The TV's own account screens: login to the TV main screen, the first-login password, logout. */
@RunWith(RobolectricTestRunner.class)
public class TvAccountJobsTest extends ScreenTestBase {

    @Before
    public void setUp() {
        // Runs before every test, so the start screen and the logins below take their TV variants
        // rather than the phone ones.
        Screens.beTv();
    }

    /** The start: the TV MainActivity sends a logged-out user to the TV login screen. */
    private static LoginActivity loginFromStart() {
        MainActivity main = Screens.start(MainActivity.class, null);
        return Screens.follow(main, LoginActivity.class);
    }

    /**
     * Both fields must be typed before the click, since the click submits them; the wait on
     * isFinishing returns only after the login screen has closed itself.
     */
    private static void enterLogin(LoginActivity login, String phone, String password) throws Exception {
        Screens.type(login, R.id.et_phone, phone);
        Screens.type(login, R.id.et_pwd, password);
        Screens.clickOn(login, R.id.btn_login);
        Screens.waitUntil("the login", login::isFinishing);
    }

    @Test
    public void loginLandsOnTheTvMainScreenAndLogoutFromSettingsReturnsToLogin() throws Exception {
        LoginActivity login = loginFromStart();
        enterLogin(login, "13800000001", "123456");
        MainActivity main = Screens.follow(login, MainActivity.class);
        // A TV login stores the KEY_TV flag as true in preferences, and the account logged in here
        // has user id 1.
        assertEquals(Boolean.TRUE, PreferencesHelper.getData("KEY_TV", Boolean.class));
        assertEquals(1, UserHelper.getUserId());
        // Tab 0 is the home tab and tab 3 the mine tab; fetching tab 3 also makes its view
        // available for the click below.
        assertTrue(Screens.tab(main, 0) instanceof HomeFragment);
        Fragment mine = Screens.tab(main, 3);
        assertTrue(mine instanceof MineFragment);

        Screens.click(mine.getView().findViewById(R.id.iv_back));
        SettingActivity settings = Screens.follow(main, SettingActivity.class);
        Screens.clickOn(settings, R.id.btn_logout);
        // Logout is not immediate: it waits for the confirmation dialog, and only its positive
        // button ends the session.
        MaterialDialog dialog = (MaterialDialog) Screens.waitForDialog("确定退出登录吗？");
        Screens.click(dialog.getActionButton(DialogAction.POSITIVE));

        // Confirming clears both the authority state and the saved user, and closes the main
        // screen left underneath the settings.
        assertFalse(AuthorityContext.get().isLoggedIn());
        assertNull(UserHelper.getSavedUser());
        assertTrue(main.isFinishing());
        // the settings start the phone login screen, the mine tab then the TV one on top of it
        Screens.followLast(settings, LoginActivity.class);
    }

    @Test
    public void logoutFromTheMineTabReturnsToLogin() throws Exception {
        // Screens.logIn with true gives the TV main screen with user 1 already logged in, which
        // skips the login screen.
        MainActivity main = (MainActivity) Screens.logIn(true, "13800000001");
        Fragment mine = Screens.tab(main, 3);
        Screens.click(mine.getView().findViewById(R.id.btn_logout));
        MaterialDialog dialog = (MaterialDialog) Screens.waitForDialog("确定退出登录吗？");
        Screens.click(dialog.getActionButton(DialogAction.POSITIVE));

        // Here main is itself the screen that asked for logout, so the test waits for it to
        // finish.
        Screens.waitUntil("the main screen closed", main::isFinishing);
        assertFalse(AuthorityContext.get().isLoggedIn());
        assertNull(UserHelper.getSavedUser());
        Screens.followLast(main, LoginActivity.class);
    }

    @Test
    public void onlyAChangedPasswordEndsTheSessionOnTheServer() throws Exception {
        MainActivity main = (MainActivity) Screens.logIn(true, "13800000001");
        Screens.click(Screens.tab(main, 3).getView().findViewById(R.id.iv_back));
        SettingActivity settings = Screens.follow(main, SettingActivity.class);
        Screens.clickOn(settings, R.id.ll_setting1);
        AlterPwdActivity alter = Screens.follow(settings, AlterPwdActivity.class);
        // The server log is captured before either password attempt, so every logout request that
        // either attempt makes is recorded in it.
        StringBuffer log = Screens.logServer();
        // The first attempt uses a wrong old password and must be refused with a toast; the second
        // corrects only the old password and keeps the new one.
        Screens.type(alter, R.id.et_old_pwd, "1234567");
        Screens.type(alter, R.id.et_new_pwd, "Abc12345");
        Screens.clickOn(alter, R.id.btn_sure);
        Screens.waitForToast("原密码错误");
        Screens.type(alter, R.id.et_old_pwd, "123456");
        Screens.clickOn(alter, R.id.btn_sure);
        Screens.waitForToast("密码已修改，请重新登录");
        Screens.waitUntil("the logout", () -> log.indexOf("basic/logout") >= 0);
        // the wrong old password sent no logout
        assertEquals(log.indexOf("basic/logout"), log.lastIndexOf("basic/logout"));
    }

    @Test
    public void firstLoginOnTvIsSentToSetANewPassword() throws Exception {
        LoginActivity login = loginFromStart();
        enterLogin(login, "13800000009", "123456");
        // The account ending in 9 is the first-login account, so a correct password leads to the
        // set-password screen instead of the main screen.
        assertEquals("首次登陆，请修改密码", ShadowToast.getTextOfLatestToast());
        SetPwdActivity set = Screens.follow(login, SetPwdActivity.class);
        // The set-password screen receives the phone number that was used to log in.
        assertEquals("13800000009", set.getAccount());

        Screens.type(set, R.id.et_pwd, "Abc12345");
        Screens.clickOn(set, R.id.btn_sure);
        AlertDialog done = (AlertDialog) Screens.waitForDialog("密码已修改，请重新登录");
        Screens.click(done.getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming the success dialog closes the set-password screen without saving a user, so a
        // fresh login is needed.
        assertTrue(set.isFinishing());
        assertNull(UserHelper.getSavedUser());

        // the next login takes the new password
        enterLogin(loginFromStart(), "13800000009", "Abc12345");
    }
}
