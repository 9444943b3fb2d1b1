package com.selvator.zhaopianhuifu.bean.http.response;

import java.io.Serializable;

/**
 * Common envelope for responses: a head, the typed data payload, the elapsed time and the request
 * text.
 */
public class ResponseBaseBean<T> implements Serializable {
    private ResponseHeadBean head;
    /**
     * Stays 0 until setUseTime is called.
     */
    private long useTime = 0L;
    private T data;
    private String requestData;

    public ResponseHeadBean getHead() {
        return head;
    }

    /**
     * Returns the raw type, so a chain that starts here loses T. setRequestData keeps it.
     */
    public ResponseBaseBean setHead(ResponseHeadBean head) {
        this.head = head;
        return this;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public T getData() {
        return data;
    }

    /**
     * Returns void, unlike setHead and setRequestData, so it cannot be chained.
     */
    public void setData(T data) {
        this.data = data;
    }

    public String getRequestData() {
        return requestData;
    }

    public ResponseBaseBean<T> setRequestData(String requestData) {
        this.requestData = requestData;
        return this;
    }

    @Override
    public String toString() {
        return "ResponseBaseBean{" +
                "head=" + head +
                ", useTime=" + useTime +
                ", data=" + data +
                ", requestData='" + requestData + '\'' +
                '}';
    }
}
