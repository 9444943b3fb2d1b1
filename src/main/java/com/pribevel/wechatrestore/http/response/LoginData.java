/*
 * Carries the values returned by login: the username, kefuqq, a token, the VIP details as a nested
 * VipInfoData, and two download links, appUrl and huaweiBackupApkUrl. It extends BaseResponse, and
 * each setter returns this so all values can be set in one chain.
 */
package com.pribevel.wechatrestore.http.response;

/**
 * 登录接口返回实体类
 */
public class LoginData extends BaseResponse {
    /**
     * These fields have package access, so code in this package can read them without the getters.
     */
    String username;
    String kefuqq;
    String token;
    /**
     * The same type that UserCheckData holds under the name vipInfo, so both replies describe VIP
     * state with one class.
     */
    VipInfoData vipinfo;
    String appUrl;
    String huaweiBackupApkUrl;

    public String getUsername() {
        return username;
    }

    public LoginData setUsername(String username) {
        this.username = username;
        return this;
    }

    public String getKefuqq() {
        return kefuqq;
    }

    public LoginData setKefuqq(String kefuqq) {
        this.kefuqq = kefuqq;
        return this;
    }

    public String getToken() {
        return token;
    }

    public LoginData setToken(String token) {
        this.token = token;
        return this;
    }

    public VipInfoData getVipinfo() {
        return vipinfo;
    }

    public LoginData setVipinfo(VipInfoData vipinfo) {
        this.vipinfo = vipinfo;
        return this;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public LoginData setAppUrl(String appUrl) {
        this.appUrl = appUrl;
        return this;
    }

    public String getHuaweiBackupApkUrl() {
        return huaweiBackupApkUrl;
    }

    public LoginData setHuaweiBackupApkUrl(String huaweiBackupApkUrl) {
        this.huaweiBackupApkUrl = huaweiBackupApkUrl;
        return this;
    }
}
