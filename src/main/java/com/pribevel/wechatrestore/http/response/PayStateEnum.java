/*
 * Names each known payment state number with a description, so a state can be looked up from its
 * number.
 */
package com.pribevel.wechatrestore.http.response;

public enum PayStateEnum {
    PAY_STATE_SUCCESS(9000,"订单支付成功"),
    PAY_STATE_CLOSE(10000,"订单支付关闭"),
    PAY_STATE_ORDER_ERROR(10001,"订单验证错误"),
    PAY_STATE_PAY(8000,"订单支付正在处理中"),
    PAY_STATE_FAIL(4000,"订单支付失败"),
    PAY_STATE_CHONGFU(5000,"订单支付重复请求"),
    PAY_STATE_USER_CANCEL(6001,"用户中途取消"),
    PAY_STATE_NET_ERROR(6002,"网络连接错误"),
    PAY_STATE_PAY_UNKNOWN(6004,"支付结果未知"),
    /**
     * Not a fallback: a number absent from this list is not mapped to this constant, because
     * valueOfStateNo returns null for it.
     */
    PAY_STATE_OTHER(9999999,"其他支付错误");

    private final int payStateNo;
    private final String payStateDesc;

    PayStateEnum(int payStateNo, String payStateDesc) {
        this.payStateNo = payStateNo;
        this.payStateDesc = payStateDesc;
    }

    /**
     * Scans all constants comparing numbers, e.g. 6001 gives PAY_STATE_USER_CANCEL and 7000 gives
     * null; the numbers are distinct, so the order of the constants does not change the result.
     */
    public static PayStateEnum valueOfStateNo(int payStateNo){
        PayStateEnum[] array = PayStateEnum.values();
        for (PayStateEnum state : array) {
            if (state.getPayStateNo() == payStateNo) {
                return state;
            }
        }
        return null;
    }

    public int getPayStateNo() {
        return payStateNo;
    }

    public String getPayStateDesc() {
        return payStateDesc;
    }
}
