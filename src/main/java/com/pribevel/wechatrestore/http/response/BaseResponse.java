package com.pribevel.wechatrestore.http.response;

/**
 * 服务器响应基类（无数据）
 */
public class BaseResponse {
    private String code;
    private String message;

    /**
     * 失败
     *
     * @param code String
     * @param msg  String
     * @return BaseResponse
     */
    public static BaseResponse fail(String code, String msg) {
        // The fields are private with no setters, so a response is fixed once this builds it.
        BaseResponse response = new BaseResponse();
        response.code = code;
        response.message = msg;
        return response;
    }
}
