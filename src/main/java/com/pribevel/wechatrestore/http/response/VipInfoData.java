/*
 * Describes a user's VIP status: the vip flag, plan name, start and end times as text, the plan
 * number and six feature flags. Each setter returns this for chaining, and every flag stays false
 * until set.
 */
package com.pribevel.wechatrestore.http.response;

public class VipInfoData {
    boolean vip;
    String vipname;
    /**
     * Start and end are kept as text; the class never parses or compares them, so checking expiry
     * needs the caller to parse them.
     */
    String starttime;
    String endtime;
    /**
     * The same field name and type appear in VipType and OrderStatusData.
     */
    int viptypeno;
    private boolean canViewChat;
    private boolean canExportChat;
    private boolean canRecoverImage;
    private boolean canRecoverVideo;
    /**
     * The voice and file flags exist here but not on ProductData.
     */
    private boolean canRecoverVoice;
    private boolean canRecoverFile;

    /**
     * Named getVip rather than isVip, so bean tools that look for the is prefix on a boolean will
     * not find it.
     */
    public boolean getVip() {
        return vip;
    }

    /**
     * The argument must not be null: it is unboxed into the primitive field, and unboxing null
     * throws NullPointerException.
     */
    public VipInfoData setVip(Boolean vip) {
        this.vip = vip;
        return this;
    }

    public String getStarttime() {
        return starttime;
    }

    public VipInfoData setStarttime(String starttime) {
        this.starttime = starttime;
        return this;
    }

    public String getEndtime() {
        return endtime;
    }

    public VipInfoData setEndtime(String endtime) {
        this.endtime = endtime;
        return this;
    }

    public String getVipname() {
        return vipname;
    }

    public VipInfoData setVipname(String vipname) {
        this.vipname = vipname;
        return this;
    }

    public int getViptypeno() {
        return viptypeno;
    }

    public VipInfoData setViptypeno(int viptypeno) {
        this.viptypeno = viptypeno;
        return this;
    }

    public boolean isCanViewChat() {
        return canViewChat;
    }

    public VipInfoData setCanViewChat(boolean canViewChat) {
        this.canViewChat = canViewChat;
        return this;
    }

    public boolean isCanExportChat() {
        return canExportChat;
    }

    public VipInfoData setCanExportChat(boolean canExportChat) {
        this.canExportChat = canExportChat;
        return this;
    }

    public boolean isCanRecoverImage() {
        return canRecoverImage;
    }

    public VipInfoData setCanRecoverImage(boolean canRecoverImage) {
        this.canRecoverImage = canRecoverImage;
        return this;
    }

    public boolean isCanRecoverVideo() {
        return canRecoverVideo;
    }

    public VipInfoData setCanRecoverVideo(boolean canRecoverVideo) {
        this.canRecoverVideo = canRecoverVideo;
        return this;
    }

    public boolean isCanRecoverVoice() {
        return canRecoverVoice;
    }

    public VipInfoData setCanRecoverVoice(boolean canRecoverVoice) {
        this.canRecoverVoice = canRecoverVoice;
        return this;
    }

    public boolean isCanRecoverFile() {
        return canRecoverFile;
    }

    public VipInfoData setCanRecoverFile(boolean canRecoverFile) {
        this.canRecoverFile = canRecoverFile;
        return this;
    }
}
