package com.prirolix.ischool.tv;

import android.content.Context;
import android.content.Intent;

/**
 * The TV app's titled web page: the phone screen, started under the TV package's name.
 */
public class WebActivity extends com.prirolix.ischool.phone.WebActivity {

    public static Intent getLaunchIntent(Context context, String title, String url, String content, boolean flag) {
        // Reuses the phone extras, then retargets the intent so this TV subclass is started.
        return com.prirolix.ischool.phone.WebActivity.getLaunchIntent(context, title, url, content, flag)
                .setClass(context, WebActivity.class);
    }
}
