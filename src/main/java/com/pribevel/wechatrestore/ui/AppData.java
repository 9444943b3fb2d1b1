package com.pribevel.wechatrestore.ui;

import com.pribevel.wechatrestore.core.beans.UserData;
import com.pribevel.wechatrestore.core.beans.WxData;

/** 当前打开的微信备份与选中的帐号 */
public class AppData {
    /**
     * Process-wide static state: null until a backup is opened and an account chosen, and readers
     * must handle that.
     */
    private static WxData wxData;
    private static UserData currentUserData;

    public static WxData getWxData() {
        return wxData;
    }

    public static void setWxData(WxData wxData) {
        AppData.wxData = wxData;
    }

    public static UserData getCurrentUserData() {
        return currentUserData;
    }

    public static void setCurrentUserData(UserData currentUserData) {
        AppData.currentUserData = currentUserData;
    }
}
