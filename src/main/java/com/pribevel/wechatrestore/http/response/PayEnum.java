/*
 * Lists the supported payment platforms, each pairing a text code with a display name.
 */
package com.pribevel.wechatrestore.http.response;

public enum PayEnum {
    ALIPAY("1000","支付宝支付"),
    WEIXINPAY("2000","微信支付");

    private final String paycode;
    private final String payname;

    PayEnum(String paycode, String payname){
        this.paycode = paycode;
        this.payname = payname;
    }

    /**
     * Scans the constants in order and returns the first whose code equals the argument; an
     * unknown or null code returns null, e.g. "3000" gives null.
     */
    public static PayEnum payEnumOf(String code) {
        for (PayEnum e : PayEnum.values()) {
            if (e.getPaycode().equals(code)) {
                return e;
            }
        }
        return null;
    }

    public String getPaycode() {
        return paycode;
    }

    public String getPayname() {
        return payname;
    }
}
