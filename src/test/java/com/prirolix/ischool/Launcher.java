package com.prirolix.ischool;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the manifest's launcher activity under Robolectric with the stub
 * server up, as a user goes through it, and writes a screenshot of each screen it reaches to
 * target/screens/. {@code -Dvariant=tv} starts the LEANBACK_LAUNCHER activity; {@code -Dlogin=phone:password}
 * also logs in on the login screen, {@code -Dsignin=Wechat:openid} (or QQ:openid) signs in with that account.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    /**
     * A relative path, so screenshots land under the working directory of the run.
     */
    private final File screens = new File("target/screens");
    private int count;

    @Test
    public void run() throws Exception {
        Screens.startServer();
        screens.mkdirs();
        // the user has location on and grants what the app asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.READ_PHONE_STATE);
        shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE))
                .setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        boolean tv = "tv".equals(System.getProperty("variant"));
        if (tv) {
            Screens.beTv();
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(tv ? Intent.CATEGORY_LEANBACK_LAUNCHER : Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first activity matching the launcher category. If none matches, get(0) throws.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        Activity screen = Screens.start(Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class), launch);
        shot(screen.getWindow().getDecorView(), screen.getClass().getName());
        // Lets time pass so the first screen can start its next one.
        Screens.passTime(2);
        // the screens under the one on top, which show again when it closes
        Deque<Activity> below = new ArrayDeque<>();
        // At most ten steps, so a cycle of screens still ends the run.
        for (int step = 0; step < 10; step++) {
            Dialog dialog = ShadowAlertDialog.getLatestDialog();
            // The latest dialog may be one already confirmed. Only a dialog still showing is shot
            // and confirmed.
            if (dialog != null && dialog.isShowing()) {
                shot(dialog.getWindow().getDecorView(), screen.getClass().getName() + " (dialog)");
                // the user confirms, whichever kind of dialog it is
                Screens.click(dialog instanceof MaterialDialog ? ((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE)
                        : ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
            }
            Intent next = shadowOf(screen).getNextStartedActivity();
            // An intent with no component is implicit and has no screen here to start.
            while (next != null && next.getComponent() == null) {
                // a system screen, such as the permission request: the user goes on
                next = shadowOf(screen).getNextStartedActivity();
            }
            if (next == null) {
                next = act(screen);
            }
            // Nothing new was started and this screen closed. The one under it comes back:
            // finished screens are destroyed and it is resumed, as going back would.
            if (next == null && screen.isFinishing() && !below.isEmpty()) {
                screen = below.pop();
                Screens.destroyFinished();
                Screens.resume(screen);
                Screens.passTime(1);
                shot(screen.getWindow().getDecorView(), screen.getClass().getName());
                continue;
            }
            if (next == null) {
                break;
            }
            // the screen started last is on top; those started before it stay under it unseen
            while (shadowOf(screen).getNextStartedActivity() != null) {
                // dropped
            }
            // A finishing screen is not kept below, so returning never lands on it.
            if (!screen.isFinishing()) {
                below.push(screen);
            }
            screen = Screens.start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            Screens.passTime(1);
            // A screen that finishes while starting up passes straight on and gets no screenshot.
            if (!screen.isFinishing()) {
                shot(screen.getWindow().getDecorView(), screen.getClass().getName());
            }
        }
    }

    /** What a user does on a screen that waits for them: leaves the guide, picks a city, logs in when asked to. */
    private Intent act(Activity screen) throws Exception {
        // Checked in this order: city screen, guide, then login screen. Any other screen ends the
        // walk.
        ListView cities = (ListView) screen.findViewById(R.id.lv_cities);
        if (cities != null) {
            // the city screen stays until a city is chosen: the first open one
            Screens.waitUntil("the open cities", () -> cities.getAdapter().getCount() > cities.getHeaderViewsCount());
            // The first open city is the first row after the headers. Its position is the header
            // count, also passed as its id.
            cities.performItemClick(null, cities.getHeaderViewsCount(), cities.getHeaderViewsCount());
            Screens.waitUntil("the city", screen::isFinishing);
            return null;
        }
        ViewPager guide = (ViewPager) screen.findViewById(R.id.vp_guilder);
        if (guide != null) {
            // Jumps to the last page without animation, then clicks every page child that has a
            // listener.
            guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
            for (int i = 0; i < guide.getChildCount(); i++) {
                if (guide.getChildAt(i).hasOnClickListeners()) {
                    Screens.click(guide.getChildAt(i));
                }
            }
            return shadowOf(screen).getNextStartedActivity();
        }
        String login = System.getProperty("login", "");
        String signIn = System.getProperty("signin", "");
        View button = screen.findViewById(R.id.btn_login);
        if (button == null) {
            return null;
        }
        if (login.contains(":")) {
            ((EditText) screen.findViewById(R.id.et_phone)).setText(login.split(":")[0]);
            ((EditText) screen.findViewById(R.id.et_pwd)).setText(login.split(":")[1]);
            View agree = screen.findViewById(R.id.cb_agreement);
            if (agree instanceof CheckBox) {
                ((CheckBox) agree).setChecked(true);
            }
        } else if (signIn.contains(":")) {
            // the account the sign-in service reports, e.g. Wechat:wx_bound_001 or QQ:some-open-id
            String platform = signIn.split(":")[0];
            // The openid is passed as both of the account's ids.
            Platform.setAccount(platform, signIn.split(":")[1], signIn.split(":")[1], null);
            // A platform equal to QQ.NAME uses the QQ button. Any other name uses the WeChat
            // button.
            button = screen.findViewById(QQ.NAME.equals(platform) ? R.id.iv_qq : R.id.iv_wx);
        } else {
            return null;
        }
        // Cleared so the run logs in only once. A later login screen then returns null and ends
        // the walk.
        System.setProperty("login", "");
        System.setProperty("signin", "");
        Screens.click(button);
        // Waits until the screen either closes or starts another.
        Screens.waitUntil("the reply", () -> screen.isFinishing() || shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Falls back to a screen started from the application context rather than from this
        // activity.
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private void shot(View view, String name) throws Exception {
        // A view not yet laid out has width or height 0, and createBitmap rejects a zero size, so
        // each side is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The counter keeps files in visit order, named by the simple class name without spaces.
        // For example, the third shot named "a.b.MainActivity (dialog)" becomes
        // 03-MainActivity(dialog).png.
        File file = new File(screens, String.format("%02d-%s.png", ++count, name.substring(name.lastIndexOf('.') + 1).replace(" ", "")));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + name + " -> " + file);
    }
}
