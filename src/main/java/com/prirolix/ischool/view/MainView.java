/*
 * Receives a logout signal, a Uri, and a Version paired with an int version code.
 */
package com.prirolix.ischool.view;

import android.net.Uri;

import com.calmeto.base.BaseView;
import com.prirolix.ischool.model.bean.Version;

public interface MainView extends BaseView {
    void logoutin();
    void renderUri(Uri uri);
    void renderVersion(Version version, int versionCode);
}
