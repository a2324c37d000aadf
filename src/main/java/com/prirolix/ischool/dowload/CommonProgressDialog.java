package com.prirolix.ischool.dowload;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Progress dialog of the APK download.
 */
public class CommonProgressDialog extends ProgressDialog {

    /**
     * A plain ProgressDialog; NewDownloadTask shows it before the download and dismisses it after.
     */
    public CommonProgressDialog(Context context) {
        super(context);
    }
}
