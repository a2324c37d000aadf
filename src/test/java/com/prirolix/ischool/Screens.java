package com.prirolix.ischool;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.calmeto.utils.rxbus.RxBus;
import com.google.gson.JsonObject;
import com.prirolix.ischool.authority.AuthorityContext;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app's screens as its host does: starts them, lets time pass, follows their intents. */
public final class Screens {

    private static final List<ActivityController<?>> running = new ArrayList<>();
    private static final StringBuffer serverLog = new StringBuffer();
    private static PrintStream stdout;

    private Screens() {
    }

    public static void startServer() {
        enableClicks();
        newEventBus();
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

    /** As on a device, the screen under a closed one resumes. */
    public static void resume(Activity screen) {
        for (ActivityController<?> controller : running) {
            if (controller.get() == screen) controller.pause().resume();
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
        // what the app's and the server's threads do, to tell a slow request from a stuck one
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            if (t.getKey().getName().matches("(?i).*(rx|okhttp|stub|main|dispatcher).*")) {
                System.err.println("\"" + t.getKey().getName() + "\" " + t.getKey().getState() + "\n\tat " + String.join("\n\tat ",
                        Arrays.stream(t.getValue()).limit(30).map(String::valueOf).toArray(String[]::new)));
            }
        }
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            if (log.type >= android.util.Log.WARN) System.err.println("log " + log.tag + ": " + log.msg + " " + log.throwable);
        }
        System.err.println("last toast: " + ShadowToast.getTextOfLatestToast());
        fail("timed out waiting for " + what);
    }

    /** Clicks a view and runs what the click posted. */
    public static void click(View view) {
        enableClicks();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    public static void passTime(long seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    /** As a user pulling a pull-to-refresh layout down from its top and letting go. */
    public static void pull(ViewGroup ptr) {
        long t = SystemClock.uptimeMillis();
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 610; y += 30) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 610, 0));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    /** Adds ten copies of a row to the stub server's table, so that its list has a second page. */
    public static void addTenCopies(String table, JsonObject row) {
        synchronized (Store.get()) {
            for (int i = 0; i < 10; i++) {
                JsonObject copy = row.deepCopy();
                copy.remove("id");
                Store.get().insert(table, copy);
            }
        }
    }

    /** Once the pull's indicator has gone, shows the list's last row, where the list loads more. */
    public static void scrollToEnd(ListView list) {
        passTime(1);
        list.setSelection(list.getCount() - list.getFooterViewsCount() - 1);
    }

    /** Swipes a row of the list left, inside its pull-to-refresh layout, until its menu shows, and taps the menu's 删除. */
    public static void swipeAndDelete(View ptr, ListView list, int i) {
        ViewGroup row = (ViewGroup) list.getChildAt(i);
        long t = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        for (int step = 0; step <= 6; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 20, action, list.getWidth() - 10 - step * 60, y, 0));
        }
        assertTrue("the row slid left", row.getChildAt(0).getLeft() < 0);
        TextView delete = (TextView) ((ViewGroup) row.getChildAt(1)).getChildAt(0);
        assertEquals("删除", delete.getText().toString());
        click(delete);
    }

    /** Types text into the field with that id. */
    public static void type(Activity screen, int id, CharSequence text) {
        TextView field = (TextView) screen.findViewById(id);
        assertNotNull("no field " + id + " on " + screen.getClass().getSimpleName(), field);
        field.setText(text);
    }

    /** Clicks the view with that id. */
    public static void clickOn(Activity screen, int id) {
        View view = screen.findViewById(id);
        assertNotNull("no view " + id + " on " + screen.getClass().getSimpleName(), view);
        click(view);
    }

    /** Waits until the latest toast shows this text. */
    public static void waitForToast(final String text) throws Exception {
        waitUntil("the toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Destroys the screens still open, as leaving the app would (ends what they listen to); ends the server's log. */
    public static void closeAll() {
        closeScreens();
        if (stdout != null) {
            System.clearProperty("stub.log");
            System.setOut(stdout);
            stdout = null;
        }
    }

    /** Finishes and destroys every screen that the test started. */
    public static void closeScreens() {
        for (ActivityController<?> controller : running) {
            if (!controller.get().isFinishing()) {
                controller.get().finish();
            }
        }
        destroyFinished();
    }

    /** From now until closeAll, keeps the stub server's log of what it answered (stub.log), a line each. */
    public static StringBuffer logServer() {
        serverLog.setLength(0);
        stdout = System.out;
        System.setOut(new PrintStream(stdout, true) {
            @Override
            public void println(String line) {
                serverLog.append(line).append('\n');
                super.println(line);
            }
        });
        System.setProperty("stub.log", "true");
        return serverLog;
    }

    /** Waits until a showing dialog shows this text, and returns that dialog. */
    public static Dialog waitForDialog(final String text) throws Exception {
        final Dialog[] found = new Dialog[1];
        waitUntil("a dialog showing " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog.isShowing() && shows(dialog.getWindow().getDecorView(), text)) {
                        found[0] = dialog;
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Starts the screen of this app that was asked for last (the one on top when several were
     * started at once), which must be of the given class; the others are dropped.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T followLast(Activity from, Class<T> screen) {
        Intent last = null;
        for (Intent next = shadowOf(from).getNextStartedActivity(); next != null; next = shadowOf(from).getNextStartedActivity()) {
            if (next.getComponent() != null) {
                last = next;
            }
        }
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), last);
        if (!last.getComponent().getClassName().equals(screen.getName())) {
            fail("expected " + screen.getName() + " on top but got " + last.getComponent().getClassName());
        }
        return start(screen, last);
    }

    /**
     * Closes the open screens and logs in from the start on the phone or the TV, and returns the
     * main screen it lands on.
     */
    public static FragmentActivity logIn(boolean tv, String phone) throws Exception {
        closeScreens();
        AuthorityContext.get().loggedOut();
        Class<? extends FragmentActivity> mainClass = tv ? com.prirolix.ischool.tv.MainActivity.class : com.prirolix.ischool.phone.MainActivity.class;
        Class<? extends Activity> loginClass = tv ? com.prirolix.ischool.tv.account.LoginActivity.class : com.prirolix.ischool.phone.account.LoginActivity.class;
        Activity login = follow(start(mainClass, null), loginClass);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, "123456");
        CheckBox agreement = (CheckBox) login.findViewById(R.id.cb_agreement);
        if (agreement != null) {
            agreement.setChecked(true);
        }
        clickOn(login, R.id.btn_login);
        waitUntil("the login", login::isFinishing);
        return follow(login, mainClass);
    }

    /** A screen's own field, for what it keeps and shows no other way (an adapter, a popup). */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }

    /** Shows the main screen's tab at that index and returns its fragment. */
    public static Fragment tab(FragmentActivity main, int index) {
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(index);
        passTime(0);
        return main.getSupportFragmentManager().findFragmentById(R.id.real_tab_content);
    }

    /**
     * ButterKnife's click handlers ignore a click until a runnable posted to the clicked view has
     * run; for a view that is gone from the window (a finished screen, a tab switched away) it
     * never runs, and all clicks of the process would stay ignored. A user's next tap always comes
     * after it has run.
     */
    private static void enableClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A fresh app-wide event bus for each test: the screens of an earlier test in this process are
     * gone, as on a device, and must not receive this test's events.
     */
    private static void newEventBus() {
        try {
            Field bus = RxBus.class.getDeclaredField("bus");
            bus.setAccessible(true);
            bus.set(RxBus.getDefault(), new SerializedSubject<>(PublishSubject.create()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
