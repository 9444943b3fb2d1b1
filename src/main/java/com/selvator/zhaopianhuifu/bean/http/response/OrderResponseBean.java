package com.selvator.zhaopianhuifu.bean.http.response;

import java.io.Serializable;

/**
 * The data type is the inner OrderInfo class, so getData() yields an OrderInfo.
 */
public class OrderResponseBean extends ResponseBaseBean<OrderResponseBean.OrderInfo> implements Serializable {

    /**
     * Non-static inner class, so every OrderInfo instance needs an enclosing OrderResponseBean to
     * exist.
     */
    public class OrderInfo {
        private String payprice;
        private String paytitle;
        private String paycontent;
        private String imgcount;

        public String getPayprice() {
            return payprice;
        }

        /**
         * Setters return this so fields can be chained when building an instance.
         */
        public OrderInfo setPayprice(String payprice) {
            this.payprice = payprice;
            return this;
        }

        public String getPaytitle() {
            return paytitle;
        }

        public OrderInfo setPaytitle(String paytitle) {
            this.paytitle = paytitle;
            return this;
        }

        public String getPaycontent() {
            return paycontent;
        }

        public OrderInfo setPaycontent(String paycontent) {
            this.paycontent = paycontent;
            return this;
        }

        public String getImgcount() {
            return imgcount;
        }

        public OrderInfo setImgcount(String imgcount) {
            this.imgcount = imgcount;
            return this;
        }

        @Override
        public String toString() {
            // imgcount is not included in this string.
            return "OrderInfo{" +
                    "payprice='" + payprice + '\'' +
                    ", paytitle='" + paytitle + '\'' +
                    ", paycontent='" + paycontent + '\'' +
                    '}';
        }
    }
}
