/*
 * Records one recovery entry: a description, a contact phone and a time value, each set through
 * chained setters.
 */
package com.pribevel.wechatrestore.http.response;

public class RecoverHistoryData {
    private String recoverDesc;
    private String contactPhone;
    /**
     * A long with no unit stored beside it; it stays 0 until set.
     */
    private long time;

    public String getContactPhone() {
        return contactPhone;
    }

    public RecoverHistoryData setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
        return this;
    }

    public String getRecoverDesc() {
        return recoverDesc;
    }

    public RecoverHistoryData setRecoverDesc(String recoverDesc) {
        this.recoverDesc = recoverDesc;
        return this;
    }

    public long getTime() {
        return time;
    }

    public RecoverHistoryData setTime(long time) {
        this.time = time;
        return this;
    }
}
