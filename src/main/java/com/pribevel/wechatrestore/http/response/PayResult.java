/*
 * Turns the key-value map from an Alipay payment call into three text fields and, on request,
 * parses the result text as JSON into nested PayResultInfo and AliPayResponse objects. The
 * constructor fills resultStatus, result and memo once; getResultInfo then reads result through
 * GsonUtil each time it is called.
 */
package com.pribevel.wechatrestore.http.response;

import android.text.TextUtils;

import com.pribevel.wechatrestore.utils.gson.GsonUtil;

import java.util.Map;

/**
 * 支付宝支付同步返回数据
 */

public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null, so every getter returns null and getResultInfo
        // returns null.
        if (rawResult == null) {
            return;
        }

        // Only the keys resultStatus, result and memo are copied; other keys are ignored, and a
        // missing key leaves its field null.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            }
            else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            }
            else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    @Override
    public String toString() {
        // Gives text such as resultStatus={9000};memo={};result={...}, with a null field shown as
        // the text null.
        return "resultStatus={"+resultStatus + "};memo={"+memo + "};result={"+result+"}";
    }

    /**
     * Kept as text, while PayStateEnum.valueOfStateNo takes an int, so the value must be parsed to
     * a number before that lookup.
     */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    public PayResultInfo getResultInfo(){
        // A null or empty result returns null without calling the parser.
        if(TextUtils.isEmpty(this.result)){
            return null;
        }
        // Parses anew on every call; with Gson's usual naming each field of PayResultInfo is
        // filled from the JSON key of the same name.
        PayResultInfo payResultInfo = GsonUtil.fromJson(this.result, PayResultInfo.class);
        return payResultInfo;
    }

    /**
     * Mirrors the JSON shown on PayData.payorder: the nested response object plus sign and
     * sign_type.
     */
    public class PayResultInfo{
        /**
         * Field names keep the JSON's underscore spelling, so renaming them changes which keys
         * fill them.
         */
        private AliPayResponse alipay_trade_app_pay_response;
        private String sign;
        private String sign_type;

        public AliPayResponse getAlipay_trade_app_pay_response() {
            return alipay_trade_app_pay_response;
        }

        public PayResultInfo setAlipay_trade_app_pay_response(AliPayResponse alipay_trade_app_pay_response) {
            this.alipay_trade_app_pay_response = alipay_trade_app_pay_response;
            return this;
        }

        public String getSign() {
            return sign;
        }

        public PayResultInfo setSign(String sign) {
            this.sign = sign;
            return this;
        }

        public String getSign_type() {
            return sign_type;
        }

        public PayResultInfo setSign_type(String sign_type) {
            this.sign_type = sign_type;
            return this;
        }
    }

    /**
     * Holds the trade details found under alipay_trade_app_pay_response; every value, including
     * the amount, is kept as text.
     */
    public class AliPayResponse{
        /**
         * As a String, an amount such as "0.01" stays exactly as received instead of becoming an
         * approximate float.
         */
        private String total_amount;
        private String timestamp;
        private String app_id;
        private String seller_id;
        private String charset;
        private String out_trade_no;
        private String trade_no;
        /**
         * These code and msg belong to the nested response and are separate from resultStatus and
         * memo on the outer object.
         */
        private String code;
        private String msg;

        public String getCode() {
            return code;
        }

        public AliPayResponse setCode(String code) {
            this.code = code;
            return this;
        }

        public String getMsg() {
            return msg;
        }

        public AliPayResponse setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public String getApp_id() {
            return app_id;
        }

        public AliPayResponse setApp_id(String app_id) {
            this.app_id = app_id;
            return this;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public AliPayResponse setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
            return this;
        }

        public String getTrade_no() {
            return trade_no;
        }

        public AliPayResponse setTrade_no(String trade_no) {
            this.trade_no = trade_no;
            return this;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public AliPayResponse setTotal_amount(String total_amount) {
            this.total_amount = total_amount;
            return this;
        }

        public String getSeller_id() {
            return seller_id;
        }

        public AliPayResponse setSeller_id(String seller_id) {
            this.seller_id = seller_id;
            return this;
        }

        public String getCharset() {
            return charset;
        }

        public AliPayResponse setCharset(String charset) {
            this.charset = charset;
            return this;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public AliPayResponse setTimestamp(String timestamp) {
            this.timestamp = timestamp;
            return this;
        }
    }
}
