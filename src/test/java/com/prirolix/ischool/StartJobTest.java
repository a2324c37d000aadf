/*
 * Drives the app's start-up under Robolectric. Each test starts a splash screen, lets time pass
 * with Screens.passTime, and follows the chain of screens (agreement dialog, guide, main, login)
 * by reading the intents each screen starts. setUp grants the location and phone-state permissions
 * and enables the GPS provider before every test, so only the test that disables GPS sees its
 * toast. The tests treat an absent KEY_APP_START_UP preference as a first run. A stored "false"
 * takes the later-run path, which shows no dialog or guide. lastPage and swipeOut find the guide's
 * exit page by its click listener and drive it by click or by touch events.
 */
package com.prirolix.ischool;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calmeto.utils.PreferencesHelper;
import com.prirolix.ischool.phone.MainActivity;
import com.prirolix.ischool.phone.WebActivity;
import com.prirolix.ischool.phone.account.LoginActivity;
import com.prirolix.ischool.phone.entry.GuilderActivity;
import com.prirolix.ischool.phone.entry.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: splash, the privacy dialog on the first run, the guide, the main screen, login. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    @Before
    public void setUp() {
        Screens.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted on the application's shadow, so they hold for every activity
        // the test then starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        // GPS starts enabled. laterRunWithGpsOffToastsAndGoesToMain is the only test that turns it
        // off, and it does so after this has run.
        setGps(true);
    }

    /**
     * Sets the enabled flag of the GPS provider on the shadow of the system LocationManager, which
     * the splash reads.
     */
    private static void setGps(boolean on) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    private static AlertDialog agreementAfterSplash(SplashActivity splash) {
        // The dialog is read only after two units of passTime have elapsed. The assertion then
        // requires the newest AlertDialog to be showing by that point.
        Screens.passTime(2);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Turns the guide to its last page, the one that leaves it, and returns that page. */
    private static View lastPage(Activity guide) {
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guilder);
        // Jumps without animation to index 2, the third page. The loop keeps the last child with a
        // click listener, so if several children have listeners the latest in child order wins. If
        // none has a listener, null is returned.
        pager.setCurrentItem(2, false);
        View lastPage = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                lastPage = pager.getChildAt(i);
            }
        }
        return lastPage;
    }

    /** Moves a finger to the left over the last page, in two moves, and starts the one screen that opens. */
    private static <T extends Activity> T swipeOut(Activity guide, Class<T> screen) {
        View page = lastPage(guide);
        // Three events at y 100: DOWN at x 300, a MOVE to 250 after 10 ms and a MOVE to 200 after
        // 20 ms, a 100 px drag to the left in all. No UP is sent, so the page must react during
        // the moves.
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 250, 100, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 200, 100, 0));
        // Taking the queue twice checks that exactly one screen was started: the first read takes
        // the intent and the second must find none.
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertNull("a second screen", shadowOf(guide).getNextStartedActivity());
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The captured intent is passed on, so the next screen starts with the extras the guide
        // put in it.
        return Screens.start(screen, next);
    }

    @Test
    public void firstRunAgreesThenPassesTheGuideToLogin() {
        // Preferences hold no start-up key here, so the splash takes the first-run path with the
        // agreement dialog.
        SplashActivity splash = Screens.start(SplashActivity.class, null);
        Screens.click(agreementAfterSplash(splash).getButton(DialogInterface.BUTTON_POSITIVE));
        // Agreeing stores "false", the same value laterRunWithGpsOffToastsAndGoesToMain writes to
        // skip the dialog.
        assertEquals("false", PreferencesHelper.getData("KEY_APP_START_UP"));

        GuilderActivity guide = Screens.follow(splash, GuilderActivity.class);
        Screens.click(lastPage(guide));

        MainActivity main = Screens.follow(guide, MainActivity.class);
        Screens.follow(main, LoginActivity.class);
        // Main must already be finishing once it has started login.
        assertTrue(main.isFinishing());
    }

    @Test
    public void aSwipeLeftOnTheGuidesLastPageOpensTheMainScreenOnce() {
        SplashActivity splash = Screens.start(SplashActivity.class, null);
        Screens.click(agreementAfterSplash(splash).getButton(DialogInterface.BUTTON_POSITIVE));
        GuilderActivity guide = Screens.follow(splash, GuilderActivity.class);
        swipeOut(guide, MainActivity.class);
    }

    @Test
    public void agreementLinkOpensThePageAndRefusingClosesTheApp() {
        SplashActivity splash = Screens.start(SplashActivity.class, null);
        AlertDialog dialog = agreementAfterSplash(splash);
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        // links[0] is the first ClickableSpan over the whole message, so the message must hold at
        // least one link.
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        links[0].onClick(message);
        Intent web = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("file:////android_asset/agreement_detials.html", web.getStringExtra("EXTRA_URL"));

        // Refusing must finish the splash, start nothing and leave the start-up key unset, so the
        // next start is still a first run.
        Screens.click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertNull(PreferencesHelper.getData("KEY_APP_START_UP"));
    }

    @Test
    public void laterRunWithGpsOffToastsAndGoesToMain() {
        // This is the value an earlier agreement leaves, so the splash goes straight on without
        // the dialog or guide.
        PreferencesHelper.saveData("KEY_APP_START_UP", "false");
        setGps(false);
        SplashActivity splash = Screens.start(SplashActivity.class, null);
        // The toast is checked before any time passes. Main follows only after passTime(2).
        assertEquals("请打开GPS", ShadowToast.getTextOfLatestToast());
        Screens.passTime(2);
        Screens.follow(splash, MainActivity.class);
    }

    @Test
    public void tvStartsWithTheGuideThenLogin() {
        // The TV flow is selected before its splash starts. It shows no agreement dialog: passing
        // time leads straight to the guide.
        Screens.beTv();
        com.prirolix.ischool.tv.entry.SplashActivity splash =
                Screens.start(com.prirolix.ischool.tv.entry.SplashActivity.class, null);
        Screens.passTime(2);
        com.prirolix.ischool.tv.entry.GuilderActivity guide =
                Screens.follow(splash, com.prirolix.ischool.tv.entry.GuilderActivity.class);
        // a swipe to the left on the last page leaves the guide, once
        com.prirolix.ischool.tv.MainActivity main = swipeOut(guide, com.prirolix.ischool.tv.MainActivity.class);
        Screens.follow(main, com.prirolix.ischool.tv.account.LoginActivity.class);
    }
}
