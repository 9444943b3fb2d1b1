package com.pribevel.wechatrestore.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

public class ListUtil {
    /** The first item that matches, or null. */
    public static <T> T find(Collection<T> items, Predicate<T> predicate) {
        if (items != null) {
            for (T item : items) {
                if (predicate.test(item)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * All matches in iteration order. A null collection gives an empty list, never null.
     */
    public static <T> List<T> findAll(Collection<T> items, Predicate<T> predicate) {
        List<T> result = new ArrayList<>();
        if (items != null) {
            for (T item : items) {
                if (predicate.test(item)) {
                    result.add(item);
                }
            }
        }
        return result;
    }
}
