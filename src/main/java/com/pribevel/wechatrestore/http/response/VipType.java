/*
 * Describes one VIP plan: name, list price, current price, length, plan number and description,
 * with plain getters and setters that return nothing.
 */
package com.pribevel.wechatrestore.http.response;

public class VipType {
    private String viptypename;
    /**
     * Both prices are floats, so a value like 49.9 is held only approximately; round before
     * display or comparison.
     */
    private float viptypeprice;
    private float viptypecurrentprice;
    /**
     * Stored as a bare int with no unit in this class.
     */
    private int viptime;
    /**
     * Shares its name and type with viptypeno in VipInfoData and OrderStatusData.
     */
    private int viptypeno;
    private String viptypedscription;

    public String getViptypename() {
        return viptypename;
    }

    public void setViptypename(String viptypename) {
        this.viptypename = viptypename;
    }

    public float getViptypeprice() {
        return viptypeprice;
    }

    public void setViptypeprice(float viptypeprice) {
        this.viptypeprice = viptypeprice;
    }

    public float getViptypecurrentprice() {
        return viptypecurrentprice;
    }

    public void setViptypecurrentprice(float viptypecurrentprice) {
        this.viptypecurrentprice = viptypecurrentprice;
    }

    public int getViptime() {
        return viptime;
    }

    public void setViptime(int viptime) {
        this.viptime = viptime;
    }

    public int getViptypeno() {
        return viptypeno;
    }

    public void setViptypeno(int viptypeno) {
        this.viptypeno = viptypeno;
    }

    public String getViptypedscription() {
        return viptypedscription;
    }

    public void setViptypedscription(String viptypedscription) {
        this.viptypedscription = viptypedscription;
    }
}
