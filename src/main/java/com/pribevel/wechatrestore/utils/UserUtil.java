package com.pribevel.wechatrestore.utils;

import com.selvator.zhaopianhuifu.ui.ImageRecoverApplication;

public class UserUtil {
    /**
     * 设备账号
     */
    public static String getUsername() {
        return ImageRecoverApplication.userid();
    }

    /**
     * 上次登录保存的密码
     */
    public static String getPassword() {
        return CacheUtil.getPassword();
    }
}
