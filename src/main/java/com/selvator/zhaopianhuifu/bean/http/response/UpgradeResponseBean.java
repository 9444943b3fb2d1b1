package com.selvator.zhaopianhuifu.bean.http.response;

/**
 * Binds the data payload to UpgradeInfo.
 */
public class UpgradeResponseBean extends ResponseBaseBean<UpgradeResponseBean.UpgradeInfo> {
    /**
     * Static nested class, unlike the other response payloads, so it can be created without an
     * outer bean. The flags are plain ints whose values are not interpreted here.
     */
    public static class UpgradeInfo {
        private int forceupgrade;
        private int upgrade;
        private String upgradeversion;
        private String upgradecontent;

        public int getForceupgrade() {
            return forceupgrade;
        }

        public void setForceupgrade(int forceupgrade) {
            this.forceupgrade = forceupgrade;
        }

        public int getUpgrade() {
            return upgrade;
        }

        public void setUpgrade(int upgrade) {
            this.upgrade = upgrade;
        }

        public String getUpgradeversion() {
            return upgradeversion;
        }

        public void setUpgradeversion(String upgradeversion) {
            this.upgradeversion = upgradeversion;
        }

        public String getUpgradecontent() {
            return upgradecontent;
        }

        public void setUpgradecontent(String upgradecontent) {
            this.upgradecontent = upgradecontent;
        }
    }
}
