/*
 * Pairs a username with its VipInfoData for a user check; its setters return nothing, so unlike
 * LoginData's they cannot be chained.
 */
package com.pribevel.wechatrestore.http.response;

/**
 * 用户校验
 */

public class UserCheckData {
    String username;
    VipInfoData vipInfo;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public VipInfoData getVipInfo() {
        return vipInfo;
    }

    public void setVipInfo(VipInfoData vipInfo) {
        this.vipInfo = vipInfo;
    }
}
