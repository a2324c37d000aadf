package com.prirolix.ischool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app's screens as its host does: starts them, lets time pass, follows their intents. */
public final class Screens {

    private static final List<ActivityController<?>> running = new ArrayList<>();

    private Screens() {
    }

    public static void startServer() {
        running.clear();
        StubServer.start();
        StubServer.reset();
    }

    /** Makes this device a TV: no telephony. */
    public static void beTv() {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_NONE);
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).create();
        // as on a device, a screen that finishes in onCreate is not started or resumed
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
        }
        running.add(controller);
        ShadowLooper.idleMainLooper();
        destroyFinished();
        return controller.get();
    }

    /** As on a device, screens that have finished are destroyed. */
    public static void destroyFinished() {
        for (Iterator<ActivityController<?>> it = running.iterator(); it.hasNext(); ) {
            ActivityController<?> controller = it.next();
            if (controller.get().isFinishing()) {
                controller.pause().stop().destroy();
                it.remove();
            }
        }
    }

    /** Starts the screen that {@code from} asked for last, which must be of the given class. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), next);
        if (!next.getComponent().getClassName().equals(screen.getName())) {
            fail("expected " + screen.getName() + " but got " + next.getComponent().getClassName());
        }
        return start(screen, next);
    }

    /** Lets the main looper and the server's replies run until the condition holds (at most 15 s). */
    public static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** Clicks a view and runs what the click posted. */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    public static void passTime(long seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }
}
