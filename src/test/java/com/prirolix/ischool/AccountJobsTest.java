/*
 * Drives the phone app's account flows through Robolectric. Each test starts MainActivity, follows
 * it to the login screen, and then types and clicks through the Screens helpers. Outcomes are
 * checked against several things: the latest toast or dialog text, whether each screen is
 * finishing, the saved user in UserHelper, the login state in AuthorityContext, and the codes
 * StubServer recorded. Every step that reaches the server ends with a wait on a toast, a dialog or
 * the screen finishing, so the next assertion sees the answered request. The WeChat and QQ
 * accounts are cleared before each test, so a sign-in only sees the account that test places.
 */
package com.prirolix.ischool;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.prirolix.ischool.authority.AuthorityContext;
import com.prirolix.ischool.phone.MainActivity;
import com.prirolix.ischool.phone.account.AlterPwdActivity;
import com.prirolix.ischool.phone.account.ForgotActivity;
import com.prirolix.ischool.phone.account.LoginActivity;
import com.prirolix.ischool.phone.account.RegisterActivity;
import com.prirolix.ischool.phone.account.SetPwdActivity;
import com.prirolix.ischool.phone.main.BlankFragment;
import com.prirolix.ischool.phone.main.HomeFragment;
import com.prirolix.ischool.phone.mine.MineFragment;
import com.prirolix.ischool.phone.mine.SettingActivity;
import com.prirolix.ischool.phone.teacher.TeacherMineFragment;
import com.prirolix.ischool.util.UserHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs on the phone, each from the login screen the app reaches at its start. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends ScreenTestBase {

    /**
     * Phone number that both the registration test and the QQ binding test create an account for.
     * Both tests end logged in with it as UserHelper.getUserPhone().
     */
    private static final String NEW_PHONE = "13900000001";
    /**
     * Password set by the first-login change, the forgot flow and the QQ binding. Each test that
     * changes a password then shows the old one refused and this one accepted.
     */
    private static final String NEW_PASSWORD = "Abc12345";

    @Before
    public void setUp() {
        // Resets both third-party accounts so a sign-in never picks up an account placed by an
        // earlier test.
        Platform.setAccount(Wechat.NAME, null, null, null);
        Platform.setAccount(QQ.NAME, null, null, null);
    }

    /** The start: MainActivity sends a logged-out user to the login screen. */
    private static LoginActivity loginFromStart() {
        // MainActivity starts with no saved user, so follow must find that it started
        // LoginActivity.
        MainActivity main = Screens.start(MainActivity.class, null);
        return Screens.follow(main, LoginActivity.class);
    }

    /**
     * Fills both fields, ticks the agreement box and taps login. Without the tick the screen
     * refuses before any other check, as the first test shows.
     */
    private static void enterLogin(LoginActivity login, String phone, String password) {
        Screens.type(login, R.id.et_phone, phone);
        Screens.type(login, R.id.et_pwd, password);
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        Screens.clickOn(login, R.id.btn_login);
    }

    /**
     * Waits for the login screen to finish before following, because MainActivity is only started
     * once the server accepts. A refused login would leave waitUntil waiting.
     */
    private static MainActivity logIn(LoginActivity login, String phone, String password) throws Exception {
        enterLogin(login, phone, password);
        Screens.waitUntil("the login", login::isFinishing);
        return Screens.follow(login, MainActivity.class);
    }

    /** Asks for a code on the register (et_phone) or forgot / bind (et_account) screen. */
    private static void getCode(Activity screen, String phone) throws Exception {
        // findViewById returns null when the layout has no et_account, which selects et_phone on
        // the register screen.
        Screens.type(screen, screen.findViewById(R.id.et_account) != null ? R.id.et_account : R.id.et_phone, phone);
        Screens.clickOn(screen, R.id.tv_get_code);
        // Once the code-sent toast appears the stub server has answered, so StubServer.lastCode
        // holds this phone's code for the steps that follow.
        Screens.waitForToast("验证码已发送");
    }

    private static String wrongCode(String phone) {
        // Returns a code sure to differ from the one issued. For example, an issued 000000 gives
        // 111111, and any other issued code gives 000000.
        return "000000".equals(StubServer.lastCode(phone)) ? "111111" : "000000";
    }

    private static void clickPositive(Dialog dialog) {
        // The app shows both MaterialDialog and AlertDialog, whose positive buttons are reached
        // through different calls. Any other dialog type would fail the AlertDialog cast.
        if (dialog instanceof MaterialDialog) {
            Screens.click(((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE));
        } else {
            Screens.click(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
        }
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void loginChecksTheEntryThenShowsTheServersMessage() throws Exception {
        LoginActivity login = loginFromStart();
        Screens.type(login, R.id.et_phone, "13800000001");
        Screens.type(login, R.id.et_pwd, "123456");
        // Both entries are valid here, yet the agreement toast shows, so the agreement check runs
        // before the field checks.
        Screens.clickOn(login, R.id.btn_login);
        assertEquals("请先同意《隐私政策和用户协议》", ShadowToast.getTextOfLatestToast());

        // These refusals are read straight from the latest toast with no wait, because they come
        // from the screen's own checks and not from a server answer.
        enterLogin(login, "", "123456");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        enterLogin(login, "13800000001", "123");
        assertEquals("密码长度为8-14位", ShadowToast.getTextOfLatestToast());

        // A well-formed wrong password reaches the server. Its refusal keeps the login screen open
        // and saves no user.
        enterLogin(login, "13800000001", "654321");
        Screens.waitForToast("密码错误");
        assertFalse(login.isFinishing());
        assertNull(UserHelper.getSavedUser());
    }

    @Test
    public void loginWithTheServerUnreachableShowsTheNetworkError() throws Exception {
        LoginActivity login = loginFromStart();
        // The server goes down inside try so that finally brings it back even if the wait fails;
        // otherwise later tests would see it down.
        StubServer.setDown(true);
        try {
            enterLogin(login, "13800000001", "123456");
            Screens.waitForToast("网络连接失败");
        } finally {
            StubServer.setDown(false);
        }
        assertFalse(login.isFinishing());
        // The latest dialog the app opened must be hidden again after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void headTeacherLogsInToTheTeacherTabs() throws Exception {
        // This account lands on BlankFragment and TeacherMineFragment as user 3, unlike the
        // HomeFragment and MineFragment tabs the logout test's account gets.
        MainActivity main = logIn(loginFromStart(), "13800000003", "123456");
        assertTrue(AuthorityContext.get().isLoggedIn());
        assertEquals(3, UserHelper.getUserId());
        assertEquals("13800000003", UserHelper.getUserPhone());
        assertTrue(Screens.tab(main, 0) instanceof BlankFragment);
        // the home shows the class's home screen before the user moves on
        Screens.waitUntil("the class's home", () -> ((ViewGroup) main.findViewById(R.id.fr_blank)).getChildCount() > 0);
        assertTrue(Screens.tab(main, 3) instanceof TeacherMineFragment);
    }

    @Test
    public void firstLoginMustChangeThePasswordWhichTheNextLoginTakes() throws Exception {
        LoginActivity login = loginFromStart();
        // For this account the login screen finishes with the first-login toast, but it starts
        // AlterPwdActivity instead of MainActivity.
        enterLogin(login, "13800000009", "123456");
        Screens.waitUntil("the login", login::isFinishing);
        assertEquals("首次登陆，请修改密码", ShadowToast.getTextOfLatestToast());
        AlterPwdActivity alter = Screens.follow(login, AlterPwdActivity.class);
        // The back arrow is hidden and back press leaves the screen open, so the change can't be
        // skipped.
        assertEquals(View.GONE, alter.findViewById(R.id.iv_back).getVisibility());
        alter.onBackPressed();
        assertFalse(alter.isFinishing());

        // A wrong old password is refused by the server. The new password stays typed, so only the
        // old one is retyped for the retry.
        Screens.type(alter, R.id.et_old_pwd, "1234567");
        Screens.type(alter, R.id.et_new_pwd, NEW_PASSWORD);
        Screens.clickOn(alter, R.id.btn_sure);
        Screens.waitForToast("原密码错误");
        Screens.type(alter, R.id.et_old_pwd, "123456");
        Screens.clickOn(alter, R.id.btn_sure);
        // Confirming the dialog finishes the screen and clears the saved user, so the test must go
        // through the start again to log in.
        clickPositive(Screens.waitForDialog("密码已修改，请重新登录"));
        assertTrue(alter.isFinishing());
        assertNull(UserHelper.getSavedUser());

        login = loginFromStart();
        // After the change the old password is refused and the new one reaches MainActivity with
        // the HomeFragment tab.
        enterLogin(login, "13800000009", "123456");
        Screens.waitForToast("密码错误");
        MainActivity main = logIn(login, "13800000009", NEW_PASSWORD);
        assertTrue(Screens.tab(main, 0) instanceof HomeFragment);
    }

    /**
     * rx.Scheduler is instrumented so that its clock (Worker.now) is the looper's clock: otherwise
     * the once-a-second countdown on the paused main looper drifts against passTime.
     */
    @Test
    @Config(instrumentedPackages = "rx.Scheduler")
    public void registerWithTheSmsCodeThenLoggedIn() throws Exception {
        LoginActivity login = loginFromStart();
        Screens.clickOn(login, R.id.tv_reg);
        RegisterActivity reg = Screens.follow(login, RegisterActivity.class);
        getCode(reg, NEW_PHONE);
        TextView resend = (TextView) reg.findViewById(R.id.tv_get_code);
        // Right after sending, the button shows a 60-second countdown and is disabled. One second
        // of looper time later it reads 59.
        assertEquals("60秒后重新获取", resend.getText().toString());
        assertFalse(resend.isEnabled());
        Screens.passTime(1);
        assertEquals("59秒后重新获取", resend.getText().toString());

        Screens.type(reg, R.id.et_pwd, NEW_PASSWORD);
        // A wrong code is refused while the countdown is still running.
        Screens.type(reg, R.id.et_code, wrongCode(NEW_PHONE));
        Screens.clickOn(reg, R.id.btn_sure);
        Screens.waitForToast("验证码错误");

        // Sixty more seconds (61 in all) carry the count past zero, so the button shows its label
        // again and is enabled.
        Screens.passTime(60);
        assertEquals("获取验证码", resend.getText().toString());
        assertTrue(resend.isEnabled());

        // The code the stub server issued completes the registration and logs the new phone in.
        Screens.type(reg, R.id.et_code, StubServer.lastCode(NEW_PHONE));
        Screens.clickOn(reg, R.id.btn_sure);
        Screens.waitUntil("the registration", reg::isFinishing);
        Screens.follow(reg, MainActivity.class);
        assertTrue(AuthorityContext.get().isLoggedIn());
        assertEquals(NEW_PHONE, UserHelper.getUserPhone());
    }

    @Test
    public void registeringARegisteredPhoneIsRefused() throws Exception {
        LoginActivity login = loginFromStart();
        Screens.clickOn(login, R.id.tv_reg);
        RegisterActivity reg = Screens.follow(login, RegisterActivity.class);
        // The fields are typed directly instead of through getCode, because no code-sent toast
        // comes for a registered number.
        Screens.type(reg, R.id.et_phone, "13800000001");
        Screens.clickOn(reg, R.id.tv_get_code);
        Screens.waitForToast("该手机号已注册");
        // The countdown never started, and the stub server issued no code for this number.
        assertEquals("获取验证码", text(reg, R.id.tv_get_code));
        assertNull(StubServer.lastCode("13800000001"));
    }

    @Test
    public void forgotPasswordChecksTheCodeThenTheNewPasswordLogsIn() throws Exception {
        LoginActivity login = loginFromStart();
        Screens.clickOn(login, R.id.tv_forget);
        ForgotActivity forgot = Screens.follow(login, ForgotActivity.class);
        // The forgot screen sends a code for an existing account. A wrong code is refused, then
        // the issued one finishes the screen and opens SetPwdActivity.
        getCode(forgot, "13800000001");
        Screens.type(forgot, R.id.et_code, wrongCode("13800000001"));
        Screens.clickOn(forgot, R.id.btn_sure);
        Screens.waitForToast("验证码错误");
        Screens.type(forgot, R.id.et_code, StubServer.lastCode("13800000001"));
        Screens.clickOn(forgot, R.id.btn_sure);
        Screens.waitUntil("the code check", forgot::isFinishing);

        SetPwdActivity set = Screens.follow(forgot, SetPwdActivity.class);
        Screens.type(set, R.id.et_pwd, NEW_PASSWORD);
        Screens.clickOn(set, R.id.btn_sure);
        clickPositive(Screens.waitForDialog("密码已修改，请重新登录"));
        assertTrue(set.isFinishing());

        // The login screen from the start still lies beneath and is reused. The old password now
        // fails against the reset account.
        enterLogin(login, "13800000001", "123456");
        Screens.waitForToast("密码错误");
        logIn(login, "13800000001", NEW_PASSWORD);
    }

    @Test
    public void weChatSignInLogsInAKnownUserAndRefusesADisabledOne() throws Exception {
        LoginActivity login = loginFromStart();
        // The stub server refuses this WeChat account as disabled, and the login screen stays
        // open.
        Platform.setAccount(Wechat.NAME, "wx_disabled_001", "停用账号", null);
        Screens.clickOn(login, R.id.iv_wx);
        Screens.waitForToast("账户已被禁用");
        assertFalse(login.isFinishing());

        // This WeChat account signs straight in, as user 1.
        Platform.setAccount(Wechat.NAME, "wx_bound_001", "学生小明", null);
        Screens.clickOn(login, R.id.iv_wx);
        Screens.waitUntil("the sign-in", login::isFinishing);
        Screens.follow(login, MainActivity.class);
        assertEquals(1, UserHelper.getUserId());
    }

    @Test
    public void qqSignInOfAnUnknownUserBindsAPhoneThenLogsIn() throws Exception {
        LoginActivity login = loginFromStart();
        Platform.setAccount(QQ.NAME, "qq_new_001", "新用户", "https://www.school-portal.example/files/qq.png");
        Screens.clickOn(login, R.id.iv_qq);
        // An unknown QQ user doesn't finish the login screen, so the test waits for whatever
        // screen it starts next. That screen must be ForgotActivity, used here for binding.
        Screens.waitUntil("the sign-in", () -> shadowOf(login).peekNextStartedActivity() != null);
        ForgotActivity bind = Screens.follow(login, ForgotActivity.class);
        getCode(bind, NEW_PHONE);
        Screens.type(bind, R.id.et_code, StubServer.lastCode(NEW_PHONE));
        Screens.clickOn(bind, R.id.btn_sure);
        Screens.waitUntil("the code check", bind::isFinishing);

        SetPwdActivity set = Screens.follow(bind, SetPwdActivity.class);
        Screens.type(set, R.id.et_pwd, NEW_PASSWORD);
        Screens.clickOn(set, R.id.btn_sure);
        // The binding ends when the set-password screen finishes with the success toast and starts
        // MainActivity. The login screen underneath has finished too.
        Screens.waitUntil("the binding", set::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        Screens.follow(set, MainActivity.class);
        assertTrue(login.isFinishing());
        assertEquals(NEW_PHONE, UserHelper.getUserPhone());
    }

    @Test
    public void logoutFromSettingsReturnsToLogin() throws Exception {
        MainActivity main = logIn(loginFromStart(), "13800000001", "123456");
        assertTrue(Screens.tab(main, 0) instanceof HomeFragment);
        assertTrue(Screens.tab(main, 3) instanceof MineFragment);
        // The settings entry is in MineFragment's view, which exists once tab 3 has been shown.
        Screens.clickOn(main, R.id.ll_my_shezhi);
        SettingActivity settings = Screens.follow(main, SettingActivity.class);
        Screens.clickOn(settings, R.id.btn_logout);
        // Confirming the logout finishes both settings and main, clears the login state and saved
        // user, and settings starts the login screen.
        clickPositive(Screens.waitForDialog("确定退出登录吗？"));

        assertTrue(settings.isFinishing());
        assertTrue(main.isFinishing());
        assertFalse(AuthorityContext.get().isLoggedIn());
        assertNull(UserHelper.getSavedUser());
        Screens.follow(settings, LoginActivity.class);
    }
}
