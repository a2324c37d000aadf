/*
 * Receives the cache size as text, boolean clear and push results, logout success, and help and
 * about-us strings.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BaseView;

public interface SettingView extends BaseView {
    void renderCacheSize(String cache);
    void renderClearResult(boolean b);
    void renderPushStatus(boolean b);
    void logoutSuccess();
    void renderHelp(String h2);
    void renderAboutUs(String h3);
}
