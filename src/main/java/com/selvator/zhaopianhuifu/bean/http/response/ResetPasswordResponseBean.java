package com.selvator.zhaopianhuifu.bean.http.response;

/**
 * Raw subclass of ResponseBaseBean with no type argument, so getData() returns Object.
 */
public class ResetPasswordResponseBean extends ResponseBaseBean {
}
