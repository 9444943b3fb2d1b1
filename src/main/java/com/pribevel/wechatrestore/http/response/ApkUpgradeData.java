/*
 * Holds the answer to an app update check: whether to upgrade and the address of the newest APK.
 * Both values are readable by getters and settable through setters that return this.
 */
package com.pribevel.wechatrestore.http.response;

/**
 * apk升级信息实体类
 */

public class ApkUpgradeData {
    /**
     * 控制是否升级
     */
    private boolean shouldUpgrade;

    /**
     * 最新apk的url连接
     */
    private String apkUrl;

    /**
     * Leaves shouldUpgrade false and apkUrl null until they are set, so a bare instance means no
     * upgrade.
     */
    public ApkUpgradeData() {
    }

    public ApkUpgradeData(boolean shouldUpgrade, String apkUrl) {
        this.shouldUpgrade = shouldUpgrade;
        this.apkUrl = apkUrl;
    }

    public boolean isShouldUpgrade() {
        return shouldUpgrade;
    }

    public ApkUpgradeData setShouldUpgrade(boolean shouldUpgrade) {
        this.shouldUpgrade = shouldUpgrade;
        return this;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public ApkUpgradeData setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }
}
