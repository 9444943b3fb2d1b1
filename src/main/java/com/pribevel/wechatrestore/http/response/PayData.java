/*
 * Holds what starting a payment needs: the platform code, the order payload as text and the order
 * number.
 */
package com.pribevel.wechatrestore.http.response;

public class PayData {
    /**
     * payplatformno : 1000
     * payorder : {"alipay_trade_app_pay_response":{},"sign":"","sign_type":""}
     */
    String payplatformno;
    /**
     * Holds the JSON as one string rather than as parsed objects.
     */
    String payorder;
    private String payorderno;

    public String getPayplatformno() {
        return payplatformno;
    }

    public void setPayplatformno(String payplatformno) {
        this.payplatformno = payplatformno;
    }

    public String getPayorder() {
        return payorder;
    }

    public void setPayorder(String payorder) {
        this.payorder = payorder;
    }

    public String getPayorderno() {
        return payorderno;
    }

    /**
     * Unlike the other two setters, this one returns this for chaining.
     */
    public PayData setPayorderno(String payorderno) {
        this.payorderno = payorderno;
        return this;
    }
}
