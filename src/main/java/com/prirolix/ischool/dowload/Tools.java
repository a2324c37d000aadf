package com.prirolix.ischool.dowload;

import android.content.Context;
import android.content.pm.PackageManager;

public class Tools {

    /**
     * The installed versionCode, or 0 when it cannot be read.
     */
    public static int getVersion(Context context) {
        // Reading the app's own package info; any failure gives 0, which is below every positive
        // versionCode.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
