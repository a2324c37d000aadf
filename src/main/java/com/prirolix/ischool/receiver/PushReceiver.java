package com.prirolix.ischool.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

/**
 * Receives JPush's broadcasts: a tapped notification opens its text in SystemNoticeActivity.
 */
public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only taps on a notification are handled; every other JPush broadcast is ignored.
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            // Passed on as is, even when the push carried no alert text.
            String alert = intent.getStringExtra(JPushInterface.EXTRA_ALERT);
            // a receiver's context has no task of its own to start a screen in
            context.startActivity(SystemNoticeActivity.getLaunchIntent(context, alert)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
