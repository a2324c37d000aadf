/*
 * Uses the application context, so no activity is held by a pending toast. A call off the main
 * thread is posted to the main looper, and null or empty messages are dropped.
 */
package com.calmeto.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.calmeto.common.AppManager;

/**
 * Short toasts on the application context; callable from any thread.
 */
public class ToastMgr {

    public static void show(final String msg) {
        if (TextUtils.isEmpty(msg)) return;
        final Context context = AppManager.getAppContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            // A new main-looper Handler is made per call; msg and context are final so the posted
            // Runnable can capture them.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void show(int resId) {
        // An unknown resource id throws from getString before anything is shown.
        show(AppManager.getAppContext().getString(resId));
    }
}
