/*
 * Wraps a server reply as a text code, a message and a typed payload, where the code "0" marks
 * success. success builds the ok form, fail overwrites code and message on an existing instance,
 * and isOk checks the code. Setters return the same object so calls can be chained.
 */
package com.pribevel.wechatrestore.http.response;

/**
 * 服务器响应基类
 */
public class DataResponse<T> {
    private String code;
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    /**
     * Returns the raw DataResponse type, so a chain of setters loses the T parameter.
     */
    public DataResponse setCode(String code) {
        this.code = code;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public DataResponse setMessage(String message) {
        this.message = message;
        return this;
    }

    public T getData() {
        return data;
    }

    public DataResponse setData(T data) {
        this.data = data;
        return this;
    }

    /**
     * 失败
     *
     * @param code String
     * @param msg  String
     * @return DataResponse
     */
    public DataResponse<T> fail(String code, String msg) {
        // Changes this instance in place and leaves data untouched, so a payload set earlier is
        // still returned by getData.
        this.code = code;
        this.message = msg;
        return this;
    }

    /**
     * 判断是否正常执行
     *
     * @return true ok
     */
    public boolean isOk() {
        // code must be set before this call because it is dereferenced here; only the exact text
        // "0" counts as ok, so "00" or " 0" do not.
        return getCode().equals("0");
    }

    public static <T> DataResponse success(T data) {
        // Produces code "0" and message "ok", which makes isOk true for the result.
        return new DataResponse<>().setCode("0").setMessage("ok").setData(data);
    }

    @Override
    public String toString() {
        return "BaseResponse{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
