package com.selvator.zhaopianhuifu.util;

import android.text.TextUtils;

public class PublicUtil {

    /**
     * 是否为可存成long的非负整数
     */
    public static boolean isNumber(String str) {
        return !TextUtils.isEmpty(str) && str.matches("[0-9]{1,18}");
    }
}
