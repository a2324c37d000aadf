/*
 * Robolectric tests for two screens that nothing else in the app opens directly. The first sends a
 * notification-opened broadcast to the app's own package and checks the notice screen it starts
 * and the alert it shows. The second starts both developing screens from their launch intents and
 * reads their titles. tearDown closes every screen after each test.
 */
package com.prirolix.ischool;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.prirolix.ischool.receiver.SystemNoticeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tapped push notification opens the system notice; the developing screens show their caller's title. */
@RunWith(RobolectricTestRunner.class)
public class PushNoticeTest {

    @After
    public void tearDown() {
        // Closes every screen the test opened, so the next test starts with none.
        Screens.closeAll();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void anOpenedNotificationShowsItsAlertAsASystemNotice() {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage restricts delivery to the app's own receivers.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .setPackage(app.getPackageName()).putExtra("cn.jpush.android.ALERT", "明天停课一天"));
        // Running the main looper delivers the broadcast, and the receiver then starts its screen.
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SystemNoticeActivity.class.getName(), started.getComponent().getClassName());
        // The receiver starts an activity from a non-activity context, which Android only allows
        // with FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Robolectric only records the started intent, so the screen is started here with that
        // same intent.
        SystemNoticeActivity notice = Screens.start(SystemNoticeActivity.class, started);
        assertEquals("明天停课一天", text(notice, R.id.et_question));
        assertEquals("系统消息", text(notice, R.id.tv_title));
    }

    /** Nothing in the app starts these screens; their own launch intents carry the title. */
    @Test
    public void theDevelopingScreensShowTheTitleTheyAreGiven() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("在线答疑", text(Screens.start(com.prirolix.ischool.phone.DevelopingActivity.class,
                com.prirolix.ischool.phone.DevelopingActivity.getLaunchIntent(app, "在线答疑")), R.id.tv_title));
        assertEquals("直播课堂", text(Screens.start(com.prirolix.ischool.tv.DevelopingActivity.class,
                com.prirolix.ischool.tv.DevelopingActivity.getLaunchIntent(app, "直播课堂")), R.id.tv_title));
    }
}
