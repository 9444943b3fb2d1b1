package com.pribevel.wechatrestore.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pribevel.wechatrestore.http.response.LoginData;
import com.pribevel.wechatrestore.http.response.VipInfoData;
import com.pribevel.wechatrestore.ui.WxRApplication;
import com.pribevel.wechatrestore.utils.gson.GsonUtil;

/**
 * 登录信息缓存；权限只来自服务器登录返回的 vipinfo
 */
public class CacheUtil {
    private static final String PREFS_NAME = "wxrecover_cache";
    private static final String KEY_LOGIN_DATA = "login_data";
    private static final String KEY_PASSWORD = "password";
    /**
     * 免费期截止时间（秒）
     */
    private static final long FREE_TIME_END = 1552524777L;

    /**
     * Every read goes back to the preferences and parses the JSON again, so a new login shows up
     * at once.
     */
    private static SharedPreferences prefs() {
        return WxRApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void setLoginData(LoginData loginData, String password) {
        // apply writes to disk later, but the in-memory preferences change at once, so
        // getLoginData sees the new data right away.
        prefs().edit()
                .putString(KEY_LOGIN_DATA, GsonUtil.toJson(loginData))
                .putString(KEY_PASSWORD, password)
                .apply();
    }

    public static LoginData getLoginData() {
        String json = prefs().getString(KEY_LOGIN_DATA, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GsonUtil.fromJson(json, LoginData.class);
    }

    public static String getPassword() {
        return prefs().getString(KEY_PASSWORD, "");
    }

    public static String getToken() {
        LoginData loginData = getLoginData();
        // Gives "" rather than null when no one is logged in or the token is absent.
        return loginData == null || loginData.getToken() == null ? "" : loginData.getToken();
    }

    /**
     * Null when no one is logged in; every permission check below then answers false.
     */
    private static VipInfoData vipInfo() {
        LoginData loginData = getLoginData();
        return loginData == null ? null : loginData.getVipinfo();
    }

    public static boolean canViewChat() {
        VipInfoData vipInfo = vipInfo();
        return vipInfo != null && vipInfo.isCanViewChat();
    }

    public static boolean canRecoverImage() {
        VipInfoData vipInfo = vipInfo();
        return vipInfo != null && vipInfo.isCanRecoverImage();
    }

    public static boolean canRecoverVideo() {
        VipInfoData vipInfo = vipInfo();
        return vipInfo != null && vipInfo.isCanRecoverVideo();
    }

    public static boolean canRecoverVoice() {
        VipInfoData vipInfo = vipInfo();
        return vipInfo != null && vipInfo.isCanRecoverVoice();
    }

    public static boolean canRecoverFile() {
        VipInfoData vipInfo = vipInfo();
        return vipInfo != null && vipInfo.isCanRecoverFile();
    }

    public static boolean isFreeTime() {
        // Seconds compared with seconds. The free period still counts in the very second it ends.
        return System.currentTimeMillis() / 1000 <= FREE_TIME_END;
    }
}
