package com.pribevel.wechatrestore.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.pribevel.wechatrestore.ui.WxRApplication;

public class PublicUtil {

    public static String getAppName() {
        Context context = WxRApplication.getContext();
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }

    public static PackageInfo getAppInfo() {
        Context context = WxRApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
