/*
 * Appends at most size leading elements of one list to another and returns that target list. For
 * example, a five-element source with size 3 adds elements 0 to 2, and the two-argument form
 * copies all.
 */
package com.prirolix.ischool.util;

import java.util.List;

public class ListHelper {
    public static <T> List<T> convert(List<? extends T> from, List<T> results, int size) {
        int listSize = from.size();
        int forSize = listSize > size ? size : listSize;
        for (int i = 0; i < forSize; i++) {
            results.add(from.get(i));
        }
        return results;
    }

    public static <T> List<T> convert(List<? extends T> from, List<T> results) {
        return convert(from, results, from.size());
    }
}
