package com.calmeto.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calmeto.common.AppManager;
import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Values kept in SharedPreferences as JSON (strings as they are). A value saved without a key is
 * stored under its class, so there is one such slot per class. Absent values read as null, and
 * every read gives a fresh copy.
 */
public class PreferencesHelper {

    private static final String FILE_NAME = "calmeto_preferences";
    private static final String CLASS_KEY_PREFIX = "class:";
    private static final Gson GSON = new Gson();

    private static SharedPreferences prefs() {
        return AppManager.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static String classKey(Class<?> cls) {
        // Uses the full class name, so renaming or moving the class loses its stored slot.
        return CLASS_KEY_PREFIX + cls.getName();
    }

    public static void saveData(Object obj) {
        if (obj == null) return;
        // Keyed by the runtime class: a subclass instance lands under the subclass name, and
        // getData(Base.class) will not find it.
        saveData(classKey(obj.getClass()), obj);
    }

    public static <T> T getData(Class<T> cls) {
        return getData(classKey(cls), cls);
    }

    public static void remove(Class<?> cls) {
        remove(classKey(cls));
    }

    public static void saveData(String key, Object value) {
        // Saving null deletes the key, so it reads back as null.
        if (value == null) {
            remove(key);
            return;
        }
        // Strings are stored raw, not as JSON; the String branch in getData relies on this.
        String text = value instanceof String ? (String) value : GSON.toJson(value);
        // apply() writes to disk in the background; reads see the new value at once.
        prefs().edit().putString(key, text).apply();
    }

    public static String getData(String key) {
        return prefs().getString(key, null);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getData(String key, Class<T> cls) {
        String text = getData(key);
        if (text == null) return null;
        // Raw strings come back unparsed, matching how saveData stores them.
        if (cls == String.class) return (T) text;
        return GSON.fromJson(text, cls);
    }

    /**
     * Reads a generic value, e.g. getData(key, List.class, String.class) for a List&lt;String&gt;.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getData(String key, Class<?> raw, Class<?>... typeArgs) {
        String text = getData(key);
        if (text == null) return null;
        // With no type arguments the raw class is used as is.
        Type type = typeArgs.length == 0 ? raw : ParameterizedTypeImpl.get(raw, typeArgs);
        return (T) GSON.fromJson(text, type);
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    public static void removeList(String key) {
        remove(key);
    }
}
