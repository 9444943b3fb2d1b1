package com.selvator.zhaopianhuifu.bean.http.response;

import java.io.Serializable;

/**
 * The data type is the inner PayInfo class. Each field mirrors one value of a pay order.
 */
public class PayResponseBean extends ResponseBaseBean<PayResponseBean.PayInfo> implements Serializable{

    /**
     * Non-static inner class, so every PayInfo needs an enclosing PayResponseBean. All values,
     * including the price, are kept as strings exactly as received.
     */
    public class PayInfo {
        private String payprice;
        private String payorderno;
        private String payplatformno;
        private String payorder;
        private String paytitle;
        private String paycontent;
        private String payurl;

        public String getPayprice() {
            return payprice;
        }

        /**
         * Setters return this so a PayInfo can be filled in one chained expression.
         */
        public PayInfo setPayprice(String payprice) {
            this.payprice = payprice;
            return this;
        }

        public String getPayorderno() {
            return payorderno;
        }

        public PayInfo setPayorderno(String payorderno) {
            this.payorderno = payorderno;
            return this;
        }

        public String getPayplatformno() {
            return payplatformno;
        }

        public PayInfo setPayplatformno(String payplatformno) {
            this.payplatformno = payplatformno;
            return this;
        }

        public String getPayorder() {
            return payorder;
        }

        public PayInfo setPayorder(String payorder) {
            this.payorder = payorder;
            return this;
        }

        public String getPaytitle() {
            return paytitle;
        }

        public PayInfo setPaytitle(String paytitle) {
            this.paytitle = paytitle;
            return this;
        }

        public String getPaycontent() {
            return paycontent;
        }

        public PayInfo setPaycontent(String paycontent) {
            this.paycontent = paycontent;
            return this;
        }

        public String getPayurl() {
            return payurl;
        }

        public PayInfo setPayurl(String payurl) {
            this.payurl = payurl;
            return this;
        }

        @Override
        public String toString() {
            // Lists every field, so a new field must be added here to show up in logs.
            return "PayInfo{" +
                    "payprice='" + payprice + '\'' +
                    ", payorderno='" + payorderno + '\'' +
                    ", payplatformno='" + payplatformno + '\'' +
                    ", payorder='" + payorder + '\'' +
                    ", paytitle='" + paytitle + '\'' +
                    ", paycontent='" + paycontent + '\'' +
                    ", payurl='" + payurl + '\'' +
                    '}';
        }
    }
}
