/*
 * Wraps android.util.Log, building the tag from a key object and writing value.toString() as the
 * message at info or error level. A String key is used as the tag itself. Any other key gives its
 * class's simple name, falling back to the full name with the app package prefix cut off. A null
 * key or value becomes an empty string, and passing false for isbug mutes a call.
 */
package com.prirolix.ischool.util;

import android.text.TextUtils;
import android.util.Log;

public class LogUtil {
    private static final boolean ISIBUG = true;
    private static final boolean ISEBUG = true;
    private static final boolean ISBUG = true;
    private static final String DEFAULT = "";
    private static final String APP_PACKAGE = "com.prirolix.ischool";

    private static String getClassName(Object key) {
        String result = DEFAULT;
        if (key == null) result = DEFAULT;
        else if (key instanceof String) {
            result = (String) key;
        } else {
            String className = key.getClass().getName();
            String classShortName = key.getClass().getSimpleName();
            if (!TextUtils.isEmpty(classShortName))
                result = classShortName;
            else {
                // Anonymous classes have an empty simple name, so the full name is used; e.g.
                // com.prirolix.ischool.util.PayDispatcher$1 becomes util.PayDispatcher$1, since
                // length + 1 also drops the dot.
                if (!TextUtils.isEmpty(className) && !TextUtils.isEmpty(APP_PACKAGE) && className.startsWith(APP_PACKAGE)) {
                    result = className.substring(APP_PACKAGE.length() + 1);
                } else result = className;
            }
        }
        return result;
    }

    private static void read(boolean isbug, int what, Object key, Object value) {
        if (isbug) {
            String keys = getClassName(key);
            String values = DEFAULT;
            if (value == null)
                values = DEFAULT;
            else values = value.toString();
            // what 1 logs at error level; 0 and any other value log at info.
            switch (what) {
                case 1:
                    Log.e(keys, values);
                    break;
                case 0:
                default:
                    Log.i(keys, values);
                    break;
            }
        }
    }

    public static void i(boolean isbug, Object key, Object value) {
        read(isbug, 0, key, value);
    }

    public static void e(boolean isbug, Object key, Object value) {
        read(isbug, 1, key, value);
    }

    public static void i(Object key, Object value) {
        i(true, key, value);
    }

    public static void e(Object key, Object value) {
        e(true, key, value);
    }
}
