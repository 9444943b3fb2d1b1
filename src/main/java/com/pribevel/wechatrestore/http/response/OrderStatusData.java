/*
 * Describes the state of a payment order: who placed it, the order id, the pay platform and VIP
 * type as numbers, and the payment state, all set through chained setters.
 */
package com.pribevel.wechatrestore.http.response;

public class OrderStatusData {
    String username;
    String payorder;
    /**
     * Stored as an int while PayEnum codes are strings, so String.valueOf(1000) gives "1000",
     * which payEnumOf maps to ALIPAY.
     */
    int payplatformno;
    String payname;
    int viptypeno;
    /**
     * A value such as 9000 maps to PAY_STATE_SUCCESS through PayStateEnum.valueOfStateNo; a number
     * missing from that enum yields null.
     */
    int paystate;

    public String getUsername() {
        return username;
    }

    public OrderStatusData setUsername(String username) {
        this.username = username;
        return this;
    }

    public String getPayorder() {
        return payorder;
    }

    public OrderStatusData setPayorder(String payorder) {
        this.payorder = payorder;
        return this;
    }

    public int getPayplatformno() {
        return payplatformno;
    }

    public OrderStatusData setPayplatformno(int payplatformno) {
        this.payplatformno = payplatformno;
        return this;
    }

    public String getPayname() {
        return payname;
    }

    public OrderStatusData setPayname(String payname) {
        this.payname = payname;
        return this;
    }

    public int getViptypeno() {
        return viptypeno;
    }

    public OrderStatusData setViptypeno(int viptypeno) {
        this.viptypeno = viptypeno;
        return this;
    }

    public int getPaystate() {
        return paystate;
    }

    public OrderStatusData setPaystate(int paystate) {
        this.paystate = paystate;
        return this;
    }
}
