/*
 * Keeps three separate recent-search lists (school, leave request and product) in preferences
 * through PreferencesHelper, each stored under its own key. A save reads the stored list, moves or
 * inserts the term at the front through addKey, and writes the whole list back. A clear removes
 * the key.
 */
package com.prirolix.ischool.model.api;

import com.calmeto.utils.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryApi {

    public static final String KEY_SCHOOL = "KEY_SCHOOL";
    public static final String KEY_Ask = "KEY_ASK";
    public static final String KEY_PRODUCT = "KEY_PRODUCT";

    /**
     * A missing stored list comes back as null and is replaced by a new empty list, so the first
     * search still gets saved.
     */
    public static void saveSchoolKey(String key) {
        List<String> keys = getSchoolHistory();
        if (keys == null) {
            keys = new ArrayList<>();
        }
        keys = addKey(keys, key);
        PreferencesHelper.saveData(KEY_SCHOOL, keys);
    }

    public static List<String> getSchoolHistory() {
        return PreferencesHelper.getData(KEY_SCHOOL, List.class, String.class);
    }

    public static void clearSchoolHistory() {
        PreferencesHelper.removeList(KEY_SCHOOL);
    }

    /**
     * Same read, move and write cycle as saveSchoolKey, stored under "KEY_ASK".
     */
    public static void saveAsklKey(String key) {
        List<String> keys = getAskHistory();
        if (keys == null) {
            keys = new ArrayList<>();
        }
        keys = addKey(keys, key);
        PreferencesHelper.saveData(KEY_Ask, keys);
    }

    public static List<String> getAskHistory() {
        return PreferencesHelper.getData(KEY_Ask, List.class, String.class);
    }

    public static void clearAskHistory() {
        PreferencesHelper.removeList(KEY_Ask);
    }

    /**
     * Same cycle again, stored under KEY_PRODUCT.
     */
    public static void saveProductKey(String key) {
        List<String> keys = getProductHistory();
        if (keys == null) {
            keys = new ArrayList<>();
        }
        keys = addKey(keys, key);
        PreferencesHelper.saveData(KEY_PRODUCT, keys);
    }

    public static List<String> getProductHistory() {
        return PreferencesHelper.getData(KEY_PRODUCT, List.class, String.class);
    }

    public static void clearProductHistory() {
        PreferencesHelper.removeList(KEY_PRODUCT);
    }

    /**
     * Walks from the end, so removing an index never shifts entries not yet checked, and drops
     * every copy of key before putting it first. For example, [a, b, c, b] with b becomes [a, c]
     * and then [b, a, c]. The passed list itself is changed and returned, and its length is not
     * capped.
     */
    private static List<String> addKey(List<String> keys, String key) {
        for (int i = keys.size() - 1; i >= 0; i--) {
            if (keys.get(i).equals(key)) keys.remove(i);
        }
        keys.add(0, key);
        return keys;
    }
}
