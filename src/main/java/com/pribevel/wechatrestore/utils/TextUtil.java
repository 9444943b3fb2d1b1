package com.pribevel.wechatrestore.utils;

import java.util.Collection;
import java.util.function.Function;

public class TextUtil {
    public static int parseInt(String text, int defaultValue) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /** The text without every leading repeat of prefix. */
    public static String trimStart(String text, String prefix) {
        if (text == null || prefix == null || prefix.isEmpty()) {
            return text;
        }
        while (text.startsWith(prefix)) {
            text = text.substring(prefix.length());
        }
        return text;
    }

    public static <T> String join(Collection<T> items, String separator, Function<T, String> toText) {
        StringBuilder sb = new StringBuilder();
        for (T item : items) {
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(toText.apply(item));
        }
        return sb.toString();
    }
}
