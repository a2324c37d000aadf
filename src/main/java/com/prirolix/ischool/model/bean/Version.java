package com.prirolix.ischool.model.bean;

import java.io.Serializable;

/**
 * Newest app release: version is the versionCode as text, url the APK.
 */
public class Version implements Serializable {

    /**
     * Held as text; parse it to an int before comparing it with Tools.getVersion.
     */
    private String version;
    private String content;
    private String url;

    public String getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
