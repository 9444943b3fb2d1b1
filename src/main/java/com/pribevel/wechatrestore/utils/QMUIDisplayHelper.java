package com.pribevel.wechatrestore.utils;

import android.content.Context;

public class QMUIDisplayHelper {

    /**
     * 单位转换: dp -> px
     */
    public static int dp2px(Context context, int dp) {
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5);
    }
}
