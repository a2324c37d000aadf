/*
 * Turns an empty URL into null and prefixes the fixed site host to any URL not starting with
 * "http".
 */
package com.prirolix.ischool.util;

import android.text.TextUtils;

public class ImageUrl {
    public static String convert(String url) {
        if (TextUtils.isEmpty(url))
            url = null;
        else {
            if (!url.startsWith("http"))
                url = "https://www.hbykljy.com" + url;
        }
        return url;
    }
}
