/*
 * Static helpers that test CharSequences without throwing on null.
 */
package com.prirolix.ischool.util;

/**
 * Null-safe string checks.
 */
public class TextUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        if (a == b) return true;
        // Compares characters, so a String equals a StringBuilder holding the same text; a single
        // null gives false.
        return a != null && b != null && a.toString().contentEquals(b);
    }
}
